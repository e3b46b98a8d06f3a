/*
 * Hosts a two-page ViewPager of maintenance and insurance record fragments under a tab indicator
 * built by RecordPresenterImpl. onCreateView inflates and binds only while recordView is null,
 * then returns the same view on later calls. When there is saved state, it also rebuilds the
 * indicator and pager adapter. initModelView prefers child fragments the child FragmentManager
 * already holds over the two fields. setcurrpage either moves the pager at once or records a
 * pending page in startItem for initModelView to apply. onHiddenChanged starts or stops the
 * maintenance fragment's timing as the fragment is shown or hidden.
 */
package com.raltalia.antaueen.ui.record;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltalia.antaueen.Presenter.RecordPresenter;
import com.raltalia.antaueen.Presenter.impl.RecordPresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.base.BaseFragment;
import com.raltalia.antaueen.ui.base.BasePagerAdapter;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.view.TabIndicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

public class NewRecordFragment extends BaseFragment implements ViewInter {
    @BindView(R.id.mi_record_tab)
    MagicIndicator miRecordTab;
    @BindView(R.id.vp_record_pager)
    ViewPager vpRecordPager;

    BasePagerAdapter adapter;
    MaintenanceRecordFragment maintenanceRecordFragment;
    InsuranceRecordFragment insuranceRecordFragment;
    RecordPresenter mRecordPresenter;
    View recordView;
    ArrayList<Fragment> fragmentList;
    /**
     * 0 means no pending page. setcurrpage can only change it to 1.
     */
    int startItem = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is kept across calls, so later calls return it without binding again.
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        if (recordView == null) {
            recordView = inflater.inflate(R.layout.fragment_new_record, container, false);
            ButterKnife.bind(this, recordView);
            mRecordPresenter = new RecordPresenterImpl(this);
            String[] tabTitles = getResources().getStringArray(R.array.record_model);
            mRecordPresenter.createViewPagerIndicator(vpRecordPager, miRecordTab, tabTitles);
            maintenanceRecordFragment = new MaintenanceRecordFragment();
            insuranceRecordFragment = new InsuranceRecordFragment();
            initModelView();
        }

        // With saved state this block runs as well as the one above. On a fresh instance the
        // indicator and adapter are therefore built twice.
        if (savedInstanceState != null) {
            String[] tabTitles = getResources().getStringArray(R.array.record_model);
            mRecordPresenter.createViewPagerIndicator(vpRecordPager, miRecordTab, tabTitles);
            if (maintenanceRecordFragment == null && insuranceRecordFragment == null) {
                maintenanceRecordFragment = new MaintenanceRecordFragment();
                insuranceRecordFragment = new InsuranceRecordFragment();
            }
            initModelView();
        }
        return recordView;
    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    private void initModelView() {
        // A non-empty list means child fragments were restored; reusing them avoids stacking new
        // copies beside them.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        fragmentList = new ArrayList<>();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                fragmentList.add(fragment);
            }
        } else {
            // Order sets the page index: maintenance is page 0 and insurance is page 1, matching
            // the tab titles.
            fragmentList.add(maintenanceRecordFragment);
            fragmentList.add(insuranceRecordFragment);
        }

        adapter = new BasePagerAdapter(getChildFragmentManager(), fragmentList);
        vpRecordPager.setAdapter(adapter);
        // For example, setcurrpage(1) called before the pager exists leaves startItem at 1, so
        // this opens on the insurance page.
        if (startItem != 0) {
            vpRecordPager.setCurrentItem(startItem);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isHidden()) { //若为true表示隐藏，false 表示显示
            maintenanceRecordFragment.stopTiming();
        } else {
            maintenanceRecordFragment.startTiming();
        }
    }

    /**
     * 设置当前页
     *
     * @param index
     */
    public void setcurrpage(int index) {
        // Index 0 or 1 with a pager scrolls to that page smoothly. Every other case, including
        // index 0 before the pager exists or any index above 1, only stores page 1 in startItem.
        if (index <= 1 && vpRecordPager != null) {
            vpRecordPager.setCurrentItem(index, true);
        } else {
            startItem = 1;
        }
    }
}
