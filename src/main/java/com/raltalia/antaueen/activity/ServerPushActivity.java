/*
 * Shows the signed-in user's pushed messages in a swipe list and lets the user delete them.
 * onCreate binds the views and reads user_id from the "userinfo" preferences, and only when that
 * id is not blank does it post the id to the message endpoint. A reply with code "200" is turned
 * by Gson into the messages list, which createMessageList wraps in a ServerPushAdapter. A
 * right-side click on a row either refuses, for common messages, or calls deleteMessage, whose
 * accepted reply removes the row from messages and refreshes the adapter. messages and adapter are
 * shared by these callbacks and stay null until the first accepted reply.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raltalia.antaueen.Model.requestModel.ServerMessageModel;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.adapter.ServerPushAdapter;
import com.raltalia.antaueen.util.CallBack;
import com.raltalia.antaueen.util.Config;
import com.raltalia.antaueen.util.VolleyUtil;
import com.raltalia.antaueen.widget.SwipeListView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerPushActivity extends Activity {

    @Bind(R.id.img_arrow_back)
    ImageView imgArrowBack;
    @Bind(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @Bind(R.id.slv_message_list)
    SwipeListView slvMessageList;
    @Bind(R.id.activity_server_push)
    RelativeLayout activityServerPush;

    /**
     * Null when no "user_id" is stored, which keeps onCreate from sending any request.
     */
    String userID;
    /**
     * Type value that marks a message as common to all users; rows of this type are refused on
     * right-click delete.
     */
    String commonMessageType = "1";
    List<ServerMessageModel.DataBean> messages;
    ServerPushAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_push);
        ButterKnife.bind(this);
        loadUserId();
        // isNotBlank rejects null, empty and whitespace-only ids, so without a stored id the
        // screen shows an empty list and sends nothing.
        if (StringUtils.isNotBlank(userID)) {
            reqMessageData();
        }

    }

    /**
     * 获取用户userID
     */
    private void loadUserId() {
        SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        userID = preferences.getString("user_id", null);
    }

    // **************************获取服务器推送过来的信息*********************//

    /**
     * 向服务器请求当前用户的消息数据
     */
    private void reqMessageData() {
        VolleyUtil.post(Config.SERVER_MESSAGE).setCallBack(new CallBack() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    Log.d("消息返回", response);
                    // Any code other than "200" leaves messages and the list untouched; a body
                    // without a "code" key throws here and only prints the stack trace.
                    if (StringUtils.equals(jsonObj.getString("code"), "200")) {
                        Gson gson = new Gson();
                        // The same response text is parsed twice: first as a JSONObject to check
                        // the code, then by Gson into the model whose data becomes messages.
                        ServerMessageModel serverMessageModel = gson.fromJson(response, ServerMessageModel.class);
                        messages = serverMessageModel.getData();
                        createMessageList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {

            }
        }).build().addParam("userid", userID).start();
    }

    /**
     * 初始化消息列表和adapter
     */
    private void createMessageList() {
        // Both pull gestures are turned off, so the list has no reload path and its rows come only
        // from the single request made in onCreate.
        slvMessageList.setPullLoadEnable(false);
        slvMessageList.setPullRefreshEnable(false);
        adapter = new ServerPushAdapter(messages, this, new ServerPushAdapter.IOnItemRightClickListener() {
            @Override
            public void onRightClick(View v, final int position) {
                // The adapter position is used directly as an index into messages: the third row
                // reads messages.get(2) and, unless its type is "1", sends that message's id for
                // deletion.
                ServerMessageModel.DataBean currMessage = messages.get(position);
                if (StringUtils.equals(currMessage.getType(), commonMessageType)) {
                    Toast.makeText(ServerPushActivity.this, "不能删除公共消息", Toast.LENGTH_SHORT).show();
                } else {
                    deleteMessage(currMessage.getId(), position);
                }
            }
        });

        //设置适配器
        slvMessageList.setAdapter(adapter);
    }

    /**
     * 删除某一条消息
     *
     * @param messageID 消息id
     * @param position  item位置
     */
    private void deleteMessage(final String messageID, final int position) {
        Log.d("消息删除操作", messageID + "  " + position);
        VolleyUtil.post(Config.SERVER_DELETE_MESSAGE).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                // The row is removed locally by its id, only when the body reports code "200".
                try {
                    if (!StringUtils.equals(new JSONObject(response).getString("code"), "200")) {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                Toast.makeText(ServerPushActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                //删除该条消息
                for (int i = 0; i < messages.size(); i++) {
                    // Matching by id rather than by the clicked position keeps the right row even
                    // if an earlier delete shifted the list. The loop stops at the first match,
                    // and an id no longer present removes nothing.
                    if (StringUtils.equals(messages.get(i).getId(), messageID)) {
                        messages.remove(i);
                        break;
                    }
                }
                //通知更新适配器
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFaild(VolleyError error) {

            }
        }).build().addParam("id", messageID).start();
    }

    // **************************点击事件处理*********************//

    /**
     * toolbar 点击返回事件,当前页面finish()
     */
    @OnClick(R.id.img_arrow_back)
    public void backBtnOnClick(View view) {
        finish();
    }


}
