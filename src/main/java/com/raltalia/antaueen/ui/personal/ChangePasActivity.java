/*
 * Password-change screen. onCreate wires the confirm button, the back icon in the title bar and a
 * hidden right title text to one click listener, and loads user_id and key from the "userinfo"
 * preferences. ChangePas checks the three fields, builds a token from key, the current year and
 * user_id, and posts the old and new password through VolleyNetWork. The reply comes back to
 * handler, which was created on the main thread: a what of 400 shows a network-error toast;
 * otherwise the JSON status decides between finishing the activity and showing the server's
 * message.
 */
package com.raltalia.antaueen.ui.personal;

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

/**
 * 修改密码
 */
public class ChangePasActivity extends Activity {
    TextView tv_yes, tv_title, title_tv_right;
    ImageView title_img_left;
    EditText pas_yuan, pas_new, pas_new_too;
    SharedPreferences preferences;

    /**
     * Both are read once in onCreate. Both feed the request token, and user_id is also sent as its
     * own field.
     */
    String user_id, key;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so each visible stretch of this screen is
        // reported as one start and one stop.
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
        setContentView(R.layout.activity_changepas);
        PushAgent.getInstance(getApplicationContext()).onAppStart();

        tv_yes = (TextView) findViewById(R.id.tv_yes);
        tv_yes.setOnClickListener(click);

        title_img_left = (ImageView) findViewById(R.id.title_img_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        title_tv_right = (TextView) findViewById(R.id.title_tv_right);

        tv_title.setText("修改密码");
        // With GONE the view gets no taps, which leaves tv_yes as the visible submit control. Its
        // text and listener are still set.
        title_tv_right.setVisibility(View.GONE);
        title_tv_right.setText("完成");

        pas_yuan = (EditText) findViewById(R.id.pas_yuan);
        pas_new = (EditText) findViewById(R.id.pas_new);
        pas_new_too = (EditText) findViewById(R.id.pas_new_too);

        // ChangePhoneActivity reads the same preference file and the same keys.
        preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        user_id = preferences.getString("user_id", "");
        key = preferences.getString("key", "");

        title_img_left.setImageResource(R.drawable.btn_black);
        title_img_left.setOnClickListener(click);
        title_tv_right.setOnClickListener(click);
    }

    /**
     * One listener is shared by three views and dispatches on the view id. Both submit views lead
     * to the same ChangePas call.
     */
    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_yes:
                    ChangePas();
                    break;
                case R.id.title_img_left:
                    finish();
                    break;
                case R.id.title_tv_right:
                    ChangePas();
                    break;

            }
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what of 400 is treated as a failed request. Any other message must carry the
            // response text in obj, because toString is called on it without a check.
            if (msg.what == 400) {
                Toast.makeText(ChangePasActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                String response = msg.obj.toString();
                Log.i("TAG", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // optInt yields 0 when status is missing or not numeric, so only a status of 1
                    // counts as success. Any other reply shows the server's msg and keeps the
                    // screen open.
                    if (obj.optInt("status") == 1) {
                        Toast.makeText(ChangePasActivity.this, "修改成功", Toast.LENGTH_SHORT)
                                .show();
                        finish();
                    } else {
                        Toast.makeText(ChangePasActivity.this, obj.optString("msg"), Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    };

    /**
     * Validation stops at the first problem, in this order: empty old password, empty new one,
     * empty repeat, then a mismatch. Each input is trimmed first, so text made only of whitespace
     * counts as empty.
     */
    public void ChangePas() {
        String yuan = pas_yuan.getText().toString().trim();
        String new_pas = pas_new.getText().toString().trim();
        String new_pastoo = pas_new_too.getText().toString().trim();
        if (yuan.equals("") || yuan == null) {
            Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (new_pas.equals("") || new_pas == null) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (new_pastoo.equals("") || new_pastoo == null) {
            Toast.makeText(this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison uses trimmed text, so "abc " and "abc" count as equal, and the trimmed
        // value is what gets sent.
        if (!new_pas.equals(new_pastoo)) {
            Toast.makeText(this, "两次新密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            // The year comes from the device clock. The token input joins key, the four-digit year
            // and user_id with no separators, and that string is passed to Commons.string2MD5.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            final String token = Commons.string2MD5(key + year + user_id);
            Map<String, String> map = new HashMap<String, String>();
            map.put("oldpassword", yuan);
            map.put("password", new_pas);
            map.put("user_id", user_id);
            map.put("token", token);
            // ChangePas returns right after posting. The result is handled later in handler, which
            // either finishes the activity or shows msg.
            VolleyNetWork work = new VolleyNetWork(this, handler, Config.EDITPASSWORD,
                    map);
            work.NetWorkPost();
        }
    }
}
