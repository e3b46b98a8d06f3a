/*
 * Rebuilds a rejected or failed query for editing. It reads the audit record from the intent and
 * copies its fields into a parcelable ChangeInquiryModel. It then hosts ChangeQuickInquiryFragment
 * with that model as its argument, and the back arrow just finishes the activity.
 */
package com.raltalia.antaueen.ui.inquiry;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.model.httpdata.RecordAuditModel;
import com.raltalia.antaueen.ui.base.BaseActivity;
import com.raltalia.antaueen.ui.inquiry.entity.ChangeInquiryModel;

/**
 * des   : 重新查询：审核页(AuditActivity)传来被驳回/失败的查询(audit_mode)，
 * 转成 ChangeInquiryModel 交给 ChangeQuickInquiryFragment(参数 change_inquiry)
 */
public class ChangeInquiryActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_inquiry);
        findViewById(R.id.img_arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only on first creation; after recreation the FragmentManager restores the fragment with
        // its arguments, and replacing again would build a second copy from the intent.
        if (savedInstanceState == null) {
            // The audit_mode extra is required, because its getters are called directly below.
            RecordAuditModel.ListBean auditMode = (RecordAuditModel.ListBean) getIntent().getSerializableExtra("audit_mode");
            ChangeInquiryModel inquiryModel = new ChangeInquiryModel();
            inquiryModel.setImgUrl(auditMode.getImg_url());
            inquiryModel.setBrandId(auditMode.getBrand_id());
            inquiryModel.setBrandName(auditMode.getBrand_name());
            inquiryModel.setQueryPrice(auditMode.getQuery_price());
            inquiryModel.setIsPartner(auditMode.getIs_partner());
            inquiryModel.setIsEngine(auditMode.getIs_engine());
            // The audit record's engine number goes into the model's FaDongJi field.
            inquiryModel.setFaDongJi(auditMode.getEngine_num());
            inquiryModel.setRemark(auditMode.getRemark());
            inquiryModel.setIsText(auditMode.getIs_text());
            ChangeQuickInquiryFragment fragment = new ChangeQuickInquiryFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("change_inquiry", inquiryModel);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_change_inquiry, fragment).commit();
        }
    }
}
