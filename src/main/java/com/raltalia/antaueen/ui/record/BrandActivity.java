/*
 * Shows a brand picker. On creation it reads the user id and key from the "userinfo" preferences,
 * requests the brand list and a hot-brand list from Config.TextBrand_V2, and fills an alphabetical
 * list with a letter side bar and a grid of hot brands. The "type" intent extra picks the layout:
 * 1 shows the hot grid in a separate MyGradView above the list, and any other value puts the grid
 * in a header row of the list. Tapping a list brand posts its id to Config.REBRAND, and handler1
 * turns the reply into a second list that slides in over a fading background. A choice sets the
 * activity result with id, name, price, status, hint and is_engine extras, and brands whose status
 * is "0" show their hint instead, except on the paths taken when type is 1.
 */
package com.raltalia.antaueen.ui.record;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.info.BrandInfo;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.adapter.BrandAdapter;
import com.raltalia.antaueen.ui.adapter.BrandAdapters;
import com.raltalia.antaueen.ui.adapter.BrandsAdapetr;
import com.raltalia.antaueen.ui.common.LoadingDialog.LoadingDialog;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.view.BaseTool;
import com.raltalia.antaueen.view.CharacterParser;
import com.raltalia.antaueen.view.MyGradView;
import com.raltalia.antaueen.view.PinyinComparator;
import com.raltalia.antaueen.view.SideBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandActivity extends Activity {
	/**
	 * Letter index bound to brand_list through setListView; hidden while the second list is shown
	 * and restored when it is dismissed.
	 */
	SideBar brand_sideBar;
	/**
	 * Floating letter label added to the window in onCreate and removed in onDestroy; the side bar
	 * writes into it.
	 */
	TextView mDialogText;
	private WindowManager mWindowManager;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	/**
	 * Full brand list, filled and sorted in InitData; listener indexes it by list position.
	 */
	private List<BrandInfo> brandList;
	/**
	 * Replaced on every handler1 reply; listener1 indexes the newest copy.
	 */
	private List<BrandInfo> list_1;
	/**
	 * Hot brands parsed from "hot_list"; backs whichever grid the type selects.
	 */
	List<BrandInfo> list_data;
	List<BrandInfo> list_data2;
	ListView brand_list;
	ListView brand_list_1;
	View viewHideBg;
	SharedPreferences preferences;
	/**
	 * key and user_id come from preferences; token is derived from both in InitData.
	 */
	String user_id,token,key;
	GridView gridView;
	/**
	 * Header layout holding gridView; it is added to brand_list only when type is not 1.
	 */
	View view;
	private LinearLayout linear_top;
	LinearLayout back_linear;
	MyGradView myGradView;
	LoadingDialog loadingDialog;
	TextView catalogs;
	TextView title;
	/**
	 * Loads both brand lists once and binds the adapters, side bar and click listeners; every
	 * outcome, including failure, binds brand_list so the side bar always has a list.
	 */
	private void InitData()
	 {
		loadingDialog=new LoadingDialog(this);
		loadingDialog.show();
		int year=Calendar.getInstance().get(Calendar.YEAR);
		// token is the MD5 of key, the current year and user_id joined as text in that order, so
		// it changes each calendar year.
		token=Commons.string2MD5(key+year+user_id);
		Map<String,String>map=new HashMap<String,String>();
		map.put("user_id",user_id);
		// Only user_id is posted here; token is used later by the grid click.
		VolleyUtil.post(Config.TextBrand_V2).setCallBack(new CallBack() {
			
			@Override
			public void onSuccess(String result) {
				Log.i("tag", result);
				try {
					// Dismissed before parsing, so a JSONException below still leaves the dialog
					// closed.
					loadingDialog.dismiss();
					JSONObject objc=new JSONObject(result);
					if(objc.optInt("status")==1)
					{
						if(getIntent().getIntExtra("type", 0)==1)//如果是跳转到品牌选车页面  显示全部品牌
						{
							if(getIntent().getIntExtra("type", 0)==1)
							{
								// getString on id, name and image throws JSONException if a field
								// is missing, which ends all parsing in the catch below.
								JSONArray array1=objc.optJSONArray("hot_list");
								for(int j=0;j<array1.length();j++)
								{
									JSONObject jsonObject=array1.optJSONObject(j);
									BrandInfo info=new BrandInfo();
									info.setBrand_code(jsonObject.getString("id"));
									info.setBrand_name(jsonObject.getString("name"));
									info.setUrl(jsonObject.getString("image"));
									info.setBrand_price(jsonObject.optString("query_price"));
									info.setBrand_status(jsonObject.optString("status"));
									info.setBrand_hint(jsonObject.optString("hint"));
									list_data.add(info);
								}
								// Debug print guarded so get(2) needs at least three hot brands.
								if(list_data.size()>2)
								{
									System.out.println("list_url1:"+list_data.size()+"=="+list_data.get(2).getUrl());
								}
								myGradView.setAdapter(new BrandAdapters(list_data,getApplicationContext()));
								catalogs.setVisibility(View.VISIBLE);
								
								// Posts REBRAND with token and sets result 10 without finishing;
								// handler1 decides what happens next.
								myGradView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
										Map<String, String> map=new HashMap<String, String>();
										map.put("token", token);
										map.put("user_id",user_id);
										map.put("brand_id",list_data.get(arg2).getBrand_code());
										new VolleyNetWork(BrandActivity.this,handler1,Config.REBRAND,map,arg2).NetWorkPost();//默认已选品牌
										Intent intent=new Intent();
										intent.putExtra("id",list_data.get(arg2).getBrand_code());
									    intent.putExtra("name", list_data.get(arg2).getBrand_name());
									    intent.putExtra("price", list_data.get(arg2).getBrand_price());
									    intent.putExtra("status", list_data.get(arg2).getBrand_status());
									    intent.putExtra("hint", list_data.get(arg2).getBrand_hint());
									    intent.putExtra("is_engine", list_data.get(arg2).getIs_Engine());
										// A later setResult, such as the one in listener1,
										// replaces this result before finish.
										BrandActivity.this.setResult(10,intent);
									}
								});
							}
						}
							// "list" is parsed for both types, but the hot grid for type other
							// than 1 is built only after the sort below.
							JSONArray array=objc.optJSONArray("list");
							// An empty list still binds an adapter and the side bar to the empty
							// brandList, but no row click listener is attached.
							if(array.length()==0)
							{
								brand_list.setAdapter(new BrandAdapter(BrandActivity.this, brandList));
								brand_sideBar.setListView(brand_list, BrandActivity.this, brandList);
							}else
							{
								for(int i=0;i<array.length();i++)
								{
									BrandInfo info=new BrandInfo();
									JSONObject obj=array.optJSONObject(i);
									info.setBrand_code(obj.optString("id"));
									info.setBrand_name(obj.optString("name"));
									info.setBrand_price(obj.optString("query_price"));
									info.setBrand_status(obj.optString("status"));
									info.setBrand_hint(obj.optString("hint"));
									info.setIs_Engine(obj.optString("is_engine"));
									info.setBrandImage(obj.optString("image"));
									String pinyinName = obj.optString("pingyin_name");
									// Side-bar letter from the first pinyin character: "baoma"
									// gives "B", "1ge" gives "1", which fails [A-Z] and becomes
									// "#", and an empty name gives "#".
									String sortString = pinyinName.length() > 0 ? pinyinName.substring(0, 1).toUpperCase() : "#";
									if (sortString.matches("[A-Z]")) {
										info.setLetter(sortString.toUpperCase());
									} else {
										info.setLetter("#");
									}
									brandList.add(info);
								}
								
								// 根据a-z进行排序源数据
								Collections.sort(brandList, new PinyinComparator());
								// Sorting happens before any adapter is bound, so positions seen
								// by listener index the sorted brandList.
								if(getIntent().getIntExtra("type", 0)!=1)
								{
									JSONArray array1=objc.optJSONArray("hot_list");
									for(int j=0;j<array1.length();j++)
									{
										JSONObject jsonObject=array1.optJSONObject(j);
										BrandInfo info=new BrandInfo();
										info.setBrand_code(jsonObject.getString("id"));
										info.setBrand_name(jsonObject.getString("name"));
										info.setUrl(jsonObject.getString("image"));
										info.setBrand_price(jsonObject.optString("query_price"));
										info.setBrand_status(jsonObject.optString("status"));
										info.setBrand_hint(jsonObject.optString("hint"));
										list_data.add(info);
									}
									gridView.setAdapter(new BrandAdapters(list_data,getApplicationContext()));
									gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(AdapterView<?> arg0, View arg1,
												int arg2, long arg3) {
											// A status of "0" only shows the hint; the activity
											// stays open.
											if (list_data.get(arg2).getBrand_status().equals("0")) {
												Toast.makeText(getApplicationContext(),list_data.get(arg2).getBrand_hint(), Toast.LENGTH_LONG).show();
											} else {
												Intent intent = new Intent();												
												intent.putExtra("id",list_data.get(arg2).getBrand_code());
												intent.putExtra("name", list_data.get(arg2).getBrand_name());
												intent.putExtra("price", list_data.get(arg2).getBrand_price());
												intent.putExtra("status", list_data.get(arg2).getBrand_status());
												intent.putExtra("hint", list_data.get(arg2).getBrand_hint());
												intent.putExtra("is_engine", list_data.get(arg2).getIs_Engine());
												// Header grid uses result code 7 and finishes at
												// once, with no REBRAND request.
												BrandActivity.this.setResult(7, intent);
												finish();
											}
										}
									}); 
									// The header is added before the adapter is set below and
									// shifts every list position by one, which listener undoes.
									brand_list.addHeaderView(view);
								}
							brand_list.setAdapter(new BrandAdapter(BrandActivity.this, brandList));
							brand_sideBar.setListView(brand_list, BrandActivity.this, brandList);
							// The row listener is attached only when the list is non-empty.
							brand_list.setOnItemClickListener(listener);
							}
					
					}else if(objc.optInt("status")==-1)
					{
						// Status -1 still binds the empty list and side bar.
						brand_list.setAdapter(new BrandAdapter(BrandActivity.this, brandList));
						brand_sideBar.setListView(brand_list, BrandActivity.this, brandList);
						BaseTool tool=new BaseTool(BrandActivity.this);
					}else
					{
						brand_list.setAdapter(new BrandAdapter(BrandActivity.this, brandList));
						brand_sideBar.setListView(brand_list, BrandActivity.this, brandList);
					    // Any other status shows the server's "msg" text.
					    Toast.makeText(BrandActivity.this,objc.optString("msg"),Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFaild(VolleyError error) {
				// On network failure the empty list is still bound so the side bar has a list.
				loadingDialog.dismiss();
				Toast.makeText(BrandActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
				brand_list.setAdapter(new BrandAdapter(BrandActivity.this, brandList));
				brand_sideBar.setListView(brand_list, BrandActivity.this, brandList);
			}
		}).build().addParamList(map).start();
		
		
		
		}
	 /**
	  * Every click finishes the activity, since finish also runs after the switch.
	  */
	 View.OnClickListener click=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.back_linear:
				finish();
				break;

			default:
				break;
			}
		
			finish();
		}
	};
	/**
	 * Handles taps on brand_list: for type other than 1 it skips the header and rejects status
	 * "0", then posts REBRAND and sets result 10 while the activity stays open.
	 */
	AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			if(getIntent().getIntExtra("type", 0)!=1)
			{
				// 列表带有头部视图，位置需减一
				arg2--;
				// A tap on the header itself is position 0, which becomes -1 and is ignored; a tap
				// on position 3 reads brandList index 2.
				if(arg2<0)
				{
					return;
				}
				if(brandList.get(arg2).getBrand_status().equals("0"))//判断车型是否有效
				{
					Toast.makeText(getApplicationContext(),brandList.get(arg2).getBrand_hint(), Toast.LENGTH_LONG).show();
					return;//不跳转
				}
			}
			  // For type 1 there is no header, so arg2 is used unchanged and status is not
			  // checked.
			  Map<String, String> map=new HashMap<String, String>();
			  map.put("user_id",user_id);
			  map.put("brand_id",brandList.get(arg2).getBrand_code());
			  // This request sends user_id and brand_id but no token; its reply reaches handler1.
			  new VolleyNetWork(BrandActivity.this,handler1,Config.REBRAND,map,arg2).NetWorkPost();//默认已选品牌
			Intent intent=new Intent();
			intent.putExtra("id",brandList.get(arg2).getBrand_code());
		    intent.putExtra("name", brandList.get(arg2).getBrand_name());
		    intent.putExtra("price", brandList.get(arg2).getBrand_price());
		    intent.putExtra("status", brandList.get(arg2).getBrand_status());
		    intent.putExtra("hint", brandList.get(arg2).getBrand_hint());
		    intent.putExtra("is_engine", brandList.get(arg2).getIs_Engine());
			BrandActivity.this.setResult(10,intent);
		}
		
		
	};

	/**
	 * Receives REBRAND replies: a message whose what is 400 finishes, and any other is read as
	 * JSON text from obj.
	 */
	Handler handler1=new Handler(){
		public void handleMessage(Message msg) {
			
			if(msg.what==400)
			{
				finish();
			}else
			{
				String string=msg.obj.toString();
				Log.i("tag", string);
				try {
					JSONObject objc=new JSONObject(string);
					// Replaced on each reply so listener1 never sees rows of an earlier brand.
					list_1=new ArrayList<BrandInfo>();
					if(objc.optInt("status")==1)
					{
						JSONArray array=objc.optJSONArray("list");
						float curTranslationX = brand_list_1.getTranslationX();
						// Slides the second list in from its current translation and fades the
						// cover view in behind it.
						setTranslationAnimation(brand_list_1,curTranslationX,true);
						viewHideBg.setAnimation(setBackgroundAnimation(viewHideBg,0,1,true));
						// One touch on the cover slides the list out, fades the cover, drops this
						// listener so it fires once per showing, and restores the side bar.
						viewHideBg.setOnTouchListener(new View.OnTouchListener() {
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								float curTranslationX = brand_list_1.getTranslationX();
								setTranslationAnimation(brand_list_1,curTranslationX,false);
								viewHideBg.setAnimation(setBackgroundAnimation(viewHideBg,1,0,false));
								viewHideBg.setOnTouchListener(null);
								brand_sideBar.setVisibility(View.VISIBLE);
								return true;
							}
						});
						brand_sideBar.setVisibility(View.GONE);
						// An empty sub-list, or a status other than 1, ends the activity with
						// whatever result was last set.
						if(array.length()==0)
						{
							finish();
						}else
						{
							for(int i=0;i<array.length();i++)
							{
								BrandInfo info=new BrandInfo();
								JSONObject obj=array.optJSONObject(i);
								info.setBrand_code(obj.optString("id"));
								info.setBrand_name(obj.optString("name"));
								info.setBrand_price(obj.optString("query_price"));
								info.setBrand_status(obj.optString("status"));
								info.setBrand_hint(obj.optString("hint"));
								info.setIs_Engine(obj.optString("is_engine"));
								list_1.add(info);
							}
							brand_list_1.setAdapter(new BrandsAdapetr(BrandActivity.this, list_1));
							brand_list_1.setOnItemClickListener(listener1);
						}
					}else
					{
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Handles taps on the second list; every path that builds an intent sets result 10 and
	 * finishes.
	 */
	AdapterView.OnItemClickListener listener1=new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Status "0" is checked only when type is not 1; type 1 returns the brand regardless.
			if (getIntent().getIntExtra("type", 0) !=1) {
				if (list_1.get(arg2).getBrand_status().equals("0")) {
					Toast.makeText(getApplicationContext(),
							list_1.get(arg2).getBrand_hint(),
							Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("id",list_1.get(arg2).getBrand_code());
					intent.putExtra("name", list_1.get(arg2).getBrand_name());
					intent.putExtra("price", list_1.get(arg2).getBrand_price());
					intent.putExtra("status", list_1.get(arg2).getBrand_status());
					intent.putExtra("hint", list_1.get(arg2).getBrand_hint());
					intent.putExtra("is_engine", list_1.get(arg2).getIs_Engine());
					BrandActivity.this.setResult(10, intent);
					finish();
				}
			}else{
					Intent intent = new Intent();
					intent.putExtra("id",list_1.get(arg2).getBrand_code());
					intent.putExtra("name", list_1.get(arg2).getBrand_name());
					intent.putExtra("price", list_1.get(arg2).getBrand_price());
					intent.putExtra("status", list_1.get(arg2).getBrand_status());
					intent.putExtra("hint", list_1.get(arg2).getBrand_hint());
					intent.putExtra("is_engine", list_1.get(arg2).getIs_Engine());
					BrandActivity.this.setResult(10, intent);
					finish();
				}
		}
		
	};
	/**
	 * Builds the views and overlay label, reads the user fields, then loads data; InitData runs
	 * last because it needs all of them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_brand);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		catalogs=(TextView)findViewById(R.id.catalogs);
		view=LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_headview, null);
		gridView=(GridView)view.findViewById(R.id.gridview);
		list_data=new ArrayList<BrandInfo>();
		back_linear=(LinearLayout)findViewById(R.id.back_linear);
		myGradView=(MyGradView)findViewById(R.id.grid_img);
		list_data=new ArrayList<BrandInfo>();
		linear_top=(LinearLayout)findViewById(R.id.linear_top);
		// Type 1 shows linear_top and hides the header grid; otherwise linear_top is hidden and
		// the header grid is used.
		if(getIntent().getIntExtra("type", 0)==1)//如果是跳转到品牌选车页面
		{
			linear_top.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}else
		{
			linear_top.setVisibility(View.GONE);//不显示
		}
		brand_list=(ListView)findViewById(R.id.brand_list);
		brand_list_1=(ListView)findViewById(R.id.brand_list_1);
		viewHideBg = findViewById(R.id.view_hide_bg);
		brand_sideBar=(SideBar)findViewById(R.id.brand_sideBar);
		mDialogText=(TextView)LayoutInflater.from(this).inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		mWindowManager=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
		// The overlay label neither takes focus nor touches, so input passes through it to the
		// list beneath.
		int flags=WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		WindowManager.LayoutParams lp=new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                flags,
                PixelFormat.TRANSLUCENT);
		// Added directly to the window manager, outside the content view, which is why onDestroy
		// must remove it.
		mWindowManager.addView(mDialogText, lp);
		brand_sideBar.setTextView(mDialogText);
		// brandList, user_id and key must exist before InitData, which reads all three. A missing
		// user_id or key is an empty string.
		brandList=new ArrayList<BrandInfo>();
		preferences=getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		user_id=preferences.getString("user_id", "");
		key=preferences.getString("key", "");
		back_linear.setOnClickListener(click);
		InitData();
	}
	/**
	 * Animates TRANSLATION_X of view over 500 ms between offsets of 240 converted by
	 * UIUtil.dip2px, showing the view at the start of a slide-in and hiding it at the end of a
	 * slide-out.
	 */
	private void setTranslationAnimation(final View view, float currLocation, final boolean isIn){
		view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		float startLocation;
		float endLocation;
		float screenWidth = UIUtil.getScreenWidth(this);
		if(isIn){
			// With a screen width of 1080 and a current translation of 0, 0 < 1080 so the view
			// moves from 240 dp right of its place to 0; a translation at or past the screen width
			// moves it from 0 to 240 dp left.
			if(currLocation < screenWidth){
				startLocation = UIUtil.dip2px(this, 240.0);
				endLocation = 0;
			}else {
				startLocation = 0;
				endLocation = -UIUtil.dip2px(this, 240.0);
			}
		}else {
			// Sliding out always starts at 0 and ends 240 dp to the right, whatever the current
			// translation.
			startLocation = 0;
			endLocation = UIUtil.dip2px(this, 240.0);
		}
		ObjectAnimator moveInAnimation = ObjectAnimator.ofFloat(view,View.TRANSLATION_X,startLocation,endLocation);
		moveInAnimation.setDuration(500);
		// Visibility changes at the outer ends, so the view is visible for the whole movement in
		// both directions.
		moveInAnimation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if(!isIn){
					view.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				if(isIn){
					view.setVisibility(View.VISIBLE);
				}
			}
		});
		moveInAnimation.start();
		view.setLayerType(View.LAYER_TYPE_NONE, null);
	}

	/**
	 * Builds but does not start a 300 ms fade from start to end alpha; callers attach it with
	 * setAnimation and the listener shows or hides view as isIn says.
	 */
	private AlphaAnimation setBackgroundAnimation(View view, float start, float end, final boolean isIn) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(start,end);
		alphaAnimation.setDuration(300);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if(isIn){
					view.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(!isIn){
					view.setVisibility(View.GONE);
				}

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		return alphaAnimation;
	}

	//友盟统计
	@Override
	protected void onResume() {
		super.onResume();
		// Statistics session calls must pair with the one in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		// A view added through WindowManager is not removed with the activity, so it is removed
		// here before super.onDestroy.
		mWindowManager.removeView(mDialogText);
		super.onDestroy();
	}
}
