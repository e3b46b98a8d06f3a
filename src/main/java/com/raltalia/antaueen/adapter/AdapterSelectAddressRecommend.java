/*
 * Supplies one text row per CityModel for a list of recommended addresses, reusing each row's
 * TextView through a holder stored as the view tag. A row shows the city name unless that name is
 * blank or equals 全省. In that case it falls back to the province name, and to empty text when the
 * province is blank too.
 */
package com.raltalia.antaueen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.antaueen.model.httpdata.CityModel;
import com.raltalia.antaueen.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AdapterSelectAddressRecommend extends BaseAdapter {


    private Context context;
    private List<CityModel> addressModels;

    public AdapterSelectAddressRecommend(List<CityModel> addressModels, Context context) {
        this.addressModels = addressModels;
        this.context = context;
    }

    @Override
    public int getCount() {
        return addressModels.size();
    }

    @Override
    public Object getItem(int position) {
        return addressModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder viewHolder;
        if (convertView == null) {
            // Only a fresh inflate creates a holder; recycled views bring theirs back through
            // getTag.
            viewHolder = new AddressViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_recommend, null);
            viewHolder.txtAddress = (TextView) convertView.findViewById(R.id.txt_address_recommend_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }
        CityModel addressModel = addressModels.get(position);
        // Example: city 全省 with province P shows P. Blank city and blank province show empty text,
        // which also clears text left over on a recycled row.
        if (!StringUtils.isBlank(addressModel.getCity_name())
                && !StringUtils.equals(addressModel.getCity_name(), "全省")) {
            viewHolder.txtAddress.setText(addressModels.get(position).getCity_name());
        } else if (!StringUtils.isBlank(addressModel.getProv_name())) {
            viewHolder.txtAddress.setText(addressModel.getProv_name());
        } else {
            viewHolder.txtAddress.setText("");
        }

        return convertView;
    }

    //-------------------------------------- view holders
    private class AddressViewHolder {
        /**
         * Keeps the looked-up TextView so a recycled row skips findViewById.
         */
        TextView txtAddress;
    }
}
