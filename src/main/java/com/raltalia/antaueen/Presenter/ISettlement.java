package com.raltalia.antaueen.Presenter;

import android.content.Context;
import android.widget.TextView;

public interface ISettlement {
    void showBottomDialog(Context context, TextView text);

    /**
     * Amounts and order identifiers are all passed as strings.
     */
    void btnOK(Context context, String order_id, String price, String platform_sn, String bank_order);

    void showDialog(Context context);
}
