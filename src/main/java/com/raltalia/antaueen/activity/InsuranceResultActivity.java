/*
 * Lists insurance policy and claim records. If the launching intent carries a "json" string, that
 * string is parsed locally; otherwise the "user_id" stored in the "userinfo" preferences and the
 * "id" extra are POSTed through VolleyNetWork. The network reply reaches the Handler, which shows
 * a toast for code 400 and otherwise hands the text to Analysis. Both parsers copy the same fields
 * from each array element into an InsuranceResult, append it to list and attach a new
 * InsuranceResultAdapter. Any parse failure shows a toast.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.adapter.InsuranceResultAdapter;
import com.raltalia.antaueen.info.InsuranceResult;
import com.raltalia.antaueen.util.Config;
import com.raltalia.antaueen.util.VolleyNetWork;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class  InsuranceResultActivity extends Activity implements View.OnClickListener {

	private ListView lv_result;
	/**
	 *Document:返回
	 */
	private ImageView iv_back;
	
	/**
	 * Created in initView before either parser runs; both parsers append to it.
	 */
	private List<InsuranceResult> list;
	private InsuranceResultAdapter adapter;
	private SharedPreferences preferences;
	private String user_id;
	


	@Override
	protected void onResume() {
		super.onResume();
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_insurance_result);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		initView();
	}
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			}
		}
	};
	private void initView() {
		iv_back=(ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		lv_result=(ListView) findViewById(R.id.lv_result);
		list=new ArrayList<InsuranceResult>();
		// A local "json" extra means the screen makes no network request.
		if(getIntent().getStringExtra("json")!=null) {
			AnalysisJson(getIntent().getStringExtra("json"));
		}else {
			preferences=getSharedPreferences("userinfo",Activity.MODE_PRIVATE);
			// Falls back to "" when no user id has been stored, and the request is still sent.
			user_id=preferences.getString("user_id", "");
			Map<String, String> map=new HashMap<String, String>();
			map.put("user_id", user_id);
			map.put("id", getIntent().getStringExtra("id"));
			System.out.println("result:----"+user_id+"===id="+getIntent().getStringExtra("id"));
			Httputil(map);
		}
	}

	/**
	 * 查询保险信息
	 * @param map
	 */
	public void Httputil(Map<String, String> map) {
		// The reply arrives asynchronously as a Message to handler, not as a return value.
		new VolleyNetWork(InsuranceResultActivity.this,handler,Config.Search_insurance_information, map).NetWorkPost();
	}
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may show
	 * toasts and set the list adapter.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// 400 is the failure code, reported as a network error; any other what is treated as
			// success, and obj holds the response text.
			if (msg.what == 400) {
				Toast.makeText(InsuranceResultActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			} else {
			   Analysis(msg.obj.toString());
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			finish();
			break;
		}
		
	}
	
	/**
	 * Expects the records nested two levels deep, as {"data":{"data":[...]}}; getJSONObject and
	 * getJSONArray throw if either level is missing, which leads to the parse-failure toast.
	 */
	private void AnalysisJson(String res){
		System.out.println("result:==="+res);
		try {
			JSONObject json=new JSONObject(res);
			JSONObject data=json.getJSONObject("data");
			JSONArray jsonArray=data.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				// optString yields "" for a missing field, so an absent value shows as blank. A
				// non-object element makes jsonObject null, and the resulting exception lands in the
				// catch.
				JSONObject jsonObject= jsonArray.optJSONObject(i);
				InsuranceResult result=new InsuranceResult();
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
			// Built after the loop, so an empty array shows an empty list rather than an error.
			adapter=new InsuranceResultAdapter(getApplicationContext(), list);
			lv_result.setAdapter(adapter);
		} catch (Exception e) {
			Toast.makeText(InsuranceResultActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}
	private void Analysis(String res){
		System.out.println("result:==="+res);
		try {
			JSONObject json=new JSONObject(res);
			// Expects the array directly under the top-level "data". optJSONArray gives null when
			// that key is missing or is not an array, and the null then fails at length() and ends
			// in the catch.
			JSONArray jsonArray=json.optJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject= jsonArray.optJSONObject(i);
				InsuranceResult result=new InsuranceResult();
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
			// Replaces any previous adapter with one over the accumulated list.
			adapter=new InsuranceResultAdapter(getApplicationContext(), list);
			lv_result.setAdapter(adapter);
		} catch (Exception e) {
			Toast.makeText(InsuranceResultActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}
}
