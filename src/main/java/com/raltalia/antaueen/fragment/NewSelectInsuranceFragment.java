/*
 * Hosts two tabbed child pages in a ViewPager and slides a cursor view under the selected tab
 * label. onCreateView inflates the layout and binds the views. It then calls initImageView to
 * measure the cursor spacing, and only after that does setFragment install the adapter and the
 * page listener that read this spacing. Tapping either label or swiping a page moves the cursor
 * with a 300 ms translate animation and keeps current_index in step with the page shown. The back
 * controls send broadcasts to the hosting activity instead of closing anything directly.
 */
package com.raltalia.antaueen.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.insurance.NewPolicyFragment;

public class NewSelectInsuranceFragment  extends Fragment implements View.OnClickListener {
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radioButton_left)
    public RadioButton radioButton_left;
    @BindView(R.id.radioButton_right)
    public RadioButton radioButton_right;
    @BindView(R.id.back_linear)
    LinearLayout back_linear;
    /**
     * Bound by ButterKnife to back_linear; it only sends a broadcast for receivers elsewhere to
     * act on.
     */
    @OnClick(R.id.back_linear)
    void setBack_linear(View view){
        getActivity().sendBroadcast(new Intent("com.raltalia.antaueen.closs"));
    }
    /**
     * Static, so every instance shares the value from the most recent initImageView call.
     */
    private static int offset = 0;

    private static int lineWidth = 0;

    private static final int TAB_COUNT = 2;

    private ViewPager vPager = null;

    private View cursor = null; // 动画图片（布局里的指引线）

    /**
     * Index of the tab the cursor is under: 0 for the first label, 1 for the second.
     */
    private int current_index = 0;

    Fragment policyFragment, settlementFragment, fragment_maintain;

    Fragment Insurance;

    private TextView[] titles;

    TextView fragment_image_text_text, fragment_written_words_text;

    ImageView iv_back;

    View view;
    static String id;
    static String json;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_insurance, null);
        iv_back = (ImageView) view.findViewById(R.id.screen);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.raltalia.antaueen.close");
                getActivity().sendBroadcast(intent);
            }
        });
        // Must run after inflation, because bind looks the views up in view.
        ButterKnife.bind(this, view);
        fragment_image_text_text = (TextView) view.findViewById(R.id.fragment_image_text_text);
        fragment_written_words_text = (TextView) view.findViewById(R.id.fragment_written_words_text);
        fragment_image_text_text.setOnClickListener(this);
        fragment_written_words_text.setOnClickListener(this);
        vPager = (ViewPager) view.findViewById(R.id.vPager);

        titles = new TextView[]{fragment_image_text_text, fragment_written_words_text};
        // initImageView must run before setFragment, because the page listener captures offset and
        // lineWidth when it is created.
        initImageView();
        setFragment();
        return view;
    }

    /**
     * 计算游标偏移，使其居中于第一个标签下方
     */
    private void initImageView() {
        cursor = view.findViewById(R.id.cursor);
        lineWidth = BitmapFactory.decodeResource(getResources(), R.drawable.aline2)
                .getWidth();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        Matrix matrix = new Matrix();
        // Centres the cursor in half the screen. Example: screenWidth 1080 and lineWidth 200 give
        // offset (540 - 200) / 2 = 170.
        offset = (int) ((screenWidth/2.0f - lineWidth)/2.0f);

        matrix.postTranslate(offset, 0);
        // 布局里的指引线已在半屏内居中，不再用矩阵平移

    }

    /**
     * 为ViewPager设置子Fragment适配器及翻页监听
     */
    private void setFragment() {
        vPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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
            // Distance between the two cursor positions. With offset 170 and lineWidth 200, one =
            // 170 * 2 + 200 = 540, which is half of a 1080-pixel screen.
            int one = offset * 2 + lineWidth;

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Slides from the old tab's position to the new one; fill-after keeps the cursor
                // where the animation ends.
                Animation animation = new TranslateAnimation(one * current_index, one * arg0, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(300);
                cursor.startAnimation(animation);
                current_index = arg0;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Same step size as the page listener, recomputed here from the static fields.
        int one = offset * 2 + lineWidth;
        switch (v.getId()) {
            case R.id.fragment_image_text_text:
                // Acts only when moving over from the other tab; tapping the label that is already
                // selected does nothing.
                if (current_index == 1) {
                    current_index = 0;
                    Animation animation = new TranslateAnimation(one * 1, current_index * one, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(300);
                    cursor.startAnimation(animation);
                    // current_index is already updated here, so when setCurrentItem fires
                    // onPageSelected, that animation starts and ends at the new position.
                    vPager.setCurrentItem(current_index);
                }
                break;
            case R.id.fragment_written_words_text:
                if (current_index == 0) {
                    current_index = 1;
                    Animation animation = new TranslateAnimation(one * 0, current_index * one, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(300);
                    cursor.startAnimation(animation);
                    vPager.setCurrentItem(current_index);
                }

                break;

        }
    }
}
