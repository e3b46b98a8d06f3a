/*
 * Shows the signed-in user's dealer verification screen. onCreate binds the views, shows a loading
 * dialog and starts two independent POST requests, each keyed by the stored user id. The
 * dealer-info response fills the name and area labels and is kept for the image viewer. The
 * profile response replaces the profile model and appends every cardealerList entry to four
 * parallel string lists. The click handlers read this shared state: the info label opens the
 * dealer images, and the two rows open a web page or the online manager only when the profile's
 * cardealer value is "1".
 */
package com.raltalia.antaueen.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.ProfileModel;
import com.raltalia.antaueen.model.httpdata.DealerInfoModel;
import com.raltalia.antaueen.ui.common.CarInfoImageActivity;
import com.raltalia.antaueen.ui.common.LoadingDialog.LoadingDialog;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.util.JsonToBean;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车商身份认证
 */
public class DealerInfoActivity extends AppCompatActivity {

    @BindView(R.id.img_arrow_back)
    ImageView imgArrowBack;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.txt_toolbar_menu)
    TextView txtToolbarMenu;
    @BindView(R.id.txt_dealer_name)
    TextView txtDealerName;
    @BindView(R.id.txt_dealer_location)
    TextView txtDealerLocation;
    @BindView(R.id.txt_dealer_info)
    TextView txtDealerInfo;
    /**
     * Both request callbacks dismiss this one dialog, on success and on failure, so it closes when
     * the first response arrives.
     */
    LoadingDialog loadingDialog;
    /**
     * Stays null until a dealer-info response with code 200 is parsed.
     */
    DealerInfoModel dealerInfoModel;
    /**
     * Starts as an empty profile so the click handlers can call its getters before the profile
     * request returns; reqProfile replaces it.
     */
    ProfileModel model = new ProfileModel();
    /**
     * Parallel lists: index i of each holds the cuser_id, pnum, pstatus and query_count of the
     * i-th cardealerList entry, because reqProfile appends to all four in the same loop step.
     */
    ArrayList<String> cuserIds;
    ArrayList<String> pnums;
    ArrayList<String> pstatuses;
    ArrayList<String> queryCounts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_info);
        // Binding must come before the requests and the setText below, because those use the bound
        // views.
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(DealerInfoActivity.this);
        loadingDialog.show();
        reqDealerInfo();
        txtToolbarTitle.setText("车商认证");
        // These lists must exist before reqProfile runs, because its callback appends to them.
        cuserIds = new ArrayList<>();
        pnums = new ArrayList<>();
        pstatuses = new ArrayList<>();
        queryCounts = new ArrayList<>();
        reqProfile();
    }

    @OnClick(R.id.img_arrow_back)
    public void arrowBackOnClick(View view){
        this.finish();
    }

    @OnClick(R.id.txt_dealer_info)
    public void dealerImgInfoOnClick(View view){
        // 展示全屏图片
        if (dealerInfoModel == null) {
            // Before a successful dealer-info response there are no image URLs, so the tap is
            // ignored.
            return;
        }
        Intent intent = new Intent(this, CarInfoImageActivity.class);
        // The viewer receives the dealer's image URL list and opens at index 0.
        intent.putStringArrayListExtra("imgURLList",(ArrayList<String>)dealerInfoModel.getData().getDealer_img());
        intent.putExtra("current_position",0);
        startActivity(intent);
    }

    @OnClick(R.id.rll_dealer_prior)
    public void dealerActivityOnClick(View view){
        if (model.getCardealer()!=null&&model.getCardealer().equals("1")) {
            Intent intent = new Intent();
            intent.setClass(this, WebActivity.class);
            intent.putExtra("url", "http://app.example/web/27");
            intent.putExtra("type", 3);
            startActivity(intent);
        }
    }

    private void reqDealerInfo(){
        VolleyUtil.post(Config.CAR_DEARLER_INFO).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other code leaves dealerInfoModel null and the labels unchanged.
                    if(jsonObject.getInt("code")==200){
                        Gson gson = new Gson();
                        dealerInfoModel = gson.fromJson(response,DealerInfoModel.class);
                        txtDealerName.setText(dealerInfoModel.getData().getDealer_name());
                        txtDealerLocation.setText(dealerInfoModel.getData().getDealer_area());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                loadingDialog.dismiss();
            }
        }).build().addParam("user_id", CommonConstant.getUserID(this)).start();
    }

    @OnClick(R.id.rll_dealer_account)
    public void dealerAccountOnClick(View view){
        Intent intent=new Intent();
        // Both a cardealer value of "1" and a non-empty avatar are required, and null is checked
        // before each value is used.
        if (model.getCardealer()!=null&&model.getAvatar()!=null&&!"".equals(model.getAvatar())&&model.getCardealer().equals("1")) {
            intent.putExtra("p1",model.getPstatus1());
            // p1, p2 and p3 carry pstatus1, pstatus and pstatus0 in that order.
            intent.putExtra("p2", model.getPstatus());
            intent.putExtra("p3",model.getPstatus0());
            intent.putExtra("imgUrl",model.getAvatar());
            intent.putExtra("phone",model.getPhone());
            intent.putExtra("phones",model.getPhone());
            intent.putExtra("car_dealer", model.getCardealer());
            // The lists are attached only when the profile listed at least one dealer. For
            // example, with two cardealerList entries, str1 to str4 each hold two values, aligned
            // by index.
            if (cuserIds.size()>0){
                intent.putStringArrayListExtra("str1",cuserIds);
                intent.putStringArrayListExtra("str2",pnums);
                intent.putStringArrayListExtra("str3",pstatuses);
                intent.putStringArrayListExtra("str4",queryCounts);
            }
            intent.setClass(this, OnLineManagerActivity.class);
            startActivity(intent);
        }
    }

    private void reqProfile() {
        RequestParams params=new RequestParams();
        params.put("user_id", CommonConstant.getUserID(this));
        HttpUtil.post(Config.ShowProfile, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                loadingDialog.dismiss();
                JSONObject jobj = null;
                try {
                    jobj = new JSONObject(new String(responseBody));
                    System.out.println("result_pic:"+new String(responseBody));
                    // When data is present, the whole profile is rebuilt from it and replaces the
                    // current model.
                    if(jobj.has("data")){
                        model = JsonToBean.jsonToBean(jobj.getString("data"),ProfileModel.class);
                    }
                    // If data or cardealerList is missing, this throws a JSONException, which the
                    // catch logs, and the lists keep their previous contents.
                    JSONArray array = jobj.getJSONObject("data").getJSONArray("cardealerList");
                    if (array.length() > 0){
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject object = array.getJSONObject(j);
                            // optString gives an empty string for a missing key, so the four lists
                            // keep equal lengths even when an entry lacks a field.
                            cuserIds.add(object.optString("cuser_id"));
                            pnums.add(object.optString("pnum"));
                            pstatuses.add(object.optString("pstatus"));
                            queryCounts.add(object.optString("query_count"));
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure only the dialog closes, and the model and lists keep their earlier
                // values.
                loadingDialog.dismiss();
            }
        });
    }
}
