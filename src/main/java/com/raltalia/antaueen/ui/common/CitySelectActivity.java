/*
 * Lets the user pick a city from a province list. onCreate reads the intent flags, wraps the
 * province list in a header adapter whose optional header holds recently picked cities, and asks
 * the presenter for the city list. When the 901 HTTP event arrives, recieveHttpMessage keeps the
 * full city list, derives the distinct provinces in first-seen order and refreshes the list.
 * Tapping a province fills the popup with that province's cities. A city tap in the popup or in
 * the history grid goes through cityClickListener, which may record it and then returns it through
 * returnCity.
 */
package com.raltalia.antaueen.ui.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltalia.antaueen.Presenter.CommonPresenter;
import com.raltalia.antaueen.Presenter.impl.CommonPresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.ui.base.BaseActivity;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.adapter.CityItemAdapter;
import com.raltalia.antaueen.ui.common.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.raltalia.antaueen.ui.common.adapter.HistoryHeaderBean;
import com.raltalia.antaueen.ui.common.adapter.MeituanAdapter;
import com.raltalia.antaueen.ui.common.adapter.ViewHolder;
import com.raltalia.antaueen.ui.common.entity.CityBean;
import com.raltalia.antaueen.ui.common.entity.ProvinceBean;
import com.raltalia.antaueen.ui.record.adapter.ItemClickListener;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择：省份列表（上方为历史选择），点省份弹出其城市，选中后以结果码 1 返回
 * "city_name"、"city_id"、"pro_name"；"can_select_all" 时点弹出层的省名选"全省"。
 * "is_save_city" 时记住最近选过的城市。
 */
public class CitySelectActivity extends BaseActivity implements ViewInter {
    /**
     * Cap on remembered cities. saveHistory trims to this after inserting at the front, so with 6
     * kept, a seventh pick drops the oldest one at index 6.
     */
    private static final int HISTORY_SIZE = 6;

    RecyclerView rlvProvinceList;
    /**
     * Dimmed overlay behind the popup. It is shown and hidden together with llyCityPop, and a tap
     * on it closes the popup.
     */
    View viewFirstBg;
    View llyCityPop;
    TextView txtPopProvince;
    RecyclerView rlvPopCityList;

    CommonPresenter mCommonPresenter;
    /**
     * Replaced by the data of each 901 event. showCityPop filters it by province name, so the
     * popup can only show cities from the latest response.
     */
    private List<CityBean.CityListBean> allCities = new ArrayList<>();
    /**
     * Final because the province adapter holds this same list. The event handler clears and
     * refills it in place rather than assigning a new list, so the adapter sees the new provinces.
     */
    private final List<ProvinceBean> provinces = new ArrayList<>();
    /**
     * Loaded once in onCreate and then mutated by saveHistory, which writes the whole list back to
     * preferences after each pick.
     */
    private List<CityBean.CityListBean> historyCities;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    boolean isSaveCity;
    boolean canSelectAll;

    /**
     * Shared by the popup city list and the history grid, so a pick from either one saves history
     * (when enabled) and returns the same three extras.
     */
    private final ItemClickListener cityClickListener = new ItemClickListener() {
        @Override
        public void itemShortClickListener(View v, int position, Object object) {
            CityBean.CityListBean city = (CityBean.CityListBean) object;
            if (isSaveCity) {
                saveHistory(city);
            }
            // The province comes from the city entry itself, so a pick from the history grid
            // carries its own province even when no popup is open.
            returnCity(city.getCity_name(), city.getCity_id(), city.getProv_name());
        }

        @Override
        public void itemLongClickListener(View v, int position, Object object) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        rlvProvinceList = (RecyclerView) findViewById(R.id.rlv_province_list);
        viewFirstBg = findViewById(R.id.view_first_bg);
        llyCityPop = findViewById(R.id.lly_city_pop);
        txtPopProvince = (TextView) findViewById(R.id.txt_pop_province);
        rlvPopCityList = (RecyclerView) findViewById(R.id.rlv_pop_city_list);
        String titleName = getIntent().getStringExtra("title_name");
        // A blank or missing title leaves the layout's default toolbar text.
        if (StringUtils.isNotBlank(titleName)) {
            ((TextView) findViewById(R.id.txt_toolbar_title)).setText(titleName);
        }
        // Both flags default to true when the caller does not pass them.
        isSaveCity = getIntent().getBooleanExtra("is_save_city", true);
        canSelectAll = getIntent().getBooleanExtra("can_select_all", true);
        findViewById(R.id.img_arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewFirstBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCityPop();
            }
        });

        rlvProvinceList.setLayoutManager(new LinearLayoutManager(this));
        rlvPopCityList.setLayoutManager(new LinearLayoutManager(this));
        // convert is overridden to attach the click listener on every bind, so a recycled row
        // always opens the popup for the province it currently shows.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(new MeituanAdapter(this, R.layout.item_city_select, provinces) {
            @Override
            public void convert(ViewHolder holder, final ProvinceBean provinceBean) {
                super.convert(holder, provinceBean);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCityPop(provinceBean.getProvinceName());
                    }
                });
            }
        }) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                HistoryHeaderBean historyHeaderBean = (HistoryHeaderBean) o;
                holder.setText(R.id.txt_header_title, historyHeaderBean.getSuspensionTag());
                holder.getView(R.id.txt_header_title).setVisibility(View.VISIBLE);
                RecyclerView rlvHistory = holder.getView(R.id.rlv_hot_city);
                rlvHistory.setLayoutManager(new GridLayoutManager(CitySelectActivity.this, 3));
                CityItemAdapter historyAdapter = new CityItemAdapter(CitySelectActivity.this, historyHeaderBean.getHistoryCityList());
                historyAdapter.setItemClickListener(cityClickListener);
                rlvHistory.setAdapter(historyAdapter);
            }
        };
        // History is read even when saving is off, but the header is only registered when saving
        // is on and at least one city is stored. With an empty history there is no header and the
        // list starts with provinces.
        historyCities = readHistory();
        if (isSaveCity && !historyCities.isEmpty()) {
            mHeaderAdapter.setHeaderView(0, R.layout.header_city_list, new HistoryHeaderBean(historyCities, "历史选择"));
        }
        rlvProvinceList.setAdapter(mHeaderAdapter);

        mCommonPresenter = new CommonPresenterImpl(this);
        // The answer arrives later as an HttpEvent handled by recieveHttpMessage.
        mCommonPresenter.reqCitySelectList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCommonPresenter.onDestory();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    /** 901：城市列表，省份按出现的顺序 */
    @Subscribe
    public void recieveHttpMessage(HttpEvent httpEvent) {
        // Events with any other flag are ignored here.
        if (httpEvent.getHttpFlag() == 901) {
            allCities = ((CityBean) httpEvent.getObj()).getData();
            provinces.clear();
            // Provinces are deduplicated with a linear contains check that keeps first appearance
            // order. Cities from provinces A, B, A give the province list A, B.
            List<String> names = new ArrayList<>();
            for (CityBean.CityListBean city : allCities) {
                if (!names.contains(city.getProv_name())) {
                    names.add(city.getProv_name());
                    provinces.add(new ProvinceBean(city.getProv_name()));
                }
            }
            mHeaderAdapter.notifyDataSetChanged();
        }
    }

    private void showCityPop(final String provinceName) {
        // The popup is rebuilt on each open. It gets the cities whose province name matches
        // exactly, in list order, through a new adapter.
        List<CityBean.CityListBean> cities = new ArrayList<>();
        for (CityBean.CityListBean city : allCities) {
            if (provinceName.equals(city.getProv_name())) {
                cities.add(city);
            }
        }
        txtPopProvince.setText(canSelectAll ? provinceName + "（全省）" : provinceName);
        // When whole-province selection is allowed, tapping the header returns "全省" with an empty
        // city id and the province name.
        if (canSelectAll) {
            txtPopProvince.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnCity("全省", "", provinceName);
                }
            });
        }
        CityItemAdapter cityItemAdapter = new CityItemAdapter(this, cities);
        cityItemAdapter.setItemClickListener(cityClickListener);
        rlvPopCityList.setAdapter(cityItemAdapter);
        llyCityPop.setVisibility(View.VISIBLE);
        viewFirstBg.setVisibility(View.VISIBLE);
    }

    private void hideCityPop() {
        llyCityPop.setVisibility(View.GONE);
        viewFirstBg.setVisibility(View.GONE);
    }

    private void returnCity(String cityName, String cityId, String provinceName) {
        // Sets result code 1 with all three extras and then closes the screen. Callers read
        // city_name, city_id and pro_name.
        Intent intent = new Intent();
        intent.putExtra("city_name", cityName);
        intent.putExtra("city_id", cityId);
        intent.putExtra("pro_name", provinceName);
        setResult(1, intent);
        finish();
    }

    private List<CityBean.CityListBean> readHistory() {
        // History is kept as a JSON array under "cities" in the "city_history" file. A missing
        // entry or a JSON null yields a new empty list, so saveHistory can always add to it.
        String json = getSharedPreferences("city_history", MODE_PRIVATE).getString("cities", null);
        List<CityBean.CityListBean> history = json == null ? null
                : new Gson().<List<CityBean.CityListBean>>fromJson(json, new TypeToken<List<CityBean.CityListBean>>() {
        }.getType());
        return history != null ? history : new ArrayList<CityBean.CityListBean>();
    }

    /** 最近选过的放最前，同一城市只留一个 */
    private void saveHistory(CityBean.CityListBean city) {
        // Walks backwards so that removals don't shift indices still to be checked. Matching is by
        // city id, so picking a stored city moves it to the front: [B, C, A] plus A becomes [A, B,
        // C].
        for (int i = historyCities.size() - 1; i >= 0; i--) {
            if (StringUtils.equals(historyCities.get(i).getCity_id(), city.getCity_id())) {
                historyCities.remove(i);
            }
        }
        historyCities.add(0, city);
        // At most one entry over the cap can exist here, because each pick adds one entry and then
        // trims.
        if (historyCities.size() > HISTORY_SIZE) {
            historyCities.remove(HISTORY_SIZE);
        }
        SharedPreferences.Editor editor = getSharedPreferences("city_history", MODE_PRIVATE).edit();
        // apply writes asynchronously. The in-memory list is already updated, so later picks on
        // this screen see it.
        editor.putString("cities", new Gson().toJson(historyCities)).apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open popup and consumes the key. Only when the popup is hidden does
        // the default handling finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && llyCityPop.getVisibility() == View.VISIBLE) {
            hideCityPop();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
