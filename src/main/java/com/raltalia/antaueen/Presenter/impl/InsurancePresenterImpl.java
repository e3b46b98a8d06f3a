/*
 * Looks up insurance records and reports the results to the screens, and reads a VIN from a photo.
 * One request checks a policy number and shows the reply in a dialog or toast. The other requests
 * post their outcome on the default EventBus as numbered HttpEvent or MessageEvent objects, with a
 * toast on failure. VIN recognition runs on its own thread and reports through a
 * DisVinAndCarIDListener. The progressDialog and vinResult fields hold state between one call and
 * the next.
 */
package com.raltalia.antaueen.Presenter.impl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.etop.vin.VINAPI;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.Presenter.IInsurancePresenter;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.InsuranceCompanyModel;
import com.raltalia.antaueen.model.httpdata.VinInsuranceModel;
import com.raltalia.antaueen.ui.common.ChongActivity;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.common.ToastUtils;
import com.raltalia.antaueen.ui.insurance.entity.InsuranceBuyModel;
import com.raltalia.antaueen.ui.insurance.entity.InsuranceHaveModel;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.orhanobut.logger.Logger;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class InsurancePresenterImpl implements IInsurancePresenter {
    /**
     * Holds the dialog currently on screen for setButtonOk: first the loading dialog, then, after
     * a reply with code "0", the message dialog that replaces it, so that later dismiss calls
     * reach whichever one is showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Emptied before each recognition, then written on the worker thread with either the
     * recognized text or a fixed failure message.
     */
    String vinResult;

    /**
     * Sends the user id, model.getM(), the policy number upper-cased (for example "ab12" becomes
     * "AB12") and the id card number, with a non-cancelable spinner showing meanwhile; a null
     * policyNo throws before any request is sent.
     */
    @Override
    public void setButtonOk(final Context context, final InsuranceCompanyModel model, String policyNo, String idCard) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The custom layout is set after show(), because show() is what builds the dialog's
        // default content, which this layout then replaces.
        progressDialog.setContentView(R.layout.layout_my_progress);
        RequestParams params = new RequestParams();
        params.put("user_id", IsLoginUtils.userId(context));
        params.put("m", model.getM());
        params.put("policy_num", policyNo.toUpperCase());
        params.put("id", idCard);
        System.out.println("results:" + params.toString() + "==" + model.getM());
        HttpUtil.post("http://develop.carservice.example/insurance/searchById.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The spinner goes away first, so it closes whether or not the body parses.
                progressDialog.dismiss();
                try {
                    JSONObject result = new JSONObject(new String(responseBody));
                    System.out.println("result:" + new String(responseBody));
                    // A reply without a "code" key shows nothing; code "0" shows its "msg" in a
                    // modal dialog, and any other code shows "msg" in a long toast.
                    if (result.has("code")) {
                        if (result.getString("code").equals("0")) {
                            // The field is replaced so that the OK listener dismisses this new
                            // dialog; because it is non-cancelable, tv_yes is the only way to
                            // close it.
                            progressDialog = new ProgressDialog(context);
                            progressDialog.setIndeterminate(true);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            progressDialog.setContentView(R.layout.progressdialog_selectcar);
                            TextView tvmessage = (TextView) progressDialog.findViewById(R.id.tv_messege);
                            tvmessage.setText(result.getString("msg"));
                            progressDialog.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    progressDialog.dismiss();

                                }
                            });
                        } else Toast.makeText(context, result.getString("msg"), Toast.LENGTH_LONG).show();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.toastErrorHttp(context);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Closes the spinner only if it is still up, and then shows the generic network
                // error toast.
                if(progressDialog!=null)
                   if(progressDialog.isShowing())progressDialog.dismiss();
                ToastUtils.toastErrorHttp(context);
            }
        });
    }

    //判断是否有保险记录
    @Override
    public void reqInsuranceRecordNum(String vin, final Context context) {
        // Posts the VIN and gives no return value; the outcome goes out on EventBus. When success
        // is true and status is 1, an InsuranceHaveModel is posted with code 603. When status is
        // anything else, MessageEvent 404 is posted with the server message as a toast. When
        // success is false, the JSON fails to parse or the network fails, HttpEvent(1, 606) is
        // posted with the generic error toast.
        VolleyUtil.post("http://car.carservice.example/car/api/v1/insurace/insurExit").setCallBack(new CallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    Logger.d(result);
                    JSONObject object = new JSONObject(result);
                    boolean success = object.getBoolean("success");

                    if (success) {
                        JSONObject data = object.getJSONObject("data");
                        int status = data.getInt("status");
                        if (status == 1) {  //查询成功，返回是否有保险记录
                            // A record counts as existing only when "idExit" is exactly "1"; in
                            // that case claimCount is read, and otherwise the count is 0. Either
                            // way "price" is passed on, and a missing key throws into the catch
                            // below.
                            boolean isExit = StringUtils.equals(data.getString("idExit"), "1");
                            if (isExit) {
                                int num = data.getInt("claimCount");
                                InsuranceHaveModel entity = new InsuranceHaveModel(true, num, data.getString("price"));
                                EventBus.getDefault().post(new HttpEvent(entity, 603));
                            } else {
                                InsuranceHaveModel entity = new InsuranceHaveModel(false, 0, data.getString("price"));
                                EventBus.getDefault().post(new HttpEvent(entity, 603));
                            }

                        } else {
                            EventBus.getDefault().post(new MessageEvent(404));
                            ToastUtil.getInstance().showShortToast(context, object.getString("message"));
                        }
                    } else {
                        EventBus.getDefault().post(new HttpEvent(1, 606));
                        ToastUtil.getInstance().showShortToast(context, context.getResources().getString(R.string.common_http_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new HttpEvent(1, 606));
                    ToastUtil.getInstance().showShortToast(context, context.getResources().getString(R.string.common_http_error));
                }


            }

            @Override
            public void onFaild(VolleyError error) {
                EventBus.getDefault().post(new HttpEvent(1, 606));
                ToastUtil.getInstance().showShortToast(context, context.getResources().getString(R.string.common_http_error));
            }
        }).build()
                .addParam("vin", vin)
                .start();
    }

    //根据token获取保险信息
    @Override
    public void reqInsuranceRecordDetail(final Context context, String token) {
        // Posts the report token. When success is true, Gson maps the whole body onto
        // VinInsuranceModel and posts it with code 604; otherwise the server message is shown and
        // code 606 is posted.
        VolleyUtil.post("http://car.carservice.example/car/api/v1/newInsurance/getReport").setCallBack(new CallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    boolean success = object.getBoolean("success");
                    if(success){
                        Gson gson = new Gson();
                        VinInsuranceModel insuranceModel = gson.fromJson(result, VinInsuranceModel.class);
                        EventBus.getDefault().post(new HttpEvent(insuranceModel, 604));
                    }else {
                        String message = object.getString("message");
                        EventBus.getDefault().post(new HttpEvent(1, 606));
                        ToastUtil.getInstance().showShortToast(context,message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new HttpEvent(1, 606));
                    ToastUtil.getInstance().showShortToast(context, context.getResources().getString(R.string.common_http_error));
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                EventBus.getDefault().post(new HttpEvent(1, 606));
                ToastUtil.getInstance().showShortToast(context, context.getResources().getString(R.string.common_http_error));
            }
        }).build()
                .addParam("token", token)
                .start();

    }

    //根据车架号和车牌号请求保险报告
    @Override
    public void reqInsuranceRecordToken(final Context context, String vin, String carID) {

        // MessageEvent 707 goes out before the request starts, so subscribers hear of it before
        // any reply arrives.
        EventBus.getDefault().post(new MessageEvent(707));
        // Posts the VIN, the plate number and version "2.0". A reply with a data object becomes an
        // InsuranceBuyModel posted with code 605. A missing data object, success being false or a
        // parse error each post 606 with the same fixed toast; a network failure posts 606 with
        // the generic error toast.
        VolleyUtil.post("http://car.carservice.example/car/api/v1/newInsurance/queryReport").setCallBack(new CallBack() {
            @Override
            public void onSuccess(String result) {
                Logger.d(result);
                try {
                    JSONObject object = new JSONObject(result);
                    boolean success = object.getBoolean("success");
                    if (success) {
                        // optJSONObject gives null instead of throwing when "data" is absent or is
                        // not an object, which is why that case is checked here.
                        JSONObject data = object.optJSONObject("data");
                        if (data == null) {
                            EventBus.getDefault().post(new HttpEvent(1, 606));
                            ToastUtil.getInstance().showShortToast(context, "交易失败");
                        } else {
                            // optString yields an empty string for a missing key, so state and msg
                            // are never null.
                            String state = data.optString("state");
                            String msg = data.optString("msg");
                            InsuranceBuyModel model = new InsuranceBuyModel(state, msg);
                            EventBus.getDefault().post(new HttpEvent(model, 605));
                        }

                    } else {
                        EventBus.getDefault().post(new HttpEvent(1, 606));
                        ToastUtil.getInstance().showShortToast(context, "交易失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new HttpEvent(1, 606));
                    ToastUtil.getInstance().showShortToast(context, "交易失败");
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                EventBus.getDefault().post(new HttpEvent(1, 606));
                ToastUtil.getInstance().showShortToast(context, context.getString(R.string.common_http_error));
            }
        }).build()
                .addParam("vin", vin)
                .addParam("plate_number", carID)
                .addParam("version", "2.0")
                .start();
    }


    /**
     * The dialog is shown before its window gets the custom layout. OK opens ChongActivity with
     * extra "type" set to 1 and then closes the dialog; cancel only closes it.
     */
    @Override
    public void showYuEAlert(final Context context) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.newdialog_layout);
        TextView dilog_title = (TextView) window.findViewById(R.id.dilog_title);
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        dilog_title.setText("您的账户余额不足，请充值");
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, ChongActivity.class);
                intent.putExtra("type", 1);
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
     * Does nothing when vinapi is null, and the listener is then never called. Otherwise
     * recognition runs on a new thread: a return code of 0 reads the result and passes it to
     * onSuccess, and any other code calls onFailed. Both callbacks run on that worker thread.
     */
    @Override
    public void disVinCode(final String photoPath, final VINAPI vinapi, final DisVinAndCarIDListener disVinCodeListener) {
        if (vinapi != null) {
            try {
                if (StringUtils.isNotEmpty(vinResult))
                    vinResult = "";
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int nRet = vinapi.VinRecognizeImageFile(photoPath);
                        if (nRet == 0) {
                            String result = vinapi.VinGetResult();
                            vinResult = result;
                            Logger.d(result);
                            disVinCodeListener.onSuccess(result);
                        } else {  //识别失败
                            vinResult = "识别失败，请重新选择图片...";
                            disVinCodeListener.onFailed();
                        }
                    }
                }).start();
            } catch (Exception ex) {
                ex.printStackTrace();
                disVinCodeListener.onFailed();
            }
        }

    }

    /**
     * Callback pair for disVinCode, invoked from the recognition thread rather than the UI thread.
     */
    public interface DisVinAndCarIDListener {
        // 识别成功
        public void onSuccess(String result);
        // 识别失败
        public void onFailed();
    }
}
