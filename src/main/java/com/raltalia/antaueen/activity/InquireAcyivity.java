/*
 * Two-tab search screen: a ViewPager holds an image-and-text query page and a text-only query
 * page. Taps on the two tab labels and swipes both move the pager, recolour the labels through
 * setTextColors and update current_index, which records the selected tab. The "is_text" extra
 * picks the starting tab. Each tab tap and each page change sends a "com.raltalia.key_action"
 * broadcast.
 */
package com.raltalia.antaueen.activity;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.fragment.MaintenanceQueryFragment;
import com.raltalia.antaueen.fragment.MaintenanceQueryText;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**图文查找和文字查找
 */
public class InquireAcyivity extends FragmentActivity implements
        View.OnClickListener {
    /**
     * Number of pager pages; getItem has a case for each.
     */
    private static final int TAB_COUNT = 2;
    /**
     * Document: 标题左边的ximage
     */
    ImageView title_img_left;
    /**
     * Document: 图文查找的字体
     */
    TextView fragment_image_text_text;
    /**
     * Document: 文字查找的字体
     */
    TextView fragment_written_words_text;

    // 游标
    private static int offset = 0;
    // 游标的长度
    private static int lineWidth = 0;
    private ViewPager vPager = null;
    private ImageView cursor = null;
    /**
     * Selected tab, 0 for image-and-text and 1 for text-only; tab handlers compare against it so a
     * tap on the already selected tab does not move the pager.
     */
    private int current_index = 0;
    /**
     * Cached page fragments; getItem builds each one once and hands back the same instance
     * afterwards.
     */
    Fragment Image_text;
    Fragment written_words;
    public static Fragment[] fragments;
    private ImageView iv_back;
    static String json;
    static String id;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquire);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        // intView must run after setContentView because it looks up views in that layout.
        intView();

    }

    /**
     * 设置颜色白色
     *
     * @param position
     */
    public void setTextColors(int position) {
        // Only 0 and 1 change colours: the selected label turns white and the other turns
        // unselected. Any other value leaves both labels as they are.
        if (position == 0) {
            fragment_image_text_text.setTextColor(getResources().getColor(
                    R.color.white));
            fragment_written_words_text.setTextColor(getResources().getColor(
                    R.color.unselected));
        } else if (position == 1) {
            fragment_image_text_text.setTextColor(getResources().getColor(
                    R.color.unselected));
            fragment_written_words_text.setTextColor(getResources().getColor(
                    R.color.white));
        }

    }

    /**
     * 设置动画 设置光标的起始点
     */
    private void initImageView() {
        cursor = (ImageView) findViewById(R.id.cursor);
        lineWidth = BitmapFactory.decodeResource(getResources(),
                R.drawable.aline2).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        Matrix matrix = new Matrix();
        offset = (int) (((screenW / 2.0F) - lineWidth) / 2.0F);
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画起点在中间位置
    }

    private void setFragment() {
        // FragmentPagerAdapter keeps the fragments it receives; positions outside 0 and 1 fall
        // through to default and get null.
        vPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        if (Image_text == null) {
                            Image_text = new MaintenanceQueryFragment();
                        }
                        fragment = Image_text;
                        break;
                    case 1:
                        if (written_words == null) {
                            written_words = new MaintenanceQueryText();
                        }
                        fragment = written_words;
                        break;
                    default:
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // This must stay equal to the number of switch cases above.
                return TAB_COUNT;
            }
        });

        int one = offset * 2 + lineWidth;

        // A missing "is_text" keeps page 0. "0" selects the first tab, and any other value selects
        // the second; for example, "1" colours tab 1 and moves the pager to page 1. Because the
        // page listener is attached only afterwards, this first move sends no broadcast.
        if (getIntent().getStringExtra("is_text") != null) {
            if (getIntent().getStringExtra("is_text").equals("0")) {
                if (current_index == 1) {
                    setTextColors(0);
                    current_index = 0;
                    vPager.setCurrentItem(current_index);
                }
            } else {
                if (current_index == 0) {
                    setTextColors(1);
                    current_index = 1;
                    vPager.setCurrentItem(current_index);
                }
            }
        }
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int one = offset * 2 + lineWidth;// 页卡1 -> 页卡2 偏移量

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab colours and current_index in step with swipes. It also broadcasts
                // "com.raltalia.key_action", just as a tab tap does.
                setTextColors(position);
                // setCurrentItem from a tab tap also triggers onPageSelected, so a tap that
                // changes the tab sends this action twice, once from onClick and once from here.
                Intent intent = new Intent("com.raltalia.key_action");
                sendBroadcast(intent);
                current_index = position;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the umeng analytics session for this screen; onPause ends it.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void intView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);//返回按钮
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
        // 找到viewpager
        vPager = (ViewPager) findViewById(R.id.vPager);

        setFragment();
    }

    @Override
    public void onClick(View v) {
        // Every click sends "com.raltalia.key_action" first, including back and taps on the tab that
        // is already selected.
        Intent intent = new Intent("com.raltalia.key_action");
        sendBroadcast(intent);
        int one = offset * 2 + lineWidth;// 页卡1 -> 页卡2 偏移量
        switch (v.getId()) {
            case R.id.title_img_left:
                // 返回

                finish();
                break;
            case R.id.fragment_image_text_text:
                // 图文查找
                if (current_index == 1) {
                    setTextColors(0);
                    current_index = 0;
                    vPager.setCurrentItem(current_index);
                }
                break;
            case R.id.fragment_written_words_text:
                // 文字查找
                if (current_index == 0) {
                    setTextColors(1);
                    current_index = 1;
                    vPager.setCurrentItem(current_index);
                }
                break;
            case R.id.Insurance:
                Search_Insurance();
                break;
        }
    }

    /**
     * 只显示第三个页面
     */
    private void Search_Insurance() {
        getSupportFragmentManager().beginTransaction().hide(fragments[0])
                .hide(fragments[1]).hide(fragments[2]).hide(fragments[3])
                .show(fragments[2])
                .commit();
    }
}
