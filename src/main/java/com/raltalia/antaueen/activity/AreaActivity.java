/*
 * Shows two fragment pages in a ViewPager under two text tabs, with an underline image that slides
 * under the chosen tab. The chosen title turns blue and the other turns black. onCreate binds the
 * views, then initImageView sets the static offset and lineWidth, and only after that setFragment
 * builds the adapter and a page listener that reads that step once. Swiping and tapping share
 * current_index: each moves the cursor from the old tab to the new one and recolours the titles.
 * The back image closes the screen.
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
import com.raltalia.antaueen.fragment.LeftAreaFragment;
import com.raltalia.antaueen.fragment.RightAreaFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class AreaActivity extends FragmentActivity implements OnClickListener{
	ImageView iv_back;
	TextView fragment_image_text_text;
	TextView fragment_written_words_text;
	private ViewPager vPager = null;
	private static final int TAB_COUNT = 2;
	private ImageView cursor = null;
	private static int offset = 0;
	private static int lineWidth = 0; // 下划线图片宽度
	private int current_index = 0;
	/**
	 * Created on the adapter's first request for each position and reused for later requests.
	 */
	Fragment leftFragment, rightFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
		setContentView(R.layout.activity_select_area);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		// The view with id screen serves as the back button.
		iv_back = (ImageView) findViewById(R.id.screen);
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AreaActivity.this.finish();
			}
		});
		fragment_image_text_text = (TextView) findViewById(R.id.fragment_image_text_text);
		fragment_written_words_text = (TextView) findViewById(R.id.fragment_written_words_text);
		fragment_image_text_text.setOnClickListener(this);
		fragment_written_words_text.setOnClickListener(this);
		vPager = (ViewPager) findViewById(R.id.vPager);
		// Must come before setFragment, whose listener computes its tab step from offset and
		// lineWidth when it is created.
		initImageView();
		setFragment();
	}

	/**
	 * 初始化滑动图片：取下划线图片宽度和屏幕宽度，计算下划线在每个标签（屏幕宽度的1/2）中居中的偏移量，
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
		// Centres the line inside half the screen: with a 1080-pixel screen and a 60-pixel line,
		// offset is (540 − 60) / 2 = 240, and one tab step is 240 * 2 + 60 = 540.
		offset = (int) ((screenW / 2.0F - lineWidth) / 2.0F);
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	private void setFragment() {
		vPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return TAB_COUNT;
			}

			@Override
			public Fragment getItem(int position) {
				Fragment fragment = null;
				switch (position) {
				case 0:
					if (leftFragment == null)
						leftFragment = new LeftAreaFragment();
					fragment = leftFragment;
					break;
				case 1:
					if (rightFragment == null)
						rightFragment = new RightAreaFragment();
					fragment = rightFragment;
					break;
				default:
					break;
				}
				return fragment;
			}

		});
		vPager.setOnPageChangeListener(new OnPageChangeListener() {
			// Width of one tab in pixels, fixed when the listener is built.
			int one = offset * 2 + lineWidth;

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int index) {
				Animation animation = new TranslateAnimation(one * current_index, one * index, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				// Skips the animation when the page chosen is the one already marked, since start
				// and end would be equal; the title colours are still applied.
				if (current_index != index) cursor.startAnimation(animation);
				if (index == 0) {
					fragment_image_text_text.setTextColor(getResources().getColor(R.color.actionsheet_blue));
					fragment_written_words_text.setTextColor(getResources().getColor(R.color.black));
				} else {
					fragment_image_text_text.setTextColor(getResources().getColor(R.color.black));
					fragment_written_words_text.setTextColor(getResources().getColor(R.color.actionsheet_blue));
				}
				current_index = index;
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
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

	@Override
	public void onClick(View v) {
		// Recomputed per tap from the static fields; with two tabs the cursor only ever sits at 0
		// or one step.
		int one = offset * 2 + lineWidth;
		switch (v.getId()) {

		case R.id.fragment_image_text_text:
			// Acts only when the other tab is showing. current_index is set before the animation,
			// so the end point current_index * one is 0, and the start is written as tab 1.
			if (current_index == 1) {
				current_index = 0;
				Animation animation = new TranslateAnimation(one * 1, current_index * one, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
				fragment_image_text_text.setTextColor(getResources().getColor(R.color.actionsheet_blue));
				fragment_written_words_text.setTextColor(getResources().getColor(R.color.black));
				// setCurrentItem also triggers onPageSelected, which finds current_index already
				// equal to the new page and so skips a second animation while applying the same
				// colours.
				vPager.setCurrentItem(current_index);
			}
			break;
		case R.id.fragment_written_words_text:
			// Mirror of the first case: it sets current_index to 1 first, then moves the cursor
			// from tab 0 to tab 1.
			if (current_index == 0) {
				current_index = 1;
				Animation animation = new TranslateAnimation(one * 0, current_index * one, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
				fragment_image_text_text.setTextColor(getResources().getColor(R.color.black));
				fragment_written_words_text.setTextColor(getResources().getColor(R.color.actionsheet_blue));
				vPager.setCurrentItem(current_index);
			}
			break;
		}
	}
}
