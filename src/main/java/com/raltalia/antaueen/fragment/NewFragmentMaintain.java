/*
 * Hosts a two-page ViewPager, an image-text child fragment and a written-words child fragment,
 * with two tab labels above it. onCreateView wires the labels, installs the adapter and the page
 * listener, then opens on the page chosen by the saved prior_mode preference. A tap on a label and
 * a swipe both recolor the labels, send a broadcast with key_action and keep current_index
 * matching the shown page. Activity results that arrive here are passed on to both children.
 */
package com.raltalia.antaueen.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.antaueen.R;

import org.apache.commons.lang3.StringUtils;

public class NewFragmentMaintain extends Fragment implements View.OnClickListener {
    TextView fragment_image_text_text, fragment_written_words_text;
    private static final int TAB_COUNT = 2;
    private TextView[] titles;

    private static int offset = 0;
    private static int lineWidth = 0;
    View view;
    int targ = 0;
    private ViewPager vPager = null;
    private ImageView cursor = null;
    private ImageView iv_back;
    /**
     * Mirrors the pager's page, 0 or 1; onClick reads it to ignore taps on the tab that is already
     * shown.
     */
    private int current_index = 0;
    /**
     * Children handed out by the adapter; onActivityResult fills them from the child fragment
     * manager when they are null.
     */
    Fragment Image_text;
    Fragment written_words;

    static String json;
    static String id;
    /**
     * Action of the broadcast sent on each label tap and each page selection; the intent carries
     * no extras.
     */
    public static final String key_action = "com.raltalia.key_action";
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_maintain, null);

        fragment_image_text_text = (TextView) view.findViewById(R.id.fragment_image_text_text);
        fragment_written_words_text = (TextView) view.findViewById(R.id.fragment_written_words_text);

        fragment_image_text_text.setOnClickListener(this);
        fragment_written_words_text.setOnClickListener(this);

        vPager = (ViewPager) view.findViewById(R.id.vPager);



        titles = new TextView[] { fragment_image_text_text,
                fragment_written_words_text };


        // setFragment must run before setCurrentPage: the first setCurrentItem needs the adapter,
        // and the listener installed there updates current_index and the label colors.
        setFragment();

        //设置当前页面
        setCurrentPage();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initImageView() {

        cursor = (ImageView) view.findViewById(R.id.cursor);
        lineWidth = BitmapFactory.decodeResource(getResources(),
                R.drawable.aline2).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度

        Matrix matrix = new Matrix();
        offset = (int) ((screenW / ((float) 2.0) - lineWidth) / ((float) 2.0));


        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置

    }


    /**
     * 设置选中时的字体颜色
     * @param positon
     *             选中字体的index
     */
    public void setTextColors(int positon){
        // Only 0 and 1 change anything: the selected label turns black and gets its side's
        // indicator background, while the other turns to the unselected color with its background
        // cleared.
        if (positon == 0) {
            fragment_image_text_text.setTextColor(getResources().getColor(R.color.black));
            fragment_written_words_text.setTextColor(getResources().getColor(R.color.unselected));
            fragment_image_text_text.setBackgroundResource(R.drawable.maintain_indication_left);
            fragment_written_words_text.setBackgroundDrawable(null);
        } else if (positon == 1) {

            fragment_image_text_text.setTextColor(getResources().getColor(R.color.unselected));
            fragment_written_words_text.setTextColor(getResources().getColor(R.color.black));
            fragment_written_words_text.setBackgroundResource(R.drawable.maintain_indication_right);
            fragment_image_text_text.setBackgroundDrawable(null);

        }
    }

    private void setFragment() {
        // Using getChildFragmentManager makes the pages children of this fragment, so they later
        // show up in getChildFragmentManager().getFragments(), which onActivityResult relies on.
        vPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int index) {
                switch (index) {
                    case 0:
                        // The instance is cached in a field so that onActivityResult can reach the
                        // same child the pager shows. Children restored without getItem are looked
                        // up there instead.
                        if (Image_text == null) {
                            Image_text = new NewImageTextFragment();
                        }
                        return Image_text;


                    case 1:
                        if (written_words == null) {
                            written_words = new NewWrittenWordsFragment();
                        }
                        return written_words;
                    default:
                        // getCount limits the pager to indices 0 and 1, so the pager never asks
                        // for this branch.
                        return null;
                }
            }

            @Override
            public int getCount() {
                return TAB_COUNT;
            }
        });

        // 为视图分页变换监听器设置处理器
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int one = offset * 2 + lineWidth;

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {

                // Swipes and setCurrentItem calls both land here, so colors, the broadcast and
                // current_index follow every page change.
                setTextColors(position);

                Intent intent = new Intent(key_action);
                getActivity().sendBroadcast(intent);
                current_index = position;

            }
        });
    }

    @Override
    public void onClick(View v) {

        // The broadcast goes out on every tap, even on the label already selected.
        Intent intent = new Intent(key_action);
        getActivity().sendBroadcast(intent);

        final int two = offset * 2 + lineWidth;
        switch (v.getId()) {


            case R.id.fragment_image_text_text:
                // A tap on the selected label does nothing more. Example: with current_index 1,
                // tapping the image-text label recolors for 0 and moves the pager to page 0.
                if (current_index == 1) {
                    setTextColors(0);
                    current_index = 0;
                    // The page change then fires onPageSelected, which recolors again and sends a
                    // second broadcast, so switching tabs by tap broadcasts twice.
                    vPager.setCurrentItem(current_index);
                }

                break;
            case R.id.fragment_written_words_text:
                if (current_index == 0) {
                    setTextColors(1);
                    current_index = 1;
                    vPager.setCurrentItem(current_index);
                }

                break;
        }
    }

    /**
     * prior_mode: “优先查询模式” 0表示优先图文， 1表示优先文字
     */
    private void setCurrentPage() {
        SharedPreferences userinfo = getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // A missing preference defaults to "0". Any other stored value, including an unexpected
        // one, opens the written-words page.
        String prior_mode = userinfo.getString("prior_mode","0");
        Log.d("prior_mode  优先查询",prior_mode);
        if (StringUtils.equals(prior_mode,"0")) {
            Log.d("优先查询","图文");
            vPager.setCurrentItem(0);
        } else {
            Log.d("优先查询","文字");
            vPager.setCurrentItem(1);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Every result goes to both children, written-words first, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);

        // After recreation the pager can restore its children without calling getItem, which
        // leaves these fields null. The scan matches them by type, and the last match of each type
        // wins.
        if (written_words == null || Image_text == null) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof NewWrittenWordsFragment) {
                    written_words = child;
                } else if (child instanceof NewImageTextFragment) {
                    Image_text = child;
                }
            }
        }

        ((NewWrittenWordsFragment)(written_words)).onParentActivityResult(requestCode, resultCode, data);

        ((NewImageTextFragment)(Image_text)).onParentActivityResult(requestCode, resultCode, data);
    }

}
