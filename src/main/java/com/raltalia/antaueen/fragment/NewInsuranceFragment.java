/*
 * Hosts two child fragments in the R.id.maintenance container and switches between them with a
 * two-button radio group. The checked button is recolored white with black text, and the other
 * black with white text. onCreateView inflates and binds the layout, then setFragment decides the
 * back bar, creates the children once and shows the first, and finally the left button is checked.
 */
package com.raltalia.antaueen.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.R;

@SuppressLint("ResourceAsColor")
public class NewInsuranceFragment extends Fragment{

	@BindView(R.id.radioGroup)
	RadioGroup radioGroup;
	@BindView(R.id.radioButton_left)
	public RadioButton radioButton_left;
	@BindView(R.id.radioButton_right)
	public RadioButton radioButton_right;
	
	@BindView(R.id.back_linear)
	LinearLayout back_linear;
	
    Fragment fragment_maintain;
    Fragment Insurance;
	
    View view;
    ImageView iv_back;
	public NewInsuranceFragment() {
	}

	@OnClick(R.id.back_linear)
	void setBack_linear(View v){
		// The back bar does not close anything itself. It only sends the "com.raltalia.antaueen.closs"
		// broadcast action.
		getActivity().sendBroadcast(new Intent("com.raltalia.antaueen.closs"));
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout_* attributes from XML are not resolved
		// against container.
		view=inflater.inflate(R.layout.fragment_new_insurance, null);
		ButterKnife.bind(this, view);

		
		setFragment();
		// This runs after setFragment, so the bar ends up visible whatever setFragment chose from
		// code.
		back_linear.setVisibility(View.VISIBLE);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioButton_left:
					radioButton_right.setChecked(false);
					radioButton_left.setBackgroundColor(getResources().getColor(
							R.color.white));
					radioButton_left.setTextColor(getResources().getColor(
							R.color.black));
					radioButton_right.setBackgroundColor(getResources().getColor(
							R.color.black));
					radioButton_right.setTextColor(getResources().getColor(
							R.color.white));
					// Each tab switch adds another entry to the child manager's back stack, on top
					// of the one setFragment added.
					getChildFragmentManager().beginTransaction()
							.replace(R.id.maintenance, fragment_maintain).addToBackStack(null)
							.commit();
					break;
				case R.id.radioButton_right:
					radioButton_left.setChecked(false);
					radioButton_right.setBackgroundColor(getResources().getColor(
							R.color.white));
					radioButton_right.setTextColor(getResources().getColor(
							R.color.black));
					radioButton_left.setBackgroundColor(getResources().getColor(
							R.color.black));
					radioButton_left.setTextColor(getResources().getColor(
							R.color.white));
					getChildFragmentManager().beginTransaction()
							.replace(R.id.maintenance, Insurance).addToBackStack(null)
							.commit();
					break;
				}
			}
		});
		// Checking the left button here applies the first tab's colors through the listener above
		// when the check state changes.
		radioButton_left.setChecked(true);

		return view;
	}

	private void setFragment() {
		back_linear=(LinearLayout) view.findViewById(R.id.back_linear);
		// Only code 2 on the application instance shows the back bar; any other value hides it.
		if(ExampleApplication.getInstance().code==2){
			back_linear.setVisibility(View.VISIBLE);
		}else{
			back_linear.setVisibility(View.GONE);
		}
		
		// Children are created once per fragment instance and reused when the view is recreated.
		if (fragment_maintain == null) {
			fragment_maintain = new NewFragmentMaintain();
		}
		if (Insurance == null) {
			Insurance = new NewInsurance();
		}
		getChildFragmentManager().beginTransaction().replace(R.id.maintenance, fragment_maintain).addToBackStack(null).commit();
	}

	
	   /**
	    * Hides the back bar on any broadcast it receives; it doesn't look at the intent's action.
	    */
	   public class receiver_back extends  BroadcastReceiver{
			@Override
			public void onReceive(Context context, Intent intent) {
				back_linear.setVisibility(View.GONE);
			}
	    }
	
}
