/*
 * Drives a vehicle query screen with two input modes: attach a photo (bottom panel one) or type a
 * VIN (bottom panel two). Either mode then takes a brand, an optional ticket discount and a
 * remark, and hands off to the carMaintenance confirm dialogs. Brand fields (id, name, price,
 * status, hint, isEngine) are shared state. The VIN lookup in the text watcher fills them, and so
 * does the brand picker result routed through onParentActivityResult, which also handles gallery,
 * camera and ticket results by request code. IntView and init must run before any click, because
 * they create the views, the popup and the three broadcast receivers that onDestroy later
 * unregisters.
 */
package com.raltalia.antaueen.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.method.DialerKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.Presenter.ICarMaintenance;
import com.raltalia.antaueen.Presenter.impl.CarMaintenanceImapl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.record.BrandActivity;
import com.raltalia.antaueen.ui.common.ChongActivity;
import com.raltalia.antaueen.activity.FindActivity;
import com.raltalia.antaueen.util.KeyboardUtil;
import com.raltalia.antaueen.util.AllCapTransformationMethod;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.inquiry.SelectAntStampActivity;
import com.raltalia.antaueen.info.InsuranceInfo;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.ui.common.StatedFragment;
import com.raltalia.antaueen.util.EditUtils;
import com.raltalia.antaueen.util.FragmentUtils;
import com.raltalia.antaueen.util.Utility;
import com.raltalia.antaueen.view.BaseTool;
import com.raltalia.antaueen.view.MyEditTexts;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版拍照查询
 */
public class NewImageTextFragment extends StatedFragment implements OnClickListener{
	/**
	 * Root of the inflated layout; IntView finds every child widget through it, so it must be
	 * assigned before IntView runs.
	 */
	View view;
	int Screeheight;
	int Screenwith;
	int width;
	/**
	 * Action string that triggers a ticket refresh in broadcastReceiver; IntView registers that
	 * receiver with this action as its only filter.
	 */
	final static public String update_mayiquan="com.raltalia.update.imgage";

	/**
	 * The two bottom panels; the mode switches show one and hide the other, and many branches pick
	 * which duplicated widget to update by testing which panel is visible.
	 */
	LinearLayout image_text_bottm_one,image_text_bottm_two;
	LinearLayout ll_mayiquans,ll_mayiquan;
	/**
	 * price_text lives in panel two and price_texts in panel one; both are found by the same view
	 * id, searched within their own panel.
	 */
	TextView price_text,price_texts;//输入品牌
	BitmapUtils utils;
	Button inquire_btn_ok,inquire_btn_image_vin,inquire_btn_image_vins,inquire_btn_mayi,inquire_btn_selest;
	/**
	 * tv_mayiquan sits in panel one and tv_mayiquans in panel two; every ticket update writes the
	 * same text to both.
	 */
	TextView image_text,tv_qiehuans,tv_qiehuan,tv_mayiquans,tv_mayiquan;
	/**
	 * key and user_id come from the "userinfo" preferences; hint comes from the brand data and is
	 * shown instead of submitting when status is "0".
	 */
	String hint,key,user_id;
	/**
	 * Overlay text view that IntView adds straight to the window manager; onDestroyView removes it
	 * again.
	 */
	TextView mDialogText;
	ProgressDialog progressDialog;
	private WindowManager mWindowManager;
	BitmapDisplayConfig config;
	List<InsuranceInfo> list_insurance;
	ImageView iv_banner;
	


	/**
	 * The "userinfo" preferences. They also supply the "homes" flag read in Receiver_cm and are
	 * passed on to Utility.setType for the banner tap.
	 */
	SharedPreferences preferences;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// IntView runs before the view is returned, so every widget field is set once the host can
		// interact with the fragment.
		view = inflater.inflate(R.layout.new_image_text_fragment, null);
		IntView();
		return view;
	}
	public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight){
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) width)/ newWidth;
		float scaleHeight = ((float) height)/newHeight;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, 0.5f);
		// 得到新的图片
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}
	/**
	 * Wires the whole screen: banner request, three broadcast receivers, the custom VIN keyboard,
	 * the input filters, the overlay and the VIN watcher that looks up the brand and ticket. It
	 * ends by calling init to build the photo popup, which every popup-opening click needs.
	 */
	private void IntView() {
		preferences=getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		iv_banner=(ImageView) view.findViewById(R.id.iv_banner);
		// Banner request. On success the image is shown only when chaxun_url is present and
		// non-empty. A failure leaves the banner's visibility as the layout set it.
		HttpUtil.post(Config.Image_banner, null, new AsyncHttpResponseHandler (){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] response) {
				try {
					final JSONObject jsonObject=new JSONObject(new String(response));
					// The key test is a substring search on the serialized JSON, so the key text
					// appearing anywhere passes; optString then returns "" for a missing key, and
					// the else branch hides the banner.
					if(jsonObject!=null&&jsonObject.toString().indexOf("chaxun_url")!=-1){
						if(!"".equals(jsonObject.optString("chaxun_url"))){
							iv_banner.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(jsonObject.optString("chaxun_url"),iv_banner);
							iv_banner.setOnClickListener(new android.view.View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// A banner tap forwards chaxun_type, chaxun_picUrl and
									// chaxun_title to Utility.setType, together with the home
									// activity reference and the preferences.
									Utility.setType(jsonObject.optString("chaxun_type"), NewHomeActivity.activity,jsonObject.optString("chaxun_picUrl"),jsonObject.optString("chaxun_title"),preferences);									
								}
							});
						}else{
							
							iv_banner.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] errorResponse, Throwable error) {
				
			}
		});
		// Registered here and unregistered in onDestroy, so each IntView call must be matched by
		// one onDestroy.
		IntentFilter filters = new IntentFilter(update_mayiquan);			
		getActivity().registerReceiver(broadcastReceiver,filters);	
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE) ;
		// Screen width in pixels; createFramedPhoto uses it as the preview width so the photo
		// spans the display.
		width = wm.getDefaultDisplay().getWidth();
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// If IntView already ran on this instance, the earlier Receiver_cm is unregistered first.
		// That keeps a single registration, which is the one onDestroy removes.
		if (receiver_cm != null) {
			getActivity().unregisterReceiver(receiver_cm);
		}
		receiver_cm = new Receiver_cm();
		IntentFilter filters_cm = new IntentFilter();
		filters_cm.addAction("com.raltalia.antaueens");
		getActivity().registerReceiver(receiver_cm, filters_cm);
		tv=(TextView) view.findViewById(R.id.tv);
		
		// Any "com.raltalia.key_action" broadcast closes the custom keyboard through
		// broad_receiver.
		IntentFilter filter = new IntentFilter("com.raltalia.key_action");
		getActivity().registerReceiver(broad_receiver, filter);
		iv_fadongji=(ImageView)view.findViewById(R.id.iv_fadongji);
		tv_qiehuan=(TextView) view.findViewById(R.id.tv_qiehuan);
		tv_qiehuan.setOnClickListener(this);
		image_text=(TextView) view.findViewById(R.id.image_text);
		image_text_bottm_one=(LinearLayout) view.findViewById(R.id.new_image_text_bottm_one);
		image_text_bottm_two=(LinearLayout) view.findViewById(R.id.new_image_text_bottm_two);
		// The brand rows are looked up inside their own panels: inquire_ll_brands belongs to panel
		// one and inquire_ll_brand to panel two.
		inquire_ll_brands=(LinearLayout) image_text_bottm_one.findViewById(R.id.inquire_ll_brands);
		inquire_ll_brands.setOnClickListener(this);
		inquire_ll_brand=(LinearLayout) image_text_bottm_two.findViewById(R.id.inquire_ll_brand);
		inquire_ll_brand.setOnClickListener(this);
		tv_mayiquan=(TextView) image_text_bottm_one.findViewById(R.id.tv_mayiquan);
		ll_mayiquan=(LinearLayout) image_text_bottm_one.findViewById(R.id.ll_mayiquan);
		ll_mayiquan.setOnClickListener(this);
		tv_mayiquans=(TextView) image_text_bottm_two.findViewById(R.id.tv_mayiquans);
		ll_mayiquans=(LinearLayout) image_text_bottm_two.findViewById(R.id.ll_mayiquans);
		ll_mayiquans.setOnClickListener(this);
		inquire_remark=(EditText) image_text_bottm_two.findViewById(R.id.inquire_remark);
		price_text=(TextView) image_text_bottm_two.findViewById(R.id.price_text);
		inquire_remarks=(EditText) image_text_bottm_one.findViewById(R.id.inquire_remarks);
		price_texts=(TextView) image_text_bottm_one.findViewById(R.id.price_text);
		
		image_text_vin_fadong=(EditText) view.findViewById(R.id.image_text_vin_fadong);
		imm.hideSoftInputFromWindow(image_text_vin_fadong.getWindowToken(),0);
		
		image_text_vin_edit=(MyEditTexts) view.findViewById(R.id.image_text_vin_edit);
		// Touching the VIN field suppresses the system keyboard and shows the custom KeyboardUtil
		// instead. On API 10 and below the input type is set to none. On newer APIs the window's
		// soft input mode is forced hidden, and setShowSoftInputOnFocus(false) is invoked through
		// reflection.
		image_text_vin_edit.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (android.os.Build.VERSION.SDK_INT <= 10) {  
					image_text_vin_edit.setInputType(InputType.TYPE_NULL); 
				}else {  
					NewImageTextFragment.this.getActivity().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
					try {
						Class<EditText> cls = EditText.class;  
						Method setShowSoftInputOnFocus;
						// Reflection looks up the public method by name; any failure is only
						// printed, so the system keyboard may then appear next to the custom one.
						setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
						setShowSoftInputOnFocus.setAccessible(true);  
						setShowSoftInputOnFocus.invoke(image_text_vin_edit, false);
					} catch (Exception e) {  
						e.printStackTrace();  
					}  
				}
				// Created lazily and reused. Several hide paths null it, so the next touch builds
				// a fresh instance bound to the VIN field.
				if (keyboardUtil == null) {
					keyboardUtil = new KeyboardUtil(getActivity(), ExampleApplication.getContextObject(),image_text_vin_edit);
				}
				imm.hideSoftInputFromWindow(image_text_vin_fadong.getWindowToken(),0);
				tv.setVisibility(View.VISIBLE);
				keyboardUtil.showKeyboard();
				// Returning false lets the EditText still process the touch, so focus and cursor
				// placement keep working.
				return false;
			}
		});
		// DialerKeyListener drops every typed character that is not in the login_only_can_input
		// string resource, so the VIN field accepts only that character set from the keyboard.
		image_text_vin_edit.setKeyListener(new DialerKeyListener() {

			@Override
			protected char[] getAcceptedChars() {
				return getStringData(R.string.login_only_can_input).toCharArray();
			}

			@Override
			public int getInputType() {
				return InputType.TYPE_TEXT_VARIATION_PASSWORD;
			}
		});
		line=view.findViewById(R.id.line);
		// A transformation method only changes what is displayed, so the stored text keeps its
		// case; that is why the submit paths call toUpperCase on the engine number.
		image_text_vin_fadong.setTransformationMethod(new AllCapTransformationMethod());
		// The engine-number field accepts only the characters listed in the edit_digsts string
		// resource.
		image_text_vin_fadong.setKeyListener(new DialerKeyListener() {

			@Override
			protected char[] getAcceptedChars() {
				return getStringData(R.string.edit_digsts).toCharArray();
			}

			@Override
			public int getInputType() {
				return InputType.TYPE_TEXT_VARIATION_PASSWORD;
			}
		});
		inquire_btn_selest=(Button) view.findViewById(R.id.inquire_btn_selest);
		inquire_btn_selest.setOnClickListener(this);
		inquire_btn_image_vin=(Button) view.findViewById(R.id.inquire_btn_image_vin);
		inquire_btn_image_vin.setOnClickListener(this);
		iv_qiehuan=(ImageView) view.findViewById(R.id.iv_qiehuan);
		// This popup trigger first closes the custom keyboard and hides the VIN button. Only the
		// camera, gallery and cancel choices remain, unlike the other triggers, which show
		// pop_btn_vin.
		iv_qiehuan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (keyboardUtil != null) {
					if (keyboardUtil.isShow()) {
						keyboardUtil.hideKeyboard();
						tv.setVisibility(View.GONE);
						keyboardUtil = null;
					}
				}
				pop_btn_vin.setVisibility(View.GONE);
				popupWindow.showAtLocation(arg0, Gravity.CENTER, 0, 0);	
				imm.hideSoftInputFromWindow(inquire_remark.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(inquire_remarks.getWindowToken(), 0);
			}
		});
		tv_qiehuans=(TextView) view.findViewById(R.id.tv_qiehuans);
		tv_qiehuans.setOnClickListener(this);
		inquire_btn_image_vins=(Button) view.findViewById(R.id.inquire_btn_image_vins);
		inquire_btn_image_vins.setOnClickListener(this);
		inquire_img=(ImageView) view.findViewById(R.id.inquire_img);
		inquire_img.setOnClickListener(this);
		inquire_btn_ok=(Button) view.findViewById(R.id.inquire_btn_ok);
		inquire_btn_ok.setOnClickListener(this);
		inquire_remarks.clearFocus();
		inquire_remark.clearFocus();
		image_text.setOnClickListener(this);
		// The overlay window is neither focusable nor touchable, so it never takes input from the
		// screen beneath it, and it starts invisible.
		mDialogText = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		// A view added here must be removed with removeView before the activity goes away;
		// onDestroyView does this.
		mWindowManager.addView(mDialogText, lp);
		user_id = preferences.getString("user_id", "");
		key = preferences.getString("key", "");
		list_insurance=new ArrayList<InsuranceInfo>();
		utils=new BitmapUtils(getActivity());
		config=new BitmapDisplayConfig();
		config.setLoadingDrawable(new BitmapDrawable());
		config.setLoadFailedDrawable(new BitmapDrawable());
		// Read from the host activity's intent, defaulting to 0. The value 1 only changes the
		// missing-photo toast to ask for a different photo.
		activitycode = getActivity().getIntent().getIntExtra("activitycode",0);
		// Builds popupWindow and pop_btn_vin; the click handlers below dereference both without
		// null checks.
		init();
		
		//设置输入框
		EditUtils editUtils = new EditUtils();
		editUtils.textWatcher(image_text_vin_edit,getActivity());
		
		// Uppercase is only displayed; the watcher uppercases the text itself before sending it.
		image_text_vin_edit.setTransformationMethod(new AllCapTransformationMethod());
		image_text_vin_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(final Editable s) {
				System.out.println("check:"+s.toString().toUpperCase()+"=="+Config.CHECK_VIN);
				// At 17 characters the brand row of the visible panel appears at once, before any
				// network reply.
				if (s.length()==17) {
					if(image_text_bottm_two.getVisibility()==View.VISIBLE){
						inquire_ll_brand.setVisibility(View.VISIBLE);
					}else{
						inquire_ll_brands.setVisibility(View.VISIBLE);
					}
				} 
				// The lookup fires at exactly 3 or 17 characters. Typing "ABC" sends vin=ABC;
				// lengths 4 to 16 send nothing.
				if(s.length() == 17 || s.length() == 3)
				 {
					 RequestParams params1 = new RequestParams();
					 params1.put("vin", s.toString().toUpperCase());
					 params1.put("is_text", "0");
					 params1.put("user_id", user_id);
					   HttpUtil.post("http://api.app.example/index.php?s=appjson/queryByVin", params1, new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
								System.out.println("check:"+new String(arg2));
								try {
									final JSONObject jsonObject=new JSONObject(new String(arg2));
									// Only code "200" overwrites the shared brand fields. Other
									// codes leave the previous brand in place, yet the ticket
									// handling below still runs.
									if(jsonObject.getString("code").equals("200")){
										if(image_text_bottm_two.getVisibility()==View.VISIBLE){
											inquire_ll_brand.setVisibility(View.VISIBLE);
										}else{
											inquire_ll_brands.setVisibility(View.VISIBLE);
										}
										JSONObject json_brand=jsonObject.getJSONObject("brand");
											id=json_brand.getString("id");
											name=json_brand.getString("name");
											price=json_brand.getString("query_price");
											status=json_brand.getString("status");
											hint=json_brand.getString("hint");
											model_name=json_brand.getString("model_name");
											carName=json_brand.getString("name");
											standard=json_brand.getString("emissions_standards");
											System.out.println("result:status:"+status);
											// An is_engine of "1" shows the engine field. It is
											// cleared only when it was hidden before, so a number
											// typed into an already visible field survives
											// repeated lookups.
											if("1".equals(json_brand.getString("is_engine"))){
												if(image_text_vin_fadong.getVisibility()!=View.VISIBLE){
													image_text_vin_fadong.setText("");
												}
												image_text_vin_fadong.setVisibility(View.VISIBLE);
											}else{
												image_text_vin_fadong.setVisibility(View.GONE);
											}

											isEngine=json_brand.getString("is_engine");
											System.out.println("code:"+isEngine);
											System.out.println("name:"+name+"==price:"+price);
											if(image_text_bottm_two.getVisibility()==View.VISIBLE){
												// The label is written only when status is not "0"
												// and hint lacks the fixed phrase checked here;
												// otherwise it keeps its old text. For example, name
												// "X" and price "30" give "X(30元)".
												if(price_text!=null&&!"0".equals(status)&&hint.indexOf("此品牌暂不支持")==-1){
													price_text.setText(name+"("+price+"元)");	
												}

											}else{
												if(price_texts!=null&&!"0".equals(status)&&hint.indexOf("此品牌暂不支持")==-1){
													price_texts.setText(name+"("+price+"元)");
												}
											}
									}
										// optString returns "" when "ticket" is absent. A present
										// object reads as non-empty and is then parsed; if the
										// value is not an object, getJSONObject throws and the
										// catch handles it.
										if(!"".equals(jsonObject.optString("ticket"))){
											JSONObject json_mayi=jsonObject.getJSONObject("ticket");
											tv_mayiquans.setText(json_mayi.optString("rule_desc")+"(-"+json_mayi.optString("rule_money")+")");
											tv_mayiquan.setText(json_mayi.optString("rule_desc")+"(-"+json_mayi.optString("rule_money")+")");
											mayiquan=json_mayi.optString("ticket_id");
											// rule_money must be an integer string. mayi keeps it
											// for the discount calculation at submit time.
											mayi=Integer.parseInt(json_mayi.optString("rule_money"));

										}else{
											mayiquan="";
											mayi=0;
											tv_mayiquans.setText("暂无蚂蚁券");
											tv_mayiquan.setText("暂无蚂蚁券");
										}

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
								// On a failed lookup only the 17-character brand-row rule is
								// applied; the brand and ticket fields stay as they were.
								if (s.length() == 17) {
									if(image_text_bottm_two.getVisibility()==View.VISIBLE){
										inquire_ll_brand.setVisibility(View.VISIBLE);
									}else{
										inquire_ll_brands.setVisibility(View.VISIBLE);
									}
								} 

							}
						});

				}
			}
		});
	}
	
	
	//退出时候
	@Override
	public void onStop() {
		super.onStop();
	}
	public String getStringData(int id){
		return this.getResources().getString(id);
	}
	//页面进入后台时
	@Override
	public void onPause() {
		super.onPause();
		// Both remark fields may hold the system keyboard, so both window tokens are released when
		// the fragment pauses.
		imm.hideSoftInputFromWindow(inquire_remark.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(inquire_remarks.getWindowToken(), 0);

	}
	//初始化拍照/相册弹窗
	private void init() {
		View view=LayoutInflater.from(getActivity()).inflate(R.layout.pop_photo, null);
		Button pop_btn_camera = (Button) view.findViewById(R.id.pop_btn_camera);
		Button pop_btn_photo = (Button) view.findViewById(R.id.pop_btn_photo);
		Button pop_btn_no = (Button) view.findViewById(R.id.pop_btn_no);
		// Kept as a field because the popup triggers toggle its visibility before each
		// showAtLocation.
		pop_btn_vin=(Button) view.findViewById(R.id.pop_btn_vin);
		pop_btn_vin.setOnClickListener(this);
		popupWindow = new PopupWindow(getActivity());
		popupWindow = new PopupWindow(view,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		pop_btn_camera.setOnClickListener(this);
		pop_btn_photo.setOnClickListener(this);
		pop_btn_no.setOnClickListener(this);
	}


	/**
	 * Rounds the corners of the image. A filled rounded rectangle is drawn as a mask, then the
	 * image is drawn in a layer composited with SRC_IN, so only pixels inside the rectangle
	 * survive and the corners stay transparent. The image is stretched to exactly x by y; callers
	 * pass the screen width, the bitmap height and radius 8.
	 */
	Bitmap createFramedPhoto(int x, int y, Bitmap image, float outerRadiusRat) {
		Drawable imageDrawable = new BitmapDrawable(image);
		Bitmap output = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		RectF outerRect = new RectF(0, 0, x, y);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		// The paint colour never shows, because SRC_IN keeps the layer's colours and uses this
		// shape only for coverage.
		canvas.drawRoundRect(outerRect, outerRadiusRat, outerRadiusRat, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		imageDrawable.setBounds(0, 0, x, y);
		canvas.saveLayer(outerRect, paint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		imageDrawable.draw(canvas);
		canvas.restore();
		return output;
	}
	/**
	 * Fills the VIN from the clipboard when its primary clip is plain text. Non-empty text goes
	 * through checkVin. Empty text falls back to the application-wide vin, which is then cleared
	 * so it is used only once.
	 */
	private void setVinLisener(){
		cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		if(cm.getPrimaryClipDescription()!=null&&cm.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
			ClipData paste = cm.getPrimaryClip();
			ClipData.Item pasteToen = paste.getItemAt(0);
			if(!pasteToen.getText().toString().equals("")){
				checkVin(pasteToen.getText().toString());
			}else if(!ExampleApplication.getInstance().vin.equals("")){
				image_text_vin_edit.setText(ExampleApplication.getInstance().vin);
				ExampleApplication.getInstance().vin = "";
			}

		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver_cm);
		getActivity().unregisterReceiver(broad_receiver);	
		getActivity().unregisterReceiver(broadcastReceiver);
	}

	private void checkVin(String str){
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		String result = str.trim();
		//获取到想要验证的额字符串
		boolean hasChinese = p.matcher(result).find();
		// Length and letter checks share this branch. The dialog text below tests length first, so
		// an 18-character string that also contains Q reports only the length.
		if (result.indexOf("Q")==-1&&result.indexOf("q")==-1&&result.indexOf("I")==-1&&result.indexOf("i")==-1&&result.indexOf("o")==-1&&result.indexOf("O")==-1&&result.length()<=17) {
			if (!hasChinese&&result.indexOf(".")==-1
					&&result.indexOf(",")==-1
					&&result.indexOf("<")==-1
					&&result.indexOf(">")==-1
					&&!(result.indexOf("@")!=-1|result.indexOf("！")!=-1)
					&&result.indexOf("#")==-1
					&&result.indexOf("$")==-1
					&&result.indexOf("%")==-1
					&&result.indexOf("……")==-1
					&&result.indexOf("&")==-1
					&&result.indexOf("*")==-1
					&&result.indexOf("（")==-1
					&&result.indexOf("）")==-1
					&&result.indexOf("——")==-1
					&&result.indexOf("+")==-1
					&&result.indexOf("=")==-1
					&&result.indexOf("：")==-1
					&&result.indexOf("；")==-1
					&&result.indexOf("/")==-1
					&&result.indexOf("‘")==-1) {
				// This substring spans the whole trimmed string, so vin equals result.
				String vin = result.substring(0,result.length());
				System.out.println("result_receive:1"+vin+"=="+image_text_vin_edit.getText().toString());
				// A non-empty field is cleared first, so the watcher sees the empty text and then
				// the new value.
				if (!image_text_vin_edit.getText().toString().equals("")) {
					image_text_vin_edit.setText("");
				}
				image_text_vin_edit.setText(vin);
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("提示");
				builder.setMessage("VIN码不输入特殊字符");
				builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
				CharSequence text = str;
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
			}
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("提示");
			if (result.length()>17) {
				builder.setMessage("VIN码不能超过17位");
			}else{
				builder.setMessage("不允许输入Q/i/O字符");
			}
			builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
			CharSequence text = str;
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
		}
	}


	public void setSubmit(){

	}


	/**
	 * Single dispatcher for the fragment's views and the popup's buttons. Cases that share a body
	 * fall into the same behaviour: most triggers open the photo popup with the VIN switch
	 * visible.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		//提交
		case R.id.inquire_btn_ok:
			MobclickAgent.onEvent(getContext(),"WEIBAO_IMG_TYPE");
			type = 1;
			Calendar c=Calendar.getInstance();
			int year=c.get(Calendar.YEAR);
			// The token is the MD5 of key, the four-digit current year and user_id joined
			// together.
			token=Commons.string2MD5(key + year + user_id);
			// Submission needs a brand id and a non-empty name. Either path that sets the brand
			// satisfies this: the VIN lookup or brand result code 3.
			if(id==null||id.equals("")||"".equals(name)){
				Toast.makeText(getActivity(), "请选择品牌", Toast.LENGTH_SHORT).show();
			}else{
				// mfile is set only by saveBitmap, so a photo must have been saved successfully
				// before the photo flow can submit.
				if(mfile==null||mfile.equals("")){
					if(activitycode==1){
						Toast.makeText(getActivity(), "请更换照片再提交", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getActivity(), "请选择相片", Toast.LENGTH_SHORT).show();
						
					}
				}else{
					// Status "0" shows the hint dialog instead of submitting; the default status
					// "" passes this check.
					if (status.equals("0")) {
						showHintAlert(hint);
					}else{
						// A hidden engine field is emptied so the confirm dialog receives ""
						// rather than stale text.
						if(image_text_vin_fadong.getVisibility()==View.GONE){
							image_text_vin_fadong.setText("");
						}
						// The price is discounted only while a ticket is selected. If mayi is at
						// least the price, the result is "0"; otherwise it is the difference. For
						// example, price "30" with mayi 10 gives "20", and mayi 50 gives "0".
						String prices=price;
						if(!"".equals(mayiquan)){
							if((mayi-Integer.parseInt(prices))>=0){
								prices="0";
							}else{
								prices=(Integer.parseInt(prices)-mayi)+"";
							}
							
						}
						// In VIN mode mfile is cleared and panel two's remark and price widgets
						// are passed; in photo mode panel one's widgets and the saved photo path
						// are passed instead.
						if(image_text_bottm_two.getVisibility()==View.VISIBLE){
							mfile="";
							type=0;
							carMaintenance.showQueryConfirmAlertFile(getActivity(), prices, inquire_remark,user_id,id,is_rotate,FragmentUtils.getRootFragment(this),mfile,image_text_vin_fadong.getText().toString().toUpperCase(),isEngine,price_text,image_text,inquire_img,image_text_vin_edit.getText().toString(),0,carName,model_name,standard,mayiquan);

						}else{
							type=0;
							carMaintenance.showQueryConfirmAlertFile(getActivity(), prices, inquire_remarks,user_id,id,is_rotate,FragmentUtils.getRootFragment(this),mfile,image_text_vin_fadong.getText().toString().toUpperCase(),isEngine,price_texts,image_text,inquire_img,image_text_vin_edit.getText().toString(),0,carName,model_name,standard,mayiquan);
						}

					}
				}

			}
			break;
			//品牌图片选择
		case R.id.inquire_ll_brands:
			// The custom keyboard is closed first and dropped, so the next VIN touch recreates it.
			if (keyboardUtil != null) {
				if (keyboardUtil.isShow()) {
					keyboardUtil.hideKeyboard();
					tv.setVisibility(View.GONE);
					keyboardUtil = null;
				}
			}
			Intent intent3 = new Intent(getActivity(),
					BrandActivity.class);
			getParentFragment().startActivityForResult(intent3,
					3);
			break;
		case R.id.inquire_ll_brand:
			if (keyboardUtil != null) {
				if (keyboardUtil.isShow()) {
					keyboardUtil.hideKeyboard();
					tv.setVisibility(View.GONE);
					keyboardUtil = null;
				}
			}
			intent.setClass(getActivity(), BrandActivity.class);
			FragmentUtils.getRootFragment(this).startActivityForResult(intent, 3);
			break;
		case R.id.image_text:
			pop_btn_vin.setVisibility(View.VISIBLE);
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);	
			imm.hideSoftInputFromWindow(inquire_remark.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(inquire_remarks.getWindowToken(), 0);

			break;


		case R.id.inquire_img:
			pop_btn_vin.setVisibility(View.VISIBLE);
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			imm.hideSoftInputFromWindow(inquire_remark.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(inquire_remarks.getWindowToken(), 0);
			break;

		case R.id.inquire_ll_photo:
			pop_btn_vin.setVisibility(View.VISIBLE);
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);	
			imm.hideSoftInputFromWindow(inquire_remark.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(inquire_remarks.getWindowToken(), 0);
			break;
		// Both ticket rows open the ticket picker with the current ticket_id; request code 10 is
		// handled at the end of onParentActivityResult.
		case R.id.ll_mayiquans:
		case R.id.ll_mayiquan:
			 intent.putExtra("ticket_id",mayiquan);		
			System.out.println("result:"+mayiquan);
			 intent.setClass(getActivity(), SelectAntStampActivity.class);
			FragmentUtils.getRootFragment(this).startActivityForResult(intent, 10);
			break;
		case R.id.tv_qiehuan:
			pop_btn_vin.setVisibility(View.VISIBLE);
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);	
			imm.hideSoftInputFromWindow(inquire_remark.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(inquire_remarks.getWindowToken(), 0);
			break;


		case R.id.inquire_btn_image_vins:
			pop_btn_vin.setVisibility(View.VISIBLE);
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);	
			imm.hideSoftInputFromWindow(inquire_remark.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(inquire_remarks.getWindowToken(), 0);
			break;

		case R.id.tv_qiehuans:
			pop_btn_vin.setVisibility(View.VISIBLE);
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);	
			imm.hideSoftInputFromWindow(inquire_remark.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(inquire_remarks.getWindowToken(), 0);
			break;


		case R.id.inquire_btn_image_vin:
			pop_btn_vin.setVisibility(View.VISIBLE);
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);	
			imm.hideSoftInputFromWindow(inquire_remark.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(inquire_remarks.getWindowToken(), 0);
			break;
		case R.id.inquire_btn_selest:
			SelectVin(0);
			break;

		// The camera writes to a timestamped file in the public DCIM folder. The path is kept in
		// the field because the camera branch (code 2) decodes from that path rather than from the
		// returned intent.
		case R.id.pop_btn_camera:
			String sdStatus = Environment.getExternalStorageState();
			// Without mounted external storage no capture starts and only a toast appears.
			if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				try {
					Intent intent2 = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					String fileName = DateFormat.format("yyyyMMddhhmmss",
							Calendar.getInstance(Locale.CHINA))
							+ ".jpg";
					File file = new File(
							Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
							.getAbsolutePath());
					path = file.getPath() + "/" + fileName;
					intent2.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(path)));
					FragmentUtils.getRootFragment(this).startActivityForResult(intent2, 2);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getActivity(), "没有找到文件", Toast.LENGTH_LONG)
					.show();
				}
			} else {
				Toast.makeText(getActivity(), "没有SD卡", Toast.LENGTH_LONG).show();
			}
			break;
		// Gallery pick with request code 1; the chosen URI is turned into a file path in
		// onParentActivityResult.
		case R.id.pop_btn_photo:
			Intent intent1 = new Intent(Intent.ACTION_PICK, null);
			intent1.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			FragmentUtils.getRootFragment(this).startActivityForResult(intent1, 1);
			break;
		// Switches to VIN mode. It clears path and name, writes the current state into the
		// inherited savedState bundle, and empties both price labels and the engine field. It then
		// shows panel two, opens the keyboard on the VIN field and copies a non-empty remark from
		// panel one to panel two.
		case R.id.pop_btn_vin:
			popupWindow.dismiss();
			path = "";
			this.name="";
			onSaveState(savedState);
			price_text.setText("");
			price_texts.setText("");
			image_text_vin_fadong.setText("");
			if(image_text_vin_fadong.getVisibility()==View.VISIBLE){

				image_text_vin_fadong.setVisibility(View.GONE);
			}
			image_text_bottm_one.setVisibility(View.GONE);
			image_text_bottm_two.setVisibility(View.VISIBLE);
			EditUtils.openKeyboard(image_text_vin_edit, getActivity());
			if(!"".equals(inquire_remarks.getText().toString())){
				inquire_remark.setText(inquire_remarks.getText().toString());
			}
			break;
		case R.id.pop_btn_no:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * VIN-mode submission. Each check returns at the first failure with a toast: brand id, photo
	 * when photo mode is visible, non-empty price label of the visible panel, engine number when
	 * that field is shown, then status. After the ticket discount, carMaintenance.vinSubmit must
	 * return true before the confirm dialog opens; the parameter type shadows the field of the
	 * same name.
	 */
	private void  SelectVin(int type){
		System.out.println("type:"+price_text.getText().toString()+"=="+id);
		if(id==null||id.equals("")){
			Toast.makeText(getActivity(), "请选择品牌", Toast.LENGTH_SHORT).show();	
			return;
		}else{
			if(image_text_bottm_one.getVisibility()==View.VISIBLE&&(mfile==null||mfile.equals(""))){
				if(activitycode==1){
					Toast.makeText(getActivity(), "请更换照片再提交", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getActivity(), "请选择相片", Toast.LENGTH_SHORT).show();
					
				}
			}else{
				if(image_text_bottm_two.getVisibility()==View.VISIBLE){
					if("".equals(price_text.getText().toString())){
						Toast.makeText(getActivity(), "请选择品牌", Toast.LENGTH_LONG).show();
						return;
					}
					if(image_text_vin_fadong.getVisibility()==View.VISIBLE&&(image_text_vin_fadong.getText().toString().equals("")||image_text_vin_fadong==null)){

						Toast.makeText(getActivity(), "请输入发动机号", Toast.LENGTH_LONG).show();
						return;
					}

				}else{
					if("".equals(price_texts.getText().toString())){
						Toast.makeText(getActivity(), "请选择品牌", Toast.LENGTH_LONG).show();
						return;
					}
				}
				if (status.equals("0")) {
					showHintAlert(hint);
				}else{
					String prices=price;
					if(!"".equals(mayiquan)){
						if((mayi-Integer.parseInt(prices))>=0){
							prices="0";
						}else{
							prices=(Integer.parseInt(prices)-mayi)+"";
						}
					}
					System.out.println("resulttt2:"+price);
					if(carMaintenance.vinSubmit(getActivity(), key, user_id,id,image_text_vin_edit,status,isEngine,image_text_vin_fadong.getText().toString().toUpperCase())){

						if(image_text_bottm_two.getVisibility()==View.VISIBLE){
							mfile="";
							carMaintenance.showQueryConfirmAlert(getActivity(), prices, inquire_remark,user_id,id,is_rotate,FragmentUtils.getRootFragment(this),image_text_vin_edit.getText().toString(),type,isEngine,image_text_vin_fadong.getText().toString().toUpperCase(),carName,model_name,standard,mfile,mayiquan);
						}else{
							carMaintenance.showQueryConfirmAlert(getActivity(), prices, inquire_remarks,user_id,id,is_rotate,FragmentUtils.getRootFragment(this),image_text_vin_edit.getText().toString(),type,isEngine,image_text_vin_fadong.getText().toString().toUpperCase(),carName,model_name,standard,mfile,mayiquan);
						}
					}	
				}	
			}
		}
	}
	
	/**
	 * Maps the EXIF orientation tag to clockwise degrees: 90, 180 or 270. Every other tag value, a
	 * missing tag and a read failure all give 0.
	 */
	public  static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Rotates through a matrix; createBitmap sizes the result to the rotated bounds, so a 400x600
	 * bitmap turned 90 degrees comes back 600x400.
	 */
	public  static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
      Matrix matrix = new Matrix();
      matrix.postRotate(angle);
      System.out.println("angle2=" + angle);

      return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    
	/**
	 * Called by the parent with forwarded activity results and dispatched by request code. A
	 * result code of 5 clears the brand id before the switch, whatever the request code.
	 */
	public  void onParentActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==5){
			id=null;
		}
  		switch (requestCode) {
  		// Gallery result. With no data or no URI, the branches only restate the current panel's
  		// visibility, so the mode does not change.
  		case 1:
  			if(popupWindow!=null)
  				popupWindow.dismiss();
  			try {
  				if (data == null) {
  					if(image_text_bottm_one.getVisibility()==View.VISIBLE){
  						image_text_bottm_one.setVisibility(View.VISIBLE);
  						image_text_bottm_two.setVisibility(View.GONE);
  					}else{
  						image_text_bottm_one.setVisibility(View.GONE);
  						image_text_bottm_two.setVisibility(View.VISIBLE);
  					}
  				} else {
  					// A picked image switches to photo mode. It clears the VIN, swaps the brand
  					// rows and syncs the two price labels and the remark across the panels. It
  					// then resolves the file path, shows a framed preview and saves a compressed
  					// copy that becomes mfile.
  					if(data.getData() != null){
  						System.out.println("data:02"+data);
  						image_text_vin_edit.setText("");
  						image_text_bottm_one.setVisibility(View.VISIBLE);
  						image_text_bottm_two.setVisibility(View.GONE);
  						inquire_ll_brands.setVisibility(View.VISIBLE);
  						inquire_ll_brand.setVisibility(View.GONE);
  						// The label sync runs both ways in sequence: panel two's label is copied
  						// first, then panel one's, so both end up equal whenever either was
  						// non-empty.
  						if(!"".equals(price_text.getText().toString())){
  							price_texts.setText(price_text.getText().toString());
  						}
  						if(!"".equals(price_texts.getText().toString())){
  							price_text.setText(price_texts.getText().toString());
  						}
  						if (!"".equals(inquire_remark.getText().toString())) {
  							inquire_remarks.setText(inquire_remark.getText().toString());
  						}
  						path = getPath(data.getData());
  						// pathss keeps the last successfully loaded photo path, so a later failed
  						// camera result can restore path.
  						pathss=path;
  						System.out.println("path1:" + path);
  						// A file that cannot be decoded yields null, and the getHeight call below
  						// then throws; the catch turns that into a load-failed toast.
  						Bitmap bitmap=compressImageFromFile(path);
  						inquire_img.setImageBitmap(createFramedPhoto(width, bitmap.getHeight(), bitmap, 8));
  						saveBitmap(bitmap);
  						is_rotate=0;
  					}else{
  						if(image_text_bottm_one.getVisibility()==View.VISIBLE){
  							image_text_bottm_one.setVisibility(View.VISIBLE);
  							image_text_bottm_two.setVisibility(View.GONE);
  						}else{
  							image_text_bottm_one.setVisibility(View.GONE);
  							image_text_bottm_two.setVisibility(View.VISIBLE);
  						}
  					}

  				}
  			} catch (Exception e) {
  				e.printStackTrace();
  				Toast.makeText(getActivity(), "图片加载失败", Toast.LENGTH_SHORT).show();
  			}
  			break;
  		// Camera result. The image is decoded from the path chosen before launch; data is not read
  		// for the image.
  		case 2:
  			if(popupWindow!=null)
  				popupWindow.dismiss();
  			try {
  				Bitmap bitmap=compressImageFromFile(path);
  				System.out.println("path1:" + path+"=="+data);
  				if (bitmap != null) {
  					pathss=path;
  					image_text_vin_edit.setText("");
  					image_text_bottm_one.setVisibility(View.VISIBLE);
  					image_text_bottm_two.setVisibility(View.GONE);
  					inquire_ll_brands.setVisibility(View.VISIBLE);
  					if (!"".equals(inquire_remark.getText().toString())) {
  						inquire_remarks.setText(inquire_remark.getText().toString());
  					}
  					if(!"".equals(price_text.getText().toString())){
  						price_texts.setText(price_text.getText().toString());
  					}
  					if(!"".equals(price_texts.getText().toString())){
  						price_text.setText(price_texts.getText().toString());
  					}
  					inquire_img.setImageBitmap(createFramedPhoto(width, bitmap.getHeight(), bitmap, 8));
  					saveBitmap(bitmap);
  					System.out.println("img:"+inquire_remark.getVisibility()+"=="+inquire_remarks.getVisibility()+"=="+image_text_bottm_one.getVisibility()+"=="+image_text_bottm_two.getVisibility());
  				} else {
  					if(image_text_bottm_one.getVisibility()==View.VISIBLE){
  						if(!"".equals(pathss)){
  							path=pathss;
  						}
  						image_text_bottm_one.setVisibility(View.VISIBLE);
  						image_text_bottm_two.setVisibility(View.GONE);
  					}else{
  						image_text_bottm_one.setVisibility(View.GONE);
  						image_text_bottm_two.setVisibility(View.VISIBLE);
  					}
  				}
  				is_rotate = 0;
  			} catch (Exception e) {
  			}
  			break;

  		// Brand picked. The ticket query runs in the background, while the brand fields are taken
  		// from the intent extras at once.
  		case 3:
  			if(data!=null){
  				RequestParams params2 = new RequestParams();
  				params2.put("user_id", user_id);
  				HttpUtil.post("http://api.app.example/index.php?s=appjson/queryTicket", params2, new AsyncHttpResponseHandler() {
  					@Override
  					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
  						System.out.println("result:"+new String(arg2));
  						try {
  							JSONObject jsonObject=new JSONObject(new String(arg2));
  							if("200".equals(jsonObject.optString("code"))){
  								if(!"".equals(jsonObject.optString("ticket"))){
  									JSONObject json_mayiquan=jsonObject.getJSONObject("ticket");
  									mayiquan=json_mayiquan.optString("ticket_id");
  									mayi=Integer.parseInt(json_mayiquan.optString("rule_money"));
  									tv_mayiquans.setText(json_mayiquan.optString("rule_desc")+"(-"+json_mayiquan.optString("rule_money")+")");
  									tv_mayiquan.setText(json_mayiquan.optString("rule_desc")+"(-"+json_mayiquan.optString("rule_money")+")");

  								}else{
  									mayiquan="";
  									mayi=0;
  									tv_mayiquans.setText("暂无蚂蚁券");
  									tv_mayiquan.setText("暂无蚂蚁券");
  								}

  							}
  						} catch (JSONException e) {
  							e.printStackTrace();
  						}

  					}

  					@Override
  					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
  							Throwable arg3) {

  					}
  				});
  				requestCount++;
  				id = data.getStringExtra("id");
  				name = data.getStringExtra("name");
  				price=data.getStringExtra("price");
  				status=data.getStringExtra("status");
  				hint=data.getStringExtra("hint");
  				// A brand name different from the VIN lookup's name clears carName, so the confirm
  				// dialog never pairs the new brand with the old lookup's car name. For example,
  				// lookup "A" followed by picking "B" leaves carName "".
  				if(!name.equals(carName)){
  					carName="";
  				}
  				System.out.println("result:status:"+status);
  				if("1".equals(data.getStringExtra("is_engine"))){
  					image_text_vin_fadong.setVisibility(View.VISIBLE);
  				}else{
  					image_text_vin_fadong.setVisibility(View.GONE);
  				}

  				isEngine=data.getStringExtra("is_engine");
  				System.out.println("code:"+isEngine);
  				System.out.println("name:"+name+"==price:"+price);
  				// Same label rule as the VIN lookup: only the visible panel's label is written,
  				// and only for a supported brand.
  				if(image_text_bottm_two.getVisibility()==View.VISIBLE){
  					if(price_text!=null&&!"0".equals(status)&&hint.indexOf("此品牌暂不支持")==-1){
  						price_text.setText(name+"("+price+"元)");	
  					}

  				}else{
  					if(price_texts!=null&&!"0".equals(status)&&hint.indexOf("此品牌暂不支持")==-1){
  						price_texts.setText(name+"("+price+"元)");
  					}
  				}
  				System.out.println("hinit:"+hint);

  			}

  			break;
  		// Result code 5 clears the visible panel's price label and the brand id, and hides the
  		// photo preview.
  		case 5:
  			System.out.println("result:进入了:"+"==========2");
  			if(image_text_bottm_two.getVisibility()==View.VISIBLE){
  				price_text.setText("");}else{
  					price_texts.setText("");
  				}
  			id=null;
  			inquire_img.setVisibility(View.GONE);

  			break;
  		// Ticket picked. Choosing the current ticket again deselects it. mayi keeps its old value
  		// then, but the discount only applies while mayiquan is non-empty.
  		case 10:
  			if(data!=null){
  				if(data.getStringExtra("ticket_id")!=null){
  					//再次选中当前的券即取消使用
  					if(mayiquan.equals(data.getStringExtra("ticket_id"))){
  						mayiquan="";
  						tv_mayiquans.setText("不使用蚂蚁券");
  						tv_mayiquan.setText("不使用蚂蚁券");

  					}else{
  						mayiquan=data.getStringExtra("ticket_id");
  						mayi=Integer.parseInt(data.getStringExtra("rule_money"));
  						tv_mayiquans.setText(data.getStringExtra("rule_desc")+"(-"+data.getStringExtra("rule_money")+")");
  						tv_mayiquan.setText(data.getStringExtra("rule_desc")+"(-"+data.getStringExtra("rule_money")+")");

  					}

  				}
  			}
  			break;
  		}

  	}
	
	/**
	 * Puts the "messege" extra into the VIN field, which runs the watcher. When the application
	 * code is 3 and the "homes" preference is "0" or empty, it also switches to VIN mode, opens
	 * the keyboard and reads the clipboard, whose valid text then replaces the value just set.
	 */
	public class Receiver_cm extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			System.out.println("result_receive:"+arg1.getStringExtra("messege"));
			image_text_vin_edit.setText(arg1.getStringExtra("messege"));
			if(ExampleApplication.getInstance().code == 3 && (preferences.getString("homes", "").equals("0") || preferences.getString("homes", "").equals(""))){
				image_text_bottm_one.setVisibility(View.GONE);
				image_text_bottm_two.setVisibility(View.VISIBLE);
				EditUtils.openKeyboard(image_text_vin_edit, getActivity());
				setVinLisener();
			}
		}
	}

	/**
	 * 压缩并保存图片到应用目录
	 * 
	 * @param image 
	 */
	private void saveBitmap(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap bitmap;
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// 循环判断如果压缩后图片是否大于200kb,大于继续压缩
		int options = 90;
		// The limit uses integer kilobytes, so anything under 205824 bytes counts as 200 or less
		// and stops the loop.
		while (baos.toByteArray().length / 1024 > 200) {
			// 重置baos即清空baos
			baos.reset();
			// 这里压缩options%，把压缩后的数据存放到baos中
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}
		// 把压缩后的数据baos存放到ByteArrayInputStream中
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// 把ByteArrayInputStream数据生成图片
		bitmap = BitmapFactory.decodeStream(isBm, null, null);

		File dir = new File(Environment.getExternalStorageDirectory()
				+ File.separator + NewImageTextFragment.getApplicationName(getActivity()) + File.separator
				+ "appPhoto");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// This local path shadows the field, so the camera path in the field is left untouched.
		String path = dir
				+ "/"
				+ new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
				.format(new Date()) + ".jpg";
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(new File(path));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// If the file cannot be opened, the method returns before mfile is updated, leaving
			// the previous photo path in place.
			return;
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		mfile=path;
		System.out.println("file:"+path);
		inquire_img.setVisibility(View.VISIBLE);
	}
	/**
	 * Returns the application's display label from PackageManager; saveBitmap uses it as the
	 * folder name under external storage.
	 */
	public static String getApplicationName(Context context) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = context.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		return (String) packageManager.getApplicationLabel(applicationInfo);
	}
	/**
	 * 根据Uri取图片的文件路径
	 */	
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * 缩放并截取图片正中间的正方形部分
	 */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
		if (null == bitmap || edgeLength <= 0) {
			return null;
		}

		Bitmap result = bitmap;
		int widthOrg = bitmap.getWidth();
		int heightOrg = bitmap.getHeight();

		if (widthOrg > edgeLength && heightOrg > edgeLength) {
			// 压缩到一个最小长度是edgeLength的bitmap
			int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math
					.min(widthOrg, heightOrg);
			int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
			int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
			Bitmap scaledBitmap;

			try {
				scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
						scaledHeight, true);
			} catch (Exception e) {
				return null;
			}

			// 从图中截取正中间的正方形部分。
			int xTopLeft = (scaledWidth - edgeLength) / 2;
			int yTopLeft = (scaledHeight - edgeLength) / 2;

			try {
				result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft,
						edgeLength, edgeLength);
				// Only the intermediate scaled copy is recycled; the caller's bitmap is left
				// alone.
				scaledBitmap.recycle();
			} catch (Exception e) {
				return null;
			}
		}

		return result;
	}

	/**
	 * 图片按比例大小压缩方法（根据路径获取图片并压缩）
	 * 
	 * @param srcPath
	 * @return
	 */
	@SuppressWarnings("unused")
	private Bitmap compressImageFromFile(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 600f;// 设置高度为600f时，可以明显看到图片缩小了
		float ww = 400f;// 设置宽度为400f,可以明显看到图片缩小了
		int be = 1;
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		// The floor of 1 covers images whose computed ratio truncates to 0.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置压缩比例
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		newOpts.inPurgeable = true;
		newOpts.inInputShareable = true;
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;
	}
	/**
	 * Custom single-button dialog. The message goes into the title view, the cancel button is
	 * hidden, and OK cancels the dialog.
	 */
	private void showHintAlert(String mss){
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.newdialog_layout);
		TextView dilog_title = (TextView) window.findViewById(R.id.dilog_title);
		TextView view=(TextView) window.findViewById(R.id.new_dilog_tv);
		Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		
		btn_cancel.setVisibility(View.GONE);
		dilog_title.setText(mss);
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dlg.cancel();
			}
		});
	}
	/**
	 * Balance dialog used for server status 301. OK opens ChongActivity through the parent's root
	 * fragment and closes the dialog; cancel just closes it.
	 */
	private void showYuEAlert() {
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.mydialog_layout);
		TextView view = (TextView) window.findViewById(R.id.dilog_title);
		TextView dilog_tv = (TextView) window.findViewById(R.id.dilog_tv);
		Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		dilog_tv.setText("您的账户余额不足，请充值");
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(getActivity(),ChongActivity.class);
				FragmentUtils.getRootFragment(NewImageTextFragment.this.getParentFragment()).startActivity(intent);
				dlg.cancel();
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dlg.cancel();
			}
		});
	}


	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the addView in IntView; the overlay must leave the window manager when the
		// view hierarchy does.
		mWindowManager.removeView(mDialogText);
	}

	
	/**
	 * Rebuilds the screen from the keys onSaveState writes. "type01" holds the brand-row state: 0
	 * or 1 for panel two's row hidden or shown, 2 or 3 for panel one's row shown or hidden.
	 * "types" says whether VIN mode is shown, and "type" whether the engine field is shown.
	 * Missing int keys read as 0, which means photo mode and panel two's row hidden.
	 */
	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		String paths=savedInstanceState.getString("path");
		// A VIN of three or more characters first shows the visible panel's brand row; "type01"
		// may override it just below.
		if (image_text_vin_edit.getText().toString().trim().length() >= 3) {
			if(image_text_bottm_two.getVisibility()==View.VISIBLE){
				inquire_ll_brand.setVisibility(View.VISIBLE);
			}else{
				inquire_ll_brands.setVisibility(View.VISIBLE);
			}
		} 
		int engineShown=savedInstanceState.getInt("type");
		int vinFormShown=savedInstanceState.getInt("types");
		int brandRowState=savedInstanceState.getInt("type01");
		if(brandRowState==1){
			inquire_ll_brand.setVisibility(View.VISIBLE);
		}else if(brandRowState==0){
			inquire_ll_brand.setVisibility(View.GONE);
		}else if(brandRowState==2){
			inquire_ll_brands.setVisibility(View.VISIBLE);
		}else if(brandRowState==3){
			inquire_ll_brands.setVisibility(View.GONE);
		}
		if(vinFormShown==1){
			image_text_bottm_two.setVisibility(View.VISIBLE);
			image_text_bottm_one.setVisibility(View.GONE);
			if(engineShown==1){
				image_text_vin_fadong.setVisibility(View.VISIBLE);
			}
		}else{
			image_text_bottm_one.setVisibility(View.VISIBLE);
			image_text_bottm_two.setVisibility(View.GONE);
		}
		System.out.println("paths:"+ExampleApplication.getInstance().type+"=="+paths);
		// Reloads the preview from the saved path. If decoding fails, the brand row of the visible
		// panel is shown instead, plus the preview in photo mode. The application-wide type is
		// reset after any non-empty path.
		if(paths!=null&&!paths.equals("")){
			Bitmap bitmap=compressImageFromFile(paths);
			if (bitmap != null) {
				System.out.println("paths:"+ExampleApplication.getInstance().type+"=="+paths+"=="+bitmap);
				inquire_img.setImageBitmap(createFramedPhoto(width, bitmap.getHeight(), bitmap, 8));
				inquire_img.setVisibility(View.VISIBLE);
			}else{
				if(image_text_bottm_two.getVisibility()==View.VISIBLE){
					inquire_ll_brand.setVisibility(View.VISIBLE);
				}else{
					inquire_img.setVisibility(View.VISIBLE);
					inquire_ll_brands.setVisibility(View.VISIBLE);
				}

			}
			ExampleApplication.getInstance().type=0;
		}
		Log.i("action:",ExampleApplication.getInstance().type+"=="+vinFormShown+"=="+engineShown+"=="+vinFormShown+"=="+brandRowState+"=="+engineShown+"=="+paths+"=="+savedInstanceState.getString("car_price"));
      // One saved label, "car_price", is written into both panels' price fields.
      if(price_text!=null){
    	  price_text.setText(savedInstanceState.getString("car_price")==null?"":savedInstanceState.getString("car_price"));
      }
      if(price_texts!=null){
    	  price_texts.setText(savedInstanceState.getString("car_price")==null?"":savedInstanceState.getString("car_price"));
      }
		// A visible brand row means a brand may be chosen, so the ticket is re-queried to refresh
		// the discount.
		if (inquire_ll_brand.getVisibility()==View.VISIBLE||inquire_ll_brands.getVisibility()==View.VISIBLE) {
			RequestParams params2 = new RequestParams();
			params2.put("user_id", user_id);
			HttpUtil.post("http://api.app.example/index.php?s=appjson/queryTicket", params2, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					System.out.println("result:"+new String(arg2));
					try {
						JSONObject jsonObject=new JSONObject(new String(arg2));
						if("200".equals(jsonObject.optString("code"))){
							if(!"".equals(jsonObject.optString("ticket"))){
								JSONObject json_mayiquan=jsonObject.getJSONObject("ticket");
								mayiquan=json_mayiquan.optString("ticket_id");
								mayi=Integer.parseInt(json_mayiquan.optString("rule_money"));
								System.out.println("resulttt1:"+mayi);
								tv_mayiquans.setText(json_mayiquan.optString("rule_desc")+"(-"+json_mayiquan.optString("rule_money")+")");
								tv_mayiquan.setText(json_mayiquan.optString("rule_desc")+"(-"+json_mayiquan.optString("rule_money")+")");
							}else{
								mayiquan="";
								mayi=0;
								tv_mayiquans.setText("暂无蚂蚁券");
								tv_mayiquan.setText("暂无蚂蚁券");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {

				}
			});
		}

	}


	/**
	 * Stores what onRestoreState reads back. "type" is written only when the engine field is
	 * visible, so its absence restores as hidden.
	 */
	@Override
	protected void onSaveState(Bundle outState) {
		super.onSaveState(outState);
		if(outState != null){
			outState.putString("path", path);
			if(image_text_bottm_two.getVisibility()==View.VISIBLE){
				if(price_text!=null){
					outState.putString("car_price", price_text.getText().toString());
				}
			}else{
				if(price_texts!=null){
					outState.putString("car_price", price_texts.getText().toString());
				}
			}
			if(image_text_bottm_two.getVisibility()==View.VISIBLE){
				if(inquire_ll_brand.getVisibility()==View.VISIBLE){
					outState.putInt("type01", 1);
				}else{
					outState.putInt("type01", 0);
				}
			}else{
				if(inquire_ll_brands.getVisibility()==View.VISIBLE){
					outState.putInt("type01", 2);
				}else{
					outState.putInt("type01", 3);
				}
			}
			if(image_text_vin_fadong.getVisibility()==View.VISIBLE){
				outState.putInt("type", 1);
			}
			if(image_text_bottm_two.getVisibility()==View.VISIBLE){
				outState.putInt("types", 1);
			}else{
				outState.putInt("types", 0);
			}
		}
		if(hint!=null){
			outState.putString("hint",hint);
		}
	}
	/**
	 * 广播监听
	 */
	private BroadcastReceiver broadcastReceiver= new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(update_mayiquan.equals(intent.getAction())){
				RequestParams params2 = new RequestParams();
				params2.put("user_id", user_id);
				HttpUtil.post("http://api.app.example/index.php?s=appjson/queryTicket", params2, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						System.out.println("result:"+new String(arg2));
						try {
							JSONObject jsonObject=new JSONObject(new String(arg2));
							if("200".equals(jsonObject.optString("code"))){
								if(!"".equals(jsonObject.optString("ticket"))){
									JSONObject json_mayiquan=jsonObject.getJSONObject("ticket");
									mayiquan=json_mayiquan.optString("ticket_id");
									mayi=Integer.parseInt(json_mayiquan.optString("rule_money"));
									System.out.println("resulttt1:"+mayi);
									tv_mayiquans.setText(json_mayiquan.optString("rule_desc")+"(-"+json_mayiquan.optString("rule_money")+")");
									tv_mayiquan.setText(json_mayiquan.optString("rule_desc")+"(-"+json_mayiquan.optString("rule_money")+")");
								}else{
									mayiquan="";
									mayi=0;
									tv_mayiquans.setText("暂无蚂蚁券");
									tv_mayiquan.setText("暂无蚂蚁券");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {

					}
				});
			}
		}
	};
	/**
	 * Closes the custom keyboard and hides its overlay label. Unlike the click handlers, it drops
	 * keyboardUtil even when the keyboard was not showing, and it releases the system keyboard
	 * from the engine field.
	 */
	private BroadcastReceiver broad_receiver = new BroadcastReceiver() {	
		@Override
		public void onReceive(Context context, Intent intent) {
			if (keyboardUtil != null) {
				if (keyboardUtil.isShow()) {
					keyboardUtil.hideKeyboard();
					tv.setVisibility(View.GONE);
				}
				keyboardUtil = null;
				imm.hideSoftInputFromWindow(image_text_vin_fadong.getWindowToken(),0);
			}
		}
	};
	/**
	 * Volley error callback: logs the error, dismisses the progress dialog and toasts a network
	 * error.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			Log.i("error", error.getMessage() + error);
			progressDialog.dismiss();
			Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Volley success callback keyed on "status". 1 toasts success and opens FindActivity, -1
	 * constructs a BaseTool, and 301 opens the balance dialog. Anything else, including a missing
	 * status, which optInt reads as 0, toasts the server's msg.
	 */
	Response.Listener<String> listener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			Log.i("response", response);
			progressDialog.dismiss();
			try {
				JSONObject obj = new JSONObject(response);
				if (obj.optInt("status") == 1) {
					Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(getActivity(), FindActivity.class);
					FragmentUtils.getRootFragment(NewImageTextFragment.this.getParentFragment()).startActivity(intent);
				} else if (obj.optInt("status") == -1) {
					new BaseTool(getActivity());
				} else if (obj.optInt("status") == 301) {
					showYuEAlert();
				} else {
					Toast.makeText(getActivity(), obj.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	private PopupWindow popupWindow;
	InputMethodManager imm;
	TextView tv;
	MyEditTexts image_text_vin_edit;
	EditText image_text_vin_fadong;
	Button pop_btn_vin;
	View line;
	EditText inquire_remark,inquire_remarks;
	private LinearLayout inquire_ll_brands,inquire_ll_brand;
	/**
	 * path is the camera target or the resolved gallery file and is saved with the state; pathss
	 * is the last photo that decoded successfully.
	 */
	String path,pathss;
	ImageView inquire_img;
	BroadcastReceiver receiver_cm;
	ClipboardManager cm;
	/**
	 * Brand fields shared by the VIN lookup, the brand result and the submit paths. price defaults
	 * to "0" and status to "", which submission treats as supported; mfile is the saved compressed
	 * photo required in photo mode.
	 */
	String id, name,mfile,price="0",model_name,standard,status = "",token,carName,isEngine;
	int type,is_rotate=0,activitycode;
	/**
	 * Presenter that gates VIN submission through vinSubmit and shows both confirm dialogs.
	 */
	ICarMaintenance carMaintenance = new CarMaintenanceImapl();
	/**
	 * Custom VIN keyboard. It is null until the first touch on the VIN field and is reset to null
	 * by the hide paths.
	 */
	KeyboardUtil keyboardUtil;
	ImageView iv_fadongji,iv_qiehuan;
	int requestCount= 2,targ=0;
	String remark="";
	/**
	 * Selected ticket id; "" means none, which turns off the price discount.
	 */
	String mayiquan="";//蚂蚁券
	/**
	 * Ticket amount in the same integer units as price; it is only applied while mayiquan is
	 * non-empty.
	 */
	int mayi=0;
}
