/*
 * Sends vehicle inquiry requests built from a typed VIN or a photo, and turns each server reply
 * into dialogs, toasts and EventBus events. The newer VIN and photo submits post to
 * Config.QUERY_v3 and report through HttpEvent 501 or MessageEvent 502. The older flow validates
 * input, asks for confirmation in a dialog, then posts to Config.QUERY and answers only with
 * dialogs and toasts. Both flows share one lazily built Volley queue and the context field, which
 * each submit overwrites and the shared listeners read later. vinSubmit has to run before
 * showQueryConfirmAlert, because it computes the token field that the confirmed request sends.
 */
package com.raltalia.antaueen.Presenter.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.Presenter.ICarMaintenance;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.InquiryReturnModel;
import com.raltalia.antaueen.ui.common.ChongActivity;
import com.raltalia.antaueen.ui.common.dialog.PromptDialog;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.inquiry.entity.InquiryRecordModel;
import com.raltalia.antaueen.util.Commons;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.raltalia.antaueen.util.MultipartRequest;
import com.raltalia.antaueen.view.BaseTool;
import com.raltalia.antaueen.view.MyEditTexts;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CarMaintenanceImapl extends Handler implements ICarMaintenance {

    /**
     * Set by vinConfirmSubmit, photoConfimSubmit and oldQuery before a request starts, and read by
     * successListener when the reply arrives. A newer submit replaces it, so a reply still pending
     * from an earlier call shows its dialogs in the newer caller's context.
     */
    private Context context;

    private static RequestQueue sRequestQueue;

    /**
     * Built on first use with the application context and then reused by every instance and every
     * request. It is synchronized so two threads calling at once cannot create two queues.
     */
    private static synchronized RequestQueue requestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(ExampleApplication.getContextObject());
        }
        return sRequestQueue;
    }


    /**
     * --------------------------------------------------VIN码确认提交-----------------------------------------------
     **/
    @Override
    public void vinConfirmSubmit(final Context context, final InquiryRecordModel recordModel) {
        this.context = context;
        MobclickAgent.onEvent(context, "WEIBAO_INPUT_VIN");
        // Status 1 is parsed into InquiryReturnModel and posted as HttpEvent 501. Every other
        // status, a body that is not JSON and a network failure each post one MessageEvent 502, so
        // each request ends in exactly one event.
        VolleyUtil.post(Config.QUERY_v3).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    Logger.d(response);

                    if (status == 1) {
                        Gson gson = new Gson();
                        InquiryReturnModel returnModel = gson.fromJson(response, InquiryReturnModel.class);
                        EventBus.getDefault().post(new HttpEvent(returnModel, 501));
                    } else if (status == -1) {

                        // Status -1 passes the context to a new BaseTool and keeps no reference to
                        // it.
                        new BaseTool(context);
                        EventBus.getDefault().post(new MessageEvent(502));
                    } else if (status == 301) {

                        // For status 301 the user's parent id picks the dialog. "0" gives the
                        // top-up dialog from showYuEAlert; any other value, null included, gives a
                        // one-button notice that only closes itself.
                        String parentId = CommonConstant.getUserParent(context);
                        if (StringUtils.equals(parentId, "0")) {
                            showYuEAlert(context);
                        } else {
                            final PromptDialog promptDialog = new PromptDialog(context);
                            promptDialog.setDialogView("余额不足", context.getResources().getString(R.string.buy_record_no_balance), "确定");
                            promptDialog.setConfirmListener(new PromptDialog.OnPromptconfirmClickListener() {
                                @Override
                                public void doconfirm() {
                                    promptDialog.dismiss();
                                }
                            });
                            promptDialog.show();
                        }
                        EventBus.getDefault().post(new MessageEvent(502));
                    } else if (status == 0 && jsonObject.optInt("code") == 0) {

                        // Both remaining branches toast the server's msg, or an empty string when
                        // msg is absent, and then post 502.
                        Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new MessageEvent(502));
                    } else {

                        Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new MessageEvent(502));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON or has no integer status ends here and posts 502.
                    e.printStackTrace();
                    EventBus.getDefault().post(new MessageEvent(502));
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                // Uses the application context for the toast and posts 502 like the other failure
                // paths.
                Toast.makeText(ExampleApplication.getContextObject(), "网络异常", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new MessageEvent(502));
            }
        }).build()
                .addParam("user_id", CommonConstant.getUserID(context))
                .addParam("token", IsLoginUtils.token(context))
                .addParamList(recordModel.getRecordMap())//追加映射
                .start();

        Logger.d(recordModel.getRecordMap());

    }

    /**
     * --------------------------------------------------VIN码拍照确认提交-----------------------------------------------
     **/
    @Override
    public void photoConfimSubmit(Context context, InquiryRecordModel recordModel) {

        Logger.d(recordModel.getCompressPhotoPath());
        this.context = context;
        MobclickAgent.onEvent(context, "WEIBAO_PHOTO_UPLOAD");
        // Builds the multipart form fields. ticket_id is sent only when non-empty and remark only
        // when not blank, while is_partner is always "0" on this path.
        Map<String, String> map = new HashMap<String, String>();
        if (StringUtils.isNotEmpty(recordModel.getTicketID())) {
            map.put("ticket_id", recordModel.getTicketID());
        }
        map.put("user_id", CommonConstant.getUserID(context));
        map.put("vin_code", recordModel.getVin());
        map.put("brand_id", recordModel.getBrandId());
        map.put("license_plate", recordModel.getLicensePlate());
        map.put("is_partner", "0");

        // Type 1 sends is_text "0"; any other type sends "1".
        if (recordModel.getType() == 1) {

            map.put("is_text", "0");
        } else {

            map.put("is_text", "1");
        }
        // Here the token is read with the application context, while vinConfirmSubmit reads it
        // with the caller's context.
        map.put("token", IsLoginUtils.token(ExampleApplication.getContextObject()));
        if (StringUtils.isNotBlank(recordModel.getRemark())) {
            map.put("remark", recordModel.getRemark());
        }

        // When the record says an engine number is needed, a null or empty one stops here with a
        // toast: no request is sent and no 502 event is posted. A given number is upper-cased, so
        // "ab12" becomes "AB12".
        if (StringUtils.equals(recordModel.getIsNeedEngine(), "1")) {
            //是否需要输入发动机?
            if (recordModel.getEngineNum() != null && !"".equals(recordModel.getEngineNum())) {

                map.put("engine_num", recordModel.getEngineNum().toUpperCase());
            } else {

                Toast.makeText(ExampleApplication.getContextObject(), "请输入发动机号", Toast.LENGTH_LONG).show();
                return;
            }
        }


        Logger.d(map.toString());

        RequestQueue queue = requestQueue();
        Logger.d(recordModel.getCompressPhotoPath());
        // The compressed photo is sent as the file part. Replies go to the shared successListener
        // and failListener fields, which rely on the context field set above.
        MultipartRequest request = new MultipartRequest(Config.QUERY_v3, failListener,
                successListener, new File(recordModel.getCompressPhotoPath()),
                map);
        // 30000 ms timeout with 0 retries, so a slow upload fails once into failListener instead
        // of being sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }


    /**
     * --------------------------------------------------旧版图文查询（NewImageTextFragment）-----------------------------------------------
     **/
    private String token;

    @Override
    public boolean vinSubmit(Context context, String key, String userId, String brandId, MyEditTexts vinEdit, String status,
                             String isEngine, String engineNum) {
        // Stores the MD5 of key, the current calendar year and userId, joined as text, in the
        // token field that showQueryConfirmAlert sends later. The token is stored even when the
        // checks below then fail.
        token = Commons.string2MD5(key + Calendar.getInstance().get(Calendar.YEAR) + userId);
        // The trimmed VIN must be exactly 17 characters long. A 16- or 18-character entry shows
        // the toast and returns false.
        if (vinEdit.getText().toString().trim().length() != 17) {
            Toast.makeText(context, "请填写正确的17位VIN码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The engine number is checked only when isEngine is "1". Blank here means null, empty or
        // whitespace only.
        if ("1".equals(isEngine) && StringUtils.isBlank(engineNum)) {
            Toast.makeText(context, "请输入发动机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void showQueryConfirmAlert(final Context context, String price, final EditText remark, final String userId, final String brandId,
                                  final int isRotate, final Fragment fragment, final String vin, int type, String isEngine,
                                  final String engineNum, String carName, String modelName, String standard, String mfile,
                                  final String ticketId) {
        // Nothing is sent until the user taps OK in the confirm dialog. The map is built at that
        // moment, so the remark is the EditText's text as of the tap.
        confirm(context, price, vin, carName, modelName, standard, new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = oldQueryMap(userId, brandId, isRotate, engineNum, remark, ticketId);
                // This VIN path marks is_partner "2" and sends the trimmed, upper-cased VIN, so "
                // lsv12 " becomes "LSV12". It also sends the token field from vinSubmit, and it
                // passes null views so oldQuery skips the photo reset.
                map.put("is_partner", "2");
                map.put("vin", vin.trim().toUpperCase());
                map.put("token", token);
                oldQuery(context, fragment, map, null, null, null, null);
            }
        });
    }

    @Override
    public void showQueryConfirmAlertFile(final Context context, String price, final EditText remark, final String userId,
                                      final String brandId, final int isRotate, final Fragment fragment, final String mfile,
                                      final String engineNum, String isEngine, final TextView priceText, final TextView imageText,
                                      final ImageView photo, final String vin, int type, String carName, String modelName,
                                      String standard, final String ticketId) {
        // 没有照片（已换回输入 VIN）时按 VIN 提交
        final boolean hasPhoto = StringUtils.isNotEmpty(mfile);
        // With a photo, carName is passed as null, so confirm shows the price-only dialog.
        confirm(context, price, vin, hasPhoto ? null : carName, modelName, standard, new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = oldQueryMap(userId, brandId, isRotate, engineNum, remark, ticketId);
                // Photo queries send is_partner "0" and the file, with no vin field; VIN queries
                // send "2" and the VIN. The token here is read fresh from IsLoginUtils rather than
                // taken from the token field.
                map.put("is_partner", hasPhoto ? "0" : "2");
                if (!hasPhoto) {
                    map.put("vin", vin.trim().toUpperCase());
                }
                map.put("token", IsLoginUtils.token(context));
                // The price, image-hint and photo views go to oldQuery, which clears them only
                // after a status 1 reply.
                oldQuery(context, fragment, map, hasPhoto ? new File(mfile) : null, priceText, imageText, photo);
            }
        });
    }

    /** 旧版确认框：知道车型时列出 VIN、品牌、车系、排放和价格，否则只问价格 */
    private void confirm(Context context, String price, String vin, String carName, String modelName, String standard,
                         final Runnable send) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window gets the custom layout, so setContentView replaces
        // the window's default content.
        dlg.show();
        Window window = dlg.getWindow();
        Button btnOk;
        // A non-empty carName chooses the detailed layout, where price "30" reads "￥30元".
        // Otherwise the simple layout shows "本次消费30元，是否继续查询".
        if (StringUtils.isNotEmpty(carName)) {
            window.setContentView(R.layout.mydialog_layout);
            btnOk = (Button) window.findViewById(R.id.dilog_tv);
            ((TextView) window.findViewById(R.id.tv_vin)).setText(vin.toUpperCase());
            ((TextView) window.findViewById(R.id.tv_pinpai)).setText(carName);
            ((TextView) window.findViewById(R.id.tv_chexi)).setText(modelName);
            ((TextView) window.findViewById(R.id.tv_paifang)).setText(standard);
            ((TextView) window.findViewById(R.id.tv_price)).setText("￥" + price + "元");
        } else {
            window.setContentView(R.layout.newdialog_layout);
            btnOk = (Button) window.findViewById(R.id.btn_ok);
            ((TextView) window.findViewById(R.id.dilog_title)).setText("本次消费" + price + "元，是否继续查询");
        }
        // OK closes the dialog and then runs send, which builds and sends the request; cancel only
        // closes the dialog.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                send.run();
            }
        });
        // Both layouts need a btn_cancel, since it is looked up in whichever layout was set.
        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * Builds the fields shared by both old query kinds. is_text is always "0", is_rotate is the
     * int as text (1 becomes "1"), and remark is the EditText's current text, possibly empty.
     * engine_num and ticket_id are added only when non-empty; callers add is_partner, vin and
     * token.
     */
    private static Map<String, String> oldQueryMap(String userId, String brandId, int isRotate, String engineNum,
                                                   EditText remark, String ticketId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("is_text", "0");
        map.put("user_id", userId);
        map.put("brand_id", brandId);
        map.put("is_rotate", isRotate + "");
        map.put("remark", remark.getText().toString());
        if (StringUtils.isNotEmpty(engineNum)) {
            map.put("engine_num", engineNum);
        }
        if (StringUtils.isNotEmpty(ticketId)) {
            map.put("ticket_id", ticketId);
        }
        return map;
    }

    /** 旧版查询接口；提交成功后问是否去看报告状态，照片查询还清空价格和照片 */
    private void oldQuery(final Context context, final Fragment fragment, Map<String, String> map, File file,
                          final TextView priceText, final TextView imageText, final ImageView photo) {
        // Sets the shared context field like the other submits, while the listeners below use the
        // captured context parameter.
        this.context = context;
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when status is missing or not a number, so such a reply falls
                    // through to the msg toast. Only a body that is not a JSON object reaches the
                    // catch, which shows nothing.
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        // The views are non-null only on the photo path. After success the price
                        // text is emptied, the photo is hidden and imageText is shown again.
                        if (photo != null) {
                            priceText.setText("");
                            photo.setVisibility(View.GONE);
                            imageText.setVisibility(View.VISIBLE);
                        }
                        final AlertDialog dlg = new AlertDialog.Builder(context).create();
                        dlg.show();
                        Window window = dlg.getWindow();
                        window.setContentView(R.layout.newdialog_layout);
                        ((TextView) window.findViewById(R.id.dilog_title)).setText("查询提交成功,是否立即前去查看报告状态");
                        Button btnOk = (Button) window.findViewById(R.id.btn_ok);
                        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
                        btnOk.setText("立即前往");
                        btnCancel.setText("停留当前页面");
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.cancel();
                                // Going on starts NewHomeActivity from the fragment, then sends
                                // the NewHomeActivity.ACTION_NAME broadcast through the
                                // application context.
                                fragment.startActivity(new Intent(context, NewHomeActivity.class));
                                ExampleApplication.getContextObject().sendBroadcast(new Intent(NewHomeActivity.ACTION_NAME));
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.cancel();
                            }
                        });
                    } else if (status == -1) {
                        new BaseTool(context);
                    } else if (status == 301) {
                        // Unlike the newer flow, status 301 here always shows the top-up dialog,
                        // without checking the parent id.
                        showYuEAlert(context);
                    } else {
                        Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Network errors in the old flow only toast; no EventBus event is posted.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ExampleApplication.getContextObject(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        };
        // Without a file, the request uses the constructor that has no file part. Both forms go to
        // Config.QUERY with the same 30000 ms, no-retry policy.
        MultipartRequest request = file == null ? new MultipartRequest(Config.QUERY, errorListener, listener, map)
                : new MultipartRequest(Config.QUERY, errorListener, listener, file, map);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = requestQueue();
        queue.add(request);
    }

    /**
     * Shared error listener for photoConfimSubmit. It logs the HTTP status code only when a
     * response exists, which Volley leaves null for timeouts and lost connections, then toasts and
     * posts 502.
     */
    Response.ErrorListener failListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(com.android.volley.VolleyError error) {
            if (error.networkResponse != null) {
                Logger.d(error.networkResponse.statusCode);
            }
            Toast.makeText(ExampleApplication.getContextObject(), "网络异常", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new MessageEvent(502));
        }
    };

    /**
     * Handles photo upload replies with the same status rules as vinConfirmSubmit's callback, but
     * it reads the context field, so it depends on photoConfimSubmit having set it. getInt throws
     * when status is missing, which lands in the catch and posts 502.
     */
    Response.Listener<String> successListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Logger.d(response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.getInt("status");
                if (status == 1) {
                    Gson gson = new Gson();
                    InquiryReturnModel returnModel = gson.fromJson(response, InquiryReturnModel.class);
                    EventBus.getDefault().post(new HttpEvent(returnModel, 501));
                } else if (status == -1) {

                    new BaseTool(context);
                    EventBus.getDefault().post(new MessageEvent(502));
                } else if (status == 301) {

                    String parentId = CommonConstant.getUserParent(context);
                    if (StringUtils.equals(parentId, "0")) {
                        showYuEAlert(context);
                    } else {
                        final PromptDialog promptDialog = new PromptDialog(context);
                        promptDialog.setDialogView("余额不足", context.getResources().getString(R.string.buy_record_no_balance), "确定");
                        promptDialog.setConfirmListener(new PromptDialog.OnPromptconfirmClickListener() {
                            @Override
                            public void doconfirm() {
                                promptDialog.dismiss();

                            }
                        });
                        promptDialog.show();
                    }
                    EventBus.getDefault().post(new MessageEvent(502));
                } else if (status == 0 && jsonObject.optInt("code") == 0) {

                    Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new MessageEvent(502));
                } else {

                    Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new MessageEvent(502));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                EventBus.getDefault().post(new MessageEvent(502));
            }


        }
    };

    /**
     * Shows a two-button dialog with the low-balance text. OK opens ChongActivity with extra type
     * 1 using the given context, then closes the dialog.
     */
    private void showYuEAlert(Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.newdialog_layout);
        TextView dilog_title = (TextView) window.findViewById(R.id.dilog_title);
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        dilog_title.setText("您的账户余额不足，请充值");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ChongActivity.class);
                intent.putExtra("type", 1);
                context.startActivity(intent);
                dialog.cancel();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }


}
