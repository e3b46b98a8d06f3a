/*
 * Opens the customer-service chat with a consult source built from a URL, a title and content.
 * Before each opening it replaces the service options with a new set whose avatar fields are
 * filled by an asynchronous profile request for the current user. options returns immediately, so
 * the avatars are written into the same UICustomization only later, and only if the response has a
 * "data" object.
 */
package com.raltalia.antaueen.ui.common;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class QiYuServiceUtil {
    private Context context;

    public QiYuServiceUtil(Context context){
        this.context=context;
    }
    //启动七鱼客服
    public void toService(String url,String title,String content) {
        ConsultSource source = new ConsultSource(url, title, content);
        Unicorn.updateOptions(options());
        Unicorn.openServiceActivity(context, "蚂小蚁", source);

    }

    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        final UICustomization uiCustomization = new UICustomization();

        RequestParams params = new RequestParams();
        params.put("user_id", CommonConstant.getUserID(context));
        // The request is posted with the stored user id, and its callback runs after options has
        // already returned.
        HttpUtil.post(Config.ShowProfile, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    JSONObject rsObject = new JSONObject(new String(bytes));
                    System.out.println("result_pic:" + new String(bytes));
                    if (rsObject.has("data")) {

                        // Both avatars come from the same "data" object, and a missing key gives
                        // an empty string from optString.
                        uiCustomization.rightAvatar = rsObject.getJSONObject("data").optString("avatar");
                        uiCustomization.leftAvatar = rsObject.getJSONObject("data").optString("maxiaoyi_img");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
        options.uiCustomization = uiCustomization;

        options.savePowerConfig = new SavePowerConfig();

        return options;
    }

}
