/*
 * Shows one or more images in a swipeable pager, with a top bar, a bottom info bar and page
 * counters that are laid out according to the "type" extra. onCreate builds the URL list from the
 * launching intent: a single "path" at page 0 when "code" is 1 or 3, otherwise the "urls" list
 * starting at "pos". ImagePagerAdapter turns each URL into an ImageDetailFragment when its page is
 * needed. A page listener rewrites whichever counter the chosen layout shows. A
 * "com.raltalia.layout" broadcast toggles both bars, and the current page survives recreation
 * through the saved state bundle.
 */
package com.raltalia.antaueen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.antaueen.ImageDetailFragment;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.view.HackyViewPager;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 多张图片的浏览页，带顶部和底部的信息布局
 */
public class ImagePagerActivity extends FragmentActivity {
    /**
     * Bundle key that onSaveInstanceState writes and onCreate reads back, so a recreated activity
     * reopens on the same page.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    private HackyViewPager mPager;
    /**
     * Page to open first: 0 for a single-path launch, else the "pos" extra, replaced by the saved
     * page when the activity is recreated.
     */
    private int pagerPosition;
    private TextView indicator;
    /**
     * Document: 按钮
     */
    Button vp_bc;
    /**
     * Document: 车号
     */
    TextView tv_carNo;
    /**
     * Document: 备注
     */
    TextView tv_message;
    /**
     * Document: 材料
     */
    TextView tv_caliaos;
    /**
     * Document: 底部的布局
     */
    LinearLayout ll_bottom;
    /**
     * Document: 顶部的页码指示
     */
    TextView indicators;
    /**
     * Kept as a field so the page listener and the adapter can read "type" after onCreate returns.
     */
    Intent intent;
    /**
     * Document: 其他
     */
    TextView tv_qita;
    /**
     * Document: 带返回上个界面
     */
    ImageView iv_backs;
    /**
     * Document: 顶部的布局
     */
    RelativeLayout rl_top, rl_layout;
    /**
     * Document: 点击的标记
     */
    private int tag = 0;
    /**
     * Each broadcast flips the top and bottom bars: with tag 0 the next broadcast hides both and
     * sets tag to 1, with tag 1 it shows the top bar, and the bottom bar unless type is 3, and
     * sets tag to 0. tag starts at 0 whatever
     * visibility onCreate chose, so with type 3 the first broadcast hides a bottom bar that is
     * already hidden.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (tag == 0) {
                tag = 1;
                rl_top.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
            } else {
                tag = 0;
                rl_top.setVisibility(View.VISIBLE);
                if (getIntent().getIntExtra("type", 0) != 3) {
                    ll_bottom.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView installs content, so this order
        // cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_detail_pager);
        PushAgent.getInstance(getApplicationContext()).onAppStart();

        vp_bc = (Button) findViewById(R.id.vp_bc);
        // This button sends "com.raltalia.imagedatail", but the receiver here only listens for
        // "com.raltalia.layout", so pressing it does not toggle the bars directly.
        vp_bc.setOnClickListener(new View.OnClickListener() {//按钮
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.raltalia.imagedatail");
                sendBroadcast(intent);
            }
        });
        /**
         * Document: 收到广播时切换顶部和底部布局的显示
         */
        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction("com.raltalia.layout");
        // The receiver is registered before rl_top and ll_bottom are looked up, but it runs on the
        // main thread and so cannot fire until onCreate has returned and both fields are set;
        // onDestroy removes the registration.
        registerReceiver(receiver, filter_dynamic);
        // 底部布局
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // 车号
        tv_carNo = (TextView) findViewById(R.id.tv_carNo);
        // 材料
        tv_caliaos = (TextView) findViewById(R.id.tv_cailiaos);
        // 其他
        tv_qita = (TextView) findViewById(R.id.tv_qita);
        // 备注信息
        tv_message = (TextView) findViewById(R.id.tv_messege);
        // 返回
        iv_backs = (ImageView) findViewById(R.id.iv_back);
        iv_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 顶部布局
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        // 第几张图
        indicators = (TextView) findViewById(R.id.indicators);

        List<String> img_urls = new ArrayList<String>();
        intent = getIntent();
        int code = intent.getIntExtra("code", 0);
        // Codes 1 and 3 both show exactly one image from "path" at page 0; every other code uses
        // the URL list.
        if (code == 1) {
            String path = intent.getStringExtra("path");
            Log.i("TAG", path);
            img_urls.add(path);
            pagerPosition = 0;

        } else if (code == 3) {
            String path = intent.getStringExtra("path");
            Log.i("TAG", path);
            img_urls.add(path);
            pagerPosition = 0;
        } else {

            pagerPosition = intent.getIntExtra("pos", 0);
            // "urls" may be absent, which leaves img_urls null; the adapter then reports 0 pages
            // instead of failing.
            img_urls = intent.getStringArrayListExtra("urls");
        }
        mPager = (HackyViewPager) findViewById(R.id.pager);
        // code travels with the adapter so that every page's fragment receives it.
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), img_urls, code);
        mPager.setAdapter(mAdapter);

        indicator = (TextView) findViewById(R.id.indicator);
        // Counter text for the first page, formatted with 1 and the page count, so five URLs give
        // arguments 1 and 5.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        // Type 2 shows both bars and puts the counter in the top bar's indicators, hiding the
        // plain indicator.
        if (intent.getIntExtra("type", 0) == 2) {
            ll_bottom.setVisibility(View.VISIBLE);
            rl_top.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.GONE);
            indicators.setText(text);
            if (intent.getIntExtra("types", 0) == 1) {
                tv_message.setText(intent.getStringExtra("messege"));
                tv_carNo.setText(intent.getStringExtra("carNo"));

            } else {
                tv_caliaos.setText("材料：" + intent.getStringExtra("cailiao"));
                // An empty "other" hides the other-info line instead of showing a bare label.
                if (getIntent().getStringExtra("other").equals("")) {
                    tv_qita.setVisibility(View.GONE);
                } else {
                    tv_qita.setText("其他：" + intent.getStringExtra("other"));
                }
                tv_message.setText("项目：" + intent.getStringExtra("messege"));
            }
            // The car number is set whatever "types" is.
            tv_carNo.setText(intent.getStringExtra("carNo"));

        } else if (intent.getIntExtra("type", 0) == 3) {
            ll_bottom.setVisibility(View.GONE);
            rl_top.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.GONE);
            indicators.setText(text);
        } else {
            tv_message.setText(intent.getStringExtra("messege"));
            tv_carNo.setText(intent.getStringExtra("carNo"));
            ll_bottom.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            indicator.setText(text);
        }
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager positions start at 0, so selecting position 2 of 5 shows 3 and 5.
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount());
                // Must pick the same counter view that onCreate chose for this type, or the
                // visible counter stops updating.
                if (intent.getIntExtra("type", 0) == 2 || intent.getIntExtra("type", 0) == 3) {
                    indicators.setText(text);
                } else {
                    indicator.setText(text);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // A saved page takes priority over the one computed from the intent.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        // Runs after setAdapter so the requested page exists; with 0 pages the pager simply stays
        // empty.
        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the page currently on screen, not the starting page.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter creates page fragments on demand from img_urls and may drop and
     * rebuild ones that are off screen.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public int code;

        public List<String> img_urls;

        public ImagePagerAdapter(FragmentManager fm, List<String> img_urls, int code) {
            super(fm);
            this.img_urls = img_urls;
            this.code = code;
        }

        @Override
        public int getCount() {
            // A null list counts as 0 pages.
            return img_urls == null ? 0 : img_urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = img_urls.get(position);
            // Type 2 pages get the three-argument newInstance with an extra 1; all others get the
            // two-argument form. The type is read from the activity's intent field.
            if (intent.getIntExtra("type", 0) == 2) {
                return ImageDetailFragment.newInstance(url, code, 1);
            } else {
                return ImageDetailFragment.newInstance(url, code);
            }
        }

    }
}
