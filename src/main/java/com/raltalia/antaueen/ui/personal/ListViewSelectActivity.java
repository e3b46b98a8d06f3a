/*
 * Lets the user pick a region for a car record. On start it posts to Config.CarInformation, shows
 * the returned provinces in the main list, and for a province with sub-entries opens a right-hand
 * drawer listing them. Picking a province with no sub-entries, or any drawer entry, puts that
 * entry's name, prefix, engine and frame numbers and car org into an intent, sets result code 1
 * and finishes. main_list indexes list, which only the network reply fills, and left_drawer
 * indexes entityList, which main_list fills.
 */
package com.raltalia.antaueen.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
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
import com.raltalia.antaueen.model.CarInFromAtionMedel;
import com.raltalia.antaueen.ui.adapter.LeftListMainSelect;
import com.raltalia.antaueen.ui.adapter.ListMainSelect;
import com.raltalia.antaueen.ui.common.LoadingDialog.LoadingDialog;
import com.raltalia.antaueen.util.JsonToBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ListViewSelectActivity extends Activity {
    @BindView(R.id.main_drawerlayout)
    DrawerLayout main_drawerlayout;
    @BindView(R.id.return_last)
    LinearLayout return_last;
    @BindView(R.id.main_list)
    ListView listView;
    @BindView(R.id.left_drawer)
    ListView left_drawer;
    BaseAdapter adapter;
    BaseAdapter LeftAdapter;
    LoadingDialog progressDialog;
    /**
     * Top-level entries from the last successful reply; null until that reply arrives.
     */
    List<CarInFromAtionMedel.ResultEntity.DataEntity> list;
    String[] dates;
    /**
     * Holds the children of the last tapped province. It is cleared and refilled in place rather
     * than replaced, and this same instance is handed to LeftAdapter.
     */
    List<CarInFromAtionMedel.ResultEntity.DataEntity.ListEntity> entityList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view_select);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        // Must run before any use of the @BindView fields below.
        ButterKnife.bind(this);
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
        // Locked closed so the drawer cannot be swiped open; setLiftListView opens it from code.
        main_drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        left_drawer.setDividerHeight(0);
        setListViewDate();
    }

    /**
     * Loads the list once per creation, and the loading dialog shown in onCreate is dismissed on
     * success or failure. Status "0" means success here: the body is mapped to CarInFromAtionMedel
     * and its data list is shown. Any other status shows the server's msg. A missing status, a
     * body that is not JSON, or a failed request leaves the list empty with no message.
     */
    private void setListViewDate() {
        listView.setDividerHeight(0);
        HttpUtil.post(Config.CarInformation, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                JSONObject object = null;
                try {
                    object = new JSONObject(new String(responseBody));
                    System.out.println("result:-=-=-=:" + new String(responseBody));

                    if (object.has("status")) {

                        if (object.getString("status").equals("0")) {

                            CarInFromAtionMedel medel = JsonToBean.jsonToBean(new String(responseBody), CarInFromAtionMedel.class);
                            CarInFromAtionMedel.ResultEntity resultEntity = medel.getResult();

                            list = resultEntity.getData();
                            // The first successful reply creates the adapter; later replies only
                            // notify the existing one.
                            if (listView.getAdapter() != null) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter = new ListMainSelect(ListViewSelectActivity.this, list);
                                listView.setAdapter(adapter);
                            }
                        } else {
                            Toast.makeText(ListViewSelectActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A province whose getList() is non-null refills entityList with its children and opens the
     * drawer; otherwise the province itself is returned to the caller. Example: tapping a row with
     * three children shows those three in the drawer and sends no result yet.
     */
    @OnItemClick(R.id.main_list)
    void main_list(int position) {
        if (list.get(position).getList() != null) {
            if (entityList != null) {
                entityList.clear();
            }
            for (CarInFromAtionMedel.ResultEntity.DataEntity.ListEntity date : list.get(position).getList()) {
                entityList.add(date);
            }
            setLiftListView();
        } else {

            Intent intent = new Intent();
            intent.putExtra("type", 2);
            intent.putExtra("add", list.get(position).getProvince());
            intent.putExtra("abbreviation", list.get(position).getLsprefix());
            intent.putExtra("Engineno", list.get(position).getEngineno());
            intent.putExtra("Frameno", list.get(position).getFrameno());
            intent.putExtra("add_carog", list.get(position).getCarorg());
            System.out.println("result:::1" + list.get(position).getEngineno() + "====" + list.get(position).getFrameno());
            intent.putExtra("date", dates);
            // Result code 1 carries type 2 and the chosen province's fields back to the starting
            // activity.
            setResult(1, intent);
            finish();
        }

    }

    /**
     * Returns the tapped child with its city, not the province, under "add". It writes into the
     * launching intent from getIntent rather than a new one, and it sends no "date" extra.
     */
    @OnItemClick(R.id.left_drawer)
    void left_drawer(int position) {
        main_drawerlayout.closeDrawers();
        Intent intent = getIntent();
        intent.putExtra("type", 2);
        intent.putExtra("add", entityList.get(position).getCity());
        intent.putExtra("abbreviation", entityList.get(position).getLsprefix());
        intent.putExtra("Engineno", entityList.get(position).getEngineno());
        intent.putExtra("Frameno", entityList.get(position).getFrameno());
        System.out.println("result:::2" + entityList.get(position).getEngineno() + "====" + entityList.get(position).getFrameno() + "==");
        intent.putExtra("add_carog", entityList.get(position).getCarorg());
        setResult(1, intent);
        finish();
    }

    /**
     * Opens the right-edge drawer first, then shows entityList. The adapter is created on the
     * first call and only notified after that.
     */
    private void setLiftListView() {
        main_drawerlayout.openDrawer(Gravity.RIGHT);
        if (left_drawer.getAdapter() != null) {
            LeftAdapter.notifyDataSetChanged();
        } else {
            LeftAdapter = new LeftListMainSelect(this, entityList);
            left_drawer.setAdapter(LeftAdapter);
        }

    }

    /**
     * Bound through a debounced click and behaves like the system back key.
     */
    @OnClick(R.id.return_last)
    void return_last(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
