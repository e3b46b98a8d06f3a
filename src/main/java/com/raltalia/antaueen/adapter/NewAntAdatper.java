/*
 * Binds a list of AntModel coupons to adapter_newant rows, showing each coupon's price, date,
 * description and title. A check image marks the row whose ticket id equals the one passed in.
 * When the ticket_id argument is the literal string "ticket_id", rows are colored by each model's
 * tag and no click handler is attached. For any other value, clicking a row's background reports
 * the row position to the supplied XIOnclickListener. Rows are recycled through a ViewHolder kept
 * in the view's tag.
 */
package com.raltalia.antaueen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.antaueen.model.AntModel;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.util.XIOnclickListener;

import java.util.List;

public class NewAntAdatper extends BaseAdapter {

	Context context;
	List<AntModel> list;
	/**
	 * Either the literal "ticket_id", which selects tag-based styling with no clicks, or the id of
	 * the chosen ticket that decides which row shows the check mark.
	 */
	String ticket_id;
	XIOnclickListener xiOnclickListener;
	public NewAntAdatper(Context context,List<AntModel> list,String ticket_id,XIOnclickListener xiOnclickListener) {
		this.context=context;
		this.list=list;
		this.ticket_id=ticket_id;
		this.xiOnclickListener=xiOnclickListener;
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
		ViewHolder vh ;
		if(convertView==null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_newant, null);
	
			vh.tv_price=(TextView) convertView.findViewById(R.id.tv_price);
			vh.tv_date=(TextView) convertView.findViewById(R.id.tv_date);
			vh.tv_m=(TextView) convertView.findViewById(R.id.tv_m);
			vh.tv_user=(TextView) convertView.findViewById(R.id.tv_user);
			vh.tv_mayiquan=(TextView) convertView.findViewById(R.id.tv_mayiquan);
			vh.ll_bg=(LinearLayout) convertView.findViewById(R.id.ll_gb);
			vh.cb_mayi=(ImageView) convertView.findViewById(R.id.cb_mayi);
			convertView.setTag(vh);
		}else{
			vh =(ViewHolder) convertView.getTag();
		}
		
		if("ticket_id".equals(ticket_id)){
			// Tag 0 gets the ant_shiyong background with huohong text. Tags 1 and 2 share the
			// ant_guoqi background and gray text because case 1 falls through to case 2. Any other
			// tag leaves the row's current styling untouched.
			switch (list.get(position).getTag()) {
			case 0:
				vh.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ant_shiyong));
				vh.tv_price.setTextColor(context.getResources().getColor(R.color.huohong));
				vh.tv_mayiquan.setTextColor(context.getResources().getColor(R.color.huohong));
				vh.tv_m.setTextColor(context.getResources().getColor(R.color.huohong));
				vh.tv_user.setTextColor(context.getResources().getColor(R.color.huohong));
				vh.tv_date.setTextColor(context.getResources().getColor(R.color.huohong));
				break;
			case 1:
				
			case 2:
				vh.ll_bg.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ant_guoqi));
				vh.tv_price.setTextColor(context.getResources().getColor(R.color.gray));
				vh.tv_mayiquan.setTextColor(context.getResources().getColor(R.color.gray));
				vh.tv_m.setTextColor(context.getResources().getColor(R.color.gray));
				vh.tv_user.setTextColor(context.getResources().getColor(R.color.gray));
				vh.tv_date.setTextColor(context.getResources().getColor(R.color.gray));
				break;
			default:
				break;
			}
		}else{
			// The listener captures the final position, so a click reports the row's index in
			// list, which the caller can pass to getItem.
			vh.ll_bg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					xiOnclickListener.onClick(position);
					
				}
			});
		}
		// Only a row whose model ticket id matches ticket_id shows cb_mayi, and every other row
		// sets it to GONE so a recycled row drops an earlier mark.
		if(ticket_id.equals(list.get(position).getTicket_id())){
			System.out.println("result:"+ticket_id);
			vh.cb_mayi.setVisibility(View.VISIBLE);
		}else{
			vh.cb_mayi.setVisibility(View.GONE);
		}
		// tv_m is only recolored and never given text here, so it keeps whatever text the layout
		// gives it.
		vh.tv_price.setText(list.get(position).getPrice());
		vh.tv_date.setText(list.get(position).getDate());
		vh.tv_user.setText(list.get(position).getDesc());
		vh.tv_mayiquan.setText(list.get(position).getTitle());
		return convertView;
	}

	/**
	 * Caches the row's child views so that recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder{
		TextView tv_price,tv_date,tv_m,tv_user,tv_mayiquan;
		LinearLayout ll_bg;
		ImageView cb_mayi;
	}
}
