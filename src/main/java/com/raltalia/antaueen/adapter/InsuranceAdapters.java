/*
 * Binds a list of InsurancesInfo records to rows of a swipeable list, one row per record. The text
 * of some fields depends on the record's isvin and status values. Each row's right-side panel is
 * sized to the width passed in and forwards clicks, with the row position, to the supplied swipe
 * listener. Rows are recycled through a ViewHolder, so every bind rewrites the fields from the
 * current record.
 */
package com.raltalia.antaueen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.info.InsurancesInfo;
import com.raltalia.antaueen.ui.view.widget.SwipeAdapter;

import java.util.List;

public class InsuranceAdapters extends BaseAdapter {
	private Context context;
	private List<InsurancesInfo> list;
	/**
	 * Pixel width for each row's right-side panel.
	 */
	int rightWith;
	SwipeAdapter.IOnItemRightClickListener listener;

	public InsuranceAdapters(Context context, List<InsurancesInfo> list,
			int right,SwipeAdapter.IOnItemRightClickListener listener) {
		this.listener = listener;
		this.rightWith = right;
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
		return position;
	}

	@Override
	public View getView(final int postion, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_insurances, null);
			holder = new ViewHolder();
			holder.tv_carno = (TextView) convertView.findViewById(R.id.tv_carno);
			holder.tv_vin = (TextView) convertView.findViewById(R.id.tv_vin);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_messege = (TextView) convertView
					.findViewById(R.id.tv_messege);
			holder.tv_remark = (TextView) convertView
					.findViewById(R.id.tv_remark);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			holder.tv_insurance = (TextView) convertView.findViewById(R.id.tv_insurance);
			holder.item_right = convertView.findViewById(R.id.item_right);
			holder.item_right_txt = (TextView) convertView.findViewById(R.id.item_right_txt);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset on every bind so this layout itself neither handles clicks nor takes focus.
		holder.rl.setClickable(false);
		holder.rl.setFocusable(false);
		// An isvin of 1 shows the VIN and the claim count; any other value puts the insurer and
		// the policy term in the same two views.
		if (list.get(postion).getIsvin() == 1) {
			holder.tv_vin.setText("VIN:" + list.get(postion).getPolicy_num());
			holder.tv_messege.setText("共"+ list.get(postion).getClaim_count()+"条承保理赔信息");
		} else {
			holder.tv_vin.setText("保险公司:" + list.get(postion).getInsurance_name());
			holder.tv_messege.setText("保单有效期:" + list.get(postion).getPolicy_term());
		}
		// Status "1" shows the claim count, while "0" and "2" show fixed pending and failed texts.
		// Any other status leaves whatever text the row's previous bind set, and a null status
		// throws NullPointerException.
		if(list.get(postion).getStatus().equals("1")){
			holder.tv_insurance.setText("出险"+list.get(postion).getClaim_count()+"次");
		}else if(list.get(postion).getStatus().equals("0")){
			holder.tv_insurance.setText("查询中");
		}else if(list.get(postion).getStatus().equals("2")){
			holder.tv_insurance.setText("查询失败");
		}
		holder.tv_remark.setText("备注:" + list.get(postion).getRemark());

		// The dates string is split on spaces, with the first part going to tv_date and the second
		// to tv_time. A value without a space throws ArrayIndexOutOfBoundsException when index 1
		// is read.
		holder.tv_date.setText("查询时间:"
				+ list.get(postion).getDates().split(" ")[0]);
		holder.tv_time.setText(list.get(postion).getDates().split(" ")[1]);
		holder.tv_carno.setText("车牌号:"
				+ list.get(postion).getEngine_no());

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(rightWith,
				ViewGroup.LayoutParams.MATCH_PARENT);
		holder.item_right.setLayoutParams(lp2);
		// The click reports the position captured in this bind, and a new listener replaces the
		// old one each time the row is reused.
		holder.item_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onRightClick(v, postion);
				}

			}
		});

		return convertView;
	}

	static class ViewHolder {
		TextView tv_carno;
		TextView tv_vin;
		TextView tv_messege;
		TextView tv_date;
		TextView tv_remark;
		LinearLayout ll;
		RelativeLayout rl;
		TextView tv_insurance;
		View item_right;
		TextView item_right_txt;
		TextView tv_time;
	}

}
