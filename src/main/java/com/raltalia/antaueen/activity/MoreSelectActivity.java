/*
 * Lets the user narrow a used-car search by seller type, 4S-store inclusion, location, brand,
 * gearbox, colour and four range sliders (price, age, mileage and displacement), and shows a live
 * count of the cars that match. All of these choices build up in one CarSourceRequest,
 * carRequestParams. It starts from the "requestParams" intent extra, or from a default object when
 * that extra is absent. Option taps, slider releases and the replies from the picker activities
 * edit that object and then call requestCarSourceNum. That method posts the request's parameters,
 * and the count in the reply reaches the label through setCarSourceNumHandler on the main thread.
 * Tapping the select_car view copies the request into a result bundle with setSelectParamResponse
 * and then finishes the activity.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.entity.CarSourceRequest;
import com.raltalia.antaueen.util.CallBack;
import com.raltalia.antaueen.util.VolleyUtil;
import com.raltalia.antaueen.view.SeekBarPressure;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for every tappable view it registers, so onClick tells the
 * taps apart by view id.
 */
public class MoreSelectActivity extends Activity implements View.OnClickListener {

	String city_no;
	String pro_no;
	String car_source;

	ImageView iv_back;
	TextView tv_buxian, tv_personal, tv_carpersonal;
	TextView txt4SUnrestricted, txt4SContain, txt4SNotContain;
	TextView tv_price, tv_year, tv_km, tv_cc;
	RelativeLayout location, brand, gear, car_color;
	TextView displacement_show, location_show, brand_show, gear_show,
			car_color_show;
	TextView tv_reset;
	RelativeLayout selectCar;
	/**
	 * These are the working bounds from the price slider, in the slider's own units of 0 to 50.
	 * The max starts at Long.MAX_VALUE, so it reads as unbounded until the slider is first moved.
	 */
	double min_price;
	double max_price = Long.MAX_VALUE;
	/**
	 * The age, mileage and displacement pairs work like the price pair. Each slider's
	 * onProgressChanged rewrites its pair, and its onProgressAfter reads the pair back.
	 */
	double min_age;
	double max_age = Long.MAX_VALUE;
	double min_km;
	double max_km = Long.MAX_VALUE;
	double min_displacement;
	double max_displacement = Long.MAX_VALUE;
	SeekBarPressure seekBarPressure, seekBarPressure_year, seekBarPressure_km,
			seekBarPressure_cc;
	String city_name;
	String pro_name;
	String names;
	String brand_name;
	TextView carSourceNumText;
	/**
	 * This is the single filter state shared by every handler. A reset replaces it with a new
	 * object, so code must read this field each time rather than keep a copy.
	 */
	CarSourceRequest carRequestParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acitivty_moreselect);
		// carRequestParams must exist before the count request reads its parameters and before
		// initView seeds the sliders from it.
		getOptionFragmentIntent();
		// The count is requested before the views are bound. This works because the reply arrives
		// as a message to setCarSourceNumHandler, which the main thread handles only after
		// onCreate returns, and by then initView has set carSourceNumText.
		requestCarSourceNum();
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to the analytics agent; it pairs with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 获得上个fragment传递过来的筛选条件
	 */
	private void getOptionFragmentIntent() {
		// Reads the filter state passed in by the previous screen. When there is none, a fresh
		// CarSourceRequest with its default values is used, so later code never meets a null
		// request.
		CarSourceRequest carSourceRequest = getIntent().getParcelableExtra("requestParams");
		if (carSourceRequest != null) {
			this.carRequestParams = getIntent().getParcelableExtra("requestParams");
		} else {
			this.carRequestParams = new CarSourceRequest();
		}
	}

	private void initView() {
		carSourceNumText = (TextView) findViewById(R.id.carsouce_num);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_buxian = (TextView) findViewById(R.id.tv_buxian);
		tv_personal = (TextView) findViewById(R.id.tv_personal);
		tv_carpersonal = (TextView) findViewById(R.id.tv_carpersonal);
		txt4SUnrestricted = (TextView) findViewById(R.id.tv_4s_buxian);
		txt4SContain = (TextView) findViewById(R.id.tv_4s_baohan);
		txt4SNotContain = (TextView) findViewById(R.id.tv_4s_bubaohan);
		tv_year = (TextView) findViewById(R.id.tv_year);
		tv_km = (TextView) findViewById(R.id.tv_km);
		tv_cc = (TextView) findViewById(R.id.tv_displacement);
		location = (RelativeLayout) findViewById(R.id.location);
		brand = (RelativeLayout) findViewById(R.id.brand);
		gear = (RelativeLayout) findViewById(R.id.gear);
		car_color = (RelativeLayout) findViewById(R.id.car_color);
		// displacement_show and tv_cc are both looked up from the id tv_displacement, so the two
		// fields hold the same TextView.
		displacement_show = (TextView) findViewById(R.id.tv_displacement);
		location_show = (TextView) findViewById(R.id.location_show);
		brand_show = (TextView) findViewById(R.id.brand_show);
		gear_show = (TextView) findViewById(R.id.gear_show);
		car_color_show = (TextView) findViewById(R.id.car_color_show);
		tv_reset = (TextView) findViewById(R.id.tv_reset);
		selectCar = (RelativeLayout) findViewById(R.id.select_car);

		seekBarPressure_km = (SeekBarPressure) findViewById(R.id.seekBar_km);
		// The lengths given to setProgressLenth (15, 6, 50 and 6) are the top values of the
		// sliders. Each listener below treats a thumb at that top as "no upper limit".
		seekBarPressure_km.setProgressLenth(15);
		seekBarPressure_year = (SeekBarPressure) findViewById(R.id.seekBar_year);
		seekBarPressure_year.setProgressLenth(6);
		seekBarPressure = (SeekBarPressure) findViewById(R.id.seekBar);
		seekBarPressure.setProgressLenth(50);
		seekBarPressure_cc = (SeekBarPressure) findViewById(R.id.seekBar_displacement);
		seekBarPressure_cc.setProgressLenth(6);
		tv_buxian.setOnClickListener(this);
		tv_personal.setOnClickListener(this);
		tv_carpersonal.setOnClickListener(this);

		txt4SUnrestricted.setOnClickListener(this);
		txt4SContain.setOnClickListener(this);
		txt4SNotContain.setOnClickListener(this);

		location.setOnClickListener(this);
		brand.setOnClickListener(this);
		gear.setOnClickListener(this);
		car_color.setOnClickListener(this);
		tv_reset.setOnClickListener(this);
		selectCar.setOnClickListener(this);


		seekBarPressure.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh) {
				// Progress is rounded to whole units, so the label and the request use integer
				// steps. For example, 19.6 and 20.4 both round to 20.
				min_price = Math.rint(progressLow);// 四舍五入为整数
				max_price = Math.rint(progressHigh);// 四舍五入为整数

				// Overlapping thumbs are pulled one step apart so the range never collapses. At 0
				// the top moves up to give 0..1, at 50 the bottom moves down to give 49..50, and
				// anywhere else the top moves up, so 20 and 20 become 20..21.
				if (min_price == max_price) {
					if (min_price == 0.0) {
						max_price = max_price + 1;
					} else {
						if (max_price == 50.0) {
							min_price = min_price - 1;
						} else {
							max_price = max_price + 1;
						}
					}
				}
				// Covers the top thumb resting at 0 by forcing the range to 0..1.
				if (max_price == 0.0) {
					min_price = 0.0;
					max_price = 1;
				}

				// How the label is chosen: a top of 50 means no upper limit, so a lower bound of
				// 30 shows "30.0-不限" and 0..50 shows "不限价格". An ordinary range such as 5..12 shows
				// "5.0-12.0万". Joining a double into a string always prints the ".0".
				if (max_price == 50.0 && min_price == 50.0) {
					tv_price.setText(min_price + "万" + "以上");
				} else if (max_price == 50.0 && min_price != 50.0
						&& min_price != 0.0) {
					tv_price.setText(min_price + "-" + "不限");
				} else if (max_price == 50.0 && min_price == 0.0) {
					tv_price.setText("不限价格");
				} else if (max_price != 50.0 && min_price != 50.0
						&& max_price == min_price) {
					tv_price.setText(min_price + "万");
				} else {
					tv_price.setText(min_price + "-" + max_price + "万");
				}

				// Black marks the fully open default range, and any narrowed range turns orange.
				if (max_price == 50.0 && min_price == 0.0) {
					tv_price.setTextColor(getResources()
							.getColor(R.color.black));
				} else {
					tv_price.setTextColor(getResources().getColor(
							R.color.oranger));
				}
				System.out.println("seekBar:" + min_price + "==" + max_price
						+ "==");
			}

			@Override
			public void onProgressBefore() {
			}

			@Override
			public void onProgressAfter() {
				// On release, the thumbs snap to the adjusted, rounded bounds so the slider
				// matches the label.
				seekBarPressure.setProgressLow(min_price);
				seekBarPressure.setProgressHigh(max_price);
				carRequestParams.setMinPrice(min_price);
				// A top of 50 is stored as Double.MAX_VALUE. setSeekBarPressureData skips that
				// same value when it restores the slider.
				if (max_price < 50.0) {
					carRequestParams.setMaxPrice(max_price);
				} else {
					carRequestParams.setMaxPrice(Double.MAX_VALUE);
				}
				requestCarSourceNum();
			}
		});
		// Restores the price slider from the incoming request once its listener is attached.
		setSeekBarPressureData(seekBarPressure, carRequestParams.getMinPrice(), carRequestParams.getMaxPrice());
		
		seekBarPressure_year
				.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBarPressure seekBar,
							double progressLow, double progressHigh) {
						// The age slider uses the same rounding and the same top-of-scale rule,
						// with 6 as the top.
						min_age = Math.rint(progressLow);// 四舍五入为整数
						max_age = Math.rint(progressHigh);// 四舍五入为整数
						
						// Worked cases: with both thumbs at 0, min_age becomes 1 while max_age
						// stays 0, and the next check then resets the pair to 0..1. With both
						// thumbs at 6 the pair becomes 5..6, which is shown as "5.0-不限".
						if (min_age == max_age) {
							if (min_age == 0.0) {
								 min_age =min_age+ 1;
							} else {
								if (max_age == 6.0) {
									min_age = min_age - 1;
								} else {
									max_age =max_age+ 1;
								}
							}
						}
						
						if (max_age == 0.0) {
							max_age = 1;
							min_age = 0.0;
						}
						if (max_age == 6.0 && min_age == 6.0) {
							tv_year.setText(min_age + "年以上");
						} else if (max_age == 6.0 && min_age != 6.0
								&& min_age != 0.0) {
							tv_year.setText(min_age + "-" + "不限");
						}

						else if (max_age == 6.0 && min_age == 0.0) {
							tv_year.setText("不限车龄");
						} else if (max_age != 6.0 && min_age != 6.0
								&& max_age == min_age) {
							tv_year.setText(min_age + "年");
						} else {
							tv_year.setText(min_age + "-" + max_age + "年");
						}
						
						if (max_age == 6.0 && min_age == 0.0) {
							tv_year.setTextColor(getResources().getColor(
									R.color.black));
						} else {
							tv_year.setTextColor(getResources().getColor(
									R.color.oranger));
						}
						
						System.out.println("滑块:" + min_age + "==" + max_age + "==");
					}

					@Override
					public void onProgressBefore() {
					}

					@Override
					public void onProgressAfter() {
						seekBarPressure_year.setProgressLow(min_age);
						seekBarPressure_year.setProgressHigh(max_age);
						carRequestParams.setMin_age(min_age);
						if (max_age < 6.0) { // 大于6年不限制
							carRequestParams.setMax_age(max_age);
						} else {
							carRequestParams.setMax_age(Double.MAX_VALUE);
						}
						requestCarSourceNum();
					}
				});
		setSeekBarPressureData(seekBarPressure_year, carRequestParams.getMin_age(), carRequestParams.getMax_age());
		
		seekBarPressure_km
				.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBarPressure seekBar,
							double progressLow, double progressHigh) {
						// Mileage and displacement keep the raw slider progress with no rounding,
						// so fractional values can reach the label and the request.
						min_km = progressLow;
						max_km = progressHigh;

						// The same separation rule applies with 15 as the top. Both thumbs at 15
						// become 14..15, shown as "14.0-不限", and both at 3 become 3..4, shown as
						// "3.0-4.0万公里".
						if (min_km == max_km) {
							if (min_km == 0.0) {
								max_km = max_km + 1;
							} else {
								if (max_km == 15.0) {
									min_km = min_km - 1;
								} else {
									max_km = max_km + 1;
								}
							}
						}
						// 处理滑块重叠在起点的情况
						if (max_km == 0.0) {
							min_km = 0.0;
							max_km = 1;
						}
						if (max_km == 15.0 && min_km == 15.0) {
							tv_km.setText(min_km + "万公里以上");
						} else if (max_km == 15.0 && min_km != 15.0
								&& min_km != 0.0) {
							tv_km.setText(min_km + "-" + "不限");
						}

						else if (max_km == 15.0 && min_km == 0.0) {
							tv_km.setText("不限里程");
						} else if (max_km != 15.0 && min_km != 15.0
								&& max_km == min_km) {
							tv_km.setText(min_km + "万公里");
						}

						else {
							tv_km.setText(min_km + "-" + max_km + "万公里");
						}
						if (max_km == 15.0 && min_km == 0.0) {

							tv_km.setTextColor(getResources().getColor(
									R.color.black));
						} else {
							tv_km.setTextColor(getResources().getColor(
									R.color.oranger));
						}
						System.out.println("seekBar:" + min_km + "==" + max_km
								+ "==");
					}

					@Override
					public void onProgressBefore() {
					}

					@Override
					public void onProgressAfter() {
						seekBarPressure_km.setProgressHigh(max_km);
						seekBarPressure_km.setProgressLow(min_km);
						carRequestParams.setMin_kilometers(min_km);
						// A top of 15 is stored as Double.MAX_VALUE, which marks the mileage as
						// unlimited in the result bundle.
						if (max_km < 15.0) { 
							carRequestParams.setMax_kilometers(max_km);
						} else {
							carRequestParams.setMax_kilometers(Double.MAX_VALUE);
						}
						requestCarSourceNum();
					}
				});
		setSeekBarPressureData(seekBarPressure_km, carRequestParams.getMin_kilometers(), carRequestParams.getMax_kilometers());
		
		seekBarPressure_cc
				.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBarPressure seekBar,
							double progressLow, double progressHigh) {
						min_displacement = progressLow;
						max_displacement = progressHigh;

						// Displacement follows the same rule on a 0..6 scale and labels its values
						// in litres. For example, progress of 1.5 and 2.5 shows "1.5-2.5L", and
						// both thumbs at 6 give 5..6, shown as "5.0-不限".
						if (min_displacement == max_displacement) {
							if (min_displacement == 0.0) {
								max_displacement = max_displacement + 1;
							} else {
								if (max_displacement == 6.0) {
									min_displacement = min_displacement - 1;
								} else {
									max_displacement = max_displacement + 1;
								}
							}
						}

						// 处理滑块重叠在起点的情况
						if (max_displacement == 0.0) {

							min_displacement = 0.0;
							max_displacement = 1;
						}

						if (max_displacement == 6.0
								&& min_displacement == 6.0) {
							tv_cc.setText(min_displacement + "L 以上");
						} else if (max_displacement == 6.0
								&& min_displacement != 6.0
								&& min_displacement != 0.0) {
							tv_cc.setText(min_displacement + "-" + "不限");
						}

						else if (max_displacement == 6.0
								&& min_displacement == 0.0) {
							tv_cc.setText("不限排量");
						} else if (max_displacement != 6.0
								&& min_displacement != 6.0
								&& max_displacement == min_displacement) {
							tv_cc.setText(min_displacement + "L");
						} else {
							tv_cc.setText(min_displacement + "-"
									+ max_displacement + "L");
						}
						
						if (max_displacement == 6.0 && min_displacement == 0.0) {
							tv_cc.setTextColor(getResources().getColor(
									R.color.black));
						} else {
							tv_cc.setTextColor(getResources().getColor(
									R.color.oranger));
						}
						System.out.println("seekBar:" + progressLow + "=="
								+ min_displacement + "==");
					}

					@Override
					public void onProgressBefore() {
					}

					@Override
					public void onProgressAfter() {
						seekBarPressure_cc.setProgressHigh(max_displacement);
						seekBarPressure_cc.setProgressLow(min_displacement);
						carRequestParams.setMin_displacement(min_displacement);
						// A top of 6 is stored as Double.MAX_VALUE, as with the other sliders.
						if (max_displacement < 6.0) {
							carRequestParams.setMax_displacement(max_displacement);
						} else {
							carRequestParams.setMax_displacement(Double.MAX_VALUE);
						}
						requestCarSourceNum();
					}
				});
		setSeekBarPressureData(seekBarPressure_cc, carRequestParams.getMin_displacement(), carRequestParams.getMax_displacement());
		// The filters that are not sliders are applied last, once every view field is bound.
		setDataByCarSourceRequest();

	}

	 /**
     * 根据传递的搜索参数设置数据
     */
	private void setDataByCarSourceRequest() {
		//为用户设置品牌/车系信息
        StringBuilder brandInfo = new StringBuilder();
        // Brand and series are joined with no separator. When no brand is set the label shows
        // "不限", even if a series is present.
        if (!StringUtils.isBlank(carRequestParams.getBrand())) {
            brandInfo.append(carRequestParams.getBrand());
            if(!StringUtils.isBlank(carRequestParams.getVehicle())) {
                brandInfo.append(carRequestParams.getVehicle());
            }
            brand_show.setText(brandInfo.toString());
        } else{
            brand_show.setText("不限");
        }
        
        //为用户设置所在地区信息
        StringBuilder positionBuilder = new StringBuilder();
        // The location label is set only when a province is present; otherwise the text from the
        // layout stays. A city of "全省" is treated as the whole province and left out of the label.
        if (!StringUtils.isBlank(carRequestParams.getPosition())) {
            positionBuilder.append(carRequestParams.getPosition());
            if (!StringUtils.isBlank(carRequestParams.getCity())
                    && !StringUtils.equals(carRequestParams.getCity(), "全省")) {
                positionBuilder.append("-").append(carRequestParams.getCity());
            }
            location_show.setText(positionBuilder.toString());
        } 
        
        //为用户设置个人/车商信息
        if (!StringUtils.isBlank(carRequestParams.getType())) {
        	// Only the three known type strings change the highlight, and any other value leaves
        	// the layout's defaults. Setting the same type again keeps car_source in step with the
        	// request.
        	switch (carRequestParams.getType()) {
            case "不限":
                tv_buxian.setBackgroundResource(R.drawable.android_text_moreselect);
                tv_personal.setBackgroundResource(R.drawable.android_text_moreselects);
                tv_carpersonal.setBackgroundResource(R.drawable.android_text_moreselects);
                carRequestParams.setType("不限");
                car_source = "不限";
                break;
            case "个人":
                tv_personal.setBackgroundResource(R.drawable.android_text_moreselect);
                tv_buxian.setBackgroundResource(R.drawable.android_text_moreselects);
                tv_carpersonal.setBackgroundResource(R.drawable.android_text_moreselects);
                carRequestParams.setType("个人");
                car_source = "个人";
                break;
            case "车商":
                tv_carpersonal.setBackgroundResource(R.drawable.android_text_moreselect);
                tv_buxian.setBackgroundResource(R.drawable.android_text_moreselects);
                tv_personal.setBackgroundResource(R.drawable.android_text_moreselects);
                carRequestParams.setType("车商");
                car_source = "车商";
                break;
            default:
                break;
        }
		}
        
        //为用户设置是否包含4S店信息
		switch (carRequestParams.getContainRecordStatus()) {
		case 0:
			txt4SUnrestricted.setBackgroundResource(R.drawable.android_text_moreselect);
			txt4SNotContain.setBackgroundResource(R.drawable.android_text_moreselects);
			txt4SContain.setBackgroundResource(R.drawable.android_text_moreselects);
			break;
		case 1:
			txt4SUnrestricted.setBackgroundResource(R.drawable.android_text_moreselects);
			txt4SNotContain.setBackgroundResource(R.drawable.android_text_moreselects);
			txt4SContain.setBackgroundResource(R.drawable.android_text_moreselect);
			break;
		case 2:
			txt4SUnrestricted.setBackgroundResource(R.drawable.android_text_moreselects);
			txt4SNotContain.setBackgroundResource(R.drawable.android_text_moreselect);
			txt4SContain.setBackgroundResource(R.drawable.android_text_moreselects);
			break;
		default:
			break;
		}
		
		//为用户设置变速器信息
		if (!StringUtils.isBlank(carRequestParams.getTransmission())) {
            gear_show.setText(carRequestParams.getTransmission());
        } 
		
		//为用户设置汽车颜色信息
		if (!StringUtils.isBlank(carRequestParams.getColor())) {
            car_color_show.setText(carRequestParams.getColor());
        } 

	}

	/*
	 * 设置进度条数据
	 */
	private void setSeekBarPressureData(SeekBarPressure seekBarPressure,
			double lowNum, double heightNum) {
		// An upper bound of Integer.MAX_VALUE or more, such as the Double.MAX_VALUE used for no
		// limit, is not applied, so the high thumb keeps its current position. The low bound is
		// always applied.
		if (heightNum < Integer.MAX_VALUE) {
			seekBarPressure.setProgressHigh(heightNum);
		}
		seekBarPressure.setProgressLow(lowNum);
	}

	@Override
	public void onClick(View v) {
		// Each case leaves the switch and reaches the count refresh at the end, so every tap
		// issues a new count request, including back and select_car.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.tv_reset:
			//设置销售人的默认值
			car_source = "不限";
			tv_buxian.setBackgroundResource(R.drawable.android_text_moreselect);
			tv_personal.setBackgroundResource(R.drawable.android_text_moreselects);
			tv_carpersonal.setBackgroundResource(R.drawable.android_text_moreselects);

			//设置4S的默认值
			txt4SUnrestricted.setBackgroundResource(R.drawable.android_text_moreselect);
			txt4SNotContain.setBackgroundResource(R.drawable.android_text_moreselects);
			txt4SContain.setBackgroundResource(R.drawable.android_text_moreselects);

			location_show.setText("全国");
			brand_show.setText("不限");
			displacement_show.setText("不限排量");
			gear_show.setText("不限");
			car_color_show.setText("不限");

			// The thumbs go back to the ends of each scale: 0..50 for price, 0..6 for age, 0..15
			// for mileage and 0..6 for displacement.
			seekBarPressure.setProgressHigh(50);// 两个滑块在0,50位置
			seekBarPressure_year.setProgressHigh(6);
			seekBarPressure_km.setProgressHigh(15);
			seekBarPressure.setProgressLow(0);
			seekBarPressure_year.setProgressLow(0);
			seekBarPressure_km.setProgressLow(0);
			seekBarPressure_cc.setProgressLow(0);
			seekBarPressure_cc.setProgressHigh(6);

			//设置滑动条默认值
			tv_price.setText("不限价格");
			tv_year.setText("不限车龄");
			tv_km.setText("不限里程");
			tv_cc.setText("不限排量");

			tv_price.setTextColor(getResources().getColor(R.color.black));
			tv_year.setTextColor(getResources().getColor(R.color.black));
			tv_km.setTextColor(getResources().getColor(R.color.black));
			tv_cc.setTextColor(getResources().getColor(R.color.black));

			displacement_show.setText("不限排量");
			car_color_show.setText("不限");

			//将筛选参数初始化为空的
			carRequestParams = new CarSourceRequest();

			break;

		case R.id.tv_buxian:
			// The tapped option gets android_text_moreselect and the other two get
			// android_text_moreselects. The request type and car_source are set to the same
			// string.
			tv_buxian.setBackgroundResource(R.drawable.android_text_moreselect);
			tv_personal.setBackgroundResource(R.drawable.android_text_moreselects);
			tv_carpersonal.setBackgroundResource(R.drawable.android_text_moreselects);
			carRequestParams.setType("不限");
			car_source = "不限";
			break;

		case R.id.tv_personal:
			tv_personal.setBackgroundResource(R.drawable.android_text_moreselect);
			tv_buxian.setBackgroundResource(R.drawable.android_text_moreselects);
			tv_carpersonal.setBackgroundResource(R.drawable.android_text_moreselects);
			carRequestParams.setType("个人");
			car_source = "个人";
			break;

		case R.id.tv_carpersonal:
			tv_carpersonal.setBackgroundResource(R.drawable.android_text_moreselect);
			tv_buxian.setBackgroundResource(R.drawable.android_text_moreselects);
			tv_personal.setBackgroundResource(R.drawable.android_text_moreselects);
			carRequestParams.setType("车商");
			car_source = "车商";
			break;

		case R.id.tv_4s_buxian:
			txt4SUnrestricted.setBackgroundResource(R.drawable.android_text_moreselect);
			txt4SNotContain.setBackgroundResource(R.drawable.android_text_moreselects);
			txt4SContain.setBackgroundResource(R.drawable.android_text_moreselects);
			// Status 0 is unrestricted, 1 is contains and 2 is does not contain. These are the
			// values that setDataByCarSourceRequest reads back.
			carRequestParams.setContainRecordStatus(0);
			break;

		case R.id.tv_4s_baohan://包含
			txt4SUnrestricted.setBackgroundResource(R.drawable.android_text_moreselects);
			txt4SNotContain.setBackgroundResource(R.drawable.android_text_moreselects);
			txt4SContain.setBackgroundResource(R.drawable.android_text_moreselect);
			carRequestParams.setContainRecordStatus(1);
			break;

		case R.id.tv_4s_bubaohan://不包含
			txt4SUnrestricted.setBackgroundResource(R.drawable.android_text_moreselects);
			txt4SNotContain.setBackgroundResource(R.drawable.android_text_moreselect);
			txt4SContain.setBackgroundResource(R.drawable.android_text_moreselects);
			carRequestParams.setContainRecordStatus(2);
			break;

		case R.id.location:
			// Each picker is started with its own request code (1 for location, 2 for brand, 4 for
			// gearbox and 5 for colour), and onActivityResult uses that code to tell the replies
			// apart. The extras "status", "select_model_type" and "num" choose the picker's mode.
			Intent intent_location = new Intent(this,
					SelectAddressActivity.class);
			intent_location.putExtra("status", 1);
			startActivityForResult(intent_location, 1);
			break;

		case R.id.brand:
			Intent intent_brand = new Intent(this, SelectModelsActivity.class);
			intent_brand.putExtra("select_model_type", 2);
			startActivityForResult(intent_brand, 2);
			break;

		case R.id.gear:
			Intent intent_gear = new Intent(this, NormalSelectActivity.class);
			intent_gear.putExtra("num", 2);
			startActivityForResult(intent_gear, 4);
			break;

		case R.id.car_color:
			Intent intent_car_color = new Intent(this,
					NormalSelectActivity.class);
			intent_car_color.putExtra("num", 3);
			startActivityForResult(intent_car_color, 5);
			break;
		case R.id.select_car:
			// The result is set before finish, so it is in place when the activity closes.
			setSelectParamResponse();
			finish();
			break;

		default:
			break;
		}
		requestCarSourceNum();
	}
	/**
	 * 添加点击筛选框的筛选条件给上个界面
	 */
	private void setSelectParamResponse() {
		// String filters are added only when they are not blank, so a key that is missing means
		// that filter is unset. The numeric bounds are always added, with Double.MAX_VALUE for any
		// slider left at its top. "isChange" is always 1, and setResult uses code 1.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("isChange", 1);
		bundle.putString("car_source", carRequestParams.getType());
		bundle.putInt("contaion_record", carRequestParams.getContainRecordStatus());
		if (!StringUtils.isBlank(carRequestParams.getCity())) {
			bundle.putString("city", carRequestParams.getCity());
		}
		if (!StringUtils.isBlank(carRequestParams.getPosition())) {
			bundle.putString("province", carRequestParams.getPosition());
		}
		if (!StringUtils.isBlank(carRequestParams.getBrand())) {
			bundle.putString("brand", carRequestParams.getBrand());
		}
		if (!StringUtils.isBlank(carRequestParams.getVehicle())) {
			bundle.putString("vehicle", carRequestParams.getVehicle());
		}
		bundle.putDouble("min_price", carRequestParams.getMinPrice());
		bundle.putDouble("max_price", carRequestParams.getMaxPrice());
		bundle.putDouble("min_age", carRequestParams.getMin_age());
		bundle.putDouble("max_age", carRequestParams.getMax_age());
		bundle.putDouble("min_km", carRequestParams.getMin_kilometers());
		bundle.putDouble("max_km", carRequestParams.getMax_kilometers());
		bundle.putDouble("min_displacement",
				carRequestParams.getMin_displacement());
		bundle.putDouble("max_displacement",
				carRequestParams.getMax_displacement());
		if (!StringUtils.isBlank(carRequestParams.getTransmission())) {
			bundle.putString("gear", carRequestParams.getTransmission());
		}
		if (!StringUtils.isBlank(carRequestParams.getColor())) {
			bundle.putString("car_color", carRequestParams.getColor());
		}

		intent.putExtras(bundle);
		setResult(1, intent);
	}
	/**
	 * This handler is created during field initialisation on the main thread, so it runs on the
	 * main looper and can update views. Only messages with what set to 1 change the count text.
	 */
	private Handler setCarSourceNumHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				carSourceNumText.setText("为您找到了 " + msg.obj + " 辆车");
			}
			return false;
		}
	});

	/**
	 * 请求车源数量
	 */
	private void requestCarSourceNum() {
		// Posts the parameters from carRequestParams.getSourceParams(), so every call counts
		// against the request as it stands at that moment.
		VolleyUtil.post("http://api.example/car/api/v1/car/query_count")
				.setCallBack(new CallBack() {
					@Override
					public void onSuccess(String response) {
						if (response != null) {
							Log.i("车源数量", response);
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(response);
								// A reply with success set to false shows 0 cars. A missing field
								// or malformed JSON throws JSONException, which is only printed,
								// so the previous count stays on screen. A null response is
								// ignored in the same way.
								boolean isSuccess = jsonObject
										.getBoolean("success");
								Message message = new Message();
								message.what = 1;
								if (isSuccess) {
									message.obj = jsonObject.getInt("data");
								} else {
									message.obj = 0;
								}
								// Sending a message through the handler moves the text update onto
								// the main thread, whatever thread runs this callback.
								setCarSourceNumHandler.sendMessage(message);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFaild(VolleyError error) {

					}
				}).build().addParamList(carRequestParams.getSourceParams()).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The location picker answers with result code 3 and the extras "city_name" and
		// "pro_name". The province is always stored as the position.
		if (requestCode == 1 && resultCode == 3) {

			city_name = data.getStringExtra("city_name");
			pro_name = data.getStringExtra("pro_name");
			carRequestParams.setPosition(pro_name);
			// The label shows "province-city" only when the city is not blank, differs from the
			// province and is not "全省". In every other case it shows the province alone, though
			// the city value is still stored.
			if (!StringUtils.isBlank(city_name) && !StringUtils.equals(city_name, pro_name)
					&& !StringUtils.equals(city_name, "全省")) {
				
				StringBuilder locationStr = new StringBuilder();
				locationStr.append(pro_name).append("-").append(city_name);
				location_show.setText(locationStr.toString());
				carRequestParams.setCity(city_name);
			} else {
				carRequestParams.setCity(city_name);
				location_show.setText(pro_name);
			}

		}
		if (requestCode == 2) {
			// The brand picker replies with result code 1. The brand comes from "brand_name" and
			// the series from "vehicle", and a blank series clears any series chosen earlier.
			if (resultCode == 1) {
				Bundle mBundle = data.getExtras();
				names = mBundle.getString("names");
				brand_name = mBundle.getString("brand_name");
				String brand = data.getStringExtra("brand_name");
				String vehicle = data.getStringExtra("vehicle");

				StringBuilder brandInfo = new StringBuilder();
				brandInfo.append(brand);
				carRequestParams.setBrand(brand);
				if (!StringUtils.isBlank(vehicle)) {
					carRequestParams.setVehicle(vehicle);
					brandInfo.append(vehicle);
				} else {
					carRequestParams.setVehicle(null);
				}
				brand_show.setText(brandInfo.toString());
				carRequestParams.setBrand(brand_name);
			}
		}
		// The gearbox and colour pickers both reply with code 3 and put their choice under
		// "back_data".
		if (requestCode == 4 && resultCode == 3) {
			Bundle bundle = data.getExtras();
			gear_show.setText(bundle.getString("back_data"));
			carRequestParams.setTransmission(bundle.getString("back_data"));
		}
		if (requestCode == 5 && resultCode == 3) {
			Bundle bundle = data.getExtras();
			car_color_show.setText(bundle.getString("back_data"));
			carRequestParams.setColor(bundle.getString("back_data"));
		}

		// Every return from a picker refreshes the count, including a cancelled one or one whose
		// result code matched no branch.
		requestCarSourceNum();
	}
}
