/*
 * Shows a list of choices loaded from the server, lets the user pick one, and returns it to the
 * caller under "back_data" with result code 3. The "num" extra picks the list: 3 loads the colors
 * endpoint and 2 the stalls endpoint, while any other value loads nothing and leaves the title as
 * the layout sets it. A default result of "不限" is set in onCreate and set again in onDestroy when
 * nothing was picked, so backing out still gives the caller a value.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raltalia.antaueen.model.httpdata.DataModel;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.adapter.NormalSelectAdapter;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.util.SelectData;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;

import java.util.List;

public class NormalSelectActivity extends Activity {

    ListView select_lv;
    LinearLayout back_linear;
    TextView title;
    Intent intent = null;
    List<String> data = null;
    NormalSelectAdapter adapter = null;
    String select = "";
    SelectData selectData = null;
    int activityType;
    /**
     * Stays -1 until a row is clicked; onDestroy reads it to decide whether to overwrite the
     * result with the default.
     */
    int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_select);
        intent = getIntent();
        selectData = new SelectData();
        activityType = intent.getIntExtra("num",0);
        // The default result is set before anything loads, so the caller gets a value even if the
        // request fails or the user leaves at once.
        intent.putExtra("back_data","不限");
        setResult(3,intent);

        select_lv = (ListView) findViewById(R.id.select_lv);
        back_linear = (LinearLayout) findViewById(R.id.back_linear);
        title = (TextView) findViewById(R.id.title);

        // The request is asynchronous, so data stays null until onSuccess. The list has no adapter
        // and no rows until then, so no click can read data while it is null.
        getAdapterList();
        setActivityType();

        back_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        select_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps straight into data because the adapter was built from this same
                // list.
                select = data.get(i);
                Bundle bundle = new Bundle();
                bundle.putString("back_data",select);
                intent.putExtras(bundle);
                setResult(3,intent);
                // Marks that a pick was made, so onDestroy keeps the chosen value instead of
                // replacing it with the default.
                index = 1;
                finish();
            }
        });
    }

    /**
     * Uses the same codes as getAdapterList, so the title always matches the list being loaded.
     */
    private void setActivityType() {
        if (activityType == 3){
            title.setText("选择颜色");
        }else if(activityType == 2){
            title.setText("选择档位");
        }
    }

    private void getAdapterList() {
        if (activityType == 3){
            VolleyUtil.post("http://car.dealer-app.example/car/api/v1/car/colors")
                    .setCallBack(new GetDataCallBack())
                    .build().start();
        }else if(activityType == 2){
            VolleyUtil.post("http://car.dealer-app.example/car/api/v1/car/stalls")
                    .setCallBack(new GetDataCallBack())
                    .build().start();
        }
    }

    @Override
    protected void onDestroy() {
        // No item was picked: report "no limit" back to the caller
        if (index == -1){
            Bundle bundle = new Bundle();
            bundle.putString("back_data","不限");
            intent.putExtras(bundle);
            setResult(3,intent);
        }
        super.onDestroy();
    }

    private class GetDataCallBack implements CallBack{
        @Override
        public void onSuccess(String response) {
            Log.i("请求",response);
            Gson gson = new Gson();
            // The response is expected to parse into a success flag and a list of strings from
            // getData.
            DataModel dataModel = gson.fromJson(response,DataModel.class);
            // When the flag is false the list stays empty and the default result stands. onFaild
            // is empty, so a network error ends the same way.
            if (dataModel.isSuccess()){
                data = dataModel.getData();
                adapter = new NormalSelectAdapter(data,NormalSelectActivity.this);
                select_lv.setAdapter(adapter);
            }
        }

        @Override
        public void onFaild(VolleyError error) {

        }
    }
}
