/*
 * Lists every province with its cities and their standards: each view creation fetches the data
 * with a GET request and fills the list with one text row per province.
 */
package com.raltalia.antaueen.ui.record;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.util.RightAreaModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 迁入标准的第二页：按省份列出全部城市及其标准(与 LeftAreaFragment 同一数据源)
 */
public class RightAreaFragment extends Fragment {
    ListView lvRightArea;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_right_area, container, false);
        lvRightArea = (ListView) view.findViewById(R.id.lv_right_area);
        httpDate();
        return view;
    }

    private void httpDate() {
        // Runs on each onCreateView, so the list is fetched again whenever the view is rebuilt.
        HttpUtil.get("http://api.sample.example/dasheng01.php", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    // Only RESPCODE "0" is accepted, and nothing is shown once the fragment is
                    // detached, since getActivity is then null and the adapter needs a context.
                    if (!json.getString("RESPCODE").equals("0") || getActivity() == null) {
                        return;
                    }
                    JSONArray provinces = json.getJSONArray("RESULT");
                    List<String> rows = new ArrayList<>();
                    // Each province becomes one row: its name, a newline, then its cities joined
                    // by a full-width comma; cities A (standard S1) and B (S2) under P give "P\nA
                    // S1，B S2".
                    for (int i = 0; i < provinces.length(); i++) {
                        JSONObject province = provinces.getJSONObject(i);
                        RightAreaModel model = new RightAreaModel();
                        model.setPROVINCE(province.getString("PROVINCE"));
                        List<String> cities = new ArrayList<>();
                        JSONArray cityArray = province.getJSONArray("CITIES");
                        for (int j = 0; j < cityArray.length(); j++) {
                            JSONObject city = cityArray.getJSONObject(j);
                            // Any missing key here or above throws, and the catch discards the
                            // whole response, leaving the list as it was.
                            cities.add(city.getString("CITY_NAME") + " " + city.getString("STANDARD"));
                        }
                        model.setCITY_LIST(cities);
                        rows.add(model.getPROVINCE() + "\n" + StringUtils.join(model.getCITY_LIST(), "，"));
                    }
                    lvRightArea.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Skipped when detached, because the toast needs a context.
                if (getActivity() != null) {
                    ToastUtil.getInstance().showShortToast(getActivity(), R.string.common_http_error);
                }
            }
        });
    }
}
