/*
 * Runs the launch screen and decides where the app goes next. On the first launch, when the "one"
 * preference is empty, it shows a three-page intro pager whose last page leads to NewHomeActivity.
 * On later launches it shows a welcome image and fetches an ad config in setDate. The config's
 * type picks between going straight home, or an ad with a countdown, fade and automatic move to
 * the home screen. The fields count and types are shared by the timer tasks, the delayed runnables
 * and the click listeners. Setting types to 1 stops the pending automatic navigation.
 */
package com.raltalia.antaueen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.activity.ChongActivity;
import com.raltalia.antaueen.activity.NewHomeActivity;
import com.raltalia.antaueen.activity.WebActivity;
import com.raltalia.antaueen.util.Config;
import com.raltalia.antaueen.util.VolleyNetWork;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	ViewPager viewPager;
	SharedPreferences preferences;
	ImageView imageView;
	/**
	 * count is the countdown value that the timer tasks post and then decrement. types becomes 1
	 * once the user has left through the skip label or an ad tap, and every delayed
	 * auto-navigation runnable checks it first.
	 */
	int count, types;
	TextView tv_time, textView;
	List<View> advPics;

	/**
	 * Receives each countdown tick as msg.what. A value of 0 or less hides both the skip label and
	 * the ad image; otherwise the label shows the remaining seconds followed by the skip text.
	 */
	private Handler countdownHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what <= 0) {
				tv_time.setVisibility(View.GONE);
				imageView.setVisibility(View.GONE);
			} else {
				tv_time.setText(msg.what + "跳过 >");
			}
		};
	};
	// 设置开屏广告

	Handler handler = new Handler() {
		// Receives the VolleyNetWork result started in onCreate. A what of 400 is treated as
		// failure and ignored; otherwise the body is parsed, and status 1 loads profit_image into
		// imageView with memory and disc caching. Parse errors are only printed.
		public void handleMessage(android.os.Message msg) {

			if (msg.what != 400) {
				String res = msg.obj.toString();
				Log.i("res", "pos====" + res);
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

		};
	};

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 3:
				textView.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		};
	};

	// 数据
	public void setDate() {

		// Fetches the ad config asynchronously. The callbacks run after onCreate has finished, so
		// the listeners and visibility they set override those made in onCreate.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.GET,
				"http://api.splash-service.example/index.php/message/ads",
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("result:"+responseInfo.result);
						try {
							final JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							// A missing type throws JSONException, which the catch below turns
							// into the failure path.
							final int type = jsonObject.getInt("type");
							System.out.println("type0:"+type);
							switch (type) {
							case 0:
								// An empty or absent image_url leaves the welcomes background from
								// onCreate in place.
								if(!jsonObject.optString("image_url").equals("")){
									BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
									bitmapUtils.display(imageView, jsonObject.optString("image_url"));
								}
								// Type 0 is a display-only ad. Disabling clicks stops the
								// tap-to-home listener set in onCreate from firing.
								imageView.setClickable(false);
								tv_time.setVisibility(View.VISIBLE);
								types = 0;
								// 定时器
								final Timer timer = new Timer(true);
								// Trace: the first tick fires at 1000 ms and posts 4, leaving
								// count at 3. Ticks follow each second posting 3, 2 and 1. At
								// about 5000 ms it posts 0 and count becomes -1, so the timer
								// cancels and the handler hides the views.
								count = 4;
								timer.schedule(new TimerTask() {
									public void run() {

										countdownHandler.sendEmptyMessage(count--);
										if (count < 0) {
											timer.cancel();
										}
									}
								}, 1000, 1000);
								// At 4000 ms the skip label stops accepting taps, so a late skip
								// cannot start a second navigation alongside the automatic one.
								new Handler().postDelayed(new Runnable() {
									public void run() {
										tv_time.setClickable(false);
									}
								}, 4000);

								// At 4000 ms a 1500 ms fade starts, unless the user already left.
								// One second later, at about 5000 ms, the home screen is opened.
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										if (types != 1) {
											AlphaAnimation fadeOut = new AlphaAnimation(
													1f, 0f);
											fadeOut.setDuration(1500);
											imageView.startAnimation(fadeOut);
											tv_time.startAnimation(fadeOut);
										}
										new Handler().postDelayed(
												new Runnable() {

													@Override
													public void run() {
														if (types != 1) {
															Intent intent = new Intent(
																	MainActivity.this,
																	NewHomeActivity.class);
															// When this activity was started with the extra
															// "types" equal to 1, that flag and the "content"
															// string are forwarded to the home screen.
															if (getIntent()
																	.getIntExtra(
																			"types",
																			0) == 1) {
																intent.putExtra(
																		"types",
																		1);
																intent.putExtra(
																		"content",
																		getIntent()
																				.getStringExtra(
																						"content"));
															}
															startActivity(intent);
															finish();
														}
													}
												}, 1000);
									}
								}, 4000);

								break;
							// 直接进入首页
							case 3:
								// Type 3 skips the ad entirely and opens the home screen at once,
								// forwarding the same extras.
								Intent intent = new Intent(MainActivity.this,
										NewHomeActivity.class);
								if (getIntent().getIntExtra("types", 0) == 1) {
									intent.putExtra("types", 1);
									intent.putExtra("content", getIntent()
											.getStringExtra("content"));
								}
								startActivity(intent);
								finish();
								break;
							// Type 2 follows the same countdown as type 0, but a tap on the image
							// opens ChongActivity.
							case 2:
								if(!jsonObject.optString("image_url").equals("")){
									BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
									bitmapUtils.display(imageView, jsonObject.optString("image_url"));
								}
								tv_time.setVisibility(View.VISIBLE);
								types = 0;
								// Replaces the tap-to-home listener that onCreate put on
								// imageView.
								imageView
										.setOnClickListener(new OnClickListener() {
											public void onClick(View v) {
												System.out.println("type2:"+type);
												Intent intent = new Intent(MainActivity.this,
														ChongActivity.class);
												startActivity(intent);
												finish();
												// This is set after finish(), but the delayed
												// runnables run later on the main thread, so they
												// still see types as 1 and skip their navigation.
												types = 1;
											}
										});
								// 定时器
								final Timer timer2 = new Timer(true);
								count = 4;
								timer2.schedule(new TimerTask() {
									public void run() {

										countdownHandler.sendEmptyMessage(count--);
										if (count < 0) {
											timer2.cancel();
										}
									}
								}, 1000, 1000);
								new Handler().postDelayed(new Runnable() {
									public void run() {
										tv_time.setClickable(false);
									}
								}, 4000);

								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										if (types != 1) {
										AlphaAnimation fadeOut = new AlphaAnimation(
												1f, 0f);
										fadeOut.setDuration(1500);
										imageView.startAnimation(fadeOut);
										tv_time.startAnimation(fadeOut);
										}
										new Handler().postDelayed(
												new Runnable() {

													@Override
													public void run() {
														// Unlike types 0 and 1, type 2 hides both views
														// before deciding whether to navigate.
														tv_time.setVisibility(View.GONE);
														imageView.setVisibility(View.GONE);
														if (types != 1) {
															Intent intent = new Intent(
																	MainActivity.this,
																	NewHomeActivity.class);
															if (getIntent()
																	.getIntExtra(
																			"types",
																			0) == 1) {
																intent.putExtra(
																		"types",
																		1);
																intent.putExtra(
																		"content",
																		getIntent()
																				.getStringExtra(
																						"content"));
															}
															startActivity(intent);
															finish();
														}
													}
												}, 1000);
									}
								}, 4000);

								break;
							// 链接外部
							case 1:
								// Type 1 links out: a tap on the image opens WebActivity with the
								// config's URL and title.
								if(!jsonObject.optString("image_url").equals("")){
									BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
									bitmapUtils.display(imageView, jsonObject.optString("image_url"));
								}
								imageView
										.setOnClickListener(new OnClickListener() {
											public void onClick(View v) {
												System.out.println("type1:"+type);
												Intent intent = new Intent(
														MainActivity.this,
														WebActivity.class);
												// The extra "type" is set to 6 and read by
												// WebActivity.
												intent.putExtra("type", 6);
												// If open_url is missing, neither url nor titles is
												// added. If only title is missing, url is added and
												// titles is not. WebActivity still starts in both
												// cases.
												try {
													intent.putExtra("url",
															jsonObject
																	.getString("open_url"));
													intent.putExtra("titles",
															jsonObject
																	.getString("title"));

												} catch (JSONException e) {
													e.printStackTrace();
												}
												startActivity(intent);
												finish();
												types = 1;
											}
										});

								tv_time.setVisibility(View.VISIBLE);
								types = 0;
								// 定时器
								final Timer timer1 = new Timer(true);
								count = 4;
								timer1.schedule(new TimerTask() {
									public void run() {

										countdownHandler.sendEmptyMessage(count--);
										if (count < 0) {
											timer1.cancel();
										}
									}
								}, 1000, 1000);
								new Handler().postDelayed(new Runnable() {
									public void run() {
										tv_time.setClickable(false);
									}
								}, 4000);

								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										if (types != 1) {
										AlphaAnimation fadeOut = new AlphaAnimation(
												1f, 0f);
										fadeOut.setDuration(1500);
										imageView.startAnimation(fadeOut);
										tv_time.startAnimation(fadeOut);
										}
										new Handler().postDelayed(
												new Runnable() {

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
																		"types",
																		1);
																intent.putExtra(
																		"content",
																		getIntent()
																				.getStringExtra(
																						"content"));
															}
															startActivity(intent);
															finish();
														}
													}
												}, 1000);
									}
								}, 4000);

								break;

							default:
								break;
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// A malformed config takes the same path as a network failure, so the
							// user still reaches the home screen.
							onFailure(null, null);
						}

					}

					@Override
					public void onFailure(HttpException e, String s) {
						// The fallback for any failed or unparsable request: open the home screen
						// with the forwarded extras and close this screen.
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

	// 获取版本号
	public String getVersions() {
		// Returns the installed package's versionName, or null when the lookup throws.
		String versionName = null;
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	// 版本号
	public void getRequet(String user_id, String versionName) {
		// Posts the user id as uid and the version as ver2. Both responses are only logged.
		// Callers pass a non-null version, so ver2 never becomes the text "null" from the
		// concatenation.
		RequestParams params = new RequestParams();
		params.add("uid", user_id);
		params.add("ver2", "" + versionName);
		HttpUtil.post("http://api.splash-service.example/index.php/System/check_user_ver",params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				System.out.println("responseBody:" + new String(responseBody));

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				System.out.println("responseBody:"+"版本号上传失败！");

			}

		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView; Android rejects window
		// features requested after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// 获取用户id
		preferences = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
		System.out.println("responseBody:"+preferences.getString("user_id",
				"") + "==" + getVersions());
		// The version is reported only for a stored, non-empty user_id and a non-empty
		// versionName. getVersions is queried again for each check.
		if (preferences.getString("user_id", "") != null
				&& !"".equals(preferences.getString("user_id", ""))) {
			// 版本号上传
			if (getVersions() != null && !"".equals(getVersions())) {
				System.out.println("ver2:" + "传入版本号：" + getVersions());
				getRequet(preferences.getString("user_id", ""), getVersions());
			}
		}

		// Enables push and listens for the registration id, posting the handling onto a Handler.
		PushAgent  mPushAgent = PushAgent.getInstance(getApplicationContext());
        mPushAgent.enable(new IUmengRegisterCallback() {

            @Override
            public void onRegistered(final String registrationId) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty or null registration id triggers another enable call, retrying
                        // the registration.
                        if (registrationId == null || "".equals(registrationId)) {
                            mPushAgent.enable();
                        }
                        System.out.println("device_token:" + 1+registrationId);
                    }
                });

            }

        });
        // Reads whatever registration id is stored now. Registration completes asynchronously, so
        // this can still be empty here.
        String device_token = UmengRegistrar.getRegistrationId(getApplicationContext());
        System.out.println("device_token:" + 2+device_token);
		PushAgent.getInstance(getApplicationContext()).onAppStart();

		// The pager's pages must be built by initViewPager before the adapter below reads advPics.
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		initViewPager();
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Selecting the page that is already current only re-applies the same position.
				viewPager.setCurrentItem(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				// Three intro pages, created in initViewPager.
				return advPics.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				((ViewPager) container).addView(advPics.get(position), 0);

				// Position 2 is the last intro page, and tapping it opens the home screen. Unlike
				// the other paths, it forwards no extras.
				if (position == 2) {
					advPics.get(position).setOnClickListener(
							new OnClickListener() {
								public void onClick(View v) {
									Intent intent = new Intent(
											MainActivity.this,
											NewHomeActivity.class);
									startActivity(intent);
									finish();
								}
							});
				}

				return advPics.get(position);
			}

			@Override
			public int getItemPosition(Object object) {

				return super.getItemPosition(object);
			}

			// Removes the same view object that instantiateItem added, which isViewFromObject
			// matches by identity.
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {

				((ViewPager) container).removeView(advPics.get(position));
			}
		});

		// These views are looked up after the adapter is set but before setDate's callbacks can
		// run, so those callbacks always find them assigned.
		imageView = (ImageView) findViewById(R.id.imageView);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Marks that the user left by hand, so every pending countdown runnable skips its
				// fade and navigation.
				types = 1;
				AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
				fadeOut.setDuration(1000);
				imageView.startAnimation(fadeOut);
				tv_time.startAnimation(fadeOut);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Intent intent = new Intent(MainActivity.this,
								NewHomeActivity.class);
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

		// 判断第一次进入
		SharedPreferences preferences = getSharedPreferences("userinfo",
				Activity.MODE_PRIVATE);
		// An empty "one" value means first run. The key is written at once, so only this launch
		// shows the intro pager.
		if (preferences.getString("one", "").equals("")) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("one", "key");
			editor.commit();
		} else {
			// On a returning launch, the pager is hidden and the welcome image shows until
			// setDate's config replaces it or moves on.
			viewPager.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			imageView.setClickable(true);
			imageView.setBackgroundResource(R.drawable.welcomes);
			setDate();
			// Requests Config.REGISTER and delivers the result to handler, which can draw
			// profit_image into the same imageView that setDate loads into.
			new VolleyNetWork(this, handler, Config.REGISTER, null, 0)
					.NetWorkPostMain();
		}

		// Default tap on the image goes home without extras. Ad types 1 and 2 later replace this
		// listener, and type 0 disables clicks.
		imageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						NewHomeActivity.class);
				startActivity(intent);
				finish();
			}
		});

	}

	/**
	 * Builds the three intro pages in display order. The adapter treats index 2 as the final page.
	 */
	private void initViewPager() {
		advPics = new ArrayList<View>();
		ImageView img1 = new ImageView(this);
		img1.setBackgroundResource(R.drawable.jieshao1);
		advPics.add(img1);
		ImageView img2 = new ImageView(this);
		img2.setBackgroundResource(R.drawable.jieshao2);
		advPics.add(img2);

		ImageView img3 = new ImageView(this);
		img3.setBackgroundResource(R.drawable.jieshao3);
		advPics.add(img3);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * The back key is consumed on this screen, so the user leaves only through the pager's last
	 * page, a tap, skip, or the automatic navigation.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Pairs with onPause so the analytics and push SDKs see each resume and pause of this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

}
