/*
 * Shows coupon rows with a title built from the money value, an end-date line, a count and status
 * styling. The title drops any fractional part of the money string and adds a fixed suffix. One
 * status string gets a red title, the count's original colors, the status text and no stamp image.
 * Every other status gets gray title and count, an empty status text and a stamp image: the used
 * drawable for one status, the expired drawable for the rest. The holder records the count's
 * colors once so that they can be restored after a recycled row was grayed.
 */
package com.raltalia.antaueen.ui.personal.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.model.httpdata.AntCouponsModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MayiCouponsAdapter extends RecyclerView.Adapter<MayiCouponsAdapter.ViewHolder> {

    List<AntCouponsModel.CouponBean> couponBeen;
    Context context;

    public MayiCouponsAdapter(List<AntCouponsModel.CouponBean> couponBeen, Context context) {
        this.couponBeen = couponBeen;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_coupon, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AntCouponsModel.CouponBean couponBean = couponBeen.get(position);
        // Truncates at the last dot. For example, "50.00" has its last dot at index 2, deleting
        // from there leaves "50", and the suffix is then appended; a value without a dot is kept
        // whole.
        String money = couponBean.getMoney();
        int num = money.lastIndexOf(".");
        StringBuilder moneyNum = new StringBuilder(money);
        // strip the decimal part, if any
        if (num >= 0) {
            moneyNum.delete(num,money.length());
        }
        holder.txtCouponTitle.setText(moneyNum.append("元蚂蚁券"));
        holder.txtCouponTime.setText(createCouponTime(couponBean));
        // The count is followed by a unit suffix.
        holder.txtCouponNum.setText(couponBean.getNum() + "张");
        String status = couponBean.getStatus();
        // StringUtils.equals is null-safe, so a null status takes the else branch and ends with
        // the expired image.
        if (StringUtils.equals(status, "未使用")) {
            holder.txtCouponTitle.setTextColor(context.getResources().getColor(R.color.main_red));
            // Restores the colors captured when the holder was created, undoing the gray a
            // recycled holder may still carry.
            holder.txtCouponNum.setTextColor(holder.defaultNumColors);
            holder.txtCouponType.setText(couponBean.getStatus());
            holder.imgCouponType.setVisibility(View.GONE);
        } else {
            int mainGray999 = context.getResources().getColor(R.color.tc_gray_999);
            holder.txtCouponTitle.setTextColor(mainGray999);
            holder.txtCouponNum.setTextColor(mainGray999);
            holder.txtCouponType.setText("");

            holder.imgCouponType.setVisibility(View.VISIBLE);
            if (StringUtils.equals(status, "已使用")) {
                holder.imgCouponType.setImageResource(R.drawable.coupon_used);
            } else {
                holder.imgCouponType.setImageResource(R.drawable.coupon_expire);
            }
        }
    }

    @Override
    public int getItemCount() {
        return couponBeen.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCouponTitle, txtCouponTime, txtCouponNum, txtCouponType;
        ImageView imgCouponType;
        /**
         * The count view's text colors as inflated, before any bind changed them.
         */
        ColorStateList defaultNumColors;
        public ViewHolder(View itemView) {
            super(itemView);
            txtCouponTitle = (TextView) itemView.findViewById(R.id.txt_coupon_title);
            txtCouponTime = (TextView) itemView.findViewById(R.id.txt_coupon_time);
            txtCouponNum = (TextView) itemView.findViewById(R.id.txt_coupon_num);
            // Read right after the lookup, so it always reflects the layout's own colors rather
            // than a bound state.
            defaultNumColors = txtCouponNum.getTextColors();
            txtCouponType = (TextView) itemView.findViewById(R.id.txt_coupon_type);
            imgCouponType = (ImageView) itemView.findViewById(R.id.img_coupon_type);
        }
    }

    /**
     * Prefixes the end time with a fixed label; end_time is inserted as returned, without
     * formatting.
     */
    private String createCouponTime(AntCouponsModel.CouponBean couponBean) {
        return "截止日期：" + couponBean.getEnd_time();
    }

}
