/*
 * Shows a summary of the latest activity and the latest message with an unread count, and leads to
 * the full lists. Views are bound in onCreate, while the data is requested in onStart. That means
 * the summary is fetched again each time the screen becomes visible, including on return from
 * ActivityPushActivity or ServerPushActivity. The response is parsed only when its code is 200,
 * and its act and msg parts fill the text views. Tapping either row starts the matching list
 * screen, and the back button finishes.
 */
package com.raltalia.antaueen.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.AppMessageModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends Activity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_activity_content)
    TextView txtActivityContent;
    @BindView(R.id.txt_activity_time)
    TextView txtActivityTime;
    @BindView(R.id.ll_huodong)
    RelativeLayout llHuodong;
    @BindView(R.id.txt_message_content)
    TextView txtMessageContent;
    @BindView(R.id.txt_message_time)
    TextView txtMessageTime;
    @BindView(R.id.txt_message_num)
    TextView txtMessageNum;
    @BindView(R.id.ll_message)
    RelativeLayout llMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messege);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMessageData();
    }

    @OnClick(R.id.iv_back)
    public void backOnClick(View view) {
        finish();
    }

    @OnClick(R.id.ll_huodong)
    public void activityOnClick(View view) {
        Intent intent = new Intent(this, ActivityPushActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_message)
    public void messageOnClick(View view) {
        Intent intent = new Intent(this, ServerPushActivity.class);
        startActivity(intent);
    }

    private void getMessageData() {
        // The request is a POST carrying the user id from CommonConstant, and the callback writes
        // straight into the bound views.
        VolleyUtil.post(Config.APP_MESSAGE)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Any code other than 200 leaves the texts unchanged. A body without
                            // an integer code throws JSONException, which is only printed.
                            if(object.getInt("code") == 200){
                                Gson gson = new Gson();
                                AppMessageModel messageModel = gson.fromJson(response, AppMessageModel.class);
                                AppMessageModel.DataBean messageData = messageModel.getData();
                                txtActivityContent.setText(messageData.getAct().getTitle());
                                txtActivityTime.setText(messageData.getAct().getStime());
                                txtMessageContent.setText(messageData.getMsg().getMessage());
                                txtMessageTime.setText(messageData.getMsg().getTime());
                                // no_read decides the badge: 3 shows it with the text "3", while 0
                                // or a negative value hides it with GONE so it takes no space.
                                if(messageData.getMsg().getNo_read()>0){
                                    txtMessageNum.setVisibility(View.VISIBLE);
                                    // The count is concatenated into a String because setText with
                                    // an int would treat it as a string resource id.
                                    txtMessageNum.setText(""+messageData.getMsg().getNo_read());
                                }else{
                                    txtMessageNum.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {

                    }
                })
                .build()
                .addParam("user_id",CommonConstant.getUserID(this))
                .start();
    }
}
