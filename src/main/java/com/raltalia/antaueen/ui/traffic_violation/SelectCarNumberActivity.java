/*
 * Loads LsTypeModel.ResultEntity entries from the server into a list and returns the tapped
 * entry's code and name to the caller with result code 2. onCreate shows a loading dialog and
 * posts the request without parameters. The reply fills list and sets the adapter, so the list
 * stays null and shows no rows until a successful reply arrives.
 */
package com.raltalia.antaueen.ui.traffic_violation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.model.LsTypeModel;
import com.raltalia.antaueen.ui.adapter.AdapterSelectCarNumber;
import com.raltalia.antaueen.ui.common.LoadingDialog.LoadingDialog;
import com.raltalia.antaueen.util.JsonToBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCarNumberActivity extends Activity {
    @BindView(R.id.listview) ListView listview;
    @BindView(R.id.return_last) LinearLayout linearLayout;
    /**
     * This stays null until a successful reply. listview(int) indexes into it, which works because
     * rows can only be tapped once the adapter built over it is set.
     */
    List<LsTypeModel.ResultEntity> list;
    BaseAdapter adapter;
    LoadingDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_number);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        ButterKnife.bind(this);

        progressDialog = new LoadingDialog(this);
        progressDialog.show();
//      去除分割线
        listview.setDividerHeight(0);
        // The callbacks run after onCreate returns, so listview is already bound when the reply is
        // handled.
        HttpUtil.post(Config.jisu_lstype,null,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                JSONObject j;
                try {
                    j = new JSONObject(new String(responseBody));

                    if (j.toString().indexOf("status") != -1) {
                        // Status "0" is success, and the whole body is mapped again into
                        // LsTypeModel and its result list is shown. Any other status shows the
                        // server's msg text as a long toast.
                        if(j.getString("status").equals("0")){
                            LsTypeModel model = JsonToBean.jsonToBean(new String(responseBody),LsTypeModel.class);
                            // The status is checked again on the mapped object, so a mapping that
                            // loses the field shows nothing.
                            if(model.getStatus()!=null&&model.getStatus().equals("0")){
                                list = model.getResult();
                                // On the first reply no adapter is set, so the else branch builds
                                // one over the new list.
                                if(listview.getAdapter()!=null){
                                    adapter.notifyDataSetChanged();
                                }else{
                                    adapter = new AdapterSelectCarNumber(SelectCarNumberActivity.this,list);
                                    listview.setAdapter(adapter);
                                }

                            }
                        }else{
                            Toast.makeText(getApplicationContext(),j.getString("msg"),Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the dialog is only dismissed, so the list stays empty with no
                // message.
                if(progressDialog!=null&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

            }
        });


    }

    @OnClick(R.id.return_last)
    void return_last(View view){
        // onBackPressed normally finishes the activity itself. finish is then called as well, and
        // no result is set either way.
        this.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if the request is still outstanding when the activity is destroyed.
        if (progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @OnItemClick(R.id.listview)
    void listview(int position){
        Intent intent = new Intent();
        // The position indexes list directly. The caller reads the extras Code and Name together
        // with result code 2.
        intent.putExtra("Code",list.get(position).getCode());
        intent.putExtra("Name",list.get(position).getName());
        setResult(2,intent);
        finish();
    }
}
