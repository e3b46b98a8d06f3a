/*
 * Shows one or more images full screen in a swipeable pager, with a page counter and optional top
 * and bottom info bars. onCreate takes the image list from intent extras according to "code", then
 * chooses which bars and which counter view to show according to "type". The page listener keeps
 * the counter current as the user swipes. A "com.raltalia.layout" broadcast toggles the bars
 * through the receiver, and the current page is saved across recreation and restored in place of
 * the intent's start position.
 */
package com.raltalia.antaueen.ui.record;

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

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.common.ImageDetailFragment;
import com.raltalia.antaueen.view.HackyViewPager;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends FragmentActivity {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private static final String STATE_POSITION = "STATE_POSITION";
    private HackyViewPager mPager;
    private int pagerPosition;
    private TextView indicator;

    /**
     * Info bar text views; which ones get filled depends on the "type" and "types" extras.
     */
    TextView tv_carNo, tv_caliaos, tv_qita, tv_message;
    LinearLayout ll_bottom;
    RelativeLayout rl_top, rl_layout;
    ImageView iv_backs;
    Intent intent;
    TextView indicators;
    /**
     * Bar visibility state for the receiver: 0 means the bars are shown, 1 means they are hidden.
     */
    private int tag = 0;

    Button vp_bc;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_detail_pager);
        PushAgent.getInstance(this.getApplicationContext()).onAppStart();
        vp_bc = (Button) findViewById(R.id.vp_bc);
        vp_bc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only broadcasts "com.raltalia.imagedatail". This activity does not register for that
                // action itself.
                Intent intent = new Intent("com.raltalia.imagedatail");
                sendBroadcast(intent);
            }
        });

        //动态注册广播
        IntentFilter filter_dynamic = new IntentFilter();
        // Each "com.raltalia.layout" broadcast toggles the top and bottom bars. The receiver stays
        // registered until onDestroy.
        filter_dynamic.addAction("com.raltalia.layout");
        registerReceiver(receiver, filter_dynamic);


        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_carNo = (TextView) findViewById(R.id.tv_carNo);
        tv_caliaos = (TextView) findViewById(R.id.tv_cailiaos);
        tv_qita = (TextView) findViewById(R.id.tv_qita);
        tv_message = (TextView) findViewById(R.id.tv_messege);
        iv_backs = (ImageView) findViewById(R.id.iv_back);
        iv_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        indicators = (TextView) findViewById(R.id.indicators);
        List<String> img_urls = new ArrayList<String>();
        intent = getIntent();
        // A code of 1 or 3 shows the single image from "path" at position 0; any other value reads
        // the "urls" list and the start index "pos".
        int code = intent.getIntExtra("code", 0);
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
            // If "urls" is absent this list is null, and the adapter then reports zero pages.
            img_urls = intent.getStringArrayListExtra("urls");
        }


        mPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), img_urls, code);
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);
        // The counter starts at page 1 of the adapter's count; for example, three URLs give
        // viewpager_indicator the arguments 1 and 3.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        // Type 2 shows both bars with the counter in the top bar; type 3 shows only the top bar;
        // any other type shows the bottom bar and the standalone indicator.
        if (intent.getIntExtra("type", 0) == 2) {
            ll_bottom.setVisibility(View.VISIBLE);
            rl_top.setVisibility(View.VISIBLE);

            indicator.setVisibility(View.GONE);
            indicators.setText(text);
            // When types is 1, the message and plate text are shown as given. Otherwise the
            // material, other and project lines get label prefixes, and the other line is hidden
            // when its extra is empty.
            if (intent.getIntExtra("types", 0) == 1) {
                tv_message.setText(intent.getStringExtra("messege"));
                tv_carNo.setText(intent.getStringExtra("carNo"));
            } else {
                tv_caliaos.setText("材料：" + intent.getStringExtra("cailiao"));
                if (getIntent().getStringExtra("other").equals("")) {
                    tv_qita.setVisibility(View.GONE);
                } else {
                    tv_qita.setText("其他：" + intent.getStringExtra("other"));
                }
                tv_message.setText("项目：" + intent.getStringExtra("messege"));
            }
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
            public void onPageSelected(int arg0) {
                // arg0 is zero-based, so selecting the second page gives the counter the arguments
                // 2 and the page count.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
                // Types 2 and 3 write to the top-bar counter; any other type writes to indicator.
                if (intent.getIntExtra("type", 0) == 2 || intent.getIntExtra("type", 0) == 3) {
                    indicators.setText(text);
                } else {
                    indicator.setText(text);
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // A position saved before the activity was recreated replaces the intent's start index.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        mPager.setCurrentItem(pagerPosition);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast flips tag: the first one hides both bars and the second shows them
            // again.
            if (tag == 0) {
                tag = 1;
                rl_top.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
            } else {
                tag = 0;
                rl_top.setVisibility(View.VISIBLE);
                // When the bars reappear, the bottom bar stays hidden for type 3, matching
                // onCreate, where type 3 never shows it.
                ll_bottom.setVisibility(getIntent().getIntExtra("type", 0) == 3 ? View.GONE : View.VISIBLE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // Pairs with the registerReceiver call in onCreate.
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, so the pager reopens on the same page after recreation.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * Supplies one ImageDetailFragment per URL; the state adapter can drop off-screen fragments
     * and later rebuild them through getItem.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<String> img_urls;//图片集合
        public int code;//跳转类型

        public ImagePagerAdapter(FragmentManager fm, List<String> img_urls, int code) {
            super(fm);
            this.img_urls = img_urls;
            this.code = code;
        }

        @Override
        public int getCount() {
            return img_urls == null ? 0 : img_urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = img_urls.get(position);
            // Type 2 uses the three-argument newInstance with 1 as the last argument, and other
            // types use the two-argument form; both pass code through.
            return intent.getIntExtra("type", 0) == 2 ? ImageDetailFragment.newInstance(url, code, 1) : ImageDetailFragment.newInstance(url, code);
        }


    }
}
