/*
 * Shows saved evaluation records in a list and lets the user delete one from the server. getView
 * binds a row from an EvaluationRecordModel with text fields and a remotely loaded image. It also
 * wires the right-side panel to the supplied swipe listener and tags the delete icon with its
 * position. onClick reads that tag and posts a delete request; on a success code it removes the
 * record and refreshes. The list is held by reference, so removals here also change the caller's
 * list, and the public isShow flag decides whether bound rows show their delete area.
 */
package com.raltalia.antaueen.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.model.EvaluationRecordModel;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.activity.EvaluationRecord;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.raltalia.antaueen.ui.view.widget.SwipeAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationRecordAdapter extends BaseAdapter implements View.OnClickListener{
	/**
	 * The constructor replaces this list with the caller's own, which is shared and not copied.
	 */
	List<EvaluationRecordModel> list = new ArrayList<>();
	Context context;
	View view;
	Dialog dialog;
    /**
     * Read on every bind, so after changing it the adapter has to be refreshed before visible rows
     * show or hide their delete area.
     */
    public Boolean isShow = false;
    /**
     * Pixel width given to each row's right-side panel; 0 leaves the panel with no width.
     */
    private int mRightWidth = 0;
	private SwipeAdapter.IOnItemRightClickListener mListener = null;
    EvaluationRecord record;
	public EvaluationRecordAdapter(Context context,List<EvaluationRecordModel> list,EvaluationRecord record,int right,SwipeAdapter.IOnItemRightClickListener listener){
		this.context = context;
		this.list = list;
		this.record = record;
		this.mRightWidth = right;
		this.mListener = listener;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A recycled row reuses the views cached in its ViewHolder tag, so findViewById runs only for
	 * newly inflated rows; every field is still rebound because a recycled row keeps the previous
	 * record's values.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if(view==null){
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_evaluation_record, null);
			holder.item_model_name = (TextView) view.findViewById(R.id.item_model_name);
			holder.item_reg_date = (TextView) view.findViewById(R.id.item_reg_date);
			holder.item_model_price = (TextView) view.findViewById(R.id.item_model_price);
			holder.item_prov_name = (TextView) view.findViewById(R.id.item_prov_name);
			holder.item_time = (TextView) view.findViewById(R.id.item_time);
			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.item_history_delete_linear = (LinearLayout) view.findViewById(R.id.item_history_delete_linear);
			holder.item_right = view.findViewById(R.id.item_right);
			holder.item_right_txt = (TextView) view.findViewById(R.id.item_right_txt);
			holder.delete_record = (ImageView) view.findViewById(R.id.delete_record);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		EvaluationRecordModel model = list.get(position);
		holder.item_model_name.setText(model.getModel_name());
		// Line breaks in the stored time become spaces so the time stays on one line.
		holder.item_time.setText("查询时间:"+model.getTime().replaceAll("\r\n", " "));
		holder.item_prov_name.setText("地点:"+model.getProv_name());
		holder.item_reg_date.setText("上牌时间："+model.getReg_date());
		holder.item_model_price.setText("里程："+model.getMile()+"(万公里)");
		if(isShow){
			holder.item_history_delete_linear.setVisibility(View.VISIBLE);
		}else {
			holder.item_history_delete_linear.setVisibility(View.GONE);
		}
		
		// The panel gets the fixed width on every bind, and its click reports the position
		// captured in this bind to the swipe listener.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		holder.item_right.setLayoutParams(lp2);
		holder.item_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightClick(v, position);
				}
				
			}
		});
		
		// The adapter itself handles deletes; the tag is rewritten on each bind so a recycled icon
		// always points at the row it now shows.
		holder.delete_record.setOnClickListener(this);
		holder.delete_record.setTag(position);
		
		// Memory and disc caching let a row scrolled back into view show its image without
		// downloading it again.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(
				model.getImage(), holder.image, options,
				null);

		return view;
	}
	
	/**
	 * Holds one row's views and is stored as the row's tag so rebinding skips the lookups.
	 */
	static class ViewHolder{
		TextView item_model_name;
		TextView item_reg_date;
		TextView item_model_price;
		TextView item_prov_name;
		TextView item_time;
		ImageView image;
		LinearLayout item_history_delete_linear;
		View item_right;
		TextView item_right_txt;
		ImageView delete_record;
	}

	// Deletes the record whose position is stored in the clicked view's tag
	@Override
	public void onClick(View v) {
		// The tag holds the position from the icon's last bind.
		final int psontion = (Integer) v.getTag();
		// The record object is captured now, so the handler removes this exact record even if
		// positions shift before the reply arrives.
		final EvaluationRecordModel target = list.get(psontion);
		RequestParams params = new RequestParams();
		params.put("id", target.getId());
		params.put("user_id", IsLoginUtils.userId(context));
		// Sends the record id with the logged-in user's id; the local list changes only after the
		// server answers.
		HttpUtil.post(Config.EvaluationRecordDelete, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject object = new JSONObject(new String(responseBody));
					// A reply without code "1", a body that isn't JSON, or a failed request leaves
					// the list and the rows unchanged.
					if(object.has("code")){
						if(object.getString("code").equals("1")){
							// Removes the record read when the icon was clicked, then
							// refreshes so getCount and the rows match the shortened list.
							list.remove(target);
							notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
	
}
