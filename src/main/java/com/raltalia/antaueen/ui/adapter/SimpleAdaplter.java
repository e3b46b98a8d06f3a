/*
 * Lists sub-accounts from three parallel lists indexed by position: names, status codes and query
 * counts. Each row shows the name, the count and a status action. Its three click targets report
 * back through ListItemClickAdapter with the position: the whole row, the status text and the
 * password text. getCount uses only the name list, so listStatus and listCount need at least as
 * many entries.
 */
package com.raltalia.antaueen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.util.ListItemClickAdapter;

import java.util.List;

/**
 * 子账号列表（OnLineManagerActivity）：账号、查询次数；查看记录、冻结／激活（pstatus "1" 使用中，"0" 已冻结）、修改密码
 */
public class SimpleAdaplter extends BaseAdapter {
    private Context context;
    private List<String> list, listStatus, listCount;
    private ListItemClickAdapter clickAdapter;

    public SimpleAdaplter(Context context, List<String> list, List<String> listStatus, List<String> listCount,
                          ListItemClickAdapter clickAdapter) {
        this.context = context;
        this.list = list;
        this.listStatus = listStatus;
        this.listCount = listCount;
        this.clickAdapter = clickAdapter;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_online_account, parent, false);
            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txt_account_name);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txt_account_count);
            holder.txtStatus = (TextView) convertView.findViewById(R.id.txt_account_status);
            holder.txtPassword = (TextView) convertView.findViewById(R.id.txt_account_password);
            // The holder is stored in the tag so that a recycled row skips the four findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read once and captured, so the status click reports the value this row was bound with.
        final String status = listStatus.get(position);
        holder.txtName.setText(list.get(position));
        holder.txtCount.setText("查询 " + listCount.get(position) + " 次");
        // The text names the action, not the state: status "0" shows 激活 so the account can be
        // activated, and any other value, null included, shows 冻结.
        holder.txtStatus.setText("0".equals(status) ? "激活" : "冻结");
        // Listeners are replaced on every bind, so a recycled row reports its new position and not
        // the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAdapter.onClick(list.get(position), position);
            }
        });
        holder.txtStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAdapter.onClicks(status, position);
            }
        });
        holder.txtPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAdapter.changePasswordOnClick(list.get(position), position);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView txtName, txtCount, txtStatus, txtPassword;
    }
}
