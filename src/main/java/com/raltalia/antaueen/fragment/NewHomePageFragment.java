/*
 * Shows the home page: a scrolling banner loaded from the server with a locally saved fallback,
 * and a row of feature entries. onCreateView inflates the layout once, keeps it in a field, binds
 * views and requests banner data. On success each banner entry is saved to the "userinfo"
 * preferences under indexed keys; on failure those keys are read back to rebuild the banner. Each
 * feature click logs an analytics event and, if the user is logged in, opens a screen or sends a
 * broadcast. setDate posts the user id, fills four parallel lists and opens one of two screens
 * from the reply.
 */
package com.raltalia.antaueen.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.HttpUtil;
import com.raltalia.antaueen.Model.BannerImagesModel;
import com.raltalia.antaueen.Model.ProfileModel;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.activity.BaoXianActivity;
import com.raltalia.antaueen.activity.CarCertificationActivity;
import com.raltalia.antaueen.activity.ChongActivity;
import com.raltalia.antaueen.activity.OnLineManagerActivity;
import com.raltalia.antaueen.activity.ReleaseCarActivity;
import com.raltalia.antaueen.activity.SelectPeccancyActivity;
import com.raltalia.antaueen.activity.ServerPushActivity;
import com.raltalia.antaueen.activity.WebActivity;
import com.raltalia.antaueen.entity.SimpleImageBanner;
import com.raltalia.antaueen.ui.evaluation.EvaluationActivity;
import com.raltalia.antaueen.util.Config;
import com.raltalia.antaueen.util.DataProvider;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.raltalia.antaueen.util.JsonToBean;
import com.raltalia.antaueen.util.Utility;
import com.raltalia.antaueen.util.ViewFindUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*新首页*/
public class NewHomePageFragment extends Fragment {

    /**
     * Kept across calls to onCreateView so the same inflated view is reused instead of inflated
     * again.
     */
    private View view;
    /**
     * Banner models in response order; while saving preferences, entry i is read back with
     * list.get(i).
     */
    private List<BannerImagesModel> list = new ArrayList<BannerImagesModel>();
    @Bind(R.id.select_releaseCar)
    LinearLayout select_release;
    @Bind(R.id.select_car_share)
    LinearLayout select_car_share;  /*共享车辆点击*/
    TextView tv_code; 
    TextView tv_active;
    @Bind(R.id.select_evaluation)    /*车辆评估*/
    LinearLayout select_evaluation;
    @Bind(R.id.select_peccancy)   /*违章查询*/
    LinearLayout select_peccancy;
    @Bind(R.id.fragment_insurance)   /*保险*/
    LinearLayout fragment_insurance;
    @Bind(R.id.select_maintenance_linear)   /*维保*/
    LinearLayout select_maintenance_linear;
    @Bind(R.id.tv_messege)   /*消息*/
    TextView tv_messege;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be read before the next lines assign view, since it records whether this call did
        // the inflating.
        boolean freshView = view == null;
        if (view == null) {
            // With a null root the view is not attached to anything, so it can later be added to a
            // container and kept for reuse.
            view = inflater.inflate(R.layout.fragment_new_homepage, null);
        }
        // The four lists are recreated on every call and filled by setDate.
        userIdList = new ArrayList<>();
        pnumList = new ArrayList<>();
        pstatusList = new ArrayList<>();
        queryCountList = new ArrayList<>();
        /**
         * 存值
         */
        preferences = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        editor = preferences.edit();
        ViewGroup parent = (ViewGroup) view.getParent();
        //缓存的view需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误。
        if (parent != null) {
            // A reused view still attached to an old parent is removed so it can be returned
            // again; binding and the banner request are skipped in this branch.
            parent.removeView(view);
        } else {
            // Binding and the banner request happen only when the view has no parent.
            ButterKnife.bind(this, view);
            /*获取缓存Application 值*/
            ExampleApplication.getInstance();
            // ExampleApplication.types is static, so the banner request is sent at most once per
            // process, except that a newly inflated view always requests it.
            if (ExampleApplication.types == 0 || freshView) {
                sib_simple_usage();
                ExampleApplication.getInstance();
                ExampleApplication.types = 1;
            }
        }
        return view;
    }



    /**
     * Banner link urls, replaced by each success or fallback and passed to DataProvider.getList to
     * build the banner.
     */
    String[] listUrl;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;


    /**
     * Action string that broad_receiver compares against before acting.
     */
    public static final String code = "mayi.code";

    /**
     * Parallel lists: index i of each list comes from the i-th entry of cardealerList.
     */
    ArrayList<String> userIdList;
    ArrayList<String> pnumList;
    ArrayList<String> pstatusList;
    ArrayList<String> queryCountList;


    /*
    * 在线管车
    *
    * */
    ProfileModel model = new ProfileModel();

    /**
     * Posts the current user id to the profile endpoint, parses the profile into model, and opens
     * the online management screen for a dealer with an avatar or the certification screen when
     * cardealer is not "1".
     */
    private void setDate() {
        /*发送当前用户id标识获取所需数据*/
        final RequestParams params = new RequestParams();
        params.put("user_id", IsLoginUtils.userId(getActivity()));
        HttpUtil.post(Config.ShowProfile, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded with the platform default charset.
                    JSONObject object = new JSONObject(new String(responseBody));

                    System.out.println("result_pic:" + new String(responseBody));
                    if (object.has("data")) {
                        /*用户信息*/
                        model = JsonToBean.jsonToBean(object.getString("data"), ProfileModel.class);

                        // True whenever the text cardealerList occurs anywhere in the serialized
                        // data object.
                        if (object.getJSONObject("data").toString().indexOf("cardealerList") != -1) {

                            // Clearing keeps a repeat call from appending to the previous reply's
                            // entries; checking one list is enough because all four are filled
                            // together.
                            if (userIdList.size() > 0) {
                                userIdList.clear();
                                pnumList.clear();
                                pstatusList.clear();
                                queryCountList.clear();
                            }
                            JSONArray jsonArray = object.getJSONObject("data").getJSONArray("cardealerList");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // optString returns an empty string for a missing field, so
                                    // one missing field still adds an entry and the four lists
                                    // stay the same length.
                                    userIdList.add(jsonObject.optString("cuser_id"));
                                    pnumList.add(jsonObject.optString("pnum"));
                                    pstatusList.add(jsonObject.optString("pstatus"));
                                    queryCountList.add(jsonObject.optString("query_count"));
                                }
                            }
                        }

                        // When cardealer is "1" but the model check below fails, for example an
                        // empty avatar, no screen is opened.
                        if ("1".equals(object.getJSONObject("data").optString("cardealer"))) {

                            if (model.getCardealer() != null && model.getAvatar() != null && !"".equals(model.getAvatar()) && model.getCardealer().equals("1")) {

                                Intent intent = new Intent(getActivity(), OnLineManagerActivity.class);
                                intent.putExtra("p1", model.getPstatus1());
                                intent.putExtra("p2", model.getPstatus());
                                intent.putExtra("p3", model.getPstatus0());
                                intent.putExtra("imgUrl", model.getAvatar());
                                // Keeps the first three and the last digits from index 7; for
                                // example "13812345678" becomes "138****5678".
                                intent.putExtra("phone", model.getPhone().substring(0, 3) + "****" + model.getPhone().substring(7, model.getPhone().length()));
                                intent.putExtra("phones", model.getPhone());
                           /*直接传字符串数组*/
                                if (userIdList.size() > 0) {
                                    intent.putStringArrayListExtra("str1", userIdList);
                                    intent.putStringArrayListExtra("str2", pnumList);
                                    intent.putStringArrayListExtra("str3", pstatusList);
                                    intent.putStringArrayListExtra("str4", queryCountList);
                                }
                                startActivity(intent);

                            }
                        } else {
                            Intent intent = new Intent(getActivity(), CarCertificationActivity.class);
                            startActivity(intent);
                        }
                    }

                } catch (JSONException e) {
                    // A JSON error only prints the trace, so no screen is opened.
                    e.printStackTrace();

                }
            }

            // Failures are ignored; no screen opens and nothing is shown.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /*
    *
    * 首页展示图片
    *
    * */

    private void sib_simple_usage() {

        final RequestParams params = new RequestParams();
        params.put("version", "2.7");
        HttpUtil.post(Config.BannerImage, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    System.out.println("result:" + new String(responseBody));
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // The banner field is read as a string and parsed as an array; a missing field
                    // throws JSONException and skips the banner setup below.
                    final JSONArray jsonArray = new JSONArray(jsonObject.getString("banner"));
                    // Sized to this reply, so index i matches the i-th array entry.
                    listUrl = new String[jsonArray.length()];

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);


                        list.add(JsonToBean.jsonToBean(object.toString(), BannerImagesModel.class));
                        listUrl[i] = object.getString("url");
                        // Writes url0, title0, url_pic0, type0 and so on, the same keys the
                        // failure handler reads back.
                        editor.putString("url" + i, listUrl[i]);
                        editor.putString("title" + i, list.get(i).getTitle());
                        editor.putString("url_pic" + i, list.get(i).getPicUrl());
                        editor.putString("type" + i, list.get(i).getType());

                    }

                    // commit writes synchronously, so the saved entries are in place before any
                    // later failure reads them.
                    editor.commit();
                    ExampleApplication.getInstance();
                    ExampleApplication.codes = 0;

                    // The banner is looked up in the kept view, not found through the activity.
                    SimpleImageBanner sib = ViewFindUtils.find(view, R.id.sib_simple_usage);
                    sib.setSource(DataProvider.getList(listUrl, null)).startScroll();
                    // Clicks use the jsonArray captured from this reply, so position n opens the
                    // n-th entry as received.
                    sib.setOnItemClickL(new BaseBanner.OnItemClickL() {
                        @Override
                        public void onItemClick(int position) {

                            JSONObject currObject;
                            try {
                                currObject = jsonArray.getJSONObject(position);
                                // Utility.setType gets the entry's type, picUrl and title together
                                // with the preferences.
                                Utility.setType(currObject.optString("type"), getActivity(), currObject.optString("picUrl"), currObject.optString("title"), preferences);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The saved set is used only if at least url0 is non-empty.
                if (preferences.getString("url0", "") != null && !preferences.getString("url0", "").equals("")) {

                    // Cached entries are shown in order up to the first missing url.
                    int count = 0;
                    // Counts consecutive keys from url0; with url0 and url1 saved and url2 empty,
                    // count ends at 2.
                    while (!preferences.getString("url" + count, "").equals("")) {
                        count++;
                    }
                    listUrl = new String[count];
                    for (int i = 0; i < count; i++) {
                        listUrl[i] = preferences.getString("url" + i, "");
                    }
                    ExampleApplication.getInstance();
                    ExampleApplication.codes = 0;

                    SimpleImageBanner sib = ViewFindUtils.find(view, R.id.sib_simple_usage);
                    sib.setSource(DataProvider.getList(listUrl, null)).startScroll();
                    sib.setOnItemClickL(new BaseBanner.OnItemClickL() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent;
                            // Type "1" opens ChongActivity, any other non-empty type opens
                            // WebActivity, and an empty type opens nothing.
                            if (preferences.getString("type" + position, "") != null && !preferences.getString("type" + position, "").equals("")) {
                                if (preferences.getString("type" + position, "").equals("1")) {
                                    intent = new Intent(getActivity(), ChongActivity.class);

                                } else {
                                    intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("type", 1);
                                    intent.putExtra("title", preferences.getString("title" + position, ""));
                                    // The url extra is the saved picture url under url_pic, not
                                    // the saved url key.
                                    intent.putExtra("url", preferences.getString("url_pic" + position, ""));
                                }
                                getActivity().startActivity(intent);
                            }

                        }
                    });

                } else {
                    // With nothing saved, the banner gets whatever listUrl holds from an earlier
                    // load.
                    ExampleApplication.getInstance();
                    ExampleApplication.codes = 0;
                    SimpleImageBanner sib = ViewFindUtils.find(view, R.id.sib_simple_usage);
                    sib.setSource(DataProvider.getList(listUrl, null)).startScroll();
                }

            }
        });

    }

    /* 车辆估值*/

    @OnClick(R.id.select_evaluation)
    void select_evaluation(View view) {
        // The event is logged before the login check, so it counts clicks by users who are not
        // logged in too.
        MobclickAgent.onEvent(getContext(), "MODEL_VALUATION");
        if (IsLoginUtils.isLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), EvaluationActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /*二手车交易*/
    @OnClick(R.id.select_car_share)
    void select_carShare(View view) {
        MobclickAgent.onEvent(getContext(), "MODEL_CAR_SOURCE");
        if (IsLoginUtils.isLogin(getActivity())) {
            // Instead of opening a screen, this sends a broadcast for a receiver registered for
            // this action.
            Intent intent = new Intent("com.raltalia.antauenn_sharecar");
            getActivity().sendBroadcast(intent);
        }

    }

    /*车辆发布*/
    @OnClick(R.id.select_releaseCar)
    void select_releaseCar(View view) {
        MobclickAgent.onEvent(getContext(), "MODEL_CAR_RELEASE");
        if (IsLoginUtils.isLogin(getActivity())) {
            Intent intent = new Intent(getContext(), ReleaseCarActivity.class);
            getContext().startActivity(intent);
        }

    }

    /**
     * 违章查询
     *
     */
    @OnClick(R.id.select_peccancy)
    void select_peccancy(View view) {
        MobclickAgent.onEvent(getContext(), "MODEL_WEIZHANG");
        if (IsLoginUtils.isLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), SelectPeccancyActivity.class);
            getActivity().startActivity(intent);
        }
    }


    /*车辆维保*/
    @OnClick(R.id.select_maintenance_linear)
    void select_maintenance_linear(View view) {
        MobclickAgent.onEvent(getContext(), "MODEL_WEIBAO");
        if (IsLoginUtils.isLogin(getActivity())) {
            // Like the car share entry, this sends a broadcast rather than starting an activity.
            Intent intent = new Intent("com.raltalia.antaueen_maintenance");
            getActivity().sendBroadcast(intent);
        }

    }

    /**
     * Static, so setType on any instance changes the value seen by all instances; distinct from
     * ExampleApplication.types.
     */
    public static int types;

    public void setType(int type) {
        types = type;
    }

    /*车辆保险*/
    @OnClick(R.id.fragment_insurance)
    void fragment_insurance(View view) {
        MobclickAgent.onEvent(getContext(), "MODEL_INSURANCE");

        if (IsLoginUtils.isLogin(getActivity())) {
            startActivity(new Intent(getActivity(), BaoXianActivity.class));
        }
    }
    /*消息*/

    @OnClick(R.id.tv_messege)
    void toMessageActivity(View view) {
        // Unlike the other entries, this opens its screen without an analytics event or login
        // check.
        startActivity(new Intent(getContext(), ServerPushActivity.class));
    }

    private BroadcastReceiver broad_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The count is printed before the action is checked, for any broadcast this receiver
            // gets.
            System.out.println("result:" + intent.getIntExtra("count", 0));
            if (code.equals(intent.getAction())) {
                // A count above zero shows the badge; zero or a missing extra hides it.
                if (intent.getIntExtra("count", 0) > 0) {
                    tv_code.setVisibility(View.VISIBLE);
                } else {
                    tv_code.setVisibility(View.GONE);
                }
            }
        }
    };


}
