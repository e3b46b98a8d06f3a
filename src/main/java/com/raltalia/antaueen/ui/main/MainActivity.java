/*
 * A launch screen that chooses between a first-run guide and a timed splash advert, then moves on
 * to the home screen. onCreate sets fullscreen flags, reports the installed version for a
 * logged-in user, starts push registration and reads the "one" preference. On a first run it shows
 * a four-page ViewPager. On later runs it shows a logo and calls setDate, which fetches an advert
 * description and schedules a countdown, a fade-out and the navigation. The shared field types
 * becomes 1 when the user skips or taps the advert, and the delayed runnables then skip their own
 * fade and navigation.
 */
package com.raltalia.antaueen.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.common.ChongActivity;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	/**
	 * 引导
	 */
	ViewPager viewPager;
	/**
	 * 引导图片视图
	 */
	List<View> advPics;
	/**
	 * Splash view. It shows the logo and then any downloaded image, and advert types 1 and 2
	 * replace its click listener.
	 */
	ImageView imageView;
	/**
	 * 倒计时显示
	 */
	private Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what is the number of seconds left, sent by the timer task. The values 4 to 1
			// update the skip label, and 0 hides both the label and the splash image.
			if (msg.what > 0) {
				tv_time.setText(msg.what + "跳过 >");
			} else {
				tv_time.setVisibility(View.GONE);
				imageView.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * 处理启动接口返回的图片
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Receives the VolleyNetWork reply started in onCreate. A what of 400 is ignored; any
			// other message must carry the response text in obj. A status of 1 loads profit_image
			// into imageView with memory and disk caching.
			if (msg.what != 400) {
				String res = msg.obj.toString();
				Logger.d(res);
				try {
					JSONObject objc = new JSONObject(res);
					if (objc.getInt("status") == 1) {
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.cacheInMemory(true).cacheOnDisc(true).build();
						ImageLoader.getInstance().displayImage(
								objc.getString("profit_image"), imageView,
								options, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Set to 0 while a splash countdown runs and to 1 after the user skips or taps the advert. The
	 * value 1 stops the delayed fade and navigation runnables from acting a second time.
	 */
	int types;
	/**
	 * Seconds left in the countdown. It is shared by every advert branch, and the timer task
	 * decrements it after sending each message.
	 */
	int count;
	TextView tv_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置启动界面全屏
		if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
			// API levels 12 to 18 hide only the status bar. Level 19 and above also hides
			// navigation in sticky immersive mode. Level 11 and below keep the default window
			// flags.
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= 19) {
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
		setContentView(R.layout.activity_main);

		String user_id = CommonConstant.getUserID(this);
		// The version is reported only when a user id is stored and versionName is non-null and
		// non-empty. getVersions queries PackageManager again on each of its calls here.
		if (StringUtils.isNotBlank(user_id) && getVersions()!=null && !"".equals(getVersions())) {
			//有用户登录并且取到当前手机安装APP的版本号
			Logger.d("ver2:传入版本号：" + getVersions());
			getRequet(user_id, getVersions());
		}

		/**
		 * umeng注册
		 */
		final PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
		// The registration callback is posted to a new Handler. When the id is null or empty,
		// enable is called again with no callback; in every case the id is only logged.
		mPushAgent.enable(new IUmengRegisterCallback() {
			@Override
			public void onRegistered(final String registrationId) {
				Handler handler = new Handler();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (registrationId == null || "".equals(registrationId)) {
							mPushAgent.enable();
						}
						Logger.d("device_token:1" + registrationId);
					}
				});
			}
		});

		String device_token = UmengRegistrar
				.getRegistrationId(getApplicationContext());// 获得device_token
		Logger.d("device_token:2" + device_token);
		PushAgent.getInstance(getApplicationContext()).onAppStart();

		/**
		 * 引导界面
		 */
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// advPics must be filled before setAdapter, because getCount and instantiateItem read it.
		initViewPager();
		// 页卡滑动监听
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				viewPager.setCurrentItem(position);
			}
		});

		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself, so plain identity matches a page
				// to its key object.
				return view == object;
			}

			@Override
			public int getCount() {
				// Always 4, the size of the list built in initViewPager.
				return advPics.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				((ViewPager) container).removeView(advPics.get(position));
			}

			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				((ViewPager) container).addView(advPics.get(position), 0);
				// Only the final guide page gets a click listener. Tapping it opens the home
				// screen and finishes this activity, and it does not forward any launch extras.
				if (position == advPics.size() - 1) {
					advPics.get(position).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(MainActivity.this,
											NewHomeActivity.class);
									startActivity(intent);
									finish();
								}
							});
				}
				return advPics.get(position);
			}
		});

		imageView = (ImageView) findViewById(R.id.imageView);

		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Setting types to 1 first makes any pending fade and navigation runnables from
				// setDate do nothing, so the home screen is opened from here instead.
				types = 1;
				AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
				fadeOut.setDuration(1000);
				imageView.startAnimation(fadeOut);
				tv_time.startAnimation(fadeOut);

				Handler handler = new Handler();
				// The 500 ms delay lets half of the 1000 ms fade play before the activity
				// finishes.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(MainActivity.this,
								NewHomeActivity.class);
						// When the launch intent has types 1, its "content" extra is forwarded to
						// the home screen. Other launches open the home screen plainly.
						if (getIntent().getIntExtra("types", 0) == 1) {
							intent.putExtra("types", 1);
							intent.putExtra("content",
									getIntent().getStringExtra("content"));
						}
						startActivity(intent);
						finish();
					}
				}, 500);

			}
		});

		final SharedPreferences preferences = getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		// An empty "one" value marks the first launch. The value is set to "key" and the guide
		// pager stays visible. Later launches hide the pager, show the logo, and request both the
		// splash advert and the launch image.
		if (preferences.getString("one", "").equals("")) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("one", "key");
			editor.commit();
		} else {

			viewPager.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			imageView.setClickable(true);
			imageView.setBackgroundResource(R.drawable.start_logo_icon);

			setDate();

			VolleyNetWork net = new VolleyNetWork(this, handler,
					Config.REGISTER, null, 0);
			net.NetWorkPostMain();

		}

		// 手动点击
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						NewHomeActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * 获取开机图片
	 */
	public void setDate() {
		// Fetches the advert description and branches on its integer type. Type 0 shows an
		// optional image, types 1 and 2 make the image open another screen, type 3 opens home at
		// once, and any other type schedules nothing. A parse error or a failed request goes
		// straight home.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://api.app-server.example/index.php/message/ads",
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {

						Logger.d("result:"
								+ responseInfo.result);

						try {

							final JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							final int type = jsonObject.getInt("type");
							switch (type) {
							case 0: {

								// With an image, the image is made unclickable, the countdown
								// starts, the fade is scheduled at 4 s and navigation at about 5
								// s. Without an image, the fade and navigation are posted at once.
								if (!jsonObject.optString("image_url")
										.equals("")) {
									BitmapUtils bitmapUtils = new BitmapUtils(
											getApplicationContext());
									bitmapUtils.display(imageView,
											jsonObject.optString("image_url"));

									// 倒计时
									imageView.setClickable(false);
									tv_time.setVisibility(View.VISIBLE);

									types = 0;
									final Timer timer = new Timer(true);
									count = 4;
									// The first run is after 1 s and then every second. It sends
									// 4, 3, 2, 1, and 0 at 5 s, after which count is -1 and the
									// timer is cancelled. The messages reach countdownHandler on
									// the main thread.
									timer.schedule(new TimerTask() {
										@Override
										public void run() {
											countdownHandler.sendEmptyMessage(count--);
											if (count < 0) {
												timer.cancel();
											}
										}
									}, 1000, 1000);

									Handler handler = new Handler();
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											// From 4 s onward the skip label ignores taps, while
											// the timed fade takes over.
											tv_time.setClickable(false);
										}
									}, 4000);

									Handler fadeOutHandler = new Handler();
									fadeOutHandler.postDelayed(new Runnable() {
										@Override
										public void run() {

											// The fade lasts 1500 ms but navigation follows only
											// 1000 ms later, so the screen changes before the fade
											// ends.
											if (types != 1) {
												AlphaAnimation fadeOut = new AlphaAnimation(
														1.0f, 0.0f);
												fadeOut.setDuration(1500);
												imageView.startAnimation(fadeOut);
												tv_time.startAnimation(fadeOut);
											}

											Handler handler = new Handler();
											handler.postDelayed(new Runnable() {
												@Override
												public void run() {
													if (types != 1) {
														Intent i = new Intent(
																MainActivity.this,
																NewHomeActivity.class);
														if (getIntent()
																.getIntExtra(
																		"types",
																		0) == 1) {
															i.putExtra("types",
																	1);
															i.putExtra(
																	"content",
																	getIntent()
																			.getStringExtra("content"));
														}
														startActivity(i);
														finish();
													}
												}
											}, 1000);
										}
									}, 4000);

								} else {
									// No image: the fade is posted with no delay, and home opens
									// 1000 ms later unless the user has already skipped.
									Handler handler = new Handler();
									handler.post(new Runnable() {
										@Override
										public void run() {

											if (types != 1) {
												AlphaAnimation fadeOut = new AlphaAnimation(
														1.0f, 0.0f);
												fadeOut.setDuration(1500);
												imageView.startAnimation(fadeOut);
												tv_time.startAnimation(fadeOut);
											}

											Handler handler = new Handler();
											handler.postDelayed(new Runnable() {
												@Override
												public void run() {
													if (types != 1) {
														Intent intent = new Intent(
																MainActivity.this,
																NewHomeActivity.class);
														if (getIntent()
																.getIntExtra(
																		"types",
																		0) == 1) {
															intent.putExtra(
																	"types", 1);
															intent.putExtra(
																	"content",
																	getIntent()
																			.getStringExtra("content"));
														}
														startActivity(intent);
														finish();
													}
												}
											}, 1000);
										}
									});

								}

							}
								break;
							case 1: {

								if (!jsonObject.optString("image_url")
										.equals("")) {
									BitmapUtils bitmapUtils = new BitmapUtils(
											getApplicationContext());
									bitmapUtils.display(imageView,
											jsonObject.optString("image_url"));
								}

								// Tapping the advert opens WebActivity with type 6 plus the
								// open_url and title fields. If a field is missing, the
								// JSONException is printed and the page starts without the extras
								// that were not yet added.
								imageView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Logger.d("type1:" + type);
										Intent i = new Intent(MainActivity.this,
												WebActivity.class);
										i.putExtra("type", 6);
										try {
											i.putExtra("url",
													jsonObject.getString("open_url"));
											i.putExtra("titles",
													jsonObject.getString("title"));
										} catch (JSONException e) {
											e.printStackTrace();
										}

										startActivity(i);
										finish();
										// types is set even after finish, so the pending timed
										// runnables do not navigate a second time.
										types = 1;
									}
								});

								// 倒计时
								tv_time.setVisibility(View.VISIBLE);

								types = 0;
								final Timer timer = new Timer(true);
								count = 4;
								timer.schedule(new TimerTask() {
									@Override
									public void run() {
										countdownHandler.sendEmptyMessage(count--);
										if (count < 0) {
											timer.cancel();
										}
									}
								}, 1000, 1000);

								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										tv_time.setClickable(false);
									}
								}, 4000);

								// Same timing as type 0: fade at 4 s, then home 1000 ms later if
								// the user has not tapped or skipped.
								Handler fadeOutHandler = new Handler();
								fadeOutHandler.postDelayed(new Runnable() {
									@Override
									public void run() {

										if (types != 1) {
											AlphaAnimation fadeOut = new AlphaAnimation(
													1.0f, 0.0f);
											fadeOut.setDuration(1500);
											imageView.startAnimation(fadeOut);
											tv_time.startAnimation(fadeOut);
										}

										Handler handler = new Handler();
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												if (types != 1) {
													Intent i = new Intent(
															MainActivity.this,
															NewHomeActivity.class);
													if (getIntent()
															.getIntExtra(
																	"types", 0) == 1) {
														i.putExtra("types", 1);
														i.putExtra(
																"content",
																getIntent()
																		.getStringExtra("content"));
													}
													startActivity(i);
													finish();
												}
											}
										}, 1000);
									}
								}, 4000);

							}
								break;
							case 2: {
								if (!jsonObject.optString("image_url")
										.equals("")) {
									BitmapUtils bitmapUtils = new BitmapUtils(
											getApplicationContext());
									bitmapUtils.display(imageView,
											jsonObject.optString("image_url"));
								}

								// 倒计时
								tv_time.setVisibility(View.VISIBLE);

								types = 0;

								// Tapping the advert opens ChongActivity instead of the home
								// screen, with no extras.
								imageView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Logger.d("type2:" + type);
										Intent i = new Intent(MainActivity.this,
												ChongActivity.class);
										startActivity(i);
										finish();
										types = 1;
									}
								});

								final Timer timer = new Timer(true);
								count = 4;
								timer.schedule(new TimerTask() {
									@Override
									public void run() {
										countdownHandler.sendEmptyMessage(count--);
										if (count < 0) {
											timer.cancel();
										}
									}
								}, 1000, 1000);

								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										tv_time.setClickable(false);
									}
								}, 4000);

								Handler fadeOutHandler = new Handler();
								fadeOutHandler.postDelayed(new Runnable() {
									@Override
									public void run() {

										if (types != 1) {
											AlphaAnimation fadeOut = new AlphaAnimation(
													1.0f, 0.0f);
											fadeOut.setDuration(1500);
											imageView.startAnimation(fadeOut);
											tv_time.startAnimation(fadeOut);
										}

										Handler handler = new Handler();
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												// Unlike types 0 and 1, this branch hides both views
												// before it checks types, so it hides them even
												// after a skip.
												tv_time.setVisibility(View.GONE);
												imageView
														.setVisibility(View.GONE);
												if (types != 1) {
													Intent i = new Intent(
															MainActivity.this,
															NewHomeActivity.class);
													if (getIntent()
															.getIntExtra(
																	"types", 0) == 1) {
														i.putExtra("types", 1);
														i.putExtra(
																"content",
																getIntent()
																		.getStringExtra("content"));
													}
													startActivity(i);
													finish();
												}
											}
										}, 1000);
									}
								}, 4000);
							}
								break;
							case 3: {
								// Type 3 skips the advert and opens the home screen directly from
								// the response callback.
								Intent intent = new Intent(MainActivity.this,
										NewHomeActivity.class);
								if (getIntent().getIntExtra("types", 0) == 1) {
									intent.putExtra("types", 1);
									intent.putExtra("content",
											getIntent().getStringExtra(
													"content"));
								}
								startActivity(intent);
								finish();
							}
								break;
							// Unknown types schedule nothing, so the logo stays on screen until
							// the user taps it.
							default:
								break;
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// Malformed JSON or a missing "type" field falls back to the home
							// screen, with the same forwarding of extras.
							Intent intent = new Intent(MainActivity.this,
									NewHomeActivity.class);
							if (getIntent().getIntExtra("types", 0) == 1) {
								intent.putExtra("types", 1);
								intent.putExtra("content", getIntent()
										.getStringExtra("content"));
							}
							startActivity(intent);
							finish();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						Logger.d("首页图片请求失败");

						// A failed request also falls back to the home screen, forwarding the
						// content extra when types is 1.
						Intent intent = new Intent(MainActivity.this,
								NewHomeActivity.class);
						if (getIntent().getIntExtra("types", 0) == 1) {
							intent.putExtra("types", 1);
							intent.putExtra("content", getIntent()
									.getStringExtra("content"));
						}
						startActivity(intent);
						finish();
					}
				});
	}

	public String getVersions() {
		// Returns versionName, or null when the package lookup throws.
		String version = null;
		try {
			// ---get the package info---
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			version = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}// 获取版本号
		return version;
	}

	/**
	 * 获取版本号,请求接口
	 *
	 */
	public void getRequet(String user_id, String version) {
		// Posts uid and ver2. A successful response is ignored and only a failure is logged.
		VolleyUtil.post("http://api.app-server.example/index.php/System/check_user_ver").setCallBack(new CallBack() {

			@Override
			public void onSuccess(String response) {

			}

			@Override
			public void onFaild(VolleyError error) {
				Logger.d("responseBody: 版本号上传失败！");
			}
		}).build()
				.addParam("uid", user_id)
				.addParam("ver2", version)
				.start();
	}

	/**
	 * 初始化引导
	 */
	private void initViewPager() {
		// Builds four guide pages in display order. The adapter gives the last page a tap target
		// that opens home.
		advPics = new ArrayList<View>();
		View view = new ImageView(this);
		view.setBackgroundResource(R.drawable.jieshao1);
		advPics.add(view);
		view = new ImageView(this);
		view.setBackgroundResource(R.drawable.jieshao2);
		advPics.add(view);
		// Each page is a new ImageView, so each index in advPics holds a distinct view for the
		// adapter to add and remove.
		view = new ImageView(this);
		view.setBackgroundResource(R.drawable.jieshao3);
		advPics.add(view);
		view = new ImageView(this);
		view.setBackgroundResource(R.drawable.jieshao4);
		advPics.add(view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		// Back is consumed, so the user cannot leave the guide or splash with it. Other keys keep
		// their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics and push lifecycle calls are paired with the matching calls in onPause.
		MobclickAgent.onResume(this);
		JPushInterface.onResume(MainActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(MainActivity.this);
	}
}
