/*
 * Sends paid vehicle-query requests to the server as Volley multipart uploads and reacts to the
 * server's JSON reply with dialogs, toasts and broadcasts. selectWrittenWords checks the brand,
 * image path, VIN, status and price inputs, and when they pass it calls showQueryConfirmAlert.
 * selectWrittenWordsUploadImg is a shorter path for an image alone. Both open a confirmation
 * dialog whose OK button builds the form fields, queues the request on the shared static queue and
 * shows a non-cancelable progress dialog. The progressDialog and context fields are shared with
 * listener and errorListener, which close that progress dialog and choose the follow-up dialog
 * from the reply's status code.
 */
package com.raltalia.antaueen.Presenter.impl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.Presenter.IWrittenWords;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.common.ChongActivity;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.util.MultipartRequest;
import com.raltalia.antaueen.view.BaseTool;
import com.raltalia.antaueen.view.MyEditTexts;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文字识别
 */
public class WrittenWordsImpl implements IWrittenWords{

    /**
     * Set by selectWrittenWordsUploadImg and showQueryConfirmAlert, and read later by listener and
     * showYuEAlert. Result dialogs therefore open on the context of the most recent call.
     */
    Context context;
    /**
     * Holds the progress dialog of the latest upload only, and a newer upload replaces the
     * reference. Because the dialog is made non-cancelable, the two response listeners are the
     * only code here that dismiss it, and a reply closes whichever dialog was shown last.
     */
    ProgressDialog progressDialog;
    /**
     * One queue shared by all uploads, built on the application context.
     */
    private static RequestQueue requestQueue;
    /**
     * Broadcast with the action "com.raltalia.update.text". It is sent when the user chooses to
     * stay on the page after a successful submit, and when the server answers status 0 with code
     * 0.
     */
    Intent intent_image = new Intent("com.raltalia.update.text");

    /**
     * Runs on any Volley failure, including a timeout after the retry policy's single retry. It
     * closes the progress dialog if one is showing and toasts a network-error message on the
     * application context, so it does not depend on the context field.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // error.getMessage() can be null, and string concatenation then logs the text null
            // instead of throwing.
            Log.i("error", error.getMessage() + error);
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(ExampleApplication.getContextObject(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    };

    //成功回调
    Response.Listener<String> listener = new Response.Listener<String>() {
        // Parses the reply as JSON and branches on its status field. 1 opens the success dialog,
        // -1 passes the context to a new BaseTool, 301 opens the low-balance dialog, 0 with code 0
        // broadcasts intent_image and toasts msg, and any other value toasts msg. optInt returns 0
        // for a missing or non-numeric field, so a reply of {} takes the status 0, code 0 branch
        // and toasts an empty msg.
        @Override
        public void onResponse(String response) {
            Log.i("response", response);
            System.out.println("resultsssss:" + response);
            // Dismissed before parsing, so the progress dialog also closes when the reply is not
            // valid JSON, and the catch below then shows a toast.
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.optInt("status") == 1) {
                    final AlertDialog dlg = new AlertDialog.Builder(context).create();
                    dlg.show();
                    Window window = dlg.getWindow();
                    // 设置窗口里其它需要注意的东西
                    window.setContentView(R.layout.newdialog_layout);
                    // Go by the ids, not the variable names: the view with id new_dilog_tv gets
                    // the heading 提示 and the view with id dilog_title gets the question text.
                    TextView dilog_title = (TextView) window.findViewById(R.id.new_dilog_tv);
                    TextView dilog_tv = (TextView) window.findViewById(R.id.dilog_title);
                    final Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
                    Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
                    btn_ok.setTextColor(ExampleApplication.getContextObject().getResources().getColor(R.color.actionsheet_blue));
                    btn_cancel.setTextColor(ExampleApplication.getContextObject().getResources().getColor(R.color.actionsheet_blue));
                    btn_ok.setText("立即前往");
                    btn_cancel.setText("停留当前页面");
                    dilog_title.setText("提示");
                    dilog_tv.setText("查询提交成功,是否立即前去查看报告状态");

                    // OK ("go now") closes the dialog, starts NewHomeActivity from the stored
                    // context, then broadcasts NewHomeActivity.ACTION_NAME through the application
                    // context.
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.cancel();
                            Intent intent = new Intent(context, NewHomeActivity.class);
                            Intent intent1 = new Intent(NewHomeActivity.ACTION_NAME);
                            context.startActivity(intent);
                            ExampleApplication.getContextObject().sendBroadcast(intent1);
                        }
                    });

                    // Cancel ("stay on the current page") sends the same intent_image broadcast as
                    // the status 0 branch, then closes the dialog.
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ExampleApplication.getContextObject().sendBroadcast(intent_image);
                            dlg.cancel();
                        }
                    });
                }else if (obj.optInt("status") == -1){
                    new BaseTool(context);
                }else if (obj.optInt("status") == 301){
                    //余额不足，充值
                    showYuEAlert();
                }else if (obj.optInt("status") == 0&&obj.optInt("code")==0){

                    // This branch sends through the stored context, while the cancel button above
                    // sends through the application context. Both deliver the same action.
                    context.sendBroadcast(intent_image);
                    Toast.makeText(ExampleApplication.getContextObject(), obj.optString("msg"), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(ExampleApplication.getContextObject(), obj.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }catch (JSONException e) {
                // A reply that is not valid JSON gets the same network-error toast as a transport
                // failure. Only the printed stack trace tells the two cases apart.
                e.printStackTrace();
                Toast.makeText(ExampleApplication.getContextObject(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Shows the hint in a two-button dialog on the passed context and does not store that context
     * in the field. OK only closes the dialog, while cancel also empties price_inquiry before
     * closing.
     */
    @Override
    public void showHintAlert(String hint, Context context, final TextView price_inquiry) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口里其它需要注意的东西
        window.setContentView(R.layout.mydialog_layout);
        TextView view = (TextView) window.findViewById(R.id.dilog_title);
        TextView dilog_tv = (TextView) window.findViewById(R.id.dilog_tv);
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        dilog_tv.setText(hint);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.cancel();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                price_inquiry.setText("");
                dlg.cancel();
            }
        });
    }

    /**
     * 只是文字识别请求接口
     * @param key
     * @param user_id
     * @param fragment_vin_edit
     * @param id
     * @param status
     * @param pirce
     * @param fragment_remark_edit
     * @param type
     */
    @Override
    public void selectWrittenWords(final Context context, String key, final String user_id, final MyEditTexts fragment_vin_edit, final String id, String name, String status, final String pirce, final EditText fragment_remark_edit ,final int type, final String fadongji, final String mfile, final String carname, final String model, final String standard, final String mayiquan, String prices) {
        // The token changes every calendar year. It is Commons.string2MD5 applied to key, the
        // four-digit current year and user_id joined with no separator; for example, key "k" and
        // user_id "42" give "k", then the year, then "42".
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        final String token = Commons.string2MD5(key + year + user_id);
        final String vin = fragment_vin_edit.getText().toString().trim();
        // Order of checks: the brand check runs first, an image path skips the VIN checks
        // entirely, and only without an image is a VIN required. A null mfile with an empty name
        // stops here, but an empty-string mfile with an empty name falls through to the VIN
        // checks.
        if (mfile == null&&(name==null||name.equals(""))) {
            Toast.makeText(ExampleApplication.getContextObject(), "请选择品牌", Toast.LENGTH_SHORT).show();
        }else if(!"".equals(mfile) && mfile != null){
            // status and prices must not be null, since equals is called on them. A status of
            // "正在开发中..." skips the price gate and goes straight to confirmation. Any other status
            // is blocked when prices is "0", e.g. prices "0" gives the not-networked toast while
            // prices "30" opens the confirmation. prices only gates the query; pirce is the amount
            // shown in the dialog.
            if(!status.equals("正在开发中..."))
            {
                if(prices.equals("0"))
                {
                    Toast.makeText(ExampleApplication.getContextObject(), "此品牌全国未联网，暂不能查询", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    showQueryConfirmAlert(context, pirce, token, user_id, id,fragment_remark_edit,fragment_vin_edit,type,fadongji,mfile,carname,model,standard,mayiquan);
                }
            } else {
                showQueryConfirmAlert(context, pirce, token, user_id, id,fragment_remark_edit ,fragment_vin_edit,type,fadongji,mfile,carname,model,standard,mayiquan);
            }
        }else if(vin!=null&&!vin.equals("")){
            // vin comes from trim(), so it is never null, and surrounding spaces don't count
            // toward its length. Only a minimum length is checked: 16 characters are rejected,
            // while 17 or more pass on to the status and price checks.
            if(vin.length()<17)
            {
                Toast.makeText(ExampleApplication.getContextObject(), "请填写正确的17位VIN码", Toast.LENGTH_SHORT).show();
            }else if(!status.equals("正在开发中..."))
            {
                if(prices.equals("0"))
                {
                    Toast.makeText(ExampleApplication.getContextObject(), "此品牌全国未联网，暂不能查询", Toast.LENGTH_SHORT).show();
                }else
                {
                    showQueryConfirmAlert(context, pirce, token, user_id, id,fragment_remark_edit,fragment_vin_edit,type,fadongji,mfile,carname,model,standard,mayiquan);
                }
            }else
            {
                showQueryConfirmAlert(context, pirce, token, user_id, id,fragment_remark_edit,fragment_vin_edit,type,fadongji,mfile,carname,model,standard,mayiquan);
            }
        }else {
            // Reached when there is no image path and the VIN field is empty after trimming.
            Toast.makeText(ExampleApplication.getContextObject(), "请填写正确的17位VIN码", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 只是文字识别图片上传
     * @param key
     * @param user_id
     * @param fragment_remark_edit
     * @param type
     * @param mfile
     * @param mayiquan
     * @param price
     */
    @Override
    public void selectWrittenWordsUploadImg(final Context context, String key, final String user_id, final EditText fragment_remark_edit ,final int type, final String mfile, final String mayiquan,final String price) {
        // Stored before any dialog opens, so the response listener and showYuEAlert use this
        // caller's context.
        this.context = context;
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        final String token = Commons.string2MD5(key + year + user_id);
        // With a null or empty mfile the method returns without showing any dialog or message.
        if (mfile != null && !"".equals(mfile)) {
            final AlertDialog dlg = new AlertDialog.Builder(context).create();
            dlg.show();
            Window window = dlg.getWindow();
            // 设置窗口里其它需要注意的东西
            window.setContentView(R.layout.newdialog_layout);
            TextView dilog_title = (TextView) window.findViewById(R.id.dilog_title);
            Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
            Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
            // The price string is shown as given, e.g. "12" renders as 本次消费 12 元，是否继续查询.
            dilog_title.setText("本次消费 " + price + " 元，是否继续查询");

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Every confirm path in this class sends this "com.raltalia.key_action"
                    // broadcast before it builds the request.
                    context.sendBroadcast(new Intent("com.raltalia.key_action"));
                    Map<String, String> map = new HashMap<String, String>();
                    // The outer check already guarantees a non-empty mfile, so is_partner is
                    // always "0" on this path. Neither a VIN nor a brand_id is sent here.
                    if(!"".equals(mfile)&&mfile!=null)
                    {
                        map.put("is_partner", "0");
                    }else {
                        map.put("is_partner", "2");
                    }

                    // Only the empty string is left out. A null mayiquan is still put as ticket_id
                    // with a null value, which HashMap accepts.
                    if(!"".equals(mayiquan)) {
                        map.put("ticket_id", mayiquan);
                    }
                    map.put("is_text", "1");
                    map.put("token", token);
                    map.put("user_id", user_id);
                    // The remark is read at click time, so text typed while the dialog is open is
                    // included.
                    map.put("remark", fragment_remark_edit.getText().toString());
                    map.put("is_rotate","0");
                    Log.i("tag", "user_id" + user_id);
                    String url = "";
                    if (type == 0) {
                        url = Config.QUERY;
                    } else if (type == 1){
                        url = Config.QUERYS;
                    }

                    System.out.println("map:" + map.toString());

                    System.out.println("fadong:3");
                    RequestQueue queue = getRequestQueue();
                    MultipartRequest request = null;
                    for ( String key1 : map.keySet() ) {
                        System.out.println( "key= "+ key1 + " and value= " + map.get(key1));
                    }
                    // type picks the endpoint: 0 sends to Config.QUERY and records the
                    // WEIBAO_PHOTO_UPLOAD analytics event, and 1 sends to Config.QUERYS. A request
                    // object is built only for these two values.
                    if (type == 0) {
                        System.out.println("file:" + mfile);
                        if(!"".equals(mfile)&&mfile!=null) {
                            MobclickAgent.onEvent(context, "WEIBAO_PHOTO_UPLOAD");
                            request = new MultipartRequest(Config.QUERY, errorListener, listener, new File(mfile), map);
                        }else
                        {
                            request = new MultipartRequest(Config.QUERY, errorListener, listener,  map);
                        }
                    } else if (type == 1) {
                        System.out.println("file:01" + mfile);
                        if(!"".equals(mfile)&&mfile!=null) {
                            request = new MultipartRequest(Config.QUERYS,errorListener, listener, new File(mfile), map);
                        }else
                        {
                            request = new MultipartRequest(Config.QUERYS, errorListener, listener,  map);
                        }
                    }
                    // Sets a 30000 ms timeout with one retry and a multiplier of 1.0. Volley grows
                    // the retry's timeout by 30000 × 1.0 to 60000 ms, so a silent server keeps the
                    // progress dialog up for about 90 s before errorListener runs.
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                    queue.add(request);
                    // The dialog is created after add, but Volley delivers replies on the main
                    // thread, which this click handler holds. The field is therefore set before
                    // either listener can read it.
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.animation));
                    progressDialog.setMessage("请不要离开，上传中...");
                    progressDialog.show();
                    // The confirmation dialog closes only after the upload is queued and the
                    // progress dialog is showing.
                    dlg.cancel();
                }
            });

            // Cancel dismisses the dialog without a broadcast or a request.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();
                }
            });
        }
    }

    /**
     * Creates the static queue lazily on first use and reuses it on later calls, so every instance
     * shares one queue. It is built from the application context rather than from any activity.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ExampleApplication.getContextObject());
        }
        return requestQueue;
    }

    /**
     * Low-balance prompt for status 301, built on the context field. OK starts ChongActivity from
     * that context and then closes the dialog, while cancel only closes it.
     */
    private void showYuEAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口里其它需要注意的东西
        window.setContentView(R.layout.newdialog_layout);
        TextView dilog_title = (TextView) window.findViewById(R.id.dilog_title);
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        dilog_title.setText("您的账户余额不足，请充值");

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, ChongActivity.class);
                context.startActivity(intent);
                dlg.cancel();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dlg.cancel();
            }
        });
    }

    /**
     * 只是文字识别弹窗
     * @param context
     * @param token
     * @param user_id
     * @param id
     * @param fragment_remark_edit
     * @param fragment_vin_edit
     * @param type
     */
    private void showQueryConfirmAlert(final Context context, final String pirce, final String token, final String user_id, final String id, final EditText fragment_remark_edit , final MyEditTexts fragment_vin_edit ,final int type,final String fadong,final String mfile,final String carname,final String model,final String standard,final String mayiquan) {
        // Stored before any branch, so the reply's dialogs open on this caller's context.
        this.context = context;
        // Chooses one of three dialogs from mfile and carname. This first one needs an image path
        // and an empty carname. Here is_partner is always "0" and no VIN is sent, and a type 0
        // upload also logs the analytics event.
        if(!"".equals(mfile)&&mfile!=null&&"".equals(carname))
        {
            final AlertDialog dlg = new AlertDialog.Builder(context).create();
            dlg.show();
            final Window window = dlg.getWindow();
            // 设置窗口里其它需要注意的东西
            window.setContentView(R.layout.newdialog_layout);
            TextView dilog_title = (TextView) window.findViewById(R.id.dilog_title);
            Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
            Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
            // The price is joined with no unit, e.g. pirce "20" shows 本次消费20,是否继续查询.
            dilog_title.setText("本次消费" + pirce + ",是否继续查询");


            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    context.sendBroadcast(new Intent("com.raltalia.key_action"));
                    Map<String, String> map = new HashMap<String, String>();
                    if(!"".equals(mfile)&&mfile!=null)
                    {
                        map.put("is_partner", "0");
                    }else {
                        map.put("is_partner", "2");
                        map.put("vin", fragment_vin_edit.getText().toString().trim());
                    }

                    if(!"".equals(mayiquan)) {
                        map.put("ticket_id", mayiquan);
                    }
                    map.put("is_text", "1");
                    map.put("token", token);
                    map.put("user_id", user_id);
                    // Unlike selectWrittenWordsUploadImg, these paths send brand_id, and they send
                    // engine_num whenever fadong is non-empty.
                    map.put("brand_id", id);
                    if(!"".equals(fadong)&&fadong!=null) {
                        map.put("engine_num", fadong);
                    }
                    map.put("remark", fragment_remark_edit.getText().toString());
                    map.put("is_rotate","0");
                    Log.i("tag", "user_id" + user_id);
                    String url = "";
                    if (type == 0) {
                        url = Config.QUERY;
                    } else if (type == 1){
                        url = Config.QUERYS;
                    }

                    System.out.println("map:" + map.toString());
                    System.out.println("fadong:3");
                    RequestQueue queue = getRequestQueue();
                    MultipartRequest request = null;
                    for ( String key : map.keySet() ) {
                        System.out.println( "key= "+ key + " and value= " + map.get(key));
                    }
                    if (type == 0) {
                        System.out.println("file:" + mfile);
                        if(!"".equals(mfile)&&mfile!=null) {
                            MobclickAgent.onEvent(context, "WEIBAO_PHOTO_UPLOAD");
                            request = new MultipartRequest(Config.QUERY, errorListener, listener, new File(mfile), map);
                        }else
                        {
                            request = new MultipartRequest(Config.QUERY, errorListener, listener,  map);
                        }
                    } else if (type == 1) {
                        System.out.println("file:01" + mfile);
                        if(!"".equals(mfile)&&mfile!=null) {
                            request = new MultipartRequest(Config.QUERYS,errorListener, listener, new File(mfile), map);
                        }else
                        {
                            request = new MultipartRequest(Config.QUERYS, errorListener, listener, map);
                        }
                    }
                    // Same 30 s, one-retry policy as the image-only upload, so the worst-case wait
                    // is again about 90 s.
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                    queue.add(request);
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.animation));
                    progressDialog.setMessage("请不要离开，上传中...");
                    progressDialog.show();
                    dlg.cancel();

                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dlg.cancel();
                }
            });
        }else if(!"".equals(mfile)&&mfile!=null||"".equals(carname))

        {
            // The test above reads as (image path present) or (carname empty), since && binds
            // tighter than ||. After the first branch fails, it holds for an image path with a
            // non-empty carname, or for no image path with an empty carname; e.g. mfile null with
            // carname "" lands here. A null carname with no image path goes to the last branch.
            final AlertDialog dlg = new AlertDialog.Builder(context).create();
            dlg.show();
            final Window window = dlg.getWindow();
            // 设置窗口里其它需要注意的东西
            window.setContentView(R.layout.newdialog_layout);
            TextView dilog_title = (TextView) window.findViewById(R.id.dilog_title);
            Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
            Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
            dilog_title.setText("本次消费" + pirce + ",是否继续查询");


            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    context.sendBroadcast(new Intent("com.raltalia.key_action"));
                    Map<String, String> map = new HashMap<String, String>();
                    if(!"".equals(mfile)&&mfile!=null)
                    {
                        map.put("is_partner", "0");
                    }else {
                        map.put("is_partner", "2");
                        // In this branch the else arm runs whenever there is no image path, so the
                        // VIN is sent with is_partner "2".
                        map.put("vin", fragment_vin_edit.getText().toString().trim());
                    }

                    if(!"".equals(mayiquan)) {
                        map.put("ticket_id", mayiquan);
                    }
                    map.put("is_text", "1");
                    map.put("token", token);
                    map.put("user_id", user_id);
                    map.put("brand_id", id);
                    if(!"".equals(fadong)&&fadong!=null) {
                        map.put("engine_num", fadong);
                    }
                    map.put("remark", fragment_remark_edit.getText().toString());
                    map.put("is_rotate","0");
                    Log.i("tag", "user_id" + user_id);
                    String url = "";
                    if (type == 0) {
                        url = Config.QUERY;
                    } else if (type == 1){
                        url = Config.QUERYS;
                    }

                    System.out.println("map:" + map.toString());
                    RequestQueue queue = getRequestQueue();
                    MultipartRequest request = null;
                    for ( String key : map.keySet() ) {
                        System.out.println( "key= "+ key + " and value= " + map.get(key));
                    }
                    System.out.println("fadong:2");
                    if (type == 0) {
                        System.out.println("file:" + mfile);
                        if(!"".equals(mfile)&&mfile!=null) {
                            // Unlike the first branch, a type 0 upload with a file here logs no
                            // analytics event.
                            request = new MultipartRequest(Config.QUERY, errorListener, listener, new File(mfile), map);
                        }else
                        {
                            request = new MultipartRequest(Config.QUERY, errorListener, listener,  map);
                        }
                    } else if (type == 1) {
                        System.out.println("file:01" + mfile);
                        if(!"".equals(mfile)&&mfile!=null) {
                            request = new MultipartRequest(Config.QUERYS,errorListener, listener, new File(mfile), map);
                        }else
                        {
                            request = new MultipartRequest(Config.QUERYS, errorListener, listener, map);
                        }
                    }
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                    queue.add(request);
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.animation));
                    progressDialog.setMessage("请不要离开，上传中...");
                    progressDialog.show();
                    dlg.cancel();

                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dlg.cancel();
                }
            });
        }else {
            // Reached only with no image path and a carname that is not the empty string, null
            // included. The request below is therefore always built without a file. The
            // mydialog_layout dialog shows a vehicle summary with VIN, price, brand, series and
            // emission standard.
            final AlertDialog dlg = new AlertDialog.Builder(context).create();
            dlg.show();
            final Window window = dlg.getWindow();
            // 设置窗口里其它需要注意的东西
            window.setContentView(R.layout.mydialog_layout);
            TextView view = (TextView)window.findViewById(R.id.dilog_title);
            // The OK button is the view with id dilog_tv, cast to Button. That id must be a Button
            // in mydialog_layout, or the cast fails at runtime.
            Button btn_ok = (Button) window.findViewById(R.id.dilog_tv);
            TextView tv_vin = (TextView) window.findViewById(R.id.tv_vin);
            TextView tv_paifang = (TextView) window.findViewById(R.id.tv_paifang);
            TextView tv_chexi = (TextView) window.findViewById(R.id.tv_chexi);
            TextView tv_pinpai = (TextView) window.findViewById(R.id.tv_pinpai);
            Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
            TextView tv_price= (TextView) window.findViewById(R.id.tv_price);
            // The VIN is shown upper-cased, while the map below sends it trimmed with its case
            // unchanged.
            tv_vin.setText(fragment_vin_edit.getText().toString().toUpperCase());
            // The price is wrapped with a currency sign and unit, e.g. pirce "20" shows ￥20元.
            tv_price.setText("￥"+pirce+"元");
            tv_pinpai.setText(carname);
            tv_chexi.setText(model);
            tv_paifang.setText(standard);
            System.out.println("fadong:" + fadong + "==" + mfile);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    System.out.println("fadong:1");
                    // This dialog closes first, before the broadcast and the request. The other
                    // two branches close theirs only after the progress dialog shows.
                    dlg.cancel();
                    context.sendBroadcast(new Intent("com.raltalia.key_action"));
                    Map<String, String> map = new HashMap<String, String>();
                    // is_partner is fixed at "2" and the VIN is always sent, because this branch
                    // has no image path.
                    map.put("is_partner", "2");
                    map.put("vin", fragment_vin_edit.getText().toString().trim());
                    if(!"".equals(mayiquan)) {
                        map.put("ticket_id", mayiquan);
                    }
                    map.put("is_text", "1");
                    map.put("token", token);
                    map.put("user_id", user_id);
                    map.put("brand_id", id);
                    if(!"".equals(fadong)&&fadong!=null) {
                        map.put("engine_num", fadong);
                    }
                    map.put("remark", fragment_remark_edit.getText().toString());
                    map.put("is_rotate","0");
                    Log.i("tag", "user_id" + user_id);
                    String url = "";
                    if (type == 0) {
                        url = Config.QUERY;
                    } else if (type == 1){
                        url = Config.QUERYS;
                    }

                    System.out.println("map:" + map.toString());
                    RequestQueue queue = getRequestQueue();
                    MultipartRequest request = null;
                    for ( String key : map.keySet() ) {
                        System.out.println( "key= "+ key + " and value= " + map.get(key));
                    }
                    if (type == 0) {
                        System.out.println("file:" + mfile);
                        // mfile is null or empty on this branch, so only the no-file constructors
                        // run.
                        if(!"".equals(mfile)&&mfile!=null) {
                            request = new MultipartRequest(Config.QUERY, errorListener, listener, new File(mfile), map);
                        }else
                        {
                            request = new MultipartRequest(Config.QUERY, errorListener, listener,  map);
                        }
                    } else if (type == 1) {
                        System.out.println("file:01" + mfile);
                        if(!"".equals(mfile)&&mfile!=null) {
                            request = new MultipartRequest(Config.QUERYS,errorListener, listener, new File(mfile), map);
                        }else
                        {
                            request = new MultipartRequest(Config.QUERYS, errorListener, listener, map);
                        }
                    }
                    request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                    queue.add(request);
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.animation));
                    progressDialog.setMessage("请不要离开，上传中...");
                    progressDialog.show();
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dlg.cancel();
                }
            });
        }

    }
}
