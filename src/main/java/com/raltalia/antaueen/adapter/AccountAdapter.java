package com.raltalia.antaueen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.info.AccountInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Binds AccountInfo rows to account_list_item. Type "0", "1" and "2" each pick a state label and a
 * sign for the amount; any other type shows no label, no brand and no amount text.
 */
public class AccountAdapter extends BaseAdapter {
	Context context;
	List<AccountInfo> info_list;
	LayoutInflater inflater;
	public AccountAdapter(Context context,List<AccountInfo> account_list) {
		this.context = context;
		info_list = account_list;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return info_list.size();
	}

	@Override
	public Object getItem(int position) {
		return info_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.account_list_item, null);
		}
		TextView tv_money = (TextView)view.findViewById(R.id.tv_money);
		TextView account_item_state = (TextView)view.findViewById(R.id.account_item_state);
		TextView account_item_money = (TextView)view.findViewById(R.id.account_item_money);
		TextView account_item_time = (TextView)view.findViewById(R.id.account_item_time);
		AccountInfo info = info_list.get(position);
		// getType() must be non-null or equals throws. For type "0", a non-empty query_id selects
		// the reward label and leaves tv_money empty. Otherwise the row shows the brand name as a
		// top-up.
		tv_money.setText("");
		account_item_state.setText("");
		account_item_money.setText("");
		if (info.getType().equals("0")) {
			if (!info.getQuery_id().equals("")) {
				account_item_state.setText("推荐人奖励");
				account_item_money.setText("+"+info.getMoney());
			}else{
				tv_money.setText(info.getBrand_name());
				account_item_state.setText("充值");
				account_item_money.setText("+"+info.getMoney());
			}
		}
		// Type "1" is the only type shown with a minus sign.
		if (info.getType().equals("1")) {
			account_item_state.setText("消费");
			tv_money.setText(info.getBrand_name());
			account_item_money.setText("-"+info.getMoney());
		}
		if (info.getType().equals("2")) {
			account_item_state.setText("退还");
			tv_money.setText(info.getBrand_name());
			account_item_money.setText("+"+info.getMoney());
		}
		// time is in seconds
		long time = Integer.valueOf(info.getTime());
		// Formats in the device's default time zone and locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// time is a long, so time * 1000 is computed in long. For example, 1700000000 s becomes
		// 1700000000000 ms, which would overflow an int. getTime() must parse as an int, or
		// Integer.valueOf throws NumberFormatException.
		String date = sdf.format(new Date(time * 1000));
		account_item_time.setText(date);
		
		return view;
	}

}
