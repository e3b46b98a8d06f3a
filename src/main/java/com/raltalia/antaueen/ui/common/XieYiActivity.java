/*
 * Reuses the web page layout to show the license and service agreement. It sets a fixed toolbar
 * title, hides the share button, makes back finish the screen and loads AGREEMENT_URL in a WebView
 * that keeps navigation inside itself. Unlike WebActivity, it leaves the WebView settings,
 * including JavaScript, at their defaults.
 */
package com.raltalia.antaueen.ui.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.base.BaseActivity;

/**
 * 用户协议：软件许可与服务协议的网页
 */
public class XieYiActivity extends BaseActivity {
    static final String AGREEMENT_URL = "https://api.app.example/webview/deals/";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.txt_toolbar_title)).setText("软件许可与服务协议");
        findViewById(R.id.txt_toolbar_menu).setVisibility(View.GONE);
        findViewById(R.id.img_arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AGREEMENT_URL);
    }
}
