package com.raltalia.antaueen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.info.RecordInfo;
import com.raltalia.antaueen.info.RecordsInfo;
import com.raltalia.antaueen.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Two-level adapter. Groups are year/month headers and children are the query records under them.
 * Children are drawn like the flat record list, plus an unread marker.
 */
public class MyCusViewAdapter extends BaseExpandableListAdapter {
	private List<RecordsInfo> group;
	private List<List<RecordInfo>> child;
	private Context context;
	private BitmapUtils bitmapUtils;
	/**
	 * 构造方法
	 * @param context 上下文参数
	 * @param group 一级标题的集合
	 * @param child 二级标题的集合
	 */
	public MyCusViewAdapter(Context context, List<RecordsInfo> group,
			List<List<RecordInfo>> child) {
		// group and child are parallel lists: child.get(i) holds the records under group i, so
		// child needs an entry for every group index. group must be non-null, since its size is
		// read here.
		System.out.println("groupss:"+group.size());
		this.context = context;
		this.group = group;
		this.child = child;
		// BitmapUtils is created only when a context is given.
		if(context != null){
			bitmapUtils = new BitmapUtils(context);
		}
	}

	/**
	 * 取得父亲的个数
	 */
	@Override
	public int getGroupCount() {
		return group.size();
	}

	/**
	 * 取得孩子的个数
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if child has no list at this group index.
		return child.get(groupPosition).size();
	}

	/**
	 * 根据父亲的位置得到某个父亲
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	/**
	 * 根据父亲的位置和孩子的位置得到孩子
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child.get(groupPosition).get(childPosition);
	}

	/**
	 * 得到父亲的ID
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 得到孩子的ID
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * 表明父亲和孩子的ID是否是固定的，如果为true的话，则表示是固定的
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * 取得用于显示给定分组的视图. 这个方法仅返回分组的视图对象 参数分别为：组位置，是否被展开，重用的视图，父视图
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder vh;
		// The group layout is inflated once per new header view; recycled headers reuse the holder
		// from the tag.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.listview_item, null);
			vh = new ViewHolder();
			vh.rl=(RelativeLayout) convertView.findViewById(R.id.ll);
			vh.listView=(MyListView) convertView.findViewById(R.id.listview);
			vh.tv_year = (TextView) convertView.findViewById(R.id.tv_year);
			vh.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_year.setText(group.get(groupPosition).getYear());
		// The month number is shown with a unit appended.
		vh.tv_month.setText(group.get(groupPosition).getMonth()+"月");
		return convertView;

	}

	/**
	 * 取得显示给定分组给定子位置的数据用的视图 参数分别为：组位置，子位置，是否为最后一个子节点，重用的视图，父视图
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolders vh;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.record_list_item, null);
			vh=new ViewHolders();
			vh.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
			vh.iv = (ImageView) convertView.findViewById(R.id.img_go);
			vh.record_item_name = (TextView) convertView.findViewById(R.id.record_item_name);
			vh.record_item_state = (TextView) convertView.findViewById(R.id.record_item_state);
			vh.record_item_time = (TextView) convertView.findViewById(R.id.record_item_time);
			vh.record_item_money = (TextView) convertView.findViewById(R.id.record_item_money);
			vh.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolders) convertView.getTag();
		}
		System.out.println("groupss:"+child.get(groupPosition).get(childPosition).getStatus());
		// Same remark rule as the flat list: null, empty or "null" clears the field, anything else
		// is shown in parentheses.
		if(child.get(groupPosition).get(childPosition).getRemark()!=null){
			if(child.get(groupPosition).get(childPosition).getRemark().equals("")||child.get(groupPosition).get(childPosition).getRemark().equals("null")){
				vh.tv_remark.setText("");
			}else{
				vh.tv_remark.setText("("+child.get(groupPosition).get(childPosition).getRemark()+")");
			}
			
		}else{
			vh.tv_remark.setText("");
		}
		vh.record_item_name.setText(child.get(groupPosition).get(childPosition).getBrand_name());
		bitmapUtils.display(vh.iv, child.get(groupPosition).get(childPosition).getImg_url());
		// The unread marker is hidden when the read flag is "1" and shown otherwise. The flag must
		// be non-null. Both branches set visibility, because a recycled row keeps the previous
		// row's state.
		if(child.get(groupPosition).get(childPosition).getIs_read().equals("1")){
			vh.tv_code.setVisibility(View.INVISIBLE);
		}else{
			vh.tv_code.setVisibility(View.VISIBLE);
		}
		// Must stay after the read-flag check. Statuses "1" and "0" hide the marker whatever the
		// flag says; placed before it, the flag would override them.
		if(child.get(groupPosition).get(childPosition).getStatus().equals("1")){
			vh.tv_code.setVisibility(View.INVISIBLE);
			vh.record_item_state.setText("查询中");
			vh.record_item_state.setTextColor(context.getResources().getColor(R.color.gray));
			vh.record_item_money.setText(child.get(groupPosition).get(childPosition).getQuery_price()+"元");
			
		}else if(child.get(groupPosition).get(childPosition).getStatus().equals("2")){
			// Under status "2" the text flag must be non-null; "1" picks the text-only label.
			if(child.get(groupPosition).get(childPosition).getIs_text().equals("1")){
				vh.record_item_state.setText("文字成功");
				vh.record_item_state.setTextColor(context.getResources().getColor(R.color.black));
				vh.record_item_money.setText(child.get(groupPosition).get(childPosition).getQuery_price()+"元");
			}else{
				vh.record_item_state.setText("图文成功");
				vh.record_item_state.setTextColor(context.getResources().getColor(R.color.black));
				vh.record_item_money.setText(child.get(groupPosition).get(childPosition).getQuery_price()+"元");
			}
		}else if(child.get(groupPosition).get(childPosition).getStatus().equals("3")){
			vh.record_item_state.setText("查询失败");
			vh.record_item_state.setTextColor(context.getResources().getColor(R.color.red));
			vh.record_item_money.setText(child.get(groupPosition).get(childPosition).getQuery_price()+"元(已退还)");
		}else if(child.get(groupPosition).get(childPosition).getStatus().equals("4")){
			vh.record_item_state.setText("订单驳回");
			vh.record_item_state.setTextColor(context.getResources().getColor(R.color.red));
			vh.record_item_money.setText(child.get(groupPosition).get(childPosition).getQuery_price()+"元(已退还)");
		}else if(child.get(groupPosition).get(childPosition).getStatus().equals("0")){
			vh.tv_code.setVisibility(View.INVISIBLE);
			vh.record_item_state.setText("生成中");
			vh.record_item_state.setTextColor(context.getResources().getColor(R.color.gray));
			vh.record_item_money.setText(child.get(groupPosition).get(childPosition).getQuery_price()+"元");
		}else if(child.get(groupPosition).get(childPosition).getStatus().equals("5")){
			vh.record_item_state.setText("查询无记录");
			vh.record_item_state.setTextColor(context.getResources().getColor(R.color.black));
			vh.record_item_money.setText(child.get(groupPosition).get(childPosition).getQuery_price()+"元(已退还)");
		}
		
		// Epoch seconds that must fit an int; null or non-numeric text throws. The long multiply
		// keeps e.g. 1500000000 s from overflowing as 1500000000000 ms.
		long time=Integer.valueOf(child.get(groupPosition).get(childPosition).getTime());  
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date=sdf.format(new Date(time*1000l)); 
		vh.record_item_time.setText(date);
		return convertView;
	}

	class ViewHolder{
	RelativeLayout rl;
	TextView tv_year,tv_month;
	MyListView listView;
	}
	/**
	 * Holder for child rows; tv_code is the unread marker.
	 */
	class ViewHolders{
		ImageView iv;
		TextView record_item_name;
		TextView record_item_state;
		TextView record_item_time;
		TextView tv_code;
		TextView record_item_money,tv_remark;
	}
	/**
	 * 设置子视图是否可用
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
