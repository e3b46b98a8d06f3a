/*
 * Shows a traffic-violation query result. It parses the JSON in the msg extra into rows for a
 * SimpleAdapter and writes a summary line. A JSON error or null along the way falls back to
 * showing only the messege text, with an empty list. The analytics agent is notified on resume and
 * pause.
 */
package com.raltalia.antaueen.ui.traffic_violation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 违章查询结果：extra "msg" 为查询返回的 result 对象（JSON 文本：lsprefix、lsnum、count、totalprice、
 * totalscore、list[{time, address, content, price, score}]），"messege" 为服务器的提示。
 */
public class SelectResultActivity extends Activity {
    TextView txtSummary;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_result);
        txtSummary = (TextView) findViewById(R.id.txt_result_summary);
        listView = (ListView) findViewById(R.id.listview);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<Map<String, String>> rows = new ArrayList<>();
        try {
            JSONObject result = new JSONObject(getIntent().getStringExtra("msg"));
            JSONArray list = result.optJSONArray("list");
            // A missing list gives zero rows, which switches the summary to the server message.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                Map<String, String> row = new HashMap<>();
                // Row keys match the from array below, which maps them to the three text views in
                // the item layout.
                row.put("content", item.optString("time") + " " + item.optString("content"));
                row.put("address", item.optString("address"));
                // For example, price 200 and score 3 give 罚款200元  扣3分.
                row.put("money", "罚款" + item.optString("price") + "元  扣" + item.optString("score") + "分");
                rows.add(row);
            }
            String plate = result.optString("lsprefix") + result.optString("lsnum");
            // With rows, the summary shows the plate (lsprefix joined to lsnum), the row count,
            // the total fine and the total points; with none, it shows the plate plus the server
            // message.
            txtSummary.setText(rows.isEmpty() ? plate + "：" + getIntent().getStringExtra("messege")
                    : plate + "：共" + rows.size() + "条违章，罚款" + result.optString("totalprice") + "元，扣" + result.optString("totalscore") + "分");
        } catch (JSONException | NullPointerException e) {
            txtSummary.setText(getIntent().getStringExtra("messege"));
        }
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.item_peccancy_result, new String[]{"content", "address", "money"},
                new int[]{R.id.txt_result_content, R.id.txt_result_address, R.id.txt_result_money}));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent can track the session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
