/*
 * Adapts the shared message list to a list view, recycling row views through a ViewHolder stored
 * in each row's tag. Each row shows the time, title and text. Non-public messages (type not "1")
 * get an arrow image after the text and an unread dot while is_read is "0". Each row's right-hand
 * view is sized to 60 dp and passes taps, with its adapter position, to the
 * IOnItemRightClickListener given at construction. setMessagesItemReaded expects a list position
 * that is one past the data index.
 */
package com.raltalia.antaueen.ui.home.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.model.httpdata.ServerMessageModel;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 消息Adapter
 */

public class ServerPushAdapter extends BaseAdapter {

    /**
     * This is the same list object the activity holds, so edits made there appear after
     * notifyDataSetChanged.
     */
    List<ServerMessageModel.DataBean> messages;
    private Context context;
    private IOnItemRightClickListener mListener = null;


    public ServerPushAdapter(List<ServerMessageModel.DataBean> models, Context context, IOnItemRightClickListener listener) {

        this.messages = models;
        this.context = context;
        this.mListener = listener;
    }

    /**
     * 设置特定消息已经读取
     */
    public void setMessagesItemReaded(int position){

        // Expects a position of at least 1: position 1 marks index 0, and position 0 would ask for
        // index -1.
        messages.get(position-1).setIs_read("1");
        notifyDataSetChanged();
    }

    public ServerMessageModel.DataBean getMessageItem(int position){

        return messages.get(position);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ServerMessageModel.DataBean currMessage = messages.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {

            // Inflating with no parent means the row root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_server_message, null);
            viewHolder = new ViewHolder();

            viewHolder.txtMessageInformTitle = (TextView) convertView.findViewById(R.id.txt_message_inform_title);
            viewHolder.txtMessageInformContent = (TextView) convertView.findViewById(R.id.txt_message_inform_content);
            viewHolder.txtMessageInformTime = (TextView) convertView.findViewById(R.id.txt_message_inform_time);
            viewHolder.item_right = convertView.findViewById(R.id.item_right);
            viewHolder.viewMessageRead = convertView.findViewById(R.id.view_message_read);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        //数据显示
        onBindViewHolder(viewHolder, position);

        return convertView;
    }

    private void onBindViewHolder(ViewHolder holder, final int position) {

        ServerMessageModel.DataBean currMessage = messages.get(position);

        holder.txtMessageInformTime.setText(currMessage.getDatetime());
        holder.txtMessageInformTitle.setText(currMessage.getTitle());

        // Public messages (type "1") show plain text; all others go through createArrow.
        if (!StringUtils.equals(currMessage.getType(), "1")) {

            //文字紧跟 “详情” 标识
            holder.txtMessageInformContent.setText(createArrow(currMessage.getMessage()));

        } else {

            holder.txtMessageInformContent.setText(currMessage.getMessage());
        }

        //设置菜单宽度
        holder.item_right.setLayoutParams(new LinearLayout.LayoutParams(UIUtil.dip2px(context, 60), LinearLayout
                .LayoutParams.MATCH_PARENT));

        //设置已读状态
        if (StringUtils.equals(currMessage.getIs_read(), "0")) {

            //未读
            if (StringUtils.equals(currMessage.getType(), "1")) {

                //公共消息已读状态不可见
                holder.viewMessageRead.setVisibility(View.GONE);
            } else {
                holder.viewMessageRead.setVisibility(View.VISIBLE);
            }

        } else {
            holder.viewMessageRead.setVisibility(View.GONE);
        }


        //点击删除菜单
        holder.item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {

                    mListener.onRightClick(v, position);
                }

            }
        });

    }

    /**
     * 给文字末尾添加一个箭头
     */
    private SpannableStringBuilder createArrow(String messageContent) {
        // The star is a placeholder character that the ImageSpan draws the arrow drawable over.
        String add = "★";

        String content = messageContent + add;

        SpannableStringBuilder style = new SpannableStringBuilder(content);

        String rexgString = "★";

        Pattern pattern = Pattern.compile(rexgString);

        Matcher matcher = pattern.matcher(content);

        // Every star in the content gets the image, including any star in the message text itself,
        // not only the appended one.
        while (matcher.find()) {
            //设置图片1
            style.setSpan(new ImageSpan(context, R.drawable.news_arrow_red),
                    matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return style;
    }


    /**
     * holder
     */
    private class ViewHolder {

        TextView txtMessageInformTitle;

        ImageView imgMessageInformIcon;

        TextView txtMessageInformContent;

        TextView txtMessageInformTime;

        View viewMessageRead;

        View item_right;//菜单删除

    }

    /**
     * 点击删除事件回调
     */
    public interface IOnItemRightClickListener {

        void onRightClick(View v, int position);
    }
}
