/*
 * Shows the valuation data carried by an EvaluationDatelsModel passed in the Intent extra "model".
 * onCreate sets the layout and binds the header and detail views through ButterKnife, finding the
 * rest with findViewById. It then writes the descriptive fields, a grid of figures from the first
 * three eval_prices entries, and entry 1's seven prices into the detail rows. The excellent, good
 * and normal tabs switch those detail rows to entry 0, 1 or 2 and give the pressed tab the white
 * background. Umeng analytics and push calls are made on create, resume and pause.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltalia.antaueen.model.EvaluationDatelsModel;
import com.raltalia.antaueen.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class EvaluationDetailsActivity extends Activity {

    @BindView(R.id.model_name)
    TextView model_name;
    @BindView(R.id.model_price)
    TextView model_price;
    @BindView(R.id.discharge_standard)
    TextView discharge_standard;
    @BindView(R.id.city_name)
    TextView city_name;
    @BindView(R.id.reg_date)
    TextView reg_date;
    @BindView(R.id.mile)
    TextView mile;
    @BindView(R.id.excellent)
    TextView excellent;
    @BindView(R.id.good)
    TextView good;
    @BindView(R.id.normal)
    TextView normal;


    /**
     * These seven detail rows show one eval_prices entry at a time: entry 1 after onCreate, then
     * whichever entry the last tab click chose.
     */
    @BindView(R.id.dealer_buy_price)
    TextView dealer_buy_price;//车商买入价
    @BindView(R.id.individual_price)
    TextView individual_price;//个人交易价
    @BindView(R.id.dealer_price)
    TextView dealer_price;//车商卖出价
    @BindView(R.id.individual_low_sold_price)
    TextView individual_low_sold_price;//	个人卖出最低成交价
    @BindView(R.id.dealer_low_buy_price)
    TextView dealer_low_buy_price;//	车商最低买入成交价
    @BindView(R.id.dealer_low_sold_price)
    TextView dealer_low_sold_price;//	车商卖出最低成交价
    @BindView(R.id.dealer_high_sold_price)
    TextView dealer_high_sold_price;//	车商卖出最高成交价

    @BindView(R.id.back_linear)
    LinearLayout back_linear;

    /**
     * Starts as an empty instance, but onCreate replaces it with the Intent extra, which is null
     * when no "model" extra was sent. initDate and the click handlers read this field.
     */
    EvaluationDatelsModel model = new EvaluationDatelsModel();
    /**
     * These grid cells are found by hand in initView, not bound by ButterKnife. The cell with no
     * suffix holds entry 0, the 01 cell entry 1, and the 02 cell entry 2.
     */
    TextView tv_excellent;
    TextView tv_excellent01;
    TextView tv_excellent02;

    TextView tv_good;
    TextView tv_good01;
    TextView tv_good02;

    TextView tv_normal;
    TextView tv_normal01;
    TextView tv_normal02;
    /**
     * Each of these rows has four cells. buy_price holds entry 0, individual_price entry 1 and
     * dealer_price entry 2, whatever the row names suggest.
     */
    TextView buy_price01;
    TextView buy_price02;
    TextView buy_price03;
    TextView buy_price04;
    TextView individual_price01;
    TextView individual_price02;
    TextView individual_price03;
    TextView individual_price04;
    TextView dealer_price01;
    TextView dealer_price02;
    TextView dealer_price03;
    TextView dealer_price04;

    TextView tv_msg;
    ImageView iv;

    /**
     * MobclickAgent.onResume here and MobclickAgent.onPause below are called as a pair, so Umeng
     * can time each period the screen is visible.
     */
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_details);
        // Reports the app start to Umeng push, using the application context rather than the
        // activity.
        PushAgent.getInstance(getApplicationContext()).onAppStart();

        // tv_msg and iv have no @BindView fields, so they are looked up directly; this works only
        // because setContentView has already run.
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        iv = (ImageView) findViewById(R.id.iv);

        // bind searches the view tree that setContentView built. Both bind and initView must run
        // before any setText below, or those calls hit null fields.
        ButterKnife.bind(this);
        initView();
        // The extra replaces the default model. If the extra is absent, the whole block is skipped
        // and the views keep their layout text.
        model = (EvaluationDatelsModel) getIntent().getSerializableExtra("model");
        if (model != null) {
            model_name.setText(model.getName().getModel_name());//车型名称
            // The price sits between a label prefix and the 万 unit. For example, a model_price of
            // 12.5 shows as 新车指导价：12.5万.
            model_price.setText("新车指导价：" + model.getData().getModel_price() + "万");
            city_name.setText(model.getName().getCity_name());//城市名称
            reg_date.setText(model.getName().getReg_date());//上牌日期
            mile.setText(model.getName().getMile());//行驶里程
            tv_msg.setText(model.getMsg());
            discharge_standard.setText(model.getData().getDischarge_standard());//排放标准
            // initDate fills the grid first. It reads entries 0 to 2, so eval_prices needs at
            // least three entries, or get(2) throws.
            initDate();
            // Index 1 is the same entry setGood shows, so the detail rows open on that tier.
            // Appending "" turns the value into a String so setText treats it as text; a bare int
            // would be taken as a string resource id.
            dealer_buy_price.setText(model.getData().getEval_prices().get(1).getDealer_buy_price() + "");
            individual_price.setText(model.getData().getEval_prices().get(1).getIndividual_price() + "");
            dealer_price.setText(model.getData().getEval_prices().get(1).getDealer_price() + "");
            individual_low_sold_price.setText(model.getData().getEval_prices().get(1).getIndividual_low_sold_price() + "");
            dealer_low_buy_price.setText(model.getData().getEval_prices().get(1).getDealer_low_buy_price() + "");
            dealer_low_sold_price.setText(model.getData().getEval_prices().get(1).getDealer_low_sold_price() + "");
            dealer_high_sold_price.setText(model.getData().getEval_prices().get(1).getDealer_high_sold_price() + "");
            // ImageLoader loads the image named in the model's name part into iv asynchronously,
            // so it may appear after onCreate returns.
            ImageLoader.getInstance().displayImage(model.getName().getImage(), iv);
        }

    }

    /**
     * Fills each grid column from one eval_prices entry. Dealer buy price, individual price and
     * dealer price go across the tv_excellent, tv_good and tv_normal rows for entries 0, 1 and 2.
     * It needs initView to have run and model to be non-null.
     */
    private void initDate() {
        tv_excellent.setText(model.getData().getEval_prices().get(0).getDealer_buy_price() + "");
        tv_excellent01.setText(model.getData().getEval_prices().get(1).getDealer_buy_price() + "");
        tv_excellent02.setText(model.getData().getEval_prices().get(2).getDealer_buy_price() + "");

        tv_good.setText(model.getData().getEval_prices().get(0).getIndividual_price() + "");
        tv_good01.setText(model.getData().getEval_prices().get(1).getIndividual_price() + "");
        tv_good02.setText(model.getData().getEval_prices().get(2).getIndividual_price() + "");

        tv_normal.setText(model.getData().getEval_prices().get(0).getDealer_price() + "");
        tv_normal01.setText(model.getData().getEval_prices().get(1).getDealer_price() + "");
        tv_normal02.setText(model.getData().getEval_prices().get(2).getDealer_price() + "");

        // Despite the buy_price names, these four cells hold entry 0's dealer low buy, individual
        // low sold, dealer low sold and dealer high sold prices, in that order. The two rows below
        // repeat the same order for entries 1 and 2.
        buy_price01.setText(model.getData().getEval_prices().get(0).getDealer_low_buy_price() + "");
        buy_price02.setText(model.getData().getEval_prices().get(0).getIndividual_low_sold_price() + "");//个人卖出最低价
        buy_price03.setText(model.getData().getEval_prices().get(0).getDealer_low_sold_price() + "");
        buy_price04.setText(model.getData().getEval_prices().get(0).getDealer_high_sold_price() + "");

        individual_price01.setText(model.getData().getEval_prices().get(1).getDealer_low_buy_price() + "");
        individual_price02.setText(model.getData().getEval_prices().get(1).getIndividual_low_sold_price() + "");
        individual_price03.setText(model.getData().getEval_prices().get(1).getDealer_low_sold_price() + "");
        individual_price04.setText(model.getData().getEval_prices().get(1).getDealer_high_sold_price() + "");

        dealer_price01.setText(model.getData().getEval_prices().get(2).getDealer_low_buy_price() + "");
        dealer_price02.setText(model.getData().getEval_prices().get(2).getIndividual_low_sold_price() + "");
        dealer_price03.setText(model.getData().getEval_prices().get(2).getDealer_low_sold_price() + "");
        dealer_price04.setText(model.getData().getEval_prices().get(2).getDealer_high_sold_price() + "");

    }

    /**
     * Must run after setContentView and before initDate, which writes into every field set here.
     * Note that buy_price01 to buy_price04 are found under the dealer_buy_price01 to
     * dealer_buy_price04 ids.
     */
    private void initView() {
        tv_excellent = (TextView) findViewById(R.id.tv_excellent);
        tv_excellent01 = (TextView) findViewById(R.id.tv_excellent01);
        tv_excellent02 = (TextView) findViewById(R.id.tv_excellent02);

        tv_good = (TextView) findViewById(R.id.tv_good);
        tv_good01 = (TextView) findViewById(R.id.tv_good01);
        tv_good02 = (TextView) findViewById(R.id.tv_good02);

        tv_normal = (TextView) findViewById(R.id.tv_normal);
        tv_normal01 = (TextView) findViewById(R.id.tv_normal01);
        tv_normal02 = (TextView) findViewById(R.id.tv_normal02);

        buy_price01 = (TextView) findViewById(R.id.dealer_buy_price01);
        buy_price02 = (TextView) findViewById(R.id.dealer_buy_price02);
        buy_price03 = (TextView) findViewById(R.id.dealer_buy_price03);
        buy_price04 = (TextView) findViewById(R.id.dealer_buy_price04);

        individual_price01 = (TextView) findViewById(R.id.individual_price01);
        individual_price02 = (TextView) findViewById(R.id.individual_price02);
        individual_price03 = (TextView) findViewById(R.id.individual_price03);
        individual_price04 = (TextView) findViewById(R.id.individual_price04);

        dealer_price01 = (TextView) findViewById(R.id.dealer_price01);
        dealer_price02 = (TextView) findViewById(R.id.dealer_price02);
        dealer_price03 = (TextView) findViewById(R.id.dealer_price03);
        dealer_price04 = (TextView) findViewById(R.id.dealer_price04);


    }

    /**
     * Selects entry 0. The pressed tab gets the white background and the other two tabs get the
     * dfdcdc color, then all seven detail rows are rewritten from entry 0. It reads model
     * directly, so it requires the extra to have been received with at least one eval_prices
     * entry.
     */
    @OnClick(R.id.excellent)
    void setExcellent(View view) {
        excellent.setBackgroundColor(getResources().getColor(R.color.white));
        good.setBackgroundColor(getResources().getColor(R.color.dfdcdc));
        normal.setBackgroundColor(getResources().getColor(R.color.dfdcdc));

        dealer_buy_price.setText(model.getData().getEval_prices().get(0).getDealer_buy_price() + "");
        individual_price.setText(model.getData().getEval_prices().get(0).getIndividual_price() + "");
        dealer_price.setText(model.getData().getEval_prices().get(0).getDealer_price() + "");
        individual_low_sold_price.setText(model.getData().getEval_prices().get(0).getIndividual_low_sold_price() + "");
        dealer_low_buy_price.setText(model.getData().getEval_prices().get(0).getDealer_low_buy_price() + "");
        dealer_low_sold_price.setText(model.getData().getEval_prices().get(0).getDealer_low_sold_price() + "");
        dealer_high_sold_price.setText(model.getData().getEval_prices().get(0).getDealer_high_sold_price() + "");
    }

    /**
     * Same pattern as setExcellent, but for entry 1, which restores the values onCreate first
     * showed.
     */
    @OnClick(R.id.good)
    void setGood(View view) {
        excellent.setBackgroundColor(getResources().getColor(R.color.dfdcdc));
        good.setBackgroundColor(getResources().getColor(R.color.white));
        normal.setBackgroundColor(getResources().getColor(R.color.dfdcdc));

        dealer_buy_price.setText(model.getData().getEval_prices().get(1).getDealer_buy_price() + "");
        individual_price.setText(model.getData().getEval_prices().get(1).getIndividual_price() + "");
        dealer_price.setText(model.getData().getEval_prices().get(1).getDealer_price() + "");
        individual_low_sold_price.setText(model.getData().getEval_prices().get(1).getIndividual_low_sold_price() + "");
        dealer_low_buy_price.setText(model.getData().getEval_prices().get(1).getDealer_low_buy_price() + "");
        dealer_low_sold_price.setText(model.getData().getEval_prices().get(1).getDealer_low_sold_price() + "");
        dealer_high_sold_price.setText(model.getData().getEval_prices().get(1).getDealer_high_sold_price() + "");
    }

    /**
     * Same pattern for entry 2, the highest index the tabs use.
     */
    @OnClick(R.id.normal)
    void setNormal(View view) {
        excellent.setBackgroundColor(getResources().getColor(R.color.dfdcdc));
        good.setBackgroundColor(getResources().getColor(R.color.dfdcdc));
        normal.setBackgroundColor(getResources().getColor(R.color.white));

        dealer_buy_price.setText(model.getData().getEval_prices().get(2).getDealer_buy_price() + "");
        individual_price.setText(model.getData().getEval_prices().get(2).getIndividual_price() + "");
        dealer_price.setText(model.getData().getEval_prices().get(2).getDealer_price() + "");
        individual_low_sold_price.setText(model.getData().getEval_prices().get(2).getIndividual_low_sold_price() + "");
        dealer_low_buy_price.setText(model.getData().getEval_prices().get(2).getDealer_low_buy_price() + "");
        dealer_low_sold_price.setText(model.getData().getEval_prices().get(2).getDealer_low_sold_price() + "");
        dealer_high_sold_price.setText(model.getData().getEval_prices().get(2).getDealer_high_sold_price() + "");
    }

    /**
     * The back bar closes the screen the same way the system back key does, since this activity
     * does not override onBackPressed.
     */
    @OnClick(R.id.back_linear)
    void setBack_linear(View view) {
        onBackPressed();
    }

}
