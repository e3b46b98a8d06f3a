/*
 * Shows a small fixed-size prompt window that logs the user out as soon as it opens, and on
 * confirm sends the user back to a fresh home screen. onCreate binds the views and sizes and
 * shifts the window. It then clears the customer-service user info, calls the logout helper and
 * resets the push alias. Last, it fills in the title and the message passed in the "push_message"
 * extra.
 */
package com.raltalia.antaueen.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class LoginOutDialogActivity extends AppCompatActivity {

    @BindView(R.id.txt_prompt_title)
    TextView txtPromptTitle;
    @BindView(R.id.txt_prompt_content)
    TextView txtPromptContent;
    @BindView(R.id.txt_prompt_confirm)
    TextView txtPromptConfirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        ButterKnife.bind(this);
        // Touches outside the window do not close it, which matches the ignored back key.
        setFinishOnTouchOutside(false);

        //获取当前Activity所在的窗体
        Window dialogWindow = getWindow();
        //设置Dialog的宽高及纵向偏移
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is set to 270 by 200 dp and raised 40 dp, and each value is converted to
        // pixels for the current screen.
        lp.width = UIUtil.dip2px(LoginOutDialogActivity.this,270);
        lp.height=UIUtil.dip2px(LoginOutDialogActivity.this,200);
        lp.y = -UIUtil.dip2px(LoginOutDialogActivity.this,40);

        // Logout runs here in onCreate, before the user presses anything, so opening this activity
        // is enough to end the session.
        Unicorn.setUserInfo(null);
        CommonConstant.UserLogOut(LoginOutDialogActivity.this);
        //设置别名为空
        JPushInterface.setAlias(this, "", new TagAliasCallback() {
            @Override
            public void gotResult(int status, String s, Set<String> tags) {

            }
        });
        txtPromptTitle.setText("提示");
        String msg = getIntent().getStringExtra("push_message");
        // If the message is missing or blank, the content text from the layout stays as it is.
        if(StringUtils.isNotBlank(msg)){
            txtPromptContent.setText(msg);
        }
    }

    @OnClick(R.id.txt_prompt_confirm)
    public void promptComfirmOnClick(View view) {
        ExampleApplication.getInstance();
        ExampleApplication.types = 0;

        // A running home screen is finished first; home is then started again, so it opens in
        // the logged-out state even when none was running.
        if(NewHomeActivity.activity!=null){
            NewHomeActivity.activity.finish();
        }
        Intent intent=new Intent(LoginOutDialogActivity.this,NewHomeActivity.class);
        startActivity(intent);
        // Finishing removes this prompt so it is not left beneath the new home screen.
        finish();
    }

    /**
     * Left empty so the back key cannot dismiss the prompt; the confirm button is the only way
     * out.
     */
    @Override
    public void onBackPressed() {
    }
}
