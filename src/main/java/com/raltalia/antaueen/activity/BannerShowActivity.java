/*
 * Shows one web page under a title bar, taking the page's "title" and "url" from the starting
 * intent. onCreate binds the views, then reads the extras, then fills the title bar and loads the
 * page. The last two steps use both the bound views and the extras, so that order is required.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltalia.antaueen.R;

public class BannerShowActivity extends Activity{
    @BindView(R.id.title_img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_img_right)
    ImageView img_right;
    @BindView(R.id.banner_show_web)
    WebView bannerWeb;
    /**
     * Both stay null when the caller leaves the extra out; the title then shows nothing.
     */
    String title;
    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_show);
        ButterKnife.bind(this);
        getIntentData();
        setActivityTitleBar();
        setbannerWeb();
    }

    private void getIntentData(){
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
    }
    private void setActivityTitleBar(){
        imgLeft.setImageResource(R.drawable.btn_black);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(title);
    }

    /**
     * Turns on JavaScript, DOM storage, databases and zoom, makes the page fit the screen, then
     * loads url last so every setting is in place before the first request.
     */
    private void setbannerWeb(){
        bannerWeb.getSettings().setJavaScriptEnabled(true);
        bannerWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        bannerWeb.getSettings().setLoadsImagesAutomatically(true);
        bannerWeb.getSettings().setAllowFileAccess(false);
        bannerWeb.getSettings().setBlockNetworkImage(true);
        bannerWeb.getSettings().setBlockNetworkImage(false);
        bannerWeb.getSettings().setBuiltInZoomControls(true);
        bannerWeb.getSettings().setSupportZoom(true);
        bannerWeb.getSettings().supportMultipleWindows();
        bannerWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // LOAD_NO_CACHE makes each visit fetch the page from the network rather than from cached
        // copies.
        bannerWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        // With a wide viewport and overview mode, the page is laid out at its own viewport width
        // and then zoomed out to fit the screen.
        bannerWeb.getSettings().setUseWideViewPort(true);
        bannerWeb.getSettings().setAllowContentAccess(true);
        bannerWeb.getSettings().setLoadWithOverviewMode(true);
        bannerWeb.getSettings().setGeolocationEnabled(true);
        bannerWeb.getSettings().setAppCacheEnabled(true);
        bannerWeb.getSettings().setDomStorageEnabled(true);
        bannerWeb.getSettings().setDatabaseEnabled(true);

        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            bannerWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        bannerWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        bannerWeb.loadUrl(url);
    }
}
