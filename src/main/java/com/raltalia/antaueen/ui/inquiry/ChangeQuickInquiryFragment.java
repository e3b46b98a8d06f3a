/*
 * Screen for starting a vehicle record inquiry, keyed either by a typed VIN or by a photo,
 * together with a chosen brand and, when the brand needs one, an engine number. The inflated view
 * is cached in mView, and all inquiry state lives in recordModel. recordModel is filled from the
 * "change_inquiry" arguments, from a server brand lookup fired while the VIN is typed, from the
 * brand picker result, and from camera or gallery photos. Camera photos come back through
 * onActivityResult; gallery photos arrive as a broadcast that the receiver registered in onStart
 * accepts only while isSelectPhoto is set. The inquiry button validates through checkInquiryParam
 * and then shows a hint, checks the driving permit, or starts BuyRecordActivity. onDestroyView
 * posts the model on EventBus.
 */
package com.raltalia.antaueen.ui.inquiry;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.method.DialerKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.base.BaseFragment;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.PhotosActivity;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.common.dialog.PromptDialog;
import com.raltalia.antaueen.ui.inquiry.entity.ChangeInquiryModel;
import com.raltalia.antaueen.ui.inquiry.entity.InquiryRecordModel;
import com.raltalia.antaueen.ui.record.BrandTextActivity;
import com.raltalia.antaueen.ui.text.EventEntry;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.util.AllCapTransformationMethod;
import com.raltalia.antaueen.util.KeyboardUtil;
import com.raltalia.antaueen.util.Utility;
import com.raltalia.antaueen.view.BitmapUtil;
import com.raltalia.antaueen.view.MyEditTexts;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View.OnClickListener is implemented for the four buttons of the photo popup, which all route to
 * onClick.
 */
public class ChangeQuickInquiryFragment extends BaseFragment implements ViewInter, View.OnClickListener {

    /**
     * Path that the camera is asked to write to; onActivityResult request 6 reads it back, and
     * choosing VIN mode clears it.
     */
    String photoFilePath;
    /**
     * Broadcast action the receiver is registered for in onStart; gallery results reach the
     * fragment through it.
     */
    public static String tag = "com.raltalia.chosephoto";

    int activityCode;

    String ticketID;
    String ruleMoney;
    String ruleDesc;
    /**
     * brandHint and brandStatus come from the VIN lookup or the brand picker; btnInquiryOnClick
     * stops at the hint dialog when the status is "0" and the hint is non-blank.
     */
    String brandHint;
    String brandStatus;
    String brandStandard;
    /**
     * Response code from reqNeedDrivingPermit; it stays null until that request succeeds, and a
     * code of "200" blocks the text-mode purchase.
     */
    private String drivingPermitCode;
    PopupWindow popSelectPhoto;
    @BindView(R.id.img_inquiry_banner)
    ImageView imgInquiryBanner;
    @BindView(R.id.rll_quick_vin)
    RelativeLayout rllQuickVin;
    @BindView(R.id.edt_inquiry_quick_vin)
    MyEditTexts edtInquiryQuickVin;
    @BindView(R.id.img_inquiry_camera)
    ImageView imgInquiryCamera;
    @BindView(R.id.txt_inquiry_indicator)
    TextView txtInquiryIndicator;
    @BindView(R.id.rll_quick_photo)
    RelativeLayout rllQuickPhoto;
    @BindView(R.id.img_quick_photo)
    ImageView imgQuickPhoto;
    @BindView(R.id.rll_inquiry_brand)
    RelativeLayout rllInquiryBrand;
    @BindView(R.id.txt_inquiry_search_brand)
    TextView txtInquirySearchBrand;
    @BindView(R.id.txt_inquiry_brand)
    TextView txtInquiryBrand;
    @BindView(R.id.edit_inquiry_engine_no)
    EditText editInquiryEngineNo;
    @BindView(R.id.rtl_inquiry_engine)
    RelativeLayout rtlInquiryEngine;
    @BindView(R.id.txt_inquiry_sample_record)
    TextView txtInquirySampleRecord;
    @BindView(R.id.btn_inquiry)
    Button btnInquiry;

    /**
     * Set when the gallery is opened, so the receiver handles at most one broadcast per opening;
     * it is reset after any broadcast that arrives while set.
     */
    boolean isSelectPhoto = false;
    TextView pop_btn_vin;
    View popVinLine;
    InputMethodManager imm; //获取键盘
    /**
     * Created lazily on the first touch of the VIN field and set back to null wherever it is
     * hidden, so the next touch builds a fresh one.
     */
    KeyboardUtil keyboardUtil; //车架键盘
    View mView;
    PromptDialog promptDialog;
    ChangeInquiryModel inquiryModel;    //变更查询实体类
    /**
     * Either created on the first onCreateView or handed in earlier through setRestoreViewData, so
     * it is non-null by the time any handler runs.
     */
    InquiryRecordModel recordModel;     //查询页面变量集合


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mView and reused, so binding and listener setup run
        // only once per fragment instance. A null recordModel means a first showing; otherwise the
        // views are refilled from the model that was handed back.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_quick_inquiry, null);
            ButterKnife.bind(this, mView);
            initView();
            if (recordModel == null) {
                recordModel = new InquiryRecordModel(InquiryRecordModel.TEXT_TYPE);
            } else {
                onRestoreViewData();
            }
        }
        // This runs on every onCreateView and after any restore, so the argument values overwrite
        // restored VIN, brand and engine data whenever "change_inquiry" is present.
        setChangeInquiryModel();
        txtInquirySampleRecord.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        txtInquirySampleRecord.getPaint().setAntiAlias(true);//抗锯齿
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(tag);
        // From API 33 a runtime-registered receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(broadcastReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // imm is set in initView, which runs on the first onCreateView, so it exists by the first
        // pause.
        imm.hideSoftInputFromWindow(edtInquiryQuickVin.getWindowToken(), 0);
    }

    /**
     * The VIN is copied only in text mode, and the engine number only when the brand needs one and
     * the field is not blank, so a blank field keeps an earlier engine number; the model is then
     * posted on EventBus as message type 604.
     */
    private void saveViewData() {
        if (!recordModel.isPhoto()) recordModel.setVin(getVin());
        if (StringUtils.equals(recordModel.getIsNeedEngine(), "1") && StringUtils.isNotBlank(getEngine())) {
            recordModel.setEngineNum(getEngine());
        }
        EventBus.getDefault().post(new MessageEvent(604, recordModel));
    }

    /**
     * Refills the views from recordModel. Photo mode reloads the compressed file and switches to
     * the photo panel; if no bitmap can be decoded, the panels are left as they are.
     */
    public void onRestoreViewData() {
        if (recordModel.isPhoto()) {
            Bitmap bm = BitmapUtil.compressImageFromFile(recordModel.getCompressPhotoPath());
            if (bm != null) {
                imgQuickPhoto.setImageBitmap(bm);
                edtInquiryQuickVin.setText("");
                rllQuickVin.setVisibility(View.GONE);
                rllQuickPhoto.setVisibility(View.VISIBLE);
            }
        } else {
            if (StringUtils.isNotBlank(recordModel.getVin())) {
                edtInquiryQuickVin.setText(recordModel.getVin());
            }
        }

        if ("1".equals(recordModel.getIsNeedEngine())) {
            // The field is cleared first so that a model with a blank engine number shows an empty
            // field instead of leftover text.
            editInquiryEngineNo.setText("");
            rtlInquiryEngine.setVisibility(View.VISIBLE);
            editInquiryEngineNo.setVisibility(View.VISIBLE);
            if (StringUtils.isNotBlank(recordModel.getEngineNum())) {
                editInquiryEngineNo.setText(recordModel.getEngineNum());
            }
        } else {
            rtlInquiryEngine.setVisibility(View.GONE);
            editInquiryEngineNo.setVisibility(View.GONE);
        }

        if (StringUtils.isNotBlank(recordModel.getBrandName())) {
            txtInquiryBrand.setVisibility(View.VISIBLE);
            // The price is hidden only when the parent value is not "0" and the parent type is
            // "2": parent "1" with type "2" shows just the name, while parent "1" with type "1"
            // shows the name followed by the price in parentheses.
            if (StringUtils.equals(CommonConstant.getUserParent(getContext()), "0") || !StringUtils.equals(CommonConstant.getUserParentType(getContext()), "2")) { // 0 主账号
                txtInquiryBrand.setText(recordModel.getBrandName() + "(" + recordModel.getPrice() + "元)");
            } else { // 1 子账号
                txtInquiryBrand.setText(recordModel.getBrandName());
            }
        }
    }

    /**
     * Has an effect only if called before the view is first created, because onRestoreViewData
     * runs only while mView is still null.
     */
    public void setRestoreViewData(InquiryRecordModel recordModel) {
        this.recordModel = recordModel;
    }

    /**
     * The receiver registered in onStart is unregistered here. The views are still attached to
     * their fields, so saveViewData can read the typed VIN and engine number.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(broadcastReceiver);
        saveViewData();
    }

    /**
     * imm must be set before onPause or the camera click use it; the popup must be built before
     * any click opens it.
     */
    private void initView() {
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        reqInquiryBanner();
        setedtInquiryQuickVin();
        initPopSelectPhoto();
    }

    /**
     * Loads the banner image and its click action. A missing key makes getString throw, so the
     * whole response is dropped and the banner stays blank with no handler.
     */
    private void reqInquiryBanner() {
        VolleyUtil.post(Config.Image_banner).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    final String chaxunTitle = jsonObject.getString("chaxun_title");
                    final String chaxunImageURL = jsonObject.getString("chaxun_url");
                    final String chaxunLinkURL = jsonObject.getString("chaxun_picUrl");
                    final String chaxunType = jsonObject.getString("chaxun_type");

                    // The response can arrive after the fragment is detached, when getContext
                    // returns null; the image load is skipped in that case.
                    if (StringUtils.isNotEmpty(chaxunImageURL) && getContext() != null) {
                        Glide.with(getContext())
                                .load(chaxunImageURL)
                                .into(imgInquiryBanner);
                    }
                    // An empty type or type "3" leaves the banner without a click handler.
                    if (StringUtils.isNotEmpty(chaxunType) && !StringUtils.equals(chaxunType, "3")) {
                        imgInquiryBanner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The type, link, title and the userinfo preferences are passed to
                                // Utility.setType when the banner is tapped.
                                Utility.setType(chaxunType, getContext(), chaxunLinkURL, chaxunTitle, getContext().getSharedPreferences("userinfo", 0));
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored; the banner keeps no image and no click handler.
            @Override
            public void onFaild(VolleyError error) {

            }
        }).build().start();
    }

    /**
     * Builds the photo popup once. The camera, gallery, VIN and cancel buttons all go to onClick,
     * and whoever opens the popup decides whether the VIN button is visible.
     */
    private void initPopSelectPhoto() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_inquiry_selectphoto, null);
        TextView pop_btn_camera = (TextView) view.findViewById(R.id.pop_btn_camera);
        TextView pop_btn_photo = (TextView) view.findViewById(R.id.pop_btn_photo);
        TextView pop_btn_no = (TextView) view.findViewById(R.id.pop_btn_no);
        pop_btn_vin = (TextView) view.findViewById(R.id.pop_btn_vin);
        popVinLine = view.findViewById(R.id.view_vin_line);

        popSelectPhoto = new PopupWindow(getActivity());

        popSelectPhoto = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A non-null background lets the popup react to outside touches and the back key, so with
        // the outside-touchable and focusable flags it closes when tapped outside.
        popSelectPhoto.setBackgroundDrawable(new BitmapDrawable());

        // The openers dim the window to 0.6 alpha; dismissal by any route restores it to 1.
        popSelectPhoto.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        popSelectPhoto.setTouchable(true);

        popSelectPhoto.setFocusable(true);

        popSelectPhoto.setOutsideTouchable(true);

        pop_btn_vin.setOnClickListener(this);
        pop_btn_camera.setOnClickListener(this);
        pop_btn_photo.setOnClickListener(this);
        pop_btn_no.setOnClickListener(this);
    }

    /**
     * Reads the "change_inquiry" parcelable from the arguments, which must exist. When present,
     * the screen and model are switched to VIN or photo mode and the brand and engine data are
     * copied in.
     */
    public void setChangeInquiryModel() {
        inquiryModel = getArguments().getParcelable("change_inquiry");
        if (inquiryModel != null) {
            if (StringUtils.isNotBlank(inquiryModel.getIsPartner()) && StringUtils.equals(inquiryModel.getIsPartner(), "2")) {
                recordModel.setPhoto(false);
                // The VIN is the imgUrl text after its first eight characters; an imgUrl shorter
                // than eight characters throws here.
                final String VIN = inquiryModel.getImgUrl().substring(8);
                edtInquiryQuickVin.setText(VIN);
                recordModel.setVin(VIN);
                rllQuickPhoto.setVisibility(View.GONE);
                rllQuickVin.setVisibility(View.VISIBLE);
            } else {
                recordModel.setPhoto(true);
                final String imgURLPath = inquiryModel.getImgUrl().substring(8);
                Logger.d(imgURLPath);
                final StringBuilder imgURL = new StringBuilder();
                // The image URL is the fixed uploads base, a slash, and the same trimmed imgUrl
                // path.
                imgURL.append("http://admin.inquiry.example/Uploads").append("/").append(imgURLPath);
                // The download is asynchronous and tied to this fragment's lifecycle, so the
                // compressed photo path stays empty until it finishes and checkInquiryParam
                // rejects a photo inquiry in the meantime.
                Glide.with(this)
                        .load(imgURL.toString())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // A compressed copy is written, and its path, not the remote URL,
                                // is what the model keeps for the inquiry.
                                final String photoPath = BitmapUtil.saveCompressionBitmap(getContext(), resource);
                                recordModel.setCompressPhotoPath(photoPath);
                                imgQuickPhoto.setImageBitmap(resource);
                            }
                        });
                edtInquiryQuickVin.setText("");
                rllQuickVin.setVisibility(View.GONE);
                rllQuickPhoto.setVisibility(View.VISIBLE);
            }
            txtInquiryBrand.setVisibility(View.VISIBLE);
            if (StringUtils.equals(CommonConstant.getUserParent(getContext()), "0") || !StringUtils.equals(CommonConstant.getUserParentType(getContext()), "2")) { // 0 主账号
                txtInquiryBrand.setText(inquiryModel.getBrandName() + "(" + inquiryModel.getQueryPrice() + "元)");
            } else { // 1 子账号
                txtInquiryBrand.setText(inquiryModel.getBrandName());
            }
            // Only an engine flag of "1" marks the engine number as needed; otherwise the model's
            // earlier need flag is left unchanged.
            if (StringUtils.equals(inquiryModel.getIsEngine(), "1")) {
                editInquiryEngineNo.setVisibility(View.VISIBLE);
                rtlInquiryEngine.setVisibility(View.VISIBLE);
                editInquiryEngineNo.setText(inquiryModel.getFaDongJi());
                recordModel.setEngineNum(inquiryModel.getFaDongJi());
                recordModel.setIsNeedEngine("1");
            } else {
                editInquiryEngineNo.setVisibility(View.GONE);
                rtlInquiryEngine.setVisibility(View.GONE);
            }
            recordModel.setBrandId(inquiryModel.getBrandId());
            recordModel.setBrandName(inquiryModel.getBrandName());
        }
    }

    /**
     * VIN码输入是相关操作
     */
    private void setedtInquiryQuickVin() {

        // On each touch the system keyboard is suppressed and the app's own VIN keyboard is shown
        // in its place.
        edtInquiryQuickVin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On API 10 and below the input type is removed; later versions hide the soft
                // input and turn off keyboard-on-focus through reflection. If that reflective call
                // fails, the exception is only printed, so the system keyboard may still appear.
                if (Build.VERSION.SDK_INT <= 10) {
                    // 旧版本：取消输入类型
                    edtInquiryQuickVin.setInputType(InputType.TYPE_NULL);
                } else {
                    // 禁止弹出系统键盘
                    getActivity().getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    try {
                        Class<EditText> cls = EditText.class;//获取EditText的class对象
                        Method setShowSoftInputOnFocus; //声明一个方法对象
                        setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                        setShowSoftInputOnFocus.setAccessible(true);
                        setShowSoftInputOnFocus.invoke(edtInquiryQuickVin, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Any system keyboard already open for the field is closed before the custom one
                // is shown.
                hideKeyboard();
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(getActivity(), getContext(), edtInquiryQuickVin, R.id.keyboard_change_inquiry);
                }
                keyboardUtil.showKeyboard();
                // Returning false lets the EditText still take focus and place the cursor from the
                // same touch.
                return false;
            }
        });
        //转换vin码大小写
        edtInquiryQuickVin.setTransformationMethod(new AllCapTransformationMethod());
        //限制可输入的字符
        edtInquiryQuickVin.setKeyListener(new DialerKeyListener() {
            @Override
            public int getInputType() {
                return EditorInfo.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                // Only characters listed in login_only_can_input are accepted; any other key typed
                // into the VIN field is dropped.
                return getResources().getString(R.string.login_only_can_input).toCharArray();
            }
        });
        edtInquiryQuickVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup fires whenever the length becomes 3 or 17, so typing a full VIN sends
                // two requests, and deleting back down through 17 or 3 characters sends another.
                if (s.length() == 3 || s.length() == 17) {
                    Logger.d("验收输入VIN码");
                    // The typed text is sent upper-cased, with is_text "1" and the user id; the
                    // brand, price, hint, engine flag and ticket fields are updated from the
                    // reply.
                    VolleyUtil.post("https://api.inquiry.example/index.php?s=appjson/queryByVin_v2").setCallBack(new CallBack() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only code "200" changes anything; any other code is ignored
                                // without a message.
                                if (jsonObject.getString("code").equals("200")) {
                                    JSONObject json_brand = jsonObject.getJSONObject("brand");
                                    recordModel.setBrandId(json_brand.getString("id"));
                                    recordModel.setBrandName(json_brand.getString("name"));
                                    recordModel.setPrice(json_brand.getString("query_price"));
                                    brandStatus = json_brand.getString("status");
                                    brandHint = json_brand.getString("hint");
                                    recordModel.setBrandModelName(json_brand.getString("model_name"));
                                    recordModel.setBrandModelTitle(json_brand.getString("model_title"));
                                    brandStandard = json_brand.getString("emissions_standards");

                                    if ("1".equals(json_brand.getString("is_engine"))) {
                                        // The engine field is cleared only when it is newly shown,
                                        // so a number already typed survives a repeat lookup for
                                        // the same brand.
                                        if (editInquiryEngineNo.getVisibility() != View.VISIBLE) {
                                            editInquiryEngineNo.setText("");
                                        }
                                        editInquiryEngineNo.setVisibility(View.VISIBLE);
                                        rtlInquiryEngine.setVisibility(View.VISIBLE);
                                    } else {
                                        editInquiryEngineNo.setVisibility(View.GONE);
                                        rtlInquiryEngine.setVisibility(View.GONE);
                                    }
                                    recordModel.setIsNeedEngine(json_brand.getString("is_engine"));

                                    txtInquiryBrand.setVisibility(View.VISIBLE);
                                    if (StringUtils.equals(CommonConstant.getUserParent(getContext()), "0") || !StringUtils.equals(CommonConstant.getUserParentType(getContext()), "2")) { // 0 主账号
                                        txtInquiryBrand.setText(recordModel.getBrandName() + "(" + recordModel.getPrice() + "元)");
                                    } else { // 1 子账号
                                        txtInquiryBrand.setText(recordModel.getBrandName());
                                    }
                                    if (StringUtils.isNotBlank(brandHint)) {
                                        showBrandHintMessage(brandHint);
                                    }
                                    // The brand fields are applied before this point, so a reply
                                    // without a "ticket" object still updates the brand and then
                                    // throws, leaving the ticket fields from the last lookup.
                                    JSONObject json_ticket = jsonObject.getJSONObject("ticket");
                                    ticketID = json_ticket.getString("ticket_id");
                                    ruleMoney = json_ticket.getString("rule_money");
                                    ruleDesc = json_ticket.getString("rule_desc");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFaild(VolleyError error) {
                            ToastUtil.getInstance().showShortToast(getContext(), "验证失败");
                        }
                    }).build().addParam("vin", s.toString().toUpperCase()).addParam("is_text", "1")
                            .addParam("user_id", CommonConstant.getUserID(getContext())).start();
                }
                // The counter shows the typed length over 17, for example "5/17", and is hidden
                // once the field is empty.
                if (s.length() > 0) {
                    txtInquiryIndicator.setVisibility(View.VISIBLE);
                    txtInquiryIndicator.setText(s.length() + "/17");
                } else if (s.length() == 0) {
                    txtInquiryIndicator.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Returns the fragment's context, which is null while the fragment is detached.
     */
    @Override
    public Context getActivityContext() {
        return getContext();
    }

    /**
     * The custom keyboard is hidden and dropped before the picker opens; its result comes back to
     * onActivityResult as request 7.
     */
    @OnClick(R.id.txt_inquiry_search_brand)
    public void searchBrandOnClick(View view) {
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
            keyboardUtil = null;
        }
        Intent intent = new Intent(getActivity(), BrandTextActivity.class);
        startActivityForResult(intent, 7);
    }

    /**
     * The VIN button is hidden because the screen is already in VIN mode. The popup sits at the
     * bottom above the virtual key bar, and the window is dimmed until the dismiss listener
     * restores it.
     */
    @OnClick(R.id.img_inquiry_camera)
    public void inquiryCameraOnClick(View view) {
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
            keyboardUtil = null;
        }
        pop_btn_vin.setVisibility(View.GONE);
        popVinLine.setVisibility(View.GONE);
        popSelectPhoto.showAtLocation((View) mView.findViewById(R.id.quick_view),
                Gravity.BOTTOM, 0, -UIUtil.getVirtuakeyHight(getActivity()));
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);
        imm.hideSoftInputFromWindow(edtInquiryQuickVin.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * Opens the sample report in WebActivity with type 7 and the sample report title.
     */
    @OnClick(R.id.txt_inquiry_sample_record)
    public void sampleRecordOnClick(View view) {
        Intent intent = new Intent();
        intent.setClass(getContext(), WebActivity.class);
        intent.putExtra("url", "https://api.inquiry.example/webview/oldTuwens/?token=YOUR_TOKEN ");
        intent.putExtra("type", 7);
        intent.putExtra("web_title", "样例报告");
        startActivity(intent);
    }

    /**
     * After validation, a brand with status "0" and a hint only shows the hint. Photo mode goes
     * straight to BuyRecordActivity. Text mode first needs a driving-permit answer: a code of
     * "200" shows the permit message, and any other code proceeds to purchase.
     */
    @OnClick(R.id.btn_inquiry)
    public void btnInquiryOnClick(View view) {
        if (checkInquiryParam()) {
            if (!recordModel.isPhoto()) {
                recordModel.setVin(getVin());
            }
            if (StringUtils.equals(recordModel.getIsNeedEngine(), "1")) {
                if (StringUtils.isNotBlank(getEngine())) {
                    recordModel.setEngineNum(getEngine());
                }
            }

            if (StringUtils.isNotBlank(brandStatus) && StringUtils.equals(brandStatus, "0") && StringUtils.isNotBlank(brandHint)) {
                showBrandHintMessage(brandHint);
            } else if (!recordModel.isPhoto()) {
                // drivingPermitCode stays blank while the check is pending or after it failed, so
                // each click in that state sends the check again.
                if (!StringUtils.isNotBlank(drivingPermitCode)) {
                    reqNeedDrivingPermit();
                } else {
                    // For example, a first click in text mode only sends the permit check; after a
                    // reply with code "200", every later click shows the permit message, and after
                    // any other code the next click opens the purchase screen.
                    if (StringUtils.equals(drivingPermitCode, "200")) {
                        showBrandHintMessage(getContext().getResources().getString(R.string.buy_record_need_driving_permit));
                        return;
                    }
                    MobclickAgent.onEvent(getContext(),"WEIBAO_TEXT_TYPE");
                    Intent intent = new Intent(getContext(), BuyRecordActivity.class);
                    intent.putExtra("inquiry_model", recordModel);
                    // The purchase screen is started with request code 4, which onActivityResult
                    // does not handle.
                    startActivityForResult(intent, 4);

                }
            } else {
                MobclickAgent.onEvent(getContext(),"WEIBAO_TEXT_TYPE");
                Intent intent = new Intent(getContext(), BuyRecordActivity.class);
                intent.putExtra("inquiry_model", recordModel);
                startActivityForResult(intent, 4);

            }
        }
    }

    /**
     * The VIN button is shown so the user can leave photo mode from this popup.
     */
    @OnClick(R.id.img_quick_photo)
    public void quickPhotoOnClick(View view) {
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
            keyboardUtil = null;
        }
        pop_btn_vin.setVisibility(View.VISIBLE);
        popVinLine.setVisibility(View.VISIBLE);
        popSelectPhoto.showAtLocation((View) mView.findViewById(R.id.quick_view),
                Gravity.BOTTOM, 0, -UIUtil.getVirtuakeyHight(getActivity()));
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
            keyboardUtil = null;
        }
        // The custom keyboard is closed before any popup button acts. Cancel just dismisses; VIN
        // also dismisses and resets the screen to text mode. Camera and gallery leave the popup
        // open until their result arrives.
        switch (view.getId()) {
            case R.id.pop_btn_no:
                popSelectPhoto.dismiss();
                break;
            case R.id.pop_btn_camera:
                // The camera needs mounted external storage; otherwise a toast is shown and
                // nothing is started.
                if (Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        Intent intent2 = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);

                        // The file is named from the current local time with a .jpg suffix and
                        // placed in the public DCIM directory; its path is kept in photoFilePath
                        // for request 6.
                        String filename = DateFormat.format(
                                "yyyyMMddhhmmss",
                                Calendar.getInstance(Locale.CHINA))
                                + ".jpg";

                        File path = Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

                        photoFilePath = path.getPath() + "/" + filename;

                        File f = new File(photoFilePath);
                        Uri u = Uri.fromFile(f);
                        intent2.putExtra(MediaStore.EXTRA_OUTPUT, u);
                        startActivityForResult(intent2, 6);

                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(getActivity(), "没有找到文件", Toast.LENGTH_LONG)
                                .show();
                    }// 照相
                } else {
                    Toast toast = Toast.makeText(getActivity(), "没有SD卡",
                            Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
            case R.id.pop_btn_photo:
                // The gallery returns its choice by broadcast, not through onActivityResult, so
                // isSelectPhoto arms the receiver for one result.
                Intent intent = new Intent(getContext(), PhotosActivity.class);
                intent.putExtra("max_num", 1);
                startActivity(intent);
                isSelectPhoto = true;
                break;
            case R.id.pop_btn_vin:
                // Switching to VIN mode clears the photo path, brand name and brand label and
                // hides the engine row, so a brand must be found again by lookup or picker.
                popSelectPhoto.dismiss();
                photoFilePath = "";
                recordModel.setBrandName(null);
                recordModel.setPhoto(false);
                txtInquiryBrand.setText("");
                editInquiryEngineNo.setVisibility(View.GONE);
                rtlInquiryEngine.setVisibility(View.GONE);
                txtInquirySearchBrand.setVisibility(View.VISIBLE);
                rllQuickPhoto.setVisibility(View.GONE);
                rllQuickVin.setVisibility(View.VISIBLE);
                rllInquiryBrand.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. The
     * VIN checks apply only in text mode: forbidden letters, then special characters, then empty,
     * then length. For example, a clean 16-character VIN fails only the length check.
     */
    private boolean checkInquiryParam() {
        boolean checkNoErr = true;
        if (!recordModel.isPhoto()) {
            final String vin = getVin();

            // 不能输入IQO
            if (vin.contains("Q") || vin.contains("q") || vin.contains("I") || vin.contains("i") || vin.contains("O")) {
                // An empty VIN contains none of these characters, so it passes here and is caught
                // by the empty check below.
                ToastUtil.getInstance().showShortToast(getContext(), "不允许输入Q/i/O字符");
                checkNoErr = false;
                return checkNoErr;
            }

            if (vin.contains(".") || vin.contains(",") || vin.contains("<") || vin.contains(">")
                    | vin.contains("@") | vin.contains("！") || vin.contains("#") || vin.contains("$")
                    || vin.contains("%") || vin.contains("……") || vin.contains("&")
                    || vin.contains("*") || vin.contains("（") || vin.contains("）") || vin.contains("——")
                    || vin.contains("+") || vin.contains("=") || vin.contains("：") || vin.contains("；")
                    || vin.contains("/") || vin.contains("‘")) {
                ToastUtil.getInstance().showShortToast(getContext(), "VIN码不输入特殊字符");
                checkNoErr = false;
                return checkNoErr;
            }

            if (StringUtils.isEmpty(vin)) {
                ToastUtil.getInstance().showShortToast(getContext(), "请输入VIN码");
                checkNoErr = false;
                return checkNoErr;
            }

            if (vin.length() < 17) {
                ToastUtil.getInstance().showShortToast(getContext(), "请输入17位长度VIN码");
                checkNoErr = false;
                return checkNoErr;
            }
        }
        // The brand, photo and engine checks form one chain, so only the first of them that fails
        // is reported.
        if (StringUtils.isEmpty(recordModel.getBrandId())) {
            ToastUtil.getInstance().showShortToast(getContext(), "请选择品牌");
            checkNoErr = false;
        } else if (recordModel.isPhoto() && StringUtils.isEmpty(recordModel.getCompressPhotoPath())) {
            ToastUtil.getInstance().showShortToast(getContext(), "请更换照片再提交");
            checkNoErr = false;
        } else if (StringUtils.equals(recordModel.getIsNeedEngine(), "1") && StringUtils.isEmpty(getEngine())) {
            ToastUtil.getInstance().showShortToast(getContext(), "请输入发动机号");
            checkNoErr = false;
        }

        return checkNoErr;
    }


    private String getVin() {
        // The VIN is trimmed and upper-cased, so the validation and the stored value ignore
        // surrounding spaces and letter case.
        return edtInquiryQuickVin != null ? edtInquiryQuickVin.getText().toString().trim().toUpperCase() : null;
    }

    private String getEngine() {
        // Returned untrimmed, so checkInquiryParam's isEmpty accepts a field of spaces, while the
        // isNotBlank checks before storing skip it.
        return editInquiryEngineNo != null ? editInquiryEngineNo.getText().toString() : null;
    }

    /**
     * 隐藏键盘 点键盘以外的设备
     */
    private boolean hideKeyboard() {
        // Acts only when the input method is serving the VIN field. Focus moves to the fragment's
        // root view, the keyboard is hidden through the focused window, and the result tells
        // whether anything was hidden.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive(edtInquiryQuickVin)) {
            getView().requestFocus();

            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }

    @Subscribe
    public void receiveMessageEvent(MessageEvent event) {
        // Message type 503 closes and drops the custom VIN keyboard; other types are ignored.
        switch (event.getMessageType()) {
            case 503:
                if (keyboardUtil != null && keyboardUtil.isShow) {
                    keyboardUtil.hideKeyboard();
                    keyboardUtil = null;
                }
                break;
        }
    }

    /**
     * Handles a gallery result only while isSelectPhoto is set and the broadcast carries type "1"
     * and an event with id 16. The first photo is shown and a compressed copy is stored in the
     * model.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //使用广播的方法更新
            if (isSelectPhoto) {
                if ("1".equals(intent.getExtras().getString("type"))) {
                    EventEntry event = (EventEntry) intent.getExtras().getSerializable("photo");
                    if (event.id == 16) {
                        if (popSelectPhoto.isShowing()) {
                            popSelectPhoto.dismiss();
                        }
                        Logger.d("调用图库" + event.photos.get(0).getPath());
                        edtInquiryQuickVin.setText("");
                        rllQuickVin.setVisibility(View.GONE);

                        // The view shows the original file, while the model keeps the path of the
                        // compressed copy written just below.
                        Glide.with(getContext()).load(new File(event.photos.get(0).getPath())).into(imgQuickPhoto);
                        photoFilePath = event.photos.get(0).getPath();
                        Bitmap bitmap = BitmapUtil.compressImageFromFile(event.photos.get(0).getPath());
                        final String photoFile = BitmapUtil.saveCompressionBitmap(getContext(), bitmap);

                        rllQuickPhoto.setVisibility(View.VISIBLE);
                        recordModel.setPhoto(true);
                        recordModel.setCompressPhotoPath(photoFile);
                    }
                }
                // Any broadcast received while armed disarms the receiver, even one that did not
                // match, so a mismatched broadcast ends the wait for the gallery result.
                isSelectPhoto = false;
            }
        }
    };

    /**
     * Only the response code is kept; a failed request or unreadable reply leaves
     * drivingPermitCode blank, so the next inquiry click sends the check again.
     */
    private void reqNeedDrivingPermit() {
        VolleyUtil.post("https://api.inquiry.example/api/verify_vin").setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    drivingPermitCode = jsonObject.getString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {

            }
        }).build().start();
    }

    private void showBrandHintMessage(String brandHint) {
        // Each call builds a new dialog and replaces the field, so the confirm button always
        // dismisses the dialog it belongs to.
        promptDialog = new PromptDialog(getContext());
        promptDialog.setDialogView("温馨提示", brandHint, "确定");
        promptDialog.setConfirmListener(new PromptDialog.OnPromptconfirmClickListener() {
            @Override
            public void doconfirm() {
                promptDialog.dismiss();
            }
        });
        promptDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so a cancelled camera or picker also reaches these
        // cases; request 4 from the purchase screen falls through unhandled.
        switch (requestCode) {
            case 6: //拍照
                if (popSelectPhoto.isShowing()) {
                    popSelectPhoto.dismiss();
                }

                // When no bitmap can be decoded from photoFilePath, the model and the screen are
                // left as they were.
                Bitmap bitmap = BitmapUtil.compressImageFromFile(photoFilePath);
                if (bitmap != null) {
                    final String photoFile = BitmapUtil.saveCompressionBitmap(getContext(), bitmap);
                    recordModel.setPhoto(true);
                    recordModel.setCompressPhotoPath(photoFile);

                    // The stored compressed copy is decoded again and framed at 340 by 200 dp,
                    // converted to pixels, with 8 as the last argument.
                    Bitmap btp = BitmapUtil.compressImageFromFile(recordModel.getCompressPhotoPath());
                    //给切割后的bitmap加个圆角框
                    btp = BitmapUtil.createFramedPhoto(UIUtil.dip2px(getContext(), 340), UIUtil.dip2px(getContext(), 200), btp, 8);
                    imgQuickPhoto.setImageBitmap(btp);
                    edtInquiryQuickVin.setText("");
                    rllQuickVin.setVisibility(View.GONE);
                    rllQuickPhoto.setVisibility(View.VISIBLE);
                }
                break;
            case 7: //选择品牌
                // data is null when the picker returns without a choice; the brand then stays
                // unchanged.
                if (data != null) {
                    recordModel.setBrandId(data.getStringExtra("id"));
                    recordModel.setBrandName(data.getStringExtra("name"));
                    recordModel.setPrice(data.getStringExtra("price"));
                    brandStatus = data.getStringExtra("status");
                    brandHint = data.getStringExtra("hint");
                    recordModel.setIsNeedEngine(data.getStringExtra("is_engine"));

                    if ("1".equals(recordModel.getIsNeedEngine())) {
                        // Whenever the chosen brand needs an engine number, the field is cleared
                        // so a number typed for another brand is not reused.
                        editInquiryEngineNo.setText("");
                        rtlInquiryEngine.setVisibility(View.VISIBLE);
                        editInquiryEngineNo.setVisibility(View.VISIBLE);
                    } else {
                        rtlInquiryEngine.setVisibility(View.GONE);
                        editInquiryEngineNo.setVisibility(View.GONE);
                    }

                    txtInquiryBrand.setVisibility(View.VISIBLE);
                    if (StringUtils.equals(CommonConstant.getUserParent(getContext()), "0") || !StringUtils.equals(CommonConstant.getUserParentType(getContext()), "2")) { // 0 主账号
                        txtInquiryBrand.setText(recordModel.getBrandName() + "(" + recordModel.getPrice() + "元)");
                    } else { // 1 子账号
                        txtInquiryBrand.setText(recordModel.getBrandName());
                    }
                    if (StringUtils.isNotBlank(brandHint)) {
                        showBrandHintMessage(brandHint);
                    }
                }
                break;
        }
    }

}
