/*
 * Declares a hint alert bound to a price TextView and two submits. One takes an mfile path and a
 * remark field. The other also takes the VIN field, vehicle descriptors and fadongji.
 */
package com.raltalia.antaueen.Presenter;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.antaueen.view.MyEditTexts;

public interface IWrittenWords {
    void showHintAlert(String hint, Context context, TextView price_inquiry);

    void selectWrittenWordsUploadImg(Context context, String key, String user_id, EditText fragment_remark_edit, int type,
                                     String mfile, String mayiquan, String price);

    /**
     * Takes seventeen positional parameters, including two separate price strings, pirce and
     * prices.
     */
    void selectWrittenWords(Context context, String key, String user_id, MyEditTexts fragment_vin_edit, String id, String name, String status, String pirce, EditText fragment_remark_edit, int type, String fadongji, String mfile, String carname, String model, String standard, String mayiquan, String prices);
}
