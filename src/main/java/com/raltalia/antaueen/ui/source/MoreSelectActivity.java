/*
 * Screen for the detailed car-source filter: it loads a CarSourceRequest from the launching intent
 * (or starts from a new one), shows each of its fields on a widget, and writes each widget change
 * back into that same object. Seller type, 4S status, price, age, mileage, displacement, gearbox
 * and colour are edited in place, while city and brand come back from two child screens through
 * onActivityResult. After every change requestCarSourceNum posts the whole filter and shows the
 * returned match count. The show button returns the filter to the caller as a result, and the
 * reset button rebuilds every widget from an empty request.
 */
package com.raltalia.antaueen.ui.source;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.CarSourceRequest;
import com.raltalia.antaueen.ui.common.BrandSelectActivity;
import com.raltalia.antaueen.ui.common.CitySelectActivity;
import com.raltalia.antaueen.ui.record.adapter.ItemClickListener;
import com.raltalia.antaueen.ui.source.adpter.MoreSelectColorAdapter;
import com.raltalia.antaueen.ui.source.entity.BrandEntity;
import com.raltalia.antaueen.ui.source.entity.BrandTwoEntity;
import com.raltalia.antaueen.ui.source.entity.FilterColorEntity;
import com.raltalia.antaueen.ui.view.BitmapRangeSeekBar;
import com.raltalia.antaueen.ui.view.RangeSeekBar;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreSelectActivity extends AppCompatActivity {

    @BindView(R.id.img_arrow_back)
    ImageView imgArrowBack;
    @BindView(R.id.txt_toolbar_menu)
    TextView txtToolbarMenu;
    @BindView(R.id.txt_more_city)
    TextView txtMoreCity;
    @BindView(R.id.txt_more_brand)
    TextView txtMoreBrand;
    @BindView(R.id.rll_more_brand)
    RelativeLayout rllMoreBrand;
    @BindView(R.id.rll_more_city)
    RelativeLayout rllMoreCity;
    @BindView(R.id.rlv_main_color)
    RecyclerView rlvMainColor;
    @BindView(R.id.radio_more_4s)
    RadioGroup radioMore4s;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.radio_more_type_all)
    RadioButton radioMoreTypeAll;
    @BindView(R.id.radio_more_type_att)
    RadioButton radioMoreTypeAtt;
    @BindView(R.id.radio_more_type_per)
    RadioButton radioMoreTypePer;
    @BindView(R.id.radio_more_type)
    RadioGroup radioMoreType;
    @BindView(R.id.radio_more_4s_all)
    RadioButton radioMore4sAll;
    @BindView(R.id.radio_more_4s_have)
    RadioButton radioMore4sHave;
    @BindView(R.id.radio_more_4s_no)
    RadioButton radioMore4sNo;
    @BindView(R.id.txt_more_price_title)
    TextView txtMorePriceTitle;
    @BindView(R.id.txt_more_age_title)
    TextView txtMoreAgeTitle;
    @BindView(R.id.txt_more_mileage_title)
    TextView txtMoreMileageTitle;
    @BindView(R.id.txt_more_cc_title)
    TextView txtMoreCcTitle;
    @BindView(R.id.txt_more_findnum)
    TextView txtMoreFindnum;

    /**
     * Top value of each range slider. Putting the upper thumb at this value means no upper bound,
     * which is stored in the filter as Float.MAX_VALUE and mapped back to this value when the
     * slider is set up.
     */
    int RECORD_MAX_PRICE = 50;
    int RECORD_MAX_AGE = 5;
    int RECORD_MAX_MILEAGE = 15;
    int RECORD_MAX_CC = 6;

    /**
     * The one filter object that every widget listener, the child-screen results and the count
     * request read and write; it is replaced only on reset.
     */
    CarSourceRequest carSourceFilter;
    /**
     * Text the layout put into the city view, kept so that a filter without a province can show it
     * again after a reset.
     */
    private CharSequence defaultCityText;
    /**
     * Incremented for each count request; a response whose own number no longer matches this value
     * is ignored.
     */
    private int countRequestSeq;
    @BindView(R.id.txt_more_show)
    TextView txtMoreShow;
    @BindView(R.id.sk_more_price)
    RangeSeekBar skMorePrice;
    @BindView(R.id.sk_more_age)
    RangeSeekBar skMoreAge;
    @BindView(R.id.sk_more_mileage)
    RangeSeekBar skMoreMileage;
    @BindView(R.id.sk_more_cc)
    RangeSeekBar skMoreCc;
    @BindView(R.id.brg_moreselect_gears)
    BitmapRangeSeekBar brgMoreselectGears;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_select);
        ButterKnife.bind(this);
        // Read right after binding, before any filter data is written into the view, so that it
        // holds the layout's own text.
        defaultCityText = txtMoreCity.getText();
        // Must run before initView, because every setup step in initView reads carSourceFilter.
        getRequestIntent();
        initView();
    }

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

    /**
     * 获取筛选对象
     */
    private void getRequestIntent() {
        // A missing extra gives a new CarSourceRequest, so carSourceFilter is never null after
        // this method.
        CarSourceRequest carSourceRequest = getIntent().getParcelableExtra("requestParams");
        if (carSourceRequest != null) {
            carSourceFilter = getIntent().getParcelableExtra("requestParams");
        } else {
            carSourceFilter = new CarSourceRequest();
        }
    }


    /**
     * 初始视图函数
     */
    private void initView() {
        //车源筛选类型
        radioMoreType.setOnCheckedChangeListener(new radioTypeOnClick());
        //4s类型选择
        radioMore4s.setOnCheckedChangeListener(new radio4STypeOnClick());
        //设置城市和品牌信息
        setCityAndBrandData();
        //设置选中效果
        setRadioTypeSelect();
        //设置4s选中效果
        setRadio4SSelect();
        //报价
        createRangeSeekPrice();
        //车龄
        createRangeSeekAge();
        //公里数
        createRangeSeekMileage();
        //排量
        createRangeSeekCC();
        //档位
        createBmpRangeSeekGears();
        //颜色
        createColorGroup();
        //请求车源数量
        requestCarSourceNum();
    }

    /**
     * 设置车源类型选择效果
     */
    private void setRadioTypeSelect() {
        // getType() must not be null, since a switch on a null String throws NullPointerException.
        // A value outside the three cases leaves the group as it is. The group's listener is
        // installed before this runs, so check() also writes the type back and requests a count.
        switch (carSourceFilter.getType()) {
            case "不限":
                radioMoreType.check(R.id.radio_more_type_all);
                break;
            case "个人":
                radioMoreType.check(R.id.radio_more_type_per);
                break;
            case "车商":
                radioMoreType.check(R.id.radio_more_type_att);
                break;
            default:
                break;
        }
    }

    /**
     * 设置地区品牌
     */
    private void setCityAndBrandData() {
        StringBuilder brandInfo = new StringBuilder();
        // A blank brand shows "不限"; the series is shown only when a brand is present.
        if (!StringUtils.isBlank(carSourceFilter.getBrand())) {
            brandInfo.append(carSourceFilter.getBrand());
            if (!StringUtils.isBlank(carSourceFilter.getVehicle())) {
                // replace matches the brand as plain text. It strips the brand from
                // the series name, so brand "宝马" with series "宝马3系" shows as "宝马 3系".
                brandInfo.append(" ")
                        .append(carSourceFilter.getVehicle().replace(carSourceFilter.getBrand(), ""));
            }
            txtMoreBrand.setText(brandInfo.toString());
        } else {
            txtMoreBrand.setText("不限");
        }
        //获取城市信息
        StringBuilder positionBuilder = new StringBuilder();
        // A blank position shows the city text the layout set.
        if (!StringUtils.isBlank(carSourceFilter.getPosition())) {
            positionBuilder.append(carSourceFilter.getPosition());
            // "全省" marks a whole province, so the city is appended only when it names an actual
            // city: "广东" with "深圳" shows "广东-深圳", while "广东" with "全省" shows "广东".
            if (!StringUtils.isBlank(carSourceFilter.getCity()) && !StringUtils.equals(carSourceFilter.getCity(), "全省")) {
                positionBuilder.append("-")
                        .append(carSourceFilter.getCity());
            }
            txtMoreCity.setText(positionBuilder.toString());
        } else {
            txtMoreCity.setText(defaultCityText);
        }
    }

    /**
     * 设置4S的选中效果
     */
    private void setRadio4SSelect() {
        // Status 0, 1 and 2 select the three 4S buttons in order; any other value leaves the group
        // unchanged. As with the type group, check() fires the listener installed earlier, which
        // stores the same status and requests a count.
        switch (carSourceFilter.getContainRecordStatus()) {
            case 0:
                radioMore4s.check(R.id.radio_more_4s_all);
                break;
            case 1:
                radioMore4s.check(R.id.radio_more_4s_have);
                break;
            case 2:
                radioMore4s.check(R.id.radio_more_4s_no);
                break;
            default:
                break;
        }
    }

    /**
     * 创建报价滑动组件
     */
    private void createRangeSeekPrice() {
        // Converts the stored bounds to slider positions by truncation, and the Float.MAX_VALUE
        // sentinel to the slider top: a filter with min 5.7 and max MAX_VALUE puts the thumbs at 5
        // and 50, and the title reads "5.0万以上".
        int minPrice = (int) carSourceFilter.getMinPrice();
        int maxPrice;
        if (carSourceFilter.getMaxPrice() == Float.MAX_VALUE) {
            maxPrice = RECORD_MAX_PRICE;
        } else {
            maxPrice = (int) carSourceFilter.getMaxPrice();
        }
        skMorePrice.setValue(minPrice, maxPrice);
        txtMorePriceTitle.setText(setRSTitle(txtMorePriceTitle, 0, RECORD_MAX_PRICE, minPrice, maxPrice, "万"));
        skMorePrice.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float minValue, float maxValue, boolean isFromUser) {

                // Slider positions are rounded to whole numbers before use, so 12.6 to 29.4
                // becomes 13 to 29 and the title reads "13.0-29.0万".
                float valueMin = Math.round(minValue);
                float valueMax = Math.round(maxValue);
                txtMorePriceTitle.setText(setRSTitle(txtMorePriceTitle, 0, RECORD_MAX_PRICE, valueMin, valueMax, "万"));
                Logger.d(carSourceFilter.getMinPrice() + "\n"
                        + carSourceFilter.getMaxPrice());
                // Writes back and requests a new count only when a bound differs from the stored
                // one. An upper thumb at 50 is stored as Float.MAX_VALUE, meaning no upper price
                // limit.
                if (carSourceFilter.getMinPrice() != valueMin || carSourceFilter.getMaxPrice() != valueMax) {
                    carSourceFilter.setMinPrice(valueMin);
                    if (valueMax == RECORD_MAX_PRICE) {
                        carSourceFilter.setMaxPrice(Float.MAX_VALUE);
                    } else {
                        carSourceFilter.setMaxPrice(valueMax);
                    }
                    requestCarSourceNum();
                }
            }
        });
    }

    /**
     * 创建车龄滑动组件
     */
    private void createRangeSeekAge() {
        // Same mapping as for price, with 5 as the top: a stored max of Float.MAX_VALUE puts the
        // upper thumb at 5.
        int minAge = (int) carSourceFilter.getMin_age();
        int maxAge;
        if (carSourceFilter.getMax_age() == Float.MAX_VALUE) {
            maxAge = RECORD_MAX_AGE;
        } else {
            maxAge = (int) carSourceFilter.getMax_age();
        }
        skMoreAge.setValue(minAge, maxAge);
        txtMoreAgeTitle.setText(setRSTitle(txtMoreAgeTitle, 0, RECORD_MAX_AGE, minAge, maxAge, "年"));
        skMoreAge.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float minValue, float maxValue, boolean isFromUser) {
                float valueMin = Math.round(minValue);
                float valueMax = Math.round(maxValue);
                Logger.d(carSourceFilter.getMin_age() + "\n"
                        + carSourceFilter.getMax_age());
                txtMoreAgeTitle.setText(setRSTitle(txtMoreAgeTitle, 0, RECORD_MAX_AGE, valueMin, valueMax, "年"));
                // An upper thumb at the slider top is stored as Float.MAX_VALUE; any other
                // position is stored as the rounded whole number.
                if (carSourceFilter.getMin_age() != valueMin || carSourceFilter.getMax_age() != valueMax) {
                    carSourceFilter.setMin_age((float) Math.rint(valueMin));
                    if (valueMax == RECORD_MAX_AGE) {
                        carSourceFilter.setMax_age(Float.MAX_VALUE);
                    } else {
                        carSourceFilter.setMax_age((float) Math.rint(valueMax));
                    }
                    requestCarSourceNum();
                }
            }
        });
    }

    /**
     * 创建行驶公里滑动组件
     */
    private void createRangeSeekMileage() {
        // Same mapping as for price, with 15 as the slider top.
        int minMileage = (int) carSourceFilter.getMin_kilometers();
        int maxMileage;
        if (carSourceFilter.getMax_kilometers() == Float.MAX_VALUE) {
            maxMileage = RECORD_MAX_MILEAGE;
        } else {
            maxMileage = (int) carSourceFilter.getMax_kilometers();
        }
        skMoreMileage.setValue(minMileage, maxMileage);
        txtMoreMileageTitle.setText(setRSTitle(txtMoreMileageTitle, 0, RECORD_MAX_MILEAGE, minMileage, maxMileage, "万公里"));
        skMoreMileage.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float minValue, float maxValue, boolean isFromUser) {
                float valueMin = Math.round(minValue);
                float valueMax = Math.round(maxValue);
                Logger.d(carSourceFilter.getMin_kilometers() + "\n"
                        + carSourceFilter.getMax_kilometers());
                txtMoreMileageTitle.setText(setRSTitle(txtMoreMileageTitle, 0, RECORD_MAX_MILEAGE, valueMin, valueMax, "万公里"));
                if (carSourceFilter.getMin_kilometers() != valueMin || carSourceFilter.getMax_kilometers() != valueMax) {
                    carSourceFilter.setMin_kilometers((float) Math.rint(valueMin));
                    if (valueMax == RECORD_MAX_MILEAGE) {
                        carSourceFilter.setMax_kilometers(Float.MAX_VALUE);
                    } else {
                        carSourceFilter.setMax_kilometers((float) Math.rint(valueMax));
                    }
                    requestCarSourceNum();
                }
            }
        });
    }

    /**
     * 创建排量滑动组件
     */
    private void createRangeSeekCC() {
        // Same mapping as for price, with 6 as the slider top.
        int minCC = (int) carSourceFilter.getMin_displacement();
        int maxCC;
        if (carSourceFilter.getMax_displacement() == Float.MAX_VALUE) {
            maxCC = RECORD_MAX_CC;
        } else {
            maxCC = (int) carSourceFilter.getMax_displacement();
        }
        skMoreCc.setValue(minCC, maxCC);
        txtMoreCcTitle.setText(setRSTitle(txtMoreCcTitle, 0, RECORD_MAX_CC, minCC, maxCC, "L"));
        skMoreCc.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float minValue, float maxValue, boolean isFromUser) {
                float valueMin = Math.round(minValue);
                float valueMax = Math.round(maxValue);
                Logger.d(carSourceFilter.getMin_displacement() + "\n"
                        + carSourceFilter.getMax_displacement());
                txtMoreCcTitle.setText(setRSTitle(txtMoreCcTitle, 0, RECORD_MAX_CC, valueMin, valueMax, "L"));
                if (carSourceFilter.getMin_displacement() != valueMin || carSourceFilter.getMax_displacement() != valueMax) {
                    carSourceFilter.setMin_displacement((float) Math.rint(valueMin));
                    if (valueMax == RECORD_MAX_CC) {
                        carSourceFilter.setMax_displacement(Float.MAX_VALUE);
                    } else {
                        carSourceFilter.setMax_displacement((float) Math.rint(valueMax));
                    }
                    requestCarSourceNum();
                }
            }
        });
    }

    /**
     * 创建档位滑动
     */
    private void createBmpRangeSeekGears() {
        int value;
        // Maps the stored gearbox text to the bitmap slider's position from 0 to 3. Unknown text
        // falls back to position 0, the same as "不限". getTransmission() must not be null, because
        // a switch on a null String throws NullPointerException.
        switch (carSourceFilter.getTransmission()) {
            case "不限":
                value = 0;
                break;
            case "手动":
                value = 1;
                break;
            case "自动":
                value = 2;
                break;
            case "手自一体":
                value = 3;
                break;
            default:
                value = 0;
                break;
        }
        brgMoreselectGears.setValue(value);
        brgMoreselectGears.setOnRangeChangedListener(new BitmapRangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(View view, float min, float max, boolean isFromUser) {
                // Only the min value is read, as the position of the single thumb. It is the
                // reverse of the mapping above, so positions and texts must stay paired in both
                // switches. A position outside 0..3 keeps the old text, but a count is still
                // requested.
                switch ((int) min) {
                    case 0:
                        carSourceFilter.setTransmission("不限");
                        break;
                    case 1:
                        carSourceFilter.setTransmission("手动");
                        break;
                    case 2:
                        carSourceFilter.setTransmission("自动");
                        break;
                    case 3:
                        carSourceFilter.setTransmission("手自一体");
                        break;
                    default:
                        break;
                }
                requestCarSourceNum();
            }
        });
    }

    /**
     * 创建颜色组件
     */
    private void createColorGroup() {
        // One entry per string in the colour array resource, all unselected at first, shown three
        // per row.
        String[] colorArr = getResources().getStringArray(R.array.filter_moreselect_color);
        final List<FilterColorEntity> colorEntities = new ArrayList<>();
        for (String aColorArr : colorArr) {
            colorEntities.add(new FilterColorEntity(aColorArr, false));
        }
        final MoreSelectColorAdapter colorAdapter = new MoreSelectColorAdapter(this, colorEntities);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rlvMainColor.setLayoutManager(layoutManager);
        rlvMainColor.setAdapter(colorAdapter);

        //颜色点击监听
        colorAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void itemShortClickListener(View itemView, int position, Object object) {
                // Marks the tapped item as selected in the adapter and stores its title as the
                // colour filter, then refreshes the count.
                final FilterColorEntity colorEntity = (FilterColorEntity) object;
                colorAdapter.setItemSelected(position);
                Logger.d(colorEntity.getColorTitle());
                carSourceFilter.setColor(colorEntity.getColorTitle());
                requestCarSourceNum();
            }

            @Override
            public void itemLongClickListener(View itemView, int position, Object object) {

            }
        });

        // Preselects each entry whose title equals the stored colour exactly; notifyItemChanged
        // redraws only that cell. A blank stored colour leaves every entry unselected.
        if (StringUtils.isNotBlank(carSourceFilter.getColor())) {
            for (int i = 0; i < colorEntities.size(); i++) {
                if (StringUtils.equals(colorEntities.get(i).getColorTitle(), carSourceFilter.getColor())) {
                    colorEntities.get(i).setSelect(true);
                    colorAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 返回按钮
     */
    @OnClick(R.id.img_arrow_back)
    public void backArrowOnClick(View view) {
        finish();
    }

    /**
     * 重置按钮
     */
    @OnClick(R.id.txt_toolbar_menu)
    public void resetBtnOnClick(View view) {
        // A new request holds the default for every field, and initView rebuilds each widget from
        // it, so the sliders, radio groups, city, brand and colour all show their defaults.
        // initView also sets up the listeners and the colour adapter again.
        carSourceFilter = new CarSourceRequest();
        //重新设置界面
        initView();
        carSourceFilter = new CarSourceRequest();
        requestCarSourceNum();
    }

    /**
     * 城市选择
     */
    @OnClick(R.id.rll_more_city)
    public void moreCityOnClick(View view) {
        final Intent intent = new Intent(this, CitySelectActivity.class);
        // Request code 1 is matched in onActivityResult, which reads city_name and pro_name from
        // the result.
        startActivityForResult(intent, 1);
    }

    /**
     * 品牌型号选择
     */
    @OnClick(R.id.rll_more_brand)
    public void moreBrandOnClick(View view) {
        final Intent intent_brand = new Intent(this, BrandSelectActivity.class);
        // Request code 2 is matched in onActivityResult together with result code 8, which carries
        // the brand and series objects.
        startActivityForResult(intent_brand, 2);
    }

    /**
     * 显示按钮
     */
    @OnClick(R.id.txt_more_show)
    public void moreShowOnClick(View view) {
        //向上一级返回所有的选择信息
        setSelectParamResponse();
        // The result must be set before finish so that it reaches the caller.
        finish();
    }

    /**
     * 请求车源数
     */
    private void requestCarSourceNum() {
        // Sends every field of the current filter. Each change starts its own request, and only
        // the response to the latest request updates the count.
        final int seq = ++countRequestSeq;
        // Response handling runs on the callback, so responses that arrive out of order are sorted
        // out by the sequence check below, not by their arrival order.
        VolleyUtil.post("http://car.example/car/api/v1/car/query_count")
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // With three quick changes, requests 1, 2 and 3 go out and countRequestSeq
                        // ends at 3; a late reply to request 2 sees seq 2 and is dropped, so the
                        // count always reflects the newest filter.
                        if (response != null && seq == countRequestSeq) {
                            Logger.d(response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean isSuccess = jsonObject.getBoolean("success");
                                if (isSuccess) {
                                    // Only an object with "success" true updates the text; a false
                                    // flag or a JSON error leaves the previous count on screen.
                                    int carNum = jsonObject.getInt("data");
                                    String s = "<font color='#d32920'>" + carNum + "</font>";
                                    txtMoreFindnum.setText(Html.fromHtml("已为您找到" + s + "辆车"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {

                    }
                }).build().addParamList(carSourceFilter.getSourceParams()).start();
    }


    /**
     * 设置筛选的标题
     */
    private String setRSTitle(TextView rstitle, int min, int max, float minValue, float maxValue, String unit) {
        // Builds the title for a range slider whose full span is min..max. With min 0 and max 50:
        // (50, 50) and (10, 50) give "50.0万以上" and "10.0万以上", (0, 50) gives "不限", (20, 20) gives
        // "20.0万", and (10, 30) gives "10.0-30.0万". Values are printed as floats, hence the ".0".
        String titleContent;
        if ((maxValue == max) && (minValue == max)) {
            titleContent = minValue + unit + "以上";
        } else if ((maxValue == max) && (minValue != max) && (minValue != min)) {
            titleContent = minValue + unit + "以上";
        } else if ((maxValue == max) && (minValue == min)) {
            titleContent = "不限";
        } else if ((maxValue != max) && (minValue != max) && (maxValue == minValue)) {
            titleContent = minValue + unit;
        } else {
            titleContent = minValue + "-" + maxValue + unit;
        }

        // Only the full span counts as unfiltered and is drawn in black; every narrower range is
        // drawn in the main red, so the user can see which sliders are active.
        if ((maxValue == max) && (minValue == min)) {
            rstitle.setTextColor(getResources().getColor(R.color.tc_black_333));
        } else {
            rstitle.setTextColor(getResources().getColor(R.color.main_red));
        }
        return titleContent;
    }

    /**
     * 设置最终选择反馈信息
     */
    private void setSelectParamResponse() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller receives isChange=1 and the whole filter under "requestParams", the same key
        // under which getRequestIntent reads it, with result code 2.
        bundle.putInt("isChange", 1);
        bundle.putParcelable("requestParams", carSourceFilter);
        intent.putExtras(bundle);
        setResult(2, intent);
    }


    /**
     * 回复处理
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city screen reports a choice with result code 1; any other result for this request
        // changes nothing but still triggers a count below.
        if (requestCode == 1) {
            if (resultCode == 1) {
                //从城市跳转
                String city_name;
                city_name = data.getStringExtra("city_name");
                String pro_name;
                pro_name = data.getStringExtra("pro_name");
                // Only non-blank values overwrite the filter, so a result that carries just a
                // province keeps the previous city.
                if (StringUtils.isNotBlank(city_name)) {
                    carSourceFilter.setCity(city_name);
                }
                if (StringUtils.isNotBlank(pro_name)) {
                    carSourceFilter.setPosition(pro_name);
                }
                // Shows only the city name, unlike the "province-city" text set at startup; a
                // blank city or "全省" shows the province instead.
                if (!StringUtils.isBlank(carSourceFilter.getCity()) && !StringUtils.equals(carSourceFilter.getCity(), "全省")) {
                    txtMoreCity.setText(carSourceFilter.getCity());
                } else {
                    txtMoreCity.setText(carSourceFilter.getPosition());
                }
            }
        } else if (requestCode == 2 && resultCode == 8) {
            //从品牌车型跳转
            BrandEntity.BrandListBean brandModel = (BrandEntity.BrandListBean) data.getExtras().getSerializable("brand_model");
            BrandTwoEntity.SeriesListBean vehicleModel = (BrandTwoEntity.SeriesListBean) data.getExtras().getSerializable("brand_series_model");
            StringBuilder brandInfo = new StringBuilder();
            // A missing brand object means every brand: the filter stores "全部品牌" and clears the
            // series. A brand object with a blank name changes nothing.
            if (brandModel != null) {
                String brand = brandModel.getBrand_name();
                if (StringUtils.isNotBlank(brand)) {
                    brandInfo.append(brand);
                    carSourceFilter.setBrand(brand);
                    //如果车型也存在，就显示车型
                    if (vehicleModel != null) {
                        String vehicle = vehicleModel.getSeries_name();
                        carSourceFilter.setVehicle(vehicle);
                        vehicle.indexOf(brand);
                        // Removes the brand text from the series name for display, as at startup;
                        // the filter keeps the full series name.
                        brandInfo.append(" ").append(vehicle.replace(brand, ""));
                    } else {
                        carSourceFilter.setVehicle(null);
                    }
                    // A brand choice clears the search key, so the two are not both applied.
                    carSourceFilter.setSearchKey(null);
                }
            } else {
                brandInfo.append("全部品牌");
                carSourceFilter.setBrand("全部品牌");
                carSourceFilter.setVehicle(null);
            }
            txtMoreBrand.setText(brandInfo.toString());
        }
        // Runs for every returning child screen, whether or not anything changed.
        requestCarSourceNum();
    }

    /**
     * 车源筛选类型
     */
    private class radioTypeOnClick implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // The three buttons set the type to "不限", "车商" or "个人", the same strings
            // setRadioTypeSelect matches; unknown ids keep the type but still request a count.
            switch (checkedId) {
                case R.id.radio_more_type_all:
                    carSourceFilter.setType("不限");
                    break;
                case R.id.radio_more_type_att:
                    carSourceFilter.setType("车商");
                    break;
                case R.id.radio_more_type_per:
                    carSourceFilter.setType("个人");
                    break;
                default:
                    break;
            }
            requestCarSourceNum();
        }
    }

    /**
     * 4s店选择选择
     */
    private class radio4STypeOnClick implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Buttons map to status 0, 1 and 2, the reverse of setRadio4SSelect; an unknown id
            // keeps the status but still requests a count.
            switch (checkedId) {
                case R.id.radio_more_4s_all:
                    carSourceFilter.setContainRecordStatus(0);
                    break;
                case R.id.radio_more_4s_have:
                    carSourceFilter.setContainRecordStatus(1);
                    break;
                case R.id.radio_more_4s_no:
                    carSourceFilter.setContainRecordStatus(2);
                    break;
                default:
                    break;
            }
            requestCarSourceNum();
        }
    }


}
