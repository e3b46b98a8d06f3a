/*
 * Lists the user's tickets filtered by used=0 and Is_over=0, and lets the user pick one to return
 * to the caller. initView wires the views and pull-to-refresh and then triggers the first load.
 * setDate posts the request and rebuilds the shared list. xiOnclickListener returns the chosen
 * ticket with result code 2. The adapter is given this same list object, so the code clears and
 * refills it in place and then calls notifyDataSetChanged.
 */
package com.raltalia.antaueen.ui.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.model.AntModel;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.adapter.NewAntAdatper;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.raltalia.antaueen.util.XIOnclickListener;
import com.raltalia.antaueen.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAntStampActivity extends Activity {
	ImageView iv_back;
/**
 * Stored into every model built in setDate; the shown code never changes it.
 */
int tag=1;
    List<AntModel> list;
    NewAntAdatper adatper;
    XListView listView;
    Intent intent;
    ImageView iv_guize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selectantstamp);
        initView();
    }

    /**
     * 请求数据
     */
    public void setDate(){
        RequestParams params = new RequestParams();
        params.put("user_id", IsLoginUtils.userId(getApplicationContext()));
        params.put("used","0");
        params.put("Is_over","0");
        System.out.println("result:"+params.toString());
       HttpUtil.post("http://api.carquery.example/Ticket/myTicket", params, new AsyncHttpResponseHandler() {
           @Override
           public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
               System.out.println("result:"+new String(responseBody));
               try {
                   JSONObject json=new JSONObject(new String(responseBody));
                   if("200".equals(json.optString("code"))){
                     JSONArray jsonArray =json.getJSONArray("data");
                       if (list!=null&&list.size()>0){
                           list.clear();
                       }
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject json_date=jsonArray.getJSONObject(i);
                            AntModel model=new AntModel();
                            model.setPrice(json_date.optString("rule_money"));
                            // Each row's date text is a fixed label followed by the raw etime
                            // value, with no date formatting.
                            model.setDate("有效期至"+json_date.optString("etime"));
                            model.setDesc(json_date.optString("rule_desc"));
                            model.setTicket_id(json_date.optString("ticket_id"));
                            model.setTitle(json_date.optString("rule_title"));
                            model.setTag(tag);
                            list.add(model);
                        }
                       // The adapter is created on the first successful reply with the caller's
                       // "ticket_id" extra; later replies only refresh it, so that extra is read
                       // once.
                       if (adatper==null){
                       adatper=new NewAntAdatper(getApplicationContext(),list,intent.getStringExtra("ticket_id"),xiOnclickListener);
                       listView.setAdapter(adatper);
                       }else{
                           adatper.notifyDataSetChanged();
                       }
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }

           @Override
           public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

           }
       });
    }
    XIOnclickListener xiOnclickListener=new XIOnclickListener() {
        // Returns the tapped row's ticket_id, rule_desc and rule_money with result code 2; posiion
        // indexes list, so it must match the adapter's row order.
        @Override
        public void onClick(int posiion) {
            Intent intent=new Intent();
            intent.putExtra("ticket_id",list.get(posiion).getTicket_id());
            intent.putExtra("rule_desc",list.get(posiion).getDesc());
            intent.putExtra("rule_money",list.get(posiion).getPrice());
            setResult(2, intent);
            finish();
        }
    };
    private View.OnClickListener click=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.iv_back:
                    finish();
                    break;
                // Opens the rules page in WebActivity with type 5.
                case R.id.iv_guize:
                    Intent intent=new Intent(SelectAntStampActivity.this,WebActivity.class);
                    intent.putExtra("title", "蚂蚁券规则");
                    intent.putExtra("url", "http://api.carquery.example/webview/mayiquanRules/");
                    intent.putExtra("type", 5);
                    startActivity(intent);
                    break;
            }
        }
    };

    private void initView() {
        intent=getIntent();
        iv_guize=(ImageView)findViewById(R.id.iv_guize);
        iv_guize.setOnClickListener(click);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(click);
        list=new ArrayList<>();
        listView=(XListView)findViewById(R.id.listview);
        // Loading more is disabled; only pull-to-refresh reloads, and it always fetches the full
        // list.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // A refresh clears the visible rows at once and starts a new request. stopRefresh runs
        // immediately because setDate returns before the reply arrives, so the refresh header
        // closes while data is still loading.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (list!=null&&list.size()>0){
                    list.clear();
                    if (adatper!=null){
                        adatper.notifyDataSetChanged();
                    }
                }
                setDate();
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {

            }

        });
        setDate();
    }
}
