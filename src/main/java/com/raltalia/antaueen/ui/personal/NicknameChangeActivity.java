/*
 * Lets the user edit their nickname. The field starts with the nickname passed in by the launching
 * intent. Saving posts the edited text to the server behind a modal progress dialog, and the
 * screen closes only when the server confirms. Views are bound in onCreate before anything reads
 * nickNameEdit, so bind must stay ahead of the extras handling.
 */
package com.raltalia.antaueen.ui.personal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/*
   修改昵称
 */
public class NicknameChangeActivity extends Activity {
    String nickname;
    String userID;
    @BindView(R.id.iv_back)
    ImageView backBtn;
    @BindView(R.id.btn_save)
    Button saveBtn;
    @BindView(R.id.edit_nick_name)
    EditText nickNameEdit;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_change);
        ButterKnife.bind(this);
        // Extras are read after binding so the field exists. A blank or missing nickname leaves
        // the field empty.
        getIntentDate();
        if (StringUtils.isNotBlank(nickname)) {
            nickNameEdit.setText(nickname);
        }
    }

    private void getIntentDate() {
        nickname = getIntent().getStringExtra("nickname");
        userID = getIntent().getStringExtra("user_id");
    }

    @OnClick(R.id.btn_save)
    public void saveUserNickname(View view) {
        // The dialog is created before the request so that both callbacks can dismiss it. It is
        // not cancelable, so only a callback closes it.
        setProgressDialog();
        // The text is read at click time and sent as the only request parameter.
        nickname = nickNameEdit.getText().toString();
        VolleyUtil.post("http://car.shop.example/car/api/v1/pay/update_nickname").setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                Log.i("修改昵称", response);
                try {
                    JSONObject object = new JSONObject(response);
                    boolean isSuccess = object.getBoolean("success");
                    // Saving counts as done only when success is true and data equals 1. Any other
                    // parsed reply leaves the screen open with no message. A reply missing either
                    // key throws JSONException, which shows the save-failed toast.
                    if (isSuccess && object.getInt("data") == 1) {
                        progressDialog.dismiss();
                        Toast.makeText(NicknameChangeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(NicknameChangeActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
                // This runs after every onSuccess path, including the parse-error path, so the
                // dialog closes on any reply.
                progressDialog.dismiss();
            }

            @Override
            public void onFaild(VolleyError error) {
                // A network failure closes the dialog without a toast and leaves the entered text
                // in place.
                progressDialog.dismiss();
            }
        })
                .build()
                .addParam("nickname", nickname)
                .start();
    }

    @OnClick(R.id.iv_back)
    public void outThisActivity() {
        finish();
    }

    private void setProgressDialog() {
        // A new dialog is built for each save. The custom layout is applied after show().
        progressDialog=new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.layout_my_progress);
    }
}
