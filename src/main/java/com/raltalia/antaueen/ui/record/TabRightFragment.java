/*
 * Shows the claim entries of one insurance record. The data comes either from the constructor json
 * or from the same POST request TabLeftFragment makes, with the reply arriving on handler.
 * Analysis shows a message when code.claim is -1; otherwise it pairs each data.claim entry with
 * the claim_date string at the same index and passes them to InsuranceInformationAdapter in mode
 * 2. setInsuranceId must come before view creation when no json is given.
 */
package com.raltalia.antaueen.ui.record;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.adapter.InsuranceInformationAdapter;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyNetWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理赔的
 */
public class TabRightFragment extends Fragment {
    private ListView lv_right;
    private View view;
    private TextView tv_messege;
    private SharedPreferences preferences;
    private String user_id;
    private String json = null;
    private String insuranceId;
    private String[] labels;
    private InsuranceInformationAdapter adapter;

    private List<String> list;

    public TabRightFragment() {
    }

    @SuppressLint("ValidFragment")
    public TabRightFragment(String json) {
        this.json = json;
    }

    /** 保险记录 id，由 InsuranceFragmentActivity 设置 */
    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the fragment_left layout, so the list and message views are found by the same ids
        // as in TabLeftFragment.
        view = inflater.inflate(R.layout.fragment_left, null);
        initView();

        return view;
    }

    private void initView() {
        tv_messege = (TextView) view.findViewById(R.id.tv_messege);
        lv_right = (ListView) view.findViewById(R.id.lv_insurance);
        list = new ArrayList<>();

        if (json != null) {
            Analysis(json);
        } else {
            // Preferences are read only on the network path, since a supplied json needs no user
            // id.
            preferences = getActivity().getSharedPreferences("userinfo", getActivity().MODE_PRIVATE);
            user_id = preferences.getString("user_id", "");
            Map<String, String> map = new HashMap<>();
            map.put("user_id", user_id);
            map.put("id", insuranceId);
            System.out.println("result:" + user_id + "==" + insuranceId);
            new VolleyNetWork(getActivity(), handler, Config.Search_insurance_information, map).NetWorkPost();
        }
    }

    /**
     * The Handler takes the Looper of the constructing thread; replies that arrive after the
     * fragment has left its activity are dropped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            // what 400 shows a network-error Toast. Any other what parses msg.obj as JSON.
            if (msg.what == 400) {
                Toast.makeText(getActivity(), "网络问题", Toast.LENGTH_SHORT).show();
            } else {

                Analysis(msg.obj.toString());


            }
        }
    };

    private void Analysis(String res) {
        System.out.println("result:---1111" + res);
        JSONObject objc = null;
        try {
            objc = new JSONObject(res);
            // optInt returns 0 when claim is absent, so only an explicit -1 shows the message
            // view.
            if (objc.optJSONObject("code").optInt("claim") == -1) {
                lv_right.setVisibility(View.GONE);
                tv_messege.setVisibility(View.VISIBLE);
            } else {
                JSONArray claims = objc.getJSONObject("data").optJSONArray("claim");
                // getJSONArray throws when claim_date is missing, even if there are no claims; the
                // catch leaves the views unchanged.
                JSONArray claimDates = objc.getJSONArray("claim_date");
                if (claims != null && claims.length() > 0) {
                    labels = new String[claimDates.length()];
                    for (int i = 0; i < claims.length(); i++) {
                        // labels is sized by claim_date but filled by claim's length, so claim_date
                        // must be at least as long.
                        labels[i] = claimDates.getString(i);
                        // Each claim entry must be a JSON string, because the cast throws a
                        // ClassCastException, which the JSONException catch does not handle.
                        list.add((String) claims.get(i));
                    }
                    adapter = new InsuranceInformationAdapter(getActivity(), labels, list, 2);
                    lv_right.setAdapter(adapter);
                } else {
                    // No claims hides the list but, unlike the -1 case, does not show the message
                    // view.
                    lv_right.setVisibility(View.GONE);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
