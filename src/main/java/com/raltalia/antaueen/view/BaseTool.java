/*
 * The whole action happens in the constructor: creating the object immediately opens the logout
 * prompt, with the message in the "push_message" extra.
 */
package com.raltalia.antaueen.view;

import android.content.Context;
import android.content.Intent;

import com.raltalia.antaueen.ui.common.LoginOutDialogActivity;

/**
 * 服务器返回 status -1（登录已失效）时由调用方 new BaseTool(context)：打开强制下线提示
 * LoginOutDialogActivity，它清除本地的登录信息，用户确认后回到未登录的首页。
 */
public class BaseTool {

    public BaseTool(Context context) {
        Intent intent = new Intent(context, LoginOutDialogActivity.class);
        intent.putExtra("push_message", "登录已失效，请重新登录");
        // 调用方也会传入 ApplicationContext
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
