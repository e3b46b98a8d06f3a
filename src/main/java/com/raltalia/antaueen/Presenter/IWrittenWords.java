package com.raltalia.antaueen.Presenter;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.antaueen.view.MyEditTexts;

public interface IWrittenWords {
    void showGameAlert(String title, Context context, TextView submit);

    void selectWrittenWordsUploadImg(Context context, String plate_num, String vin_code, EditText car_model, int type,
                                     String brand, String series, String small_type);

    /**
     * Many parameters share the String type, so argument order must match the implementation
     * exactly.
     */
    void selectWrittenWords(Context context, String s, String s1, MyEditTexts ed_plate_num, String code, String toString, String model, String type, EditText et_car_age, int carType, String brand, String series, String small_type, String plate_num, String vin_code, String s2, String toString1);
}
