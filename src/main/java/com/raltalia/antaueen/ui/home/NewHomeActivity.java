/*
 * Hosts the app's main screen: a bottom bar of five tabs, each of which swaps a fragment into the
 * R.id.maintenance container through switchTab after initialization resets every tab's icon and
 * text color and the caller recolors the chosen one. Besides taps, tab switches arrive as
 * broadcasts and as launch-intent extras, handled by receivers registered in onCreate and
 * unregistered in onDestroy, and record-filter requests arrive over EventBus. HomeWatcherReceiver
 * and onResume share the static ExampleApplication.home flag: a Home-key press sets it to 1, and
 * the next resume reads the clipboard and, for 17-character text, shows a popup that can pass that
 * text to the query tab. onCreate also asks the server whether a newer version exists and offers a
 * download link.
 */
package com.raltalia.antaueen.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.util.AllCapTransformationMethod;
import com.raltalia.antaueen.fragment.NewInsuranceFragment;
import com.raltalia.antaueen.fragment.NewSelectInsuranceFragment;
import com.raltalia.antaueen.fragment.QueryFragment;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.model.reqdata.RecordReqFilter;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.inquiry.InquiryFragment;
import com.raltalia.antaueen.ui.personal.PersonalFragment;
import com.raltalia.antaueen.ui.record.NewRecordFragment;
import com.raltalia.antaueen.ui.record.RecordFilterDialog;
import com.raltalia.antaueen.ui.source.SourceFragment;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

public class NewHomeActivity extends FragmentActivity {
    /**
     * 底部控件
     */
    @BindView(R.id.home_page)
    LinearLayout home_page;
    @BindView(R.id.home_page_image)
    ImageView home_page_image;
    @BindView(R.id.home_page_text)
    TextView home_page_text;

    @BindView(R.id.query)
    LinearLayout query;
    @BindView(R.id.query_image)
    ImageView query_image;
    @BindView(R.id.query_text)
    TextView query_text;

    @BindView(R.id.record)
    LinearLayout record;
    @BindView(R.id.record_image)
    ImageView record_image;
    @BindView(R.id.record_text)
    TextView record_text;

    @BindView(R.id.center)
    LinearLayout center;
    @BindView(R.id.center_image)
    ImageView center_image;
    @BindView(R.id.center_text)
    TextView center_text;
    @BindView(R.id.car_image)
    ImageView car_image;
    @BindView(R.id.car_text)
    TextView car_text;

    /***
     * fragment
     **/
    Fragment newHomePageFragment, newRecordFragment, newIndividualFragment,newCarOptionFragment;
    QueryFragment queryFragment;//查询
    InquiryFragment newFragmentMaintain;//保养
    NewInsuranceFragment newInsuranceFragment;
    NewSelectInsuranceFragment newSelectInsuranceFragment;


    Fragment[] fragments;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always show the toast.
     */
    private long exitTime = 0;
    SharedPreferences.Editor edit;
    /**
     * Both preference fields are filled in setViews from the "userinfo" file, which onCreate runs
     * before onResume reads "homes".
     */
    SharedPreferences preferences;

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 从Home键返回应用时检查剪切板中的VIN
        if (preferences.getString("homes", "").equals("")) {
            if (ExampleApplication.home == 1) {
                setVinLisener();
            }
        }
        if (ExampleApplication.home == 1) {
            if (preferences.getString("homes", "").equals("0")) {
                setVinLisener();
            }
        }


        // The flag is set to 2 on every resume, so a later resume without a new Home-key press
        // skips the clipboard check.
        ExampleApplication.home = 2;


    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    public static int codes = 0;


    /**
     * Builds a two-button dialog. The positive button hands apk_url to an ACTION_VIEW intent, and
     * the negative one only dismisses. It is called from the HTTP success callback in
     * Version_Update.
     */
    private void Update(final String apk_url, String version_id, String update_content) throws Exception {
        final AlertDialog updateDialog = new AlertDialog.Builder(NewHomeActivity.this).create();
        updateDialog.setTitle("发现新版本:"+version_id);
        updateDialog.setMessage(update_content);
        updateDialog.setButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apk_url));
                startActivity(intent);
            }
        });
        updateDialog.setButton2("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                updateDialog.dismiss();
            }
        });
        updateDialog.show();
    }


    /**
     * Reads this package's versionName and posts it with app_id "1" to Config.VERSION_UPDATE. A
     * reply whose status is 1 opens the update dialog, and other statuses and network failures do
     * nothing.
     */
    private void Version_Update(){
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packInfo = null;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;

            System.out.println("version:"+version);

            RequestParams params = new RequestParams();
            params.put("app_id", "1");
            params.put("version_id", version);
            HttpUtil.post(Config.VERSION_UPDATE, params, new AsyncHttpResponseHandler() {
                //获得到服务器返回的信息
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        System.out.println("result:"+new String(responseBody));
                        JSONObject objc = new JSONObject(new String(responseBody));
                        // getInt throws if "status" is missing or not numeric, which the catch
                        // below prints. The optString calls yield "" for absent keys, so the
                        // dialog can still show with empty parts.
                        if(objc.getInt("status")==1){
                            String apk_url = objc.optString("apk_url");
                            String version_id = objc.optString("version_id");
                            String update_content = objc.optString("update_content");
                            Update(apk_url,version_id,update_content);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                }
            });

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }






    /**
     * Actions for the receivers registered in onCreate: ACTION goes to show_insurance,
     * ACTION_ClOSS to insurance, ACTION_MAINTENANCE to insurancemin and ACTION_SHARE_CAR to
     * shareCarReceiver.
     */
    public static final String ACTION = "com.raltalia.antaueen";
    public static final String ACTION_ClO = "com.raltalia.antaueen.close";
    public static final String ACTION_ClOSS = "com.raltalia.antaueen.closs";
    public static final String ACTION_MAINTENANCE = "com.raltalia.antaueen_maintenance";

    public static final String ACTION_SHARE_CAR = "com.raltalia.antauenn_sharecar";


    /**
     * These fields keep the exact receiver instances registered in onCreate, because
     * unregisterReceiver in onDestroy needs the same objects.
     */
    BroadcastReceiver receiver, receiver_cm, receiver_closs, receiver_main, receiver_home,receiver_shareCar;

    /**
     * 切换回首页fragment
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            switchTab(fragmentTransaction, newHomePageFragment);
        }
    };


    /**
     * Has the same effect as tapping car_option, minus the analytics event: it resets the tabs,
     * highlights the car tab and shows SourceFragment.
     */
    public class shareCarReceiver extends BroadcastReceiver{
        @Override
        public void onReceive (Context context, Intent intent) {
            initialization();
            car_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_page_red));
            car_text.setTextColor(getResources().getColor(R.color.textSelcetColor));
            switchTab(getSupportFragmentManager().beginTransaction(), newCarOptionFragment);
        }
    }

    /**
     * Switches back to the home fragment without touching tab highlights or checking login.
     */
    public class insurance extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            switchTab(fragmentTransaction, newHomePageFragment);
        }
    }


    /**
     * Creates the InquiryFragment on first use, selects its page 1 and shows it, with no login
     * check and no tab recoloring.
     */
    public class show_insurance extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (newFragmentMaintain == null) {
                newFragmentMaintain = new InquiryFragment();
            }
            newFragmentMaintain.setCurrentPage(1);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            switchTab(fragmentTransaction, newFragmentMaintain);
        }
    }


    public class insurancemin extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new NewInsuranceFragment is assigned on every broadcast, even when the user is not
            // logged in and nothing else happens.
            newInsuranceFragment = new NewInsuranceFragment();
            if (IsLoginUtils.isLogin(NewHomeActivity.this)) {
                ExampleApplication.code = 1;
                initialization();
                query_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.query_red));
                query_text.setTextColor(getResources().getColor(R.color.textSelcetColor));
                queryFragment = new QueryFragment();
                if (newFragmentMaintain == null) {
                    newFragmentMaintain = new InquiryFragment();
                }
                // 首页的保养入口不带 current_page（保养页），车险入口为 1
                newFragmentMaintain.setCurrentPage(intent.getIntExtra("current_page", 0));
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                switchTab(fragmentTransaction, newFragmentMaintain);
            }
        }
    }


    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    TextView tv_code;
    /**
     * Message 0 shows the prepared popupWindow centered over R.id.rl_view. init posts it with a
     * 1000 ms delay, and onDestroy removes any message still pending.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    popupWindow.showAtLocation((View) findViewById(R.id.rl_view),
                            Gravity.CENTER, 0, 0);
                    popupWindow.update();
                    break;
            }
        }

        ;
    };

    /**
     * A "tag" extra of "1" makes tv_code visible, and any other value hides it. INVISIBLE keeps
     * its layout space. tv_code is assigned in onCreate before this receiver is registered.
     */
    private BroadcastReceiver mBroadcastReceiver_count = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.raltalia.count")) {
                String code = intent.getStringExtra("tag");
                if (code.equals("1")) {
                    tv_code.setVisibility(View.VISIBLE);
                } else {
                    tv_code.setVisibility(View.INVISIBLE);
                }
            }
        }
    };


    public static String ACTION_NAME = "com.raltalia.tongzhi";
    /**
     * A broadcast of ACTION_NAME moves a logged-in user to the record tab and does nothing
     * otherwise.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_NAME)) {
                if (IsLoginUtils.isLogin(NewHomeActivity.this)) {
                    initialization();
                    record_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.record_red));
                    record_text.setTextColor(getResources().getColor(R.color.textSelcetColor));
                    switchTab(getSupportFragmentManager().beginTransaction(), newRecordFragment);

                }
            }
        }
    };
    LinearLayout ll;

    /**
     * Set to this instance in onCreate and kept in a static so other code can reach the running
     * home screen.
     */
    public static Activity activity;


    /**
     * The order matters. ButterKnife.bind must precede setViews and setFragments, which use the
     * bound tab views, and setViews must run before onResume reads preferences.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The request is asynchronous, so onCreate continues while the update dialog may appear
        // later.
        Version_Update();
        setViews();
        setFragments();
        activity = this;
        tv_code = (TextView) findViewById(R.id.tv_code);
        // 一进来先注册个广播统计车辆条数
        IntentFilter myIntentFilter_cout = new IntentFilter();
        myIntentFilter_cout.addAction("com.raltalia.count");
        registerReceiver(mBroadcastReceiver_count, myIntentFilter_cout);

        // 注册个更换页面的广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        registerReceiver(mBroadcastReceiver, myIntentFilter);

        // The filter's action comes from ACTION_NAMES. It is an instance field initialized at
        // construction, so it is already set here even though it is declared below.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NAMES);
        // NOT_EXPORTED: only this app may hand this receiver a page to open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(TongZhiReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(TongZhiReceiver, filter);
        }

        receiver_home = new HomeWatcherReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(receiver_home, homeFilter);

        receiver = new show_insurance();
        IntentFilter filters = new IntentFilter();
        filters.addAction(ACTION);
        registerReceiver(receiver, filters);

        receiver_closs = new insurance();
        IntentFilter clossFilter = new IntentFilter();
        clossFilter.addAction(ACTION_ClOSS);
        registerReceiver(receiver_closs, clossFilter);

        receiver_main = new insurancemin();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_MAINTENANCE);
        registerReceiver(receiver_main, intentFilter);

        receiver_shareCar = new shareCarReceiver ();
        IntentFilter shareCarFilter = new IntentFilter();
        shareCarFilter.addAction(ACTION_SHARE_CAR);
        registerReceiver(receiver_shareCar,shareCarFilter);

        // With types = 1 the same "content" extra is sent to WebActivity as both "content" and
        // "url". With types = 5 a logged-in user lands on the record tab.
        if (getIntent().getIntExtra("types", 0) == 1) {
            Intent webIntent = new Intent(this, WebActivity.class);
            webIntent.putExtra("type", 3);
            webIntent.putExtra("content", getIntent().getStringExtra("content"));
            webIntent.putExtra("url", getIntent().getStringExtra("content"));
            startActivity(webIntent);

        } else if (getIntent().getIntExtra("types", 0) == 5) {
            if (IsLoginUtils.isLogin(this)) {
                initialization();
                record_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.record_red));
                record_text.setTextColor(getResources().getColor(R.color.textSelcetColor));
                switchTab(getSupportFragmentManager().beginTransaction(), newRecordFragment);
            }
        }
        // 报告提交后回到首页：809 保养记录，810 车险记录，806 车源
        int message = getIntent().getIntExtra("message", 0);
        if (message == 809 || message == 810) {
            // The click handler is called directly, so its login check and tab highlighting apply
            // just as for a tap.
            record(record);
            // For 810 the record fragment is additionally told to use page 1, and for 809 it keeps
            // its default page.
            if (message == 810) {
                ((NewRecordFragment) newRecordFragment).setcurrpage(1);
            }
        } else if (message == 806) {
            car_option(car_text);
        }
    }

    String ACTION_NAMES = "com.raltalia.tongzhis";


    /**
     * RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888 and drops alpha. The stream is
     * closed in finally even if decoding throws.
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
     * Set in setVinLisener before init builds the popup, so the popup's "no" button always finds
     * it assigned.
     */
    ClipboardManager cm;

    /**
     * The home tab starts highlighted because setFragments shows the home fragment first.
     */
    private void setViews() {
        ll = (LinearLayout) findViewById(R.id.ll_new);
        home_page_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhuye_newred));
        home_page_text.setTextColor(getResources().getColor(R.color.textSelcetColor));
        preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        edit = preferences.edit();
    }


    /**
     * Opens WebActivity with type 3 and only the "content" extra. Unlike the types = 1 launch
     * path, it sends no "url".
     */
    private BroadcastReceiver TongZhiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_NAMES)) {
                Intent intents = new Intent(context, WebActivity.class);
                intents.putExtra("type", 3);
                intents.putExtra("content", intent.getStringExtra("content"));
                startActivity(intents);
            }

        }
    };


    /**
     * Builds a full-screen popup showing the clipboard text, trimmed and displayed in capitals
     * through AllCapTransformationMethod, and schedules it to appear one second later. On API 16
     * and up the top area's background is the tc_bj image cut to a 220 by 80 rounded rectangle.
     */
    private void init(final String vin) {
        inflater = LayoutInflater.from(getApplicationContext());
        View view = inflater.inflate(R.layout.pop_broadcasts, null);
        LinearLayout ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
        TextView tv_vin = (TextView) view.findViewById(R.id.tv_vin);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ll_top.setBackground(new BitmapDrawable(createFramedPhoto(220, 80, readBitMap(getApplicationContext(), R.drawable.tc_bj), 3)));
        } else {
            ll_top.setBackgroundResource(R.drawable.tc_bj);
        }
        tv_vin.setTransformationMethod(new AllCapTransformationMethod());
        tv_vin.setText(vin.trim());
        TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replacing the clipboard text means the same 17-character value is not offered
                // again on the next resume.
                cm.setText("");
                popupWindow.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, "yes" does nothing and the popup stays open.
                if (IsLoginUtils.isLogin(NewHomeActivity.this)) {
                    popupWindow.dismiss();
                    ExampleApplication.getInstance();
                    ExampleApplication.code = 3;
                    initialization();
                    query_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.query_red));
                    query_text.setTextColor(getResources().getColor(R.color.textSelcetColor));
                    queryFragment = new QueryFragment();
                    if (newFragmentMaintain == null) {
                        newFragmentMaintain = new InquiryFragment();
                    }
                    switchTab(getSupportFragmentManager().beginTransaction(), newFragmentMaintain);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 300 ms after switching to the InquiryFragment, the untrimmed
                            // clipboard text is broadcast under ACTION_CM in the "messege" extra.
                            Intent intent = new Intent(ACTION_CM);
                            intent.putExtra("messege", vin);
                            sendBroadcast(intent);
                        }
                    }, 300);

                }

            }
        });
        // The popup covers the whole screen and takes focus. Setting a background drawable
        // together with outside touch lets a tap outside dismiss it.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupHandler.sendEmptyMessageDelayed(0, 1000);
    }

    public static final String ACTION_CM = "com.raltalia.antaueens";

    /**
     * Dropping the popup here means a later onResume builds a new one only if the clipboard check
     * runs again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void setVinLisener() {
        cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 判断剪切板是否有可用内容
        if (cm.getPrimaryClipDescription() != null && cm.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData.Item item = cm.getPrimaryClip().getItemAt(0);
            if (item.getText().toString().length() == 17) {
                init(item.getText().toString());
            }
        }
    }

    /**
     * 设置fragment
     */
    private void setFragments() {
        newHomePageFragment = new NewHomePageFragment();
        newRecordFragment = new NewRecordFragment();
        newIndividualFragment = new PersonalFragment();
        newCarOptionFragment = new SourceFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        switchTab(fragmentTransaction, newHomePageFragment);
    }


    /**
     * Remembers which fragment is visible so that switchTab can hide it before showing the next
     * one.
     */
    Fragment currentFragment;

    /**
     * 切换底部页：NewRecordFragment 靠 onHiddenChanged 启停计时，所以用 add/hide/show 而不是 replace
     */
    private void switchTab(FragmentTransaction transaction, Fragment fragment) {
        // For example, going from home to record hides home and adds record on the first visit.
        // Later, record to home hides record and shows home again. Picking the current tab skips
        // the hide and just shows it.
        if (currentFragment != null && currentFragment != fragment) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.maintenance, fragment);
        }
        currentFragment = fragment;
        // commitAllowingStateLoss does not throw when called after the activity's state has been
        // saved, which broadcast-driven switches can hit.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 底部按钮
     */
    @OnClick(R.id.home_page)
    void homePage(View view) {
        // Unlike query, record and center, the home tab needs no login.
        initialization();
        home_page_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhuye_newred));
        home_page_text.setTextColor(getResources().getColor(R.color.textSelcetColor));
        switchTab(getSupportFragmentManager().beginTransaction(), newHomePageFragment);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 页面摧毁时将flag重置
        ExampleApplication.types = 0;
        popupHandler.removeCallbacksAndMessages(null);
        // This unregisters the eight receivers registered in onCreate, one each. A receiver left
        // registered would outlive the activity.
        unregisterReceiver(receiver_main);
        unregisterReceiver(receiver);
        unregisterReceiver(receiver_closs);
        unregisterReceiver(receiver_home);
        unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(TongZhiReceiver);
        unregisterReceiver(mBroadcastReceiver_count);
        unregisterReceiver(receiver_shareCar);
        EventBus.getDefault().unregister(this);

    }

    /** 记录页的"筛选"（消息 1）：打开筛选面板，确定后面板发回消息 2 */
    @Subscribe
    public void receiveMessageEvent(MessageEvent messageEvent) {
        // Other message types are ignored. For type 1, getObj must hold a RecordReqFilter or the
        // cast throws.
        if (messageEvent.getMessageType() == 1) {
            new RecordFilterDialog(this, (RecordReqFilter) messageEvent.getObj()).show();
        }
    }

    @OnClick(R.id.query)
    void query(View view) {
        if (IsLoginUtils.isLogin(NewHomeActivity.this)) {
            // ExampleApplication.code is set to 1 on this path and in insurancemin, and to 3 on
            // the clipboard-popup path.
            ExampleApplication.code = 1;
            initialization();
            MobclickAgent.onEvent(NewHomeActivity.this, "TAB_CAR_WEIBAO");
            query_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.query_red));
            query_text.setTextColor(getResources().getColor(R.color.textSelcetColor));
            queryFragment = new QueryFragment();
            if (newFragmentMaintain == null) {
                newFragmentMaintain = new InquiryFragment();
            }
            switchTab(getSupportFragmentManager().beginTransaction(), newFragmentMaintain);

        }

    }

    @OnClick(R.id.record)
    void record(View view) {
        if (IsLoginUtils.isLogin(NewHomeActivity.this)) {
            initialization();
            record_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.record_red));
            record_text.setTextColor(getResources().getColor(R.color.textSelcetColor));
            switchTab(getSupportFragmentManager().beginTransaction(), newRecordFragment);

        }

    }

    @OnClick(R.id.center)
    void center(View view) {
        // The personal tab is shown only to logged-in users, and a tap while logged out changes
        // nothing.
        if (IsLoginUtils.isLogin(NewHomeActivity.this)) {
            initialization();
            center_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.center_red));
            center_text.setTextColor(getResources().getColor(R.color.textSelcetColor));
            switchTab(getSupportFragmentManager().beginTransaction(), newIndividualFragment);

        }

    }


    @OnClick(R.id.car_option)
    void car_option(View view) {
        // This tab has no login check and logs an analytics event before switching.
        MobclickAgent.onEvent(this,"HOMETAB_CAR_SOURCE");
        initialization();
        car_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_page_red));
        car_text.setTextColor(getResources().getColor(R.color.textSelcetColor));
        switchTab(getSupportFragmentManager().beginTransaction(), newCarOptionFragment);
    }

    /**
     * Resets all five tabs to their unselected icon and text color. Every tab switch calls it
     * first and then recolors one tab, so exactly one stays highlighted.
     */
    private void initialization() {
        home_page_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhuye_new));
        home_page_text.setTextColor(getResources().getColor(R.color.textUnSelcetColor));

        query_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.query));
        query_text.setTextColor(getResources().getColor(R.color.textUnSelcetColor));

        record_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.record));
        record_text.setTextColor(getResources().getColor(R.color.textUnSelcetColor));

        center_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.center));
        center_text.setTextColor(getResources().getColor(R.color.textUnSelcetColor));

        car_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.car_option));
        car_text.setTextColor(getResources().getColor(R.color.textUnSelcetColor));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Two back presses within 2000 ms exit. For example, a press at t = 10000 with
                    // exitTime 0 shows the toast and stores 10000. A press at 11500 (a gap of
                    // 1500) finishes and exits, while one at 13000 (a gap of 3000) shows the toast
                    // again.
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        Toast.makeText(getApplicationContext(), "再按一次退出程序",
                                Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        finish();
                        System.exit(0);
                    }
                    bRet = true;
                } else {
                    // Back-key events other than ACTION_DOWN, and every other key, go to the
                    // default handling.
                    bRet = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                bRet = super.onKeyDown(keyCode, event);
                break;
        }

        return bRet;
    }

    // 创建裁剪的图片
    Bitmap createFramedPhoto(int width, int height, Bitmap photoBitmap, float roundPx) {
        // 需要的背景图片
        Drawable imageDrawable = new BitmapDrawable(photoBitmap);

        // 按照要求的width 和 height创建一个bitmap
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // All drawing below goes into output, a fresh ARGB_8888 bitmap of the requested size, and
        // photoBitmap is stretched to fill it.
        Canvas canvas = new Canvas(output);

        // 创建一个与输出图片同样大小的矩形
        RectF outerRect = new RectF(0, 0, width, height);

        // 创建画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置画笔的颜色为后面背景图片的颜色，类似于颜料，设置后背景图片显示这种颜色
        paint.setColor(Color.RED);
        // 外切矩形
        canvas.drawRoundRect(outerRect, roundPx, roundPx, paint);
        // 设置图像交集显示处理方法，在原图的基础上画上一个新图
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 设置背景大小
        imageDrawable.setBounds(0, 0, width, height);
        // 剪切图片
        canvas.saveLayer(outerRect, paint, Canvas.ALL_SAVE_FLAG);
        // The image is drawn into an offscreen layer. On restore, that layer is composited with
        // the paint's SRC_IN mode, keeping image pixels only where the rounded rectangle was
        // painted, so the red never shows. With radius 3, each corner loses a 3 px arc.
        imageDrawable.draw(canvas);
        canvas.restore();
        return output;
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS. Only the "homekey" reason acts, setting the static
     * flag that onResume reads, and the other reasons do nothing.
     */
    private class HomeWatcherReceiver extends BroadcastReceiver {
        // 安卓系统的Home键所对应的Intent中的常量
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String LOG_TAG = "HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);


                // Calling equals on the constant makes a null or absent "reason" extra simply not
                // match.
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    ExampleApplication.home = 1;
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    // 点击Recent键的时候的操作


                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    // 点击锁屏键的时候的操作

                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {

                    // 通常是长按Home键的时候的操作
                }
            }
        }
    }
}
