/*
 * Shows a two-page pager of insurance lookups, with a sliding cursor under two tab titles.
 * initImageView computes the cursor geometry into the static offset and lineWidth. The page
 * listener built in setFragment captures those values, so initImageView must run first. Swipes go
 * through onPageSelected and title taps through onClick. Both paths move the cursor, recolour the
 * titles and update current_index, which both use to know where the slide starts. The Umeng calls
 * in onResume and onPause report the screen's sessions.
 */
package com.raltalia.antaueen.ui.insurance;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class BaoXianActivity extends FragmentActivity implements View.OnClickListener  {

    /**
     * Must match the number of cases in getItem. Any larger count would make getItem return null
     * for the extra pages.
     */
    private static final int TAB_COUNT = 2;

    private ViewPager vPager = null;
    /** 指引线 */
    private RelativeLayout cursor = null;
    // 图片内线宽度
    private static int lineWidth = 0;
    /**
     * lineWidth and offset are static, so all instances share them, and each initImageView call
     * overwrites them.
     */
    static String json,id;
    private static int offset = 0;// 动画图片偏移量
    /**
     * 0 means the first tab and 1 the second. It is read and written by both onPageSelected and
     * onClick.
     */
    private int current_index = 0;// 当前页编号

    TextView fragment_image_text_text;
    TextView fragment_written_words_text;
    /** 存放TextView的数组 */
    private TextView[] titles;
    Fragment firstFragment,secondFragment;
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_new_insurance);
        PushAgent.getInstance(getApplicationContext()).onAppStart();

         iv_back = (ImageView) findViewById(R.id.screen);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //绑定实例
        fragment_image_text_text = (TextView) findViewById(R.id.fragment_image_text_text);
        fragment_written_words_text = (TextView) findViewById(R.id.fragment_written_words_text);
        fragment_image_text_text.setOnClickListener(this);
        fragment_written_words_text.setOnClickListener(this);
        vPager = (ViewPager) findViewById(R.id.vPager);
        titles = new TextView[] { fragment_image_text_text,
                fragment_written_words_text };
        // initImageView must come before setFragment. Otherwise the page listener would capture
        // offset and lineWidth before they are computed.
        initImageView();
        setFragment();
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

    private void initImageView() {
        //设置移动条动画
        cursor = (RelativeLayout) findViewById(R.id.cursor);
        //宽度指引线
        lineWidth= UIUtil.dip2px(this,40);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        Matrix matrix = new Matrix();
        // Centres the line inside a half-screen tab. With a 1080px screen and lineWidth 120,
        // offset = 1080/2/2 − 60 = 210, the gap left of the line.
        offset = screenWidth / 2 / 2 - lineWidth / 2;
    }

    private void setFragment(){
        // Each fragment is created on its first request and kept in a field, so a position always
        // gets back the same instance.
        vPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch(position){
                    case 0:
                        if (firstFragment == null) {
                            firstFragment = new VinInsuranceFragment();
                        }
                        fragment = firstFragment;
                        break;
                    case 1:
                        if (secondFragment == null) {
                            secondFragment = new NewPolicyFragment();
                        }
                        fragment = secondFragment;
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return TAB_COUNT;
            }
        });

        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // one = 2·offset + lineWidth, which is half the screen width (210·2 + 120 = 540 in the
            // example) and the distance between the two cursor positions. It is captured once,
            // when the listener is built.
            int one = offset * 2 + lineWidth;// 两个相邻页面的偏移量
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Slides from the old tab's x to the new one, for example 0 to 540 when moving to
                // tab 1. fillAfter keeps the cursor at the end point.
                Animation animation = new TranslateAnimation(one * current_index,one * position, 0, 0);
                animation.setFillAfter(true);//true:图片停在动画结束位置
                animation.setDuration(300);
                // No slide runs when the position is unchanged. This is the case after a tap,
                // because onClick has already moved the cursor.
                if (current_index != position) {
                    cursor.startAnimation(animation);
                }
                // The selected tab's title turns huohong and the other turns black.
                if (position==0) {
                    fragment_image_text_text
                            .setTextColor(getResources().getColor(R.color.huohong));
                    fragment_written_words_text.setTextColor(getResources().getColor(
                            R.color.black));
                }else{
                    fragment_image_text_text
                            .setTextColor(getResources().getColor(R.color.black));
                    fragment_written_words_text.setTextColor(getResources().getColor(
                            R.color.huohong));
                }
                current_index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Acts only when the other tab is tapped; tapping the current tab does nothing.
        // current_index is set before setCurrentItem, so the onPageSelected that follows sees no
        // change of position and leaves this slide running.
        int one = offset * 2 + lineWidth;
        Animation animation;
        switch (v.getId()) {
        case R.id.fragment_image_text_text:
            if (current_index == 1) {
                current_index =0;
                // Slides the cursor from the second tab's x, one, back to 0.
                animation = new TranslateAnimation(one * 1, current_index * one, 0, 0);
                animation.setFillAfter(true); // true:图片停在动画结束位置
                animation.setDuration(300);
                cursor.startAnimation(animation);
                fragment_image_text_text.setTextColor(getResources().getColor(R.color.huohong));
                fragment_written_words_text.setTextColor(getResources().getColor(R.color.black));
                vPager.setCurrentItem(current_index);
            }
            break;
        case R.id.fragment_written_words_text:
            if(current_index == 0){
                current_index =1;
                // Slides the cursor from 0 to one, the second tab's x.
                animation = new TranslateAnimation(one * 0, current_index * one,0, 0);
                animation.setFillAfter(true);
                animation.setDuration(300);
                cursor.startAnimation(animation);
                fragment_image_text_text.setTextColor(getResources().getColor(R.color.black));
                fragment_written_words_text.setTextColor(getResources().getColor(R.color.huohong));
                vPager.setCurrentItem(current_index);
            }
            break;
        }
    }

    /**
     * true sets the first tab's title and false the second's. Each call changes only one of the
     * two titles.
     */
    public void setPageTitle(boolean isCanEdit){
       if(isCanEdit){
           fragment_image_text_text.setText("VIN查保险");
       }else{
           fragment_written_words_text.setText("行驶证查保险");
       }
    }

}
