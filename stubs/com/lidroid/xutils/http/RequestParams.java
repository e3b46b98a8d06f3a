/*
 * Stand-in for xUtils 2 (com.lidroid.xutils): request parameters. The app builds them but
 * never hands them to HttpUtils.send, so they are only accepted here and sent nowhere.
 */
package com.lidroid.xutils.http;

import java.io.File;

public class RequestParams {

    public void addBodyParameter(String name, File file) {
    }
}
