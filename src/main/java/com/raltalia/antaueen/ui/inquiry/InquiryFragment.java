/*
 * Hosts a two-page pager, maintenance lookup at index 0 and insurance lookup at index 1, and owns
 * state both pages use: the recognition engines, the agreement text and the brand-selection flag,
 * the last two filled by background requests. It tracks the live maintenance page and routes
 * activity results and a clipboard VIN arriving by broadcast to it. Input saved by that page
 * arrives as event 604 and is handed to the next maintenance page created. Event 612 marks the
 * maintenance page as ready and triggers delivery of any VIN still pending.
 */
package com.raltalia.antaueen.ui.inquiry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.etop.VL.VLCardAPI;
import com.etop.vin.VINAPI;
import com.raltalia.antaueen.Presenter.impl.InquiryPresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.base.BaseFragment;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.inquiry.entity.InquiryRecordModel;
import com.raltalia.antaueen.ui.insurance.VinInsuranceFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des   : 查询页签：第 0 页维保快速查询(QuickInquiryFragment)，第 1 页车险查询(VinInsuranceFragment)。
 * 持有两页共用的 etop 识别引擎、查询协议和能否选品牌，把 Activity 结果转给维保页，
 * 缓存维保页的输入(604)并在重建时交还，剪切板 VIN 交给维保页。
 */
public class InquiryFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created once in onCreate and kept for the fragment's lifetime, so both pages use the same
     * engine instances.
     */
    public VINAPI vinApi;
    public VLCardAPI vlCardAPI;
    /**
     * False until reqBrandSwitch reads status 1; unchanged if that request fails or its body has
     * no numeric status.
     */
    public boolean isCanSelectBrand;
    /**
     * Null until reqInquiryInfo succeeds with status 1.
     */
    public String inquiryAgreement;

    private ViewPager vpInquiry;
    private TextView txtTabMaintenance, txtTabInsurance;
    /**
     * The selected page, kept outside the pager so a page chosen before the view exists, or before
     * a view rebuild, is applied in onCreateView.
     */
    private int currentPage;
    /**
     * Points to the maintenance page the pager currently holds; null until the pager creates or
     * restores it.
     */
    QuickInquiryFragment quickInquiryFragment;
    /**
     * Last input reported by the maintenance page through event 604, reapplied to the next
     * maintenance page getItem builds.
     */
    InquiryRecordModel recordModel;
    /**
     * Clipboard VIN not yet delivered; cleared by setCopyVin once handed to the maintenance page.
     */
    private String copyVin;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //识别引擎的授权和数据文件
        new InquiryPresenterImpl().copyDataBase(getActivity());
        vinApi = new VINAPI();
        vlCardAPI = new VLCardAPI();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment, not its view.
        getActivity().registerReceiver(copyVinReceiver, new IntentFilter(NewHomeActivity.ACTION_CM));
        // Both requests run once per fragment creation, not per view creation.
        reqInquiryInfo();
        reqBrandSwitch();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inquiry, container, false);
        txtTabMaintenance = (TextView) view.findViewById(R.id.txt_tab_maintenance);
        txtTabInsurance = (TextView) view.findViewById(R.id.txt_tab_insurance);
        txtTabMaintenance.setOnClickListener(this);
        txtTabInsurance.setOnClickListener(this);
        vpInquiry = (ViewPager) view.findViewById(R.id.vp_inquiry);
        vpInquiry.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment exists for the
                // position, so a fresh maintenance page is built and seeded with saved input here.
                if (position == 0) {
                    quickInquiryFragment = new QuickInquiryFragment();
                    if (recordModel != null) {
                        quickInquiryFragment.setRestoreViewData(recordModel);
                    }
                    return quickInquiryFragment;
                }
                return new VinInsuranceFragment();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // On recreation the pager returns a restored fragment without calling getItem, so
                // the reference is refreshed here to stay on the live instance.
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    quickInquiryFragment = (QuickInquiryFragment) item;
                }
                return item;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        vpInquiry.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                setTabs(position);
                //切换页面时隐藏车架号键盘
                EventBus.getDefault().post(new MessageEvent(503));
            }
        });
        // Without smooth scrolling, so the view opens directly on the page stored in currentPage.
        vpInquiry.setCurrentItem(currentPage, false);
        setTabs(currentPage);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(copyVinReceiver);
    }

    /**
     * 切换到 0 维保查询 / 1 车险查询（首页的 current_page）
     */
    public void setCurrentPage(int page) {
        currentPage = page;
        // Before onCreateView the pager is null; then only currentPage is stored, and onCreateView
        // applies it.
        if (vpInquiry != null) {
            vpInquiry.setCurrentItem(page, false);
            setTabs(page);
        }
    }

    /**
     * The selected tab gets a white background with red text and the other the inverse; for
     * position 1 the insurance tab is white on red and maintenance is red on white.
     */
    private void setTabs(int position) {
        txtTabMaintenance.setBackgroundColor(getResources().getColor(position == 0 ? R.color.white : R.color.main_red));
        txtTabMaintenance.setTextColor(getResources().getColor(position == 0 ? R.color.main_red : R.color.white));
        txtTabInsurance.setBackgroundColor(getResources().getColor(position == 1 ? R.color.white : R.color.main_red));
        txtTabInsurance.setTextColor(getResources().getColor(position == 1 ? R.color.main_red : R.color.white));
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the insurance tab selects page 0.
        setCurrentPage(v.getId() == R.id.txt_tab_insurance ? 1 : 0);
    }

    /**
     * 子页面用 getParentFragment().startActivityForResult 打开的页面(4 购买, 6 拍照, 7 品牌)结果转给维保页
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded whatever the request code; if the maintenance page does not exist
        // yet they are dropped.
        if (quickInquiryFragment != null) {
            quickInquiryFragment.onParentActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void receiveMessageEvent(MessageEvent event) {
        switch (event.getMessageType()) {
            case 604: //维保页销毁时的输入
                // Stored, not applied: getItem hands it to the next maintenance page it creates.
                recordModel = (InquiryRecordModel) event.getObj();
                break;
            case 612: //维保页已创建
                setCopyVin();
                break;
            default:
                break;
        }
    }

    /**
     * 首页识别到剪切板里的 VIN 后发来的广播
     */
    private BroadcastReceiver copyVinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The VIN is always stored first; if the maintenance page has no view yet, event 612
            // delivers it later.
            copyVin = intent.getStringExtra("messege");
            if (quickInquiryFragment != null && quickInquiryFragment.getView() != null) {
                setCopyVin();
            }
        }
    };

    private void setCopyVin() {
        // Delivers at most once: copyVin is cleared after handing it over, and nothing happens
        // while either value is null.
        if (copyVin != null && quickInquiryFragment != null) {
            // The saved homes preference, an empty string if absent, is passed along with the VIN.
            String homes = getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("homes", "");
            quickInquiryFragment.setInquiryVinCopy(copyVin, homes);
            quickInquiryFragment.setPageContent(copyVin);
            copyVin = null;
        }
    }

    /**
     * 维保查询协议：INFO 的 info 里的 inquiry_agreement
     */
    private void reqInquiryInfo() {
        VolleyUtil.post(Config.INFO).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == 1) {
                        // The info field is itself a JSON string and is parsed a second time; a
                        // missing info key throws and leaves inquiryAgreement unchanged.
                        inquiryAgreement = new JSONObject(jsonObject.getString("info")).optString("inquiry_agreement");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
            }
        }).build().start();
    }

    /**
     * 品牌开关：status 1 时可以手动选择品牌
     */
    private void reqBrandSwitch() {
        VolleyUtil.post("http://api.shop.example/Api/brand_switch").setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // getInt throws if status is missing or not numeric, and the catch then leaves
                    // the flag as it was.
                    isCanSelectBrand = new JSONObject(response).getInt("status") == 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
            }
        }).build().start();
    }
}
