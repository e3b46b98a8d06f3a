/*
 * Binds a list of RecordInfo records to rows of a list view, one record_list_item layout per row.
 * getView inflates a row only when no recycled view is offered, caching the row's child views in a
 * ViewHolder stored as the view's tag. It then fills the remark, brand name, image, status label
 * with its color, price and formatted time from the record at that position. The constructor keeps
 * a reference to the caller's list, so getCount and getItem read that list directly, and one
 * BitmapUtils loads every row's image.
 */
package com.raltalia.antaueen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.info.RecordInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ListViewItenAdapter extends BaseAdapter {

	Context context;
	List<RecordInfo> list;
	/**
	 * Created once with the adapter's context and shared by all rows for image loading.
	 */
	BitmapUtils bitmapUtils;
	public ListViewItenAdapter(Context context,List<RecordInfo> list) {
		this.context=context;
		this.list=list;
		bitmapUtils = new BitmapUtils(context);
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

		// The position doubles as the row id, so an id follows the slot, not the record, if the
		// list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A null convertView means there is no row to recycle; otherwise the holder saved with
		// setTag is reused, which skips the findViewById lookups.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.record_list_item, null);
			vh = new ViewHolder();
			vh.iv = (ImageView) convertView.findViewById(R.id.img_go);
			vh.record_item_name = (TextView) convertView.findViewById(R.id.record_item_name);
			vh.record_item_state = (TextView) convertView.findViewById(R.id.record_item_state);
			vh.record_item_time = (TextView) convertView.findViewById(R.id.record_item_time);
			vh.record_item_money = (TextView) convertView.findViewById(R.id.record_item_money);
			vh.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		System.out.println("adapter:"+"1"+list.get(position).getRemark());
		// A null remark, an empty one or the literal text "null" all clear the remark view, and
		// any other remark is wrapped in parentheses, e.g. "abc" becomes "(abc)". The explicit
		// clearing matters because a recycled row may still show the previous record's remark.
		if(list.get(position).getRemark()!=null){
			if(list.get(position).getRemark().equals("")||list.get(position).getRemark().equals("null")){
				vh.tv_remark.setText("");
			}else{
				vh.tv_remark.setText("("+list.get(position).getRemark()+")");
			}
			
		}else{
			vh.tv_remark.setText("");
		}
		vh.record_item_name.setText(list.get(position).getBrand_name());
		bitmapUtils.display(vh.iv, list.get(position).getImg_url());
		// Status codes "0" to "5" each set a label, a color and a price text. Codes "3", "4" and
		// "5" append the refunded marker, so a price of "10" shows as "10元(已退还)". Code "2" splits
		// further on getIs_text: "1" gives the text-only label and any other value the
		// image-and-text label.
		if(list.get(position).getStatus().equals("1")){
			vh.record_item_state.setText("查询中");
			vh.record_item_state.setTextColor(context.getResources().getColor(R.color.gray));
			vh.record_item_money.setText(list.get(position).getQuery_price()+"元");
			
		}else if(list.get(position).getStatus().equals("2")){
			if(list.get(position).getIs_text().equals("1")){
				vh.record_item_state.setText("文字成功");
				vh.record_item_state.setTextColor(context.getResources().getColor(R.color.black));
				vh.record_item_money.setText(list.get(position).getQuery_price()+"元");
			}else{
				vh.record_item_state.setText("图文成功");
				vh.record_item_state.setTextColor(context.getResources().getColor(R.color.black));
				vh.record_item_money.setText(list.get(position).getQuery_price()+"元");
			}
		}else if(list.get(position).getStatus().equals("3")){
			vh.record_item_state.setText("查询失败");
			vh.record_item_state.setTextColor(context.getResources().getColor(R.color.red));
			vh.record_item_money.setText(list.get(position).getQuery_price()+"元(已退还)");
		}else if(list.get(position).getStatus().equals("4")){
			vh.record_item_state.setText("订单驳回");
			vh.record_item_state.setTextColor(context.getResources().getColor(R.color.red));
			vh.record_item_money.setText(list.get(position).getQuery_price()+"元(已退还)");
		}else if(list.get(position).getStatus().equals("0")){
			vh.record_item_state.setText("生成中");
			vh.record_item_state.setTextColor(context.getResources().getColor(R.color.gray));
			vh.record_item_money.setText(list.get(position).getQuery_price()+"元");
		}else if(list.get(position).getStatus().equals("5")){
			vh.record_item_state.setText("查询无记录");
			vh.record_item_state.setTextColor(context.getResources().getColor(R.color.black));
			vh.record_item_money.setText(list.get(position).getQuery_price()+"元(已退还)");
		}
		
		// The time is a Unix timestamp in seconds held as a string. It is parsed as an int,
		// widened to long and multiplied by 1000 for Date, so "1500000000" becomes 1500000000000
		// ms, then formatted in the device's default time zone.
		long time=Integer.valueOf(list.get(position).getTime());  
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date=sdf.format(new Date(time*1000l)); 
		vh.record_item_time.setText(date);
		return convertView;
	}
	/**
	 * Caches a row's child views; one instance lives in the tag of each inflated row.
	 */
	static class ViewHolder{
		ImageView iv;
		TextView record_item_name;
		TextView record_item_state;
		TextView record_item_time;
		TextView record_item_money;
		TextView tv_remark;
	}
}
