/*
 * Shows the signed-in user's personal page: nickname and avatar, dealer status, account shortcuts,
 * garage counts and entries to other screens. onCreateView inflates and binds the layout once,
 * then reuses it. It also creates the presenter and registers for EventBus. onStart asks the
 * presenter for user and garage data each time the fragment starts, and the answers arrive as
 * HttpEvent messages. Flag 108 stores the user detail model and fills the profile, and flag 109
 * fills the garage counts and the sign-in state. Handlers that read the stored model do nothing
 * until the first 108 event. Changing the avatar picks a gallery image, uploads it and then
 * requests user info again.
 */
package com.raltalia.antaueen.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.raltalia.antaueen.Presenter.PersonalPresenter;
import com.raltalia.antaueen.Presenter.impl.PersonalPresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.PersonalCarSourceModel;
import com.raltalia.antaueen.model.httpdata.UserDetailInfoModel;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.SeeImage;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.common.dialog.PromptDialog;
import com.raltalia.antaueen.ui.release_car.ReleaseCarActivity;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.orhanobut.logger.Logger;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalFragment extends Fragment implements ViewInter {
    @BindView(R.id.img_toolbar_settimg)
    ImageView imgToolbarSetting;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.txt_toolbar_menu)
    TextView txtToolbarMenu;
    @BindView(R.id.rimg_personal_user_face)
    RoundedImageView rimgPersonalUserFace;
    @BindView(R.id.txt_personal_user_nickname)
    TextView txtPersonalUserNickname;
    @BindView(R.id.txt_user_arrow)
    TextView txtUserArrow;
    @BindView(R.id.txt_business_type)
    TextView txtBusinessType;
    @BindView(R.id.llt_person_account_coin)
    LinearLayout lltPersonAccountCoin;
    @BindView(R.id.llt_person_account_cash)
    LinearLayout lltPersonAccountCash;
    @BindView(R.id.llt_person_account_coupon)
    LinearLayout lltPersonAccountCoupon;
    @BindView(R.id.txt_garage_release_car)
    TextView txtGarageReleaseCar;
    @BindView(R.id.rll_garage_on_line)
    RelativeLayout rllGarageOnLine;
    @BindView(R.id.txt_garage_offline_num)
    TextView txtGarageOfflineNum;
    @BindView(R.id.rll_garage_off_line)
    RelativeLayout rllGarageOffLine;
    @BindView(R.id.rll_garage_collection)
    RelativeLayout rllGarageCollection;
    @BindView(R.id.rll_business_certification)
    RelativeLayout rllBusinessCertification;
    @BindView(R.id.txt_business_certification)
    TextView txtBusinessCertification;
    @BindView(R.id.rll_personal_invite)
    RelativeLayout rllPersonalInvite;
    @BindView(R.id.rll_personal_feedback)
    RelativeLayout rllPersonalFeedback;
    @BindView(R.id.rll_personal_customer_service)
    RelativeLayout rllPersonalCustomerService;
    @BindView(R.id.btn_toolbar_menu)
    RelativeLayout btnToolbarMenu;
    @BindView(R.id.txt_garage_online_num)
    TextView txtGarageOnlineNum;
    @BindView(R.id.lly_account_money)
    LinearLayout llyAccountMoney;
    @BindView(R.id.in_line)
    View inLine;
    @BindView(R.id.txt_register_phone)
    TextView txtRegisterPhone;

    /**
     * Built once in initPopwind and shown by userFaceOnClic. It is dismissed by its cancel and
     * view buttons and when a gallery result arrives.
     */
    private PopupWindow popupWindow;

    /**
     * File path of the last picked image, set only when the picked Uri is not a file Uri and has
     * to be resolved through getPath.
     */
    private String path;

    /**
     * Cached root view. While it is non-null, onCreateView returns it without inflating, binding
     * or registering again.
     */
    View personalView;

    /**
     * Assigned only by the 108 event and null until then, so the handlers that read it check for
     * null first.
     */
    private UserDetailInfoModel detailInfoModel;

    private String userId;


    /**
     * Avatar URL from the latest user info. It stays null until a 108 event supplies an avatar
     * that differs from the fixed address it is compared against.
     */
    private String faceUrl;

    /**
     * The three invite fields are filled by reqPersonalInvite only when the switch reports status
     * 1. Otherwise they stay null and are passed to WebActivity unchanged.
     */
    private String inviteTitle;

    private String inviteUrl;

    private String inviteContent;


    /**
     * Created once in onCreateView. Its request results come back through EventBus rather than as
     * return values.
     */
    PersonalPresenter mPersonalPresenter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflation, binding, presenter creation and EventBus registration happen only on the
        // first call. Registering the same subscriber twice would make EventBus throw.
        if (personalView == null) {

            // Inflated without a parent. The container attaches the returned view itself.
            personalView = inflater.inflate(R.layout.fragment_personal, null);

            // Binding must come before initView, which reads txtRegisterPhone.
            ButterKnife.bind(this, personalView);

            mPersonalPresenter = new PersonalPresenterImpl(this);

            // Paired with the unregister in onDestroy, not onDestroyView, so events keep arriving
            // while the cached view outlives a view teardown.
            EventBus.getDefault().register(this);

            // The user id is read once per fragment instance and is not refreshed on later starts.
            userId = CommonConstant.getUserID(getContext());

            initView();

        }


        return personalView;
    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    @Override
    public void onStart() {

        // Both presenter requests are asynchronous, and their results are handled in
        // receiveHttpEvent.
        super.onStart();

        //用户数据请求
        mPersonalPresenter.reqUserInfo(userId);

        //用户头像地址
        setUserInfoFace(faceUrl);

        //用户车源请求
        mPersonalPresenter.reqUserGarageInfo(userId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the single registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        initPopwind();
        // setFlags replaces every paint flag, which clears anti-aliasing, so the next line sets it
        // again.
        txtRegisterPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtRegisterPhone.getPaint().setAntiAlias(true);
    }


    /**
     * 初始化图片上传弹框
     */
    private void initPopwind() {

        // Reuses the photo-picker layout: the camera button is hidden, the view button is shown,
        // and the labels are replaced at the end.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.pop_photo, null);
        TextView pop_btn_camera = (TextView) view.findViewById(R.id.pop_btn_camera);
        TextView pop_btn_photo = (TextView) view.findViewById(R.id.pop_btn_photo);
        TextView pop_btn_no = (TextView) view.findViewById(R.id.pop_btn_no);
        TextView pop_btn_see = (TextView) view.findViewById(R.id.pop_btn_vin);
        pop_btn_camera.setVisibility(View.GONE);
        pop_btn_see.setVisibility(View.VISIBLE);
        popupWindow = new PopupWindow(getActivity());
        // This construction replaces the previous one. The window uses the inflated view, full
        // width and content height.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The background, together with the focusable and outside-touchable settings, lets a touch
        // outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        //下拉框隐藏透明度变回
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full window opacity that userFaceOnClic lowered to 0.6 before
                // showing the popup.
                WindowManager.LayoutParams lp = getActivity()
                        .getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        pop_btn_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent_picture = new Intent(Intent.ACTION_PICK, null);
                intent_picture.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                // Request code 1 sends the picked image to the upload branch of onActivityResult,
                // which also dismisses the popup.
                startActivityForResult(intent_picture, 1);

            }
        });

        pop_btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        pop_btn_see.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Does nothing until user info has loaded. It then opens SeeImage with code 5 and
                // the avatar_native path from the model.
                if (detailInfoModel != null) {

                    popupWindow.dismiss();
                    Intent seeIntent = new Intent(getActivity(),
                            SeeImage.class);
                    seeIntent.putExtra("code", 5);
                    seeIntent.putExtra("path", detailInfoModel.getData().getAvatar_native());
                    startActivity(seeIntent);
                }
            }
        });

        pop_btn_photo.setText("更换照片");
        pop_btn_see.setText("查看");
    }


    /***************
     * 以下为点击事件
     ***********/

    @OnClick(R.id.img_toolbar_settimg)
    public void settingOnClick(View view) {

        Intent intent = new Intent(getContext(), SettingActivity.class);
        // Request code 2 is shared with the certification screen. A result code of 1 triggers a
        // broadcast in onActivityResult.
        startActivityForResult(intent, 2);
    }

    @OnClick(R.id.txt_toolbar_menu)
    public void toolbarMenuOnClick(View view) {

        // Posts the sign-in request. When the response has "success" true, the garage info is
        // fetched again, and its sign_in value then greys out this menu in setUserGarageData.
        // Network failure is ignored, and malformed JSON is only logged.
        VolleyUtil.post("http://car.service.example/car/api/v1/pay/sign_in").setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {

                try {
                    Logger.d(response);
                    boolean isSuccess = new JSONObject(response).getBoolean("success");
                    if (isSuccess) {
                        mPersonalPresenter.reqUserGarageInfo(userId);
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

    @OnClick(R.id.rimg_personal_user_face)
    public void userFaceOnClic(View view) {

        // Dims the activity window before showing the popup at the bottom. The vertical offset is
        // the value UIUtil.getVirtuakeyHight returns for the activity.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0,
                UIUtil.getVirtuakeyHight(getActivity()));
    }

    @OnClick(R.id.txt_user_arrow)
    public void userArrowOnClick(View view) {


        // Opens MeInfoActivity only once user info has loaded, passing the avatar URL as user_img.
        if (detailInfoModel != null) {
            if (detailInfoModel != null) {
                Intent intent = new Intent();
                intent.putExtra("user_img", detailInfoModel.getData().getAvatar());
                intent.setClass(getActivity(), MeInfoActivity.class);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.llt_person_account_coin)
    public void accountCoinOnClick(View view) {

        Intent intent = new Intent(getContext(), MyWalletActivity.class);
        // page_num selects the wallet page: 0 for this coin entry, 1 for cash and 2 for coupons.
        intent.putExtra("page_num", 0);
        startActivity(intent);
    }

    @OnClick(R.id.llt_person_account_cash)
    public void accountCashOnClick(View view) {
        //余额 ---- 现金
        Intent intent = new Intent(getContext(), MyWalletActivity.class);
        intent.putExtra("page_num", 1);
        startActivity(intent);
    }

    @OnClick(R.id.llt_person_account_coupon)
    public void accountCouponOnClick(View view) {
        //现金卷 --- 优惠卷
        Intent intent = new Intent(getContext(), MyWalletActivity.class);
        intent.putExtra("page_num", 2);
        startActivity(intent);
    }

    @OnClick(R.id.txt_garage_release_car)
    public void releaseCarOnClick(View view) {

        Intent intent = new Intent(getActivity(), ReleaseCarActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rll_garage_on_line)
    public void onLineOnClick(View view) {

        Intent intent = new Intent(getActivity(), NewCarTypeActivity.class);
        // type 1 opens the list for the online count, and offLineOnClick passes type 2 for the
        // offline count.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @OnClick(R.id.rll_garage_off_line)
    public void offLineOnClick(View view) {
        Intent intent = new Intent(getActivity(), NewCarTypeActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @OnClick(R.id.rll_garage_collection)
    public void collectionGarageOnClick(View view) {
        Intent intent = new Intent(getActivity(), PersonCollectionActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rll_business_certification)
    public void businessCertificationOnClick(View view) {
        // 用户数据尚未加载
        if (detailInfoModel == null) {
            return;
        }
        // Status "0" or "-2" opens certification with request code 2. "1" opens the dealer info
        // screen and "-1" shows a waiting prompt. Any other value, including null, does nothing.
        String carDealerStatus = detailInfoModel.getData().getCardealer();
        if (StringUtils.equals(carDealerStatus, "0") | StringUtils.equals(carDealerStatus, "-2")) {
            //个人认证
            Intent intent = new Intent(getActivity(), CarCertificationActivity.class);
            startActivityForResult(intent, 2);
        } else if (StringUtils.equals(carDealerStatus, "1")) {
            //车商信息
            startActivity(new Intent(getContext(), DealerInfoActivity.class));
        } else if (StringUtils.equals(carDealerStatus, "-1")) {
            PromptDialog promptDialog = new PromptDialog(getContext());
            promptDialog.setDialogView("车商认证", getResources().getString(R.string.personalc_cardealer_waiting), "确定");
            promptDialog.show();
            // The listener is attached after show. It only dismisses the dialog it captured.
            promptDialog.setConfirmListener(new PromptDialog.OnPromptconfirmClickListener() {
                @Override
                public void doconfirm() {
                    promptDialog.dismiss();
                }
            });
        }
    }

    @OnClick(R.id.rll_personal_invite)
    public void personalInviteOnClick(View view) {

        // The row is made visible only by reqPersonalInvite on status 1, and initChildView hides
        // it for child accounts. The extras may still be null if the switch request has not
        // answered yet.
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("titles", inviteTitle);
        intent.putExtra("url", inviteUrl);
        intent.putExtra("is_hide_share", true);
        intent.putExtra("content", inviteContent);
        startActivity(intent);
    }

    @OnClick(R.id.rll_personal_feedback)
    public void feefbackOnClick(View view) {
        Intent intent = new Intent(getContext(), FeedbackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rll_personal_customer_service)
    public void customerServiceOnclick(View view) {
        Intent intent = new Intent(getContext(), OnlineServiceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.txt_register_phone)
    public void registerPhoneOnClick(View view) {

        // ACTION_CALL places the call directly rather than opening the dialer, and on Android this
        // needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources().getString(R.string.common_kefu_phone_call)));
        startActivity(intent);
    }

    /**
     * 设置用户用户数据
     */
    private void setUserInfoData(UserDetailInfoModel userInfoData) {

        // initChildView and the status text below read the detailInfoModel field, not this
        // parameter. receiveHttpEvent therefore assigns the field before calling this method.
        UserDetailInfoModel.DataBean userInfo = userInfoData.getData();
        //子账号处理
        initChildView();

        // The nickname is preferred, then the masked phone. If both are blank, the label keeps
        // whatever it showed before.
        if (StringUtils.isNotBlank(userInfo.getNickname())) {
            txtPersonalUserNickname.setText(userInfo.getNickname());
        } else if (StringUtils.isNotBlank(userInfo.getPhone())) {
            txtPersonalUserNickname.setText(concealUserPhone(userInfo.getPhone()));
        }

        if (!StringUtils.equals(userInfo.getAvatar(), "http://api.service.example")) {
            faceUrl = userInfo.getAvatar();

            // The drawable is set by hand in onResourceReady, so Glide loads the image at its own
            // size rather than the view's.
            Glide.with(this).load(faceUrl).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    rimgPersonalUserFace.setImageDrawable(resource);
                }
            });
        }

        // Only "1" gets the dealer icon and label. Every other value, null included, gets the grey
        // icon and the unverified label.
        if (StringUtils.equals(userInfo.getCardealer(), "1")) {

            //车商
            Drawable drawable = getResources().getDrawable(R.drawable.personal_dealer_icon);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtBusinessType.setCompoundDrawables(drawable, null, null, null);

            txtBusinessType.setText("独立车商");
        } else {

            Drawable drawable = getResources().getDrawable(R.drawable.personal_dealer_grey);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtBusinessType.setCompoundDrawables(drawable, null, null, null);

            txtBusinessType.setText("未认证");
        }

        // Maps four status values to certification text. Any other value leaves the previous text
        // in place.
        String carDealerStatus = detailInfoModel.getData().getCardealer();
        if (StringUtils.equals(carDealerStatus, "0")) {
            txtBusinessCertification.setText("未认证");
        } else if (StringUtils.equals(carDealerStatus, "1")) {
            txtBusinessCertification.setText("已认证");

        } else if (StringUtils.equals(carDealerStatus, "-1")) {
            txtBusinessCertification.setText("正在审核");
        } else if (StringUtils.equals(carDealerStatus, "-2")) {
            txtBusinessCertification.setText("认证失败，请重新认证");
        }
    }


    /**
     * 子账号处理
     */
    private void initChildView() {

        // Any pid other than "0", null included, counts as a child account. Child accounts hide
        // the money block, its divider, certification, the sign-in menu and the invite row.
        boolean isChildAccount = !StringUtils.equals(detailInfoModel.getData().getPid(), "0");
        if (isChildAccount) {
            llyAccountMoney.setVisibility(View.GONE);

            inLine.setVisibility(View.GONE);
            rllBusinessCertification.setVisibility(View.GONE);

            txtToolbarMenu.setVisibility(View.GONE);

            rllPersonalInvite.setVisibility(View.GONE);

        } else {
            llyAccountMoney.setVisibility(View.VISIBLE);
            inLine.setVisibility(View.VISIBLE);
            rllBusinessCertification.setVisibility(View.VISIBLE);

            txtToolbarMenu.setVisibility(View.VISIBLE);

            // This branch does not show the invite row itself. The switch request decides that,
            // and it runs again every time user info arrives.
            reqPersonalInvite();

        }
    }

    /**
     * 设置用户头像
     */
    private void setUserInfoFace(String faceUrl) {

        // Loads directly into the view only when the URL is non-blank and the view returns null
        // from getResources.
        if (StringUtils.isNotBlank(faceUrl)) {
            if (rimgPersonalUserFace.getResources() == null) {
                Glide.with(this).load(faceUrl).into(rimgPersonalUserFace);
            }
        }
    }


    /**
     * 车源数据设置
     */
    private void setUserGarageData(PersonalCarSourceModel carSourceModel) {
        // sign_in 1 marks today as signed in: the label changes, the text turns grey and clicks
        // stop. Nothing here makes the menu clickable again.
        if (carSourceModel.getData().getSign_in() == 1) {
            txtToolbarMenu.setText("已签到");
            txtToolbarMenu.setTextColor(getContext().getResources().getColor(R.color.tc_gray_999));
            txtToolbarMenu.setClickable(false);
        }
        // Concatenating with "" turns the count into text, because setText with an int would treat
        // it as a resource id.
        txtGarageOnlineNum.setText("" + carSourceModel.getData().getUp_count());
        txtGarageOfflineNum.setText("" + carSourceModel.getData().getDown_count());
    }

    /**
     * 用户电话转密文（第4到7位替换为****）
     */
    private String concealUserPhone(String userPhone) {

        // Keeps the first three characters and everything from index 7 on, so the input needs at
        // least seven characters. For example, "abcdefghijk" becomes "abc" + "****" + "hijk".
        return userPhone.substring(0, 3) + "****" + userPhone.substring(7, userPhone.length());
    }

    /****
     * 获取图片路径 响应startActivityForResult
     */
    public String getPath(Uri uri) {
        // Resolves a content Uri to a file path by reading the DATA column of the first row.
        // managedQuery ties the cursor's lifecycle to the activity.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * 个人邀请开关
     */
    private void reqPersonalInvite() {
        // Status 1 shows the invite row and stores its title, url and content. A missing key
        // throws JSONException, which is only logged. Network failure is ignored and leaves the
        // row as it was.
        VolleyUtil.post(Config.PERSONAL_INVITE_SWITCH).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        rllPersonalInvite.setVisibility(View.VISIBLE);
                        JSONObject data = jsonObject.getJSONObject("data");
                        inviteTitle = data.getString("title");
                        inviteUrl = data.getString("url");
                        inviteContent = data.getString("content");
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

    /********
     * EventBus 消息回调
     *******************/

    @Subscribe
    public void receiveHttpEvent(HttpEvent httpEvent) {

        // Only flags 108 and 109 are handled, and any other flag is ignored.
        switch (httpEvent.getHttpFlag()) {
            case 108:  //个人用户信息获取

                // Stored before setUserInfoData runs, because that method and its helpers read the
                // field.
                detailInfoModel = (UserDetailInfoModel) httpEvent.getObj();
                setUserInfoData(detailInfoModel);
                // The arrow becomes clickable once a model exists for userArrowOnClick to read.
                txtUserArrow.setClickable(true);

                break;
            case 109: //用户车库（车源）信息获取

                PersonalCarSourceModel personalCarModel = (PersonalCarSourceModel) httpEvent.getObj();
                setUserGarageData(personalCarModel);
                break;
        }
    }

    @Subscribe
    public void receiveMessageEvent(MessageEvent messageEvent) {

        // Type 205 reloads user info, and other message types are ignored.
        switch (messageEvent.getMessageType()) {
            case 205:

                mPersonalPresenter.reqUserInfo(userId);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {
            // The popup is dismissed first, even when the pick was cancelled and data is null.
            case 1:
                popupWindow.dismiss();

                if (data != null) {
                    try {
                        System.out.println("path1===" + data.getData());
                        File file = null;
                        if ("file".equals(data.getData().getScheme())) {
                            file = new File(data.getData().toString().substring(7));
                        } else {
                            path = getPath(data.getData());
                            file = new File(path);
                        }

                        // The upload uses the id from IsLoginUtils, while the refresh after it
                        // uses the userId cached in onCreateView.
                        if (IsLoginUtils.userId(getActivity()) != null) {
                            RequestParams params = new RequestParams();
                            params.put("user_id", IsLoginUtils.userId(getActivity()));
                            params.put("file", file);
                            HttpUtil.post(Config.UPLOAD_PICTURE, params, new AsyncHttpResponseHandler() {

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                                    try {
                                        JSONObject object = new JSONObject(
                                                new String(responseBody));

                                        System.out.println("result_picture:2"
                                                + new String(responseBody));
                                        // Only code 1 in the response triggers a fresh user info
                                        // request. Any other code leaves the old avatar shown.
                                        if (object.optInt("code") == 1) {
                                            mPersonalPresenter.reqUserInfo(userId);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                    // Every upload failure shows the same size message, whatever
                                    // the status code or error.
                                    Toast.makeText(getActivity(),
                                            "图片超过预定大小，请更换图片", Toast.LENGTH_LONG)
                                            .show();
                                }

                            });
                        }
                    } catch (Exception e) {
                        // Any exception while resolving the file or starting the upload shows a
                        // failed-fetch toast.
                        e.printStackTrace();
                        Toast.makeText(getActivity(),
                                "图片获取失败，请更换图片", Toast.LENGTH_LONG)
                                .show();
                    }
                }
                break;
            case 2:
                // Result code 1 from settings or certification sends a broadcast with this action.
                if (resultCode == 1) {
                    Intent intent = new Intent("com.raltalia.antaueen_maintenance");
                    getActivity().sendBroadcast(intent);
                }
                break;
            default:
                break;
        }
    }
}
