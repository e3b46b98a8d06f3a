/*
 * Shows the rows of a quick check record in a RecyclerView, switching between the full list and
 * only its status-0 rows. The constructor keeps the full list and filters the status-0 subset
 * once. getTextBeans chooses between the two from isShowNormalDetails and backs both getItemCount
 * and onBindViewHolder. Binding colors each row red or blue by status and fills its date, mileage,
 * remark, item and material text.
 */
package com.raltalia.antaueen.ui.record.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.model.httpdata.MaintenanceQuickRecordDetails;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * {@link RecordQuickDetailsAdapter} 作用：快捷检查记录详情适配器
 */
public class RecordQuickDetailsAdapter extends RecyclerView.Adapter<RecordQuickDetailsAdapter.ViewHolder> {

    /**
     * Full list as passed to the constructor; shown while isShowNormalDetails is true.
     */
    private List<MaintenanceQuickRecordDetails.ListBean.QueryTextBean> queryTextBeans;

    /**
     * Filtered once at construction, so it does not follow later changes to queryTextBeans or to
     * row statuses.
     */
    private List<MaintenanceQuickRecordDetails.ListBean.QueryTextBean> errorTextBeans;

    /**
     * True shows every row; false shows only the status-0 subset.
     */
    private boolean isShowNormalDetails = true;

    private Context context;


    public RecordQuickDetailsAdapter(List<MaintenanceQuickRecordDetails.ListBean.QueryTextBean> queryTextBeens, Context context) {
        this.queryTextBeans = queryTextBeens;
        // Uses only queryTextBeans, which must be non-null, so it can run before context is set.
        buildErrorDetailsList();
        this.context = context;
    }

    public void setIsShowNormalDetails(boolean isShowNormalDetails) {
        this.isShowNormalDetails = isShowNormalDetails;
        // The item count and order can both change, so every item is reported as changed.
        notifyDataSetChanged();
    }

    /**
     * 异常数据集合
     */
    private void buildErrorDetailsList() {
        // Order is preserved; statuses [0, 1, 0] yield the first and third rows.
        ArrayList<MaintenanceQuickRecordDetails.ListBean.QueryTextBean> errorQueryTextBeens = new ArrayList<>();

        for (MaintenanceQuickRecordDetails.ListBean.QueryTextBean queryTextBean : queryTextBeans) {
            //如果当前为异常记录
            if (queryTextBean.getStatus() == 0) {
                errorQueryTextBeens.add(queryTextBean);
            }
        }
        errorTextBeans = errorQueryTextBeens;
    }

    private List<MaintenanceQuickRecordDetails.ListBean.QueryTextBean> getTextBeans() {

        // Both the item count and binding read through here, keeping positions in range of the
        // list being shown.
        return isShowNormalDetails ? queryTextBeans : errorTextBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item gets its layout params from the RecyclerView when it is added
        // rather than from the parent at inflation.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_record_details, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position refers to the filtered list whenever only abnormal rows are shown.
        MaintenanceQuickRecordDetails.ListBean.QueryTextBean queryTextBean = getTextBeans().get(position);
        //填充内容
        //如果有异常的情况
        if (queryTextBean.getStatus() == 0) {

            /**
             * 如果异常 则绑定异常模式
             */
            //背景设置为红色
            holder.rllRecordDetailsBox.setBackgroundColor(context.getResources().getColor(R.color.bg_error_red));
            // Status 0 switches the row box, icon, left border and three text colors to the red
            // variants; each is set again on every bind because holders are reused.
            int errorRed = context.getResources().getColor(R.color.line_color_red);
            //左侧为异常图标
            holder.imgRecordDetailsIcon.setImageResource(R.drawable.report_report_abnormal);
            //异常竖线
            holder.rllRecordDetailsContentBox.setBackgroundResource(R.drawable.border_left_gray_error);
            //文字设置对应颜色
            holder.txtRecordDetailsTime.setTextColor(errorRed);
            holder.txtRecordDetailsMileage.setTextColor(errorRed);
            holder.txtRecordDetailsInfo.setTextColor(errorRed);

        } else if (queryTextBean.getStatus() == 1) {
            /**
             * 如果正常 则绑定正常状态模式
             */

            //底部为白色
            holder.rllRecordDetailsBox.setBackgroundColor(context.getResources().getColor(R.color.main_white));
            // Status 1 switches the same views to the white and blue variants; other status values
            // leave the previous bind's styling in place.
            int normalBule = context.getResources().getColor(R.color.main_blue);
            //左侧为正常图标
            holder.imgRecordDetailsIcon.setImageResource(R.drawable.report_report_normal);
            //正常竖线
            holder.rllRecordDetailsContentBox.setBackgroundResource(R.drawable.border_left_gray_normal);
            //文字设置对应颜色
            holder.txtRecordDetailsTime.setTextColor(normalBule);
            holder.txtRecordDetailsMileage.setTextColor(normalBule);
            holder.txtRecordDetailsInfo.setTextColor(normalBule);

        }

        // Null or blank values become empty text so that a reused holder never keeps another row's
        // date, mileage or remark.
        if (StringUtils.isNotBlank(queryTextBean.getDate())) {
            holder.txtRecordDetailsTime.setText(queryTextBean.getDate());
        } else {
            holder.txtRecordDetailsTime.setText("");
        }

        if (StringUtils.isNotBlank(queryTextBean.getKilm())) {
            holder.txtRecordDetailsMileage.setText(queryTextBean.getKilm());
        } else {
            holder.txtRecordDetailsMileage.setText("");
        }
        if (StringUtils.isNotBlank(queryTextBean.getRemark())) {
            holder.txtRecordDetailsInfo.setText(queryTextBean.getRemark());
        } else {
            holder.txtRecordDetailsInfo.setText("");
        }

        if (StringUtils.isNotBlank(queryTextBean.getDetail())) {
            // The three-character prefix is what setSpecialColor makes bold by spanning indexes 0
            // to 3.
            holder.txtRecordDetailsTitle.setText(setSpecialColor("项目:"+queryTextBean.getDetail(),queryTextBean.getStatus()));
        } else {
            holder.txtRecordDetailsTitle.setText("");
        }

        if (StringUtils.isNotBlank(queryTextBean.getCailiao())) {
            holder.txtRecordDetailsUsed.setText(setSpecialColor("材料:"+queryTextBean.getCailiao(),queryTextBean.getStatus()));
        } else {
            holder.txtRecordDetailsUsed.setText("");
        }
    }

    /**
     * 设置指定内容颜色
     */
    private SpannableStringBuilder setSpecialColor(String content, int status) {
        // Always bolds the three-character prefix; only for status 0 are the array's entries
        // colored red wherever they occur after it.
        String[] specialContents = context.getResources().getStringArray(R.array.record_special_content);

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(content);
        spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (status == 0) {//不正常
            //循环特殊命令
            for (String spectialContent : specialContents) {
                //判断字符串是否包含特殊指令
                if (content.contains(spectialContent)) {
                    // Starting at 3 skips the prefix; for "材料:xyxy" and entry "xy", the spans
                    // cover 3–5 and then 5–7, after which the search from 7 finds nothing.
                    int src_str_index = 3;
                    //循环添加所有指定颜色
                    while (content.indexOf(spectialContent, src_str_index) != -1) {
                        int color_str_start_index = content.indexOf(spectialContent, src_str_index);
                        spanBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_red) ), color_str_start_index, color_str_start_index + spectialContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Continuing past the match end means overlapping occurrences are not
                        // colored; "材料:aaa" with entry "aa" marks only 3–5.
                        src_str_index = color_str_start_index + spectialContent.length();
                    }
                }
            }
        }
        return spanBuilder;
    }

    @Override
    public int getItemCount() {
        // Same list as onBindViewHolder, so the reported count and the bound positions agree.
        return getTextBeans().size();
    }

    /**
     * 自定义ViewHolder，用于加强可读性
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rllRecordDetailsBox;
        ImageView imgRecordDetailsIcon;
        TextView txtRecordDetailsTime;
        TextView txtRecordDetailsMileage;
        TextView txtRecordDetailsInfo;
        RelativeLayout rllRecordDetailsContentBox;
        TextView txtRecordDetailsTitle;
        TextView txtRecordDetailsUsed;

        /**
         * Resolves the eight child views once when the item is inflated; binding then only updates
         * them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rllRecordDetailsBox = (RelativeLayout) itemView.findViewById(R.id.rll_record_details_box);
            imgRecordDetailsIcon = (ImageView) itemView.findViewById(R.id.img_record_details_icon);
            txtRecordDetailsTime = (TextView) itemView.findViewById(R.id.txt_record_details_time);
            txtRecordDetailsMileage = (TextView) itemView.findViewById(R.id.txt_record_details_mileage);
            txtRecordDetailsInfo = (TextView) itemView.findViewById(R.id.txt_record_details_info);
            rllRecordDetailsContentBox = (RelativeLayout) itemView.findViewById(R.id.rll_record_details_content_box);
            txtRecordDetailsTitle = (TextView) itemView.findViewById(R.id.txt_record_record_title);
            txtRecordDetailsUsed = (TextView) itemView.findViewById(R.id.txt_record_record_used);
        }
    }

}
