/*
 * Loads the url extra in a WebView with JavaScript and DOM storage on, and a plain WebViewClient
 * keeps navigation inside the WebView. The toolbar title is the first non-blank of three title
 * extras. When all three are blank, the page's own title fills the toolbar as it arrives. The
 * share button passes the current toolbar text, the content extra (or that text) and the url to
 * ShareUtil. The back key steps back through web history before it leaves the screen.
 */
package com.raltalia.antaueen.ui.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.base.BaseActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * 网页：打开 "url"。标题取 "title"（type 1）、"titles"（type 6）或 "web_title"（type 7），
 * 都没有时用网页自己的标题；右上角分享（"is_hide_share" 为 true 时隐藏），分享文字为 "content" 或标题。
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
    WebView webView;
    TextView txtTitle;
    String url;
    String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.web_view);
        txtTitle = (TextView) findViewById(R.id.txt_toolbar_title);
        View share = findViewById(R.id.txt_toolbar_menu);
        findViewById(R.id.img_arrow_back).setOnClickListener(this);
        share.setOnClickListener(this);

        url = getIntent().getStringExtra("url");
        // firstNonBlank returns null when all three are blank. That null is what onReceivedTitle
        // checks before letting page titles overwrite the toolbar.
        title = StringUtils.firstNonBlank(getIntent().getStringExtra("title"),
                getIntent().getStringExtra("titles"), getIntent().getStringExtra("web_title"));
        txtTitle.setText(title);
        if (getIntent().getBooleanExtra("is_hide_share", false)) {
            share.setVisibility(View.GONE);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (title == null) {
                    txtTitle.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_arrow_back:
                finish();
                break;
            case R.id.txt_toolbar_menu:
                String content = getIntent().getStringExtra("content");
                // Uses the toolbar text at tap time, so a page title received after creation is
                // what gets shared.
                new ShareUtil.Builder().setContext(this)
                        .setTitle(txtTitle.getText().toString())
                        .setImgResource(R.drawable.share_hold_icon)
                        .setContent(content != null ? content : txtTitle.getText().toString())
                        .setURL(url)
                        .build();
                break;
        }
    }

    /** 返回键先回退网页 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown.
        webView.destroy();
        super.onDestroy();
    }
}
