/*
 * Shows the model name and configuration list for the VIN passed as extra vin. The VIN is shown at
 * once, a single post request fetches the data, and showConfig turns it into a two-line list. A
 * non-success status shows the server message in the empty-state text instead.
 */
package com.raltalia.antaueen.ui.record;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.common.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车型配置(车信)：按 extra "vin" 查询该车的车型和配置项
 */
public class CheXinActivity extends AppCompatActivity {
    private TextView txtName;
    private TextView txtVin;
    private TextView txtEmpty;
    private ListView lvConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_che_xin);
        txtName = (TextView) findViewById(R.id.txt_che_xin_name);
        txtVin = (TextView) findViewById(R.id.txt_che_xin_vin);
        txtEmpty = (TextView) findViewById(R.id.txt_che_xin_empty);
        lvConfig = (ListView) findViewById(R.id.lv_che_xin);
        findViewById(R.id.img_arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra shows as "VIN：null".
        String vin = getIntent().getStringExtra("vin");
        txtVin.setText("VIN：" + vin);
        VolleyUtil.post(Config.URL + "/index.php/Appjson/vin_config").setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Status 1 fills the list; any other status, including a missing one, which
                    // optInt reads as 0, shows msg in the empty text.
                    if (obj.optInt("status") == 1) {
                        showConfig(obj.getJSONObject("data"));
                    } else {
                        txtEmpty.setVisibility(View.VISIBLE);
                        txtEmpty.setText(obj.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                // Network failures only show a toast.
                ToastUtil.getInstance().showShortToast(CheXinActivity.this, R.string.common_http_error);
            }
        }).build().addParam("vin", vin).start();
    }

    /** data: {name, list[{name, value}]} */
    private void showConfig(JSONObject data) throws JSONException {
        txtName.setText(data.optString("name"));
        List<Map<String, String>> rows = new ArrayList<>();
        // getJSONArray throws when list is missing, so the adapter is not set in that case.
        JSONArray list = data.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            Map<String, String> row = new HashMap<>();
            // optString gives an empty string for a missing name or value, so such rows still
            // appear.
            row.put("name", list.getJSONObject(i).optString("name"));
            row.put("value", list.getJSONObject(i).optString("value"));
            rows.add(row);
        }
        // Map keys name and value fill text1 and text2 of the built-in two-line row.
        lvConfig.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "value"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
