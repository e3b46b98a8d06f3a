/*
 * Builds the personal-center screen: it inflates one layout, binds click handlers, fills the views
 * from two server calls, and handles daily sign-in, avatar upload, version checks and dealer
 * dialogs. setIntView must run before setDate and setUserSignIn, because their callbacks write
 * into the views it looks up; it ends with init(), which builds the avatar popup that the avatar
 * tap later shows. The profile request in setDate replaces `model` and refills the four parallel
 * dealer lists, and the click handlers read both. Counters from a second endpoint are refreshed on
 * each resume and after a successful sign-in. A broadcast receiver registered in onCreateView
 * reloads the profile whenever the Login action is sent. The home switch state is saved in the
 * "userinfo" preferences and copied into the application singleton.
 */
package com.raltalia.antaueen.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.model.ProfileModel;
import com.raltalia.antaueen.model.httpdata.PersonalCarSourceModel;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.personal.AboutActivity;
import com.raltalia.antaueen.ui.personal.MyWalletActivity;
import com.raltalia.antaueen.activity.AntStampActivity;
import com.raltalia.antaueen.ui.personal.CarCertificationActivity;
import com.raltalia.antaueen.ui.common.ChongActivity;
import com.raltalia.antaueen.ui.personal.MeInfoActivity;
import com.raltalia.antaueen.activity.NewAntStampActivity;
import com.raltalia.antaueen.ui.personal.NewCarTypeActivity;
import com.raltalia.antaueen.ui.personal.OnLineManagerActivity;
import com.raltalia.antaueen.ui.personal.PersonalRecordActivityOld;
import com.raltalia.antaueen.ui.release_car.ReleaseCarActivity;
import com.raltalia.antaueen.ui.common.SeeImage;
import com.raltalia.antaueen.ui.personal.SettingActivity;
import com.raltalia.antaueen.activity.TuiActivity;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.raltalia.antaueen.util.JsonToBean;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.view.WiperSwitch;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容：个人界面
 */

public class NewIndividualFragment extends Fragment implements
        WiperSwitch.OnChangedListener , View.OnClickListener {
    private BitmapUtils bitmapUtils;
    /**
     * Root view inflated only on the first onCreateView and then kept, so every findViewById in
     * this class searches this one tree even when the fragment's view is rebuilt.
     */
    private View view;
    // 头像
    RoundedImageView imageView;
    LinearLayout ll_select;
    // 订阅
    LinearLayout ll_subscribe;

    // 在(离)线管理和查询
    RelativeLayout rl_online, rl_unline;
    /**
     * Four parallel lists with one entry per element of the server's cardealerList, so index i in
     * each list describes the same entry; setDate refills them and onClick forwards them as "str1"
     * to "str4".
     */
    ArrayList<String> cuserIds, pnums, pstatuses, queryCounts;
    // 余额
    LinearLayout ll_yu_e;
    ImageView title_img_left;
    TextView title_tv_right;
    TextView tv_title;
    // 车商身份,车商管理,查询,置顶
    TextView tv_renzheng, tv_fabu, tv_youxian, tv_chaxun, tv_carday, tv_zhanghao, tv_messege;
    ImageView iv_v;
    // 我的余额,每日分享,蚂蚁券,红包
    TextView tv_yue, tv_hongbao, tv_mayibi, tv_mayiquan;
    TextView textSignIn;
    TextView textCollectionCarNum;
    TextView textOnLine;
    TextView textOffLine;
    // 发布车源（菜单）
    RelativeLayout rl_fabu;
    TextView fragment_individual_number_text, fragment_individual_phone_text,
            fragment_individual_balance_text;

    /**
     * Built in init() as a full-screen popup over the avatar; the avatar tap shows it, and the
     * cancel button, the view button and a gallery result dismiss it.
     */
    private PopupWindow popupWindow;

    private LayoutInflater inflater;
    WiperSwitch wiperSwitch;
    LinearLayout ll_cheshang;
    LinearLayout ll_bj;
    LinearLayout me_ll_up, me_ll_num, me_ll_friend, me_ll_yu, me_ll_chong, me_ll_record, me_ll_yijian, me_ll_guanyu,
            me_ll_mayiquan, me_ll_phone, me_ll_tj;
    private Bitmap bitmap = null;
    /**
     * The "userinfo" preferences, which hold the "homes" switch flag and the cached "imgUrl"
     * avatar address.
     */
    SharedPreferences preferences;
    /**
     * Starts as an empty ProfileModel so click handlers have an object to test before the first
     * profile response; setDate later replaces it with the parsed server data.
     */
    ProfileModel model = new ProfileModel();
    //广播接收
    BroadcastReceiver broadcastReceiver = new LoginReceiver();
    /**
     * Action string that a sender must use exactly so that LoginReceiver fires.
     */
    public static String Login = "com.antaueen.fragment.login";
    /**
     * Holds the hotline dialog; a new instance is created on each tap of the hotline row.
     */
    ProgressDialog progressDialog;
    /**
     * Captured once, on the first onCreateView, and then kept, so the counter callback can resolve
     * colours through it.
     */
    Context fragmentContext;

    /**
     * Shared listener for the me_ll_* rows; it dispatches on the view id, and an id with no case
     * does nothing.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A single Intent is created up front, and each branch sets its target class and
            // extras before starting it.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.me_ll_up:
                    // Only sends the version request; the reply is handled later by `handler`,
                    // which shows the update dialog or the no-update dialog.
                    Version_Update();
                    break;
                case R.id.me_ll_num:
                    intent.setClass(getActivity(), MeInfoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.me_ll_tj:
                    // The "type" extra selects what TuiActivity shows: this row and ll_yu_e pass
                    // 2, while me_ll_friend and tv_hongbao pass 1.
                    intent.putExtra("type", 2);
                    intent.setClass(getActivity(), TuiActivity.class);
                    startActivity(intent);
                    break;
                case R.id.me_ll_yu:
                    intent.setClass(getActivity(), MyWalletActivity.class);
                    startActivity(intent);
                    break;
                case R.id.me_ll_chong:
                    intent.setClass(getActivity(), ChongActivity.class);
                    startActivity(intent);
                    break;
                case R.id.me_ll_record:
                    intent.setClass(getActivity(), PersonalRecordActivityOld.class);
                    startActivity(intent);
                    break;
                case R.id.me_ll_yijian:
                    // 打开在线客服
                    ConsultSource source = new ConsultSource("http://api.shop-demo.example",
                            "演示商城", "custom information string");
                    // options() starts an asynchronous profile request and returns at once, so the
                    // avatars in its UICustomization are filled in only when that reply arrives,
                    // which can be after the service screen has opened.
                    Unicorn.updateOptions(options());
                    Unicorn.openServiceActivity(getActivity().getApplicationContext(), "小助手", source);
                    break;
                case R.id.me_ll_guanyu:
                    intent.setClass(getActivity(), AboutActivity.class);
                    startActivity(intent);
                    break;
                case R.id.imageView1:
                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                    break;
                case R.id.me_ll_mayiquan:
                    intent.setClass(getActivity(), NewAntStampActivity.class);
                    startActivity(intent);
                    break;
                case R.id.me_ll_friend:
                    intent.putExtra("type", 1);
                    intent.setClass(getActivity(), TuiActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On a later onCreateView the cached view is reused, but every setup step below runs again
        // on it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_new_individual, null);
        }
        if (fragmentContext == null){
            fragmentContext = getContext();
        }
        // Reopened on every onCreateView; `editors` comes from it and setView uses it to store the
        // avatar address.
        preferences = getActivity().getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        editors = preferences.edit();
        // Must run first: setDate, setUserSignIn and the switch code below all use fields that
        // this call assigns.
        setIntView();
        setDate();
        // Only attaches the sign-in tap handler; nothing is sent until the user taps.
        setUserSignIn();

        // A stored "homes" value of "0", or an empty or absent one (the default is ""), checks the
        // switch; any other value unchecks it. For example, "1" leaves it unchecked.
        if (preferences.getString("homes", "").equals("0") || preferences.getString("homes", "") == null || preferences.getString("homes", "").equals("")) {
            wiperSwitch.setChecked(true);
        } else
            wiperSwitch.setChecked(false);
        Intent intent = new Intent();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Login);
        getActivity().registerReceiver(broadcastReceiver, intentFilter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counters are reloaded each time the fragment resumes, so values changed on other
        // screens show up when the user returns.
        setPersonalCarSourceData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registerReceiver call in onCreateView on the same activity.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    /**
     * Sends a profile request only when a logged-in user id exists. A reply with a "data" object
     * sets the dealer-related visibility, replaces `model`, refills the dealer lists and then
     * calls setView. A failed request is ignored, so the screen keeps its previous values.
     */
    private void setDate() {
        if (IsLoginUtils.userId(getActivity()) != null) {
            RequestParams params = new RequestParams();
            params.put("user_id", IsLoginUtils.userId(getActivity()));
            HttpUtil.post(Config.ShowProfile, params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            try {
                                JSONObject object = new JSONObject(new String(
                                        responseBody));
                                System.out.println("result_pic:" + new String(responseBody));
                                if (object.has("data")) {
                                    // optString returns "" for a missing pid, and "" differs from
                                    // "0", so both a missing pid and a non-zero one hide the
                                    // dealer block and disable the balance widgets. Only a pid of
                                    // exactly "0" shows the block.
                                    if (!"0".equals(object.getJSONObject("data").optString("pid"))){
                                        ll_cheshang.setVisibility(View.GONE);
                                        tv_mayiquan.setClickable(false);
                                        tv_yue.setClickable(false);
                                        tv_hongbao.setClickable(false);
                                        tv_mayibi.setClickable(false);
                                        ll_yu_e.setClickable(false);


                                    }else {
                                        ll_cheshang.setVisibility(View.VISIBLE);
                                    }
                                    // Only a cardealer value of "1" shows the certified badge; any
                                    // other value, including a missing one, hides it.
                                    if ("1".equals(object.getJSONObject("data").optString("cardealer"))) {
                                        //车商认证
                                        iv_v.setVisibility(View.VISIBLE);
                                    } else {
                                        iv_v.setVisibility(View.GONE);
                                    }
                                    // Replaces the whole model; every later click handler and
                                    // setView read this new object.
                                    model = JsonToBean.jsonToBean(object.getString("data"), ProfileModel.class);
                                    // Tests for the key by searching the serialized data text;
                                    // when the key is absent, the lists keep whatever they held
                                    // before.
                                    if ((object.getJSONObject("data").toString().indexOf("cardealerList"))!=-1){
                                        // All four lists are cleared together so that their
                                        // indexes stay aligned.
                                        if (cuserIds.size()>0){
                                            cuserIds.clear();
                                            pnums.clear();
                                            pstatuses.clear();
                                            queryCounts.clear();
                                        }
                                        JSONArray jsonArray = object.getJSONObject("data").getJSONArray("cardealerList");
                                        if (jsonArray.length()>0){

                                            for (int i = 0; i < jsonArray.length(); i++) {

                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                // optString yields "" for a missing field, so each
                                                // element adds exactly one entry to each list and
                                                // the four lists keep equal lengths.
                                                cuserIds.add(jsonObject.optString("cuser_id"));
                                                pnums.add(jsonObject.optString("pnum"));
                                                pstatuses.add(jsonObject.optString("pstatus"));
                                                queryCounts.add(jsonObject.optString("query_count"));

                                            }
                                        }

                                    }
                                    // Runs only when "data" was present and only after `model` has
                                    // been replaced, so setView reads the new values.
                                    setView();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                        }
                    });
        }

    }

    /**
     * 用户每日签到
     */
    private void setUserSignIn() {
        // A tap posts the sign-in; when "success" is true the counters are reloaded, and that
        // reload switches the label to the signed-in state. A false result or a network error
        // leaves the label as it was.
        textSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VolleyUtil.post("http://car.shop-demo.example/car/api/v1/pay/sign_in")
                        .setCallBack(new CallBack() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getBoolean throws JSONException when the key is missing, and
                                    // the catch below absorbs it.
                                    boolean isSuccess = jsonObject.getBoolean("success");
                                    //签到成功 刷新表格数据
                                    if (isSuccess){
                                        setPersonalCarSourceData();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFaild(VolleyError volleyError) {
                            }
                        }).build().start();
            }
        });

    }

    /**
     * Loads the user's summary counters. A reply whose "success" is true is parsed as a whole by
     * Gson and written into the sign-in label and the three count texts. A false result, a parse
     * error or a network failure leaves the views unchanged.
     */
    private void setPersonalCarSourceData() {
        VolleyUtil.post("http://car.shop-demo.example/car/api/v1/car/query_mine_message")
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("个人数据", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean isSuccess = jsonObject.getBoolean("success");
                            if (isSuccess) {
                                Gson gson = new Gson();
                                PersonalCarSourceModel persionalModel = gson.fromJson(response, PersonalCarSourceModel.class);
                                PersonalCarSourceModel.DataBean persionalData = persionalModel.getData();
                                // Only a value of 1 switches the label to the signed-in state;
                                // nothing resets it for other values, so once set it stays for the
                                // life of this view.
                                if (persionalData.getSign_in() == 1) {
                                    textSignIn.setText("已签到");
                                    // Uses the cached fragmentContext rather than asking the
                                    // fragment for its context when the reply arrives.
                                    textSignIn.setTextColor(fragmentContext.getResources().getColor(R.color.oranger));
                                    textSignIn.setClickable(false);
                                }
                                // Prefixing an empty string turns the count into text before it is
                                // set.
                                textCollectionCarNum.setText("" + persionalData.getCollected_count());
                                textOnLine.setText(persionalData.getUp_count() + " 辆");
                                textOffLine.setText(persionalData.getDown_count() + " 辆");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError volleyError) {
                    }
                }).build().start();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Copies `model` into the views. The avatar is loaded with memory and disk caching, so
     * repeated calls reuse the downloaded image.
     */
    private void setView() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).build();
        ImageLoader.getInstance().displayImage(model.getAvatar(),
                imageView, options, null);
        // The avatar address is stored in preferences only when the profile carries a cardealer
        // value.
        if (model.getCardealer() != null) {
            editors.putString("imgUrl", model.getAvatar());
            editors.commit();
        }
        // A radius of 100 rounds the avatar view.
        imageView.setCornerRadius(100);
        // Masks the middle of the phone number by keeping the first three characters and
        // everything from index 7 on; for example, "12345678901" becomes "123****8901". The number
        // must be non-null and at least 7 characters long, otherwise substring throws.
        phone = model.getPhone();
        fragment_individual_phone_text.setText(phone.substring(0, 3) + "****"
                + phone.substring(7, phone.length()));
        // Fills the balance text with the profile's recommend_count value.
        fragment_individual_balance_text
                .setText(model.getRecommend_count());
        // cardealer "1" means certified: the button is disabled, the message is hidden and
        // initBtnView swaps the icons. "-1" shows a pending state, "-2" shows a failure and allows
        // retrying, and any other value leaves these views untouched.
        if ("1".equals(model.getCardealer())) {
            tv_renzheng.setClickable(false);
            tv_messege.setVisibility(View.GONE);
            tv_renzheng.setText("已认证");
            initBtnView();
        }else if ("-1".equals(model.getCardealer())){
            tv_messege.setVisibility(View.GONE);
            tv_renzheng.setText("审核中");
            tv_renzheng.setClickable(false);

        } else if ("-2".equals(model.getCardealer())){
            tv_renzheng.setText("认证失败，重新认证");
            tv_renzheng.setClickable(true);
        }
        fragment_individual_number_text
                .setText(model.getAll_num());
        // "1" shows the red dot and "0" hides it; any other value leaves its visibility as it was.
        if (model.getAdd_recommend_read().equals("1")) {
            tv_point.setVisibility(View.VISIBLE);
        } else if (model.getAdd_recommend_read().equals("0")) {
            tv_point.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the views and wires their listeners: the dealer and summary views go to this
     * fragment's onClick, the me_ll_* rows go to `click`, and the rest get inline handlers. It
     * also creates the four dealer lists, so each call starts them empty, and it ends with init()
     * to build the avatar popup.
     */
    private void setIntView() {
        ll_subscribe = (LinearLayout) view.findViewById(R.id.ll_subscribe);
        ll_subscribe.setOnClickListener(this);
        rl_online = (RelativeLayout) view.findViewById(R.id.rl_online);
        rl_online.setOnClickListener(this);
        rl_unline = (RelativeLayout) view.findViewById(R.id.rl_unline);
        rl_unline.setOnClickListener(this);
        // The lists are created here, before setDate is called, so its reply always finds them
        // non-null.
        cuserIds = new ArrayList<String>();
        pnums = new ArrayList<String>();
        pstatuses = new ArrayList<String>();
        queryCounts = new ArrayList<String>();
        rl_fabu = (RelativeLayout) view.findViewById(R.id.rl_fabu);
        rl_fabu.setOnClickListener(this);
        tv_fabu = (TextView) view.findViewById(R.id.tv_fabu);
        tv_fabu.setOnClickListener(this);
        ll_cheshang = (LinearLayout) view.findViewById(R.id.ll_cheshang);
        tv_youxian = (TextView) view.findViewById(R.id.tv_youxian);
        tv_youxian.setOnClickListener(this);
        tv_zhanghao = (TextView) view.findViewById(R.id.tv_zhanghao);
        tv_zhanghao.setOnClickListener(this);
        tv_chaxun = (TextView) view.findViewById(R.id.tv_chaxun);
        tv_chaxun.setOnClickListener(this);
        tv_carday = (TextView) view.findViewById(R.id.tv_carday);
        tv_carday.setOnClickListener(this);
        tv_renzheng = (TextView) view.findViewById(R.id.tv_renzheng);
        tv_renzheng.setOnClickListener(this);
        tv_messege = (TextView) view.findViewById(R.id.tv_messege);
        //车商认证
        iv_v = (ImageView) view.findViewById(R.id.iv_v);
        tv_yue = (TextView) view.findViewById(R.id.tv_yue);
        tv_yue.setOnClickListener(this);
        tv_mayibi = (TextView) view.findViewById(R.id.tv_mayibi);
        tv_mayibi.setOnClickListener(this);
        tv_mayiquan = (TextView) view.findViewById(R.id.tv_mayiquan);
        tv_mayiquan.setOnClickListener(this);
        tv_hongbao = (TextView) view.findViewById(R.id.tv_hongbao);
        tv_hongbao.setOnClickListener(this);
        wiperSwitch = (WiperSwitch) view.findViewById(R.id.wiperSwitch);
        textSignIn = view.findViewById(R.id.tv_sign_in);
        textCollectionCarNum = view.findViewById(R.id.fragment_individual_subscribe_text);
        textOnLine = view.findViewById(R.id.tv_lineno);
        textOffLine = view.findViewById(R.id.tv_unlineno);
        // The switch is checked here before the listener below is attached, so this call cannot
        // reach OnChanged; onCreateView then sets the real state from preferences.
        wiperSwitch.setChecked(true);
        wiperSwitch.setOnChangedListener(this);
        ll_bj = (LinearLayout) view.findViewById(R.id.ll_bj);
        fragment_individual_number_text = (TextView) view
                .findViewById(R.id.fragment_individual_number_text);
        fragment_individual_balance_text = (TextView) view
                .findViewById(R.id.fragment_individual_balance_text);
        // 头像
        imageView = (RoundedImageView) view.findViewById(R.id.imageView1);
        // Shows a built-in placeholder avatar, decoded at RGB_565, until setView loads the server
        // image.
        imageView.setImageBitmap(readBitMap(getActivity(), R.drawable.antq));
        tv_point = (TextView) view.findViewById(R.id.tv_point);
        fragment_individual_phone_text = (TextView) view
                .findViewById(R.id.fragment_individual_phone_text);
        // Opens MeInfoActivity with the avatar address only after a profile with an avatar has
        // been loaded; before that, a tap does nothing.
        fragment_individual_phone_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (model.getAvatar() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("user_img", model.getAvatar());
                    intent.setClass(getActivity(), MeInfoActivity.class);
                    startActivity(intent);
                }

            }
        });
        ll_select = (LinearLayout) view.findViewById(R.id.ll_select);
        ll_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        ll_yu_e = (LinearLayout) view.findViewById(R.id.ll_yu_e);
        // Opens TuiActivity in mode 2; setDate makes this row unclickable for accounts whose pid
        // is not "0".
        ll_yu_e.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("type", 2);
                intent.setClass(getActivity(),
                        TuiActivity.class);
                startActivity(intent);
            }
        });

        bitmapUtils = new BitmapUtils(getActivity());
        // Shows the avatar popup centred on screen; popupWindow is created by init(), which is
        // called at the end of this method, before any tap can happen.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.showAtLocation(arg0, Gravity.CENTER, 0, 0);
            }
        });
        // 设置
        title_tv_right = (TextView) view.findViewById(R.id.tv_active);
        tv_title = (TextView) view.findViewById(R.id.tv_titles);
        title_tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);

            }
        });
        // 蚂蚁券
        me_ll_mayiquan = (LinearLayout) view
                .findViewById(R.id.me_ll_mayiquan);
        me_ll_mayiquan.setOnClickListener(click);
        // 邀请好友
        me_ll_friend = (LinearLayout) view.findViewById(R.id.me_ll_friend);
        me_ll_friend.setOnClickListener(click);
        // 奖励中心
        me_ll_tj = (LinearLayout) view.findViewById(R.id.me_ll_tj);
        me_ll_tj.setOnClickListener(click);
        // 拔热线
        me_ll_phone = (LinearLayout) view.findViewById(R.id.me_ll_phone);
        // Reuses a ProgressDialog as a custom, non-cancelable dialog, so only tv_exit closes it.
        // tv_yes places the call with ACTION_CALL, which needs the CALL_PHONE permission, and it
        // does not dismiss the dialog.
        me_ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                // show() comes first because ProgressDialog installs its own content when it is
                // first created during show(); a content view set before that would be replaced.
                progressDialog.show();
                progressDialog.setContentView(R.layout.dialog_call);
                progressDialog.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog.dismiss();
                    }
                });
                progressDialog.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                Intent.ACTION_CALL,
                                Uri.parse("tel:" + "400-000-0000"));
                        startActivity(intent);
                    }
                });

            }
        });
        me_ll_num = (LinearLayout) view.findViewById(R.id.me_ll_num);
        // 账户余额
        me_ll_yu = (LinearLayout) view.findViewById(R.id.me_ll_yu);
        // 我要冲值
        me_ll_chong = (LinearLayout) view.findViewById(R.id.me_ll_chong);
        // 流水记录
        me_ll_record = (LinearLayout) view.findViewById(R.id.me_ll_record);
        // 意见反馈
        me_ll_yijian = (LinearLayout) view.findViewById(R.id.me_ll_yijian);
        // 关于我们
        me_ll_guanyu = (LinearLayout) view.findViewById(R.id.me_ll_guanyu);

        // These rows all share the id-based `click` listener defined above.
        me_ll_num.setOnClickListener(click);
        me_ll_yu.setOnClickListener(click);
        me_ll_chong.setOnClickListener(click);
        me_ll_record.setOnClickListener(click);
        me_ll_yijian.setOnClickListener(click);
        me_ll_guanyu.setOnClickListener(click);
        // Called last so that the popup exists before the avatar listener attached earlier can
        // fire.
        init();

    }

    /**
     * Builds the avatar popup with gallery, view and cancel buttons and hides the camera button.
     * It also reads an "imgurl" extra from the host activity's intent into img_url.
     */
    private void init() {
        img_url = getActivity().getIntent().getStringExtra("imgurl");
        // 取得 LayoutInflater服務
        inflater = LayoutInflater.from(getActivity());
        // 透過 XML 將視圖文件轉換為 View對象
        View v = inflater.inflate(R.layout.pop_photo, null);
        // 在布局中顯示“查照相”Button
        Button pop_btn_camera = (Button) v.findViewById(R.id.pop_btn_camera);
        // 在布局中顯示“查圖庫”Button
        Button pop_btn_photo = (Button) v.findViewById(R.id.pop_btn_photo);
        // 取消按鈕
        Button pop_btn_no = (Button) v.findViewById(R.id.pop_btn_no);
        // 編輯button
        Button pop_btn_edit = (Button) v.findViewById(R.id.pop_btn_vin);
        pop_btn_camera.setVisibility(View.GONE);
        pop_btn_edit.setVisibility(View.VISIBLE);
        popupWindow = new PopupWindow(getActivity());
        // A full-screen, focusable popup; a background drawable is set, which lets a touch outside
        // and the back key dismiss it.
        popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // 为“查圖庫”按鈕綁定一個動作偵聽器
        pop_btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取得相簿資訊
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                // 指定開啟類型
                pickIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Started through the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(pickIntent, 1);

            }
        });
        // 为取消按鈕綁定一個動作偵聽器
        pop_btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 为“查看”按鈕綁定一個動作偵聽器
        pop_btn_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the popup and opens SeeImage in mode 5 with the profile's avatar_native
                // path.
                popupWindow.dismiss();
                Intent intents = new Intent(getActivity(), SeeImage.class);
                intents.putExtra("code", 5);
                intents.putExtra("path", model.getAvatar_native());
                startActivity(intents);
            }
        });
        pop_btn_photo.setText("更换照片");
        pop_btn_edit.setText("查看");
    }

    /**
     * Builds the customer-service options. The avatar fields are written into the same
     * uiCustomization object only when the profile reply arrives, so the returned options may
     * still hold the defaults at first. A failed request leaves them unset.
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        final UICustomization uiCustomization = new UICustomization();
        RequestParams params = new RequestParams();
        params.put("user_id", IsLoginUtils.userId(getActivity()));
        HttpUtil.post(Config.ShowProfile, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        try {
                            JSONObject object = new JSONObject(new String(
                                    responseBody));
                            System.out.println("result_pic:" + new String(responseBody));
                            if (object.has("data")) {
                                uiCustomization.rightAvatar = object.getJSONObject("data").optString("avatar");
                                uiCustomization.leftAvatar = object.getJSONObject("data").optString("maxiaoyi_img");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                    }
                });
        options.uiCustomization = uiCustomization;
        options.savePowerConfig = new SavePowerConfig();
        return options;
    }


    /**
     * Request code 1 handles a gallery pick: it resolves the image to a file, uploads it with the
     * user id, and reloads the profile when the server replies with code 1. Request code 2 comes
     * from certification and reloads the profile when its "status" extra is 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // 上传相册中选择的照片
            case 1:
                popupWindow.dismiss();
                // data is null when the picker returns nothing, and then no upload is attempted.
                if (data != null) {
                    try {
                        System.out.println("path1===" + data.getData());
                        File file;
                        if ("file".equals(data.getData().getScheme())) {
                            file = new File(data.getData().toString().substring(7));
                        } else {
                            path = getPath(data.getData());
                            file = new File(path);
                        }
                        if (IsLoginUtils.userId(getActivity()) != null) {
                            RequestParams params = new RequestParams();
                            params.put("user_id", IsLoginUtils.userId(getActivity()));
                            // Putting a missing file throws, and the catch below reports it with
                            // the upload-failed toast.
                            params.put("file", file);
                            System.out.println("result_picture:1" + file + "===" + IsLoginUtils.userId(getActivity()));
                            HttpUtil.post(Config.UPLOAD_PICTURE, params,
                                    new AsyncHttpResponseHandler() {
                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers,
                                                              byte[] responseBody) {
                                            try {
                                                JSONObject object = new JSONObject(new String(
                                                        responseBody));
                                                System.out.println("result_picture:2" + new String(responseBody));
                                                if (object.optInt("code") == 1) {
                                                    // A server code of 1 means the upload succeeded, so
                                                    // the profile, including the new avatar, is fetched
                                                    // again.
                                                    setDate();

                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers,
                                                              byte[] responseBody, Throwable error) {
                                            // This size message is shown for every failed upload,
                                            // whatever the status code.
                                            Toast.makeText(getActivity(), "图片超过预定大小，请更换图片", Toast.LENGTH_LONG).show();
                                        }
                                    });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Matches startActivityForResult(intent, 2) from the certification tap.
            case 2:
                if (data != null) {
                    if (data.getIntExtra("status", 0) == 1) {
                        setDate();
                    }

                }
                break;

        }
        // Forwards the result to the base Fragment after handling it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Swaps the four dealer icons for their certified variants. The isAdded() check skips this
     * when the fragment is detached, because getResources() would throw then. setBounds is
     * required because setCompoundDrawables uses the drawable's current bounds and does not size
     * it from the drawable itself.
     */
    private void initBtnView() {
        if (isAdded()) {
            Drawable topDrawable1 = getResources().getDrawable(
                    R.drawable.center_youxians);
            topDrawable1.setBounds(0, 0, topDrawable1.getMinimumWidth(),
                    topDrawable1.getMinimumHeight());
            tv_youxian.setCompoundDrawables(null, topDrawable1, null, null);
            Drawable topDrawable2 = getResources().getDrawable(
                    R.drawable.center_zhanghaos);
            topDrawable2.setBounds(0, 0, topDrawable2.getMinimumWidth(),
                    topDrawable2.getMinimumHeight());
            tv_zhanghao.setCompoundDrawables(null, topDrawable2, null, null);
            Drawable topDrawable3 = getResources().getDrawable(
                    R.drawable.center_chaxuns);
            topDrawable3.setBounds(0, 0, topDrawable3.getMinimumWidth(),
                    topDrawable3.getMinimumHeight());
            tv_chaxun.setCompoundDrawables(null, topDrawable3, null, null);
            Drawable topDrawable4 = getResources().getDrawable(
                    R.drawable.center_cheshangs);
            topDrawable4.setBounds(0, 0, topDrawable4.getMinimumWidth(),
                    topDrawable4.getMinimumHeight());
            tv_carday.setCompoundDrawables(null, topDrawable4, null, null);
        }
    }

    /**
     * A checked switch stores "homes" as "0" and sets the app-wide value to 0; unchecked stores
     * "1" and 1. The preference and the singleton are updated together, and commit() writes the
     * file synchronously.
     */
    @Override
    public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
        SharedPreferences.Editor editor = preferences.edit();
        if (checkState) {
            editor.putString("homes", "0");
            ExampleApplication.getInstance().homes = 0;
        } else {
            editor.putString("homes", "1");
            ExampleApplication.getInstance().homes = 1;
        }
        editor.commit();
    }

    /**
     * Handles the views that were registered with this fragment as their listener, dispatching on
     * the view id.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_renzheng://车商认证
                intent.setClass(getActivity(), CarCertificationActivity.class);
                // Request code 2 lets onActivityResult reload the profile after certification.
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_mayiquan://蚂蚁券
                intent.setClass(getActivity(), NewAntStampActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_zhanghao:
                // Needs a loaded profile with a non-null cardealer and avatar. A certified dealer
                // with an avatar opens account management, while an empty avatar or a non-dealer
                // gets dialog type 3. If the profile has not loaded, the tap does nothing.
                if (model.getCardealer() != null && model.getAvatar() != null) {
                    if (!"".equals(model.getAvatar())) {
                        if (model.getCardealer().equals("1")) {
                            intent.putExtra("p1",model.getPstatus1());
                            intent.putExtra("p2",model.getPstatus());
                            intent.putExtra("p3",model.getPstatus0());
                            intent.putExtra("imgUrl", model.getAvatar());
                            // 电话
                            intent.putExtra("phone", fragment_individual_phone_text.getText().toString().trim());
                            intent.putExtra("phones", phone);
                            // The lists are attached only when non-empty, so the receiving screen
                            // must handle the extras being absent.
                            if (cuserIds.size() > 0) {
                                intent.putStringArrayListExtra("str1", cuserIds);
                                intent.putStringArrayListExtra("str2", pnums);
                                intent.putStringArrayListExtra("str3", pstatuses);
                                intent.putStringArrayListExtra("str4", queryCounts);
                            }
                            intent.setClass(getActivity(),
                                    OnLineManagerActivity.class);
                            startActivity(intent);
                        } else {
                            showPopWindow(3);
                        }
                    } else {
                        showPopWindow(3);
                    }
                }
                break;
            case R.id.ll_subscribe:// 订阅
                intent.setClass(getActivity(), NewCarTypeActivity.class);
                // NewCarTypeActivity gets type 3 for subscriptions here, 1 for the online row and
                // 2 for the offline row.
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.tv_fabu:
                intent.setClass(getActivity(), ReleaseCarActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_online:
                intent.setClass(getActivity(), NewCarTypeActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;

            case R.id.rl_unline:
                intent.setClass(getActivity(), NewCarTypeActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.tv_mayibi:// 蚂蚁币
                // Coins and wallet open only after a profile with a non-empty avatar has loaded;
                // otherwise the tap is silently ignored.
                if (model.getCardealer() != null && model.getAvatar() != null) {
                    if (!"".equals(model.getAvatar())) {
                        intent.putExtra("imgUrl", model.getAvatar());
                        intent.setClass(getActivity(), AntStampActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_yue:// 我的余额/赠风币
                if (model.getCardealer() != null && model.getAvatar() != null) {
                    if (!"".equals(model.getAvatar())) {
                        intent.putExtra("imgUrl", model.getAvatar());
                        intent.setClass(getActivity(), MyWalletActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_hongbao:
                intent.putExtra("type", 1);
                intent.setClass(getActivity(),
                        TuiActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_youxian:
                // showPopWindow has no branch for type 1, so this dialog keeps the text and image
                // from its layout.
                showPopWindow(1);
                break;
            case R.id.tv_chaxun:
                showPopWindow(2);
                break;
            case R.id.tv_carday:
                // A certified dealer opens the web page with type 3, a non-dealer gets dialog type
                // 4, and a tap before the profile has loaded does nothing.
                if (model.getCardealer() != null) {
                    if (model.getCardealer().equals("1")) {

                        intent.setClass(getActivity(), WebActivity.class);
                        intent.putExtra("url", "http://shop-demo.example/web/27");
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    } else {
                        showPopWindow(4);
                    }
                }
                break;
        }
    }

    /**
     * Shows a non-cancelable dialog with the pop_youxian layout, which only its tv_yes button
     * closes. Types 2, 3 and 4 change the text and image, and any other type keeps the layout
     * defaults. The content is set after show() so that the AlertDialog's own setup, done on first
     * show, does not replace it.
     */
    public void showPopWindow(int type) {
        RelativeLayout layout = (RelativeLayout) (LayoutInflater.from(
                getActivity()).inflate(R.layout.pop_youxian, null));
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
                getActivity()).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();

        // Clearing this flag lets the dialog window interact with the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(layout);

        TextView tv = (TextView) layout.findViewById(R.id.tv);
        ImageView iv = (ImageView) layout.findViewById(R.id.iv);
        if (type == 2) {
            tv.setText("违章查询次数更多");
            iv.setImageResource(R.drawable.bg_duochaxun);
        } else if(type==3){
            tv.setText("一户多号，效率更高");
            iv.setImageResource(R.drawable.bg_duozhanghao);
        }else if(type==4){
            tv.setText("");
            iv.setImageResource(R.drawable.cheshang_bg);
        }
        TextView tv_yes = (TextView) layout.findViewById(R.id.tv_yes);
        tv_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    TextView tv_point;
    SharedPreferences.Editor editors;

    /**
     * Decodes a resource at RGB_565, which takes 2 bytes per pixel instead of the 4 used by
     * ARGB_8888. The finally block closes the stream even when decoding throws.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the version-check reply. what == 400 shows a network toast. Any other message is
     * parsed as JSON: status 1 leads to the update dialog and any other status to the no-update
     * dialog. A parse error, a missing status or a dialog exception shows a parse-failure toast.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 400) {
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                // msg.obj must be non-null here, otherwise toString() throws before the try block
                // below.
                String res = msg.obj.toString();
                try {
                    JSONObject objc = new JSONObject(res);
                    if (objc.getInt("status") == 1) {
                        String apk_url = objc.optString("apk_url");
                        String version_id = objc.optString("version_id");
                        String update_content = objc.optString("update_content");
                        Update(apk_url, version_id, update_content);

                    } else {
                        NoUpdate();

                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "数据解析失败", Toast.LENGTH_SHORT)
                            .show();
                    e.printStackTrace();
                }
            }
        }
    };

    String img_url;
    // 图片路径
    String path, phone;
    String mfile;

    // 版本更新
    private void Version_Update() {
        // 获取packagemanager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        // getPackageName()是你当前类的包名
        PackageInfo packInfo;
        // Sends the installed versionName together with app_id "1" to the version endpoint. A
        // NameNotFoundException is only logged, and no request is sent in that case.
        try {
            packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);

            String version = packInfo.versionName;
            Map<String, String> map = new HashMap<String, String>();
            map.put("app_id", "1");
            map.put("version_id", version);
            // The fragment's handler is passed in, and it is the only route shown for the reply to
            // come back.
            new VolleyNetWork(getActivity(), handler, Config.VERSION_UPDATE, map).NetWorkPost();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // 显示暂无版本更新的Dialog
    public void NoUpdate() throws Exception {

        // Both buttons use listener2, whose switch has no cases, so either button only closes the
        // dialog through AlertDialog's default dismissal.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle("提示");
        dialog.setMessage("暂无版本更新");
        dialog.setButton("确定", listener2);
        dialog.setButton2("取消", listener2);
        dialog.show();
    }

    // 版本更新 dialog
    private void Update(final String apk_url, String version_id, String update_content) throws Exception {
        // The title shows the server's version_id and the message shows update_content. "立即更新"
        // opens apk_url with ACTION_VIEW, and "以后再说" only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle("发现新版本:" + version_id);
        dialog.setMessage(update_content);
        dialog.setButton("立即更新", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(apk_url));
                startActivity(intent);
            }
        });
        dialog.setButton2("以后再说", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        dialog.show();

    }

    /**
     * The empty switch means this listener does nothing; the dialog still closes because
     * AlertDialog buttons dismiss it by default.
     */
    DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int which) {
            switch (which) {

            }
        }

    };

    /**
     * Returns the file path from the DATA column of the first row. An empty or null cursor makes
     * this throw, and onActivityResult catches that and shows its upload-failed toast.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null,
                null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Decodes in two passes: first bounds only, then the pixels with a sample size that fits a 600
     * by 800 box. For example, 3000x2000 is wider than it is tall, so be = (int)(3000/600) = 5;
     * 1200x1600 gives be = (int)(1600/800) = 2; a square 1000x1000 matches neither branch and
     * stays at 1.
     */
    private Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;// 只读边,不读内容
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;// 这里设置高度为800f
        float ww = 600f;// 这里设置宽度为600f
        int be = 1;// be=1表示不缩放
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // An image smaller than the box gives a quotient below 1, which the int cast turns into 0,
        // so the sample size is reset to 1.
        if (be <= 0)
            be = 1;
        // The decoder rounds a sample size down to a power of two, so a value of 5 actually
        // decodes at one quarter of each dimension.
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;// 同时设置才会有效
        newOpts.inInputShareable = true;// 同时设置才会有效
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;
    }

    /**
     * Inner receiver, so it can call setDate on the fragment that registered it.
     */
    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each Login broadcast reloads the profile; setDate sends nothing when no user id is
            // stored.
            setDate();
        }
    }
}
