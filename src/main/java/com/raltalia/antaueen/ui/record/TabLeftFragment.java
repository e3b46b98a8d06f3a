/*
 * Shows the policy fields of one insurance record as a list of labels and values. The data comes
 * either from the json given to the constructor or from a POST through VolleyNetWork whose reply
 * arrives on handler. Both paths end in Analysis, which reads field names and labels from
 * key_array and looks up each name in data.policy. When no json is given, setInsuranceId must be
 * called before the view is created, because the request reads insuranceId at that point.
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
 * 政策的
 */
public class TabLeftFragment extends Fragment {
    private ListView lv_insurance;
    private View view;
    private SharedPreferences preferences;
    private String user_id;
    /**
     * A null json selects the network path in initView.
     */
    private String json = null;
    private String insuranceId;
    /**
     * keys, labels and list are index-aligned: entry i of each describes the same policy field.
     */
    private String[] keys, labels;
    /**
     * list is recreated in initView, so each new view starts with no values.
     */
    private List<String> list;
    private InsuranceInformationAdapter adapter;
    private TextView tv_messege;

    public TabLeftFragment() {
    }

    @SuppressLint("ValidFragment")
    public TabLeftFragment(String json) {
        this.json = json;
    }

    /** 保险记录 id，由 InsuranceFragmentActivity 设置 */
    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_left, null);
        initView();

        return view;
    }

    private void initView() {
        tv_messege = (TextView) view.findViewById(R.id.tv_messege);
        // Reads the "userinfo" preferences; user_id falls back to "" when no id is stored.
        preferences = getActivity().getSharedPreferences("userinfo", getActivity().MODE_PRIVATE);
        user_id = preferences.getString("user_id", "");
        lv_insurance = (ListView) view.findViewById(R.id.lv_insurance);
        list = new ArrayList<>();

        // With json given, the policy is parsed at once. Otherwise it is POSTed for with user_id
        // (empty if none is stored) and insuranceId, and the reply comes back
        // through handler.
        if (json != null) {
            Analysis(json);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", user_id);
            System.out.println("result:---222:" + insuranceId);
            map.put("id", insuranceId);
            new VolleyNetWork(getActivity(), handler, Config.Search_insurance_information, map).NetWorkPost();
        }
    }

    /**
     * Uses the Looper of the thread that constructs the fragment, and handleMessage runs on that
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The reply can arrive after the fragment has left its activity; it is dropped then,
            // so the Toast and adapter never get a null context.
            if (getActivity() == null) {
                return;
            }
            // what 400 is shown as a network error. Any other what is parsed as JSON from msg.obj,
            // which must then be non-null.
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
            JSONObject array = objc.optJSONObject("key_array");
            // getJSONObject throws when data or policy is missing; the catch below then only
            // prints the trace, leaving the list without an adapter.
            JSONObject jsonObject = objc.getJSONObject("data").getJSONObject("policy");
            JSONArray jsonKey = array.optJSONArray("key");
            System.out.println("resutlt123:" + jsonKey + "==" + (jsonKey == null ? 0 : jsonKey.length()));
            JSONArray jsonValue = array.optJSONArray("value");
            // A missing key or value array gives a zero-length array rather than null.
            keys = new String[jsonKey == null ? 0 : jsonKey.length()];
            labels = new String[jsonValue == null ? 0 : jsonValue.length()];
            if (jsonKey != null && jsonKey.length() > 0) {
                for (int i = 0; i < jsonKey.length(); i++) {
                    keys[i] = jsonKey.getString(i);
                    // optString gives "" for an absent key and the text "null" for a JSON null,
                    // and both become "". Example: policy {"name":"A","no":null} with keys
                    // ["name","no","x"] gives list ["A","",""].
                    if (!"null".equals(jsonObject.optString((String) jsonKey.get(i))) && jsonObject.optString((String) jsonKey.get(i)) != null) {
                        list.add(jsonObject.optString((String) jsonKey.get(i)));
                    } else {
                        list.add("");
                    }
                    // The value array must have at least as many entries as the key array, because
                    // it is indexed by the key loop.
                    labels[i] = (String) jsonValue.get(i);
                }
                // Mode 1 is passed to the adapter here; TabRightFragment passes 2.
                adapter = new InsuranceInformationAdapter(getActivity(), labels, list, 1);
                lv_insurance.setAdapter(adapter);
            } else {
                // When there are no keys, the message view replaces the list.
                tv_messege.setVisibility(View.VISIBLE);
                lv_insurance.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
