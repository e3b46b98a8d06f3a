/*
 * Shows the signed-in user's profile: a masked phone number from the stored login, an avatar from
 * the launching intent, and a nickname fetched from the server on every resume. Views and click
 * methods are attached by ButterKnife.bind in onCreate, so the fields are usable only after that
 * call. Row clicks open the phone, password and nickname editors, and the nickname editor needs
 * the fetched model. Logout clears the stored login values, the push alias and the support-chat
 * user, then restarts the home screen.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.raltalia.antaueen.Model.requestModel.NicknameModel;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.util.CallBack;
import com.raltalia.antaueen.util.VolleyUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息界面
 */
public class MeInfoActivity extends Activity {
	/**
	 * Opened in onCreate and used by Logout to blank the login keys.
	 */
	SharedPreferences.Editor editor;
	@Bind(R.id.title_img_left)
	ImageView titleBackBtn;
	@Bind(R.id.tv_title)
	TextView title;
	@Bind(R.id.image_face)
	RoundedImageView imageFace;
	@Bind(R.id.linear_phonenum)
	RelativeLayout currentPhoneNum;
	@Bind(R.id.textv_phonenum)
	TextView showPhoneNum;
	@Bind(R.id.linear_changephone)
	RelativeLayout ChangePhoneNum;
	@Bind(R.id.linear_changepassword)
	RelativeLayout changePassWord;
	@Bind(R.id.linear_nickname)
	RelativeLayout nickName;
	@Bind(R.id.textv_nickname)
	TextView showNickName;
	@Bind(R.id.btn_out)
	Button logout;
	String userAvatarUrl;
	/**
	 * Stays null until the first successful nickname request; toChangeNickname checks it before
	 * use.
	 */
	NicknameModel nicknameModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_info);
		// Must follow setContentView because it looks up the ids in the inflated layout; every
		// bound field used below depends on this call.
		ButterKnife.bind(this);


		SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
		editor = preferences.edit();

		// setTitleBar installs its own back listener, which replaces the debounced one set by
		// bind; both end in finish().
		setTitleBar();

		String user_name = preferences.getString("user_name", "");
		showPhoneNum.setText(concealPhone(user_name));
		getIntentData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching on every resume means a name changed in NicknameChangeActivity is shown when
		// the user comes back.
		getNickName();
	}

	private void getIntentData()
	{
		userAvatarUrl = getIntent().getStringExtra("user_img");
		// Only a non-empty extra triggers loading; otherwise the layout's default image stays in
		// place.
		if(userAvatarUrl != null && !userAvatarUrl.isEmpty())
		{
			// The avatar is cached in memory and on disk, so reopening the screen reuses the
			// downloaded image.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisc(true).build();
			ImageLoader.getInstance()
					.displayImage(userAvatarUrl, imageFace,
							options, null);
		}

	}

	private void getNickName()
	{
		VolleyUtil.post("http://car.demo-app.example/car/api/v1/pay/query_info")
				.setCallBack(new CallBack() {
					@Override
					public void onSuccess(String response) {
						try {
							// The reply is parsed twice, first to read success and then by Gson
							// into the model; getBoolean throws JSONException if success is
							// missing, and that exception is only printed.
							boolean isSuccess = new JSONObject(response).getBoolean("success");
							if(isSuccess) {
								Gson gson = new Gson();
								nicknameModel = gson.fromJson(response, NicknameModel.class);
								showNickName.setText(nicknameModel.getData().getNickName());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Failures are ignored, leaving the previous nickname and model in place.
					@Override
					public void onFaild(VolleyError error) {

					}
				}).build().start();
	}

	private void setTitleBar() {
		titleBackBtn.setImageResource(R.drawable.btn_black);
		titleBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setText("个人资料");

	}

	/**
	 * Keeps the first three characters and everything from index 7, replacing indexes 3 to 6 with
	 * four asterisks: 12345678901 becomes 123****8901. The name needs at least three characters;
	 * otherwise delete throws StringIndexOutOfBoundsException.
	 */
	private String concealPhone(String user_name) {
		StringBuilder builder = new StringBuilder(user_name);
		builder.delete(3, 7);
		builder.insert(3, "****");
		return builder.toString();

	}

	@OnClick(R.id.linear_changephone)
	public void toChangePhoneActivity(View view) {
		Intent intent = new Intent(MeInfoActivity.this, ChangePhoneActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.linear_changepassword)
	public void toChangePassWord(View view) {
		Intent intent = new Intent(MeInfoActivity.this, ChangePasActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.title_img_left)
    public void BackToBeforeActivity(View view) {
		finish();
	}

	@OnClick(R.id.btn_out)
	public void Logout(View view) {
		// Resets the support-chat user info to null before the local login is cleared.
		Unicorn.setUserInfo(null);
		editor.putString("user_id", "");
		editor.putString("key", "");
		editor.putString("user_name", "");
		// commit writes synchronously, so the blank values are stored before the home screen is
		// started again.
		editor.commit();
		// Closes the existing home screen through its static reference, which must already be set;
		// a new one is started below so it is rebuilt after the login has been cleared.
		NewHomeActivity.activity.finish();

		// An empty alias detaches this device from the user's push alias; the result callback does
		// nothing.
		JPushInterface.setAlias(this, "", new TagAliasCallback() {
			@Override
			public void gotResult(int arg0, String arg1, Set<String> arg2) {

			}
		});


		Intent intent = new Intent(MeInfoActivity.this, NewHomeActivity.class);
		startActivity(intent);
		finish();
	}

	@OnClick(R.id.linear_nickname)
	public void toChangeNickname(View view) {
		// 昵称数据尚未加载时不跳转
		if (nicknameModel == null) {
			return;
		}
		Intent intent = new Intent(MeInfoActivity.this, NicknameChangeActivity.class);
		// The nickname extra is sent only when it is not blank, so the editor receives none for an
		// empty or whitespace name; user_id is always sent.
		if(StringUtils.isNotBlank(nicknameModel.getData().getNickName())) {
			intent.putExtra("nickname", nicknameModel.getData().getNickName());
		}
		intent.putExtra("user_id", nicknameModel.getData().getU_id());
		startActivity(intent);
	}

}
