/*
 * Stand-in for the Qiyu (Unicorn) customer service SDK.
 * Does: accepts options and user info; openServiceActivity tells the user, in a short toast,
 * that online service is not available.
 * Does not: open a chat, log a user in or reach any customer service server.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.widget.Toast;

public class Unicorn {

    public static void updateOptions(YSFOptions options) {
    }

    public static void setUserInfo(YSFUserInfo userInfo) {
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Toast.makeText(context, title + "：在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }
}
