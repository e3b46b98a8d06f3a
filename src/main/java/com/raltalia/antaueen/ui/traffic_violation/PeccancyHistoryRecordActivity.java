/*
 * Shows the user's saved lookup history in a swipeable list, lets the user delete entries, and
 * returns a chosen entry's vehicle details to the calling screen. onCreate binds the views, shows
 * a blocking progress dialog, posts the history request and builds the adapter over the list
 * field. The reply then appends to that same list and refreshes the adapter. Each deletion is sent
 * to the server and removes the entry locally only after a successful reply. Tapping a row packs
 * the entry's fields into an Intent and finishes with result code 1.
 */
package com.raltalia.antaueen.ui.traffic_violation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.model.PeccancyHistoryModel;
import com.raltalia.antaueen.ui.common.ToastUtils;
import com.raltalia.antaueen.ui.view.widget.SwipeAdapter;
import com.raltalia.antaueen.ui.view.widget.SwipeListView;
import com.raltalia.antaueen.util.JsonToBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeccancyHistoryRecordActivity extends Activity {

    @BindView(R.id.listview)
    SwipeListView mListView;

    //    自定义适配器
    SwipeAdapter adapter;

    //    集合存储数据.
    List<PeccancyHistoryModel> list = new ArrayList<>();

    @BindView(R.id.activtiy_history_edit_text) TextView activtiy_history_edit_text;
    @BindView(R.id.iv_back) ImageView iv_back;
    ProgressDialog progressDialog;
    //    获取用户id
    String user_id;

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
        setContentView(R.layout.activity_peccancy_history_record);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        ButterKnife.bind(this);
        // The dialog cannot be cancelled, so it stays up until the history request succeeds or
        // fails or the activity is destroyed. The custom layout is set after show(), so it
        // replaces the dialog's default content.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.layout_my_progress);

        user_id = getIntent().getStringExtra("user_id");
//      去除分割线
        mListView.setDividerHeight(0);
//      关闭上拉加载和下拉刷新
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);

//      设置右边view的宽度
        mListView.setRightViewWidth(150);



        // The request is only posted here and its reply arrives later on the handler's callbacks.
        // setListView therefore runs first, and the adapter exists by the time the reply is
        // handled.
        setHttpRequest();
        setListView();
    }

    //    网络请求
    private void setHttpRequest(){
        RequestParams params = new RequestParams();
        params.put("user_id",user_id);
        HttpUtil.post(Config.jisu_history,params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                if(progressDialog !=null){
                    progressDialog.dismiss();
                }

                JSONObject json;
                try {
                    // The body is decoded with the platform default charset. A body that is not
                    // JSON throws JSONException, which is only printed, so the dialog is already
                    // gone and the list stays as it was.
                    json = new JSONObject(new String(responseBody));
                    System.out.println("result_select:"+new String(responseBody));
                    if (json.has("code")) {
                        // Code "1" means success. The data value is read as text and parsed again
                        // as an array, and each element is mapped to a PeccancyHistoryModel and
                        // appended, so an array of 3 adds 3 rows.
                        if(json.getString("code").equals("1")){
                            JSONArray jsonArray = new JSONArray(json.getString("data"));
                            if (jsonArray!=null&& jsonArray.length()>0){
                                for (int i =0;i<jsonArray.length();i++) {
                                    list.add(JsonToBean.jsonToBean(jsonArray.getString(i),PeccancyHistoryModel.class));
                                }

                                // This is normally true because setListView already ran in
                                // onCreate. The else branch builds the adapter only if none is
                                // set.
                                if(mListView.getAdapter() != null) {
                                    adapter.notifyDataSetChanged();
                                }else{
                                    setListView();
                                }
                            }



                        }else if(json.getString("code").equals("0")){
                            // Code "0" hides the list and makes the edit label unclickable. Any
                            // other code leaves the screen unchanged.
                            mListView.setVisibility(View.GONE);
                            activtiy_history_edit_text.setClickable(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // isShowing guards against dismissing a dialog that is no longer shown.
                if (progressDialog!=null&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                ToastUtils.toastErrorServer(getApplicationContext());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if the history request is still outstanding when the activity is
        // destroyed.
        if (progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    private void  setListView(){
        // The swipe-revealed right view and the row icon both delete by the position the adapter
        // reports, indexing list directly.
        adapter = new SwipeAdapter(this, 150, new SwipeAdapter.IOnItemRightClickListener() {
            @Override
            public void onRightClick(View v, final int position) {
                deleteHistoryRecord(position);
            }
        },list,new SwipeAdapter.OnItemIconClickListener(){
            @Override
            public void onIconClick(View v, int position) {
                deleteHistoryRecord(position);
            }
        });

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("position:"+position);
                Intent intent = new Intent();
                intent.putExtra("type",1);
                // Positions arriving here are one more than the list index, so position 1 reads
                // element 0. Each field goes out under the extra key the caller reads, for example
                // abbreviation from getLsprefix.
                intent.putExtra("abbreviation",list.get(position-1).getLsprefix());
                intent.putExtra("Engineno",list.get(position-1).getEngineno_num());
                intent.putExtra("engineno",list.get(position-1).getEngineno());
                intent.putExtra("frameno",list.get(position-1).getFrameno());
                intent.putExtra("Frameno",list.get(position-1).getFrameno_num());
                intent.putExtra("add",list.get(position-1).getCarorg_name());
                intent.putExtra("add_carog",list.get(position-1).getCarorg());
                intent.putExtra("lstype",list.get(position-1).getLstype());
                intent.putExtra("lsnum",list.get(position-1).getLsnum());
                intent.putExtra("lstype_name",list.get(position-1).getLstype_name());

                // Result code 1 together with this Intent is what the launching activity receives
                // when finish runs.
                setResult(1,intent);
                PeccancyHistoryRecordActivity.this.finish();
            }
        });
    }

    private void deleteHistoryRecord(final int position){
        // The entry is captured now by position. Only its id and the user id are sent.
        final PeccancyHistoryModel item = list.get(position);
        RequestParams params = new RequestParams();
        params.put("user_id",user_id);
        params.put("id",item.getId());
        System.out.println("result:userid:"+params.toString());
        HttpUtil.post(Config.jisu_delete,params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                System.out.println("result:responb:"+new String(responseBody));
                // Removal uses the entry captured when the request was sent, so other removals
                // before the reply do not shift it.
                list.remove(item);
                // Redraws the rows against the shortened list.
                adapter.notifyDataSetChanged();

            }

            // On failure nothing changes, so the entry stays in the list.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    @OnClick(R.id.iv_back)
    void iv_back(View view){

        PeccancyHistoryRecordActivity.this.finish();
    }

    @OnClick(R.id.activtiy_history_edit_text)
    void activtiy_history_edit_text(View view){
        // When isShow is set, the label goes back to 编辑 and the flag is cleared. Otherwise the
        // label becomes 取消 and the flag is set. The refresh below redraws the rows with the new
        // flag, and adapter is non-null here because onCreate built it.
        if (adapter.isShow){
            activtiy_history_edit_text.setText("编辑");
            adapter.isShow = false;
        }else{
            activtiy_history_edit_text.setText("取消");
            adapter.isShow = true;
        }

        adapter.notifyDataSetChanged();

    }
}
