/*
 * Hosts two child fragments in the R.id.maintenance container and switches between them with a
 * two-button radio group: left shows a NewFragmentMaintain and right a NewInsurance. onCreateView
 * inflates the layout, binds the annotated fields through QueryFragment$$ViewBinder, and calls
 * setFragment to create both children and show the first. It then installs the group listener and
 * checks the left button, which runs the listener once.
 */
package com.raltalia.antaueen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.R;

public class QueryFragment extends Fragment {
    View view;
    @BindView(R.id.radioButton_left)
    public RadioButton radioButton_left;
    @BindView(R.id.radioButton_right)
    public RadioButton radioButton_right;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.back_linear)
    LinearLayout back_linear;
    ImageView iv_back;
    Fragment fragment_maintain;
    Fragment Insurance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_insurance, null);
        // Must come before setFragment and the listener, since both use the bound fields.
        ButterKnife.bind(this, view);
        setFragment();
        back_linear.setVisibility(View.VISIBLE);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.radioButton_left:
                        // The checked button gets a white background with black text and the other
                        // the reverse, so the colours mark the active tab.
                        radioButton_right.setChecked(false);
                        radioButton_left.setBackgroundColor(getResources().getColor(R.color.white));
                        radioButton_left.setTextColor(getResources().getColor(R.color.black));
                        radioButton_right.setBackgroundColor(getResources().getColor(R.color.black));
                        radioButton_right.setTextColor(getResources().getColor(R.color.white));
                        // Each switch is added to the back stack, so Back returns to the child
                        // shown before.
                        getChildFragmentManager().beginTransaction().replace(R.id.maintenance, fragment_maintain).addToBackStack(null).commit();
                        break;
                    case R.id.radioButton_right:

                        radioButton_left.setChecked(false);
                        radioButton_right.setBackgroundColor(getResources().getColor(R.color.white));
                        radioButton_right.setTextColor(getResources().getColor(R.color.black));
                        radioButton_left.setBackgroundColor(getResources().getColor(R.color.black));
                        radioButton_left.setTextColor(getResources().getColor(R.color.white));
                        getChildFragmentManager().beginTransaction().replace(R.id.maintenance, Insurance).addToBackStack(null).commit();
                        break;

                }
            }
        });

        radioButton_left.setChecked(true);
        // This last call decides back_linear's visibility on creation, so it ends hidden whatever
        // setFragment chose.
        back_linear.setVisibility(View.GONE);
        return view;
    }

    private void setFragment() {
        back_linear = (LinearLayout) view.findViewById(R.id.back_linear);
        // back_linear is made visible only when the application's code is 2.
        if (ExampleApplication.getInstance().code == 2) {
            back_linear.setVisibility(View.VISIBLE);
        } else {
            back_linear.setVisibility(View.GONE);
        }
        // Each child is created once per instance and reused on every switch.
        if (fragment_maintain == null) {
            fragment_maintain = new NewFragmentMaintain();
        }
        if (Insurance == null) {
            Insurance = new NewInsurance();
        }
        // The first child is committed without a back stack entry.
        getChildFragmentManager().beginTransaction().replace(R.id.maintenance, fragment_maintain).commit();
        Toast.makeText(getActivity(), "加载进来了", Toast.LENGTH_LONG).show();
    }
}
