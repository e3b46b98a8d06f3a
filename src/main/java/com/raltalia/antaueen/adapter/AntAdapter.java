/*
 * BaseAdapter over a list of RecordsBean that it holds by reference, so changes to that list
 * appear after notifyDataSetChanged. Each row shows the time, then the type and name joined by " -
 * ", then the money.
 */
package com.raltalia.antaueen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.model.httpdata.AntCoinAccountModel;

import java.util.List;

/**
 * 蚂蚁币记录列表（AntStampActivity）：每行时间、"类型 - 名称"、金额
 */
public class AntAdapter extends BaseAdapter {
	Context context;
	List<AntCoinAccountModel.DataBean.RecordsBean> list;

	public AntAdapter(Context context, List<AntCoinAccountModel.DataBean.RecordsBean> list) {
		this.context = context;
		this.list = list;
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
		// The row position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when one is given; inflating with attachToRoot false applies the
		// parent's layout params without adding the view to it.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_ant, parent, false);
		}
		AntCoinAccountModel.DataBean.RecordsBean record = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(record.getTime());
		((TextView) convertView.findViewById(R.id.ant_record_title)).setText(record.getType() + " - " + record.getName());
		((TextView) convertView.findViewById(R.id.tv_money)).setText(record.getMoney());
		return convertView;
	}
}
