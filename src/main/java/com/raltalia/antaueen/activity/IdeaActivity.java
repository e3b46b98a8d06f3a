/*
 * Feedback screen that sends the text typed in the form to the opinion endpoint. onCreate reads
 * user_id and key from the "userinfo" preferences once. The "submit" title button calls
 * Idea_tijiao(), which builds an MD5 token and posts it with the text. The reply comes back
 * through handler, which closes the screen on status 1 and otherwise toasts the error.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IdeaActivity extends Activity {
	String user_id;
	String key;
	TextView tv_title;
	TextView title_tv_right;
	ImageView title_img_left;
	EditText idea;
	SharedPreferences preferences;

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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_idea);
		PushAgent.getInstance(getApplicationContext()).onAppStart();
		title_img_left = (ImageView) findViewById(R.id.title_img_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		title_tv_right = (TextView) findViewById(R.id.title_tv_right);
		tv_title.setText("意见反馈");
		title_tv_right.setVisibility(View.VISIBLE);
		title_tv_right.setText("提交");
		idea = (EditText) findViewById(R.id.idea_et);
		preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
		// Missing values become "", so a logged-out user still posts, with an empty user_id and a
		// token built from empty strings.
		user_id = preferences.getString("user_id", "");
		key = preferences.getString("key", "");
		title_img_left.setImageResource(R.drawable.btn_black);

		title_img_left.setOnClickListener(click);
		title_tv_right.setOnClickListener(click);
	}

	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_img_left:
				finish();
				break;
			case R.id.title_tv_right:
				Idea_tijiao();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Handles the reply: 400 shows a network toast; otherwise status 1 toasts success and
	 * finishes, any other status toasts the server msg. Unparsable text toasts a failure.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 400) {
				Toast.makeText(IdeaActivity.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
			} else {
				String res = msg.obj.toString();
				Log.d("res", "res===" + res);
				try {
					JSONObject objc = new JSONObject(res);
					if (objc.getInt("status") == 1) {
						Toast.makeText(IdeaActivity.this, "提交成功",
								Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(IdeaActivity.this, objc.optString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(IdeaActivity.this, "提交失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	public void Idea_tijiao() {
		String idea_str = idea.getText().toString();
		// getText().toString() never yields null here, so this only rejects empty text; text of
		// spaces alone is sent.
		if (idea_str != null && !idea_str.equals("")) {
			int year = Calendar.getInstance().get(Calendar.YEAR);
			// The token is the MD5 of key, the current four-digit year and user_id, joined in that
			// order, so it changes when the year turns.
			String token = Commons.string2MD5(key + year + user_id);
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", token);
			map.put("user_id", user_id);
			map.put("content", idea_str);
			new VolleyNetWork(this, handler, Config.OPINION, map).NetWorkPost();
		} else {
			Toast.makeText(IdeaActivity.this, "请填写您的建议", Toast.LENGTH_SHORT)
					.show();
		}
	}

}
