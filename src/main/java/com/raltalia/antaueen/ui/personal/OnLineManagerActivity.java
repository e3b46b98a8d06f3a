/*
 * Shows the logged-in dealer's sub-accounts and lets the user manage them. Counters and rows first
 * come from intent extras, and after each server change reqAccountList reloads them. Four parallel
 * lists hold, per row, the display name (phone plus pnum), the status, the sub-user id and the
 * query count, and the adapter's callbacks look rows up by position. A popup creates a new
 * sub-account: its verify label requests a code through YanZheng, whose reply starts the 60-second
 * TimeCount through handler, and its confirm label posts the account with the next pnum.
 */
package com.raltalia.antaueen.ui.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.adapter.SimpleAdaplter;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.common.dialog.PromptDialog;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.raltalia.antaueen.util.ListItemClickAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线管理
 */
public class OnLineManagerActivity extends Activity implements View.OnClickListener {
    TextView tv_use, tv_construct, tv_block, tv_title, tv_phone, tv_carDealer;
    TextView tv_userName, tv_yanzheng;
    ListView listView;
    EditText et_yanzheng, et_passagain, et_password;
    Intent intent;
    SimpleAdaplter adaplter;
    /**
     * Parallel lists: index i in each describes the same row, so every fill and clear in this
     * class touches all four together.
     */
    List<String> list, list_status, list_user, list_count;
    ImageView iv_back;
    RoundedImageView iv;
    /**
     * Next pnum. initView sets it from the intent extras, and the confirm button recomputes it
     * from the last row before posting.
     */
    int num = 0;
    RelativeLayout rl_construct;
    /**
     * Receives the verification-code result from YanZheng. A message with what 400 shows a
     * network-error toast; anything else is logged and starts the countdown. The verify label that
     * leads to YanZheng gets its listener only inside showPopViews, which creates time in the same
     * call.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 400) {
                Toast.makeText(OnLineManagerActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                String response = msg.obj.toString();
                Logger.d(response);
                time.start();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_onlimanager);
        // The app start is reported to the push agent before the views are set up.
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        initView();
    }

    private void initView() {
        intent = getIntent();
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_carDealer = (TextView) findViewById(R.id.txt_business_type);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_construct = (RelativeLayout) findViewById(R.id.rl_construct);
        rl_construct.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_use = (TextView) findViewById(R.id.use);
        tv_construct = (TextView) findViewById(R.id.construct);
        tv_block = (TextView) findViewById(R.id.block);
        // The p1, p2 and p3 extras fill tv_use, tv_construct and tv_block. reqAccountList later
        // overwrites these with pstatus1, pstatus and pstatus0.
        tv_use.setText(intent.getStringExtra("p1"));
        tv_construct.setText(intent.getStringExtra("p2"));
        tv_block.setText(intent.getStringExtra("p3"));
        iv = (RoundedImageView) findViewById(R.id.imageView);
        iv.setImageResource(R.drawable.antq);
        listView = (ListView) findViewById(R.id.listView);
        Glide.with(this)
                .load(intent.getStringExtra("imgUrl"))
                .error(getResources().getDrawable(R.drawable.personal_mayi_default))
                .crossFade()
                .into(iv);
        iv.setCornerRadius(100);
        String phone = intent.getStringExtra("phone");
        // Masks four middle characters of the phone number, e.g. 12345678901 shows as 123****8901.
        // This needs the phone extra to have at least 7 characters.
        tv_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
        // Only the exact string "1" shows the business-type label; a missing or different value
        // hides it.
        if (StringUtils.equals(intent.getStringExtra("car_dealer"), "1")) {
            tv_carDealer.setVisibility(View.VISIBLE);
        } else {
            tv_carDealer.setVisibility(View.GONE);
        }
        list = new ArrayList<String>();
        list_status = new ArrayList<String>();
        list_user = new ArrayList<String>();
        list_count = new ArrayList<String>();
        if (list != null && list.size() > 0) {
            list.clear();
        }
        // str2 drives the loop, so str1, str3 and str4 must be at least as long. Each row name is
        // the phone plus the str2 entry, e.g. 12345678901 and 03 give 1234567890103.
        if (intent.getStringArrayListExtra("str2") != null && intent.getStringArrayListExtra("str2").size() > 0) {
            for (int i = 0; i < intent.getStringArrayListExtra("str2").size(); i++) {
                list.add(phone+intent.getStringArrayListExtra("str2").get(i));
                list_status.add(intent.getStringArrayListExtra("str3").get(i));
                list_user.add(intent.getStringArrayListExtra("str1").get(i));
                list_count.add(intent.getStringArrayListExtra("str4").get(i));
            }
            // For example, two rows set num to 3; without str2 rows it stays 0.
            num = intent.getStringArrayListExtra("str2").size() + 1;
        }
        // The adapter gets the name, status and count lists. list_user maps a row position to its
        // cuser_id inside each callback.
        adaplter = new SimpleAdaplter(getApplicationContext(), list, list_status, list_count, new ListItemClickAdapter() {

            // Opens the record screen for the tapped row, passing its display name and cuser_id.
            @Override
            public void onClick(String str, int num) {
                Intent intent = new Intent(OnLineManagerActivity.this, PersonalRecordActivity.class);
                System.out.println("usersss:" + list_user.get(num) + "==" + list.get(num) + "==" + intent.getStringArrayListExtra("cuser_id"));
                if (list_user != null) {
                    intent.putExtra("name", list.get(num));
                    intent.putExtra("cuser_id", list_user.get(num));
                }
                startActivity(intent);
            }

            @Override
            public void onClicks(String str, int pos) {
                // promptDialog is built on every call but shown only on the confirmation path.
                final PromptDialog promptDialog = new PromptDialog(OnLineManagerActivity.this);
                // When str is "0", the request goes out at once with pstatus 1 and counts as done
                // on status "0". Otherwise a confirmation dialog comes first, and confirming sends
                // pstatus 0, which counts as done on status "1". Either way the server's msg is
                // toasted, and on success the list is reloaded.
                if ("0".equals(str)) {
                    RequestParams params = new RequestParams();
                    params.put("user_id", IsLoginUtils.userId(getApplicationContext()));
                    params.put("cuser_id", list_user.get(pos));
                    params.put("pstatus", "1");
                    HttpUtil.post("http://api.shop.example/index.php/CarDealer/closeUser", params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            try {
                                System.out.println("result_pics:" + new String(responseBody));
                                JSONObject object = new JSONObject(new String(responseBody));
                                if ("0".equals(object.optString("status"))) {
                                    reqAccountList();
                                    Toast.makeText(getApplicationContext(), object.optString("msg"), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), object.optString("msg"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            ToastUtil.getInstance().showShortToast(OnLineManagerActivity.this, R.string.common_http_error);
                        }
                    });
                } else {
                    promptDialog.setDialogView("提示", "如冻结账号，此账号将不可登录使用。确定请继续。", null);
                    promptDialog.setConfirmListener(new PromptDialog.OnPromptconfirmClickListener() {

                        @Override
                        public void doconfirm() {
                            VolleyUtil.post("http://api.shop.example/index.php/CarDealer/closeUser")
                                    .setCallBack(new CallBack() {
                                        @Override
                                        public void onSuccess(String response) {
                                            try {
                                                Logger.d(response);
                                                JSONObject object = new JSONObject(response);
                                                if ("1".equals(object.optString("status"))) {
                                                    reqAccountList();
                                                    Toast.makeText(getApplicationContext(), object.optString("msg"), Toast.LENGTH_LONG).show();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), object.optString("msg"), Toast.LENGTH_LONG).show();
                                                }
                                                // The dialog closes after any parsed reply but stays
                                                // open on a parse error or a network failure.
                                                promptDialog.dismiss();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFaild(VolleyError error) {
                                            ToastUtil.getInstance().showShortToast(OnLineManagerActivity.this, R.string.common_http_error);
                                        }
                                    }).build()
                                    .addParam("user_id", CommonConstant.getUserID(OnLineManagerActivity.this))
                                    .addParam("cuser_id", list_user.get(pos))
                                    .addParam("pstatus", "0")
                                    .start();
                        }
                    });
                    promptDialog.show();
                }
            }

            @Override
            public void changePasswordOnClick(String cuserId, int pos) {
                Intent intent_changePassword = new Intent(OnLineManagerActivity.this, ChangeChildPWActivity.class);
                intent_changePassword.putExtra("cuser_id", list_user.get(pos));
                startActivity(intent_changePassword);
            }
        });
        listView.setAdapter(adaplter);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is resumed and paused together with the activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_construct:
                showPopViews();
                break;
            // tv_yanzheng is registered with this listener only in showPopViews, so this case is
            // reached from the popup.
            case R.id.tv_yanzheng:
                YanZheng();
                break;
        }
    }

    /**
     * Builds a new popup on each call and replaces time with a fresh TimeCount, so the countdown
     * and the shared popup fields belong to the latest popup.
     */
    public void showPopViews() {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.pop_account, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // After show(), the window is changed so its EditTexts can bring up the soft keyboard, and
        // then it gets the custom view.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(view);


        tv_userName = (TextView) view.findViewById(R.id.tv_userName);
        tv_yanzheng = (TextView) view.findViewById(R.id.tv_yanzheng);
        et_yanzheng = (EditText) view.findViewById(R.id.et_yanzheng);
        et_passagain = (EditText) view.findViewById(R.id.et_passagain);
        et_password = (EditText) view.findViewById(R.id.et_password);
        if (list.isEmpty()) {
            tv_userName.setText(intent.getStringExtra("phones") + "01");

        } else {
            // The preview name uses the phones extra as its prefix, but the number is parsed from
            // the last row after the phone extra's length. For example, the row 1234567890103
            // gives 03, then 3+1 shows as phones plus 04.
            tv_userName.setText(intent.getStringExtra("phones") + String.format("%02d", Integer.parseInt(list.get(list.size() - 1).substring(intent.getStringExtra("phone").length())) + 1));
        }

        final TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        tv_yanzheng.setOnClickListener(this);
        // Sixty seconds in one-second ticks. It is started only by handler once the code request
        // returns.
        time = new TimeCount(60000, 1000);


        final TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Stopping the timer keeps ticks from updating the label of the closed popup.
                time.cancel();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: code, password, repeat, then
                // equality of the trimmed passwords.
                if ("".equals(et_yanzheng.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_LONG).show();
                } else if ("".equals(et_password.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入六位数密码", Toast.LENGTH_LONG).show();
                } else if ("".equals(et_passagain.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请再次输入密码", Toast.LENGTH_LONG).show();
                } else if (!et_password.getText().toString().trim().equals(et_passagain.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "两次密码不同，请重新输入", Toast.LENGTH_LONG).show();
                } else {
                    RequestParams pa = new RequestParams();
                    pa.put("user_id", IsLoginUtils.userId(getApplicationContext()));
                    if (list != null) {
                        if (list.size() > 0) {
                            // pnum is the last row's suffix plus one, zero-padded to two digits. A
                            // suffix of 09 sends 10, and 99 sends 100, since %02d only pads.
                            num = Integer.parseInt(list.get(list.size() - 1).substring(intent.getStringExtra("phone").length()));
                            pa.put("pnum", String.format("%02d", ++num));
                        } else {
                            pa.put("pnum", "01");
                        }
                    } else {
                        pa.put("pnum", "01");
                    }
                    System.out.println("status:" + pa.toString());
                    pa.put("verify", et_yanzheng.getText().toString().trim());
                    pa.put("password", et_password.getText().toString().trim());
                    pa.put("repassword", et_passagain.getText().toString().trim());
                    HttpUtil.post("http://api.shop.example/index.php/CarDealer/newUser", pa, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            try {
                                JSONObject object = new JSONObject(new String(responseBody));
                                System.out.println("status:" + new String(responseBody));
                                if (object.optString("status").equals("1")) {
                                    Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_LONG).show();
                                    // The list is refreshed only on status "1"; other replies show
                                    // the server's msg.
                                    reqAccountList();
                                } else {
                                    Toast.makeText(getApplicationContext(), object.optString("msg"), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            ToastUtil.getInstance().showShortToast(OnLineManagerActivity.this, R.string.common_http_error);
                        }
                    });
                    // The popup closes and the countdown stops right after sending, before any
                    // reply arrives.
                    dialog.dismiss();
                    time.cancel();
                }

            }
        });

    }

    //查询当前名下账号
    private void reqAccountList() {
        RequestParams params = new RequestParams();
        params.put("user_id", IsLoginUtils.userId(getApplicationContext()));
        HttpUtil.post(Config.ShowProfile, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject object = new JSONObject(new String(responseBody));
                    System.out.println("result_pic:" + new String(responseBody));

                    // A reply without data changes nothing. The counters come from pstatus1,
                    // pstatus and pstatus0.
                    if (object.has("data")) {
                        JSONObject json_date = object.getJSONObject("data");
                        tv_use.setText(json_date.optString("pstatus1"));
                        tv_construct.setText(json_date.optString("pstatus"));
                        tv_block.setText(json_date.optString("pstatus0"));
                        JSONArray jsonArray = json_date.getJSONArray("cardealerList");
                        // All four lists are cleared in place and refilled in the same order
                        // before the adapter is told the data changed.
                        list.clear();
                        list_user.clear();
                        list_status.clear();
                        list_count.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Rows are rebuilt as phone plus pnum, the same format initView uses.
                            OnLineManagerActivity.this.list.add(intent.getStringExtra("phone") + jsonObject.optString("pnum"));
                            list_status.add(jsonObject.optString("pstatus"));
                            list_user.add(jsonObject.optString("cuser_id"));
                            list_count.add(jsonObject.optString("query_count"));
                        }
                        adaplter.notifyDataSetChanged();
                        // Event 205 is posted on the default EventBus after each reload whose
                        // reply has data.
                        EventBus.getDefault().post(new MessageEvent(205));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.getInstance().showShortToast(OnLineManagerActivity.this, R.string.common_http_error);
            }
        });
    }

    /**
     * Each tick disables the verify label and shows the whole seconds left, e.g. 59500 ms shows
     * 59秒. onFinish re-enables it with the retry text.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_yanzheng.setText("重新验证");
            tv_yanzheng.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_yanzheng.setClickable(false);
            tv_yanzheng.setText((millisUntilFinished / 1000) + "秒");
        }
    }

    private TimeCount time;


    public void YanZheng() {

        // The code is requested for the phones extra, the same prefix used in the new account
        // name, with no_reg set to 1.
        String user_name = intent.getStringExtra("phones");
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", user_name);
        params.put("no_reg", "1");
        // handler is given to the request. handleMessage treats what 400 as a failure and
        // otherwise starts the countdown.
        VolleyNetWork net = new VolleyNetWork(this, handler, Config.VERIFY, params);
        net.NetWorkPost();
    }
}
