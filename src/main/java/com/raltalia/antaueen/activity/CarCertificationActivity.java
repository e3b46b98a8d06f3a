/*
 * Shows a two-tab screen: a ViewPager holds two certification fragments, and a cursor image slides
 * under whichever of the two tab labels is selected. A swipe reaches onPageSelected and a label
 * tap reaches onClick. Both paths recolour the labels, animate the cursor by one tab width and
 * store the new tab in current_index, which they share. The cursor geometry (offset, lineWidth)
 * must be measured before the page listener is built, because the listener copies it once. The
 * back image finishes the activity, and the resume and pause hooks report the session to Umeng
 * analytics.
 */
package com.raltalia.antaueen.activity;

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
import com.raltalia.antaueen.fragment.LeftCertifacationFragment;
import com.raltalia.antaueen.fragment.RightCertifacationFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class CarCertificationActivity extends FragmentActivity implements
        View.OnClickListener {
    private ImageView iv_back;
    private TextView text1, text2;
    private ViewPager vPager = null;
    private ImageView cursor = null;
    /**
     * offset and lineWidth are static, so they are shared by every instance and rewritten by each
     * initImageView call.
     */
    private static int offset = 0;
    private static int lineWidth = 0;
   private static final int TAB_COUNT = 2;
    /**
     * Index of the selected tab, 0 or 1; the start point of each cursor animation is one *
     * current_index.
     */
    private int current_index = 0;
    Fragment left,right;

    /**
     * Centres the cursor image inside the left half of the screen. With screenW 1080 and lineWidth
     * 200, offset = (540 - 200) / 2 = 170.
     */
    private void initImageView() {
        cursor = (ImageView) findViewById(R.id.cursor);
        lineWidth = BitmapFactory.decodeResource(getResources(),
                R.drawable.aline1).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        Matrix matrix = new Matrix();
        offset = (int) ((screenW / 2.0F - lineWidth) / 2.0F);
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);
    }

    /**
     * Any position other than 0 or 1 leaves both colours unchanged.
     */
    public void setTextColors(int position) {
        if (position == 0) {
            text1.setTextColor(getResources().getColor(R.color.white));
            text2.setTextColor(getResources().getColor(R.color.unselected));
        } else if (position == 1) {
            text1.setTextColor(getResources().getColor(R.color.unselected));
            text2.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_certification);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        // Must run before the page listener below is created, since its field one reads offset and
        // lineWidth at construction.
        initImageView();
        // Built eagerly, so the null checks in getItem only recreate a fragment if a field was
        // cleared.
        left = new LeftCertifacationFragment();
        right = new RightCertifacationFragment();
        text1 = (TextView) findViewById(R.id.text1);
        text1.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        text2 = (TextView) findViewById(R.id.text2);
        text2.setOnClickListener(this);
        vPager = (ViewPager) findViewById(R.id.vPager);

        vPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position) {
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

                }
                return fragment;

            }
            @Override
            public int getCount() {
                return TAB_COUNT;
            }
        });
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Distance between the two cursor rest positions: offset + lineWidth + offset, e.g.
            // 170 * 2 + 200 = 540, which is half the screen width. It is computed once when the
            // listener is built.
            int one = offset * 2 + lineWidth;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTextColors(position);
                if (current_index != position) {
                    // Moving from tab 0 to tab 1 translates x from 0 to 540; setFillAfter keeps
                    // the cursor at the end point instead of snapping back.
                    Animation animation = new TranslateAnimation(one * current_index,
                            one * position, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(300);
                    cursor.startAnimation(animation);
                }
                vPager.setCurrentItem(position);
                // Stored after the animation so the next move starts from this tab.
                current_index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 2 exceeds the single other page, so both fragments stay alive while swiping.
        vPager.setOffscreenPageLimit(TAB_COUNT);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(CarCertificationActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(CarCertificationActivity.this);
    }

    @Override
    public void onClick(View v) {
        int one = offset * 2 + lineWidth;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.text1:
                // current_index is set to 0 before the animation is built, so it runs from one * 1
                // to 0. The later setCurrentItem then reaches onPageSelected with current_index
                // already equal to the position, so the cursor is not animated a second time.
                if (current_index != 0) {
                    setTextColors(0);
                    current_index = 0;
                    Animation animation = new TranslateAnimation(one
                            * (current_index + 1), current_index * one, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(300);
                    cursor.startAnimation(animation);
                    vPager.setCurrentItem(current_index);
                }

                break;
            case R.id.text2:
                // Mirror of the text1 case: it animates from 0 to one, then switches the page.
                if (current_index != 1) {
                    setTextColors(1);
                    current_index = 1;
                    Animation animation = new TranslateAnimation(one
                            * (current_index - 1), current_index * one, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(300);
                    cursor.startAnimation(animation);
                    vPager.setCurrentItem(current_index);
                }
                break;
        }
    }
}
