/*
 * Shows two tabs, policy and settlement claims, by swapping a child fragment into the maintenance
 * container. onCreateView inflates the layout, wires both tab texts, then setFragment greys the
 * claims tab and shows the policy fragment. Each tab click makes its own text white and the other
 * grey, replaces the container's content, and adds that change to the child back stack.
 */
package com.raltalia.antaueen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.insurance.NewPolicyFragment;

/*
* 理赔与续保
*
* */

public class NewInsurance extends Fragment {
    TextView fragment_policy_text;
    TextView fragment_settlement_claims_text;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with the container but false takes its layout params without attaching, since
        // the fragment manager adds the view.
        view = inflater.inflate(R.layout.new_fragment_insurance, container, false);
        fragment_policy_text = (TextView) view.findViewById(R.id.fragment_policy_text);
        fragment_settlement_claims_text = (TextView) view.findViewById(R.id.fragment_settlement_claims_text);

        // The lambda reads fragment_policy at click time, after setFragment has already created
        // it.
        fragment_policy_text.setOnClickListener(v -> {
            fragment_policy_text.setTextColor(getResources().getColor(R.color.white));
            fragment_settlement_claims_text.setTextColor(getResources().getColor(R.color.a808080));
            getChildFragmentManager().beginTransaction().replace(R.id.maintenance, fragment_policy).addToBackStack(null).commit();
        });
        fragment_settlement_claims_text.setOnClickListener(v -> {
            fragment_policy_text.setTextColor(getResources().getColor(R.color.a808080));
            fragment_settlement_claims_text.setTextColor(getResources().getColor(R.color.white));
            getChildFragmentManager().beginTransaction().replace(R.id.maintenance, fragment_settlement).addToBackStack(null).commit();
        });
        // Runs after the listeners are set, and before any click can happen, so both tab fragments
        // exist when a tab is tapped.
        setFragment();
        return view;
    }

    /**
     * Created once and kept, so switching tabs reuses the same two fragment instances.
     */
    Fragment fragment_policy;
    Fragment fragment_settlement;

    private void setFragment() {
        fragment_settlement_claims_text.setTextColor(getResources().getColor(R.color.a808080));
        if (fragment_policy == null)
            fragment_policy = new NewPolicyFragment();
        if (fragment_settlement == null)
            fragment_settlement = new NewSettlementFragment();
        // Shows the policy tab first; its text keeps the color from the layout, and only the
        // claims text is greyed above.
        getChildFragmentManager().beginTransaction().replace(R.id.maintenance, fragment_policy).addToBackStack(null).commit();
    }

}
