/*
 * Screen listing insurance companies beside an index side bar. onCreate inflates the layout, binds
 * the views with Butter Knife, sets the header text and hands the side bar and list to the
 * INewInsuranceBrand presenter. The Umeng calls in onResume and onPause report sessions.
 */
package com.raltalia.antaueen.ui.insurance;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltalia.antaueen.Presenter.INewInsuranceBrand;
import com.raltalia.antaueen.Presenter.impl.NewInsuranceBrandImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.view.SideBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class NewInsuranceBrandActiviy extends Activity {
    INewInsuranceBrand newInsuranceBrand = new NewInsuranceBrandImpl();

    @BindView(R.id.back_linear)
    LinearLayout back_linear;
    @BindView(R.id.new_heard_title)
    TextView newHeardTitle;
    @BindView(R.id.brand_sideBar)
    SideBar brand_sideBar;
    @BindView(R.id.brand_list)
    ListView brand_list;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_insurance_brand_activiyt);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        // Must follow setContentView, because the bound views only exist after the layout is
        // inflated.
        ButterKnife.bind(this);

        newHeardTitle.setText("保险公司");

        // setSideBar is called before getData, and this order is kept on every create.
        newInsuranceBrand.setSideBar(this,brand_sideBar);

        newInsuranceBrand.getData(this,brand_list,brand_sideBar,this);
    }

    @OnClick(R.id.back_linear)
    void setBack_linear(View view) {
        this.finish();
    }

}
