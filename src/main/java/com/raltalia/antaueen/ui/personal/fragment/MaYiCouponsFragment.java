/*
 * Shows the user's ant coupons in two lists, unused and used. onCreateView binds both list views
 * and sends one request with the user id. The reply is parsed once and split into two adapters.
 * Each list gets its own vertical layout manager and divider when the reply arrives, not when the
 * view is created. There is no paging, and a failed request is ignored.
 */
package com.raltalia.antaueen.ui.personal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.AntCouponsModel;
import com.raltalia.antaueen.ui.personal.adapter.MayiCouponsAdapter;
import com.raltalia.antaueen.ui.view.ItemDivider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蚂蚁券
 */
public class MaYiCouponsFragment extends Fragment {


    @BindView(R.id.rlv_coupons_userd)
    RecyclerView rlvCouponsUserd;
    @BindView(R.id.rlv_coupons_unuserd)
    RecyclerView rlvCouponsUnuserd;
    View pageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to happen before the request so the callback can reach both lists.
        pageView = inflater.inflate(R.layout.fragment_mayi_coupons, null);
        ButterKnife.bind(this, pageView);
        reqMayiCouponData();//请求蚂蚁券数据
        return pageView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void reqMayiCouponData() {
        VolleyUtil.post(Config.MY_WALLRT_COUPON).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                // The screen was left before the reply came.
                if (getContext() == null) {
                    return;
                }
                try {
                    // A body that is not JSON throws here and is only logged. The JSONObject
                    // serves just as that check before Gson parses the same text.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        AntCouponsModel couponsModel = gson.fromJson(response, AntCouponsModel.class);
                        // The unused and used lists feed separate adapters. Both get the
                        // fragment's context, which the check above has shown is non-null.
                        MayiCouponsAdapter unUsedAdapter = new MayiCouponsAdapter(couponsModel.getUnused(), getContext());
                        MayiCouponsAdapter usedAdapter = new MayiCouponsAdapter(couponsModel.getUsed(), getContext());
                        // Layout managers are set inside the callback, so neither list has one
                        // until a reply arrives.
                        rlvCouponsUnuserd.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        rlvCouponsUserd.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        rlvCouponsUnuserd.setAdapter(unUsedAdapter);
                        rlvCouponsUserd.setAdapter(usedAdapter);
                        // The divider colour comes from line_color_normal. getResources needs the
                        // fragment to be attached, as the getContext check above indicates.
                        rlvCouponsUnuserd.addItemDecoration(new ItemDivider(0, 0, getResources().getColor(R.color.line_color_normal)));
                        rlvCouponsUserd.addItemDecoration(new ItemDivider(0, 0, getResources().getColor(R.color.line_color_normal)));


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failure shows no message and is not retried; both lists stay empty.
            @Override
            public void onFaild(VolleyError error) {

            }
        }).build().addParam("user_id", CommonConstant.getUserID(getContext())).start();
    }
}
