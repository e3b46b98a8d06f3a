/*
 * Shows a home page with a scrolling banner fetched from the server and a row of entries that open
 * other screens. onCreateView inflates the layout once and reuses it, binds the views through
 * ButterKnife and requests the banner data. The success handler caches each banner item in the
 * "userinfo" preferences under indexed keys, and the failure handler rebuilds the banner from that
 * cache. Most entry taps log an analytics event, check login, then start an activity or send a
 * broadcast. setDate posts the user id for profile data and routes to one of two activities by its
 * cardealer value.
 */
package com.raltalia.antaueen.ui.home;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.model.BannerImagesModel;
import com.raltalia.antaueen.model.ProfileModel;
import com.raltalia.antaueen.ui.common.ChongActivity;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.evaluation.EvaluationActivity;
import com.raltalia.antaueen.ui.personal.CarCertificationActivity;
import com.raltalia.antaueen.ui.personal.OnLineManagerActivity;
import com.raltalia.antaueen.ui.release_car.ReleaseCarActivity;
import com.raltalia.antaueen.ui.traffic_violation.SelectPeccancyActivity;
import com.raltalia.antaueen.ui.view.SimpleImageBanner;
import com.raltalia.antaueen.ui.view.flyco.banner.widget.Banner.base.BaseBanner;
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

/**
 * 首页的Fragment
 */

public class NewHomePageFragment extends Fragment {
    /**
     * Action string the badge receiver below compares against.
     */
    public static final String code = "mayi.code";//计数广播的Action
    public static int types;//判断跳转的界面
    @BindView(R.id.select_car_share)
    LinearLayout select_car_share;//租车
    @BindView(R.id.select_evaluation)
    LinearLayout select_evaluation;//模型估值
    @BindView(R.id.select_releaseCar)
    LinearLayout select_release;//发布车源
    @BindView(R.id.select_peccancy)
    LinearLayout select_peccancy;//违章查询
    @BindView(R.id.fragment_insurance)
    LinearLayout fragment_insurance;//车险
    @BindView(R.id.select_maintenance_linear)
    LinearLayout select_maintenance_linear;//车保养
    @BindView(R.id.tv_messege)
    TextView tv_messege;//消息
    TextView tv_active;//活动
    TextView tv_code;//角标
    private List<BannerImagesModel> list = new ArrayList<>();//广告数据
    String[] listUrl;//广告图片的地址
    private View view;
    ProfileModel model = new ProfileModel();
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Four parallel lists: the i-th entry of each comes from the same cardealerList element, so
     * they are cleared and filled together to stay aligned.
     */
    ArrayList<String> cuserIds;
    ArrayList<String> pnums;
    ArrayList<String> pstatuses;
    ArrayList<String> queryCounts;

    //根据计数显示或隐藏角标
    private BroadcastReceiver broad_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("result:" + intent.getIntExtra("count", 0));
            // A missing count extra reads as 0 and hides the badge; intents with any other action
            // leave the badge alone.
            if (code.equals(intent.getAction())) {
                if (intent.getIntExtra("count", 0) > 0) {
                    tv_code.setVisibility(View.VISIBLE);
                } else {
                    tv_code.setVisibility(View.GONE);
                }
            }
        }
    };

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
        // Captured before the next statements assign view, so it records whether this call did the
        // inflating.
        boolean freshView = view == null;
        if (view == null) {
            // The layout is inflated once and kept in view, so later calls reuse the same
            // hierarchy, banner and bound fields; it is inflated without a parent and attached by
            // the caller.
            view = inflater.inflate(R.layout.fragment_new_homepage, null);
        }
        // Reallocated on every call, so dealer entries collected by an earlier setDate response
        // are dropped.
        cuserIds = new ArrayList<>();
        pnums = new ArrayList<>();
        pstatuses = new ArrayList<>();
        queryCounts = new ArrayList<>();
        preferences = getActivity().getSharedPreferences("userinfo", Context
                .MODE_PRIVATE);
        editor = preferences.edit();
        // A reused view can still be attached to the container it was returned to before; it is
        // detached so it can be added again, and in that case binding and the banner request are
        // skipped because that view was bound on an earlier call.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        } else {
            ButterKnife.bind(this, view);
            // The application-wide flag limits the banner request to once per process, except
            // that a newly inflated view always requests it.
            if (ExampleApplication.getInstance().types == 0 || freshView) {
                reqBannerImages();
                ExampleApplication.getInstance().types = 1;
            }
        }
        return view;
    }

    /**
     * 获取后台数据
     */
    private void setDate() {
        RequestParams params = new RequestParams();
        // The profile request is keyed only by the stored user id from IsLoginUtils.
        params.put("user_id", IsLoginUtils.userId(getActivity()));
        HttpUtil.post(Config.ShowProfile, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {

                    JSONObject object = new JSONObject(new String(responseBody));
                    System.out.println("result_pic:" + new String(responseBody));
                    if (object.has("data")) {
                        model = JsonToBean.jsonToBean(object.getString("data"), ProfileModel
                                .class);
                        // This test is a substring search on the JSON text of data; if the text
                        // occurs but no array of that name exists, getJSONArray throws and the
                        // catch ends the handler without any navigation.
                        if (object.getJSONObject("data").toString().indexOf("cardealerList") != -1) {
                            // Clearing first keeps a repeated response from appending duplicates;
                            // optString gives an empty string for a missing field, so all four
                            // lists grow by one per element.
                            if (cuserIds.size() > 0) {
                                cuserIds.clear();
                                pnums.clear();
                                pstatuses.clear();
                                queryCounts.clear();
                            }
                            JSONArray jsonArray = object.getJSONObject("data").getJSONArray
                                    ("cardealerList");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    cuserIds.add(jsonObject.optString("cuser_id"));
                                    pnums.add(jsonObject.optString("pnum"));
                                    pstatuses.add(jsonObject.optString("pstatus"));
                                    queryCounts.add(jsonObject.optString("query_count"));
                                }
                            }
                        }
                        // The data object's cardealer value picks the route: "1" opens
                        // OnLineManagerActivity only if the parsed model also has cardealer "1"
                        // and a non-empty avatar, while any other value opens
                        // CarCertificationActivity.
                        if ("1".equals(object.getJSONObject("data").optString("cardealer"))) {
                            if (model.getCardealer() != null && model.getAvatar() != null && !""
                                    .equals(model.getAvatar())) {
                                if (model.getCardealer().equals("1")) {
                                    Intent intent = new Intent(getActivity(), OnLineManagerActivity.class);
                                    intent.putExtra("p1", model.getPstatus1());
                                    intent.putExtra("p2", model.getPstatus());
                                    intent.putExtra("p3", model.getPstatus0());
                                    intent.putExtra("imgUrl", model.getAvatar());
                                    // Keeps characters 0 to 2 and everything from index 7, with
                                    // four asterisks between; an 11-character number shows 3 + 4 +
                                    // 4 characters, while phones carries the full number.
                                    intent.putExtra("phone", model.getPhone().substring(0, 3) + "****" +
                                            model.getPhone().substring(7, model.getPhone().length()));
                                    intent.putExtra("phones", model.getPhone());
                                    // Attached only when at least one dealer entry was parsed, so
                                    // otherwise the receiving activity gets null for str1 to str4.
                                    if (cuserIds.size() > 0) {
                                        intent.putStringArrayListExtra("str1", cuserIds);
                                        intent.putStringArrayListExtra("str2", pnums);
                                        intent.putStringArrayListExtra("str3", pstatuses);
                                        intent.putStringArrayListExtra("str4", queryCounts);
                                    }
                                    startActivity(intent);
                                }
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), CarCertificationActivity.class);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so nothing is shown and no screen opens.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * 自定义的广告条
     */
    private void reqBannerImages() {
        RequestParams params = new RequestParams();
        params.put("version", "2.7");
        HttpUtil.post(Config.BannerImage, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // Kept final because the click listener below reads it by banner position
                    // after this method returns.
                    final JSONArray jsonArray = new JSONArray(jsonObject.getString("banner"));
                    listUrl = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        list.add(JsonToBean.jsonToBean(object.toString(), BannerImagesModel.class));
                        listUrl[i] = object.getString("url");
                        // Each item is cached under its index, so the first uses url0, title0,
                        // url_pic0 and type0; url_pic holds the model's picUrl, and the failure
                        // handler reads these keys back.
                        editor.putString("url" + i, listUrl[i]);
                        editor.putString("title" + i, list.get(i).getTitle());
                        editor.putString("url_pic" + i, list.get(i).getPicUrl());
                        editor.putString("type" + i, list.get(i).getType());

                    }
                    // commit writes synchronously, so the cache is complete before the banner is
                    // built.
                    editor.commit();
                    ExampleApplication.getInstance().codes = 0;
                    SimpleImageBanner sib = ViewFindUtils.find(view, R.id.sib_simple_usage);
                    sib.setSource(DataProvider.getList(listUrl, null)).startScroll();
                    sib.setOnItemClickL(new BaseBanner.OnItemClickL() {
                        @Override
                        public void onItemClick(int position) {
                            try {
                                // The click position indexes the same array that supplied the
                                // urls, so the nth banner maps to the nth entry, whose type,
                                // picUrl and title go to Utility.setType with preferences.
                                JSONObject currObject = jsonArray.getJSONObject(position);
                                Utility.setType(currObject.optString("type"), getActivity(),
                                        currObject.optString("picUrl"), currObject.optString("title"),
                                        preferences);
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
                // With no cached url0 the banner uses listUrl as the last successful response in
                // this fragment left it, and no click listener is set.
                if (preferences.getString("url0", "") == null || preferences.getString("url0", "").equals("")) {
                    ExampleApplication.getInstance().codes = 0;
                    SimpleImageBanner sib = ViewFindUtils.find(view, R.id.sib_simple_usage);
                    sib.setSource(DataProvider.getList(listUrl, null)).startScroll();
                } else {
                    // Cached urls are read in order up to the first missing key, which comes back
                    // as an empty string.
                    int count = 0;
                    while (!preferences.getString("url" + count, "").equals("")) {
                        count++;
                    }
                    // For example, with url0 and url1 stored and url2 absent, count ends at 2 and
                    // listUrl receives exactly those two urls.
                    listUrl = new String[count];
                    for (int i = 0; i < count; i++) {
                        listUrl[i] = preferences.getString("url" + i, "");
                    }
                    ExampleApplication.getInstance().codes = 0;
                    SimpleImageBanner sib = ViewFindUtils.find(view, R.id.sib_simple_usage);
                    sib.setSource(DataProvider.getList(listUrl, null)).startScroll();
                    sib.setOnItemClickL(new BaseBanner.OnItemClickL() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = null;
                            // Cached routing: type "1" opens ChongActivity, any other non-empty
                            // type opens WebActivity with type 1, the cached title and the cached
                            // url_pic as url, and an empty type does nothing.
                            if (preferences.getString("type" + position, "") != null && !preferences.getString
                                    ("type" + position, "").equals("")) {

                                if (preferences.getString("type" + position, "").equals("1")) {
                                    intent = new Intent(getActivity(), ChongActivity.class);
                                } else {
                                    intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("type", 1);
                                    intent.putExtra("title", preferences.getString("title" + position,
                                            ""));
                                    intent.putExtra("url", preferences.getString("url_pic" + position,
                                            ""));
                                }
                                // Both branches above assign intent, so it is never null here.
                                getActivity().startActivity(intent);
                            }
                        }
                    });

                }
            }
        });

    }

    /**
     * 模型估值
     *
     * @param view 布局
     */
    @OnClick(R.id.select_evaluation)
    void select_evaluation(View view) {
        //模型估值事件统计
        MobclickAgent.onEvent(getContext(), "MODEL_VALUATION");
        // The event is logged before this check, so taps by users who are not logged in are
        // counted too; only logged-in users reach EvaluationActivity.
        if (IsLoginUtils.isLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), EvaluationActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 租车，统计点击量并通知切换页面
     *
     * @param view
     */
    @OnClick(R.id.select_car_share)
    void select_carShare(View view) {
        //租车事件统计
        MobclickAgent.onEvent(getContext(), "MODEL_CAR_SOURCE");
        //发送广播切换到租车页面
        Intent intent = new Intent("com.raltalia.antauenn_sharecar");
        // The only entry with no login check; it sends an action with no extras, leaving the page
        // switch to whatever receiver handles it.
        getActivity().sendBroadcast(intent);

    }

    /**
     * 发布车源
     *
     * @param view 布局
     */
    @OnClick(R.id.select_releaseCar)
    void select_releaseCar(View view) {
        //发布车源事件统计
        MobclickAgent.onEvent(getContext(), "MODEL_CAR_RELEASE");
        if (IsLoginUtils.isLogin(getActivity())) {
            Intent intent = new Intent(getContext(), ReleaseCarActivity.class);
            getContext().startActivity(intent);
        }
    }

    /**
     * 违章查询
     */
    @OnClick(R.id.select_peccancy)
    void select_peccancy(View view) {
        //违章查询事件统计
        MobclickAgent.onEvent(getContext(), "MODEL_WEIZHANG");
        if (IsLoginUtils.isLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), SelectPeccancyActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 车保养
     */
    @OnClick(R.id.select_maintenance_linear)
    void select_maintenance_linear(View view) {
        //保养事件统计
        MobclickAgent.onEvent(getContext(), "MODEL_WEIBAO");
        if (IsLoginUtils.isLogin(getActivity())) {
            // Same action as fragment_insurance; the two are told apart only by the current_page
            // extra, absent here and 1 there.
            Intent intent = new Intent("com.raltalia.antaueen_maintenance");
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * 设置类型
     *
     * @param type
     */
    public void setType(int type) {
        // types is static, so setting it on one instance changes it for every NewHomePageFragment.
        types = type;
    }

    /**
     * 车险
     *
     * @param view
     */
    @OnClick(R.id.fragment_insurance)
    void fragment_insurance(View view) {
        //保养事件统计
        MobclickAgent.onEvent(getContext(), "MODEL_WEIBAO");
        // Logs the same event name as select_maintenance_linear and sends the same action, adding
        // current_page 1.
        if (IsLoginUtils.isLogin(getActivity())) {
            Intent intent = new Intent("com.raltalia.antaueen_maintenance");
            intent.putExtra("current_page", 1);
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * 跳转到消息中心
     */
    @OnClick(R.id.tv_messege)
    void toMessageActivity(View v) {
        // The only entry that logs no analytics event; MessageActivity is not imported, so it
        // resolves within this package.
        if (IsLoginUtils.isLogin(getActivity())) {
            Intent intent = new Intent(getContext(), MessageActivity.class);

            startActivity(intent);
        }
    }

}
