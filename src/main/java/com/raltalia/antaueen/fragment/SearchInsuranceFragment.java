/*
 * Inflates a layout holding one search text view and makes the fragment that view's click
 * listener. onClick switches on the view id, so only that id does anything and other ids fall
 * through to default. showHintThenOpen is a separate helper: it shows an AlertDialog with a custom
 * layout, and the dialog's OK button closes it and then starts the Intent it was given.
 */
package com.raltalia.antaueen.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.common.CitySelectActivity;

/**
 * 搜索保险的
 */
public class SearchInsuranceFragment extends Fragment implements View.OnClickListener {
    private View view;

    TextView tv_search_insurance;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null root means the inflated view is not attached to container here; onCreateView
        // returns it and the fragment manager attaches it.
        view=inflater.inflate(R.layout.fragment_search_insurance,null);
        // intView must run after view is assigned, because it looks up the child views inside
        // view.
        intView();
        return view;
    }

    private void intView() {
        tv_search_insurance = (TextView) view.findViewById(R.id.tv_search_insurance);
        tv_search_insurance.setOnClickListener(this);
    }

    private void showHintThenOpen(String str, final Intent intent) {
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        // setContentView is called only after show(), so the custom layout replaces the content
        // the dialog installs when it is first shown.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.newdialog_layout);
        TextView new_dilog_tv = (TextView) window.findViewById(R.id.new_dilog_tv);
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        new_dilog_tv.setText(str);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the activity starts, so it does not stay open
                // over the fragment.
                dlg.cancel();
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Tapping the search text goes straight to CitySelectActivity.
            case R.id.tv_search_insurance:
                Intent intent=new Intent(getActivity(), CitySelectActivity.class);
                startActivity(intent);
                break;
            default:

                break;

        }
    }
}
