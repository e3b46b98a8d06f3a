/*
 * Confirms that a query was submitted, showing the start and finish dates taken from the launching
 * intent's "date" and "date_finish" extras. Tapping the success area or the back image sets
 * ExampleApplication.type to 1 and closes the screen. The query button opens
 * PersonalRecordActivityOld on top of this screen. All title and button taps go through one shared
 * listener that switches on the view id.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.personal.PersonalRecordActivityOld;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 查询提交成功页面
 */

public class FindActivity extends Activity {
	ImageView title_img_left;
	TextView tv_title;
	TextView title_tv_right;
	TextView tv_start;
	TextView tv_finish;
	Button btn_cx;
	Intent intent;
	RelativeLayout rl_sucess;
	@Override
	protected void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.actiivty_find);
		//推送统计
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		intent=getIntent();
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_finish = (TextView) findViewById(R.id.tv_finish);
		rl_sucess=(RelativeLayout)findViewById(R.id.rl_sucess);
		rl_sucess.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ExampleApplication.getInstance();
				ExampleApplication.type = 1;
				FindActivity.this.finish();
			}
		});
		title_img_left = (ImageView) findViewById(R.id.title_img_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		title_tv_right = (TextView) findViewById(R.id.title_tv_right);
		title_tv_right.setVisibility(View.GONE);

		btn_cx = (Button) findViewById(R.id.btn_cx);
		tv_title.setText("查询提交成功");
		// getStringExtra gives null for a missing extra, and setText shows null as empty text.
		String date=intent.getStringExtra("date");
		String finish_date=intent.getStringExtra("date_finish");
		tv_start.setText(date);
		tv_finish.setText(finish_date);
		title_img_left.setImageResource(R.drawable.btn_black);
		title_img_left.setOnClickListener(click);
		title_tv_right.setOnClickListener(click);
		btn_cx.setOnClickListener(click);
	}

	OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The intent is built on every click, but only the query-button and right-title cases
			// start it; the back case finishes without using it.
			Intent intent = new Intent(FindActivity.this, PersonalRecordActivityOld.class);
			switch (arg0.getId()) {
			case R.id.title_img_left:
				ExampleApplication.getInstance();
				ExampleApplication.type = 1;
				FindActivity.this.finish();
				break;
			
			case R.id.btn_cx:
				startActivity(intent);
				break;
			case R.id.title_tv_right:
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

}
