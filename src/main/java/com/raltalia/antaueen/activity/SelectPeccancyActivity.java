/*
 * Collects a vehicle query form (city, plate prefix and number, car type, engine and frame
 * numbers) and posts it to Config.jisu_query, then opens a result screen, shows a message dialog
 * or toasts the server message. onCreate binds the views, limits the plate to six characters and
 * loads a banner image. Child screens started with request code 1 (city picker, history) or 2 (car
 * type picker) return extras that onActivityResult copies into the fields and into the shared
 * state code, carorg, Engineno and Frameno, which also decide which number rows show. The prefix
 * button runs showPopWindow, which calls initDatas; the popup appears only after the prefix list
 * arrives, and its confirm button writes the chosen prefix back.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.HttpUtil;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.adapter.ArrayWheelAdapter;
import com.raltalia.antaueen.fragment.AllCapTransformationMethod;
import com.raltalia.antaueen.util.Config;
import com.raltalia.antaueen.util.ToastUtils;
import com.raltalia.antaueen.view.WheelView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectPeccancyActivity extends Activity {
	/**
	 * Wheel inside the prefix popup. showPopWindow sets it, and initDatas and the confirm button
	 * read it.
	 */
	private WheelView mProvince;

	private WheelView mCity;
	/**
	 * Rebuilt on each prefix button click, so every click gets a fresh popup and a fresh network
	 * load.
	 */
	PopupWindow popWindow;
	@Bind(R.id.History_record)
	TextView History_record;//历史记录
	@Bind(R.id.activity_peccancy_engineno_linearlayout)
	LinearLayout activity_peccancy_engineno_linearlayout;
	@Bind(R.id.activity_peccancy_frameno_linearlayout)
	LinearLayout activity_peccancy_frameno_linearlayout;
	@Bind(R.id.edit_peccancy_selectadd)
	EditText edit_peccancy_selectadd;//城市编辑框
	@Bind(R.id.activity_car_number_edit_text)
	EditText activity_car_number_edit_text;//车牌编号
	@Bind(R.id.activtiy_select_peccancy_button)
	Button activtiy_select_peccancy_button;
	@Bind(R.id.activity_engine_edit)
	EditText activity_engine_edit;
	@Bind(R.id.activity_car_type_edit)
	EditText activity_car_type_edit;
	@Bind(R.id.activtiy_peccancy_select_button)
	Button activtiy_peccancy_select_button;
	@Bind(R.id.activity_frameno_edit)
    EditText activity_frameno_edit;
    @Bind(R.id.iv_back)
    ImageView iv_back;
	/**
	 * Car type code sent as "lstype". It starts empty and is replaced from "lstype" (request 1) or
	 * "Code" (request 2). Only a null value is turned into "02" at submit; the initial empty
	 * string is sent as is.
	 */
	String code = "";
	/**
	 * Null until the first successful prefix load, then holds one prefix per item of the server's
	 * data array.
	 */
	String[] platePrefixes;
	String plateBeforeChange;
	/**
	 * Length rules read back from child screens: "0" or empty hides the row, "100" asks for the
	 * full number, and any other value N asks for the last N characters.
	 */
	String Engineno, Frameno;
	String carorg;
	/**
	 * progressDialog is built once and reused as the no-list success dialog. progressDialogs is
	 * the query spinner, recreated on each submit.
	 */
	ProgressDialog progressDialog;
	ProgressDialog progressDialogs;
	SharedPreferences preferences;
	ImageView bannerImage;
	@Override
	protected void onResume() {
		super.onResume();

		// Umeng session tracking, paired with the onPause call so each visible period is counted.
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
		setContentView(R.layout.activity_select_peccancy);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		// Must follow setContentView, because the bound views exist only after the layout is
		// inflated.
		ButterKnife.bind(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		bannerImage = (ImageView) findViewById(R.id.rl);
		// Rebinds the same view the binder already set. Its listener hides the keyboard before
		// opening the popup so the popup is not covered by the keyboard.
		activtiy_select_peccancy_button = (Button) findViewById(R.id.activtiy_select_peccancy_button);//车牌号前缀按钮
		activtiy_select_peccancy_button.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity_car_number_edit_text.getWindowToken(), 0); // 强制隐藏键盘
				showPopWindow( getApplicationContext(),v);
			}
		});
		activity_engine_edit.setTransformationMethod(new AllCapTransformationMethod());//输入的字母强制转换为大写
		activity_car_number_edit_text.setTransformationMethod(new AllCapTransformationMethod());//输入的字母强制转换为大写
		// Snapshots the trimmed text before each edit. If the result is longer than six
		// characters, the snapshot is restored: typing a seventh character into "ABC123" puts
		// "ABC123" back. The restoring setText fires the watcher again, but that text is six
		// characters or fewer, so no further restore follows.
		activity_car_number_edit_text.addTextChangedListener(new TextWatcher() {public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				plateBeforeChange = s.toString().trim();}
			public void onTextChanged(CharSequence s, int start,int before, int count) {
				// 超过6位时恢复为修改前的内容
				if (s.toString().trim().length() > 6) {
					activity_car_number_edit_text.setText(plateBeforeChange);
				}

			}
			public void afterTextChanged(Editable s) {

			}

		});
		//获取userinfo中保存的用户信息
		preferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		// Loads the banner. The image is shown only when "url" is non-empty. A missing key throws
		// JSONException, which is only printed, and a failed request leaves the banner untouched.
		HttpUtil.get("http://api.app-host.example/index.php/AppjsonPublic/banner_set/type/0", new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				System.out.println("resultCode:" + new String(responseBody));
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					if(!"".equals(jsonObject.getString("url"))){
						BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
						bitmapUtils.display(bannerImage,  jsonObject.optString("url"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
	/**
	 * Fills the prefix wheel and shows the popup only after a reply with status "0". showPopWindow
	 * must have set popWindow and mProvince before this runs. On failure nothing is shown, and
	 * platePrefixes keeps its previous contents.
	 */
	private void initDatas(final View view) {
		HttpUtil.post(Config.CarInformation, null, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject object = new JSONObject(new String(responseBody));
					System.out.println("result:-=-=-=:"+new String(responseBody));
					if (object.has("status")) {
						// Example: a data array of two objects, each with "lsprefix", gives
						// platePrefixes of length 2, one wheel row per prefix.
						if (object.getString("status").equals("0")) {JSONArray jsonArray = object.getJSONObject("result").getJSONArray("data");
							platePrefixes = new String[jsonArray.length()];
							for (int i = 0; i < platePrefixes.length; i++) {
								JSONObject jsonObject =jsonArray.getJSONObject(i);
								platePrefixes[i] = jsonObject.getString("lsprefix");
							}
							mProvince.setViewAdapter(new ArrayWheelAdapter<String>( SelectPeccancyActivity.this, platePrefixes));
							mProvince.setVisibleItems(5);
							// The background drawable is what lets outside touches and the back
							// key dismiss the popup on older Android versions. Focusable plus
							// outside-touchable makes a tap outside close it.
							popWindow.setBackgroundDrawable(new BitmapDrawable());
							popWindow.setTouchable(true);
							popWindow.setFocusable(true);
							popWindow.setOutsideTouchable(true);
							popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
							popWindow.update();
						} else {
							// A reply without a "status" key falls through both branches and shows
							// nothing.
							Toast.makeText(SelectPeccancyActivity.this,object.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
	@OnClick(R.id.History_record)
    void History_record(View v){
		Intent intent = new Intent(this, PeccancyHistoryRecordActivity.class);
		intent.putExtra("user_id", preferences.getString("user_id", null));
		startActivityForResult(intent, 1);
	}
	@OnClick(R.id.iv_back)
    void iv_back(View view){
		finish();
	}
	@OnClick(R.id.edit_peccancy_selectadd)
	 void edit_peccancy_selectadd(View v){//城市编辑框的跳转
		Intent intent=new Intent(this,ListViewSelectActivity.class);
		SelectPeccancyActivity.this.startActivityForResult(intent, 1);
	}

	/**
	 * resultCode is not checked, so any non-null data from a child is applied, even when that
	 * child was cancelled with data.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				if (data != null) {
					String add = data.getStringExtra("add");//城市
					String lsprefix = data.getStringExtra("abbreviation");//车牌号码前缀
					String name = data.getStringExtra("name");//城市序号
					String lsnumn = data.getStringExtra("lsnum");//车的号码
					String lstype_name = data.getStringExtra("lstype_name");//车类型
					// The city number sent as "carorg" comes from "add_carog".
					carorg = data.getStringExtra("add_carog");//城市序号
					code = data.getStringExtra("lstype");//车辆类型

					// Car type and plate number are overwritten only by non-empty extras, so
					// values already entered stay otherwise.
					if (lstype_name != null && !"".equals(lstype_name)) {//获取车的类型
						activity_car_type_edit.setText(lstype_name);
					}
					if (lsnumn != null && !"".equals(lsnumn)) {
						activity_car_number_edit_text.setText(lsnumn);
					}

					// Type 1 reads lower-case keys and type 2 capitalised keys. A missing or other
					// type keeps the previous Engineno and Frameno.
					if (data.getIntExtra("type", 0) == 1) {//选择城市时返回过来的类型和长度
						Engineno = data.getStringExtra("engineno");
						Frameno = data.getStringExtra("frameno");
					} else if (data.getIntExtra("type", 0) == 2) {//查询历史记录时返回过来的车的类型和长度
						Engineno = data.getStringExtra("Engineno");
						Frameno = data.getStringExtra("Frameno");
					}
					System.out.println("result:Engineno:" + Engineno + "Frameno:" + Frameno);
					// Example: Engineno "6" with no "engineno" value shows the row with a hint for
					// the last 6 characters. "100" asks for the full number. "0" hides the row,
					// which makes selectButton skip the engine check.
					if (Engineno != null) {
						if (Engineno.equals("0") || "".equals(Engineno)) {//如果发动机号码长度为0，隐藏发动机这一项
							activity_peccancy_engineno_linearlayout.setVisibility(View.GONE);
						} else {
							activity_peccancy_engineno_linearlayout.setVisibility(View.VISIBLE);//显示号码
							if (data.getStringExtra("engineno") != null && !"".equals(data.getStringExtra("engineno"))) {
								activity_engine_edit.setText(data.getStringExtra("engineno"));
							} else {
								if (Engineno.equals("100")) {
									activity_engine_edit.setHint("请输入完整的发动机号");
								} else {
									activity_engine_edit.setHint("请输入发动机号后" + Engineno + "位");
								}
							}
						}
					}
					// Same rules as the engine row, applied to the frame row and its "frameno"
					// extra.
					if (Frameno != null) {
						if (Frameno.equals("0") || "".equals(Frameno)) {
							activity_peccancy_frameno_linearlayout.setVisibility(View.GONE);
						} else {
							activity_peccancy_frameno_linearlayout.setVisibility(View.VISIBLE);
							if (data.getStringExtra("frameno") != null && !"".equals(data.getStringExtra("frameno"))) {
								activity_frameno_edit.setText(data.getStringExtra("frameno"));
							} else {
								if (Frameno.equals("100")) {
									activity_frameno_edit.setHint("请输入完整的车架号");
								} else {
									activity_frameno_edit.setHint("请输入车架号后" + Frameno + "位");
								}
							}
						}
					}

					// setText with a null "add" leaves the city field empty, so selectButton then
					// stops at its first check.
					edit_peccancy_selectadd.setText(add);
					activtiy_select_peccancy_button.setText(lsprefix);
				}
				break;
			// A missing "Code" sets code to null, which selectButton replaces with "02".
			case 2:
				if (data != null) {
					code = data.getStringExtra("Code");
					String name = data.getStringExtra("Name");
					activity_car_type_edit.setText(name);
				}

				break;
		}
	}
	@OnClick(R.id.activity_car_type_edit)
	void activity_car_type_edit(View v){
		Intent intent=new Intent(this, SelectCarNumberActivity.class);
		SelectPeccancyActivity.this.startActivityForResult(intent, 2);
	}

	@OnClick(R.id.activtiy_peccancy_select_button)
	void selectButton(View v){
		if(edit_peccancy_selectadd.getText().toString().equals("")){
			Toast.makeText(getApplicationContext(), "请选择查询地点", Toast.LENGTH_LONG).show();
			return;
		}
		if(activity_car_number_edit_text.getText().toString().trim().equals("")){
			Toast.makeText(getApplicationContext(), "请输入车牌号码", Toast.LENGTH_LONG).show();
			return;
		}
		if(code==null)code="02";
		if(activity_peccancy_engineno_linearlayout.getVisibility()==View.VISIBLE&&activity_engine_edit.getText().toString().trim().equals("")){
			Toast.makeText(getApplicationContext(), "请输入发动机号", Toast.LENGTH_LONG).show();
			return;
		}
		if(activity_peccancy_frameno_linearlayout.getVisibility()==View.VISIBLE&&activity_frameno_edit.getText().toString().trim().equals("")){
			Toast.makeText(getApplicationContext(), "请输入车架号", Toast.LENGTH_LONG).show();
			return;
		}
		// A new non-cancelable spinner per submit blocks the screen until either callback
		// dismisses it. Its content view is replaced after show.
		progressDialogs = new ProgressDialog(this);
		progressDialogs.setIndeterminate(true);
		progressDialogs.setCancelable(false);
		progressDialogs.show();

		progressDialogs.setContentView(R.layout.layout_my_progress);
		RequestParams requestParams = new RequestParams();
		requestParams.put("user_id", preferences.getString("user_id", null));
		// 车牌号前缀
		requestParams.put("lsprefix",activtiy_select_peccancy_button.getText().toString());
		// 车辆所属城市编号
		requestParams.put("carorg", carorg);
		// 车辆所属城市名称
		requestParams.put("carorg_name", edit_peccancy_selectadd.getText().toString());
		// 车辆类型
		requestParams.put("lstype", code);
		// 车辆类型简称
		requestParams.put("lstype_name", activity_car_type_edit.getText().toString());
		// 车辆发动机号
		requestParams.put("engineno", activity_engine_edit.getText().toString());
		// The engine and frame values are each sent under two keys.
		requestParams.put("engineno_num", activity_engine_edit.getText().toString());
		requestParams.put("frameno_num", activity_frameno_edit.getText().toString());
		// 车架号
		requestParams.put("frameno", activity_frameno_edit.getText().toString());
		// 车牌号码
		requestParams.put("lsnum", activity_car_number_edit_text.getText().toString());
		System.out.println("result:1:"+requestParams.toString());
		// Status "0" with a "list" array opens SelectResultActivity, passing the whole result
		// object as "msg" and the top-level msg as "messege". Status "0" without a list shows the
		// message dialog. Any other status toasts msg. A missing "result" throws and ends in the
		// generic error toast.
		HttpUtil.post(Config.jisu_query, requestParams, new AsyncHttpResponseHandler() {

			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (progressDialogs != null) progressDialogs.dismiss();
				try {
					System.out.println("result:000::"+new String(responseBody));
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					if("0".equals(jsonObject.optString("status"))){//成功
						if(jsonObject.getJSONObject("result").optJSONArray("list")!=null){
							Intent intent = new Intent(SelectPeccancyActivity.this,SelectResultActivity.class);
							intent.putExtra("msg",jsonObject.optString("result"));
							intent.putExtra("messege", jsonObject.optString("msg"));
							startActivity(intent);
						}else{
							// setContentView and the findViewById calls come after show, so the
							// dialog's layout is in place before its views are looked up.
							progressDialog.show();
							progressDialog.setContentView(R.layout.dialog_sucess);
							progressDialog.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									progressDialog.dismiss();
								}
							});
							((TextView)progressDialog.findViewById(R.id.tv_msg)).setText(jsonObject.getString("msg"));
						}
					}else{
						Toast.makeText(getApplicationContext(), jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.toastErrorHttp(getApplicationContext());
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				// Network failure also dismisses the spinner first so the screen is not left
				// blocked.
				if (progressDialogs != null) progressDialogs.dismiss();
				ToastUtils.toastErrorHttp(getApplicationContext());
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any dialog still showing so it does not outlive the activity's window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (progressDialogs != null && progressDialogs.isShowing()) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}
	// 生成车牌号前缀选择弹窗
	private void showPopWindow(final Context context, View v) {
		// Inflated with no parent. The size comes from the PopupWindow: full width and content
		// height.
		View vPopWindow = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_view, null);
		popWindow = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mProvince = (WheelView) vPopWindow.findViewById(R.id.id_province);
		mCity = (WheelView) vPopWindow.findViewById(R.id.id_city);
		mCity.setVisibility(View.GONE);
		mProvince.setBackgroundColor(getResources().getColor(R.color.white));
		// The popup is shown by initDatas' callback. That callback runs on the main thread after
		// this method returns, so both button listeners below are set before the popup can appear.
		initDatas(v);
		TextView tv_exit = (TextView) vPopWindow.findViewById(R.id.tv_exit);
		TextView tv_yes = (TextView) vPopWindow.findViewById(R.id.tv_yes);
		tv_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});
		// Closes the popup before writing the prefix onto the button.
		tv_yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popWindow.dismiss();
				// The wheel position indexes platePrefixes, which was filled by the same response that
				// made the popup visible.
				activtiy_select_peccancy_button.setText(platePrefixes[mProvince.getCurrentItem()]);
			}
		});
	}
}
