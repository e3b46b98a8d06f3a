/*
 * Screen that lists insurance companies with a side index bar. After the views are bound, all list
 * and side-bar work is delegated to an INewInsuranceBrand presenter. Analytics are paired on
 * resume and pause, and the back area finishes the activity.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltalia.antaueen.Presenter.INewInsuranceBrand;
import com.raltalia.antaueen.Presenter.impl.NewInsuranceBrandImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.view.SideBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class NewInsuranceBrandActiviy extends Activity {

    @Bind(R.id.brand_list)
    ListView brand_list;
    @Bind(R.id.brand_sideBar)
    SideBar brand_sideBar;
    @Bind(R.id.back_linear)
    LinearLayout back_linear;
    @Bind(R.id.new_heard_title)
    TextView newHeardTitle;

    /**
     * Created with the activity, so it exists before onCreate hands it the views.
     */
    INewInsuranceBrand newInsuranceBrand = new NewInsuranceBrandImpl();

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, so analytics see each foreground session start and
        // end.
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
        // Must come after setContentView and before the bound fields are used on the lines that
        // follow.
        ButterKnife.bind(this);
        newHeardTitle.setText("保险公司");
        // The side bar is set up before getData receives it along with the list.
        newInsuranceBrand.setSideBar(this,brand_sideBar);
        newInsuranceBrand.getData(this,  brand_list, brand_sideBar,this);
    }

    @OnClick(R.id.back_linear)
    void setBack_linear(View view) {
        finish();
    }
}
