/*
 * Shows the claim records of one insurance query in a list, with a back icon that finishes the
 * activity. Records come either from a "json" intent extra, parsed by AnalysisJson from a nested
 * data.data array, or from a POST to Config.Search_insurance_information. That POST carries the
 * stored user_id and the "id" extra, and its reply reaches handler and is parsed by Analysis from
 * a top-level data array. Both parsers copy the same keys into InsuranceResult objects, append
 * them to list and set a new InsuranceResultAdapter; any parse failure shows a toast. Umeng
 * analytics session tracking is tied to onResume and onPause.
 */
package com.raltalia.antaueen.ui.record;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.info.InsuranceResult;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.raltalia.antaueen.ui.adapter.InsuranceResultAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsuranceResultActivity extends Activity implements OnClickListener {
	private ImageView iv_back;
	private ListView lv_result;
	private InsuranceResultAdapter adapter;
	/**
	 * Created once in initView; each parse appends to it, and only one parse path runs per
	 * creation.
	 */
	private List<InsuranceResult> list;
	private SharedPreferences preferences;
	private String user_id;
	@Override
	protected void onResume() {
		super.onResume();
		// Each MobclickAgent.onResume here is matched by the onPause call below for session
		// tracking.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去标题

		setContentView(R.layout.activity_insurance_result);
		/**
		 * @function:初始化推送消息
		 * 
		 */
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		// Must follow setContentView so that findViewById in initView finds the layout's views.
		initView();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		lv_result = (ListView) findViewById(R.id.lv_result);
		list = new ArrayList<InsuranceResult>();
		
		// A supplied result skips the network request entirely.
		if(getIntent().getStringExtra("json")!=null){
			AnalysisJson(getIntent().getStringExtra("json"));
		}else{
			
			preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
			user_id = preferences.getString("user_id",  "");
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_id", user_id);
			map.put("id",getIntent().getStringExtra("id"));
			System.out.println("result:----"+user_id+"===id="+getIntent().getStringExtra("id"));
			Httputil(map);
		}
	}
	
	public void Httputil(Map<String, String> map){
		// handler is passed in, and its handleMessage below separates failure from reply by
		// msg.what.
		new VolleyNetWork(InsuranceResultActivity.this, handler, Config.Search_insurance_information, map).NetWorkPost();
	}
	/**
	 * what 400 means a network failure and shows a toast; any other what is treated as a reply
	 * whose text is in msg.obj.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 400) {
				Toast.makeText(InsuranceResultActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
				Analysis(msg.obj.toString());
			}
		};
	};

	

	OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {

			}

		}
	};

	@Override
	public void onClick(View v) {
		// Only the back icon is registered with this listener, in initView.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	private void AnalysisJson(String res){
		System.out.println("result:===" + res);
		try {
			// getJSONObject and getJSONArray throw JSONException when data or the inner data is
			// missing, which ends in the parse-failure toast with no adapter set.
			JSONArray jsonArray = new JSONObject(res).getJSONObject("data").getJSONArray("data");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);

				InsuranceResult result = new InsuranceResult();
				result.setStartdate(jsonObject.optString("startdate"));
				result.setClaimdate(jsonObject.optString("cliaimdate"));
				result.setClaimstatus(jsonObject.optString("claimstatus"));
				result.setCliaimqueryno(jsonObject.optString("claimqueryno"));
				result.setCompanycode(jsonObject.optString("companycode"));
				result.setDamagedate(jsonObject.optString("damagedate"));
				result.setEndcasedate(jsonObject.optString("endcasedate"));
				result.setEndddate(jsonObject.optString("enddate"));
				result.setLicenseno(jsonObject.optString("licenseno"));
				result.setReportdate(jsonObject.optString("reportdate"));
				result.setRisktype(jsonObject.optString("risktype"));
				result.setSumpaid(jsonObject.optString("sumpaid"));
				result.setPolicyno(jsonObject.optString("policyno"));
				list.add(result);
			}
			adapter = new InsuranceResultAdapter(getApplicationContext(), list);
			lv_result.setAdapter(adapter);

		} catch (Exception e) {
			Toast.makeText(InsuranceResultActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	private void Analysis(String res) {
		System.out.println("result:===" + res);
		try {
			// optJSONArray returns null when data is missing or not an array, so length() throws
			// NullPointerException, caught below as a parse failure.
			JSONArray jsonArray = new JSONObject(res).optJSONArray("data");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);

				InsuranceResult result = new InsuranceResult();
				result.setStartdate(jsonObject.optString("startdate"));
				result.setClaimdate(jsonObject.optString("cliaimdate"));
				result.setClaimstatus(jsonObject.optString("claimstatus"));
				result.setCliaimqueryno(jsonObject.optString("claimqueryno"));
				result.setCompanycode(jsonObject.optString("companycode"));
				result.setDamagedate(jsonObject.optString("damagedate"));
				result.setEndcasedate(jsonObject.optString("endcasedate"));
				result.setEndddate(jsonObject.optString("enddate"));
				result.setLicenseno(jsonObject.optString("licenseno"));
				result.setReportdate(jsonObject.optString("reportdate"));
				result.setRisktype(jsonObject.optString("risktype"));
				result.setSumpaid(jsonObject.optString("sumpaid"));
				result.setPolicyno(jsonObject.optString("policyno"));
				// Entries added before a failing item stay in list but are not shown, since
				// setAdapter is reached only after the loop completes.
				list.add(result);
			}
			adapter = new InsuranceResultAdapter(getApplicationContext(), list);
			lv_result.setAdapter(adapter);

		} catch (Exception e) {
			Toast.makeText(InsuranceResultActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

}
