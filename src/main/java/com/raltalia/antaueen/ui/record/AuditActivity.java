/*
 * Shows the outcome of a record query whose intent carries an id and a status code. onCreate binds
 * views and sets the title, image and headline for that status right away. It then posts a detail
 * request keyed by the user id and the id. When the server answers with status 1, the response is
 * parsed into auditModel and the brand and reason are filled in. A second request decides whether
 * the query button stays visible. Once auditModel exists, that button opens ChangeInquiryActivity
 * with the parsed record. Of the two underlined labels, one calls QiYuServiceUtil.toService and
 * the other places a phone call.
 */
package com.raltalia.antaueen.ui.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.RecordAuditModel;
import com.raltalia.antaueen.ui.common.LoadingDialog.LoadingDialog;
import com.raltalia.antaueen.ui.common.QiYuServiceUtil;
import com.raltalia.antaueen.ui.inquiry.ChangeInquiryActivity;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AuditActivity extends Activity
{
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.txt_audit_brand)
    TextView txtAuditBrand;
    @BindView(R.id.img_audit)
    ImageView imgAduit;
    @BindView(R.id.txt_audit_title)
    TextView txtAuditTitle;
    @BindView(R.id.txt_audit_service)
    TextView txtAuditService;
    @BindView(R.id.txt_audit_phone)
    TextView txtAuditPhone;
    @BindView(R.id.txt_audit_reason)
    TextView txtAuditReason;
    @BindView(R.id.btn_query)
    Button btnQuery;

    /**
     * Status from the intent, 0 when absent. Values 3, 4 and 5 select the failed, rejected and
     * no-record screens; any other value keeps the layout's defaults, with only the brand filled
     * in.
     */
    int status;
    String queryId;
    /**
     * Null until a detail response with status 1 is parsed. QueryOnClick does nothing while it is
     * null.
     */
    RecordAuditModel auditModel;
    LoadingDialog loadingDialog;


    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_audit);
        // Binding must follow setContentView so the bound ids exist in the inflated layout. It
        // must also precede the paint changes below that use these fields.
        ButterKnife.bind(this);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        loadingDialog = new LoadingDialog(this);

        // setFlags replaces every paint flag with the underline flag alone, so antialiasing is
        // turned back on in the next line.
        txtAuditService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        txtAuditService.getPaint().setAntiAlias(true);//抗锯齿
        txtAuditPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        txtAuditPhone.getPaint().setAntiAlias(true);//抗锯齿

        // The query id is sent as the token parameter of the detail request.
        queryId = getIntent().getStringExtra("id");
        loadingDialog.show();
        status = getIntent().getIntExtra("status", 0);
        // The request runs asynchronously: the status-specific views below are set before any
        // response arrives, and the handler later overwrites the reason text.
        VolleyUtil.post(Config.Search_detail_v4).setCallBack(new CallBack()
        {
            @Override
            public void onSuccess(String response)
            {
                try
                {
                    Logger.d(response);
                    JSONObject jsonObject = new JSONObject(response);
                    // This status comes from the server and is separate from the intent's status
                    // field. The reason data is filled in only when it is 1; the dialog is
                    // dismissed whatever the outcome.
                    if (jsonObject.getInt("status") == 1)
                    {
                        Gson gson = new Gson();
                        auditModel = gson.fromJson(response, RecordAuditModel.class);

                        // The brand is filled for any intent status; only the reason depends on
                        // it.
                        txtAuditBrand.setText(auditModel.getList().getBrand_name());

                        // For status 5 the reason is the same fixed string that setNoRecordView
                        // already set.
                        switch (status)
                        {
                            case 3:
                                setInquiryErrorData();
                                break;
                            case 4:
                                setRejectData();
                                break;
                            case 5:
                                setNoRecordData();
                                break;

                        }
                    }
                    else
                    {
                        Toast.makeText(AuditActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    Toast.makeText(AuditActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
                // Reached on every path out of the try, including a JSON parse error.
                loadingDialog.dismiss();
            }

            @Override
            public void onFaild(VolleyError error)
            {
                Toast.makeText(AuditActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
        }).build().addParam("user_id", CommonConstant.getUserID(this))
                .addParam("token", queryId)
                .start();


        switch (status)
        {
            case 3:
                setInquiryErrorView();
                break;
            case 4:
                setRejectView();
                break;
            case 5:
                setNoRecordView();
                break;

        }
        // Runs alongside the detail request, so the two responses may arrive in either order.
        reqCanEdit();
    }

    private void setRejectView()
    {
        tv_title.setText("订单驳回");
        imgAduit.setImageResource(R.drawable.record_reject_img);
        txtAuditTitle.setText(getResources().getString(R.string.record_audit_info));
    }

    private void setNoRecordView()
    {
        tv_title.setText("查无记录");
        imgAduit.setImageResource(R.drawable.record_none_img);
        txtAuditTitle.setText(getResources().getString(R.string.record_norecord_info));
        txtAuditReason.setText(getResources().getString(R.string.record_audit_norecord_reason));
    }

    private void setInquiryErrorView()
    {
        tv_title.setText("查询失败");
        imgAduit.setImageResource(R.drawable.record_fail_img);
        txtAuditTitle.setText(getResources().getString(R.string.record_fail_info));
    }


    private void setRejectData()
    {
        // Prefers the server's reject text and falls back to a fixed string when that text is null
        // or empty; isNotEmpty is false for both.
        if (StringUtils.isNotEmpty(auditModel.getList().getReject_info()))
        {
            txtAuditReason.setText(auditModel.getList().getReject_info());
        }
        else
        {
            txtAuditReason.setText(getResources().getString(R.string.record_audit_reject_reason));
        }
    }

    private void setNoRecordData()
    {
        txtAuditReason.setText(getResources().getString(R.string.record_audit_norecord_reason));
    }

    private void setInquiryErrorData()
    {
        if (StringUtils.isNotEmpty(auditModel.getList().getFail_info()))
        {
            txtAuditReason.setText(auditModel.getList().getFail_info());
        }
        else
        {
            txtAuditReason.setText(getResources().getString(R.string.record_audit_fail_reason));
        }
    }


    @OnClick(R.id.title_img_left)
    public void backOnClick(View view)
    {
        finish();
    }

    @OnClick(R.id.txt_audit_service)
    public void onLineServiceOnClick(View view)
    {
        new QiYuServiceUtil(this).toService("http://api.shop.example", "示例商城", "custom information string");
    }

    @OnClick(R.id.txt_audit_phone)
    public void phoneOnClick(View view)
    {
        // ACTION_CALL dials at once instead of opening the dialer, and the platform requires the
        // CALL_PHONE permission for it.
        Intent intent =new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-0000-000"));
        startActivity(intent);
    }

    @OnClick(R.id.btn_query)
    public void QueryOnClick(View view)
    {
        // Ignores taps until a detail response has been parsed, which also covers a failed
        // response or one whose status is not 1.
        if (auditModel == null)
        {
            return;
        }
        RecordAuditModel.ListBean auditModelBean = auditModel.getList();
        Intent intent = new Intent();
        intent.setClass(this, ChangeInquiryActivity.class);
        // Passes only the inner list bean. putExtra accepts it, so ListBean is Serializable or
        // Parcelable.
        intent.putExtra("audit_mode", auditModelBean);
        startActivity(intent);
    }

    private void reqCanEdit()
    {
        VolleyUtil.post("http://api.shop.example/Api/brand_switch").setCallBack(new CallBack()
        {
            @Override
            public void onSuccess(String response)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    // This local status shadows the activity's status field. Only a value of 1
                    // keeps the query button visible.
                    int status = jsonObject.getInt("status");
                    boolean canEdit = (status == 1);
                    if (!canEdit)
                    {
                        btnQuery.setVisibility(View.GONE);
                    }
                } catch (JSONException e)
                {
                    // On a parse error, as on a network failure below, the button keeps its layout
                    // visibility.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error)
            {

            }
        }).build().start();
    }

}
