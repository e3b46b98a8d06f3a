/*
 * Shows a dialog on request, offers a two-choice bottom sheet whose choice is written into a
 * caller-supplied TextView, and submits a VIN query through HttpUtil behind a progress dialog. The
 * textView and dialog fields are set by the calls and read later by the callbacks. The sheet
 * listener writes only to the TextView given in the last showBottomDialog call. btnOK's progress
 * dialog is dismissed on both success and failure. A reply whose "code" is "-1" shows its message;
 * any other code passes the raw JSON to InsuranceResultActivity; a reply without "code" does
 * nothing.
 */
package com.raltalia.antaueen.Presenter.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.Presenter.ISettlement;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.ui.Dialog.FragmentSettementQuestionMarkDialog;
import com.raltalia.antaueen.ui.Dialog.MdProgressDialog;
import com.raltalia.antaueen.ui.common.ToastUtils;
import com.raltalia.antaueen.ui.record.InsuranceResultActivity;
import com.raltalia.antaueen.util.IosDialog;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.raltalia.antaueen.util.OnSheetMyItemClickListner;
import com.raltalia.antaueen.util.SheetItem;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SettementImpl implements ISettlement {
    Dialog dialog;
    TextView textView;
    @Override
    public void showDialog(Context context) {
        // This local variable shadows the field, so the field only ever holds the progress dialog
        // from btnOK.
        Dialog dialog = new FragmentSettementQuestionMarkDialog(context, R.style.XzDialog);
        dialog.show();
    }
    ArrayList<SheetItem> listSheetItems;
    @Override
    public void showBottomDialog(Context context,TextView textView) {
        this.textView = textView;
        IosDialog iosDialog= new IosDialog(context);
        listSheetItems = new ArrayList<>();
        // The ids 1 and 2 given here are the values the listener switches on; each writes the
        // matching label.
        listSheetItems.add(new SheetItem("苏", 1, R.color.ff3b30));
        listSheetItems.add(new SheetItem("粤B", 2, R.color.a007aff));
        iosDialog.setSheetItems(listSheetItems, listner);
        iosDialog.show();
    }
    /**
     * Created with the object and shared by every sheet shown; ids other than 1 and 2, or a null
     * textView, change nothing.
     */
    OnSheetMyItemClickListner listner = new OnSheetMyItemClickListner() {
        @Override
        public void onClickItem(int which) {
            switch (which){
                case 1:
                    if (textView!=null){
                        textView.setText("苏");
                    }

                    break;
                case 2:
                    if (textView!=null){
                        textView.setText("粤B");
                    }

                    break;
            }

        }
    };
    @Override
    public void btnOK(final Context context, String vin, String carNo, String add, String remark) {
        dialog = new MdProgressDialog(context, R.style.XzDialog);
        dialog.show();
        RequestParams params = new RequestParams();
        if (add.equals("苏")){
            params.put("m", "jiangsu");
        }else{
            params.put("m", "jiangsu");
        }
        params.put("user_id", IsLoginUtils.userId(context));
        params.put("query_para", vin);
        params.put("remark",remark);
        HttpUtil.post(Config.InsurancesVin, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The dialog is dismissed before parsing, so it closes even when the body is
                    // not valid JSON.
                    dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(new String(responseBody));
                    if (object.has("code")){
                        if (object.getString("code").equals("-1")){
                            ToastUtils.toastMsg(context, object.getString("message"));
                        }else{
                            Intent intent = new Intent(context, InsuranceResultActivity.class);
                            intent.putExtra("json", new String(responseBody));
                            context.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparsable body shows a toast instead of opening the result screen.
                    ToastUtils.toastMsg(context, "数据解析失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dialog.dismiss();
            }
        });
    }
}
