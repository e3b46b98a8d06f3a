/*
 * Shows the user's wallet as three swipeable pages under a tab strip, with a header of balance,
 * coin and coupon figures fetched from the server. onCreate binds the views, reads the starting
 * page from the launching intent and builds the tab strip. It then posts a delayed task that
 * creates the pager's fragments, requests the header figures and jumps to the starting page. The
 * tab strip and pager are linked so that swipes move the indicator and tab taps move the pager,
 * and onDestroy cancels the delayed task if it is still pending.
 */
package com.raltalia.antaueen.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.base.BasePagerAdapter;
import com.raltalia.antaueen.ui.common.ChongActivity;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.personal.fragment.AccountBalanceFragment;
import com.raltalia.antaueen.ui.personal.fragment.MaYiCoinFragment;
import com.raltalia.antaueen.ui.personal.fragment.MaYiCouponsFragment;
import com.raltalia.antaueen.ui.view.TabIndicator.ColorTransitionPagerTitleView;
import com.raltalia.antaueen.ui.view.TabIndicator.CommonNavigator;
import com.raltalia.antaueen.ui.view.TabIndicator.CommonNavigatorAdapter;
import com.raltalia.antaueen.ui.view.TabIndicator.IPagerIndicator;
import com.raltalia.antaueen.ui.view.TabIndicator.IPagerTitleView;
import com.raltalia.antaueen.ui.view.TabIndicator.LinePagerIndicator;
import com.raltalia.antaueen.ui.view.TabIndicator.MagicIndicator;
import com.raltalia.antaueen.ui.view.TabIndicator.SimplePagerTitleView;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.ui.view.TabIndicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心，我的钱包界面。根据传递过来的参数判断是哪一页
 * 各个页面对应的编号为：
 * </p>
 * 0----蚂蚁币
 * 1----账户余额
 * 2----蚂蚁券
 */

public class MyWalletActivity extends AppCompatActivity {

    @BindView(R.id.img_arrow_back)
    ImageView imgArrowBack;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.txt_toolbar_menu)
    ImageView txtToolbarMenu;
    @BindView(R.id.txt_wallet_balance)
    TextView txtWalletBalance;
    @BindView(R.id.txt_wallet_mayibi)
    TextView txtWalletMayibi;
    @BindView(R.id.txt_wallet_mayicoupon)
    TextView txtWalletMayicoupon;
    @BindView(R.id.btn_wallet_chongzhi)
    TextView btnWalletChongzhi;
    @BindView(R.id.mi_wallet_tab)
    MagicIndicator miWalletTab;
    @BindView(R.id.curr_tab_toolbar)
    LinearLayout currTabToolbar;
    @BindView(R.id.vp_wallet_pager)
    ViewPager vpWalletPager;

    /**
     * Index of the pager page to open, read from the page_num extra; it follows the fragment
     * order: 0 coin, 1 balance, 2 coupons.
     */
    private int currPage;

    /**
     * Created in onCreate; onDestroy null-checks it before use.
     */
    private Handler handler;

    /**
     * Runs initView from the main-thread queue; it is kept as a field so the same instance can be
     * removed in onDestroy.
     */
    Runnable LOAD_DATA = new Runnable() {
        @Override
        public void run() {
            initView();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_wallet);

        // Must precede createViewPagerIndicator, which uses the bound tab strip and pager.
        ButterKnife.bind(this);

        //设置当前页面
        setCurrPage();

        //设置ViewPagerIndicator
        createViewPagerIndicator();

        handler = new Handler();
        // Pager setup and the header request run 100 ms after onCreate instead of inline. By then
        // the tab strip already exists and was linked to the pager before the pager had an
        // adapter.
        handler.postDelayed(LOAD_DATA, 100);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removing the pending runnable keeps initView from running on a destroyed activity
            // when the screen is closed within the first 100 ms.
            handler.removeCallbacks(LOAD_DATA);
        }
        super.onDestroy();
    }

    private void setCurrPage() {
        // Defaults to 0 when the extra is absent, which opens the coin page; ViewPager clamps an
        // index outside 0 to 2 to the nearest page.
        currPage = getIntent().getIntExtra("page_num", 0);
    }

    /**
     * The adapter is set first so that setCurrentItem has pages to select; the header request is
     * asynchronous and does not delay the page switch.
     */
    private void initView() {

        //创建ViewPager
        createViewPager();

        //获取用户金额数据
        reqUserData();

        //设置当前界面
        vpWalletPager.setCurrentItem(currPage);
    }

    /**
     * 创建标签指示器
     */
    private void createViewPagerIndicator() {
        final String[] tabTitles;
        // Tab count and labels come from this string array, so its order must match the fragment
        // order in createViewPager.
        tabTitles = getResources().getStringArray(R.array.wallet_viewpager_indicator);

        miWalletTab.setBackgroundColor(getResources().getColor(R.color.tab_normal_background));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades between the normal and selected colors as the pager scrolls;
                // tapping it selects the page with the same index.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.tc_black_333));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.main_red));
                simplePagerTitleView.setTextSize(15);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is captured as final, so each tab's listener selects its own
                        // page.
                        vpWalletPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(context.getResources().getColor(R.color.main_red));
                // Width and offset are given in dp and converted to pixels for the current screen
                // density.
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setYOffset(UIUtil.dip2px(context, 1));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

                return indicator;
            }
        });

        miWalletTab.setNavigator(commonNavigator);

        // Dividers go only between titles. The divider is an empty ColorDrawable, so it draws
        // nothing, and only its 40 dp intrinsic width spaces the tabs apart.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {

            @Override
            public int getIntrinsicWidth() {

                return UIUtil.dip2px(MyWalletActivity.this, 40);
            }
        });

        // Links the strip to the pager so that page scrolls and selections drive the indicator.
        ViewPagerHelper.bind(miWalletTab, vpWalletPager);
    }

    /**
     * 创建ViewPager
     */
    private void createViewPager() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new MaYiCoinFragment());
        fragments.add(new AccountBalanceFragment());
        fragments.add(new MaYiCouponsFragment());
        // The fragment list is in the order coin, balance, coupons, which is the index order that
        // currPage and the tab titles rely on.
        vpWalletPager.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), fragments));
        // With three pages, a limit of 3 keeps every fragment alive once it is created, so
        // switching tabs does not recreate them.
        vpWalletPager.setOffscreenPageLimit(3);
    }

    /**
     * 请求用户账户金额
     */
    private void reqUserData() {

        // The user id is the only parameter sent.
        String userId = CommonConstant.getUserID(this);

        VolleyUtil.post(Config.MY_WALLET_HEADER)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String result) {

                        try {
                            JSONObject json = new JSONObject(result);
                            // Replies whose code is not 200, malformed bodies and missing keys,
                            // whose JSONException is caught below, all leave the header texts as
                            // they were.
                            int code = json.getInt("code");

                            if (code == 200) {
                                //获取成功，解析数据
                                JSONObject jsonObj = json.getJSONObject("data");
                                String balance = jsonObj.getString("balance");
                                String mayibi = jsonObj.getString("ant_coin");
                                String mayiquan = jsonObj.getString("ticket_count");

                                //显示数据
                                if (StringUtils.isNotBlank(balance)) {
                                    txtWalletBalance.setText(balance);
                                }
                                if (StringUtils.isNotBlank(mayibi)) {
                                    txtWalletMayibi.setText("蚂蚁币：" + mayibi);
                                }
                                if (StringUtils.isNotBlank(mayiquan)) {
                                    txtWalletMayicoupon.setText("蚂蚁券：" + mayiquan);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {

                    }

                })
                .build()
                .addParam("user_id", userId)
                .start();

    }

    /**
     * 左上角的返回键
     */
    @OnClick(R.id.img_arrow_back)
    public void arrowBackOnClick(View view) {
        finish();
    }

    /**
     * 右上角的帮助键
     */
    @OnClick(R.id.txt_toolbar_menu)
    public void toolbarMenuOnClick(View view) {
        // Opens the wallet help page in the in-app web screen, passing the URL, a type value and a
        // title as extras for WebActivity.
        String url = "http://api.service.example/zhushou/purse/index.html";
        Intent intent = new Intent();
        intent.setClass(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", 7);
        intent.putExtra("web_title", "钱包助手");
        startActivity(intent);
    }

    /**
     * 充值按钮
     */
    @OnClick(R.id.btn_wallet_chongzhi)
    public void chongZhiOnClick(View view) {

        // Opens the top-up screen without extras. The header figures are not refreshed on return,
        // since reqUserData runs only from initView.
        Intent intent = new Intent(this, ChongActivity.class);
        startActivity(intent);
    }
}
