/*
 * Shows two area tabs in a ViewPager, with a sliding underline cursor and two tab labels that also
 * switch tabs. initImageView sizes the cursor step from the screen width, and setFragment installs
 * the adapter and the page listener. Both the page listener and the label click handler move the
 * cursor and recolor the labels, and they share current_index as the record of the selected tab. A
 * swipe goes through onPageSelected; a label tap animates first and then moves the pager. Screen
 * time is reported to an analytics agent in onResume and onPause.
 */
package com.raltalia.antaueen.ui.record;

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

public class AreaActivity extends FragmentActivity implements View.OnClickListener
{
    // 用于控制pager滑动
    private ViewPager vPager = null;

    // 保存动画的图片
    private RelativeLayout cursor = null;

    // 设置动画效果
    private static int offset = 0;

    // 记录当前页卡的位置
    private int current_index = 0;

    // 动画线的宽度
    private static int lineWidth = 0;

    /**
     * Cached by the adapter's getItem, so each position reuses one fragment instance for this
     * activity.
     */
    Fragment leftFragment;
    Fragment righFragment;

    ImageView iv_back;


    TextView fragment_image_text_text;
    TextView fragment_written_words_text;

    // 设置导航的数量
    private static final int TAB_COUNT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_area);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        // Order matters: the page listener built in setFragment reads offset and lineWidth once,
        // when it is created, so initImageView must run first. setFragment also uses the pager and
        // labels that initView looks up.
        initView();
        initImageView();
        setFragment();
    }

    private void initView()
    {
        //设置返回按钮
        iv_back = (ImageView) findViewById(R.id.screen);
        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        fragment_image_text_text = (TextView) findViewById(R.id.fragment_image_text_text);
        fragment_written_words_text = (TextView) findViewById(R.id.fragment_written_words_text);
        fragment_image_text_text.setOnClickListener(this);
        fragment_written_words_text.setOnClickListener(this);

        vPager = (ViewPager) findViewById(R.id.vPager);
    }


    private void initImageView()
    {
        cursor = (RelativeLayout) findViewById(R.id.cursor);

        lineWidth = UIUtil.dip2px(this, 40.f);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        Matrix matrix = new Matrix();

        // A quarter of the screen minus half the line, so the line is centred in the left half.
        // With a 1080 px screen and a 120 px line: 1080/2/2 - 60 = 210.
        offset = (screenW / 2) / 2 - lineWidth / 2;   //动画图片偏移量
    }


    private void setFragment()
    {

        vPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public Fragment getItem(int position)
            {
                // FragmentPagerAdapter asks for a position only when it holds no fragment for it.
                // getCount limits positions to 0 and 1, so the pager never reaches the default
                // branch that returns null.
                Fragment fragment = null;
                switch (position)
                {
                    case 0:
                        if (leftFragment == null)
                        {
                            leftFragment = new LeftAreaFragment();
                        }
                        fragment = leftFragment;
                        break;

                    case 1:
                        if (righFragment == null)
                        {
                            righFragment = new RightAreaFragment();
                        }
                        fragment = righFragment;
                        break;

                    default:
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount()
            {
                return TAB_COUNT;
            }
        });

        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            // Step between tab positions, fixed when the listener is created. For the example
            // above it is 2*210 + 120 = 540, half of the 1080 px screen.
            int one = offset * 2 + lineWidth;// 页卡1 -> 页卡2 偏移量

            @Override
            public void onPageScrolled(int position, float v, int i1)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Slides from the old tab's x to the new one's, e.g. 0 to 540 when going from tab
                // 0 to tab 1. Fill-after keeps the cursor drawn at the end point, because a view
                // animation does not move the view's layout.
                Animation animation = new TranslateAnimation(one * current_index, one * position, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(300);
                // Skipped when the index already matches, which is the case after onClick has set
                // current_index before calling setCurrentItem.
                if (current_index != position) cursor.startAnimation(animation);

                // Any position other than 0 is treated as tab 1. The selected label turns main_red
                // and the other turns tc_black_333.
                if (position == 0)
                {
                    fragment_image_text_text.setTextColor(getResources().getColor(R.color.main_red));
                    fragment_written_words_text.setTextColor(getResources().getColor(R.color.tc_black_333));
                }
                else
                {
                    fragment_image_text_text.setTextColor(getResources().getColor(R.color.tc_black_333));
                    fragment_written_words_text.setTextColor(getResources().getColor(R.color.main_red));
                }
                // Updated only after the animation is built, because its start x comes from the
                // previous value.
                current_index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v)
    {
        int one = offset * 2 + lineWidth;// 页卡1 -> 页卡2 偏移量

        switch (v.getId())
        {
            case R.id.fragment_image_text_text:
                // Acts only when moving away from tab 1, so a tap on the already selected label
                // does nothing.
                if (current_index == 1)
                {
                    current_index = 0;

                    // Starts at one*1 because current_index was 1 before the line above changed
                    // it; the end point is 0.
                    Animation animation = new TranslateAnimation(one * 1, current_index * one, 0, 0);

                    animation.setFillAfter(true);  // 图片停在动画结束位置
                    animation.setDuration(300);   //设置动画时间 单位 ms

                    cursor.startAnimation(animation);

                    fragment_image_text_text.setTextColor(getResources().getColor(R.color.main_red));
                    fragment_written_words_text.setTextColor(getResources().getColor(R.color.tc_black_333));

                    // current_index is already set to the target tab. So the onPageSelected that
                    // this triggers sees no change and leaves this slide running.
                    vPager.setCurrentItem(current_index);
                }
                break;

            case R.id.fragment_written_words_text:
                // Mirrors the case above: the index is updated first, so the page listener's check
                // skips a second animation.
                if (current_index == 0)
                {
                    current_index = 1;
                    Animation animation = new TranslateAnimation(one * 0, current_index * one, 0, 0);

                    animation.setFillAfter(true);// 图片停在动画结束位置
                    animation.setDuration(300);//设置动画时间 单位 ms

                    cursor.startAnimation(animation);

                    fragment_image_text_text.setTextColor(getResources().getColor(R.color.tc_black_333));
                    fragment_written_words_text.setTextColor(getResources().getColor(R.color.main_red));

                    vPager.setCurrentItem(current_index);
                }
                break;
        }
    }
}
