/*
 * Shows one user's records as two swipeable fragment pages under a tab indicator, with a masked
 * phone number as the toolbar title. onCreate binds the views, has the presenter attach the
 * indicator to the pager using tab labels from a string array, reads the intent extras and sets
 * the title. The pages come later: onResume posts a delayed task that builds both fragments and
 * the pager adapter.
 */
package com.raltalia.antaueen.ui.personal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltalia.antaueen.Presenter.RecordPresenter;
import com.raltalia.antaueen.Presenter.impl.RecordPresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.base.BasePagerAdapter;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.view.TabIndicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

public class PersonalRecordActivity extends AppCompatActivity implements ViewInter {
    String childUserID;
    String cUserPhone;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.mi_record_tab)
    MagicIndicator miRecordTab;
    @BindView(R.id.vp_record_pager)
    ViewPager vpRecordPager;

    RecordPresenter mRecordPresenter;
    PersonalMaintenanceFragment maintenanceRecordFragment;
    PersonalInsuranceFragment insuranceRecordFragment;
    BasePagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_record);
        ButterKnife.bind(this);
        mRecordPresenter = new RecordPresenterImpl(this);
        //创建tab指示器
        String[] strings = getResources().getStringArray(R.array.record_model);
        mRecordPresenter.createViewPagerIndicator(vpRecordPager, miRecordTab, strings);
        // This id is passed on to both fragments as their "cuser_id" argument; the "name" extra
        // below is the phone number used for the title.
        childUserID = getIntent().getStringExtra("cuser_id");
        cUserPhone = getIntent().getStringExtra("name");
        initTitleView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both fragments stay null only until LOAD_DATA has run, so returning to the activity
        // later does not rebuild the pages.
        if (maintenanceRecordFragment == null && insuranceRecordFragment == null) {
            new Handler().postDelayed(LOAD_DATA, 100);
        }
    }

    private Runnable LOAD_DATA = new Runnable() {
        @Override
        public void run() {
            initModelView();
        }
    };

    /**
     * Lets the ViewInter side get a Context; the activity itself is returned.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    private void initTitleView() {
        // Keeps the first three and everything from index 7 and puts four asterisks in between, so
        // an 11-character number becomes its chars 0–2, "****", then chars 7–10. The extra must be
        // non-null and at least 7 characters long.
        txtToolbarTitle.setText(cUserPhone.substring(0, 3) + "****" + cUserPhone.substring(7, cUserPhone.length()));
    }

    @OnClick(R.id.img_arrow_back)
    public void arrowBackOnClick(View view) {
        finish();
    }

    private void initModelView() {
        List<Fragment> fragments = new ArrayList<>();
        maintenanceRecordFragment = new PersonalMaintenanceFragment();
        insuranceRecordFragment = new PersonalInsuranceFragment();
        Bundle bundle = new Bundle();
        // A single Bundle is given to both fragments as their arguments.
        bundle.putString("cuser_id", childUserID);
        maintenanceRecordFragment.setArguments(bundle);
        insuranceRecordFragment.setArguments(bundle);
        fragments.add(maintenanceRecordFragment);
        fragments.add(insuranceRecordFragment);
        // Page order follows list order: the maintenance fragment is page 0 and the insurance
        // fragment is page 1.
        adapter = new BasePagerAdapter(getSupportFragmentManager(), fragments);
        vpRecordPager.setAdapter(adapter);
    }
}
