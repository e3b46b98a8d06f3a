/*
 * Shows the current user's server messages in a swipe list. onCreate binds the views and posts a
 * request; on a reply whose "code" is "200", the parsed data becomes the shared messages list and
 * createMessageList builds the adapter and listeners. Swiping an item reveals a delete button,
 * which posts a delete unless the message is of the public type. Tapping a non-public item marks
 * it read on the server and opens a screen chosen by its kind. The adapter holds the same list, so
 * deletes edit it in place and then notify the adapter; every failure callback does nothing.
 */
package com.raltalia.antaueen.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.raltalia.antaueen.model.httpdata.ServerMessageModel;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.home.adapter.ServerPushAdapter;
import com.raltalia.antaueen.ui.personal.CarCertificationActivity;
import com.raltalia.antaueen.ui.personal.DealerInfoActivity;
import com.raltalia.antaueen.ui.personal.MyFeedbackActivity;
import com.raltalia.antaueen.ui.personal.NewCarTypeActivity;
import com.raltalia.antaueen.ui.source.CarInfoActivity;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.ui.view.widget.SwipeListView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerPushActivity extends Activity {

    //消息类型
    String commonMessageType = "1";
    @BindView(R.id.img_arrow_back)
    ImageView imgArrowBack;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.slv_message_list)
    SwipeListView slvMessageList;
    @BindView(R.id.activity_server_push)
    RelativeLayout activityServerPush;


    /**
     * This is null until the first successful response. The adapter holds this same list object,
     * so in-place changes here appear after notifyDataSetChanged.
     */
    List<ServerMessageModel.DataBean> messages;
    ServerPushAdapter adapter;
    String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_push);
        // Binding must happen before reqMessageData, because the response callback reaches
        // slvMessageList.
        ButterKnife.bind(this);

        //获取消息数据
        reqMessageData();
    }

    /**
     * 请求消息详情模块
     */
    private void reqMessageData() {
        // A reply that is not JSON or has no "code" throws JSONException. The exception is only
        // printed, and the list is never built.
        VolleyUtil.post(Config.SERVER_MESSAGE)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {

                            JSONObject object = new JSONObject(response);
                            // Any code other than "200" leaves the list unbuilt and shows the user
                            // nothing.
                            if (StringUtils.equals(object.getString("code"), "200")) {

                                Gson gson = new Gson();

                                // The same body is parsed a second time, with Gson, into the typed
                                // model, whose data list becomes messages.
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
                })
                .build()
                .addParam("user_id", CommonConstant.getUserID(this))
                .start();
    }

    private void createMessageList() {

        // With both pull gestures off, the list loads only once, when the screen opens.
        slvMessageList.setPullLoadEnable(false); //上拉加载关闭
        slvMessageList.setPullRefreshEnable(false);  //下拉刷新关闭

        // The lambda gets the delete button's adapter position with no offset, so
        // messages.get(position) picks the swiped item.
        adapter = new ServerPushAdapter(messages, ServerPushActivity.this, (view, position) -> {
            ServerMessageModel.DataBean currMessage = messages.get(position);

            //删除系统公告
            if (StringUtils.equals(currMessage.getType(), commonMessageType)) {

                Toast.makeText(this, "不能删除公共消息", Toast.LENGTH_SHORT).show();
            } else {
                // The position is passed along, but the delete callback finds the item by its id.
                deleteMessage(currMessage.getId(), position);
            }
        });

        //设置右侧滑动范围
        slvMessageList.setRightViewWidth(UIUtil.dip2px(this, 70));

        //设置数据
        slvMessageList.setAdapter(adapter);

        slvMessageList.setOnItemClickListener((parent, view, position, id) -> {

            // The list position is one higher than the index in messages, so a tap at list
            // position 3 reads index 2.
            ServerMessageModel.DataBean messageItem = adapter.getMessageItem(position - 1);
            // Public messages of type commonMessageType are neither marked read nor opened.
            if (!StringUtils.equals(messageItem.getType(), commonMessageType)) {

                //阅读消息
                setMessageReaded(messageItem.getId(), position);

                //消息分支逻辑处理
                messageBranchLogic(messageItem.getKind(), messageItem.getToken());

            }

        });
    }

    /**
     * 删除消息
     */
    private void deleteMessage(String messageID, int position) {
        VolleyUtil.post(Config.SERVER_DELETE_MESSAGE)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {

                        // The local item is removed by its id, only when the reply's "code" is
                        // the string "200".
                        try {
                            JSONObject object = new JSONObject(response);
                            if (StringUtils.equals(object.getString("code"), "200")) {
                                Toast.makeText(ServerPushActivity.this, "删除成功", Toast.LENGTH_SHORT).show();

                                //刷新list
                                for (int i = 0; i < messages.size(); i++) {
                                    // The loop stops at the first matching id, so if ids repeat,
                                    // only one item is removed. If no id matches, the list is
                                    // unchanged but the adapter still refreshes.
                                    if (StringUtils.equals(messages.get(i).getId(), messageID)) {
                                        messages.remove(i);
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();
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
                .addParam("id", messageID)
                .start();
    }

    /**
     * 设置消息设置已读取状态
     */
    private void setMessageReaded(String messageId, int position) {
        // onSuccess marks the row read locally without checking the response body. A failed
        // request leaves the row's state unchanged.
        VolleyUtil.post(Config.SERVER_MESSAGE_READED)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {

                        // 更换已读状态
                        adapter.setMessagesItemReaded(position);
                    }

                    @Override
                    public void onFaild(VolleyError error) {

                    }
                })
                .build()
                .addParam("id", messageId)
                .start();
    }

    /**
     * Kinds 1 and 2 both open NewCarTypeActivity and differ only in the "type" extra (1 or 2).
     * Kinds 3 to 5 open screens with no extras, kind 6 opens car details when the token is not
     * blank, and any other kind does nothing.
     */
    private void messageBranchLogic(int kind, String token) {
        switch (kind) {

            case 1: {

                Intent intent = new Intent(ServerPushActivity.this, NewCarTypeActivity.class);

                //跳转到在售车辆
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            }

            case 2: {

                Intent intent = new Intent(ServerPushActivity.this, NewCarTypeActivity.class);
                //跳转到历史车辆
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            }

            case 3: {

                //跳转到用户展厅
                startActivity(new Intent(ServerPushActivity.this, DealerInfoActivity.class));
                break;
            }


            case 4: {
                // 验证车辆信息
                Intent intent = new Intent(ServerPushActivity.this, CarCertificationActivity.class);
                startActivity(intent);
                break;
            }

            case 5: {

                //跳转到我的反馈
                Intent intent = new Intent(ServerPushActivity.this, MyFeedbackActivity.class);
                startActivity(intent);
                break;
            }

            case 6: {

                // The token goes into a Bundle under "token", and that Bundle is sent as the extra
                // "car_info", so the receiving screen must read the bundle first.
                if (StringUtils.isNotBlank(token)) {
                    Intent intent = new Intent(ServerPushActivity.this, CarInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("token", token);
                    intent.putExtra("car_info", bundle);
                    startActivity(intent);
                    break;
                } else {
                    // A null, empty or whitespace-only token shows a short toast instead of
                    // opening anything.
                    ToastUtil.getInstance().showShortToast(ServerPushActivity.this, "没有");
                    break;
                }

            }
            default: break;
        }
    }

    @OnClick(R.id.img_arrow_back)
    public void backBtnOnClick(View view) {

        // Reached through the binder's debouncing listener, so rapid repeated taps are collapsed.
        finish();
    }


}
