/*
 * Hosts two certification fragments in a two-page ViewPager, with two text tabs above it, a back
 * arrow, and a help icon that opens a web page. The selected tab is held in current_index and
 * mirrored by setTextColors, whether the change comes from a swipe (onPageSelected) or a tab tap
 * (onClick). initImageView must run before the page listener is built, because that listener
 * captures offset and lineWidth into its step width when it is constructed. offset and lineWidth
 * are static, so every instance shares them, and each onCreate recomputes them.
 */
package com.raltalia.antaueen.ui.personal;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 车商认证
 */
public class CarCertificationActivity extends FragmentActivity implements View.OnClickListener {

    private static int offset = 0;// 动画图片偏移量
    private static int lineWidth = 0;// 平移条宽度

    private static final int TAB_COUNT = 2; // tabs的个数

    private ImageView iv_back;

    /**
     * ViewPage
     */
    Fragment left, right;
    private ViewPager vPager = null; // 页卡内容

    private int current_index = 0; /* 当前选中的tab */

    private TextView text1;

    private TextView text2;

    /**
     * Centres the indicator line inside one tab. With a 1080 px screen, two tabs and a 200 px
     * line, offset = (540 - 200) / 2 = 170.
     */
    private void initImageView() {
        // 取得该图片的宽度
        lineWidth = BitmapFactory.decodeResource(getResources(), R.drawable.aline1).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        // 获取分辨率宽度
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        Matrix matrix = new Matrix();
        // 计算出居中的偏移量
        offset = (int) ((screenW / (float) TAB_COUNT - lineWidth) / 2f);
        matrix.postTranslate(offset, 0);// 将动画图片滑到居中位置
    }

    /**
     * Flag 0 gives the left text a white background and the right text the grey rounded drawable;
     * flag 1 does the reverse. Any other value changes nothing.
     */
    public void setTextColors(int flag) {

        if (flag == 0) { // 左tab中心变白，右中心变灰
            text1.setBackgroundColor(getResources().getColor(R.color.main_white)); // 选中左tab
            text2.setBackground(getResources().getDrawable(R.drawable.bg_lb_corner_g_s));
        } else if (flag == 1) { // 左tab中心变灰，右中心变白
            text1.setBackground(getResources().getDrawable(R.drawable.bg_rb_corner_g_s));
            text2.setBackgroundColor(getResources().getColor(R.color.main_white)); // 选中右tab
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_certification);
        PushAgent.getInstance(getApplicationContext()).onAppStart();// 友盟消息推送统计

        initImageView();
        // Both fragments are created up front; getItem also recreates one if its field is null.
        left = new LeftCertifacationFragment();
        right = new RightCertifacationFragment();

        text1 = (TextView) this.findViewById(R.id.text1);
        text1.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        text2 = (TextView) this.findViewById(R.id.text2);
        text2.setOnClickListener(this);
        ImageView imgHelp = (ImageView) findViewById(R.id.img_certification_help);
        imgHelp.setOnClickListener(this);

        vPager = (ViewPager) this.findViewById(R.id.vPager);
        vPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int Index) { // 1.打开Fragment
                Fragment fragment = null;
                switch (Index) { // 生成对应的Fragment
                    case 0:
                        if (left == null) {
                            left = new LeftCertifacationFragment();
                        }
                        fragment = left;
                        break;
                    case 1:
                        if (right == null) {
                            right = new RightCertifacationFragment();
                        }
                        fragment = right;
                        break;
                    default:
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() { // 2.Fragment显示数量
                return TAB_COUNT;
            }
        });

        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() { // 3.滑动ViewPage页面时回调方法

            // One tab's width in pixels, fixed when the listener is created: 170 * 2 + 200 = 540,
            // which is half of a 1080 px screen.
            int one = offset * 2 + lineWidth;// 页卡1 -> 页卡2 偏移量

            @Override
            public void onPageSelected(int arg0) {

                setTextColors(arg0); // 4.打开或关闭改变界面元素颜色

                // Spans from the previous tab's position to the new one, for example 0 to 540 when
                // moving from tab 0 to tab 1.
                Animation animation = new TranslateAnimation(one * current_index, one * arg0, 0, 0);

                animation.setFillAfter(true); // 记录动画结束位置

                animation.setDuration(300);

                vPager.setCurrentItem(arg0); // 5.关键点：打开目标页面

                // Updated last, so the animation above still starts from the previously selected
                // tab.
                current_index = arg0; // 6.最后赋值，保存当前被选中项
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // With only two pages, a limit of 2 keeps both fragments attached once they are created.
        vPager.setOffscreenPageLimit(2); // 预加载页面数量
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View arg0) {

        // Recomputed from the current static values for the tab-tap animations below.
        int one = offset * 2 + lineWidth;

        switch (arg0.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.img_certification_help: {
                Intent intent = new Intent();
                intent.setClass(this, WebActivity.class);
                // The help page URL, a type of 7 and a title are passed to WebActivity as extras.
                intent.putExtra("url", "http://api.app.example/zhushou/cheshangrenzheng.html");
                intent.putExtra("type",7);
                intent.putExtra("web_title", "认证说明");
                startActivity(intent);
                break;
            }
            case R.id.text1: {

                // Tapping the already active tab returns early, with no recolouring and no page
                // change.
                if (current_index == 0) {
                    return;
                }

                setTextColors(0);
                // Set before setCurrentItem, so the onPageSelected call that follows already finds
                // the new index.
                current_index = 0;

                // Runs from tab 1's position (one) back to tab 0.
                Animation animation = new TranslateAnimation(one * 1, current_index * one, 0, 0);
                animation.setFillAfter(true); // 记录动画结束位置
                animation.setDuration(300); // 不动画也是可以的，这里只做个样子

                vPager.setCurrentItem(current_index); // 打开目标页面
                break;
            }
            case R.id.text2: {
                if (current_index == 1) {
                    return;
                }

                setTextColors(1);
                current_index = 1;

                // Runs from tab 0's position to tab 1's position (one).
                Animation animation = new TranslateAnimation(one * 0, current_index * one, 0, 0);
                animation.setFillAfter(true); // 记录动画结束位置
                animation.setDuration(300); // 不动画也是可以的，这里只做个样子

                vPager.setCurrentItem(current_index); // 打开目标页面
                break;
            }

        }

    }

}
