/*
 * Manages sub-accounts under the logged-in dealer. The header counts and the list are first filled
 * from intent extras. From there the user can add a sub-account through a dialog with SMS
 * verification, open a sub-account's record, or switch its status. Each successful add or status
 * change calls reqAccountList. That call reloads the counts and all four lists from the profile
 * endpoint, refreshes the adapter, and broadcasts NewIndividualFragment.Login. The lists list,
 * list_status, list_user and list_count are index-aligned, so entry i of each describes the same
 * sub-account; num holds the number the next new sub-account will get.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.raltalia.antaueen.HttpUtil;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.adapter.SimpleAdaplter;
import com.raltalia.antaueen.fragment.NewIndividualFragment;
import com.raltalia.antaueen.util.Config;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.raltalia.antaueen.util.ListItemClickAdapter;
import com.raltalia.antaueen.util.VolleyNetWork;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnLineManagerActivity extends Activity implements View.OnClickListener {
    TextView tv_phone, tv_block, tv_construct, tv_use, tv_title, tv_userName, tv_yanzheng;
    EditText et_passagain, et_yanzheng, et_password;
    ImageView iv_back;
    RoundedImageView iv;
    CheckBox cb_baoxian, cb_chexing, cb_weizhang, cb_baoyang;
    RelativeLayout rl_construct;
    ListView listView;
    Intent intent;
    SimpleAdaplter adaplter;
    /**
     * These four lists hold, in order: display names (phone plus pnum), status strings, cuser_id
     * values and query counts. They must always be cleared and appended together so positions stay
     * aligned for the adapter and the click handlers.
     */
    List<String> list, list_status, list_user, list_count;
    /**
     * 0 means no sub-accounts came in with the intent; otherwise it is the next number to assign.
     * For example, three entries in "str2" set it to 4, so the dialog proposes suffix "04".
     */
    int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_onlimanager);
        // Registers the app start with the Umeng push agent.
        PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
        mPushAgent.onAppStart();
        initView();

    }

    /**
     * Shows a non-cancelable dialog with four checkboxes. Both buttons only dismiss it, and the
     * checkbox fields are reassigned to the new dialog's views on each call.
     */
    public void showPopView() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.popview_online, null);
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        final Dialog dialog = b.create();
        dialog.setCancelable(false);
        dialog.show();
        // The custom layout is set after show(), so the dialog's own setup has already run and
        // does not replace it.
        dialog.getWindow().setContentView(layout);
        cb_baoxian = (CheckBox) layout.findViewById(R.id.cb_baoxian);
        cb_chexing = (CheckBox) layout.findViewById(R.id.cb_chexing);
        cb_baoyang = (CheckBox) layout.findViewById(R.id.cb_baoyang);
        cb_weizhang = (CheckBox) layout.findViewById(R.id.cb_weizhang);
        TextView tv_yes = (TextView) layout.findViewById(R.id.tv_yes);
        tv_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_exit = (TextView) layout.findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Created anew on each showPopViews call. The handler starts it, and it updates tv_yanzheng,
     * which points at the most recently shown dialog.
     */
    private TimeCount time;

    /**
     * Opens the dialog that creates a new sub-account. The name field previews the account, the
     * code button requests an SMS code, and confirming validates the input and posts it.
     */
    public void showPopViews() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.pop_account, null);
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        final Dialog dialog = b.create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditTexts inside an AlertDialog bring up the
        // soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(layout);
        tv_userName = (TextView) layout.findViewById(R.id.tv_userName);
        tv_yanzheng = (TextView) layout.findViewById(R.id.tv_yanzheng);
        et_yanzheng = (EditText) layout.findViewById(R.id.et_yanzheng);
        et_passagain = (EditText) layout.findViewById(R.id.et_passagain);
        et_password = (EditText) layout.findViewById(R.id.et_password);
        // The preview is the phone plus a two-digit number: num 0 gives "01" and num 7 gives "07".
        // %02d only pads values below 10, so 123 stays "123".
        if (num == 0) {
            tv_userName.setText(intent.getStringExtra("phones") + "01");
        } else {
            tv_userName.setText(intent.getStringExtra("phones") + String.format(Locale.US, "%02d", num));
        }

        final TextView tv_yes = (TextView) layout.findViewById(R.id.tv_yes);
        tv_yanzheng.setOnClickListener(this);
        // A 60-second countdown that ticks every second. It is only started by the handler after
        // the verification request answers.
        time = new TimeCount(60000, 1000);
        TextView tv_exit = (TextView) layout.findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling stops the countdown from updating the dialog's button after the
                // dialog is closed.
                time.cancel();

            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: code, password, repeat, then equality. The first failure
                // shows a toast and keeps the dialog open. Only emptiness and equality are checked
                // here.
                if ("".equals(et_yanzheng.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_LONG).show();
                } else if ("".equals(et_password.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入六位数密码", Toast.LENGTH_LONG).show();
                } else if ("".equals(et_passagain.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请再次输入密码", Toast.LENGTH_LONG).show();
                } else if (!et_password.getText().toString().trim().equals(et_passagain.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "两次密码不同，请重新输入", Toast.LENGTH_LONG).show();
                } else {
                    RequestParams params = new RequestParams();
                    params.put("user_id", IsLoginUtils.userId(getApplicationContext()));
                    // Next sub-account number is the next free one
                    final int pnum = num == 0 ? 1 : num;
                    // Uses the same numbering as the preview, so the submitted pnum matches the
                    // shown name.
                    params.put("pnum", String.format(Locale.US, "%02d", pnum));
                    // Logged before verify and the passwords are added, so the log shows only
                    // user_id and pnum.
                    System.out.println("status:" + params.toString());
                    params.put("verify", et_yanzheng.getText().toString()
                            .trim());
                    params.put("password", et_password.getText().toString()
                            .trim());
                    params.put("repassword", et_passagain.getText().toString()
                            .trim());
                    // The post is asynchronous. The dialog is dismissed and the timer cancelled
                    // straight after this call, before any response, so success and error toasts
                    // appear after the dialog has closed.
                    HttpUtil.post("https://api.dealer-app.example/index.php/CarDealer/newUser", params,
                            new AsyncHttpResponseHandler() {

                                @Override
                                public void onSuccess(int statusCode,
                                                      Header[] headers, byte[] responseBody) {
                                    try {
                                        JSONObject object = new JSONObject(
                                                new String(responseBody));
                                        System.out.println("status:"
                                                + new String(responseBody));
                                        // Only status "1" counts as success; any other value
                                        // toasts the server's msg and leaves num unchanged.
                                        if (object.optString("status").equals(
                                                "1")) {
                                            Toast.makeText(
                                                    getApplicationContext(),
                                                    "注册成功", Toast.LENGTH_LONG)
                                                    .show();
                                            // The counter moves past the number just used, so the
                                            // next dialog proposes the following one. For example,
                                            // pnum 1 makes num 2.
                                            num = pnum + 1;
                                            reqAccountList();
                                        } else {
                                            Toast.makeText(
                                                    getApplicationContext(),
                                                    object.optString("msg"),
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode,
                                                      Header[] headers, byte[] responseBody,
                                                      Throwable error) {
                                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
                                }
                            });
                    dialog.dismiss();
                    time.cancel();
                }
            }

        });
    }

    /**
     * Posts user_id to Config.ShowProfile. If the reply has "data", it sets the three counts from
     * pstatus1, pstatus and pstatus0 and rebuilds the four lists from cardealerList. A reply
     * without "data" changes nothing, and network failure is ignored.
     */
    private void reqAccountList() {
        RequestParams params = new RequestParams();
        params.put("user_id", IsLoginUtils.userId(getApplicationContext()));
        HttpUtil.post(Config.ShowProfile, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {

                        try {
                            JSONObject object = new JSONObject(new String(
                                    responseBody));
                            System.out.println("result_pic:"
                                    + new String(responseBody));
                            if (object.has("data")) {
                                JSONObject json_date = object
                                        .getJSONObject("data");
                                tv_use.setText(json_date.optString("pstatus1"));
                                tv_construct.setText(json_date
                                        .optString("pstatus"));
                                tv_block
                                        .setText(json_date.optString("pstatus0"));
                                // getJSONArray throws if cardealerList is missing. The catch below
                                // swallows the error, leaving the counts already updated but the
                                // lists unchanged.
                                JSONArray jsonArray = json_date
                                        .getJSONArray("cardealerList");
                                // All four lists are cleared together so the rebuilt entries stay
                                // aligned by index.
                                list.clear();
                                list_user.clear();
                                list_status.clear();
                                list_count.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray
                                            .getJSONObject(i);
                                    // The prefix is the phone currently shown in tv_phone,
                                    // matching the prefix initView used for the first fill.
                                    list.add(tv_phone.getText().toString()
                                            .trim()
                                            + jsonObject.optString("pnum"));
                                    list_status.add(jsonObject
                                            .optString("pstatus"));
                                    list_user.add(jsonObject
                                            .optString("cuser_id"));
                                    list_count.add(jsonObject
                                            .optString("query_count"));
                                }
                                // The adapter holds these same list objects, so notifying after
                                // the in-place rebuild is enough to redraw.
                                adaplter.notifyDataSetChanged();
                                // Receivers registered for this action are told that account data
                                // changed.
                                Intent intent = new Intent(
                                        NewIndividualFragment.Login);
                                sendBroadcast(intent);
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

    /**
     * Requests an SMS code for the "phones" extra with no_reg set to 1. VolleyNetWork reports the
     * result to handler.
     */
    public void YanZheng() {
        String user_name = intent.getStringExtra("phones");
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", user_name);
        map.put("no_reg", "1");
        new VolleyNetWork(this, handler, Config.VERIFY, map).NetWorkPost();

    }

    /**
     * A message with what 400 shows a network-error toast. Anything else logs the reply and starts
     * the countdown. time is never null here, because tv_yanzheng is only clickable inside the
     * dialog that creates it.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 400) {
                Toast.makeText(OnLineManagerActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                String response = msg.obj.toString();
                System.out.println("tag:" + response);
                Log.i("tag", response);
                // Starting the timer makes onTick disable the button until onFinish re-enables it.
                time.start();
            }

        }
    };

    /**
     * Binds views and fills the header and list from intent extras. It must run before any click,
     * since reqAccountList and the dialogs use the intent and lists set here.
     */
    private void initView() {
        intent = getIntent();
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_construct = (RelativeLayout) findViewById(R.id.rl_construct);
        rl_construct.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_use = (TextView) findViewById(R.id.use);
        tv_construct = (TextView) findViewById(R.id.construct);
        tv_block = (TextView) findViewById(R.id.block);
        // p1, p2 and p3 go to the use, construct and block counts, the same slots reqAccountList
        // later fills from pstatus1, pstatus and pstatus0.
        tv_use.setText(intent.getStringExtra("p1"));
        tv_construct.setText(intent.getStringExtra("p2"));
        tv_block.setText(intent.getStringExtra("p3"));
        iv = (RoundedImageView) findViewById(R.id.imageView);
        iv.setImageResource(R.drawable.antq);
        listView = (ListView) findViewById(R.id.listView);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).build();
        ImageLoader.getInstance().displayImage(intent.getStringExtra("imgUrl"),
                iv, options, null);
        iv.setCornerRadius(100f);
        // "phone" prefixes the list rows, while the dialog and the verification request use the
        // separate "phones" extra.
        String phone = intent.getStringExtra("phone");
        tv_phone.setText(phone);
        list = new ArrayList<String>();
        list_status = new ArrayList<String>();
        list_user = new ArrayList<String>();
        list_count = new ArrayList<String>();
        if (list != null && list.size() > 0) {
            list.clear();
        }
        // str1, str3 and str4 are indexed by the positions of str2, so each must be at least as
        // long as str2. For example, str2 ["01","02"] gives rows phone+"01" and phone+"02", and
        // num becomes 3.
        if (intent.getStringArrayListExtra("str2") != null
                && intent.getStringArrayListExtra("str2").size() > 0) {
            for (int i = 0; i < intent.getStringArrayListExtra("str2").size(); i++) {
                list.add(phone + intent.getStringArrayListExtra("str2").get(i));
                list_status.add(intent.getStringArrayListExtra("str3").get(i));
                list_user.add(intent.getStringArrayListExtra("str1").get(i));
                list_count.add(intent.getStringArrayListExtra("str4").get(i));
            }
            num = intent.getStringArrayListExtra("str2").size() + 1;
        }
        // The adapter gets the same list instances, so later in-place changes show after
        // notifyDataSetChanged.
        adaplter = new SimpleAdaplter(getApplicationContext(), list,
                list_status, list_count, new ListItemClickAdapter() {

            @Override
            public void onClick(String str, int position) {
                // Opens PersonalRecordActivity with the clicked row's display name and cuser_id.
                Intent intent = new Intent(OnLineManagerActivity.this,
                        PersonalRecordActivity.class);
                System.out.println("usersss:" + list_user.get(position) + "=="
                        + list.get(position) + "=="
                        + intent.getStringArrayListExtra("cuser_id"));
                if (list_user != null) {
                    intent.putExtra("name", list.get(position));
                    intent.putExtra("user_id", list_user.get(position));
                }

                startActivity(intent);
            }

            // 0 激活 1 冻结
            @Override
            public void onClicks(String str, final int position) {
                // str is the row's status. "0" posts pstatus "1" at once with no confirmation. Any
                // other value asks for confirmation first, then posts pstatus "0". The builder is
                // only shown in that second branch.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        OnLineManagerActivity.this);
                if ("0".equals(str)) {
                    RequestParams params = new RequestParams();
                    params.put("user_id",
                            IsLoginUtils.userId(getApplicationContext()));
                    params.put("cuser_id", list_user.get(position));
                    params.put("pstatus", "1");
                    HttpUtil.post("http://api.dealer-app.example/index.php/CarDealer/closeUser", params,
                            new AsyncHttpResponseHandler() {

                                @Override
                                public void onSuccess(int statusCode,
                                                      Header[] headers, byte[] responseBody) {
                                    try {
                                        System.out.println("result_pics:"
                                                + new String(responseBody));
                                        JSONObject object = new JSONObject(
                                                new String(responseBody));
                                        // This branch treats response status "0" as success, while
                                        // the confirmed branch checks "1". Either way the server's
                                        // msg is toasted, and only success triggers a reload.
                                        if ("0".equals(object
                                                .optString("status"))) {
                                            reqAccountList();
                                            Toast.makeText(
                                                    getApplicationContext(),
                                                    object.optString("msg"),
                                                    Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(
                                                    getApplicationContext(),
                                                    object.optString("msg"),
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(int statusCode,
                                                      Header[] headers, byte[] responseBody,
                                                      Throwable error) {

                                }
                            });
                } else {
                    builder.setTitle("提示").setMessage("如冻结账号，此账号将不可登录且使用，确定请继续!")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    RequestParams params = new RequestParams();
                                    params.put("user_id",
                                            IsLoginUtils
                                                    .userId(getApplicationContext()));
                                    params.put("cuser_id", list_user.get(position));
                                    params.put("pstatus", "0");
                                    System.out.println("result_pics:"
                                            + params.toString());
                                    HttpUtil.post("http://api.dealer-app.example/index.php/CarDealer/closeUser", params,
                                            new AsyncHttpResponseHandler() {

                                                @Override
                                                public void onSuccess(
                                                        int statusCode,
                                                        Header[] headers,
                                                        byte[] responseBody) {
                                                    try {
                                                        System.out
                                                                .println("result_pics:"
                                                                        + new String(
                                                                        responseBody));
                                                        JSONObject object = new JSONObject(
                                                                new String(
                                                                        responseBody));
                                                        if ("1".equals(object
                                                                .optString("status"))) {
                                                            reqAccountList();
                                                            Toast.makeText(
                                                                    getApplicationContext(),
                                                                    object.optString("msg"),
                                                                    Toast.LENGTH_LONG)
                                                                    .show();
                                                        } else {
                                                            Toast.makeText(
                                                                    getApplicationContext(),
                                                                    object.optString("msg"),
                                                                    Toast.LENGTH_LONG)
                                                                    .show();
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onFailure(
                                                        int statusCode,
                                                        Header[] headers,
                                                        byte[] responseBody,
                                                        Throwable error) {

                                                }
                                            });
                                    // The confirm dialog closes as soon as the request is sent;
                                    // the outcome arrives later as a toast.
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    }).show();
                }
            }
        });
        listView.setAdapter(adaplter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so Umeng analytics can record the session for this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * One handler for the back arrow, the add-account row and the code button in the account
     * dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_construct:
                showPopViews();
                break;
            case R.id.tv_yanzheng:
                YanZheng();
                break;
            default:
                break;
        }
    }

    /**
     * Drives the code button's cooldown: it is disabled and counts down each tick, then becomes
     * clickable again when time runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tv_yanzheng.setText("重新验证");
            tv_yanzheng.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_yanzheng.setClickable(false);
            // Integer division shows whole seconds; for example, 59400 ms remaining displays
            // "59秒".
            tv_yanzheng.setText(millisUntilFinished / 1000 + "秒");
        }
    }

}
