/*
 * Hosts two record tabs in a ViewPager, under two title texts and a sliding underline cursor.
 * onCreate reads the "id" extra and an optional "json" extra, then installs a two-page adapter
 * that builds TabLeftFragment and TabRightFragment and gives each the id; when json is present it
 * is passed to their constructors. The cursor's step width comes from initImageView, which must
 * run before any slide is computed. Swiping pages and tapping titles both move the cursor and
 * recolour the titles, and current_index tracks the selected tab.
 */
package com.raltalia.antaueen.ui.record;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class InsuranceFragmentActivity extends FragmentActivity implements View.OnClickListener {

	private static final int TAB_COUNT = 2;
	private ViewPager vPager=null;
	private RelativeLayout cursor=null;
	/**
	 * Static, so the value is shared by all instances and recomputed in each onCreate by
	 * initImageView.
	 */
	private static int offset = 0; 
	private static int lineWidth = 0;
	private int current_index=0;
	private TextView text1;
	private ImageView iv_back;
	private TextView text2;
	TextView tv_result;
	private TextView[] titles;
	private String id;
	/**
	 * Static; written only when the "json" extra is present, and read by the tab constructors in
	 * that branch.
	 */
	static String json;
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_viewpager);  
        PushAgent.getInstance(this.getApplicationContext()).onAppStart();
		vPager=(ViewPager)findViewById(R.id.vPager);  

		
		id=getIntent().getStringExtra("id");
		System.out.println("result:---222"+id);
         initImageView(); 
            text1 = (TextView)findViewById(R.id.text1);
            text1.setOnClickListener(this);
            iv_back=(ImageView) findViewById(R.id.iv_back);
            iv_back.setOnClickListener(this);
            text2 = (TextView)findViewById(R.id.text2);
            text2.setOnClickListener(this);
            titles=new TextView[]{text1,text2};
            
            // Presence is tested with getSerializableExtra but the value is read as a String; the
            // branch only decides which tab constructors are used.
            if(getIntent().getSerializableExtra("json")!=null){
            	json = getIntent().getStringExtra("json");
           
        	vPager.setAdapter(
				new FragmentPagerAdapter(getSupportFragmentManager()) {		
					@Override
					public int getCount() { 
						return TAB_COUNT; 
					}
					 
					@Override
					public Fragment getItem(int position) {
						Fragment fragment=null;
						switch (position) {
						case 0:
							TabLeftFragment tab01=new TabLeftFragment(json);
							fragment=tab01;
							tab01.setInsuranceId(id);
							break;
						case 1:
							TabRightFragment tab02=new TabRightFragment(json);
							tab02.setInsuranceId(id);
							fragment=tab02;
							break;
						}
						return fragment;
					}				
				});
            }else{
            	vPager.setAdapter(
        				new FragmentPagerAdapter(getSupportFragmentManager()) {		
        					@Override
        					public int getCount() { 
        						return TAB_COUNT; 
        					}
        					 
        					@Override
        					public Fragment getItem(int position) {
        						Fragment fragment=null;
        						switch (position) {
        						case 0:
        							TabLeftFragment tab01=new TabLeftFragment();
        							fragment=tab01;
        							tab01.setInsuranceId(id);
        							break;
        						case 1:
        							TabRightFragment tab02=new TabRightFragment();
        							tab02.setInsuranceId(id);
        							fragment=tab02;
        							break;
        						}
        						return fragment;
        					}				
        				});
            }
            // 切换页面时移动下划线并更新标题颜色
            vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            	// Distance in pixels between the two tab positions; initImageView has a worked
            	// example.
            	int one = offset * 2 + lineWidth;

            	@Override
            	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            	}

            	@Override
            	public void onPageSelected(int position) {
            		// Slides from the current tab's x offset to the new one: with one = 540,
            		// moving from tab 0 to tab 1 animates from 0 to 540 pixels, and setFillAfter
            		// keeps the cursor there after the 300 ms run.
            		Animation animation = new TranslateAnimation(
            				one*current_index, one*position, 0, 0);
            		animation.setFillAfter(true);
            		animation.setDuration(300);
            		// No animation starts when the page is already current, which is the case
            		// after onClick has updated current_index.
            		if (current_index != position) cursor.startAnimation(animation);
            		titles[current_index].setTextColor(getResources().getColor(R.color.tc_black_333));
            		titles[position].setTextColor(getResources().getColor(R.color.main_red));
            		current_index=position;
            	}

            	@Override
            	public void onPageScrollStateChanged(int state) {
            	}
            });
	}
	private void initImageView() { 
		cursor=(RelativeLayout)findViewById(R.id.cursor);
		lineWidth=UIUtil.dip2px(this, 40);
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int screenW = dm.widthPixels;
		Matrix matrix = new Matrix(); 
	    // Centres a lineWidth-wide line under each tab. With screenW 1080 and lineWidth 120,
	    // offset = 1080/2/2 - 120/2 = 210, and the step one = 210*2 + 120 = 540, which is one tab
	    // width.
	    offset =  (screenW / TAB_COUNT/2-lineWidth/2);
	    
	} 
	@Override
	public void onClick(View v) {
		// Only a tap on the other title moves anything; tapping the current title just reaches
		// break.
		int one = offset * 2 + lineWidth;
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
		case R.id.text1:
			if(current_index==1){ 					
	        current_index=0;
			 Animation animation = new TranslateAnimation(
			    		one*1,one*current_index  , 0, 0);
			     animation.setFillAfter(true);
			     animation.setDuration(300);
			     cursor.startAnimation(animation);
			     titles[current_index].setTextColor(getResources().getColor(R.color.main_red));
			     // The deselected title turns GRAY here, while page swipes use tc_black_333 for
			     // it.
			     titles[1].setTextColor(Color.GRAY);
		     // setCurrentItem also fires onPageSelected. current_index is already updated, so that
		     // callback sees no change and leaves this slide running.
		     vPager.setCurrentItem(current_index);
			}
			break;
		case R.id.text2:
			if(current_index==0){ 					
		    current_index=1;
			 Animation animation = new TranslateAnimation(
			    		one*0,one*current_index , 0, 0);
			     animation.setFillAfter(true);
			     animation.setDuration(300);
			     cursor.startAnimation(animation);
			     titles[current_index].setTextColor(getResources().getColor(R.color.main_red));
			     titles[0].setTextColor(Color.GRAY);
		     vPager.setCurrentItem(current_index);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// finish runs before the default back handling, which also finishes the activity.
		finish();
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

}
