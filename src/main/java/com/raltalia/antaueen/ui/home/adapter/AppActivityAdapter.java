/*
 * Feeds a RecyclerView with activity cards. Each card shows a title, a poster loaded with Glide
 * from a fixed upload prefix plus the item's image name, and a time range. Status "0" shows a mask
 * and makes the card and its share button non-clickable, status "1" hides the mask, and type "0"
 * shows the share button. Card and share clicks go to an ActivityItemOnClickListener set through
 * setItemOnClickListener. That listener must be set before any click, because it is called without
 * a null check.
 */
package com.raltalia.antaueen.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.model.httpdata.AppActivityModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * APP 活动页面
 */

public class AppActivityAdapter extends RecyclerView.Adapter<AppActivityAdapter.ViewHolder> {

    private ActivityItemOnClickListener itemOnClickListener;
    /**
     * The list is held by reference, and getItemCount reads its size on each call.
     */
    private List<AppActivityModel.DataBean> activityModels;
    private Context context;

    public AppActivityAdapter(Context context, List<AppActivityModel.DataBean> activityModels) {
        this.activityModels = activityModels;
        this.context = context;
    }

    public void setItemOnClickListener(ActivityItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_activity_push, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        AppActivityModel.DataBean currActivity = activityModels.get(position);

        holder.txtActivityTitle.setText(currActivity.getTitle());

        Glide.with(context)
                .load(createActivityImg(currActivity))
                .into(holder.imgActivityPoster);

        holder.txtActivityTime.setText(createActivityTime(currActivity));

        //处理遮罩
        if(StringUtils.equals(currActivity.getStatus(),"0")){

            //活动过期
            holder.viewActivityMask.setVisibility(View.VISIBLE);

            // 不能点击
            holder.txtActivityShare.setClickable(false);
            holder.rllActivity.setClickable(false);
        }else if(StringUtils.equals(currActivity.getStatus(),"1")){

            holder.viewActivityMask.setVisibility(View.GONE);
        }

        //处理分享按钮显示
        if(StringUtils.equals(currActivity.getType(),"0")){
            holder.txtActivityShare.setVisibility(View.VISIBLE);
        }else {

            //没有分享功能
            holder.txtActivityShare.setVisibility(View.GONE);
        }

        // On Android, setting an OnClickListener makes a view clickable again. That is why the
        // status "0" check is repeated after both listeners are set.
        holder.txtActivityShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //分享
                itemOnClickListener.itemShareOnClick(position,currActivity);
            }
        });

        holder.rllActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item is passed as Object, so the listener has to cast it back to the model
                // type.
                itemOnClickListener.itemOnClick(position,currActivity);
            }
        });

        // 活动过期, 设置监听后再次禁止点击
        if(StringUtils.equals(currActivity.getStatus(),"0")){
            // This disables again what setOnClickListener just re-enabled. Cards with other
            // statuses stay clickable because of those listener calls.
            holder.txtActivityShare.setClickable(false);
            holder.rllActivity.setClickable(false);
        }

    }

    @Override
    public int getItemCount() {
        return activityModels.size();
    }

    private String createActivityImg(AppActivityModel.DataBean currActivity){

        //服务器路径前缀
        String prefixUrl = "http://admin.example/Uploads/";

        // The image name is appended as is; a null name ends the URL with the text "null".
        return prefixUrl + currActivity.getImg();

    }

    private String createActivityTime(AppActivityModel.DataBean currActivity){

        String resultTime="活动时间: ";

        String beginTime = currActivity.getStime();
        String endTime = currActivity.getEtime();

        // For example, start "A" and end "B" give "活动时间: A至B".
        resultTime = resultTime + beginTime +"至" + endTime;

        return resultTime;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rllActivity;

        TextView txtActivityTitle;

        ImageView imgActivityPoster;

        TextView viewActivityMask;

        TextView txtActivityTime;

        TextView txtActivityShare;

        public ViewHolder(View itemView) {
            super(itemView);

            rllActivity = (RelativeLayout) itemView.findViewById(R.id.rll_activity);
            txtActivityTitle = (TextView) itemView.findViewById(R.id.txt_activity_title);
            imgActivityPoster = (ImageView) itemView.findViewById(R.id.img_activity_poster);
            viewActivityMask = (TextView) itemView.findViewById(R.id.view_activity_mask);
            txtActivityTime = (TextView) itemView.findViewById(R.id.txt_activity_time);
            txtActivityShare = (TextView) itemView.findViewById(R.id.txt_activity_share);
        }
    }

    public interface ActivityItemOnClickListener{
        void itemOnClick(int position,Object data);
        void itemShareOnClick(int position,Object data);
    }
}
