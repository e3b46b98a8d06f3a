/*
 * Dialog that, once created, requests the recommendation agreement text and shows it in its single
 * TextView. onCreate inflates the layout and binds textView before posting an empty parameter map
 * through VolleyNetWork, so the view exists when the reply reaches the handler. The handler treats
 * what 400 as a network error and any other message as a JSON body whose status must be 1.
 */
package com.raltalia.antaueen.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRecommedDialog extends Dialog{
	private Context context;
	private String s;
	TextView textView;
	public LoginRecommedDialog(Context context, int theme,String s) {
		super(context, theme);
		this.s = s;
		this.context=context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_recommed_dialog);
		Map<String, String> map=new HashMap<String, String>();
		textView=(TextView) findViewById(R.id.textView);
		// The handler field is passed here; instance field initialisers run at construction, so it
		// is already set before onCreate runs.
		new VolleyNetWork(context,handler, Config.Recommed,map).NetWorkPost();
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 400) { // 网络异常
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			} else { // 返回结果
				String res = msg.obj.toString();
				Log.i("tag", res);
				try {
					JSONObject obj = new JSONObject(res);
					// Only status 1 reads data, which arrives as a JSON string and is parsed a
					// second time; a missing agreement key throws JSONException, which is printed,
					// and the text stays unchanged.
					if (obj.optInt("status") == 1){
						JSONObject jsonObject=new JSONObject(obj.optString("data"));
						textView.setText(jsonObject.getString("agreement"));
					}
					else
						Toast.makeText(context, obj.optString("msg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

	};

}
