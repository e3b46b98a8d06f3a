/*
 * WebActivity preset to one rules page. onCreate writes title, url and is_hide_share into its own
 * launch Intent before calling super.onCreate, so those extras are already present when
 * WebActivity.onCreate runs.
 */
package com.raltalia.antaueen.activity;

import android.os.Bundle;

import com.raltalia.antaueen.ui.common.WebActivity;

/**
 * 蚂蚁币规则（AntStampActivity 的"规则"）：网页，同蚂蚁券规则页（NewAntStampActivity）
 */
public class AntRuleActivity extends WebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("title", "蚂蚁币规则")
                .putExtra("url", "http://api.stampshop.example/webview/mayibiRules/")
                .putExtra("is_hide_share", true);
        super.onCreate(savedInstanceState);
    }
}
