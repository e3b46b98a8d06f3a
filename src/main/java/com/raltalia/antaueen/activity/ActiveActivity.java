/*
 * Shows three fragment pages in a ViewPager under three tab titles, with an underline image that
 * slides beneath the selected tab. initImageView measures the underline bitmap and the screen
 * width to set the static offset and lineWidth. The page-change listener and onClick both turn
 * those two values into one tab step. Swiping and tapping a title each animate the cursor from
 * current_index to the new tab and then store the new index. Analytics session calls mark resume
 * and pause.
 */
package com.raltalia.antaueen.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.fragment.CenterActiveFragment;
import com.raltalia.antaueen.fragment.LeftActiveFragment;
import com.raltalia.antaueen.fragment.RightActiveFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ActiveActivity extends FragmentActivity implements OnClickListener{
	private TextView[] titles;
	private ViewPager vPager = null;
	private static final int TAB_COUNT = 3; 
	private ImageView cursor = null;
	private static int offset = 0; 
	private static int lineWidth = 0; // 下划线图片宽度
	/**
	 * Index of the tab the cursor currently sits under; every animation starts from it, so it must
	 * be updated after each move.
	 */
	private int current_index = 0;
	Fragment left;
	Fragment center;
	Fragment right;
	private TextView text1, text2, text3;
	private ImageView iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
		setContentView(R.layout.activity_active);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		// Runs before the page listener is created, because that listener reads offset and
		// lineWidth once when it is built; run later, its step would be 0 and the cursor would not
		// move on swipes.
		initImageView();
		left = new LeftActiveFragment();
		right = new RightActiveFragment();
		center = new CenterActiveFragment();
		text1 = (TextView) findViewById(R.id.text1);
		text1.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		text2 = (TextView) findViewById(R.id.text2);
		text2.setOnClickListener(this);
		text3 = (TextView) findViewById(R.id.text3);
		text3.setOnClickListener(this);
		titles = new TextView[] { text1, text2, text3 };
		vPager = (ViewPager) findViewById(R.id.vPager);
		vPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
					@Override
					public int getCount() {
						return TAB_COUNT;
					}

					@Override
					public Fragment getItem(int position) {
						// The fragments built in onCreate are reused, and the null checks only
						// recreate one whose field is empty. Positions outside 0–2 would return
						// null, but getCount of 3 keeps the pager from asking for them.
						Fragment fragment = null;
						switch (position) {
						case 0:
							if (left == null)
								left = new LeftActiveFragment();
							fragment = left;
							break;
						case 1:
							if (center == null)
								center = new CenterActiveFragment();
							fragment = center;
							break;

						case 2:
							if (right == null)
								right = new RightActiveFragment();
							fragment = right;
							break;
						default:
							break;
						}
						return fragment;
					}

				});
		vPager.setOnPageChangeListener(new OnPageChangeListener() {
			// One tab's width in pixels: a centred line plus its margin on each side. With a
			// 1080-pixel screen and a 60-pixel line, offset is 150 and the step is 150 * 2 + 60 =
			// 360.
			int one = offset * 2 + lineWidth;

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int index) {
				// The translation is measured from the cursor's laid-out position, so both ends
				// are absolute tab positions; fill-after keeps the cursor at the end point once
				// the 300 ms run finishes.
				Animation animation = new TranslateAnimation(one * current_index, one * index, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
				vPager.setCurrentItem(index);
				current_index = index;
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Keeps all three pages alive, so switching tabs does not rebuild their views.
		vPager.setOffscreenPageLimit(3);
	}
	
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

	/**
	 * 初始化滑动图片：取下划线图片宽度和屏幕宽度，计算下划线在每个标签（屏幕宽度的1/3）中居中的偏移量，
	 * 用Matrix设置其初始位置
	 */
	private void initImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.aline1);
		lineWidth = bm.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;

		Matrix matrix = new Matrix();
		// Float division centres the line inside a third of the screen before truncating to whole
		// pixels; a line wider than a third gives a negative offset.
		offset = (int) ((screenW / 3.0F - lineWidth) / 2.0F);
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	@Override
	public void onClick(View v) {
		// Same step as the page listener's, recomputed on each tap from the static fields.
		int one = offset * 2 + lineWidth;
		switch (v.getId()) {
		case R.id.iv_back:
			ActiveActivity.this.finish();
			break;
		case R.id.text1:
			// Tapping the tab already shown does nothing; otherwise the cursor slides from the old
			// tab, the pager moves, and the index is saved last so the next move starts from here.
			if (current_index != 0) {
				Animation animation = new TranslateAnimation(one * current_index, 0 * one, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
				vPager.setCurrentItem(0);
				current_index = 0;
			}
			break;
		case R.id.text2:
			if (current_index != 1) {
				Animation animation = new TranslateAnimation(one * current_index, 1 * one, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
				vPager.setCurrentItem(1);
				current_index = 1;
			}
			break;
		case R.id.text3:
			if (current_index != 2) {
				Animation animation = new TranslateAnimation(one * current_index, 2 * one, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
				vPager.setCurrentItem(2);
				current_index = 2;
			}
			break;
		}
	}
}
