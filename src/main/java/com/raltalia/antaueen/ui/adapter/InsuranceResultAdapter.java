/*
 * Shows insurance claim results, one row per InsuranceResult. Each row is a block of labelled text
 * fields for policy, claim and date details. getView inflates the row layout only when no view is
 * recycled, caches its TextViews in a ViewHolder, and then fills every field from the record at
 * that position. getItem returns the record itself and getItemId returns the position.
 */
package com.raltalia.antaueen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.info.InsuranceResult;

import java.util.List;

public class InsuranceResultAdapter extends BaseAdapter {
	private Context context;
	private List<InsuranceResult> list;

	/**
	 * The list is kept by reference, so the caller's later changes appear once the adapter is
	 * notified.
	 */
	public InsuranceResultAdapter(Context context, List<InsuranceResult> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookups run only for a new row; a recycled row reuses the views
		// cached in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_insurance, null);
			holder = new ViewHolder();
			holder.tv_claimdate = (TextView) convertView
					.findViewById(R.id.tv_claimdate);
			holder.tv_claimqueryno = (TextView) convertView
					.findViewById(R.id.tv_claimqueryno);
			holder.tv_claimstatus = (TextView) convertView
					.findViewById(R.id.tv_claimstatus);
			holder.tv_companycode = (TextView) convertView
					.findViewById(R.id.tv_companycode);
			holder.tv_damagedate = (TextView) convertView
					.findViewById(R.id.tv_damagedate);
			holder.tv_endcasedate = (TextView) convertView
					.findViewById(R.id.tv_endcasedate);
			holder.tv_enddate = (TextView) convertView
					.findViewById(R.id.tv_enddate);
			holder.tv_licenseno = (TextView) convertView
					.findViewById(R.id.tv_licenseno);
			holder.tv_operatedate = (TextView) convertView
					.findViewById(R.id.tv_operatedate);
			holder.tv_policyno = (TextView) convertView
					.findViewById(R.id.tv_policyno);
			holder.tv_reportdate = (TextView) convertView
					.findViewById(R.id.tv_reportdate);
			holder.tv_risktype = (TextView) convertView
					.findViewById(R.id.tv_risktype);
			holder.tv_startdate = (TextView) convertView
					.findViewById(R.id.tv_statedate);
			holder.tv_sumpaid = (TextView) convertView
					.findViewById(R.id.tv_sumpaid);
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The heading numbers rows from 1, so position 0 shows 1 and position 2 shows 3.
		holder.tv.setText("承保理赔信息"+(position+1));
		// Every field is set on every bind because a recycled row still shows the previous
		// record's values. Each text is a fixed label followed by the getter's value, so a null
		// value appears as the text null.
		holder.tv_operatedate.setText("签单日期:"+list.get(position).getStartdate());
		holder.tv_claimqueryno.setText("理赔编码:"+list.get(position).getCliaimqueryno());
		holder.tv_claimstatus.setText("案件状态:"+list.get(position).getClaimstatus());
		holder.tv_companycode.setText("承保公司:"+list.get(position).getCompanycode());
		holder.tv_damagedate.setText("出险时间:"+list.get(position).getDamagedate());
		holder.tv_endcasedate.setText("结案时间:"+list.get(position).getEndcasedate());
		holder.tv_enddate.setText("终保时间:"+list.get(position).getEndddate());
		holder.tv_licenseno.setText("车牌号:"+list.get(position).getLicenseno());
		holder.tv_reportdate.setText("报案时间:"+list.get(position).getReportdate());
		holder.tv_risktype.setText("险种类型:"+list.get(position).getRisktype());
		holder.tv_startdate.setText("起保时间:"+list.get(position).getStartdate());
		holder.tv_sumpaid.setText("赔款金额:"+list.get(position).getSumpaid());
		holder.tv_policyno.setText("保单号:"+list.get(position).getPolicyno());
		holder.tv_claimdate.setText("立案时间:"+list.get(position).getClaimdate());
		return convertView;
	}

	/**
	 * Caches a row's views and is stored as the row's tag, so rebinding avoids repeated
	 * findViewById calls.
	 */
	static class ViewHolder {
		TextView tv_claimdate;
		TextView tv_claimqueryno;
		TextView tv_claimstatus;
		TextView tv_companycode;
		TextView tv_damagedate;
		TextView tv_endcasedate;
		TextView tv_enddate;
		TextView tv_licenseno;
		TextView tv_operatedate;
		TextView tv_policyno;
		TextView tv_reportdate;
		TextView tv_risktype;
		TextView tv_startdate;
		TextView tv_sumpaid;
		TextView tv;
	}
}
