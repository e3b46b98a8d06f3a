/*
 * Lets the user edit the remark of one record and sends it to the server. onCreate binds the views
 * and fills the header from intent extras: brand image and name, VIN, the current remark as a
 * hint, the query id and the list position. It then installs a 100-character limit with a live
 * counter. The confirm button posts the query id and the typed remark; when the reply has status
 * 1, it posts a MessageEvent carrying the position and new remark on the default EventBus and
 * closes.
 */
package com.raltalia.antaueen.ui.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.record.entity.ChangeRemarkModel;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeRemarkActivity extends AppCompatActivity {
    @BindView(R.id.img_insurance_back_arrow)
    ImageView imgInsuranceBackArrow;
    @BindView(R.id.img_record_brand)
    ImageView imgRecordBrand;
    @BindView(R.id.txt_record_brand_name)
    TextView txtRecordBrandName;
    @BindView(R.id.txt_record_vin)
    TextView txtRecordVin;
    @BindView(R.id.edit_record_remark)
    EditText editRecordRemark;
    @BindView(R.id.txt_record_remark_count)
    TextView txtRecordRemarkCount;

    /**
     * Caps the remark through the LengthFilter in setEditChange; the counter text uses its own
     * literal 100, so the two must be changed together.
     */
    private int maxLen = 100;

    private String queryId;
    private int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_remark);
        ButterKnife.bind(ChangeRemarkActivity.this);
        initView();
        setEditChange();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(ChangeRemarkActivity.this);
        // Hides the soft keyboard whenever the screen pauses, using the remark field's window
        // token.
        InputMethodManager  inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        inputManager. hideSoftInputFromWindow(editRecordRemark.getWindowToken(), 0);
    }

    private void initView() {
        queryId = getIntent().getStringExtra("query_id");
        String brandName = getIntent().getStringExtra("brand_name");
        String vin = getIntent().getStringExtra("vin");
        String brandImg = getIntent().getStringExtra("brand_img");
        String recordRemark = getIntent().getStringExtra("remark");
        // Defaults to 0 when the extra is missing; it is not used on this screen and only travels
        // back inside the ChangeRemarkModel of the result event.
        position = getIntent().getIntExtra("item_position",0);
        Glide.with(this).load(brandImg)
                .crossFade()
                .error(R.drawable.car_brand_hold)
                .into(imgRecordBrand);
        txtRecordBrandName.setText(brandName);
        if(StringUtils.isNotEmpty(vin)){
            // A VIN containing "://" or longer than 17 characters gets the same placeholder text
            // as a missing VIN; a 17-character VIN shows as "VIN:" plus the value, an 18-character
            // one does not.
            if(vin.contains("://") | vin.length()>17){
                txtRecordVin.setText("上传图片查询");
            }else{
                txtRecordVin.setText( "VIN:" + vin);
            }
        }else{
            txtRecordVin.setText("上传图片查询");
        }
        // The existing remark is shown only as a hint, so the field starts empty and the user must
        // type a new remark before confirm sends anything.
        if(StringUtils.isNotBlank(recordRemark)){
            editRecordRemark.setHint(recordRemark);
        }


    }

    @OnClick(R.id.img_insurance_back_arrow)
    public void backOnClick(View view) {
        finish();
    }

    @OnClick(R.id.btn_confirm_change)
    public void btnConfirmChangeOnClick(View view) {
        //请求修改该条记录的备注信息
        if(StringUtils.isNotBlank(getRemark())){
            // Blank input, including whitespace only, sends no request and shows no feedback.
            reqChangeRemark();
        }


    }

    private void setEditChange() {
        editRecordRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole field text after the change, so typing "abc" shows "3/100".
                int remarkSize = s.length();
                txtRecordRemarkCount.setText(remarkSize + "/" + "100");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        InputFilter[] fArray = new InputFilter[]{
                new InputFilter.LengthFilter(maxLen)
        };
        editRecordRemark.setFilters(fArray);
    }

    /**
     * 修改备注请求
     */
    private void reqChangeRemark() {
        // Any status other than 1 leaves the screen open with no message, and a malformed body is
        // only printed by the catch block.
        VolleyUtil.post(Config.RECORD_CHAGEN_REMARK)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("status") == 1) {
                                ToastUtil.getInstance().showShortToast(ChangeRemarkActivity.this, jsonObject.getString("msg"));
                                ChangeRemarkModel changeRemarkModel = new ChangeRemarkModel();
                                changeRemarkModel.setPosition(position);
                                // getRemark reads the field again when the reply arrives, so the
                                // event carries the text present at that moment rather than a copy
                                // of what was sent.
                                changeRemarkModel.setRemark(getRemark());
                                EventBus.getDefault().post(new MessageEvent(610,changeRemarkModel));
                                ChangeRemarkActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {
                        ToastUtil.getInstance().showShortToast(ChangeRemarkActivity.this, R.string.common_http_error);
                    }
                })
                .build()
                .addParam("query_id", queryId)
                .addParam("remark", getRemark())
                .start();
    }

    private String getRemark() {
        return editRecordRemark.getText().toString();
    }
}
