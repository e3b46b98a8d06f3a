/*
 * Login checks read the stored user id, and an empty or missing id counts as logged out. The token
 * mixes the stored key, the current year and the id into one MD5 string.
 */
package com.raltalia.antaueen.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.ui.login.LologinActivity;

import org.apache.commons.lang3.StringUtils;

import java.util.Calendar;

/**
 * 登录判断：会话保存在 CommonConstant（"userinfo"）
 */
public class IsLoginUtils {

    /** 已登录返回 true；未登录时打开登录页并返回 false */
    public static boolean isLogin(Context context) {
        if (userId(context) != null) {
            return true;
        }
        Intent intent = new Intent(context, LologinActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /** 未登录时为 null */
    public static String userId(Context context) {
        String userId = CommonConstant.getUserID(context);
        return StringUtils.isEmpty(userId) ? null : userId;
    }

    /** 接口签名：MD5(key + 当前年份 + user_id) */
    public static String token(Context context) {
        // The year comes from the device calendar in its default time zone, so the token value
        // changes when that calendar year changes.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return Commons.string2MD5(CommonConstant.getUserKey(context) + year + CommonConstant.getUserID(context));
    }
}
