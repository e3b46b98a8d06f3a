/*
 * Shows an online help screen. onCreate inflates the layout, binds the back arrow, web view and
 * service text, then configures the web view and loads a fixed help page into it. The back arrow
 * closes the activity. The service text opens a customer service session through QiYuServiceUtil,
 * using a fixed address, title and custom information string.
 */
package com.raltalia.antaueen.ui.personal;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.common.QiYuServiceUtil;

public class OnlineServiceActivity extends AppCompatActivity {

    @BindView(R.id.img_arrow_back)
    ImageView imgArrowBack;
    @BindView(R.id.web_service_question)
    WebView webServiceQuestion;
    @BindView(R.id.txt_service_tokefu)
    TextView txtServiceTokefu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_service);
        // Binding must run before createwebServiceQuestion, which reads the webServiceQuestion
        // field and would find it null otherwise.
        ButterKnife.bind(this);
        createwebServiceQuestion();
    }

    private void createwebServiceQuestion() {
        // JavaScript, DOM storage, database and app cache are enabled so the page's scripts can
        // run and keep state; file access is off while content access is on.
        webServiceQuestion.getSettings().setJavaScriptEnabled(true);
        webServiceQuestion.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webServiceQuestion.getSettings().setLoadsImagesAutomatically(true);
        webServiceQuestion.getSettings().setAllowFileAccess(false);
        webServiceQuestion.getSettings().setBlockNetworkImage(false);
        webServiceQuestion.getSettings().setBuiltInZoomControls(false);
        webServiceQuestion.getSettings().setSupportZoom(false);
        webServiceQuestion.getSettings().setUseWideViewPort(true);
        webServiceQuestion.getSettings().setLoadWithOverviewMode(true);
        webServiceQuestion.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // LOAD_NO_CACHE makes each load fetch the page from the network instead of the cache.
        webServiceQuestion.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webServiceQuestion.getSettings().setUseWideViewPort(true);
        webServiceQuestion.getSettings().setDisplayZoomControls(false);
        webServiceQuestion.getSettings().setAllowContentAccess(true);
        webServiceQuestion.getSettings().setLoadWithOverviewMode(true);
        webServiceQuestion.getSettings().setGeolocationEnabled(true);
        webServiceQuestion.getSettings().setAppCacheEnabled(true);
        webServiceQuestion.getSettings().setDomStorageEnabled(true);
        webServiceQuestion.getSettings().setDatabaseEnabled(true);

        // setMixedContentMode exists only from API 21, hence the version check; compatibility mode
        // lets an HTTPS page load some HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webServiceQuestion.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webServiceQuestion.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webServiceQuestion.loadUrl("https://api.service.example/zhushou/kefu.html");

    }

    @OnClick(R.id.img_arrow_back)
    public void arrowBackOnClick(View view) {
        finish();
    }

    @OnClick(R.id.txt_service_tokefu)
    public void serviceToKefuOnClick(View view) {
        new QiYuServiceUtil(this).toService("http://api.service.example", "示例客服", "custom information string" );
    }
}
