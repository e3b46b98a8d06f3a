/*
 * Insurer picker: getData binds a ListView and SideBar to one list, downloads the insurers, sorts
 * them and sets the adapter. A tap turns the chosen row into an InsuranceCompanyModel result and
 * closes the activity. setSideBar adds a centred, initially hidden letter overlay to the activity
 * and hands it to the SideBar. The list stays empty until the response arrives, and every network
 * or parsing failure only shows a toast.
 */
package com.raltalia.antaueen.Presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.raltalia.antaueen.Presenter.INewInsuranceBrand;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.info.BrandInfo;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.model.InsuranceCompanyModel;
import com.raltalia.antaueen.ui.adapter.BrandAdapter;
import com.raltalia.antaueen.ui.common.ToastUtils;
import com.raltalia.antaueen.ui.insurance.NewInsuranceBrandActiviy;
import com.raltalia.antaueen.view.PinyinComparator;
import com.raltalia.antaueen.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保险公司 A–Z 列表：从服务器取保险公司（name、代码 m、首字母 initial），按首字母排好，
 * 右侧字母条定位；点选后把 InsuranceCompanyModel 作为 "Model" 返回给上一页。
 */
public class NewInsuranceBrandImpl implements INewInsuranceBrand {
    /**
     * Returns JSON with code, msg and a data array whose items carry name, m and initial.
     */
    private static final String COMPANY_LIST = "http://develop.carservice.example/insurance/companyList.php";

    @Override
    public void getData(final Context context, final ListView list, SideBar sideBar, final NewInsuranceBrandActiviy activity) {
        // Handed to the SideBar and captured by the click listener before any data exists;
        // onSuccess fills this same instance in place instead of replacing it.
        final List<BrandInfo> insurers = new ArrayList<>();
        sideBar.setListView(list, context, insurers);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions count ListView header views; with one header, position 3 maps to
                // insurers index 2.
                BrandInfo insurer = insurers.get(position - list.getHeaderViewsCount());
                InsuranceCompanyModel model = new InsuranceCompanyModel();
                model.setName(insurer.getBrand_name());
                model.setM(insurer.getBrand_code());
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("Model", model));
                activity.finish();
            }
        });
        HttpUtil.get(COMPANY_LIST, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject result = new JSONObject(new String(responseBody));
                    // A missing code reads as an empty string and so also takes this branch; the
                    // toast shows msg and the list stays empty.
                    if (!"0".equals(result.optString("code"))) {
                        ToastUtils.toastMsg(context, result.optString("msg"));
                        return;
                    }
                    // getJSONArray throws if data is missing or is not an array, which lands in
                    // the catch below with a generic error toast.
                    JSONArray data = result.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        BrandInfo insurer = new BrandInfo();
                        insurer.setBrand_name(item.optString("name"));
                        insurer.setBrand_code(item.optString("m"));
                        insurer.setLetter(item.optString("initial"));
                        insurers.add(insurer);
                    }
                    // Sorted after every row is added and before the adapter is set, so the click
                    // listener's indexes follow the sorted order.
                    Collections.sort(insurers, new PinyinComparator());
                    list.setAdapter(new BrandAdapter(activity, insurers));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.toastErrorHttp(context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.toastErrorHttp(context);
            }
        });
    }

    @Override
    public void setSideBar(Context context, SideBar sideBar) {
        // 选中字母的浮层，盖在页面中间
        TextView letter = (TextView) LayoutInflater.from(context).inflate(R.layout.list_position, null);
        // Starts invisible; the cast in the next statement requires context to be an Activity.
        letter.setVisibility(View.INVISIBLE);
        ((Activity) context).addContentView(letter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        sideBar.setTextView(letter);
    }
}
