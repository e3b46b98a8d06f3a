/*
 * Sets a new password for the account whose id arrives in the "cuser_id" extra. Views are injected
 * by the generated binder in onCreate. The submit handler checks both password entries, then posts
 * the current user's id as p_id, the child id as c_id and the new password to CHANGE_CHILD_PWD
 * through VolleyUtil. A reply with status 1 shows a toast and closes the screen; any other status
 * shows the server's msg.
 */
package com.raltalia.antaueen.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.orhanobut.logger.Logger;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class ChangeChildPWActivity extends AppCompatActivity {
    /**
     * Null when the launching intent carries no "cuser_id" extra.
     */
    String cUserID;
    @BindView(R.id.img_arrow_back)
    ImageView imgArrowBack;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.edit_register_password)
    EditText editRegisterPassword;
    @BindView(R.id.edit_register_password_again)
    EditText editRegisterPasswordAgain;
    @BindView(R.id.btn_change_password)
    Button btnChangePassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_childpw);
        // Must follow setContentView so the bound views exist, and must precede the first use of
        // txtToolbarTitle.
        ButterKnife.bind(this);
        txtToolbarTitle.setText("修改子账号密码");
        cUserID = getIntent().getStringExtra("cuser_id");
    }

    @OnClick(R.id.img_arrow_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.btn_change_password)
    public void changePWOnClick(View view) {
        // Checks run in order (first field empty, second field empty, fields differ), and each
        // stops with its own toast. Values are trimmed, so " abc " and "abc" count as equal.
        if (StringUtils.isEmpty(getFirstEdit())) {
            ToastUtil.getInstance().showShortToast(ChangeChildPWActivity.this, "请输入要更换的新密码");
            return;
        } else {
            if (StringUtils.isEmpty(getSecondEdit())) {
                ToastUtil.getInstance().showShortToast(ChangeChildPWActivity.this, "请再次输入新密码");
                return;
            } else {
                if (!StringUtils.equals(getFirstEdit(), getSecondEdit())) {
                    ToastUtil.getInstance().showShortToast(ChangeChildPWActivity.this, "两次密码输入不一致");
                    return;
                } else {
                    VolleyUtil.post(Config.CHANGE_CHILD_PWD).setCallBack(new CallBack() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Logger.d(response);
                                int status = jsonObject.getInt("status");
                                // Only status 1 counts as success. getString throws if "msg" is
                                // missing, and that case ends in the catch with only a stack
                                // trace.
                                if (status == 1) {
                                    ToastUtil.getInstance().showShortToast(ChangeChildPWActivity.this, "密码修改成功");
                                    ChangeChildPWActivity.this.finish();
                                } else {
                                    String msg = jsonObject.getString("msg");
                                    ToastUtil.getInstance().showShortToast(ChangeChildPWActivity.this, msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFaild(VolleyError error) {

                        }
                    }).build().addParam("p_id", CommonConstant.getUserID(this))
                            .addParam("c_id", cUserID)
                            .addParam("password", getFirstEdit())
                            .start();
                }
            }
        }
    }

    /**
     * Returns the trimmed text, so a password made only of spaces counts as empty.
     */
    private String getFirstEdit() {
        return editRegisterPassword.getText().toString().trim();
    }


    private String getSecondEdit() {
        return editRegisterPasswordAgain.getText().toString().trim();
    }
}
