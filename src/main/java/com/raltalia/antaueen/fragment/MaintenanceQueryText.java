/*
 * A screen for submitting a vehicle query. The query is either a 17-character VIN typed on a
 * custom keyboard or a photo taken with the camera or picked from the gallery, plus a brand, an
 * optional engine number, a remark and an optional ticket (mayiquan). InitView wires the views,
 * loads prefilled values from the launching intent, and watches the VIN field so a lookup can fill
 * in brand, price, status and ticket. onActivityResult feeds photos through compressImageFromFile
 * and saveBitmap, which sets mfile, and also takes brand and ticket choices. The submit button
 * validates, then showQueryConfirmAlert builds a multipart Volley request, and listener or
 * errorListener react to the reply. Shared fields such as id, price, status, hint, carname,
 * mayiquan, mayi, mfile and token carry state between these steps.
 */
package com.raltalia.antaueen.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.record.BrandTextActivity;
import com.raltalia.antaueen.ui.common.ChongActivity;
import com.raltalia.antaueen.util.KeyboardUtil;
import com.raltalia.antaueen.util.AllCapTransformationMethod;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.inquiry.SelectAntStampActivity;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.info.InsuranceInfo;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.ui.common.StatedFragment;
import com.raltalia.antaueen.util.EditUtils;
import com.raltalia.antaueen.util.MultipartRequest;
import com.raltalia.antaueen.util.Utility;
import com.raltalia.antaueen.view.BaseTool;
import com.raltalia.antaueen.view.MyEditTexts;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The form has two modes. ll holds the typed VIN and relative_biankuang holds the photo. Whichever
 * is visible decides what the submit button validates, which confirm dialog appears, and whether
 * the request is sent with is_partner "2" and a vin or with is_partner "0" and no vin.
 */
@SuppressLint({"ValidFragment", "InflateParams"})
public class MaintenanceQueryText extends StatedFragment implements OnClickListener {

	// VISIBLE means VIN mode. Submit validation and showQueryConfirmAlert both branch on this
	// visibility rather than on a separate flag.
	LinearLayout  ll ;
	EditText et_fadongji ;
	ImageView  iv_fadongji ,iv_banner;
	TextView tv_mayiquan ,mDialogText , textwen;
	ImageView  iv_qiehuan  , iv_vin ;
	LinearLayout  ll_mayi;
	KeyboardUtil  keyboardUtil;
	// status "0" makes the submit button show hint instead of the confirm dialog. mfile is the
	// local photo path, and empty means the request carries no file part. mayiquan is the chosen
	// ticket id, and empty means no ticket_id is sent and no discount is applied.
	String  status  ="",mfile = "",mayiquan = "";
	// is_rotate is sent as a form field and is reset to 0 whenever a new photo is loaded. mayi is
	// the ticket amount in whole units that the confirm dialogs subtract from price.
	int is_rotate  = 0 , mayi = 0;
	InputMethodManager  imm ;
	View  line ;
	TextView  tv_qiehuan;
	RelativeLayout  relative_biankuang;
	// Registered in InitView for the action "com.raltalia.key_action" and unregistered in
	// onDestroy. On each broadcast it closes the custom keyboard and the system soft input.
	private BroadcastReceiver broad_receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (keyboardUtil != null) {
				if (keyboardUtil.isShow()) {
					keyboardUtil.hideKeyboard();
				}
				// Dropping the instance makes the next touch on edt_vin build a fresh
				// KeyboardUtil.
				keyboardUtil = null;
				imm.hideSoftInputFromWindow(edt_vin.getWindowToken(), 0);
			}
		}
	};
	// A worker thread in InitView sends what=1 with a loaded Bitmap. Handling it here lets
	// saveBitmap change views on the thread that owns the handler instead of on the worker.
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// A failed image load arrives with a null obj and is skipped, so mfile stays as it
				// was.
				if (msg.obj != null)
					saveBitmap((Bitmap) msg.obj);
				break;
			}
		}
	};

	// 进行拍照的值
	String path;

	private View view;
	private LayoutInflater inflater;
	SharedPreferences preferences;

	LinearLayout ll_brand;// 品牌查询按钮
	Button inquire_btn_ok;// 确定查询
	Button inquire_btn_oks;
	TextView inquire_tv_brand, price_inquiry, inquire_remark;// 品牌查询文本
	TextView VIN;
	TextView image_text;

	LinearLayout inquire_ll_brand;
	LinearLayout inquire_ll_photo;
	ImageView inquire_img;

	BitmapUtils utils;
	BitmapDisplayConfig config;
	// Read from the "userinfo" preferences and hashed together with the year and user_id into
	// token.
	String key;
	String user_id;// user_id
	// Must be non-null and non-empty before the submit button goes any further. It is set by brand
	// selection, the VIN lookup or the launching intent.
	String id;// 品牌选择返回的id
	String name;// 选择品牌后的品牌名称
	String price;// 选择品牌后的品牌价格

	// Holds the full remote image address in the photo branch of the intent preload, but the VIN
	// text in the is_partner "2" branch.
	String img_url;// 传过来的图片地址；
	String hint;
	// Recomputed on every press of the submit button, before validation. For key "k", the current
	// year Y and user_id "7", the MD5 input is "kY7".
	String token;// 提交查询用的签名
	private PopupWindow popupWindow;
	// Bound to the same view id as VIN, so both fields refer to one widget.
	MyEditTexts edt_vin;
	TextView insurance_tv;
	LinearLayout insurance_ll;
	ListView insurance_list;
	// Starts empty in InitView. listener_list reads its rows by list position.
	List<InsuranceInfo> list_insurance;
	String activitycode;
	int type;
	// Handles the brand row, the photo row, the submit button, the image and the four popup
	// buttons. The request codes it starts (1 gallery, 2 camera, 3 brand, 13 ticket) come back in
	// onActivityResult.
	OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.inquire_ll_brand:// 跳转到品牌查询页面
				Intent intent1 = new Intent(getActivity(),
						BrandTextActivity.class);
				// Request code 3. onActivityResult reads id, name, price, status, hint and
				// is_engine from the result.
				startActivityForResult(intent1, 3);
				break;
			case R.id.inquire_ll_photo:
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
				break;
			case R.id.inquire_btn_ok:
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);

				// The year is part of the hash, so the same user and key produce a different token
				// each calendar year.
				token = Commons.string2MD5(key + year + user_id);
				// The brand check comes first, so an empty VIN is reported only after a brand has
				// been chosen.
				if (id == null || id.equals("")) {
					Toast.makeText(getActivity(), "请选择品牌", Toast.LENGTH_SHORT).show();
				} else {
					// In VIN mode the text must be non-empty and exactly 17 characters after
					// trimming. A field of only spaces passes the empty test but then fails the
					// length test.
					if(ll.getVisibility() ==View.VISIBLE){
						if(edt_vin!=null && !edt_vin.getText().toString().equals("")){
							if (edt_vin.getText().toString().trim().length() != 17) {
								Toast.makeText(getActivity(), "请输入17位车架号", Toast.LENGTH_SHORT).show();
								// break leaves the switch, so no dialog opens and the form stays
								// as it is.
								break;
							}
						}else{
							Toast.makeText(getActivity(), "请输入车架号", Toast.LENGTH_SHORT).show();
							break;
						}
					}else{
						// In photo mode an engine number is required only while et_fadongji is
						// shown, that is, after a brand or lookup reported is_engine "1".
						if(et_fadongji.getVisibility() == View.VISIBLE){
							if(et_fadongji ==null || et_fadongji.getText().toString().equals("")){
								Toast.makeText(getActivity(), "请输入发动机号", Toast.LENGTH_SHORT).show();
								break;
							}
						}
					}
					// status starts as "", so a brand given only by the intent preload goes
					// straight to the confirm dialog. Type 0 sends the request to Config.QUERY.
					if (status.equals("0")) {
						showHintAlert( hint);
					} else {
						
						showQueryConfirmAlert(0);
					}
				}
				break;
			case R.id.inquire_img:

				// Shows the VIN-entry button again, because iv_qiehuan hides it before opening the
				// same popup.
				pop_btn_vins.setVisibility(View.VISIBLE);
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

				break;
			// Going back to VIN mode clears mfile, so the next submission carries no photo even
			// though the image view still holds one.
			case  R.id.pop_btn_vin :
				popupWindow.dismiss();
				mfile = "";
				relative_biankuang.setVisibility(View.GONE);
				ll.setVisibility(View.VISIBLE);

				break;
  // 相机获取照片
			case R.id.pop_btn_camera:
				// The photo is written only when external storage is mounted. The file is named by
				// the current time and placed in the public DCIM folder.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);

						String filename = DateFormat.format(
								"yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA))
								+ ".jpg";
						File dcimDir = new File(Environment
								.getExternalStoragePublicDirectory(
										Environment.DIRECTORY_DCIM)
								.getAbsolutePath());

						// The camera result intent does not return this path, so it is kept in the
						// field for onActivityResult case 2 to read.
						path = dcimDir.getPath() + "/"
								+ filename;
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(path)));

						// Request code 2, which onActivityResult handles.
						startActivityForResult(intent, 2);

					} catch (ActivityNotFoundException ex) {
						Toast.makeText(getActivity(), "没有找到文件",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(getActivity(), "没有SD卡",
							Toast.LENGTH_LONG).show();
				}

				break;
			// 相册获取图片
			case R.id.pop_btn_photo:

				// Request code 1. The returned content Uri is turned into a file path by getPath.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, 1);
				break;
			case R.id.pop_btn_no:
				popupWindow.dismiss();
				break;
			// Passes the current mayiquan to the ticket picker. The result comes back under
			// request code 13, where picking the same id again turns the ticket off.
			case R.id.ll_mayiquan:
				Intent  intent_mayi = new Intent();
				intent_mayi.putExtra("ticket_id", mayiquan);
				intent_mayi.setClass(getActivity(), SelectAntStampActivity.class);
				startActivityForResult(intent_mayi, 13);
				break;
			}
		}
	};

	Button pop_btn_vins;

	String model;
	String carname;
	String standard;
	String paths;
	/**
	 * 缩放图片并截取正中间的正方形部分
	 * 
	 * @param bitmap
	 *            需要修改的图片
	 * @param edgeLength
	 *            正方形的边长
	 * @return 截取后的图片
	 */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap,
			int edgeLength) {
		// A null bitmap or a non-positive edge returns null instead of a square.
		if (null == bitmap || edgeLength <= 0) {
			return null;
		}

		Bitmap result = bitmap;
		int widthOrg = bitmap.getWidth();
		int heightOrg = bitmap.getHeight();
		// Scaling and cropping happen only when both sides exceed edgeLength. Otherwise the input
		// bitmap is returned unchanged, even if it is not square.
		if (widthOrg > edgeLength && heightOrg > edgeLength) {
			// 压缩到一个最小长度是edgeLength的bitmap
			int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math
					.min(widthOrg, heightOrg);
			// For a 1000x600 bitmap with edge 300: longerEdge = 300*1000/600 = 500, so it is
			// scaled to 500x300, cropped from x=(500-300)/2=100, y=0, giving the middle 300x300.
			int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
			int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
			Bitmap scaledBitmap;
			try {
				scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
						scaledHeight, true);
			} catch (Exception e) {
				// If scaling throws, the method returns null rather than the original.
				return null;
			}
			// 从图中截取正中间的正方形部分。
			int xTopLeft = (scaledWidth - edgeLength) / 2;
			int yTopLeft = (scaledHeight - edgeLength) / 2;
			try {
				result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft,
						edgeLength, edgeLength);
				// The intermediate scaled bitmap is freed once the crop has been made from it.
				scaledBitmap.recycle();
			} catch (Exception e) {
				// If cropping throws, the result is null.
				result = null;
			}
		}
		return result;
	}

	// Returns a new width x height ARGB bitmap with the source stretched to fill it and its
	// corners rounded by outerRadiusRat pixels. Callers pass the screen width and the photo's own
	// height, so only the width is stretched.
	Bitmap createFramedPhoto(int width, int height, Bitmap srcBitmap,
			float outerRadiusRat) {
		// 根据源文件新建一个darwable对象
		Drawable imageDrawable = new BitmapDrawable(srcBitmap);

		// 新建一个新的输出图片
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		// 新建一个矩形
		RectF outerRect = new RectF(0, 0, width, height);

		// 产生一个红色的圆角矩形
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		// The red rounded rectangle is only a mask. SRC_IN later keeps image pixels where the mask
		// is opaque, so the red does not show where the image is opaque.
		canvas.drawRoundRect(outerRect, outerRadiusRat, outerRadiusRat, paint);

		// 将源图片绘制到这个圆角矩形上
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		imageDrawable.setBounds(0, 0, width, height);
		// The layer is saved with the SRC_IN paint, so when it is restored its content is
		// composited onto the rounded shape with that mode.
		canvas.saveLayer(outerRect, paint, Canvas.MATRIX_SAVE_FLAG
				| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		imageDrawable.draw(canvas);
		// restore is what merges the layer. Without it the image would never be clipped to the
		// rounded rectangle.
		canvas.restore();

		return output;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view must be stored before InitView runs, because every lookup there goes through
		// view.findViewById.
		view = inflater.inflate(R.layout.maintenance_query_fragment, null);
		InitView();
		
		return view;
	}
	// Used by the key listeners below, so the allowed characters are read from resources each time
	// a listener asks.
	public String getStringData(int id)
	{
		return getResources().getString(id);
	}

	// 初始化view---------------------------
	@SuppressLint("InlinedApi") 
	private void InitView() {
		iv_banner= (ImageView) view.findViewById(R.id.iv_banner);
		// Banner request. A reply whose text contains chaxun_url with a non-empty value shows and
		// links the image. An empty value hides it. A reply without the key, or a failed request,
		// leaves the banner as the layout defines it.
		HttpUtil.post(Config.Image_banner,null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					final JSONObject jsonObject = new JSONObject(new String(responseBody));
					System.out.println("chaxun_url:"+new String(responseBody));
					// indexOf searches the whole JSON text, so a reply that contains chaxun_url
					// anywhere, even as a value, passes this test.
					if(jsonObject != null && jsonObject.toString().indexOf("chaxun_url") !=-1){
						if(!"".equals(jsonObject.optString("chaxun_url"))){
							iv_banner.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(jsonObject.optString("chaxun_url"),iv_banner);
							iv_banner.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									// preferences is assigned later in InitView. This runs only on
									// a click, after the async reply, by which time it has been
									// set.
									Utility.setType(jsonObject.optString("chaxun_type"), getActivity(), jsonObject.optString("chaxun_picUrl"), jsonObject.optString("chaxun_title"),preferences);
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
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
		});
		tv_mayiquan = (TextView)  view.findViewById(R.id.tv_mayiquan);
		ll_mayi = (LinearLayout) view.findViewById(R.id.ll_mayiquan);
		ll_mayi.setOnClickListener(click);
		ll = (LinearLayout) view.findViewById(R.id.ll);
		iv_qiehuan = (ImageView) view.findViewById(R.id.iv_qiehuan);
		iv_qiehuan.setOnClickListener(this);
		line = view.findViewById(R.id.line);
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Paired with unregisterReceiver in onDestroy.
		IntentFilter filter = new IntentFilter("com.raltalia.key_action");
		getActivity().registerReceiver(broad_receiver, filter);
		et_fadongji = (EditText) view.findViewById(R.id.vin_fadongji);
		// This listener accepts only the characters in the edit_digsts string resource and reports
		// TYPE_TEXT_VARIATION_PASSWORD as its input type, with no class bits.
		et_fadongji.setKeyListener(new DialerKeyListener() {
		    @Override
		    public int getInputType() {

		        return android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
		    }


		    @Override
		    protected char[] getAcceptedChars() {
		        return getStringData(R.string.edit_digsts).toCharArray();
		    }
		});
		iv_fadongji = (ImageView) view.findViewById(R.id.iv_fadongji);

		// Hides any system keyboard at setup so it does not cover the form.
		imm.hideSoftInputFromWindow(et_fadongji.getWindowToken(), 0);
		// The transformation changes only what is displayed. The stored text can still be
		// lowercase, which is why the submit code calls toUpperCase on the engine number.
		et_fadongji
		.setTransformationMethod(new AllCapTransformationMethod());

		// When nothing is stored, user_id and key default to "", and those empty values go into
		// the token and the requests.
		preferences = getActivity().getSharedPreferences("userinfo", getActivity().MODE_PRIVATE);// 获取sheared中的值

		user_id = preferences.getString("user_id", "");
		key = preferences.getString("key", "");
		tv_qiehuan = (TextView) view.findViewById(R.id.tv_qiehuan);
		tv_qiehuan.setOnClickListener(this);
		iv_vin = (ImageView) view.findViewById(R.id.iv_vin);
		textwen  =  (TextView) view.findViewById(R.id.textwen);
		relative_biankuang = (RelativeLayout) view.findViewById(R.id.relative_biankuang);
		edt_vin = (MyEditTexts) view.findViewById(R.id.VIN);
		// Same pattern as et_fadongji, but the allowed characters come from login_only_can_input.
		edt_vin.setKeyListener(new DialerKeyListener() {
		    @Override
		    public int getInputType() {

		        return android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
		    }


		    @Override
		    protected char[] getAcceptedChars() {
		        return getStringData(R.string.login_only_can_input).toCharArray();
		    }
		});
EditUtils  editUtils  = new EditUtils();
editUtils.textWatcher(edt_vin,getActivity());
		edt_vin.setTransformationMethod(new AllCapTransformationMethod());
		// Each touch suppresses the system keyboard and opens the custom one instead. On SDK 10 or
		// lower this uses TYPE_NULL. On newer versions it uses a hidden soft-input mode plus
		// setShowSoftInputOnFocus(false) called through reflection.
		edt_vin.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (Build.VERSION.SDK_INT <= 10) {
					edt_vin.setInputType(InputType.TYPE_NULL);
				} else {
					getActivity().getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					try {
						Class<EditText> cls = EditText.class;
						java.lang.reflect.Method setSoftInputShownOnFocus;
						setSoftInputShownOnFocus = cls.getMethod(
								"setShowSoftInputOnFocus", boolean.class);
						setSoftInputShownOnFocus.setAccessible(true);
						setSoftInputShownOnFocus.invoke(edt_vin, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				System.out.println("getactivity:" + getActivity() + "=="
						+ ExampleApplication.getContextObject());
				// Created on demand, because the receiver and onClick set keyboardUtil to null
				// when they close it.
				if (keyboardUtil == null) {
					keyboardUtil = new KeyboardUtil(getActivity(),
							ExampleApplication.getContextObject(), edt_vin);
				}
				imm.hideSoftInputFromWindow(et_fadongji.getWindowToken(), 0);
				keyboardUtil.showKeyboard();

				// Returning false lets the EditText still handle the touch, for focus and cursor
				// placement.
				return false;
			}

		});
		// Same widget as edt_vin, cast to TextView. The intent preload writes into it.
		VIN  = (TextView) view.findViewById(R.id.VIN);
		image_text  = (TextView) view.findViewById(R.id.image_text);
		image_text.setOnClickListener(this);
		inquire_tv_brand = (TextView) view.findViewById(R.id.inquire_tv_brand);
		price_inquiry = (TextView) view.findViewById(R.id.price_inquiry);// 这里显示的品牌价格
		insurance_tv = (TextView) view.findViewById(R.id.insurance_tv);

		inquire_ll_brand = (LinearLayout) view.findViewById(R.id.inquire_ll_brand);
		inquire_ll_photo = (LinearLayout) view.findViewById(R.id.inquire_ll_photo);
		inquire_img = (ImageView) view.findViewById(R.id.inquire_img);

		inquire_btn_ok = (Button) view.findViewById(R.id.inquire_btn_ok);
		inquire_remark = (TextView) view.findViewById(R.id.inquire_remark);
		inquire_remark.clearFocus();
		ll_brand = (LinearLayout) view.findViewById(R.id.ll_brand);
		insurance_ll = (LinearLayout) view.findViewById(R.id.insurance_ll);
		insurance_list = (ListView) view.findViewById(R.id.insurance_list);

		// 弹出框
		mDialogText = (TextView) LayoutInflater.from(getActivity()).inflate(
				R.layout.list_position, null);
		// This overlay starts invisible and is added as a non-touchable, non-focusable application
		// window. onDestroy removes it.
		mDialogText.setVisibility(View.INVISIBLE);

		mWindowManager = (WindowManager) getActivity().getSystemService(
				getActivity().WINDOW_SERVICE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// Needs the matching removeView in onDestroy, or the window outlives the fragment.
		mWindowManager.addView(mDialogText, lp);// 显示弹出框

		list_insurance = new ArrayList<InsuranceInfo>();

		inquire_ll_brand.setOnClickListener(click);
		inquire_ll_photo.setOnClickListener(click);
		inquire_btn_ok.setOnClickListener(click);
		inquire_img.setOnClickListener(click);
		utils = new BitmapUtils(getActivity());
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(new BitmapDrawable());
		config.setLoadFailedDrawable(new BitmapDrawable());
		// Prefills the form from the launching activity's extras: activitycode, remark,
		// is_partner, brand_id, query_price, brand_name, imgurl, is_engine and engine_num.
		Intent intent = getActivity().getIntent();
		System.out.println("is_engine:"+intent.getStringExtra("is_engine"));
		
		activitycode    = intent.getStringExtra("activitycode");	
	// A null activitycode leaves the layout's own visibility. "0" shows both the VIN area and the
	// photo area.
	if(activitycode !=null){
		if(!activitycode.equals("0")){	
	inquire_remark.setText(intent.getStringExtra("remark"));
		
		String is_partner  = intent.getStringExtra("is_partner");
	
		// is_partner "2" opens in VIN mode, with the text of imgurl placed into the VIN field.
		if(is_partner !=null&&is_partner.equals("2")){
			inquire_ll_photo.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= 16) {
				relative_biankuang.setBackground(null);
			} else {
				relative_biankuang.setBackgroundResource(0);
			}
			
			inquire_img.setVisibility(View.VISIBLE);
		
			inquire_btn_ok.setVisibility(View.VISIBLE);
			id = intent.getStringExtra("brand_id");
			price = intent.getStringExtra("query_price");
			price_inquiry.setText(intent.getStringExtra("brand_name") + "("
					+ price + "元)");
			// Drops the first 8 characters of imgurl. For example, "ABCDEFGH1234" becomes "1234".
			img_url = intent.getStringExtra("imgurl").substring(8);
			ll.setVisibility(View.VISIBLE);
			VIN.setText(img_url);
			relative_biankuang.setVisibility(View.GONE);
			// The engine number is prefilled and shown only when is_engine is "1". Any other value
			// hides the field.
			if (intent.getStringExtra("is_engine").equals("1")) {
			
				et_fadongji.setText(intent.getStringExtra("engine_num"));
				et_fadongji.setVisibility(View.VISIBLE);
			} else {
				et_fadongji.setVisibility(View.GONE);
			}
		}else{
			// Photo mode. The remote image under the fixed upload base is shown with memory and
			// disk caching, and is also fetched a second time for upload.
			relative_biankuang.setVisibility(View.VISIBLE);
			DisplayImageOptions options = new DisplayImageOptions.Builder()  
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();
            ImageLoader.getInstance().displayImage("http://admin.carquery.example/Uploads/" +intent.getStringExtra("imgurl").substring(8),inquire_img,options,null);
		  // loadImageSync blocks, so it runs on its own thread. The result goes to handler, and
		  // saveBitmap then sets mfile to a local copy that a later submission uploads.
		  new Thread(new Runnable() {
			@Override
			public void run() {
				Message   message  = new Message();
				message.obj = ImageLoader.getInstance().loadImageSync("http://admin.carquery.example/Uploads/" +intent.getStringExtra("imgurl").substring(8));
				message.what = 1;
				handler.sendMessage(message);
			}
		}).start();
			
			
			System.out.println("obj:http://admin.carquery.example/Uploads/" +intent.getStringExtra("imgurl").substring(8));
			
			id = intent.getStringExtra("brand_id");
			price = intent.getStringExtra("query_price");
			price_inquiry.setText(intent.getStringExtra("brand_name") + "("
					+ price + "元)");
			// Here img_url is the full remote address, unlike the partner branch, where it holds
			// VIN text.
			img_url = "http://admin.carquery.example/Uploads/"
					+ intent.getStringExtra("imgurl").substring(8);
			inquire_ll_photo.setVisibility(View.GONE);
			image_text.setVisibility(View.GONE);
			ll.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= 16) {
				relative_biankuang.setBackground(null);
			} else {
				relative_biankuang.setBackgroundResource(0);
			}
		
			inquire_img.setVisibility(View.VISIBLE);
		
			inquire_btn_ok.setVisibility(View.VISIBLE);
			
			
		}
		 }else{
		 // activitycode "0" shows both areas, so the user can still choose between typing and a
		 // photo.
		 ll.setVisibility(View.VISIBLE);
		 relative_biankuang.setVisibility(View.VISIBLE);	
		}
		}
		// Watches the VIN text after each edit and looks up brand and ticket data when the length
		// reaches 17 or 3.
		edt_vin.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				System.out.println("check:"
						+ s.toString().toUpperCase()
						+ "=="+Config.CHECK_VIN);
				// Each edit that leaves the length at 17 or 3 sends a new lookup, for example
				// typing the 3rd character, the 17th, or deleting back to 3.
				if (s.length() == 17 || s.length() == 3) {
					RequestParams params = new RequestParams();
					params.put("vin", s.toString().toUpperCase());
					params.put("is_text", "1");
					params.put("user_id", user_id);
					HttpUtil.post(
							"http://api.carquery.example/index.php?s=appjson/queryByVin",
							params, new AsyncHttpResponseHandler() {

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, byte[] response) {
									System.out.println("check:"
											+ new String(response));
									try {
										JSONObject jsonObject = new JSONObject(
												new String(response));
										// Only code "200" updates the brand fields. getString
										// throws if any listed key is missing, which skips the
										// remaining brand fields and the ticket section.
										if (jsonObject.getString("code").equals(
												"200")) {
											
											JSONObject json_brand = jsonObject
													.getJSONObject("brand");
														
														id = json_brand
																.getString("id");
														name = json_brand
																.getString("name");
														price = json_brand
																.getString("query_price");
														status = json_brand
																.getString("status");
														// model, carname and standard feed the detailed
														// confirm dialog. A non-empty carname makes
														// showQueryConfirmAlert choose that dialog.
														model  = json_brand.getString("model_name");
														carname  = json_brand.getString("name");
														standard  = json_brand.getString("emissions_standards");
														hint  = json_brand.getString("hint");
														System.out.println("result:status:"+status);
														// The engine field is cleared only when it changes
														// from hidden to shown, so a number already typed
														// into a visible field is kept.
														if ("1".equals(json_brand.getString("is_engine"))) {
															if (et_fadongji.getVisibility() != View.VISIBLE) {
																et_fadongji
																		.setText("");
															}
															et_fadongji
																	.setVisibility(View.VISIBLE);
														} else {
															et_fadongji
																	.setVisibility(View.GONE);
														}
														if (price_inquiry != null)
															price_inquiry
																	.setText(name
																			+ "("
																			+ price
																			+ "元)");
									}
										
										// optString returns "" for a missing ticket, which is
										// handled by the else branch below.
										if (!"".equals(jsonObject.optString("ticket"))) {
											JSONObject json_mayi = jsonObject
													.getJSONObject("ticket");
											tv_mayiquan.setText(json_mayi
													.optString("rule_desc")
													+"(-"+ json_mayi.optString("rule_money")+")");
											mayiquan = json_mayi
													.optString("ticket_id");
											// rule_money is parsed as an integer and later
											// subtracted from price in the confirm dialogs.
											mayi = Integer.parseInt(json_mayi
													.optString("rule_money"));
										} else {
											// With no ticket, mayiquan and mayi are both cleared,
											// so no ticket_id is sent and the full price is shown.
											mayiquan = "";
											mayi = 0;
											tv_mayiquan.setText("暂无蚂蚁券");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers, byte[] response,
										Throwable error) {
								}
							});
				}

			}
		});
		// Must run before any click that uses popupWindow or pop_btn_vins, since both are created
		// there.
		init();
		
	}
   
	// 点击弹窗上面的各种点击事件弹窗
	private void init() {

		// Replaces the inflater field. The view inflated next is the popup's own view, which
		// shadows the fragment's view field.
		inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.pop_photo, null);// 载入pop_photo这个布局
		Button pop_btn_camera = (Button) view.findViewById(R.id.pop_btn_camera);
		Button pop_btn_photo = (Button) view.findViewById(R.id.pop_btn_photo);
		Button pop_btn_no = (Button) view.findViewById(R.id.pop_btn_no);
		pop_btn_vins  = (Button) view.findViewById(R.id.pop_btn_vin);
		// 生成4个Button对象并为之添加监听器
		popupWindow = new PopupWindow(getActivity());
		// Full-screen popup. A background drawable set together with outside-touchable and
		// focusable makes taps outside close it.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 点击事件
		pop_btn_vins.setOnClickListener(click);
		pop_btn_camera.setOnClickListener(click);
		pop_btn_photo.setOnClickListener(click);
		pop_btn_no.setOnClickListener(click);
		
	}

	// 获取照片，进行保存，和查询

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap photo;
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		// The screen width becomes the width of the framed preview, so previews fill the screen
		// width at the photo's own height.
		int width = wm.getDefaultDisplay().getWidth();
		switch (requestCode) {
		// Gallery result. A null data intent, as when the user cancels, leaves the form unchanged
		// apart from closing the popup.
		case 1:
			popupWindow.dismiss();
			if (data != null) {
				try {

					// getPath turns the content Uri into a file path. Any exception here shows a
					// toast and the form stays as it was.
					path = getPath(data.getData());
				
					// A successful decode switches to photo mode. saveBitmap then writes the
					// upload copy and sets mfile.
					photo = compressImageFromFile(path);
				
					if (photo != null) {
						relative_biankuang.setVisibility(View.VISIBLE);
						ll.setVisibility(View.GONE);

						// 生成圆角图片
						Bitmap bitmap = createFramedPhoto(width,
								photo.getHeight(), photo, 8);
						inquire_img.setImageBitmap(bitmap);
						saveBitmap(photo);
						// A new photo resets is_rotate to 0 before the next submission.
						is_rotate = 0;
					}
				} catch (Exception e) {
					Toast.makeText(getActivity(), "图片读取失败",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// 相机拍照的
		case 2:
			// Camera result. This case runs even when the user cancels. It reads the file at path,
			// and if that file is missing the decode returns null, so the form stays the same.
			popupWindow.dismiss();
			try {

				photo = compressImageFromFile(path);
				if (photo != null) {
					relative_biankuang.setVisibility(View.VISIBLE);
					ll.setVisibility(View.GONE);
					inquire_img.setVisibility(View.VISIBLE);
					Bitmap bitmap = createFramedPhoto(width,
							photo.getHeight(), photo, 8);
					inquire_img.setImageBitmap(bitmap);
					saveBitmap(photo);
				}
				// is_rotate is reset here even when no photo was decoded.
				is_rotate = 0;

			} catch (Exception e) {
				Toast.makeText(getActivity(), "图片读取失败",
						Toast.LENGTH_SHORT).show();
			}

			break;
		// Brand chosen. A null data intent, as on cancel, keeps the previous brand.
		case 3:
if(data!=null){
	// If no ticket is selected yet, the server is asked for one for this user, and mayiquan, mayi
	// and the ticket label are filled from the reply.
	if("".equals(mayiquan)){
		RequestParams params = new RequestParams();
		params.put("user_id", user_id);
		HttpUtil.post("http://api.carquery.example/index.php?s=appjson/queryTicket", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				System.out.println("result:"+new String(response));
				
				try {
					JSONObject jsonObject = new JSONObject(new String(response));
					if("200".equals(jsonObject.optString("code"))){
						if(!"".equals(jsonObject.optString("ticket"))){
							JSONObject  json_mayiquan  =  jsonObject.getJSONObject("ticket");
							
							mayiquan = json_mayiquan.optString("ticket_id");
							mayi = Integer.parseInt(json_mayiquan.optString("rule_money"));
							tv_mayiquan.setText(json_mayiquan.optString("rule_desc")+"(-"+json_mayiquan.optString("rule_money")+")");
						}
					
						else{
							mayiquan ="";
							mayi = 0 ;
							tv_mayiquan.setText("暂无蚂蚁券");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
				
			}
		});
	}
				// These extras replace the brand state used by submit validation, the status/hint
				// check and the confirm price.
				id = data.getStringExtra("id");
				System.out.println("id:"+id);
				name = data.getStringExtra("name");
				price = data.getStringExtra("price");
				status = data.getStringExtra("status");
				price_inquiry.setText(name + "(" + price + "元)");
				// A different brand name clears carname, so showQueryConfirmAlert uses the short
				// confirm dialog instead of showing details from the earlier VIN lookup.
				if(carname !=null&&!name.equals(carname)){
				carname = "";
				}
				hint = data.getStringExtra("hint");
				// A missing is_engine leaves the engine field's visibility as it was.
				if(data.getStringExtra("is_engine")!=null){
				if (data.getStringExtra("is_engine").equals("1")) {
					et_fadongji.setVisibility(View.VISIBLE);
				} else {
					et_fadongji.setVisibility(View.GONE);
				}}
}
			break;
		// Ticket chosen. A null data intent or a missing ticket_id changes nothing.
		case 13:
			if(data != null && data.getStringExtra("ticket_id") !=null){
				// Picking the ticket that is already selected turns it off. mayi is left as it
				// was, but it is not applied because mayiquan is empty.
				if(!mayiquan.equals(data.getStringExtra("ticket_id"))){
					mayiquan = data.getStringExtra("ticket_id");
					// The amount comes as text and is parsed to an integer for the price
					// calculation.
					mayi = Integer.parseInt(data.getStringExtra("rule_money"));
					tv_mayiquan.setText(data.getStringExtra("rule_desc")+"(-"+data.getStringExtra("rule_money")+")");
				}else{
					mayiquan = "";
					tv_mayiquan.setText("不使用蚂蚁券");
				}
			}
			
			break;
		}
	}

	// Resolves a gallery content Uri to a file path through the MediaStore DATA column, read from
	// the first row.
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		// managedQuery lets the activity manage the cursor, so this method never closes it.
		Cursor cursor = getActivity().managedQuery(uri, projection, null, null,
				null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// If the Uri has no DATA value or no row, the exception reaches the catch in case 1, which
		// shows a toast.
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	// 余额不足的弹窗
	private void showYuEAlert() {
		// Shown when the submit reply has status 301. OK opens ChongActivity, and both buttons
		// close the dialog.
		AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.newdialog_layout);
		TextView dilog_title = (TextView) window.findViewById(R.id.dilog_title);
		Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		dilog_title.setText("您的账户余额不足，请充值");
		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent  intent  = new  Intent(getActivity(),ChongActivity.class);
				startActivity(intent);
				dlg.cancel();
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

	}

	/**
	 * 显示确认查询的弹窗
	 * @param type  0 提交到 Config.QUERY，1 提交到 Config.QUERYS
	 */
	private void showQueryConfirmAlert(final int type) {
		// Three dialogs are possible: VIN mode without carname uses the short dialog, VIN mode
		// with carname uses the detailed dialog, and photo mode uses the short dialog without the
		// vin.
		if(ll.getVisibility() ==View.VISIBLE){
		// carname is empty or null until a VIN lookup succeeds, and it is cleared when a different
		// brand is chosen in case 3.
		if("".equals(carname)||carname ==null){
		AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
			
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.newdialog_layout);
		TextView dilog_title = (TextView) window.findViewById(R.id.dilog_title);
		Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		// Shown price after the ticket. With price "30": mayi 10 gives "20", and mayi 50 gives
		// "0", because a ticket never produces a negative amount.
		String prices  = price;
		if (!"".equals(mayiquan)) {
			if (mayi - Integer.parseInt(price) >= 0) {
				prices = "0";
			} else {
				prices = (Integer.parseInt(price)-mayi)+"";
			}
		}
		dilog_title.setText("本次消费"+prices+",是否继续查询");
		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String remark = inquire_remark.getText().toString();
			
				
				// Form fields for the multipart request. The vin is uppercased because the field's
				// transformation changes only the display.
				Map<String, String> map = new HashMap<String, String>();
				map.put("vin", edt_vin
						.getText().toString().toUpperCase());
				if(!"".equals(mayiquan)){
					map.put("ticket_id", mayiquan);
				}
				// is_partner "2" is sent in both VIN-mode dialogs, and "0" in photo mode.
				map.put("is_partner", "2");
				map.put("token", token);
				map.put("is_text", "1");
				map.put("user_id", user_id);
				map.put("brand_id", id);
				// is_rotate is sent as text, for example "0".
				map.put("is_rotate", is_rotate + "");
				if (et_fadongji.getVisibility() == View.VISIBLE) {
					map.put("engine_num", et_fadongji
							.getText().toString().trim()
							.toUpperCase());
				}
				Log.i("tag", "user_id"+ user_id + "==" + id);
				map.put("remark", remark);
				RequestQueue queue = getRequestQueue();
				MultipartRequest request = null;
				// type 0 goes to Config.QUERY and type 1 goes to Config.QUERYS. A file part is
				// added only when mfile is non-empty.
				if (type == 0) {
					System.out.println("file:"+mfile);
					if (mfile != null && !"".equals(mfile)) {
						request = new MultipartRequest(
								Config.QUERY, errorListener,
								listener, new File(mfile), map);
					} else {
						request = new MultipartRequest(
								Config.QUERY, errorListener,
								listener, map);
					}
				} else if (type == 1) {
					System.out.println("file:01"+mfile);
					if (mfile != null && !"".equals(mfile)) {
						request = new MultipartRequest(
								Config.QUERYS, errorListener,
								listener, new File(mfile), map);
					} else {
						request = new MultipartRequest(
								Config.QUERYS, errorListener,
								listener, map);
					}

				}
				// 30-second timeout, one retry, and a backoff multiplier of 1.0.
				RetryPolicy retryPolicy = new DefaultRetryPolicy(
						30 * 1000, 1, 1.0f);
				request.setRetryPolicy(retryPolicy);
				queue.add(request);
				queue.start();
				// Not cancelable, so the user waits until listener or errorListener dismisses it.
				progressDialog = new ProgressDialog(
						getActivity());
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog
						.setIndeterminateDrawable(getActivity().getResources()
								.getDrawable(R.drawable.animation));
				progressDialog.setMessage("请不要离开，上传中...");
				progressDialog.show();
				dlg.cancel();
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});}else{
			// Detailed dialog filled from the last VIN lookup: VIN, brand, series, emissions
			// standard and the price after the ticket.
			AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.mydialog_layout);
			TextView view= (TextView) window.findViewById(R.id.dilog_title);
			TextView tv_vin  = (TextView) window.findViewById(R.id.tv_vin);
			TextView  tv_price  = (TextView) window.findViewById(R.id.tv_price);
			Button btn_ok = (Button) window.findViewById(R.id.dilog_tv);
			Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
			TextView tv_paifang = (TextView) window.findViewById(R.id.tv_paifang);
			TextView tv_chexi = (TextView) window.findViewById(R.id.tv_chexi);
			TextView tv_pinpai = (TextView) window.findViewById(R.id.tv_pinpai);
			// Shows the VIN in uppercase, matching what is sent.
			tv_vin.setText(edt_vin.getText().
					toString().toUpperCase());
			tv_pinpai.setText(carname);
			tv_chexi.setText(model);
			tv_paifang.setText(standard);
			// Same ticket price rule as the short dialog.
			String prices  = price;
			if (!"".equals(mayiquan)) {
				if (mayi - Integer.parseInt(price) >= 0) {
					prices = "0";
				} else {
					prices = (Integer.parseInt(price)-mayi)+"";
				}
			}
			tv_price.setText("￥"+prices+"元");
			btn_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// This dialog closes before the request is built, while the short dialogs
					// close after the progress dialog appears. Either way the form map is read
					// from the current fields.
					dlg.cancel();
					String remark = inquire_remark.getText().toString();
		
					Map<String, String> map = new HashMap<String, String>();
					map.put("vin", edt_vin
							.getText().toString().toUpperCase());
					if(!"".equals(mayiquan)){
						map.put("ticket_id", mayiquan);
					}
					map.put("is_partner", "2");
					map.put("token", token);
					map.put("is_text", "1");
					map.put("user_id", user_id);
					map.put("brand_id", id);
					map.put("is_rotate", is_rotate + "");
					
					if (et_fadongji.getVisibility() == View.VISIBLE) {
						map.put("engine_num", et_fadongji.getText().toString().trim().
								toUpperCase());
					}
					Log.i("tag", "user_id"+ user_id + "==" + id);
					map.put("remark", remark);
					RequestQueue queue = getRequestQueue();
					MultipartRequest request = null;
					if (type == 0) {
						if (mfile != null && !"".equals(mfile)) {
							request = new MultipartRequest(
									Config.QUERY, errorListener,
									listener, new File(mfile), map);
						} else {
							System.out.println("file:"+mfile);
							request = new MultipartRequest(
									Config.QUERY, errorListener,
									listener, map);
						}
					} else if (type == 1) {
						System.out.println("file:01"+mfile);
						if (mfile != null && !"".equals(mfile)) {
							request = new MultipartRequest(
									Config.QUERYS, errorListener,
									listener, new File(mfile), map);
						} else {
							request = new MultipartRequest(
									Config.QUERYS, errorListener,
									listener, map);
						}

					}
					RetryPolicy retryPolicy = new DefaultRetryPolicy(
							30 * 1000, 1, 1.0f);
					request.setRetryPolicy(retryPolicy);
					queue.add(request);
					queue.start();
					progressDialog = new ProgressDialog(
							getActivity());
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog
							.setIndeterminateDrawable(getActivity().getResources()
									.getDrawable(R.drawable.animation));
					progressDialog.setMessage("请不要离开，上传中...");
					progressDialog.show();
			
				}
			});
			btn_cancel.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					dlg.cancel();
				}
			});
			
		}}else{
			// Photo mode. The map has no vin, and is_partner is "0".
			AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
			
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.newdialog_layout);
			TextView dilog_title = (TextView) window.findViewById(R.id.dilog_title);
			Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
			Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
			String prices  = price;
			if (!"".equals(mayiquan)) {
				if (mayi - Integer.parseInt(price) >= 0) {
					prices = "0";
				} else {
					prices = (Integer.parseInt(price)-mayi)+"";
				}
			}
			dilog_title.setText("本次消费"+prices+",是否继续查询");
			btn_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String remark = inquire_remark.getText().toString();
				
					
					Map<String, String> map = new HashMap<String, String>();
					// This is the only branch that sends is_partner "0".
					map.put("is_partner", "0");
					map.put("token", token);
						if(!"".equals(mayiquan)){
						map.put("ticket_id", mayiquan);
					}
					map.put("is_text", "1");
					map.put("user_id", user_id);
					map.put("brand_id", id);
					map.put("is_rotate", is_rotate + "");
					if (et_fadongji.getVisibility() == View.VISIBLE) {
						map.put("engine_num", et_fadongji
								.getText().toString().trim()
								.toUpperCase());
					}
					Log.i("tag", "user_id"+ user_id);
					map.put("remark", remark);
					RequestQueue queue = getRequestQueue();
					MultipartRequest request = null;
					// Same routing as the other branches: type 0 goes to QUERY, 1 goes to QUERYS,
					// and a file part is added only when mfile is set.
					if (type == 0) {
						System.out.println("file:"+mfile);
						if (mfile != null && !"".equals(mfile)) {
							request = new MultipartRequest(
									Config.QUERY, errorListener,
									listener, new File(mfile), map);
						} else {
							request = new MultipartRequest(
									Config.QUERY, errorListener,
									listener, map);
						}
					} else if (type == 1) {
						System.out.println("file:01"+mfile);
						if (mfile != null && !"".equals(mfile)) {
							request = new MultipartRequest(
									Config.QUERYS, errorListener,
									listener, new File(mfile), map);
						} else {
							request = new MultipartRequest(
									Config.QUERYS, errorListener,
									listener, map);
						}

					}
					RetryPolicy retryPolicy = new DefaultRetryPolicy(
							30 * 1000, 1, 1.0f);
					request.setRetryPolicy(retryPolicy);
					queue.add(request);
					queue.start();
					progressDialog = new ProgressDialog(
							getActivity());
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog
							.setIndeterminateDrawable(getActivity().getResources()
									.getDrawable(R.drawable.animation));
					progressDialog.setMessage("请不要离开，上传中...");
					progressDialog.show();
					dlg.cancel();
				}
			});
			btn_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.cancel();
				}
			});
		}
	}

	// 最基本的弹窗
	private void showHintAlert(String str) {
		// A single-button message dialog, shown instead of the confirm dialog when status is "0".
		AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();

		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.newdialog_layout);
		TextView dilog_title = (TextView) window.findViewById(R.id.dilog_title);
		TextView view= (TextView) window.findViewById(R.id.new_dilog_tv);
		Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		// The cancel button is hidden, so OK is the only way to close the dialog from its layout.
		btn_cancel.setVisibility(View.GONE);
		dilog_title.setText(str);
		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}
	private WindowManager mWindowManager;
	private RequestQueue mRequestQueue;

	// Creates one Volley queue on first use and reuses it for every submission. onDestroy stops
	// it.
	private RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getActivity());
		}
		return mRequestQueue;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
		// Removes the overlay added in InitView and unregisters the keyboard receiver, pairing the
		// two setup steps there.
		mWindowManager.removeView(mDialogText);// 关闭弹出窗口
		getActivity().unregisterReceiver(broad_receiver);
	}

	ProgressDialog progressDialog;
	// response返回信息
	
	
	ErrorListener errorListener = new ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Any network or server error ends the upload wait and shows a toast. The form keeps
			// its values for a retry.
			Log.i("error", error.getMessage() + error);
			progressDialog.dismiss();
			Toast.makeText(getActivity(), "网络异常",
					Toast.LENGTH_SHORT).show();
		}
	};
	Listener<String> listener = new Listener<String>() {

		@Override
		public void onResponse(String response) {
			Log.i("response", response);
			System.out.println("resultsssss:" + response);
			// Dismissed before parsing, so the wait also ends when the reply is not valid JSON.
			progressDialog.dismiss();
			try {
				JSONObject obj = new JSONObject(response);
				// optInt returns 0 for a missing key. A reply with neither status nor code
				// therefore lands in the ticket refresh branch.
				if (obj.optInt("status") == 1) {
					
					AlertDialog dlg = new AlertDialog.Builder(
							getActivity()).create();
					dlg.show();
					Window window = dlg.getWindow();
					window.setContentView(R.layout.newdialog_layout);
					// The variable names are crossed with the ids: dilog_title refers to
					// new_dilog_tv, and dilog_tv refers to dilog_title.
					TextView dilog_title = (TextView) window
							.findViewById(R.id.new_dilog_tv);
					TextView dilog_tv = (TextView) window
							.findViewById(R.id.dilog_title);
					Button btn_ok = (Button) window
							.findViewById(R.id.btn_ok);
					Button btn_cancel = (Button) window
							.findViewById(R.id.btn_cancel);
					btn_ok.setTextColor(ExampleApplication.getContextObject().getResources()
							.getColor(R.color.actionsheet_blue));
					btn_cancel.setTextColor(ExampleApplication.getContextObject().getResources()
							.getColor(R.color.actionsheet_blue));
					btn_ok.setText("立即前往");
					btn_cancel.setText("停留当前页面");
					dilog_title.setText("提示");
					dilog_tv.setText("查询提交成功,是否立即前去查看报告状态");
					// The same broadcast is sent from both buttons, whether the user leaves or
					// stays.
					final Intent intent = new Intent(
							NewHomeActivity.ACTION_NAME);
					btn_ok.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dlg.cancel();
							Intent intent1 = new Intent(
									getActivity(),
									NewHomeActivity.class);
							startActivity(intent1);
							// Opens the home screen, sends the broadcast and finishes the host
							// activity, so the form is closed.
							ExampleApplication.getContextObject().sendBroadcast(intent);
							getActivity().finish();
						}
					});
					btn_cancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							
							dlg.cancel();
							ExampleApplication.getContextObject().sendBroadcast(
									intent);
						}
					});
				} else if (obj.optInt("status") == -1) {
					// status -1 only constructs BaseTool with the activity.
					new BaseTool(getActivity());
				} else if (obj.optInt("status") == 301) {
					// status 301 opens the dialog for adding funds.
					showYuEAlert();
				} else if (obj.optInt("status") == 0&&obj.optInt("code")==0){
					
					// status 0 with code 0 fetches the user's ticket again, so the ticket label
					// and mayiquan match the server before the next try.
					RequestParams params = new RequestParams();
					params.put("user_id", user_id);
					HttpUtil.post("http://api.carquery.example/index.php?s=appjson/queryTicket", params, new AsyncHttpResponseHandler() {
						
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] response) {
							System.out.println("result:"+new String(response));
							
							try {
								JSONObject jsonObject = new JSONObject(new String(response));
								if("200".equals(jsonObject.optString("code"))){
									if(!"".equals(jsonObject.optString("ticket"))){
										JSONObject  json_mayiquan  =  jsonObject.getJSONObject("ticket");
										
										mayiquan = json_mayiquan.optString("ticket_id");
										mayi = Integer.parseInt(json_mayiquan.optString("rule_money"));
										tv_mayiquan.setText(json_mayiquan.optString("rule_desc")+"(-"+json_mayiquan.optString("rule_money")+")");
									}
								
									else{
										mayiquan ="";
										mayi = 0 ;
										tv_mayiquan.setText("暂无蚂蚁券");
									}
									
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
							
						}
					});
					
					
					
					// Uses the application context, so the message shows even if the fragment
					// detaches while the request runs.
					Toast.makeText(ExampleApplication.getContextObject(), obj.optString("msg"),
							Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(getActivity(), obj.optString("msg"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	// 列表点击，有提示时先弹窗再打开网页
	AdapterView.OnItemClickListener listener_list = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
			// Opens WebActivity with the row's url, first showing its hint when the row has one.
			Intent intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("url", list_insurance.get(position).getUrl());
			// A null or empty hint skips the dialog and opens the page directly.
			if (list_insurance.get(position).getHint() != null
					&& !list_insurance.get(position).getHint().equals("")) {
				showHintThenOpen(list_insurance.get(position).getHint(), intent);
			} else {
				startActivity(intent);
			}
		}
	};

	// The page opens only after OK. Closing the dialog any other way leaves the page unopened.
	private void showHintThenOpen(String str ,final Intent intent) {
		AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.newdialog_layout);
		TextView new_dilog_tv = (TextView) window.findViewById(R.id.new_dilog_tv);
		Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
		new_dilog_tv.setText(str);
		// Closes the dialog before starting the activity.
		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
				startActivity(intent);
			}
		});
	}
	/*
	 * 设置图片压缩转换
	 */
	private Bitmap compressImageFromFile(String srcPath) {
		// The first pass reads only the dimensions, so nothing is allocated for the pixels.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		// Must be reset before the second decode, or the second call would again return no pixels.
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 600f;// 这里设置宽度为600f
		int be = 1;// be=1表示不缩放
		// The sample factor comes from the longer side. 4000x3000 gives (int)(4000/600)=6, and
		// 3000x4000 gives (int)(4000/800)=5. A square image matches neither branch and keeps
		// factor 1.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Factors below 1, for images smaller than the limits, are forced to 1.
		if (be <= 0)
			be = 1;
		// A missing file reports -1 for both sides, so the factor stays 1 and the second decode
		// returns null.
		newOpts.inSampleSize = be;// 设置缩放比例
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		newOpts.inPurgeable = true;
		newOpts.inInputShareable = true;
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;
	}

	// Writes the bitmap as a quality-90 JPEG into a ChaXun folder on external storage. mfile is
	// set only after the write and close succeed.
	public void saveBitmap2(Bitmap bm) {
		Log.e("TAG", "保存图片");
		//创建文件名称
		String filename = DateFormat.format(
				"yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))
				+ ".jpg";
		File sdcardDir =Environment.getExternalStorageDirectory();
		String img_path  = sdcardDir.getPath()+"/ChaXun/";
		File  file  = new File(img_path );
		// Creates the folder on first use.
		if(!file.exists()){
			file.mkdirs();
		}
		File f = new File(img_path + filename);
		try {
			FileOutputStream out = new FileOutputStream(f);
			if(out!=null&& bm !=null){
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			out.flush();
			out.close();
			Log.i("TAG", "已经保存");
			// After an exception this line is skipped, so mfile keeps its previous value.
			mfile  = img_path + filename;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	// Shrinks a photo for upload, writes it under the app-label folder, sets mfile, and switches
	// the form to show the photo.
	private  void   saveBitmap(Bitmap   image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();//字节数组输出流
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//参数： 图片格式 ；  图片质量[0-100]; 文件输出流
		int  options = 90 ;  
		// The quality drops by 10 each pass, starting at 90, until the JPEG is 200 KB or less. For
		// example, 600 KB at 100, then 350 KB at 90, then 190 KB at 80 stops the loop.
		while(baos.toByteArray().length/1024>200) {    //循环判断如果压缩后图片是否大于200kb,大于继续压缩         
			baos.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;//每次都减少10
		}
		// Decodes the reduced bytes, so the saved pixels carry the loss from the lowered quality.
		// The file is then encoded again at 85.
		Bitmap  bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);  
		// The folder is named after the app label from getApplicationName, with an appPhoto
		// subfolder.
		File   dir =  new File(Environment.getExternalStorageDirectory() + File.separator + getApplicationName(getActivity()) + File.separator + "appPhoto");
if(!dir.exists()){
	dir.mkdirs();
}
// Names have one-second resolution, so two saves in the same second write to the same file.
String  path =  dir+"/"+new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())+".jpg";
FileOutputStream  fileOutputStream  = null ;
try {
	fileOutputStream = new  FileOutputStream(new File(path));
} catch (FileNotFoundException e) {
	e.printStackTrace();
}
// If the file could not be opened, nothing is written and mfile becomes "" below.
if (fileOutputStream != null) {
	bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
	try {
		fileOutputStream.close();
	} catch (IOException e) {
		e.printStackTrace();
	}
}
// An empty mfile makes showQueryConfirmAlert send the request without a file part.
mfile = fileOutputStream != null ? path : "";
// Shows the photo state: the picker row and its text are hidden, the frame background is removed
// and the image is shown. The handler path after the preload image loads ends in the same state.
inquire_ll_photo.setVisibility(View.GONE);
image_text .setVisibility(View.GONE);
if (Build.VERSION.SDK_INT >= 16) {
	relative_biankuang.setBackground(null);
} else {
	relative_biankuang.setBackgroundResource(0);
}
inquire_img.setVisibility(View.VISIBLE);
	}
	
    // Returns the label the PackageManager reports for this app, used as a folder name in
    // saveBitmap.
    public static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        // The label comes from this app's own package info.
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
	@Override
	public void onClick(View v) {
		
		// Closes the custom and system keyboards first, so the popup is not covered by either.
		if (keyboardUtil != null) {
			if (keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}
			keyboardUtil = null;
			imm.hideSoftInputFromWindow(edt_vin.getWindowToken(), 0);
		}
	// The position of default among the cases does not affect matching, and unmatched ids do
	// nothing.
	switch(v.getId()){
	case  R.id.tv_qiehuan:
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		break;
		default:
			break;
	case  R.id.image_text:
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		break;
	// Hides the VIN-entry button so the popup offers only camera, gallery and cancel. tv_qiehuan
	// and image_text keep whatever visibility that button last had.
	case  R.id.iv_qiehuan:
		pop_btn_vins.setVisibility(View.GONE);
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		break;
	
	}
	
	}
}
