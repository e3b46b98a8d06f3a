/*
 * Wraps one form POST and reports its outcome to a Handler: NetWorkPost hands url and params to
 * VolleyUtil.post and turns the result into a Message on that Handler.
 */
package com.raltalia.antaueen.logic.httputil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * 旧式表单 POST：结果发给 Handler。失败 what=400；成功 what=200、obj=返回的字符串，
 * flag 随 arg1 带回。只发送调用方给的参数。
 */
public class VolleyNetWork {
    private final Handler handler;
    private final String url;
    private final Map<String, String> params;
    private final int flag;

    public VolleyNetWork(Context context, Handler handler, String url, Map<String, String> params) {
        this(context, handler, url, params, 0);
    }

    /**
     * flag is 0 unless given, and it comes back in arg1, so one Handler can tell several requests
     * apart.
     */
    public VolleyNetWork(Context context, Handler handler, String url, Map<String, String> params, int flag) {
        this.handler = handler;
        this.url = url;
        this.params = params;
        this.flag = flag;
    }

    public void NetWorkPost() {
        VolleyUtil.post(url, params, response -> {
            Message msg = handler.obtainMessage(200, flag, 0, response);
            handler.sendMessage(msg);
        }, error -> handler.sendMessage(handler.obtainMessage(400, flag, 0, error)));
    }

    /** 与 NetWorkPost 相同（启动页、页脚等调用，参数可为 null） */
    public void NetWorkPostMain() {
        NetWorkPost();
    }
}
