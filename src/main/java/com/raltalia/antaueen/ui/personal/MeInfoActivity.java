/*
 * Shows the signed-in user's profile screen: a masked phone number, the nickname and avatar, rows
 * that open screens to change the phone, password or nickname, and a logout button. onCreate binds
 * the views and fills what is known locally. onResume refetches the nickname and subscribes to the
 * event bus, and onPause unsubscribes, so receiveHttpEvent gets events only while the screen is in
 * front. Tapping the avatar opens a bottom popup that can show the current picture or pick a new
 * one. A picked image is uploaded, and when the response code is 1 the presenter is asked for
 * fresh user info.
 */
package com.raltalia.antaueen.ui.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.raltalia.antaueen.Presenter.PersonalPresenter;
import com.raltalia.antaueen.Presenter.impl.PersonalPresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.NicknameModel;
import com.raltalia.antaueen.model.httpdata.UserDetailInfoModel;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.SeeImage;
import com.raltalia.antaueen.ui.common.SharePreferencesUtil;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.orhanobut.logger.Logger;
import com.qiyukf.unicorn.api.Unicorn;

import java.io.File;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *  个人中心页面
 */

public class MeInfoActivity extends Activity implements ViewInter {

    @BindView(R.id.rll_userinfo_changenickname)
    RelativeLayout rllUserinfoChangenickname;
    @BindView(R.id.llt_child_hide)
    LinearLayout lltChildHide;
    @BindView(R.id.img_arrow_back)
    ImageView imgArrowBack;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.txt_toolbar_menu)
    TextView txtToolbarMenu;
    @BindView(R.id.rimg_userinfo_face)
    RoundedImageView rimgUserinfoFace;
    @BindView(R.id.txt_userinfo_phone)
    TextView txtUserinfoPhone;
    @BindView(R.id.btn_loginP_login)
    Button btnLoginPLogin;
    @BindView(R.id.txt_userinfo_nickname)
    TextView txtUserinfoNickname;
    @BindView(R.id.rll_userinfo_changepassword)
    RelativeLayout rllUserinfoChangepassword;
    @BindView(R.id.rll_userinfo_changephone)
    RelativeLayout rllUserinfoChangephone;
    /**
     * Built once in initPopwind and reused for every avatar tap.
     */
    private PopupWindow popupWindow;
    /**
     * The file path last resolved for a picked gallery image.
     */
    private String path;
    private UserDetailInfoModel detailInfoModel;
    /**
     * Created with this activity as its ViewInter before the views are bound. It is used to
     * request refreshed user info after an upload succeeds.
     */
    PersonalPresenter mPersonalPresenter;
    /**
     * Starts from the launching intent and is replaced when a flag-108 event arrives. The popup's
     * view action passes whatever value this field holds at the moment of the tap.
     */
    String userAvatarUrl;
    private String faceUrl;

    /**
     * Bindings must exist before setTitleBar and the phone label are used, so ButterKnife.bind
     * runs right after setContentView. The avatar URL comes from the "user_img" extra and must not
     * be null, since showAvatarAndChildRows calls isEmpty on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info);
        mPersonalPresenter = new PersonalPresenterImpl(this);
        ButterKnife.bind(this);
        setTitleBar();
        //设置展示用户信息
        String user_name = (String) SharePreferencesUtil.get(this, "user_name", null);
        // The stored "user_name" must be non-null, or the StringBuilder in concealPhone throws.
        txtUserinfoPhone.setText(concealPhone(user_name));
        userAvatarUrl = getIntent().getStringExtra("user_img");
        //判断图片是否为空
        showAvatarAndChildRows();
        //初始化popupwindow
        initPopwind();

    }

    /**
     * Posts a query. When the response's success flag is true, it parses the whole body into
     * nicknameModel and shows the nickname if it is not blank. A false flag or a JSON error leaves
     * both the label and the stored model unchanged, and a failed request does nothing. This means
     * the nickname row stays inert until a query succeeds.
     */
    private void getNickName() {
        VolleyUtil.post("http://api.example/car/api/v1/pay/query").setCallBack(new CallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    boolean success = obj.getBoolean("success");
                    if (success) {
                        Gson gson = new Gson();
                        nicknameModel = gson.fromJson(result, NicknameModel.class);
                        if (nicknameModel != null) {
                            if (StringUtils.isNotBlank(nicknameModel.getData().getNickName())) {
                                String nickName = nicknameModel.getData().getNickName();
                                txtUserinfoNickname.setText(nickName);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {

            }
        }).build().start();
    }

    /**
     * Set only by getNickName. toChangeNickname reads it to pass on the current nickname and user
     * id.
     */
    NicknameModel nicknameModel;

    /**
     * Runs each time the screen returns to the front, so the nickname is fetched again after
     * NicknameChangeActivity closes. Registration here is paired with unregister in onPause.
     * EventBus rejects registering the same subscriber twice, so the two calls must stay balanced.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getNickName();
        EventBus.getDefault().register(this);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called from onCreate and again after a flag-108 event. A non-empty URL is loaded with Glide,
     * which falls back to the default picture on error; an empty URL shows the default picture
     * directly. lltChildHide is visible only when the stored parent value equals "0". Any other
     * value, including null, hides it, because StringUtils.equals treats null as unequal to "0".
     */
    private void showAvatarAndChildRows() {
        if (!userAvatarUrl.isEmpty()) {
            Glide.with(this).load(userAvatarUrl).error(getResources().getDrawable(R.drawable.personal_mayi_default))
                    .into(rimgUserinfoFace);
        } else {
            rimgUserinfoFace.setImageResource(R.drawable.personal_mayi_default);
        }
        if (StringUtils.equals(CommonConstant.getUserParent(this), "0")) {
            lltChildHide.setVisibility(View.VISIBLE);
        } else {
            lltChildHide.setVisibility(View.GONE);
        }
    }

    private void setTitleBar() {
        txtToolbarTitle.setText("个人资料");
    }


    /**
     * Replaces the characters at indexes 3 to 6 with four asterisks, so "12345678901" becomes
     * "123****8901". For a string of 3 to 6 characters, delete clamps to the end, so "12345"
     * becomes "123****". A string shorter than 3 characters makes delete throw.
     */
    private String concealPhone(String user_name) {
        StringBuilder sb = new StringBuilder(user_name);
        sb.delete(3, 7);
        sb.insert(3, "****");
        return sb.toString();
    }

    /**
     * 返回按钮
     *
     * @param view
     */
    @OnClick(R.id.img_arrow_back)
    public void backBtnOnClick(View view) {
        finish();
    }

    /**
     * 点击出现popuwindow
     */
    @OnClick(R.id.rimg_userinfo_face)
    public void userInfoFaceOnClick(View view) {
        // The window is dimmed to alpha 0.6 while the popup is showing. The dismiss listener set
        // in initPopwind restores it to 1, so every way of closing the popup has to go through
        // dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        // Anchored at the bottom and lifted by the value UIUtil.getVirtuakeyHight returns, so the
        // popup sits above that area.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, UIUtil.getVirtuakeyHight(this));
    }

    /**
     * 点击修改手机号
     *
     * @param view
     */

    @OnClick(R.id.rll_userinfo_changephone)
    public void toChangePhoneActivity(View view) {
        Intent intent = new Intent(this, ChangePhoneActivity.class);
        startActivity(intent);
    }

    /**
     * 点击修改密码
     *
     * @param view
     */

    @OnClick(R.id.rll_userinfo_changepassword)
    public void toChangePassWord(View view) {
        Intent intent = new Intent(this, ChangePasActivity.class);
        startActivity(intent);
    }

    /**
     * 退出登录按钮
     *
     * @param view
     */
    @OnClick(R.id.btn_loginP_login)
    public void Logout(View view) {
        //退出登录的时候移除七鱼的资料
        Unicorn.setUserInfo(null);
        // The order of these steps shapes the back stack. The current home instance is finished
        // through its static reference, which must be non-null here. A new NewHomeActivity is then
        // started and this screen finishes, so only the new home screen remains. The push alias is
        // cleared to an empty string, and its callback ignores the result.
        CommonConstant.UserLogOut(this);
        NewHomeActivity.activity.finish();
        JPushInterface.setAlias(this, "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        Intent intent = new Intent(this, NewHomeActivity.class);
        startActivity(intent);
        this.finish();
    }
    @OnClick(R.id.rll_userinfo_changenickname)
    public void toChangeNickname(View view) {
        // Does nothing until a successful getNickName query has set nicknameModel and its data.
        // "nickname" is added only when non-blank, while "user_id" is always passed.
        if (nicknameModel == null || nicknameModel.getData() == null) {
            return;
        }
        Intent intent = new Intent(this, NicknameChangeActivity.class);
        if(StringUtils.isNotBlank(nicknameModel.getData().getNickName())) {
            String nickName = nicknameModel.getData().getNickName();
            intent.putExtra("nickname",nickName);
        }
        intent.putExtra("user_id",nicknameModel.getData().getU_id());

        startActivity(intent);
    }
    /**
     * 初始化弹出框
     */
    private void initPopwind() {
        // The popup layout is inflated with no parent. The listeners below refer to popupWindow,
        // which is assigned before any of them can fire.
        View popView = LayoutInflater.from(this).inflate(
                R.layout.pop_photo, null);
        TextView btn_camera = (TextView) popView.findViewById(R.id.pop_btn_camera);
        TextView btn_photo = (TextView) popView.findViewById(R.id.pop_btn_photo);
        TextView btn_cancel = (TextView) popView.findViewById(R.id.pop_btn_no);
        TextView btn_see = (TextView) popView.findViewById(R.id.pop_btn_vin);


        // Only the view and pick entries stay available; the camera entry is hidden.
        btn_camera.setVisibility(View.GONE);
        btn_see.setVisibility(View.VISIBLE);

        popupWindow = new PopupWindow(this);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is given a background drawable and made focusable and outside-touchable, so a
        // tap outside it or a back press dismisses it. Either way of dismissing also runs the
        // alpha restore below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        //弹出框消失的时候又恢复不透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        //选择照片
        btn_photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                // Request code 1 ties this pick to the case 1 branch of onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btn_see.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissing the popup first restores the window alpha. SeeImage then gets code 5
                // and the avatar URL held at the time of the tap.
                popupWindow.dismiss();
                Intent intent = new Intent(MeInfoActivity.this, SeeImage.class);
                intent.putExtra("code", 5);
                intent.putExtra("path", userAvatarUrl);
                startActivity(intent);
            }
        });

        btn_photo.setText("更换照片");
        btn_see.setText("查看");
    }

    /**
     * Queries the DATA column for the row the URI names and returns that file path from the first
     * row. managedQuery hands the cursor to the activity's lifecycle, so it is not closed here.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Handles only flag 108; other flags are ignored. The payload is cast to UserDetailInfoModel,
     * its native avatar URL replaces userAvatarUrl, and the avatar and child rows are redrawn. No
     * thread mode is given, so this runs on whichever thread posts the event.
     */
    @Subscribe
    public void receiveHttpEvent(HttpEvent httpEvent) {
        switch (httpEvent.getHttpFlag()) {
            case 108:
                detailInfoModel = (UserDetailInfoModel) httpEvent.getObj();
                Logger.d(detailInfoModel.toString());
                userAvatarUrl = detailInfoModel.getData().getAvatar_native();
                showAvatarAndChildRows();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        File f;

        // Only request code 1, the gallery pick, is handled. The popup is dismissed whatever the
        // result, and when no data intent comes back the upload is skipped.
        switch (requestCode) {

            case 1:

                popupWindow.dismiss();
                //取路径
                try {
                    if (data != null) {
                        System.out.println("path1===" + data.getData());
                        if ("file".equals(data.getData().getScheme())) {
                            f = new File((data.getData().toString()).substring(7));
                        } else {
                            //分情况处理
                            path = getPath(data.getData());
                            f = new File(path);
                        }
                        // The upload runs only when a user id is available. Otherwise the picked
                        // image is dropped without any message.
                        if (IsLoginUtils.userId(this) != null) {
                            RequestParams params = new RequestParams();
                            params.put("user_id", IsLoginUtils.userId(this));
                            params.put("file", f);
                            System.out.println("result_picture:1" + f + "===" + IsLoginUtils.userId(this));
                            HttpUtil.post(Config.UPLOAD_PICTURE, params, new AsyncHttpResponseHandler() {

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                                    try {
                                        JSONObject json = new JSONObject(new String(responseBody));

                                        System.out.println("result_picture:2" + new String(responseBody));
                                        // Only a response code of 1 triggers the user info
                                        // request. Other codes leave the screen unchanged, and an
                                        // unparseable body is only logged.
                                        if (json.optInt("code") == 1) {
                                            mPersonalPresenter.reqUserInfo(CommonConstant.getUserID(MeInfoActivity.this));
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    // Every failed request shows the oversize-image message,
                                    // whatever the actual cause.
                                    Toast.makeText(MeInfoActivity.this, "图片超过预定大小，请更换图片", Toast.LENGTH_LONG).show();

                                }
                            });

                        }
                    }
                } catch (Exception e) {
                    // Any exception while resolving the file or starting the upload, such as a
                    // null path from getPath, ends in the read-failure toast.
                    e.printStackTrace();
                    Toast.makeText(MeInfoActivity.this, "图片读取失败，请更换图片", Toast.LENGTH_LONG).show();
                }

                break;

        }

    }
}
