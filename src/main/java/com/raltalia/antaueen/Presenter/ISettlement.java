/*
 * Declares a bottom dialog that targets a TextView, a submit of vin, carNo, add and remark, and
 * another dialog.
 */
package com.raltalia.antaueen.Presenter;

import android.content.Context;
import android.widget.TextView;

public interface ISettlement {
    void showBottomDialog(Context context, TextView text);

    void btnOK(Context context, String vin, String carNo, String add, String remark);

    void showDialog(Context context);
}
