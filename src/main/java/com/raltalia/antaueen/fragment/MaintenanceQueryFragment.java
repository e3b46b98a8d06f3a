/*
 * Builds a query screen where the user either types a 17-character frame number into edt_vin or
 * supplies a photo, picks a brand, and submits a paid query. onCreateView inflates the layout, and
 * InitView wires the views, loads a banner, applies launch extras and adds a text watcher that
 * asks the server for brand, price and ticket data. Clicks go through the click listener and the
 * fragment's own onClick to the photo popup, child activities and confirm dialogs, and
 * onActivityResult writes their results back into shared fields such as id, price, status, hint,
 * mayiquan, mayi and mfile. showQueryConfirmAlert reads those fields to build a multipart Volley
 * request; listener and errorListener close the progress dialog it opens, and onDestroy undoes the
 * overlay view, receiver and queue set up earlier.
 */
package com.raltalia.antaueen.fragment;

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
import android.support.v4.app.Fragment;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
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
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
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
import com.raltalia.antaueen.ui.record.BrandActivity;
import com.raltalia.antaueen.ui.common.ChongActivity;
import com.raltalia.antaueen.util.KeyboardUtil;
import com.raltalia.antaueen.util.AllCapTransformationMethod;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.inquiry.SelectAntStampActivity;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.info.InsuranceInfo;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.logic.httputil.Config;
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
import java.lang.reflect.Method;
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

public class MaintenanceQueryFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Obtained in InitView and used to hide the system soft keyboard whenever the custom
	 * KeyboardUtil keyboard is shown or dropped.
	 */
	InputMethodManager imm;
	TextView image_text;
	/**
	 * Message from the frame-number lookup or the brand picker; shown by showHintAlert instead of
	 * the confirm dialog when status is "0".
	 */
	String hint;
	/**
	 * Overlay label added to the window manager in InitView and kept INVISIBLE; onDestroy removes
	 * it, and without that removal the activity's window would leak the view.
	 */
	TextView mDialogText;
	private WindowManager mWindowManager;
	/**
	 * Brand name from the frame-number lookup. The brand picker result sets it to "" when the
	 * picked name differs, and a non-empty value selects the detailed confirm dialog.
	 */
	String carname;
	ListView insurance_list;
	/**
	 * Set from the "imgurl" launch extra with its first 8 characters dropped, e.g. "abcdefghXYZ"
	 * gives "XYZ".
	 */
	String img_url;
	/**
	 * The "userinfo" preferences supply user_id and key, and are also passed to Utility.setType
	 * when the banner is tapped.
	 */
	SharedPreferences preferences;
	/**
	 * Allocated empty in InitView; listener_list reads it by the clicked position.
	 */
	List<InsuranceInfo> list_insurance;
	BitmapUtils utils;
	BitmapDisplayConfig config;
	/**
	 * Emissions standard from the frame-number lookup, shown in the detailed confirm dialog.
	 */
	String standard;
	EditText et_fadongji;
	TextView textwen, inquire_remark, VIN, insurance_tv, inquire_tv_brand;
	private View view;
	LinearLayout ll, insurance_ll;
	Button pop_btn_vins;
	MyEditTexts edt_vin;
	private PopupWindow popupWindow;
	private LayoutInflater inflater;
	Button inquire_btn_ok;
	Button inquire_btn_oks;
	ImageView inquire_img;
	KeyboardUtil keyboardUtil;
	String activitycode;
	/**
	 * status starts as "" so the submit checks can call status.equals before any lookup or brand
	 * pick has set it.
	 */
	String name, price, user_id, key, id, model, status = "";
	ImageView iv_fadongji, iv_qiehuan, iv_vin, iv_banner;
	TextView price_inquiry, tv_qiehuan;
	View line;
	/**
	 * Assigned by saveBitmap and saveBitmap2 only after the file is written; while it is null the
	 * query request is built without a file part.
	 */
	String mfile; // 待上传的图片文件路径
	RelativeLayout relative_biankuang;
	LinearLayout ll_brand, inquire_ll_brand, inquire_ll_photo;
	ProgressDialog progressDialog;
	/**
	 * token is recomputed on each submit click; path holds the camera output file or the picked
	 * image's file path.
	 */
	String token, path, paths;
	int type;
	/**
	 * Sent as the "is_rotate" request value; each successful photo load resets it to 0.
	 */
	int is_rotate = 0;
	LinearLayout ll_mayi;
	TextView tv_mayiquan;
	/**
	 * Selected ticket id. "" means no ticket, which both leaves out "ticket_id" from the request
	 * and stops the price reduction.
	 */
	String mayiquan = "";
	/**
	 * rule_money of the selected ticket as an int; subtracted from price in the confirm dialogs,
	 * and read only while mayiquan is non-empty.
	 */
	int mayi = 0;
	/**
	 * Created lazily by getQueue and stopped in onDestroy.
	 */
	private RequestQueue requestQueue;

	/**
	 * Scales so the shorter side equals edgeLength, then cuts out the centred square. Example:
	 * 1000x500 with edgeLength 200 gives longerEdge 200*1000/500 = 400, a 400x200 scaled copy, and
	 * a 200x200 crop starting at (100, 0). Returns null for a null bitmap, a non-positive edge or
	 * a failed bitmap call.
	 */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
		if (null == bitmap || edgeLength <= 0) {
			return null;
		}

		Bitmap result = bitmap;
		int widthOrg = bitmap.getWidth();
		int heightOrg = bitmap.getHeight();

		// Works only when both sides exceed edgeLength; otherwise the input bitmap itself is
		// returned, neither scaled nor cropped, so it may not be square.
		if (widthOrg > edgeLength && heightOrg > edgeLength) {
			// Multiplies before dividing so integer truncation loses less; e.g. 300*700/500 = 420.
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
				scaledBitmap.recycle();
			} catch (Exception e) {
				return null;
			}
		}

		return result;
	}

	/**
	 * Returns an x by y bitmap holding the image stretched to that size and clipped to a rounded
	 * rectangle with corner radius outerRadiusRat pixels; onActivityResult passes the screen
	 * width, the photo's own height and 8f, so the photo is stretched horizontally to the screen
	 * width.
	 */
	Bitmap createFramedPhoto(int x, int y, Bitmap image, float outerRadiusRat) {

		Drawable imageDrawable = new BitmapDrawable(image);

		Bitmap output = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		RectF outerRect = new RectF(0, 0, x, y);

		Paint paint = new Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		// The red rounded rectangle serves as a mask: its colour never shows, only its coverage,
		// because the image layer is combined with SRC_IN.
		canvas.drawRoundRect(outerRect, outerRadiusRat, outerRadiusRat, paint);

		// The paint carrying SRC_IN is given to saveLayer, so the layer is composited with it at
		// restore and keeps image pixels only where the rounded mask was already drawn; drawing
		// the mask after saveLayer would lose the rounding.
		paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
		imageDrawable.setBounds(0, 0, x, y);
		canvas.saveLayer(outerRect, paint, Canvas.ALL_SAVE_FLAG);
		imageDrawable.draw(canvas);
		canvas.restore();

		return output;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view field must be set before InitView, which looks up every widget through it.
		view = inflater.inflate(R.layout.maintenance_query_fragment, null);
		InitView();
		return view;
	}

	/**
	 * On the "com.raltalia.key_action" broadcast, hides the custom keyboard and drops the
	 * instance, so the next touch on edt_vin builds a new KeyboardUtil; the fragment's onClick
	 * repeats the same steps.
	 */
	private BroadcastReceiver broad_receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (keyboardUtil != null) {
				if (keyboardUtil.isShow()) {
					keyboardUtil.hideKeyboard();
				}
				keyboardUtil = null;
				imm.hideSoftInputFromWindow(edt_vin.getWindowToken(), 0);
			}
		}
	};

	/****
	 * 获取字符串字段
	 */
	public String getStringData(int id) {
		return getResources().getString(id);
	}

	/**
	 * Runs once per onCreateView. It registers broad_receiver and adds mDialogText, both undone in
	 * onDestroy, applies launch extras before attaching the lookup watcher, and ends with init,
	 * whose popup the click handlers need.
	 */
	private void InitView() {
		iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
		// banner
		HttpUtil.post(Config.Image_banner, null,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							final JSONObject jsonObject = new JSONObject(
									new String(responseBody));
							System.out.println("chaxun_url:"
									+ new String(responseBody));
							// Checks the serialized JSON for the text "chaxun_url" anywhere, not
							// just as a top-level key.
							if (jsonObject != null
									&& jsonObject.toString().indexOf(
											"chaxun_url") != -1) {
								if (!"".equals(jsonObject.optString("chaxun_url"))) {
									iv_banner.setVisibility(View.VISIBLE);
									// 设置图片
									ImageLoader.getInstance().displayImage(
											jsonObject.optString("chaxun_url"),
											iv_banner);
									iv_banner
											.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													// The click reads chaxun_type, chaxun_picUrl and
													// chaxun_title from the response captured here, so a
													// later banner response installs a new listener with
													// its own values.
													Utility.setType(jsonObject
															.optString("chaxun_type"),
															getActivity(),
															jsonObject
																	.optString("chaxun_picUrl"),
															jsonObject
																	.optString("chaxun_title"),
															preferences);
												}
											});
								} else {
									iv_banner.setVisibility(View.GONE);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
		tv_mayiquan = (TextView) view.findViewById(R.id.tv_mayiquan);
		ll_mayi = (LinearLayout) view.findViewById(R.id.ll_mayiquan);
		// ll_mayi shares the click listener, where it opens the ticket picker.
		ll_mayi.setOnClickListener(click);
		ll = (LinearLayout) view.findViewById(R.id.ll);
		iv_qiehuan = (ImageView) view.findViewById(R.id.iv_qiehuan);

		iv_qiehuan.setOnClickListener(this);
		line = view.findViewById(R.id.line);
		imm = (InputMethodManager) getActivity().getSystemService(
				(Context.INPUT_METHOD_SERVICE));

		IntentFilter filter = new IntentFilter("com.raltalia.key_action");
		// Paired with unregisterReceiver in onDestroy; the receiver stays registered for the
		// fragment's whole life, not just while visible.
		getActivity().registerReceiver(broad_receiver, filter);
		et_fadongji = (EditText) view.findViewById(R.id.vin_fadongji);
		// The DialerKeyListener subclass limits the engine field to the characters of
		// R.string.edit_digsts, and reports a password text variation as its input type.
		et_fadongji.setKeyListener(new DialerKeyListener() {

			@Override
			public int getInputType() {
				return InputType.TYPE_TEXT_VARIATION_PASSWORD;
			}

			@Override
			protected char[] getAcceptedChars() {
				return getStringData(R.string.edit_digsts)
						.toCharArray();
			}
		});
		iv_fadongji = (ImageView) view.findViewById(R.id.iv_fadongji);
		imm.hideSoftInputFromWindow(et_fadongji.getWindowToken(), 0);

		// Only the display is transformed; the request code upper-cases the stored text itself
		// before sending it.
		et_fadongji
				.setTransformationMethod(new AllCapTransformationMethod());
		preferences = getActivity().getSharedPreferences("userinfo",
				getActivity().MODE_PRIVATE);
		// Read once here; missing entries become "", which then goes into the token and into each
		// request.
		user_id = preferences.getString("user_id", "");
		key = preferences.getString("key", "");

		tv_qiehuan = (TextView) view.findViewById(R.id.tv_qiehuan);
		tv_qiehuan.setOnClickListener(this);
		iv_vin = (ImageView) view.findViewById(R.id.iv_vin);
		relative_biankuang = (RelativeLayout) view
				.findViewById(R.id.relative_biankuang);
		textwen = (TextView) view.findViewById(R.id.textwen);

		edt_vin = (MyEditTexts) view.findViewById(R.id.VIN);
		// Same pattern as the engine field, with the accepted characters taken from
		// R.string.login_only_can_input.
		edt_vin.setKeyListener(new DialerKeyListener() {

			@Override
			public int getInputType() {
				return InputType.TYPE_TEXT_VARIATION_PASSWORD;
			}

			@Override
			protected char[] getAcceptedChars() {
				return getStringData(R.string.login_only_can_input)
						.toCharArray();
			}
		});// 设置数字
		// Registered before the lookup watcher below, so EditUtils' watcher is called first on
		// each change.
		EditUtils editUtils = new EditUtils();
		editUtils.textWatcher(edt_vin, getActivity());

		edt_vin.setTransformationMethod(new AllCapTransformationMethod());

		// Suppresses the system keyboard (TYPE_NULL on API 10 and below; otherwise a hidden
		// soft-input mode plus a reflective setShowSoftInputOnFocus(false)) and then shows the
		// custom keyboard. Returning false lets the EditText still handle the touch for focus and
		// cursor placement.
		edt_vin.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (Build.VERSION.SDK_INT <= 10) {
					edt_vin.setInputType(InputType.TYPE_NULL);
				} else {
					getActivity().getWindow().setSoftInputMode(
							LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					// If the reflective call fails, the exception is only printed and the custom
					// keyboard is still shown.
					try {
						Class<EditText> cls = EditText.class;
						Method setShowSoftInputOnFocus;
						setShowSoftInputOnFocus = cls.getMethod(
								"setShowSoftInputOnFocus", boolean.class);
						setShowSoftInputOnFocus.setAccessible(true);
						setShowSoftInputOnFocus.invoke(edt_vin, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				System.out.println("getactivity:" + getActivity() + "=="
						+ ExampleApplication.getContextObject());
				// One KeyboardUtil is reused across touches until broad_receiver or onClick sets
				// the field back to null.
				if (keyboardUtil == null) {
					keyboardUtil = new KeyboardUtil(getActivity(),
							ExampleApplication.getContextObject(),
							edt_vin);
				}
				imm.hideSoftInputFromWindow(et_fadongji.getWindowToken(), 0);
				keyboardUtil.showKeyboard();
				return false;
			}
		});
		// Uses the same id as edt_vin, so VIN and edt_vin refer to one view.
		VIN = (TextView) view.findViewById(R.id.VIN);
		image_text = (TextView) view.findViewById(R.id.image_text);
		image_text.setOnClickListener(this);
		inquire_tv_brand = (TextView) view.findViewById(R.id.inquire_tv_brand);
		price_inquiry = (TextView) view.findViewById(R.id.price_inquiry);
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

		mDialogText = (TextView) LayoutInflater.from(getActivity()).inflate(
				R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		mWindowManager = (WindowManager) getActivity().getSystemService(
				getActivity().WINDOW_SERVICE);

		// A wrap-content application window that cannot take focus or touches, so the overlay
		// never blocks input to the screen below.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);

		mWindowManager.addView(mDialogText, lp);

		list_insurance = new ArrayList<InsuranceInfo>();
		inquire_ll_brand.setOnClickListener(click);
		inquire_ll_photo.setOnClickListener(click);
		inquire_btn_ok.setOnClickListener(click);
		inquire_img.setOnClickListener(click);
		utils = new BitmapUtils(getActivity());
		config = new BitmapDisplayConfig();
		// Empty drawables make BitmapUtils show nothing while loading or after a failure.
		config.setLoadingDrawable(new BitmapDrawable());
		config.setLoadFailedDrawable(new BitmapDrawable());

		Intent intent = getActivity().getIntent();
		System.out.println("is_engine:" + intent.getStringExtra("is_engine"));
		// With no activitycode extra the layout's defaults are kept. "0" rebuilds a query from the
		// extras remark, brand_id, query_price, brand_name and imgurl; any other value shows both
		// the frame-number row and the photo frame.
		activitycode = intent.getStringExtra("activitycode");
		if (activitycode != null) {// 如果从别的页面跳转过来
			if (activitycode.equals("0")) {
				inquire_remark.setText(intent.getStringExtra("remark"));
				String is_partner = intent.getStringExtra("is_partner");
				// is_partner "2" restores frame-number mode: the imgurl tail goes into the VIN
				// field, the photo picker is hidden, and the engine field is shown with engine_num
				// only when is_engine is "1". Other values restore photo mode.
				if (is_partner != null && is_partner.equals("2")) {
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
					price_inquiry.setText(intent.getStringExtra("brand_name")
							+ "(" + price + "元)");
					// getStringExtra returns null for a missing extra, so this branch needs both
					// "imgurl" and "is_engine" in the launch intent.
					img_url = intent.getStringExtra("imgurl").substring(8);
					ll.setVisibility(View.VISIBLE);
					VIN.setText(img_url);
					relative_biankuang.setVisibility(View.GONE);
					if (intent.getStringExtra("is_engine").equals("1")) {
						et_fadongji.setText(intent.getStringExtra("engine_num"));
						et_fadongji.setVisibility(View.VISIBLE);
					} else {
						et_fadongji.setVisibility(View.GONE);
					}
				} else {
					relative_biankuang.setVisibility(View.VISIBLE);
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.cacheInMemory(true).cacheOnDisc(true).build();
					// Shows the stored image right away, cached in memory and on disk.
					ImageLoader.getInstance().displayImage(
							"http://manage.vinquery.example/Uploads/"
									+ intent.getStringExtra("imgurl")
											.substring(8), inquire_img, options,
							null);
					// loadImageSync blocks, so it runs on a new thread; the result goes to
					// handler, which saves it with saveBitmap so mfile points to a local copy that
					// can be uploaded again.
					new Thread(new Runnable() {
						@Override
						public void run() {
							Message message = new Message();
							message.obj = ImageLoader.getInstance()
									.loadImageSync(
											"http://manage.vinquery.example/Uploads/"
													+ intent.getStringExtra(
															"imgurl")
															.substring(8));
							message.what = 1;
							handler.sendMessage(message);
						}
					}).start();

					System.out
							.println("obj:http://manage.vinquery.example/Uploads/"
									+ intent.getStringExtra("imgurl")
											.substring(8));

					id = intent.getStringExtra("brand_id");
					price = intent.getStringExtra("query_price");
					price_inquiry.setText(intent.getStringExtra("brand_name")
							+ "(" + price + "元)");
					// Holds the full image URL here, unlike the frame-number branch, which keeps
					// only the tail.
					img_url = "http://manage.vinquery.example/Uploads/"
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
			} else {
				ll.setVisibility(View.VISIBLE);
				relative_biankuang.setVisibility(View.VISIBLE);
			}

		}

		// After each change the lookup fires when the length is exactly 17 or 3: typing the 17th
		// character triggers it, deleting back to 16 does not, and passing through 3 on the way
		// does. Failures are ignored, so the previous brand, price and ticket values stay.
		edt_vin.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				System.out.println("check:" + s.toString().toUpperCase() + "=="
						+ Config.CHECK_VIN);
				if (s.length() == 17 || s.length() == 3) {
					RequestParams params1 = new RequestParams();
					params1.put("vin", s.toString().toUpperCase());
					params1.put("is_text", "0");
					params1.put("user_id", user_id);
					HttpUtil.post("http://api.vinquery.example/index.php?s=appjson/queryByVin", params1,
							new AsyncHttpResponseHandler() {

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, byte[] responseBody) {
									System.out.println("check:"
											+ new String(responseBody));
									try {
										JSONObject jsonObject = new JSONObject(
												new String(responseBody));
										// A "200" code replaces id, name, price, status, model,
										// carname, standard and hint together from the "brand"
										// object, and any missing key throws before the ticket
										// part runs.
										if (jsonObject.getString("code").equals(
												"200")) {
											JSONObject json_brand = jsonObject
													.getJSONObject("brand");
											id = json_brand.getString("id");
											name = json_brand.getString("name");
											price = json_brand
													.getString("query_price");
											status = json_brand
													.getString("status");
											model = json_brand
													.getString("model_name");
											carname = json_brand
													.getString("name");
											standard = json_brand
													.getString("emissions_standards");
											hint = json_brand.getString("hint");
											System.out.println("result:status:"
													+ status);
											// A newly shown engine field is cleared first, while
											// one already visible keeps what the user typed.
											if ("1".equals(json_brand
													.getString("is_engine"))) {
												if (et_fadongji
														.getVisibility() != View.VISIBLE) {
													et_fadongji.setText("");
												}
												et_fadongji
														.setVisibility(View.VISIBLE);
											} else {
												et_fadongji
														.setVisibility(View.GONE);
											}
											if (price_inquiry != null) {
												price_inquiry.setText(name
														+ "(" + price + "元)");
											}
										}
										// Runs whatever the code value is. optString gives "" for
										// a missing "ticket" key, which goes to the else branch
										// and clears the ticket.
										if (!"".equals(jsonObject
												.optString("ticket"))) {
											JSONObject json_mayi = jsonObject
													.getJSONObject("ticket");
											tv_mayiquan.setText(json_mayi
													.optString("rule_desc")
													+ "(-"
													+ json_mayi
															.optString("rule_money")
													+ ")");
											mayiquan = json_mayi
													.optString("ticket_id");
											// rule_money becomes the int discount used by the
											// confirm dialogs.
											mayi = Integer.parseInt(json_mayi
													.optString("rule_money"));
										} else {
											mayiquan = "";
											mayi = 0;
											tv_mayiquan
													.setText("暂无蚂蚁券");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers, byte[] responseBody,
										Throwable error) {
								}

							});
				}
			}
		});


		// The popup is built last; the click handlers that show it are already attached but cannot
		// fire until the view is on screen.
		init();

	}

	/**
	 * Inflates pop_photo into a full-screen, focusable popup whose buttons share the click
	 * listener. The background drawable lets touches outside dismiss it, and pop_btn_vins is kept
	 * as a field because different openers show or hide it.
	 */
	private void init() {
		inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.pop_photo, null);
		Button pop_btn_camera, pop_btn_photo, pop_btn_no;
		pop_btn_camera = (Button) view.findViewById(R.id.pop_btn_camera);
		pop_btn_photo = (Button) view.findViewById(R.id.pop_btn_photo);
		pop_btn_no = (Button) view.findViewById(R.id.pop_btn_no);
		pop_btn_vins = (Button) view.findViewById(R.id.pop_btn_vin);

		popupWindow = new PopupWindow(getActivity());
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		pop_btn_vins.setOnClickListener(click);
		pop_btn_camera.setOnClickListener(click);
		pop_btn_photo.setOnClickListener(click);
		pop_btn_no.setOnClickListener(click);
	}

	/**
	 * Handles the submit button, the popup buttons, the brand row, the photo row, the image and
	 * the ticket row; other ids do nothing.
	 */
	OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.inquire_btn_ok:

				// The token is the MD5 of the plain concatenation key + current year + user_id,
				// e.g. key "ab" and user_id "7" hash "ab" followed by the year digits and "7".
				int year = Calendar.getInstance().get(Calendar.YEAR);

				token = Commons.string2MD5(key + "" + year + user_id);
				// Checks run in this order: a brand id is set; in frame-number mode the text is
				// non-empty and 17 characters after trimming; in photo mode the engine number only
				// when that field is visible. Then status "0" shows the hint and anything else
				// opens the confirm dialog with type 0.
				if (id == null || id.equals("")) {
					Toast.makeText(getActivity(), "请选择品牌",
							Toast.LENGTH_SHORT).show();
				} else {
					if (ll.getVisibility() == View.VISIBLE) {
						if (edt_vin == null
								|| edt_vin.getText().toString().equals("")) {
							Toast.makeText(getActivity(),
									"请输入车架号", Toast.LENGTH_SHORT).show();
						} else {
							// The empty check uses the raw text but the length check trims it, so
							// 17 characters plus a trailing space pass.
							if (edt_vin.getText().toString().trim().length() != 17) {
								Toast.makeText(getActivity(),
										"请输入17位车架号", Toast.LENGTH_SHORT)
										.show();
							} else {
								if (status.equals("0")) {
									showHintAlert(hint);
								} else {
									showQueryConfirmAlert(0);
								}
							}
						}
					} else {
						if (et_fadongji.getVisibility() == View.VISIBLE) {// 车架号为0 显示发动机号时判断发动机号

							if (et_fadongji == null
									|| et_fadongji.getText().toString()
											.equals("")) {
								Toast.makeText(getActivity(),
										"请输入发动机号", Toast.LENGTH_SHORT)
										.show();
							} else {
								if (status.equals("0")) {
									showHintAlert(hint);
								} else {
									showQueryConfirmAlert(0);
								}
							}
						} else {// 没有发动机号
							if (status.equals("0")) {
								showHintAlert(hint);
							} else {
								showQueryConfirmAlert(0);
							}
						}
					}
				}

				break;
			case R.id.pop_btn_camera:// 照相
				// The camera needs mounted external storage because the photo is written to the
				// public DCIM folder.
				String sdStatus = Environment.getExternalStorageState();
				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
					Toast.makeText(getActivity(),
							"没有SD卡", Toast.LENGTH_LONG).show();
					return;
				}
				try {
					Intent intent = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					// 下面这句指定调用相机拍照后的照片存储的路径

					String name = DateFormat.format("yyyyMMddhhmmss",
							Calendar.getInstance(Locale.CHINA)) + ".jpg";
					File file = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
									.getAbsolutePath());
					// Stored in the field before launching because the camera result carries no
					// data; onActivityResult case 2 reads this path.
					path=file.getPath() + "/" + name;
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
							.fromFile(new File(path)));
					startActivityForResult(intent, 2);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getActivity(),
							"没有找到文件", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.pop_btn_photo:// 本地图片
				// Request code 1; the returned content URI is turned into a file path by getPath.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
				startActivityForResult(intent, 1);

				break;
			case R.id.pop_btn_vin:// vin码查询
				// Switches to frame-number mode: the popup closes, the photo frame hides and the
				// input row ll appears.
				popupWindow.dismiss();
				relative_biankuang.setVisibility(View.GONE);

				ll.setVisibility(View.VISIBLE);
				break;
			case R.id.pop_btn_no:// 取消
				popupWindow.dismiss();
				break;
			case R.id.inquire_ll_brand:
				Intent intent1 = new Intent(getActivity(), BrandActivity.class);
				// Request code 3; the picked brand comes back in onActivityResult.
				startActivityForResult(intent1, 3);
				break;
			case R.id.inquire_img:// 点击图片
				// Tapping the image offers the frame-number option as well; the photo row opens
				// the popup with whatever visibility the VIN button last had.
				pop_btn_vins.setVisibility(View.VISIBLE);
				popupWindow.showAtLocation(arg0, Gravity.CENTER, 0, 0);
				break;
			case R.id.inquire_ll_photo:// 上传图片
				popupWindow.showAtLocation(arg0, Gravity.CENTER, 0, 0);
				break;
			case R.id.ll_mayiquan:
				Intent intent2 = new Intent();
				// Passes the current ticket id so the picker can mark it; "" when none is
				// selected.
				intent2.putExtra("ticket_id", mayiquan);
				intent2.setClass(getActivity(), SelectAntStampActivity.class);
				startActivityForResult(intent2, 12);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		// The screen width becomes the framed photo's width while its height stays the photo's
		// own.
		int width = wm.getDefaultDisplay().getWidth();
		switch (requestCode) {
		case 1:// 本地图片
			popupWindow.dismiss();
			// data is null when the gallery picker is cancelled, and then the view is left
			// unchanged.
			if (data != null) {
				try {
					path = getPath(data.getData());
					// Decoded at reduced size, shown framed, then re-encoded by saveBitmap, which
					// sets mfile for the upload.
					Bitmap bitmaps = compressImageFromFile(path);
					if (bitmaps != null) {
						relative_biankuang.setVisibility(View.VISIBLE);
						ll.setVisibility(View.GONE);
						inquire_img.setImageBitmap(createFramedPhoto(width,
								bitmaps.getHeight(), bitmaps, 8f));
						saveBitmap(bitmaps);
						is_rotate = 0;
					}
				} catch (Exception e) {
					Toast.makeText(getActivity(), "图片读取失败",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 2:// 调用照相机返回图像文件
			popupWindow.dismiss();
			try {
				// Reads the path field set just before the camera was launched.
				Bitmap bitmap = compressImageFromFile(path);
				if (bitmap != null) {
					relative_biankuang.setVisibility(View.VISIBLE);
					ll.setVisibility(View.GONE);
					inquire_img.setVisibility(View.VISIBLE);
					inquire_img.setImageBitmap(createFramedPhoto(width,
							bitmap.getHeight(), bitmap, 8f));
					saveBitmap(bitmap);
				}
				is_rotate = 0;
			} catch (Exception e) {
				Toast.makeText(getActivity(), "图片读取失败",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:// 返回车型
			if (data != null) {
				// The server's ticket is fetched only when none is selected, so a picked ticket
				// survives a brand change.
				if ("".equals(mayiquan)) {
					RequestParams params2 = new RequestParams();
					params2.put("user_id", user_id);
					HttpUtil.post("http://api.vinquery.example/index.php?s=appjson/queryTicket", params2,
							new AsyncHttpResponseHandler() {

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, byte[] responseBody) {
									System.out.println("result:"
											+ new String(responseBody));
									try {
										JSONObject jsonObject = new JSONObject(
												new String(responseBody));
										if ("200".equals(jsonObject
												.optString("code"))) {
											if (!"".equals(jsonObject
													.optString("ticket"))) {
												JSONObject json_mayiquan = jsonObject
														.getJSONObject("ticket");
												mayiquan = json_mayiquan
														.optString("ticket_id");
												mayi = Integer
														.parseInt(json_mayiquan
																.optString("rule_money"));
												tv_mayiquan.setText(json_mayiquan
														.optString("rule_desc")
														+ "(-"
														+ json_mayiquan
																.optString("rule_money")
														+ ")");
											} else {
												mayiquan = "";
												mayi = 0;
												tv_mayiquan
														.setText("暂无蚂蚁券");
											}

										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers, byte[] responseBody,
										Throwable error) {

								}
							});
				}
				// Brand fields come from the picker's extras; price_inquiry shows them as
				// "name(price元)", e.g. "X(30元)".
				id = data.getStringExtra("id");
				name = data.getStringExtra("name");
				price = data.getStringExtra("price");
				status = data.getStringExtra("status");
				price_inquiry.setText(name + "(" + price + "元)");
				hint = data.getStringExtra("hint");
				// A differing name blanks carname, which makes the confirm step use the short
				// dialog instead of the detailed one.
				if (carname != null) {
					if (!carname.equals(name)) {
						carname = "";
					}
				}
				System.out.println("id:" + id);
				// With no is_engine extra the engine field keeps its current visibility.
				if (data.getStringExtra("is_engine") != null) {
					if (data.getStringExtra("is_engine").equals("1")) {
						et_fadongji.setVisibility(View.VISIBLE);
					} else {
						et_fadongji.setVisibility(View.GONE);
					}
				}
			}
			break;
		case 12:
			// Returning the selected ticket id again turns the ticket off (mayiquan "" with a "no
			// ticket" label); a different id switches to it. Example: current "5", returned "5"
			// clears it; returned "6" selects 6 with its rule_money.
			if (data != null) {
				if (data.getStringExtra("ticket_id") != null) {
					if (!mayiquan.equals(data.getStringExtra("ticket_id"))) {
						mayiquan = data.getStringExtra("ticket_id");
						mayi = Integer.parseInt(data.getStringExtra("rule_money"));
						tv_mayiquan.setText(data.getStringExtra("rule_desc")
								+ "(-" + data.getStringExtra("rule_money") + ")");
					} else {
						mayiquan = "";
						tv_mayiquan.setText("不使用蚂蚁券");
					}

				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Created with no Looper, so it belongs to the thread that constructs the fragment; it
	 * receives what 1 with the bitmap loaded on the background thread and saves it, ignoring null.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Bitmap bitmap = (Bitmap) msg.obj;

				if (bitmap != null) {
					saveBitmap(bitmap);
				}
				break;
			}
		};
	};

	/**
	 * 相片路径处理
	 */
	public String getPath(Uri uri) {
		// Looks up the MediaStore DATA column for the URI through an activity-managed cursor and
		// returns the first row's value.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().managedQuery(uri, projection, null, null,
				null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Shown when the submit response has status 301: its title says the account balance is too
	 * low, and OK opens ChongActivity.
	 */
	private void showYuEAlert() {
		final AlertDialog dlg = new AlertDialog.Builder(getActivity())
				.create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口里的内容
		window.setContentView(R.layout.newdialog_layout);
		TextView dilog_title = (TextView) window.findViewById(R.id.dilog_title);// 对话框的标题
		Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		dilog_title.setText("您的账户余额不足，请充值");
		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),
						ChongActivity.class);
				startActivity(intent);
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

	/***
	 * 查询接口
	 */
	private void showQueryConfirmAlert(final int type) {
		System.out.println("carname:" + carname);
		if (ll.getVisibility() == View.VISIBLE) {
			if (!"".equals(carname) && carname != null) {
				final AlertDialog dlg = new AlertDialog.Builder(getActivity())
						.create();
				dlg.show();
				Window window = dlg.getWindow();
				// 设置窗口里的内容
				window.setContentView(R.layout.mydialog_layout);
				TextView view = (TextView) window.findViewById(R.id.dilog_title);// 对话框的标题
				TextView tv_price = (TextView) window
						.findViewById(R.id.tv_price);
				Button btn_ok = (Button) window.findViewById(R.id.dilog_tv);
				Button btn_cancel = (Button) window
						.findViewById(R.id.btn_cancel);
				TextView tv_vin = (TextView) window.findViewById(R.id.tv_vin);
				TextView tv_paifang = (TextView) window
						.findViewById(R.id.tv_paifang);
				TextView tv_chexi = (TextView) window
						.findViewById(R.id.tv_chexi);
				TextView tv_pinpai = (TextView) window
						.findViewById(R.id.tv_pinpai);
				// The detailed dialog echoes the lookup results: brand, upper-cased frame number,
				// model and emissions standard.
				tv_pinpai.setText(carname);
				tv_vin.setText(edt_vin.getText().toString().toUpperCase());
				tv_chexi.setText(model);
				tv_paifang.setText(standard);
				// With a ticket the shown price is price minus mayi, floored at 0: price "30" with
				// mayi 10 shows 20, and mayi 50 shows 0. price is parsed only when a ticket is
				// selected.
				String prices = price;
				if (!"".equals(mayiquan)) {
					if ((mayi - Integer.parseInt(price)) >= 0) {
						prices = "0";
					} else {
						prices = ""
								+ (Integer.parseInt(price) - mayi);
					}
				}
				tv_price.setText("￥" + prices + "元");
				btn_ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// This dialog closes before the request is built; the short dialogs close
						// it afterwards.
						dlg.cancel();
						String remark = inquire_remark.getText().toString();
						Map<String, String> map = new HashMap<String, String>();
						map.put("vin", edt_vin.getText().toString()
								.toUpperCase());
						if (!"".equals(mayiquan)) {
							map.put("ticket_id", mayiquan);
						}
						map.put("is_partner", "2");
						map.put("is_text", "0");
						map.put("token", token);
						map.put("user_id", user_id);
						map.put("brand_id", id);
						map.put("is_rotate", is_rotate + "");
						if (et_fadongji.getVisibility() == View.VISIBLE) {
							map.put("engine_num", et_fadongji.getText().toString()
									.trim().toUpperCase());
						}
						Log.i("tag", "user_id" + user_id);
						map.put("remark", remark);
						RequestQueue queue = getQueue();
						MultipartRequest request = null;
						if (type == 0) {
							System.out.println("file:" + mfile);
							// The photo saved in mfile is attached when present, otherwise only
							// the form fields are sent.
							if (mfile != null) {
								request = new MultipartRequest(Config.QUERY,
										errorListener, listener, new File(mfile),
										map);
							} else {
								request = new MultipartRequest(Config.QUERY,
										errorListener, listener, map);
							}
						} else if (type == 1) {
							System.out.println("file:01" + mfile);
							if (mfile != null) {
								request = new MultipartRequest(Config.QUERYS,
										errorListener, listener, new File(mfile),
										map);
							} else {
								request = new MultipartRequest(Config.QUERYS,
										errorListener, listener, map);
							}
						}
						// 30-second timeout, one retry, backoff multiplier 1.0, so the second try
						// also waits 30 seconds.
						RetryPolicy retryPolicy = new DefaultRetryPolicy(30000,
								1, 1.0f);
						request.setRetryPolicy(retryPolicy);
						queue.add(request);
						queue.start();

						// The progress dialog is created after queuing, yet before any callback:
						// Volley delivers on the main thread, which is busy in this click until it
						// returns, and listener and errorListener dismiss this field.
						progressDialog = new ProgressDialog(getActivity());
						progressDialog.setIndeterminate(true);
						// Not cancelable, so the user waits until the response or error closes it.
						progressDialog.setCancelable(false);
						progressDialog
								.setIndeterminateDrawable(getActivity()
										.getResources().getDrawable(
												R.drawable.animation));
						progressDialog.setMessage("请不要离开，上传中...");
						progressDialog.show();
					}
				});
				btn_cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dlg.cancel();
					}
				});
			} else {
				final AlertDialog dlg = new AlertDialog.Builder(getActivity())
						.create();
				dlg.show();
				Window window = dlg.getWindow();
				// 设置窗口里的内容
				window.setContentView(R.layout.newdialog_layout);
				TextView dilog_title = (TextView) window
						.findViewById(R.id.dilog_title);// 对话框的标题
				Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
				Button btn_cancel = (Button) window
						.findViewById(R.id.btn_cancel);
				String prices = price;
				if (!"".equals(mayiquan)) {
					if ((mayi - Integer.parseInt(price)) >= 0) {
						prices = "0";
					} else {
						prices = ""
								+ (Integer.parseInt(price) - mayi);
					}
				}
				dilog_title.setText("本次消费" + prices + ",是否继续查询");
				btn_ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						String remark = inquire_remark.getText().toString();
						Map<String, String> map = new HashMap<String, String>();
						map.put("vin", edt_vin.getText().toString()
								.toUpperCase());
						map.put("is_partner", "2");
						map.put("is_text", "0");
						if (!"".equals(mayiquan)) {
							map.put("ticket_id", mayiquan);
						}
						map.put("token", token);
						map.put("user_id", user_id);
						map.put("brand_id", id);
						map.put("is_rotate", is_rotate + "");
						if (et_fadongji.getVisibility() == View.VISIBLE) {
							map.put("engine_num", et_fadongji.getText().toString()
									.trim().toUpperCase());
						}
						Log.i("tag", "user_id" + user_id);
						map.put("remark", remark);
						RequestQueue queue = getQueue();
						MultipartRequest request = null;
						if (type == 0) {
							System.out.println("file:" + mfile);
							if (mfile != null) {
								request = new MultipartRequest(Config.QUERY,
										errorListener, listener, new File(mfile),
										map);
							} else {
								request = new MultipartRequest(Config.QUERY,
										errorListener, listener, map);
							}
						} else if (type == 1) {
							System.out.println("file:01" + mfile);
							if (mfile != null) {
								request = new MultipartRequest(Config.QUERYS,
										errorListener, listener, new File(mfile),
										map);
							} else {
								request = new MultipartRequest(Config.QUERYS,
										errorListener, listener, map);
							}
						}
						RetryPolicy retryPolicy = new DefaultRetryPolicy(30000,
								1, 1.0f);
						request.setRetryPolicy(retryPolicy);
						queue.add(request);
						queue.start();

						progressDialog = new ProgressDialog(getActivity());
						progressDialog.setIndeterminate(true);
						progressDialog.setCancelable(false);
						progressDialog
								.setIndeterminateDrawable(getActivity()
										.getResources().getDrawable(
												R.drawable.animation));
						progressDialog.setMessage("请不要离开，上传中...");
						progressDialog.show();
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
		} else {
			final AlertDialog dlg = new AlertDialog.Builder(getActivity())
					.create();
			dlg.show();
			Window window = dlg.getWindow();
			// 设置窗口里的内容
			window.setContentView(R.layout.newdialog_layout);
			TextView dilog_title = (TextView) window.findViewById(R.id.dilog_title);// 对话框的标题
			Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
			Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
			String prices = price;
			if (!"".equals(mayiquan)) {
				if ((mayi - Integer.parseInt(price)) >= 0) {
					prices = "0";
				} else {
					prices = ""
							+ (Integer.parseInt(price) - mayi);
				}
			}
			dilog_title.setText("本次消费" + prices + ",是否继续查询");
			btn_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String remark = inquire_remark.getText().toString();
					Map<String, String> map = new HashMap<String, String>();
					// Photo mode sends no "vin"; the query is described by brand_id, the optional
					// engine number, remark and the uploaded file.
					map.put("is_partner", "0");
					map.put("is_text", "0");
					if (!"".equals(mayiquan)) {
						map.put("ticket_id", mayiquan);
					}
					map.put("token", token);
					map.put("user_id", user_id);
					map.put("brand_id", id);
					map.put("is_rotate", is_rotate + "");
					if (et_fadongji.getVisibility() == View.VISIBLE) {
						map.put("engine_num", et_fadongji.getText().toString()
								.trim().toUpperCase());
					}
					Log.i("tag", "user_id" + user_id);
					map.put("remark", remark);
					RequestQueue queue = getQueue();
					MultipartRequest request = null;
					if (type == 0) {
						System.out.println("file:" + mfile);
						if (mfile != null) {
							request = new MultipartRequest(Config.QUERY,
									errorListener, listener, new File(mfile),
									map);
						} else {
							request = new MultipartRequest(Config.QUERY,
									errorListener, listener, map);
						}
					} else if (type == 1) {
						System.out.println("file:01" + mfile);
						if (mfile != null) {
							request = new MultipartRequest(Config.QUERYS,
									errorListener, listener, new File(mfile),
									map);
						} else {
							request = new MultipartRequest(Config.QUERYS,
									errorListener, listener, map);
						}
					}
					RetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 1,
							1.0f);
					request.setRetryPolicy(retryPolicy);
					queue.add(request);
					queue.start();

					progressDialog = new ProgressDialog(getActivity());
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.setIndeterminateDrawable(getActivity()
							.getResources().getDrawable(R.drawable.animation));
					progressDialog.setMessage("请不要离开，上传中...");
					progressDialog.show();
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
	}

	/**
	 * 报告上传
	 * 
	 */
	ErrorListener errorListener = new ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			Log.i("error", error.getMessage() + error);
			progressDialog.dismiss();
			Toast.makeText(getActivity(), "网络异常",
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Branches on "status": 1 offers to open the reports; -1 constructs a BaseTool; 301 shows the
	 * balance alert; status 0 with code 0 shows msg and reloads the ticket; anything else shows
	 * msg. optInt gives 0 for missing keys, so a reply with neither key takes the status 0 branch.
	 */
	Response.Listener<String> listener = new Response.Listener<String>() {
		public void onResponse(String response) {
			Log.i("response", response);
			System.out.println("resultsssss:" + response);
			progressDialog.dismiss();
			try {
				JSONObject obj = new JSONObject(response);
				if (obj.optInt("status") == 1) {
					final AlertDialog dlg = new AlertDialog.Builder(
							getActivity()).create();
					dlg.show();
					Window window = dlg.getWindow();
					// 设置窗口里的内容
					window.setContentView(R.layout.newdialog_layout);
					// In this dialog new_dilog_tv holds the short title and dilog_title holds the
					// message.
					TextView dilog_title = (TextView) window
							.findViewById(R.id.new_dilog_tv);// 对话框的标题
					TextView dilog_tv = (TextView) window
							.findViewById(R.id.dilog_title);
					Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
					Button btn_cancel = (Button) window
							.findViewById(R.id.btn_cancel);
					btn_ok.setTextColor(ExampleApplication.getContextObject()
							.getResources().getColor(R.color.actionsheet_blue));
					btn_cancel
							.setTextColor(ExampleApplication.getContextObject()
									.getResources()
									.getColor(R.color.actionsheet_blue));
					btn_ok.setText("立即前往");
					btn_cancel.setText("停留当前页面");
					dilog_title.setText("提示");
					dilog_tv.setText("查询提交成功,是否立即前去查看报告状态");
					// Both buttons broadcast NewHomeActivity.ACTION_NAME; "go now" also starts
					// NewHomeActivity and finishes the host activity.
					btn_ok.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dlg.cancel();
							Intent intent1 = new Intent(getActivity(),
									NewHomeActivity.class);
							Intent intent = new Intent(NewHomeActivity.ACTION_NAME);
							startActivity(intent1);
							ExampleApplication.getContextObject().sendBroadcast(
									intent);
							getActivity().finish();
						}
					});
					btn_cancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(NewHomeActivity.ACTION_NAME);
							ExampleApplication.getContextObject().sendBroadcast(
									intent);
							dlg.cancel();
						}
					});
				} else if (obj.optInt("status") == -1) {
					new BaseTool(getActivity());
				} else if (obj.optInt("status") == 301) {
					showYuEAlert();
				} else if (obj.optInt("status") == 0 && obj.optInt("code") == 0) {

					Toast.makeText(ExampleApplication.getContextObject(),
							obj.optString("msg"), Toast.LENGTH_SHORT).show();

					// After the toast the ticket is fetched again, the same way as after a brand
					// pick, so the label and mayiquan match the server.
					RequestParams params2 = new RequestParams();
					params2.put("user_id", user_id);
					HttpUtil.post("http://api.vinquery.example/index.php?s=appjson/queryTicket", params2,
							new AsyncHttpResponseHandler() {

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, byte[] responseBody) {
									System.out.println("result:"
											+ new String(responseBody));
									try {
										JSONObject jsonObject = new JSONObject(
												new String(responseBody));
										if ("200".equals(jsonObject
												.optString("code"))) {
											if (!"".equals(jsonObject
													.optString("ticket"))) {
												JSONObject json_mayiquan = jsonObject
														.getJSONObject("ticket");
												mayiquan = json_mayiquan
														.optString("ticket_id");
												mayi = Integer
														.parseInt(json_mayiquan
																.optString("rule_money"));
												System.out.println("resulttt1:" + mayi);
												tv_mayiquan.setText(json_mayiquan
														.optString("rule_desc")
														+ "(-"
														+ json_mayiquan
																.optString("rule_money")
														+ ")");
											} else {
												mayiquan = "";
												mayi = 0;
												tv_mayiquan
														.setText("暂无蚂蚁券");
											}

										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers, byte[] responseBody,
										Throwable error) {

								}
							});
				} else {
					Toast.makeText(getActivity(),
							obj.optString("msg"), Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Opens WebActivity with the item's url, first showing its hint when the hint is non-empty.
	 */
	AdapterView.OnItemClickListener listener_list = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent(getActivity(),
					WebActivity.class);
			intent.putExtra("url", list_insurance.get(arg2).getUrl());
			if (list_insurance.get(arg2).getHint() != null
					&& !list_insurance.get(arg2).getHint().equals("")) {
				showHintThenOpen(list_insurance.get(arg2).getHint(), intent);

			} else {
				startActivity(intent);
			}

		}
	};

	/**
	 * Single-button notice: the cancel button is hidden and OK just closes, so with status "0" no
	 * query is sent.
	 */
	private void showHintAlert(final String str) {
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口里的内容
		window.setContentView(R.layout.newdialog_layout);
		TextView dilog_title = (TextView) window.findViewById(R.id.dilog_title);// 对话框的标题
		TextView view = (TextView) window.findViewById(R.id.new_dilog_tv);
		Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		btn_cancel.setVisibility(View.GONE);
		dilog_title.setText(str);
		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mWindowManager.removeView(mDialogText);
		getActivity().unregisterReceiver(broad_receiver);
		if (requestQueue != null) {
			requestQueue.stop();
		}
	}

	/**
	 * Creates the queue on first use and reuses it for later submissions.
	 */
	private RequestQueue getQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getActivity());
		}
		return requestQueue;
	}

	/**
	 * Shows str and starts intent when OK is pressed; only OK is wired.
	 */
	private void showHintThenOpen(final String str, final Intent intent) {
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口里的内容
		window.setContentView(R.layout.newdialog_layout);
		TextView new_dilog_tv = (TextView) window
				.findViewById(R.id.new_dilog_tv);
		Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
		new_dilog_tv.setText(str);
		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();
				startActivity(intent);
			}
		});

	}

	/***
	 * 图片压缩处理上传
	 * 
	 * @param srcPath
	 *            源文件路径
	 * @return 返回压缩好处理后的bitmap
	 */
	private Bitmap compressImageFromFile(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		// For an unreadable file the bounds come back as -1, neither branch applies, sampling
		// stays 1 and the second decode returns null.
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 600f;// 这里设置宽度为600f
		int be = 1;// be=1表示不缩放
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		newOpts.inPurgeable = true;// 同时设置才会有效
		newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;
	}

	/**
	 * Writes bm as JPEG quality 90 into a "ChaXun" folder on external storage, named from the
	 * current time, and sets mfile only after the write and close succeed.
	 */
	public void saveBitmap2(Bitmap bm) {
		Log.e("TAG", "保存图片");
		String picName = DateFormat.format("yyyyMMdd_hhmmss",
				Calendar.getInstance(Locale.CHINA)) + ".jpg";
		File sdcardDir = Environment.getExternalStorageDirectory();
		String img_path = sdcardDir.getPath() + "/ChaXun/";
		File file = new File(img_path);
		if (!file.exists()) {
			file.mkdirs();
		}
		File f = new File(img_path + picName);

		try {
			FileOutputStream out = new FileOutputStream(f);
			if (out != null && bm != null) {
				bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			out.flush();
			out.close();
			Log.i("TAG", "已经保存");
			mfile = img_path + picName;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-encodes the image to about 200 KB or less, decodes those bytes back, writes them as JPEG
	 * quality 85 into an "appPhoto" folder under the app's label, and on success sets mfile and
	 * switches the frame to photo display.
	 */
	private void saveBitmap(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 90;
		// Integer KB: 204,799 bytes count as 199 and stop the loop, 205,824 count as 201 and go
		// on. Quality starts at 100, then 90, 80 and so on, e.g. 450 KB, then 260 KB, then 190 KB
		// stops at 80.
		while (baos.toByteArray().length / 1024 > 200) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(
				baos.toByteArray()), null, null);
		File dir = new File(Environment.getExternalStorageDirectory()
				+ File.separator + getApplicationName(getActivity())
				+ File.separator + "appPhoto");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The name uses a 24-hour timestamp to the second, so two saves within the same second
		// share one file.
		String path = dir + "/"
				+ new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
				+ ".jpg";
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(new File(path));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
			fileOutputStream.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// On a write failure mfile and the layout keep their earlier state.
			return;
		} catch (IOException e) {
			e.printStackTrace();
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
		mfile = path;
		// Hides the photo prompt and text, removes the frame background and shows the image,
		// matching the restored photo mode in InitView.
		inquire_ll_photo.setVisibility(View.GONE);
		image_text.setVisibility(View.GONE);
		if (Build.VERSION.SDK_INT >= 16) {
			relative_biankuang.setBackground(null);
		} else {
			relative_biankuang.setBackgroundResource(0);
		}
		inquire_img.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the label of the app's own package, used here as a folder name.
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
		return (String) packageManager
				.getApplicationLabel(applicationInfo);
	}

	@Override
	public void onClick(View v) {
		if (keyboardUtil != null) {
			if (keyboardUtil.isShow()) {
				keyboardUtil.hideKeyboard();
			}
			keyboardUtil = null;
			imm.hideSoftInputFromWindow(edt_vin.getWindowToken(), 0);
		}
		switch (v.getId()) {
		case R.id.image_text:
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.iv_qiehuan:
			pop_btn_vins.setVisibility(View.GONE);
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

			break;
		case R.id.tv_qiehuan:// 切换车架号
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

			break;
		}
	}

}
