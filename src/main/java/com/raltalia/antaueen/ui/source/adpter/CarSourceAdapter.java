/*
 * Binds car listing entries into rows showing a cover image, title, registration month and
 * mileage, update month, price, location and two tag markers, and forwards row taps to a listener.
 * onBindViewHolder builds each text through private helpers. These helpers fall back to "--"
 * placeholders or shortened strings when fields are blank, zero or unparseable. setMoreSourceCars
 * appends into the current list and setNewSourceCars swaps the list reference; both notify the
 * RecyclerView of a full data change.
 */
package com.raltalia.antaueen.ui.source.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.model.httpdata.CarOptionModel;
import com.raltalia.antaueen.ui.record.adapter.ItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 类描述: 车源适配器
 */
public class CarSourceAdapter extends RecyclerView.Adapter<CarSourceAdapter.ViewHolder> {

    private Context context;
    private List<CarOptionModel.DataBean> sourceCars;
    private ItemClickListener itemClickListener;

    /**
     * The list is held by reference, so later appends also change the caller's list; it must be
     * non-null for getItemCount.
     */
    public CarSourceAdapter(List<CarOptionModel.DataBean> sourceCars, Context mContext) {
        this.sourceCars = sourceCars;
        this.context = mContext;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //此种方式防止宽高无法充满父布局
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_source_car, parent, false));
    }

    /**
     * 追加数据
     *
     * @param sourceCars
     */
    public void setMoreSourceCars(List<CarOptionModel.DataBean> sourceCars) {
        // Appends into whichever list is current; after setNewSourceCars, that is the list passed
        // there.
        this.sourceCars.addAll(sourceCars);
        notifyDataSetChanged();
    }

    /**
     * 替换数据
     *
     * @param sourceCars
     */
    public void setNewSourceCars(List<CarOptionModel.DataBean> sourceCars) {
        this.sourceCars = sourceCars;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CarOptionModel.DataBean sourceCar = sourceCars.get(position);
        Glide.with(context).load(sourceCar.getCover_pic_url()).fitCenter().placeholder(R.drawable.source_req_holder).into(holder.imgSourceCar);
        holder.txtSourceName.setText(itemCarName(sourceCar));                                                        //车辆名称
        holder.txtSourceTime.setText(itemDate(sourceCar));                                                           //上牌时间 / 行驶里程
        holder.txtSourceUpdateTime.setText(itemUpdateTime(sourceCar));                                               //更新时间
        holder.txtSourcePrice.setText(itemPrice(sourceCar));                                                         //车辆价格
        holder.txtSourceLocation.setText(itemPosition(sourceCar));                                                   //车辆位置

        // Every branch sets both tag visibilities because recycled holders keep the state of their
        // previous row; getRecord() equal to 1 shows the 4S label and any other value hides it.
        holder.txtSource4S.setVisibility((sourceCar.getRecord() == 1) ? View.VISIBLE : View.GONE);              //4s店标记
        if (StringUtils.isNotEmpty(sourceCar.getType())) {
            // Only the exact type strings 认证 and 车商 show a tag image, each with its own drawable;
            // a blank or any other type hides it.
            switch (sourceCar.getType()) {
                case "认证":
                    //认证车标记
                    holder.imgSourceTypeTag.setVisibility(View.VISIBLE);
                    holder.imgSourceTypeTag.setImageResource(R.drawable.renzheng_tag);
                    break;
                case "车商":
                    //车商标记
                    holder.imgSourceTypeTag.setVisibility(View.VISIBLE);
                    holder.imgSourceTypeTag.setImageResource(R.drawable.cheshang_tag);
                    break;
                default:
                    holder.imgSourceTypeTag.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.imgSourceTypeTag.setVisibility(View.GONE);
        }


        // The click listener must be set before the first tap; the captured position is the one
        // from this bind.
        holder.rllCarSourceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.itemShortClickListener(holder.rllCarSourceItem, position, sourceCar);
            }
        });
    }

    /**
     * 设置item的车辆名称
     *
     * @param carDataBean 数据
     * @return
     */
    private String itemCarName(CarOptionModel.DataBean carDataBean) {
        StringBuilder title = new StringBuilder();
        // Example: on_time "T", blank series, brand "A", blank vehicle and model "M" give "T A M "
        // with a trailing space; a non-blank series replaces the brand, vehicle and model parts
        // entirely.
        if (!StringUtils.isBlank(carDataBean.getOn_time())) {
            title.append(carDataBean.getOn_time());
            title.append(" ");
        }
        if (!StringUtils.isBlank(carDataBean.getSeries())) {
            title.append(carDataBean.getSeries());
        } else {//series空再拼所有
            if (!StringUtils.isBlank(carDataBean.getBrand())) {
                title.append(carDataBean.getBrand()).append(" ");
            }
            if (!StringUtils.isBlank(carDataBean.getVehicle())) {
                title.append(carDataBean.getVehicle()).append(" ");
            }
            if (!StringUtils.isBlank(carDataBean.getModel())) {
                title.append(carDataBean.getModel()).append(" ");
            }
        }
        return title.toString();
    }

    /**
     * 设置item的地理位置
     * position为空显示city
     * city为空显示position
     * position和city相等显示city
     * @param carDataBean 数据
     * @return
     */
    private String itemPosition(CarOptionModel.DataBean carDataBean) {
        StringBuilder positionBuilder = new StringBuilder();
        // City is shown only when it is non-blank and differs from position; otherwise position is
        // shown, with null turned into an empty string. E.g. city X with position Y shows X, city
        // X with position X shows X, and blank city with position Y shows Y.
        if(!StringUtils.isBlank(carDataBean.getCity())&&!StringUtils.equals(carDataBean.getPosition(), carDataBean.getCity())){
            positionBuilder.append(carDataBean.getCity());
        } else {
            positionBuilder.append(StringUtils.defaultString(carDataBean.getPosition()));
        }
        return positionBuilder.toString();
    }

    /**
     * 设置item的上牌时间 + 行驶里程
     *
     * @param carDataBean 数据
     * @return
     */
    private String itemDate(CarOptionModel.DataBean carDataBean) {
        StringBuilder dateMileageBuilder = new StringBuilder();
        // on_time is parsed with a year 年 month 月 pattern; a parse failure, including a null
        // value, is caught and leaves date null, which drops the date part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        Date date = null;
        try {
            date = sdf.parse(carDataBean.getOn_time());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String dataTime = null;
        if (date != null) {
            // A parsed date is rewritten in yyyy-MM form and followed by a " / " separator before
            // the mileage.
            sdf = new SimpleDateFormat("yyyy-MM");
            dataTime = sdf.format(date);
        }
        if (StringUtils.isNotBlank(dataTime)) {
            dateMileageBuilder.append(dataTime).append(" / ");
        }
        // A mileage of 0 shows -- instead of a number; e.g. 6 renders as 6万公里, and with a parsed
        // date the text reads yyyy-MM / 6万公里.
        if (carDataBean.getKilometers() == 0) {
            dateMileageBuilder.append("--").append("万公里");
        } else {
            dateMileageBuilder.append(carDataBean.getKilometers()).append("万公里");
        }
        return dateMileageBuilder.toString();
    }

    /**
     * 设置item的更新时间
     *
     * @param carDataBean 数据
     * @return
     */
    private String itemUpdateTime(CarOptionModel.DataBean carDataBean) {
        String dataTime;
        // Blank and unparseable modification strings both yield --; a parsed one becomes 更新时间：
        // followed by its yyyy-MM form.
        if(StringUtils.isNotBlank(carDataBean.getGmtModifiedStr())) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
            Date date = null;
            try {
                date = sdf.parse(carDataBean.getGmtModifiedStr());
            } catch (Exception e) {
                e.printStackTrace();
            }

            String time = null;
            if (date != null) {
                sdf = new SimpleDateFormat("yyyy-MM");
                time = sdf.format(date);
            }
            dataTime = time != null ? "更新时间：" + time : "--";
        } else {
            dataTime = "--";
        }

        return dataTime;
    }

    /**
     * 设置item的车辆价钱
     *
     * @param carDataBean 数据
     * @return
     */
    private String itemPrice(CarOptionModel.DataBean carDataBean) {
        String price = "";
        // A zero presell counts as no price; e.g. 12 becomes ￥12万元, while 0 becomes -- 万元.
        if (carDataBean.getPresell() != 0) {
            price = "￥" + carDataBean.getPresell() + "万元";
        } else {
            price = "-- 万元";
        }
        return price;
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list must never be null, including a list handed to
        // setNewSourceCars.
        return sourceCars.size();
    }

    /**
     * Looks up each row view once per inflated layout, so binding only has to set values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rllCarSourceItem;
        ImageView imgSourceCar;
        ImageView imgSourceTypeTag;
        TextView txtSourceName;
        TextView txtSourceTime;
        TextView txtSourceUpdateTime;
        TextView txtSourcePrice;
        TextView txtSourceLocation;
        TextView txtSource4S;

        public ViewHolder(View itemView) {
            super(itemView);
            rllCarSourceItem = itemView.findViewById(R.id.rll_carsource_item);
            imgSourceCar = itemView.findViewById(R.id.img_source_car);
            imgSourceTypeTag = itemView.findViewById(R.id.img_source_type_tag);
            txtSourceName = itemView.findViewById(R.id.txt_source_name);
            txtSourceTime = itemView.findViewById(R.id.txt_source_time);
            txtSourceUpdateTime = itemView.findViewById(R.id.txt_source_updatetime);
            txtSourcePrice = itemView.findViewById(R.id.txt_source_price);
            txtSourceLocation = itemView.findViewById(R.id.txt_source_location);
            txtSource4S = itemView.findViewById(R.id.txt_source_4s);
        }
    }
}
