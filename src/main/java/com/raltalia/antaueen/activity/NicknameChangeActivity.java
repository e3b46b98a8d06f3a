/*
 * Lets the user edit a nickname, pre-filled from the "nickname" intent extra. On save it shows a
 * blocking progress dialog, posts the edited text through VolleyUtil, and closes the screen only
 * when the reply reports success with data 1. Every callback path closes the dialog.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.util.CallBack;
import com.raltalia.antaueen.util.VolleyUtil;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NicknameChangeActivity extends Activity {
    @Bind(R.id.iv_back)
    ImageView backBtn;
    @Bind(R.id.btn_save)
    Button saveBtn;
    @Bind(R.id.edit_nick_name)
    EditText nickNameEdit;
    ProgressDialog progressDialog;

    /**
     * userID comes from the "user_id" extra and nickname from the "nickname" extra; both are read
     * in getIntentDate.
     */
    String userID;
    String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_change);
        ButterKnife.bind(this);
        getIntentDate();
        // A null, empty or whitespace-only extra leaves the field empty.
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
        // Shown before the request; each callback path below dismisses it, because the dialog
        // cannot be cancelled by the user.
        setProgressDialog();
        // Overwrites the intent value, so whatever is in the field, blank included, is sent.
        nickname = nickNameEdit.getText().toString();
        // The callback is set before build, and the parameter is added after build and before
        // start.
        VolleyUtil.post("http://car.stampshop.example/car/api/v1/pay/update_nickname")
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("修改昵称", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // A missing "success" key throws JSONException, which is reported
                            // below with the failure toast.
                            boolean isSuccess = object.getBoolean("success");
                            if (isSuccess) {
                                // Only success true with data 1 shows the toast and closes the
                                // screen. Any other reply just closes the dialog and stays, with
                                // no message.
                                if (object.getInt("data") == 1) {
                                    progressDialog.dismiss();
                                    Toast.makeText(NicknameChangeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(NicknameChangeActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                        // Runs on every onSuccess path, including after the success branch has
                        // already dismissed the dialog. A second dismiss on a dismissed dialog has
                        // no effect.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFaild(VolleyError error) {
                        Log.e("修改昵称", String.valueOf(error));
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

    /**
     * A new dialog is built on each save click. It is not cancelable, so the screen stays blocked
     * until a callback dismisses it.
     */
    private void setProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.layout_my_progress);
    }
}
