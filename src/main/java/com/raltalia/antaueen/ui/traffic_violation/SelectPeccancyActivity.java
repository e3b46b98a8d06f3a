/*
 * Shows a form for a traffic violation lookup: the user picks a query location, a plate prefix and
 * a vehicle type, types the plate, engine and frame numbers, then submits the query. onCreate
 * loads a banner image and, through initDatas, the plate prefix list that feeds the prefix popup.
 * Picker screens started with request codes 1 and 2 return their choices to onActivityResult. It
 * fills the fields, stores carorg and code, and shows or hides the engine and frame rows from the
 * returned Engineno and Frameno values. selectButton checks the visible fields and posts them, and
 * a status "0" reply with a result list opens SelectResultActivity.
 */
package com.raltalia.antaueen.ui.traffic_violation;

import android.app.Activity;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.ui.common.LoadingDialog.LoadingDialog;
import com.raltalia.antaueen.ui.common.ToastUtils;
import com.raltalia.antaueen.ui.personal.ListViewSelectActivity;
import com.raltalia.antaueen.ui.view.NumberPickerView;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.util.AllCapTransformationMethod;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectPeccancyActivity extends Activity{
	@BindView(R.id.History_record) TextView History_record;
	@BindView(R.id.activity_peccancy_engineno_linearlayout) LinearLayout activity_peccancy_engineno_linearlayout;
	@BindView(R.id.activity_peccancy_frameno_linearlayout) LinearLayout activity_peccancy_frameno_linearlayout;
	@BindView(R.id.edit_peccancy_selectadd) EditText edit_peccancy_selectadd;
	@BindView(R.id.activity_car_number_edit_text) EditText activity_car_number_edit_text;
	@BindView(R.id.activtiy_select_peccancy_button) Button activtiy_select_peccancy_button;
	@BindView(R.id.activity_engine_edit) EditText activity_engine_edit;
	@BindView(R.id.activity_car_type_edit) EditText activity_car_type_edit;
	@BindView(R.id.activtiy_peccancy_select_button) Button activtiy_peccancy_select_button;
	@BindView(R.id.activity_frameno_edit) EditText activity_frameno_edit;
	@BindView(R.id.iv_back) ImageView iv_back;
	/**
	 * Not bound by ButterKnife; looked up by id in onCreate and filled by the banner request.
	 */
	ImageView bannerImage;
	private NumberPickerView mProvince;
    PopupWindow popWindow;
    String[] platePrefixes;
    LoadingDialog loadingDialog;
    SharedPreferences preferences;
    /**
     * Prefix highlighted in the popup wheel; written to the prefix button only when the user
     * confirms.
     */
    String currLocation;
    /**
     * Engineno and Frameno come from picker results. "0" or empty hides the row, "100" asks for
     * the full number, and any other value appears in a hint asking for that many trailing
     * characters.
     */
    String Engineno;
    String Frameno;
    /**
     * Sent as lstype. It starts empty, but a result without the extra sets it to null, which
     * selectButton replaces with "02".
     */
    String code = "";
    /**
     * Sent as the carorg parameter; only request code 1 results set it.
     */
    String carorg;
    /**
     * Trimmed plate text saved before each edit, restored when the plate grows past six
     * characters.
     */
    String plateBeforeChange;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_peccancy);
		PushAgent.getInstance(getApplicationContext()).onAppStart();  // 启动太用户统计
		// Must follow setContentView, since binding looks up views in the inflated layout.
		ButterKnife.bind(this);
		bannerImage = (ImageView) findViewById(R.id.rl);
		// Same view ButterKnife already bound; the binder gives it no listener, so the prefix
		// popup is wired here.
		activtiy_select_peccancy_button = (Button) findViewById(R.id.activtiy_select_peccancy_button);
		activtiy_select_peccancy_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // 隐藏虚拟键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(activity_car_number_edit_text.getWindowToken(), 0);
			    showPopWindow(getApplicationContext(), v);
			}
		});
		activity_engine_edit.setTransformationMethod(new AllCapTransformationMethod());
		activity_car_number_edit_text.setTransformationMethod(new AllCapTransformationMethod());
		activity_car_number_edit_text.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Example: typing a seventh character makes the trimmed length 7, so the text
				// reverts to the value saved in beforeTextChanged. The setText call runs this
				// watcher again with the restored text.
				if (s.toString().trim().length()>6) {
					activity_car_number_edit_text.setText(plateBeforeChange);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				plateBeforeChange = s.toString().trim();
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		preferences = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
		loadingDialog = new LoadingDialog(this);
		String url="http://api.banner-host.example/index.php/AppjsonPublic/banner_set/type/0";
		// Runs alongside initDatas. Only a reply with a non-empty url loads an image; a missing
		// url key throws and is caught, and a failure leaves bannerImage unchanged.
		HttpUtil.get(url, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				System.out.println("resultCode:"+new String(responseBody));
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					if (!"".equals(jsonObject.getString("url"))) {
						BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
						bitmapUtils.display(bannerImage, jsonObject.optString("url"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
		});
		initDatas();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics library can mark when this screen is in
		// the foreground.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 获取车牌前缀列表
	 */
	private void initDatas() {
		// Shown here and closed by the success or failure handler below.
		loadingDialog.show();
		HttpUtil.post(Config.CarInformation,null, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject object = new JSONObject(new String(responseBody));
					System.out.println("result:-=-=-=:"+new String(responseBody));
					// A reply without a status key leaves platePrefixes unchanged and only closes
					// the dialog.
					if (object.has("status")) {
						if (object.getString("status").equals("0")) {
							JSONObject result = object.getJSONObject("result");
							JSONArray jsonArray = result.getJSONArray("data");
							// platePrefixes stays null until a status "0" reply arrives, and showPopWindow
							// returns without showing anything while it is null.
							platePrefixes = new String[jsonArray.length()];
							for (int i = 0; i < platePrefixes.length; i++) {
								JSONObject prefixItem = jsonArray.getJSONObject(i);
								platePrefixes[i] = prefixItem.getString("lsprefix");
							}
						}else {
							// Any status other than "0" shows the server's msg, and the prefix
							// list is not updated.
							Toast.makeText(SelectPeccancyActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					}
					
					if (loadingDialog != null) loadingDialog.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}
		});
	}
	/**
	 * 弹出车牌前缀选择框
	 * @param context
	 * @param parent
	 */
	private void showPopWindow(Context context, View parent) {
		// 前缀列表尚未加载成功
		if (platePrefixes == null) {
			return;
		}
	    // Inflated with no parent; the PopupWindow below sizes it with WRAP_CONTENT.
	    View vPopWindow = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_view, null);
        popWindow = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with focusable and outside-touchable lets a tap outside
        // the popup or the back key dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        mProvince = (NumberPickerView) vPopWindow.findViewById(R.id.npv_wheel_location);
        mProvince.setDisplayedValues(platePrefixes);
        // Picker values are indexes 0..length-1 into platePrefixes, which onValueChange uses to read the
        // chosen prefix.
        mProvince.setMaxValue(platePrefixes.length - 1);
        mProvince.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                Logger.d(oldVal+ "  " + newVal);
                // currLocation changes only when the wheel moves. Confirming without a move writes
                // the first item, set when the popup opens.
                currLocation = platePrefixes[newVal];
            }});
        // An empty prefix list leaves currLocation null.
        currLocation = platePrefixes.length > 0 ? platePrefixes[0] : null;
        
        // Every way the popup closes (cancel, confirm or an outside tap) passes through here, so
        // the window dimming set below is always undone.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha=1.0f;
                getWindow().setAttributes(lp);
            }});
        
        // Dims the activity window to 0.6 while the popup is open.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha=0.6f;
        getWindow().setAttributes(lp);
        
        TextView tv_exit = (TextView) vPopWindow.findViewById(R.id.tv_exit);
        TextView tv_yes = (TextView) vPopWindow.findViewById(R.id.tv_yes);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        
        tv_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first fires onDismiss, which restores the window alpha before the
				// button label changes.
				popWindow.dismiss();
				activtiy_select_peccancy_button.setText(currLocation);
			}
		});
        // Centered, then shifted up by the height UIUtil.getVirtuakeyHight returns.
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, -UIUtil.getVirtuakeyHight(this));
	}
	
	/**
	 * 查询记录
	 * @param view
	 */
	@OnClick(R.id.History_record)
	void History_record(View view){
		Intent intent = new Intent(SelectPeccancyActivity.this,PeccancyHistoryRecordActivity.class);
		// user_id is null when none was saved in the userinfo preferences.
		intent.putExtra("user_id", preferences.getString("user_id", null));
		// Request code 1 is shared with edit_peccancy_selectadd, so onActivityResult treats a
		// history result exactly like a location result and reads the same extras.
		startActivityForResult(intent, 1);
	}
	
	@OnClick(R.id.iv_back)
	void iv_back(View view){
		finish();
	}
	/**
	 * 选择地址
	 * @param view
	 */
	@OnClick(R.id.edit_peccancy_selectadd)
	void edit_peccancy_selectadd(View view){
		Intent intent = new Intent(SelectPeccancyActivity.this, ListViewSelectActivity.class);
		startActivityForResult(intent, 1);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a null data intent, leaves the form unchanged.
		switch (requestCode) {
		case 1:
			if (data != null) {
				String add = data.getStringExtra("add");
				String lsprefix = data.getStringExtra("abbreviation");
				// The "name" extra is read and its value discarded.
				data.getStringExtra("name");
				String lsnumn = data.getStringExtra("lsnum");
				String lstype_name = data.getStringExtra("lstype_name");
				carorg = data.getStringExtra("add_carog");
				// Overwritten even when the extra is missing; a null code is replaced with "02"
				// when the query is sent.
				code = data.getStringExtra("lstype");
				if (lstype_name !=null && !"".equals(lstype_name)) {
					activity_car_type_edit.setText(lstype_name);
				}
				if (lsnumn !=null && !"".equals(lsnumn)) {
					activity_car_number_edit_text.setText(lsnumn);
				}
				// Type 1 reads the lowercase keys and type 2 the capitalized ones; any other type
				// keeps the previous Engineno and Frameno.
				if (data.getIntExtra("type", 0) == 1) {
					Engineno = data.getStringExtra("engineno");
					Frameno = data.getStringExtra("frameno");
				}else if (data.getIntExtra("type", 0) == 2) {
					Engineno = data.getStringExtra("Engineno");
					Frameno = data.getStringExtra("Frameno");
				}
				System.out.println("result:Engineno:"+Engineno+"Frameno:"+Frameno);
				if (Engineno != null) {
					if (Engineno.equals("0") || "".equals(Engineno)) {
						activity_peccancy_engineno_linearlayout.setVisibility(View.GONE);
					}else {
						activity_peccancy_engineno_linearlayout.setVisibility(View.VISIBLE);
						// The field text comes only from the lowercase "engineno" extra. Under
						// type 1 that is the value just read into Engineno, so the field gets that
						// text instead of a hint.
						if (data.getStringExtra("engineno")!=null && !"".equals(data.getStringExtra("engineno"))) {
							activity_engine_edit.setText(data.getStringExtra("engineno"));
						} else {
							if (!Engineno.equals("100")) {
								// Example: Engineno "6" sets a hint asking for the last 6
								// characters of the engine number.
								activity_engine_edit.setHint("请输入发动机号后"+Engineno+"位");
							}else {
								activity_engine_edit.setHint("请输入完整的发动机号");
							}
						}
					}
				}
				if (Frameno != null) {
					if (Frameno.equals("0") || "".equals(Frameno)) {
						activity_peccancy_frameno_linearlayout.setVisibility(View.GONE);
					}else {
						activity_peccancy_frameno_linearlayout.setVisibility(View.VISIBLE);
						if (data.getStringExtra("frameno")!=null && !"".equals(data.getStringExtra("frameno"))) {
							activity_frameno_edit.setText(data.getStringExtra("frameno"));
						}else {
							// Same rule as the engine row: "100" asks for the full frame number,
							// and other values give the trailing count.
							if (Frameno.equals("100")) {
								activity_frameno_edit.setHint("请输入完整的车架号");
							}else {
								activity_frameno_edit.setHint("请输入车架号后"+Frameno+"位");
							}
						} 
					}
				}
				// Set without a null check, so a result lacking "add" empties the location field.
				edit_peccancy_selectadd.setText(add);
				activtiy_select_peccancy_button.setText(lsprefix);
			}
			break;
		case 2:
			if (data != null) {
				// Request code 2 comes from SelectCarNumberActivity, which returns the type as
				// Code and Name.
				code = data.getStringExtra("Code");
				activity_car_type_edit.setText(data.getStringExtra("Name"));
			}
			break;
		default:
			break;
		}
	}
	
	@OnClick(R.id.activity_car_type_edit)
	void activity_car_type_edit(View view){
		Intent intent = new Intent(SelectPeccancyActivity.this,SelectCarNumberActivity.class);
		// The result lands in case 2 of onActivityResult.
		startActivityForResult(intent, 2);
	}
	
	/**
	 * 查询按钮
	 * @param view
	 */
	@OnClick(R.id.activtiy_peccancy_select_button)
	void selectButton(View view){
		// Checks run in order (location, plate, engine, frame) and only the first failure is
		// shown.
		if (edit_peccancy_selectadd.getText().toString().equals("")) {
			Toast.makeText(getApplicationContext(), "请选择查询地点", Toast.LENGTH_LONG).show();
		}else if (activity_car_number_edit_text.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(), "请输入车牌号码", Toast.LENGTH_LONG).show();
		}else {
			// Defaulted here, before the engine and frame checks, so the default stays even if one
			// of them then fails.
			if (code == null) {
				code = "02";
			}
			// Engine and frame numbers are required only when their rows are shown.
			if (activity_peccancy_engineno_linearlayout.getVisibility() == View.VISIBLE && activity_engine_edit.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(), "请输入发动机号", Toast.LENGTH_LONG).show();
			}else if (activity_peccancy_frameno_linearlayout.getVisibility() == View.VISIBLE && activity_frameno_edit.getText().toString().trim().equals("")) {
				Toast.makeText(getApplicationContext(), "请输入车架号", Toast.LENGTH_LONG).show();
			}else {
				// Shown only after every check passes; both reply handlers close it.
				loadingDialog.show();
				RequestParams params = new RequestParams();
				params.put("user_id", preferences.getString("user_id", null));
				// The prefix is read from the button label, which the popup or a request code 1
				// result sets.
				params.put("lsprefix", activtiy_select_peccancy_button.getText().toString());
				params.put("carorg", carorg);
				params.put("carorg_name", edit_peccancy_selectadd.getText().toString());
				params.put("lstype", code);
				params.put("lstype_name", activity_car_type_edit.getText().toString());
				// All fields are sent even when their rows are hidden; engineno and engineno_num
				// carry the same text, and so do frameno_num and frameno.
				params.put("engineno", activity_engine_edit.getText().toString());
				params.put("engineno_num", activity_engine_edit.getText().toString());
				params.put("frameno_num", activity_frameno_edit.getText().toString());
				params.put("frameno", activity_frameno_edit.getText().toString());
				params.put("lsnum", activity_car_number_edit_text.getText().toString());
				System.out.println("result:1:"+params.toString());
				HttpUtil.post(Config.jisu_query, params, new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// Closed before parsing, so it is gone even when the reply is not valid
						// JSON.
						if (loadingDialog != null) loadingDialog.dismiss();
						try {
							System.out.println("result:000::"+new String(responseBody));
							JSONObject object = new JSONObject(new String(responseBody));
							// The result screen opens only for status "0" with a result.list
							// array. A missing "result" object throws and is caught, and the
							// common error message is shown.
							if ("0".equals(object.optString("status"))) {
								JSONArray array = object.getJSONObject("result").optJSONArray("list");
								if (array!=null) {
									Intent intent = new Intent(SelectPeccancyActivity.this,SelectResultActivity.class);
									// Passes the whole result object as text under "msg" and the
									// server message under "messege".
									intent.putExtra("msg", object.optString("result"));
									intent.putExtra("messege", object.optString("msg"));
									startActivity(intent);
								}
							}else {
								// A non-zero status shows the server's msg. A status "0" reply
								// without a list array shows nothing.
								Toast.makeText(getApplicationContext(), object.optString("msg"), Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.toastErrorHttp(getApplicationContext());
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						if (loadingDialog != null) loadingDialog.dismiss();
						ToastUtils.toastErrorHttp(getApplicationContext());
					}
				});
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a dialog that is still open when the activity ends. The reply handlers check
		// loadingDialog for null because it may be cleared here.
		if (loadingDialog!=null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
}
