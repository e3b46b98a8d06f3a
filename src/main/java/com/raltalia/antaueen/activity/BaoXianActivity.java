/*
 * Two-tab screen: a ViewPager holds a policy fragment and a settlement fragment, with two tab
 * labels and a cursor image slid under the selected tab. Tab taps (onClick) and swipes
 * (onPageSelected) share current_index; each one moves the cursor by one tab width, recolors the
 * labels and records the new index. initImageView computes the cursor geometry in offset and
 * lineWidth, which setFragment's page listener reads once when it is created.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.fragment.NewPolicyFragment;
import com.raltalia.antaueen.fragment.NewSettlementFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class BaoXianActivity extends FragmentActivity implements View.OnClickListener{
    private TextView[] titles;
    TextView fragment_image_text_text, fragment_written_words_text;
    private ViewPager vPager = null;
    /**
     * Left margin that centers the cursor image within the first tab, in pixels.
     */
    private static int offset = 0;
    static String json;
    static String id;
    private ImageView cursor = null;
    private static int lineWidth = 0;
    Fragment fragment_maintain, policyFragment, settlementFragment, Insurance;
    ImageView iv_back;
    /**
     * Index of the tab the cursor currently sits under, 0 or 1.
     */
    private int current_index = 0;
    private static final int TAB_COUNT = 2;
    @Bind(R.id.radioGroup)RadioGroup radioGroup;
    @Bind(R.id.radioButton_left)public RadioButton radioButton_left;
    @Bind(R.id.radioButton_right)public RadioButton radioButton_right;
    @Bind(R.id.back_linear)LinearLayout back_linear;


    @OnClick(R.id.back_linear)void setBack_linear(View view){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_new_insurance);
        ButterKnife.bind(this);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        // The "screen" image also closes the activity, beside back_linear's handler above.
        iv_back = (ImageView) findViewById(R.id.screen);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fragment_image_text_text = (TextView) findViewById(R.id.fragment_image_text_text);
        fragment_written_words_text = (TextView) findViewById(R.id.fragment_written_words_text);

        fragment_image_text_text.setOnClickListener(this);
        fragment_written_words_text.setOnClickListener(this);
        vPager = (ViewPager) findViewById(R.id.vPager);

        titles = new TextView[] { fragment_image_text_text,
                fragment_written_words_text };
        // Must run before setFragment, because the page listener computes its step width from
        // offset and lineWidth when it is built.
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

    /**
     * 初始化游标
     */
    private void initImageView() {
        cursor = (ImageView) findViewById(R.id.cursor);
        lineWidth = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.androidarrowdropup).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        Matrix matrix = new Matrix();
        // Centers the cursor in the first tab: with a 1080 px screen and a 40 px arrow, (1080 / 2
        // - 40) / 2 = 250, so the cursor starts at x = 250.
        offset = (int) ((((float) screenW / (float) TAB_COUNT) - lineWidth) / 2);
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);
    }

    private void setFragment() {
        vPager.setAdapter(new FragmentPagerAdapter(
                getSupportFragmentManager()) {
            // Each fragment is created on first request and then kept in its field; any position
            // other than 0 or 1 would return null, but getCount limits positions to those two.
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        if (policyFragment == null) {
                            policyFragment = new NewPolicyFragment();
                        }
                        fragment = policyFragment;
                        break;
                    case 1:
                    	if (settlementFragment == null) {
                            settlementFragment = new NewSettlementFragment();
                        }
                        fragment = settlementFragment;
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
            // Step between adjacent cursor positions, about one tab width: with the numbers above,
            // 250 * 2 + 40 = 540, half of 1080.
            int one = offset * 2 + lineWidth;

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Slides from the old tab's x to the new one's, for example 0 to 540 when going
                // from tab 0 to tab 1; setFillAfter keeps the cursor at its end point.
                Animation animation = new TranslateAnimation(one * current_index, one * position, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(300);
                // Skips the slide when a tab tap has already set current_index and started its own
                // animation.
                if (current_index != position) {
                    cursor.startAnimation(animation);
                }
                if(position == 0){
                    fragment_image_text_text.setTextColor(getResources().getColor(R.color.huohong));
                    fragment_written_words_text.setTextColor(getResources().getColor(R.color.black));
                }else{
                    fragment_image_text_text.setTextColor(getResources().getColor(R.color.black));
                    fragment_written_words_text.setTextColor(getResources().getColor(R.color.huohong));
                }
                current_index = position;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A tap acts only when the tapped tab is not already current. current_index is set before
        // setCurrentItem, so onPageSelected then sees no change of position and leaves this slide
        // running.
        int two=offset*2+lineWidth;
        switch (view.getId()){
            case R.id.fragment_image_text_text:
                if (current_index == 1){
                    //利用ViewPager滑动翻页
                    current_index=0;
                    // Slides from tab 1 (two) back to tab 0 (0).
                    TranslateAnimation animation=new TranslateAnimation(1*two,current_index*two,0,0);
                    animation.setFillAfter(true);
                    animation.setDuration(300);
                    cursor.startAnimation(animation);
                    fragment_image_text_text.setTextColor(getResources().getColor(R.color.huohong));
                    fragment_written_words_text.setTextColor(getResources().getColor(R.color.black));
                    // This also fires onPageSelected, which recolors the labels again to the same
                    // colors.
                    vPager.setCurrentItem(current_index);
                }
                break;
            case R.id.fragment_written_words_text:
                if (current_index ==0){
                    current_index=1;
                    // Slides from tab 0 (0) to tab 1 (two).
                    TranslateAnimation animation=new TranslateAnimation(0*two,current_index*two,0,0);
                    animation.setFillAfter(true);
                    animation.setDuration(300);
                    cursor.startAnimation(animation);
                    fragment_image_text_text.setTextColor(getResources().getColor(R.color.black));
                    fragment_written_words_text.setTextColor(getResources().getColor(R.color.huohong));
                    vPager.setCurrentItem(current_index);
                }
                break;
            default:
                break;
        }
    }
}
