/*
 * Runs a vehicle query screen where the user either types a VIN on a custom keypad or supplies a
 * vehicle licence photo whose VIN is recognised remotely; the brand is then looked up and the
 * filled InquiryRecordModel is sent to BuyRecordActivity. The screen's state lives in recordModel,
 * the brand fields and isCanEditVin, and every layout change goes through setViewByState, whose
 * last value is saved into the model when the view is destroyed. Input arrives along several paths
 * that touch the same fields: the VIN text watcher calls reqBrandByVin, and the photo picker's
 * broadcast starts a two-stage recognition whose result is written into a field with that same
 * watcher. Results of activities started through the parent fragment are handled in
 * onParentActivityResult. Views are bound once on first inflation and reused, so every callback
 * expects them to exist.
 */
package com.raltalia.antaueen.ui.inquiry;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.support.v4.app.Fragment;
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
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.Presenter.InquiryPresenter;
import com.raltalia.antaueen.Presenter.impl.InquiryPresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.PhotosActivity;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.common.dialog.ArticleDialog;
import com.raltalia.antaueen.ui.common.dialog.MProgressDialog;
import com.raltalia.antaueen.ui.common.dialog.PromptDialog;
import com.raltalia.antaueen.ui.common.dialog.SelectPromptDialog;
import com.raltalia.antaueen.ui.inquiry.entity.InquiryRecordModel;
import com.raltalia.antaueen.ui.record.BrandActivity;
import com.raltalia.antaueen.ui.text.EventEntry;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.util.AllCapTransformationMethod;
import com.raltalia.antaueen.util.EditUtils;
import com.raltalia.antaueen.util.KeyboardUtil;
import com.raltalia.antaueen.util.Utility;
import com.raltalia.antaueen.util.VinUtil;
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
 * des   : 快速查询界面
 */
public class QuickInquiryFragment extends Fragment implements ViewInter, View.OnClickListener {
    /**
     * Filled by ButterKnife.bind(this, mView) in onCreateView; each field is null before that, so
     * no method that touches a view may run before the first inflation.
     */
    @BindView(R.id.img_inquiry_banner)
    ImageView imgInquiryBanner;
    /**
     * Typed VIN field; getVin reads it first and falls back to editInquiryResult only when it is
     * empty after trimming.
     */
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
    /**
     * Holds the VIN produced by photo recognition; it shares the keypad, key filter and text
     * watcher of the typed field, so setting 17 characters here also starts a brand lookup.
     */
    @BindView(R.id.edit_inquiry_result)
    EditText editInquiryResult;
    /**
     * Bound from the id rl_pro_result; setViewByState makes it visible only in states 5 and 6,
     * where it shows the recognised VIN.
     */
    @BindView(R.id.rl_pro_result)
    RelativeLayout rlQuickResult;
    @BindView(R.id.txt_inquiry_prompt)
    TextView txtInquiryPrompt;
    @BindView(R.id.edit_inquiry_engine_no)
    EditText editInquiryEngineNo;
    @BindView(R.id.rtl_inquiry_engine)
    RelativeLayout rtlInquiryEngine;
    @BindView(R.id.txt_inquiry_sample_record)
    TextView txtInquirySampleRecord;
    @BindView(R.id.btn_inquiry)
    Button btnInquiry;
    @BindView(R.id.rll_quick_vin)
    RelativeLayout rllQuickVin;
    /**
     * Broadcast action the receiver is registered for in onCreateView; only intents sent with this
     * action reach broadcastReceiver.
     */
    public static String tag = "com.raltalia.chosephoto";
    PromptDialog promptDialog;
    ArticleDialog articleDialog;
    private MProgressDialog progressDialog;
    /**
     * Inflated once and reused: when the fragment's view is recreated, onCreateView returns this
     * same view, skips binding and initView, and keeps the text already in the fields.
     */
    View mView;
    InquiryPresenter mInquiryPresenter;

    /**
     * Brand details filled by reqBrandByVin or the brand picker; btnInquiryOnClick stops at a hint
     * dialog when brandStatus is "0" and brandHint is not blank. The ticket values are set only by
     * reqBrandByVin.
     */
    String brandStandard, brandStatus, brandHint, ticketID, ruleDesc,
            ruleMoney;
    /**
     * Query state shared by every path; it is replaced wholesale when the typed VIN becomes empty
     * in text mode and on event 611, so any reference kept to an older model goes stale.
     */
    InquiryRecordModel recordModel;
    /**
     * Whether the VIN may be typed; set from the reqCanEdit response or restored from the model,
     * and every reset path uses it to choose state 0 over -1.
     */
    private boolean isCanEditVin = false;

    /**
     * Set by setInquiryVinCopy; reqCanEdit puts it into the typed field only when the server
     * allows typing.
     */
    private String copyVin;

    /**
     * Camera output path from the camera option, or the picked photo's path from the receiver;
     * request 6 in onParentActivityResult decodes whatever is here.
     */
    String photoFilePath;
    PopupWindow popSelectPhoto;
    TextView pop_btn_vin;
    View popVinLine;
    InputMethodManager imm;
    /**
     * Created lazily on a touch and set back to null whenever it is hidden, because each instance
     * is tied to the EditText it was built with; the next touch then builds one for the field
     * actually touched.
     */
    KeyboardUtil keyboardUtil;
    // 车架号输入框的键盘事件（initView 最后装的是 edtInquiryQuickVin 的），case 0 恢复输入时重新装上
    View.OnTouchListener vinKeypadListener;

    /**
     * Read from the host activity's intent extra "activitycode", 0 when absent.
     */
    int activityCode;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens on every onCreateView and is undone in onDestroyView, so the
        // EventBus subscription and the receiver follow the view's lifetime.
        EventBus.getDefault().register(this);
        // NOT_EXPORTED: only this app's photo picker may hand a photo to this screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(broadcastReceiver, new IntentFilter(tag), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(broadcastReceiver, new IntentFilter(tag));
        }
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_quick_inquiry, null);
            ButterKnife.bind(this, mView);
            initView();
        /*
         * 根据不同状态设置界面数据
         */
            if (recordModel == null) {
                // A fresh fragment starts in text mode with no photo; setRestoreViewData avoids
                // this branch by supplying a model before inflation.
                recordModel = new InquiryRecordModel(InquiryRecordModel.TEXT_TYPE);
                recordModel.setPhoto(false);
                //判断是否是需要录入车架号(如果是就设置按车架号查询，否则按照拍照查询)
                reqCanEdit();

                // This reads isCanEditVin without waiting for reqCanEdit's response; that callback
                // sets the state again with the server's answer.
                if (isCanEditVin) {
                    setViewByState(0);
                } else {
                    setViewByState(-1);
                }
            } else {
                /*
                 *恢复界面数据
                 */
                onRestoreViewData();
            }
        }
        // A new presenter is created each time the view is requested, even when mView is reused.
        mInquiryPresenter = new InquiryPresenterImpl();
        // setFlags replaces the whole flag set with underline only, which is why anti-aliasing is
        // switched back on next.
        txtInquirySampleRecord.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtInquirySampleRecord.getPaint().setAntiAlias(true);
        // This fragment is already subscribed, so it receives its own event; receiveMessageEvent
        // has no case for 612 and ignores it.
        EventBus.getDefault().post(new MessageEvent(612));
        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // imm is set in initView, so this relies on the view having been built at least once.
        imm.hideSoftInputFromWindow(edtInquiryQuickVin.getWindowToken(), 0); //强制隐藏键盘
        // The custom keypad is hidden and dropped so a later touch builds a new one.
        if (keyboardUtil != null && keyboardUtil.isShow) {
            keyboardUtil.hideKeyboard();
            keyboardUtil = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        getContext().unregisterReceiver(broadcastReceiver); //解绑定广播接收
        // saveViewData runs after unregistering, so the 604 event it posts is not delivered back
        // to this fragment.
        saveViewData();
    }

    /**
     * Copies the typed values and currentState into recordModel so onRestoreViewData can rebuild
     * the screen from it.
     */
    private void saveViewData() {
        recordModel.setVin(getVin());
        recordModel.setCanInput(isCanEditVin);
        recordModel.setViewState(currentState);
        //如果发动机有值并且需要填写就设置
        if (StringUtils.equals(recordModel.getIsNeedEngine(), "1") && StringUtils.isNotBlank(getEngine())) {
            recordModel.setEngineNum(getEngine());
        }
        EventBus.getDefault().post(new MessageEvent(604, recordModel));
    }

    //恢复车品牌
    public void onRestoreViewData() {
        // States 4 to 7 are the photo states, so the photo is shown and the VIN goes to the result
        // field rather than the typed one.
        if (recordModel.getViewState() >= 4) {
            Bitmap photo = BitmapUtil.compressImageFromFile(recordModel.getCompressPhotoPath());
            // A photo that cannot be decoded leaves the typed-VIN panel in place; setViewByState
            // below still applies the saved state.
            if (photo != null) {
                photo = BitmapUtil.adjustBitmapRotation(photo);
                imgQuickPhoto.setImageBitmap(photo);
                edtInquiryQuickVin.setText("");
                rllQuickVin.setVisibility(View.GONE);
                rllQuickPhoto.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isNotEmpty(recordModel.getVin())) {
                editInquiryResult.setText(recordModel.getVin());
            }
        } else {
            if (StringUtils.isNotBlank(recordModel.getVin())) {
                edtInquiryQuickVin.setText(recordModel.getVin());
            }
        }
        if ("1".equals(recordModel.getIsNeedEngine())) {
            // Cleared first so a stale number is not left on screen when the model holds none.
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
            // The price is left out only when the user's parent value is not "0" and the parent
            // type is "2"; otherwise name X with price 30 shows as X(30元). reqBrandByVin and
            // onParentActivityResult use the same rule.
            if (!StringUtils.equals(CommonConstant.getUserParent(getContext()), "0") && StringUtils.equals(CommonConstant.getUserParentType(getContext()), "2")) {
                txtInquiryBrand.setText(recordModel.getBrandName());
            } else {
                txtInquiryBrand.setText(recordModel.getBrandName() + "(" + recordModel.getPrice() + "元)");
            }
        }
        // Restored before setViewByState so later resets pick state 0 or -1 according to the saved
        // permission.
        isCanEditVin = recordModel.isCanInput();
        setViewByState(recordModel.getViewState());
    }

    public void setRestoreViewData(InquiryRecordModel mInquiryRecordModel) {
        // Only takes effect if called before the first inflation, because onCreateView checks
        // recordModel only while mView is null.
        this.recordModel = mInquiryRecordModel;
    }

    private void initView() {
        /*
         * 发动机号只能输入大写字母
         */
        EditUtils.allCapitalLetters(editInquiryEngineNo);
        imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        activityCode = getActivity().getIntent().getIntExtra("activitycode", 0);
        EditUtils.allCapitalLetters(editInquiryEngineNo);
        // Both VIN fields get the same keypad, key filter and watcher, so text set in code in
        // either field also triggers brand lookups at length 3 and 17.
        setEdtInquiryQuickVin(editInquiryResult);
        setEdtInquiryQuickVin(edtInquiryQuickVin);
        // The banner request runs once per inflation; a failed request is ignored and the banner
        // image is left as it was.
        reqInquiryBanner();

        initPopSelectPhoto();
    }

    //请求banner
    private void reqInquiryBanner() {
        VolleyUtil.post(Config.Image_banner).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // If any of the four keys is missing, getString throws and the catch skips
                    // both the image and the click setup.
                    JSONObject jsonObject = new JSONObject(response);
                    final String chaxunTitle = jsonObject.getString("chaxun_title");
                    String chaxunImageURL = jsonObject.getString("chaxun_url");
                    final String chaxunLinkURL = jsonObject.getString("chaxun_picUrl");
                    final String chaxunType = jsonObject.getString("chaxun_type");  //点击之后的类型

                    if (StringUtils.isNotEmpty(chaxunImageURL)) {
                        if (getContext() != null)
                            Glide.with(getContext()).load(chaxunImageURL).into(imgInquiryBanner);
                    }
                    // A non-empty type other than "3" makes the banner clickable; the type, link
                    // and title are handed to Utility.setType together with the userinfo
                    // preferences.
                    if (StringUtils.isNotEmpty(chaxunType) && !StringUtils.equals(chaxunType, "3")) {
                        imgInquiryBanner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Utility.setType(chaxunType, getContext(), chaxunLinkURL, chaxunTitle, getContext().getSharedPreferences("userinfo", 0));
                            }
                        });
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

    private void initPopSelectPhoto() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_inquiry_selectphoto, null);
        TextView pop_btn_camera = (TextView) view.findViewById(R.id.pop_btn_camera);
        // The camera option is hidden, so the popup offers the VIN, album and cancel options; its
        // listener is still attached below.
        pop_btn_camera.setVisibility(View.GONE);
        TextView pop_btn_photo = (TextView) view.findViewById(R.id.pop_btn_photo);
        TextView pop_btn_no = (TextView) view.findViewById(R.id.pop_btn_no);
        pop_btn_vin = (TextView) view.findViewById(R.id.pop_btn_vin);
        popVinLine = view.findViewById(R.id.view_vin_line);
        popSelectPhoto = new PopupWindow(getActivity());
        popSelectPhoto = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches can dismiss the popup, which
        // setOutsideTouchable relies on.
        popSelectPhoto.setBackgroundDrawable(new BitmapDrawable());
        // Dismissal restores full window opacity, undoing the 0.60 dim applied in
        // quickPhotoOnClick.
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
        // All popup buttons route to this fragment's onClick, which dispatches on the view id.
        pop_btn_vin.setOnClickListener(this);
        pop_btn_camera.setOnClickListener(this);
        pop_btn_photo.setOnClickListener(this);
        pop_btn_no.setOnClickListener(this);
    }

    public void setInquiryVinCopy(String vin, String code) {
        copyVin = vin;
        // The VIN is stored in every case; the keypad opens only when the application's code is 3
        // and the given code is "0" or empty.
        if (ExampleApplication.getInstance().code == 3 && (code.equals("0") || code.equals(""))) {
            //绑定键盘事件
            if (keyboardUtil == null) {
                keyboardUtil = new KeyboardUtil(getActivity(), getContext(), edtInquiryQuickVin, R.id.keyboard_inqury);
            }
            keyboardUtil.showKeyboard();
        }
    }

    private void setEdtInquiryQuickVin(final EditText editText) {
        editText.setOnTouchListener(vinKeypadListener = new View.OnTouchListener() {  //绑定键盘事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Up to API 10 the field's input type is set to none. Later versions hide the soft
                // keyboard through the window mode and call setShowSoftInputOnFocus(false) by
                // reflection, printing and ignoring any failure.
                if (android.os.Build.VERSION.SDK_INT <= 10) {
                    editText.setInputType(InputType.TYPE_NULL);
                } else {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    try {
                        Class<EditText> cls = EditText.class;
                        Method setSoftInputShownOnFocus;
                        setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                        setSoftInputShownOnFocus.setAccessible(true);
                        setSoftInputShownOnFocus.invoke(editText, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The system keyboard is hidden before the custom keypad is shown, and returning
                // false lets the EditText still handle the touch for focus and cursor placement.
                hideKeyboard();
                // An existing keypad is reused even if it was built for the other VIN field; it is
                // rebuilt only after something sets keyboardUtil to null.
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(getActivity(), getContext(), editText, R.id.keyboard_inqury);
                }
                keyboardUtil.showKeyboard();
                return false;
            }
        });
        //英文全部大写
        editText.setTransformationMethod(new AllCapTransformationMethod());

        //车架号只能输入字母(不含I、O、Q)和数字
        editText.setKeyListener(new DialerKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                // Accepted keys are digits and letters in both cases except i, o and q; getVin and
                // reqBrandByVin upper-case the text themselves because lower-case letters get
                // through.
                return "wertyuplkjhgfdsazxcvbnmWERTYUPLKJHGFDSAZXCVBNM1234567890".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A lookup starts at 3 and at 17 characters: typing a full VIN sends the first
                // three characters and later the whole VIN, and deleting back from 4 to 3
                // characters sends another prefix lookup.
                if (editable.length() == 3 || editable.length() == 17) {
                    reqBrandByVin(editable.toString());
                }
                if (editable.length() > 0) {
                    txtInquiryIndicator.setVisibility(View.VISIBLE);
                    // The counter shows the current length out of 17; for example, 5 characters
                    // give 5/17.
                    txtInquiryIndicator.setText(editable.length() + "/17");
                } else if (editable.length() == 0) {
                    txtInquiryIndicator.setVisibility(View.GONE);
                }
                /*
                 * 输入框没有内容后将车品牌信息设置为空
                 */
                if (editable.length() == 0 && !recordModel.isPhoto()) {
                    recordModel = new InquiryRecordModel(InquiryRecordModel.TEXT_TYPE);
                    brandStandard = "";
                    brandStatus = "";
                    brandHint = "";
                    txtInquiryBrand.setText("");
                }
            }
        });

    }

    private void clearInquiryPrefessionalVin(EditText editText) {
        // Replaces the keypad listener with one that does nothing, so touching the field no longer
        // opens the custom keypad until state 0 reinstalls the saved listener on the typed field.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    /**
     * 相机按钮点击事件，打开相册选择行驶证照片
     */

    @OnClick(R.id.img_inquiry_camera)
    public void inquiryCameraOnClick(View view) {
        //点击之前先隐藏键盘
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
            keyboardUtil = null;
        }
        Intent intent = new Intent(getContext(), PhotosActivity.class);
        intent.putExtra("max_num", 1);
        intent.putExtra("from_page_type", 1);
        startActivity(intent);
        imm.hideSoftInputFromWindow(edtInquiryQuickVin.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 行驶证拍照按钮点击事件
     */

    @OnClick(R.id.img_quick_photo)
    public void quickPhotoOnClick(View view) {
        //点击之前先隐藏键盘
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
            keyboardUtil = null;
        }
        //可以输入车架号时弹出选择框
        if (isCanEditVin) {
            pop_btn_vin.setVisibility(View.VISIBLE);
            popVinLine.setVisibility(View.VISIBLE);
            // The popup sits at the bottom of the quick_view container, shifted by the negated
            // value of UIUtil.getVirtuakeyHight, and the window stays dimmed until it is
            // dismissed.
            popSelectPhoto.showAtLocation((View) mView.findViewById(R.id.quick_view), Gravity.BOTTOM, 0, -UIUtil.getVirtuakeyHight(getActivity()));
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 0.60f;
            getActivity().getWindow().setAttributes(lp);
        } else {

            Intent intent = new Intent(getContext(), PhotosActivity.class);
            intent.putExtra("max_num", 1);
            intent.putExtra("from_page_type", 1);
            startActivity(intent);
        }
    }

    @OnClick(R.id.txt_inquiry_search_brand)
    public void brandOnClick(View view) {
        //点击之前先隐藏键盘
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
            keyboardUtil = null;
        }
        // The parent must be an InquiryFragment or the cast fails; the result goes to the parent
        // with request code 7, which onParentActivityResult handles.
        if (((InquiryFragment)getParentFragment()).isCanSelectBrand) {
            Intent intent = new Intent(getContext(), BrandActivity.class);
            getParentFragment().startActivityForResult(intent, 7);
        }
    }

    /**
     * 样例报告
     */
    @OnClick(R.id.txt_inquiry_sample_record)
    public void sampleRecordOnClick(View view) {
        //点击之前先隐藏键盘
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
            keyboardUtil = null;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), WebActivity.class);
        intent.putExtra("url", "https://api.carquery.example/webview/oldTuwens/?token=YOUR_TOKEN ");
        intent.putExtra("type", 7);
        intent.putExtra("web_title", "样例报告");
        startActivity(intent);
    }

    /**
     * 立即查询按钮点击事件
     */
    @OnClick(R.id.btn_inquiry)
    public void btnInquiryOnClick(View view) {
        //点击之前先隐藏键盘
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
            keyboardUtil = null;
        }
        // Validation is left to the presenter; the VIN is written into the model only when the
        // check passes, so a failed check leaves the model unchanged.
        if (mInquiryPresenter.checkInquiryParam(recordModel, getContext(), getVin(), getEngine())) {
            /*
             * 保存传送数据
             */
            recordModel.setVin(getVin());
            if (StringUtils.equals(recordModel.getIsNeedEngine(), "1") && StringUtils.isNotBlank(getEngine())) {
                recordModel.setEngineNum(getEngine());
            }
            //弹出品牌信息提示
            if (StringUtils.isNotBlank(brandStatus) && StringUtils.equals(brandStatus, "0") && StringUtils.isNotBlank(brandHint)) {
                showBrandHintMessage(brandHint);
            } else if (StringUtils.isNotEmpty(((InquiryFragment) getParentFragment()).inquiryAgreement)) {
                //弹出协议框
                showArticleDialog();
            } else {
                // States 7 and 3 both make the button solid red; 7 also shows the prompt text.
                if (recordModel.isPhoto()) {
                    setViewByState(7);
                } else {
                    setViewByState(3);
                }
                MobclickAgent.onEvent(getContext(), "WEIBAO_TEXT_TYPE");
                Intent intent = new Intent(getContext(), BuyRecordActivity.class);
                intent.putExtra("inquiry_model", recordModel);
                // Started from the parent with request code 4, so the result is delivered to the
                // parent fragment rather than here.
                getParentFragment().startActivityForResult(intent, 4);
            }
        }
    }

    @Override
    public void onClick(View v) {
        //点击之前先隐藏键盘
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
            keyboardUtil = null;
        }
        switch (v.getId()) {
            case R.id.pop_btn_vin: //输入车架号
                // Switching to typed entry discards the photo, brand name and recognised VIN
                // before the state is reset.
                popSelectPhoto.dismiss();
                photoFilePath = null;
                recordModel.setBrandName(null);
                recordModel.setPhoto(false);
                txtInquiryBrand.setText("");
                editInquiryEngineNo.setVisibility(View.GONE);
                rllQuickPhoto.setVisibility(View.GONE);
                rllQuickVin.setVisibility(View.VISIBLE);
                rllInquiryBrand.setVisibility(View.VISIBLE);
                recordModel.setCompressPhotoPath(null);
                recordModel.setVin(null);
                editInquiryResult.setText(null);
                if (isCanEditVin) {
                    setViewByState(0);
                } else {
                    setViewByState(-1);
                }
                break;
            case R.id.pop_btn_camera: //相机拍照
                // The camera needs mounted external storage. The shot goes to a timestamp-named
                // .jpg in the public DCIM folder, and the path is kept in photoFilePath for
                // request code 6.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    try {
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        String fileName = DateFormat.format("yyyyMMddhhmmss",
                                Calendar.getInstance(Locale.CHINA))
                                + ".jpg";
                        File path =
                                Environment
                                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        photoFilePath = path.getAbsolutePath() + "/" + fileName;
                        File file = new File(photoFilePath);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                        getParentFragment().startActivityForResult(intent, 6);

                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), "没有找到文件", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "没有SD卡", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.pop_btn_photo: //相册选择
                // Same picker launch as the camera button; the popup is left open, and
                // broadcastReceiver dismisses it when a photo arrives.
                Intent intent = new Intent(getContext(), PhotosActivity.class);
                intent.putExtra("max_num", 1);
                intent.putExtra("from_page_type", 1);
                startActivity(intent);
                break;
            case R.id.pop_btn_no: //取消
                popSelectPhoto.dismiss();
                break;

        }
    }


    /**
     * 获取车架号
     */
    private String getVin() {
        // The typed field wins. For example, an empty typed field with " abc " in the result field
        // gives "ABC", and two empty fields give null.
        String inputVinCode = null;
        if (edtInquiryQuickVin != null) {
            inputVinCode = edtInquiryQuickVin.getText().toString().trim().toUpperCase();
        }
        //如果可输入文本为空就获取查询结果
        if (!StringUtils.isNotEmpty(inputVinCode)) {
            if (editInquiryResult != null) {
                inputVinCode = editInquiryResult.getText().toString().trim().toUpperCase();
            }
            inputVinCode = StringUtils.isNotEmpty(inputVinCode) ? inputVinCode : null;
        }
        return inputVinCode;
    }

    /**
     * 获取发动机号
     */
    private String getEngine() {
        // Not trimmed; an empty field yields an empty string, and the result is null only when the
        // field is not bound.
        String engineNum = null;
        if (editInquiryEngineNo != null) {
            engineNum = editInquiryEngineNo.getText().toString().toUpperCase();
        }
        return engineNum;
    }

    /**
     * 强制隐藏键盘
     */
    private boolean hideKeyboard() {
        // Acts only when the input method is active for the typed VIN field: focus moves to the
        // fragment's root view and the keyboard is hidden using the focused view's window token.
        // Returns whether it tried.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean hideResult = false;
        if (imm.isActive(edtInquiryQuickVin)) {
            View v = getView();
            v.requestFocus();
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            hideResult = true;
        }
        return hideResult;
    }

    /**
     * 重置查询界面
     */
    private void resetRecordInquiryData() {
        // Clears both VIN fields, the engine number and the brand label; clearing the typed field
        // runs its watcher, which already replaces a text-mode model.
        edtInquiryQuickVin.setText(null);
        editInquiryResult.setText(null);
        editInquiryEngineNo.setText("");
        rtlInquiryEngine.setVisibility(View.GONE);
        txtInquiryBrand.setText(null);
        if (recordModel.isPhoto()) {
            rllQuickPhoto.setVisibility(View.GONE);
            rllQuickVin.setVisibility(View.VISIBLE);
        }
        if (isCanEditVin) {
            setViewByState(0);
        } else {
            setViewByState(-1);
        }
    }


    /**
     * EventBus's default thread mode delivers on the posting thread, so the view changes here need
     * events posted from the main thread.
     */
    @Subscribe
    public void receiveMessageEvent(MessageEvent event) {
        switch (event.getMessageType()) {
            case 503:
                /*
                 * 隐藏键盘
                 */
                if (keyboardUtil != null && keyboardUtil.isShow) {
                    keyboardUtil.hideKeyboard();
                    keyboardUtil = null;
                }

                break;
            case 611: //重置查询数据
                // resetRecordInquiryData reads recordModel.isPhoto() to choose the panels, so it
                // must run before the model is replaced; the replacement then also clears
                // photo-mode models.
                resetRecordInquiryData();
                recordModel = new InquiryRecordModel(InquiryRecordModel.TEXT_TYPE);
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only picks with page type 1 and type "1" are handled, and of those only entries with
            // id 16 start recognition.
            if (intent.getExtras().getInt("page_type") == 1 && "1".equals(intent.getExtras().getString("type"))) {
                final EventEntry eventEntry = (EventEntry) intent.getExtras()
                        .getSerializable("photo");
                if (eventEntry.id == 16) {
                    if (popSelectPhoto.isShowing()) {
                        popSelectPhoto.dismiss();
                    }
                    edtInquiryQuickVin.setText("");
                    rllQuickVin.setVisibility(View.GONE);
                    // The photo is decoded twice: once rotated for display, and once to save a
                    // compressed copy whose path goes into the model.
                    Bitmap bitmap = BitmapUtil.compressImageFromFile(eventEntry.photos.get(0).getPath());
                    bitmap = BitmapUtil.adjustBitmapRotation(bitmap);
                    imgQuickPhoto.setImageBitmap(bitmap);
                    photoFilePath = eventEntry.photos.get(0).getPath();
                    String compressPhotoPath = null;
                    Bitmap result = BitmapUtil.compressImageFromFile(eventEntry.photos.get(0).getPath());
                    if (null != result) {
                        compressPhotoPath = BitmapUtil.saveCompressionBitmap(getContext(), result);
                    }


                    // One progress dialog is reused; whichever recognition callback finishes the
                    // flow dismisses it.
                    if (progressDialog == null) {
                        progressDialog = new MProgressDialog(getContext());
                    }
                    progressDialog.show();

                    /*先用vl的vincard接口识别车架号*/
                    mInquiryPresenter.disVLVinCode(eventEntry.photos.get(0).getPath(), ((InquiryFragment)getParentFragment()).vlCardAPI, new InquiryPresenterImpl.OnDisVinCodeListener() {
                        @Override
                        public void disSuccess(final String result) {
                            // The screen was left while the photo was read.
                            if (getActivity() == null) {
                                return;
                            }
                            Logger.d(result);
                            final String vinAndCarID[] = result.split(",");
                            /*判断是否是车架号， 不是的话就用vincode认票*/
                            if (!VinUtil.checkVIN(vinAndCarID[0])) {
                                disVinCode(eventEntry.photos.get(0).getPath());
                            } else {
                                recordModel.setLicensePlate(vinAndCarID[1]);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        /*显示车架号*/
                                        setViewByState(5);
                                        // Setting a 17-character VIN here runs the shared text
                                        // watcher, which calls reqBrandByVin; with the photo flag
                                        // set, a successful lookup moves to state 5.
                                        editInquiryResult.setText(vinAndCarID[0]);
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                        }

                        @Override
                        public void disFailed() {
                            // If the screen is left while recognition runs, the result is dropped.
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disVinCode(eventEntry.photos.get(0).getPath());
                                }
                            });

                        }
                    });
                    // Runs right after the recognition call is issued. A saved compressed copy
                    // puts the screen in state 4 and photo mode; otherwise it goes to text mode
                    // and state 1. The recognition callbacks move the state on to 5 or 6.
                    if (StringUtils.isNotBlank(compressPhotoPath)) {
                        setViewByState(4);
                        recordModel.setPhoto(true);
                        recordModel.setCompressPhotoPath(compressPhotoPath);
                    } else {
                        recordModel.setPhoto(false);
                        //无法识别车品牌
                        setViewByState(1);
                    }


                }


            }


        }

    };


    /**
     * 识别行驶证车架号
     *
     * @param path 行驶证路径
     */
    private void disVinCode(String path) {
        // The second recognizer uses the parent's vinApi; its result goes straight into the result
        // field without the VinUtil check.
        mInquiryPresenter.disVinCode(path, ((InquiryFragment)getParentFragment()).vinApi, new InquiryPresenterImpl.OnDisVinCodeListener() {
            @Override
            public void disSuccess(final String result) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setViewByState(5);
                        editInquiryResult.setText(result);
                        progressDialog.dismiss();
                    }
                });

            }

            @Override
            public void disFailed() {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), R.string.search_dis_error, Toast.LENGTH_SHORT).show();
                        //弹框提示
                        if (!isCanEditVin) { //不需要输车架号才弹框
                            showPromptDialog();

                        }
                        progressDialog.dismiss();
                        setViewByState(6);
                    }
                });
            }
        });
    }

    /**
     * 弹框提示（品牌单独控制）
     */
    private void showBrandHintMessage(String brandHint) {
        // Each call replaces the promptDialog field with a new dialog whose only button dismisses
        // it; nothing else follows from confirming.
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

    private void reqCanEdit() {
        VolleyUtil.post("http://api.carquery.example/Api/get_upload_status").setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // A code of 200 means typing is not allowed: the server message is shown, the
                    // typed field is cleared and state -1 is applied. Any other code allows typing
                    // and fills the field with copyVin. A missing key throws and changes nothing,
                    // and a failed request is ignored, so isCanEditVin keeps its current value.
                    if (code == 200) {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        isCanEditVin = false;
                        // Clearing the text runs the watcher, which resets a text-mode model.
                        edtInquiryQuickVin.setText(null);

                        setViewByState(-1);
                    } else {
                        isCanEditVin = true;
                        if (StringUtils.isNotEmpty(copyVin)) {
                            edtInquiryQuickVin.setText(copyVin);
                        }
                        setViewByState(0);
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
     * Brand lookup for a full VIN or a 3-character prefix; the VIN is sent upper-cased together
     * with is_text "1" and the user id.
     */
    private void reqBrandByVin(String vin) {
        VolleyUtil.post("https://api.carquery.example/index.php?s=appjson/queryByVin_v2")
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("200")) {
                                JSONObject json_brand = jsonObject.getJSONObject("brand");
                                // Fields are read one by one, so a missing key throws partway.
                                // With "model_name" absent, for example, the id, name, price,
                                // status and hint are already stored while the engine row and the
                                // state stay as they were.
                                recordModel.setBrandId(json_brand.getString("id"));
                                recordModel.setBrandName(json_brand.getString("name"));
                                recordModel.setPrice(json_brand.getString("query_price"));
                                brandStatus = json_brand.getString("status");
                                brandHint = json_brand.getString("hint");
                                recordModel.setBrandModelName(json_brand.getString("model_name"));
                                recordModel.setBrandModelTitle(json_brand.getString("model_title"));
                                /*车排放标准字段*/
                                brandStandard = json_brand.getString("emissions_standards");

                                int uploadStatus = json_brand.getInt("upload_status");   //上传行驶证状态
                                //是否是需要发动机号
                                if ("1".equals(json_brand.getString("is_engine"))) {
                                    // The engine field is cleared only when it was hidden, so a
                                    // number the user already typed survives a repeated lookup.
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
                                // State 2 for typed VINs, 5 for recognised ones.
                                if (!recordModel.isPhoto()) {
                                    setViewByState(2);
                                } else {
                                    setViewByState(5);
                                }
                                if (!StringUtils.equals(CommonConstant.getUserParent(getContext()), "0") && StringUtils.equals(CommonConstant.getUserParentType(getContext()), "2")) {
                                    txtInquiryBrand.setText(recordModel.getBrandName());
                                } else {
                                    txtInquiryBrand.setText(recordModel.getBrandName() + "(" + recordModel.getPrice() + "元)");
                                }
                                // Any non-blank hint is shown here, while btnInquiryOnClick blocks
                                // on it only when brandStatus is "0".
                                if (StringUtils.isNotBlank(brandHint)) {
                                    //弹出品牌信息提示
                                    showBrandHintMessage(brandHint);
                                }
                                // A brand that asks for a licence photo interrupts typed entry;
                                // photo-mode lookups skip the dialog.
                                if (uploadStatus == 1 && !recordModel.isPhoto()) {  //不是通过拍照识别的车品牌
                                    showUploadPermitDialog();
                                }
                                //代金券
                                if (!json_brand.isNull("ticket")) {
                                    JSONObject json_ticket = jsonObject.getJSONObject("ticket");
                                    ticketID = json_ticket.getString("ticket_id");
                                    ruleMoney = json_ticket.getString("rule_money");
                                    ruleDesc = json_ticket.getString("rule_desc");
                                }
                            } else {
                                // Any non-200 code clears only the label and the brand name; the
                                // other brand fields and the engine row keep their values.
                                txtInquiryBrand.setText(null);
                                recordModel.setBrandName(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {
                        // On a failed request the engine row is hidden and the state falls back to
                        // 1 for typed VINs or to 6 for photos, followed by the failure toast.
                        rtlInquiryEngine.setVisibility(View.GONE);
                        if (!recordModel.isPhoto()) {
                            setViewByState(1);
                        } else {
                            setViewByState(6);
                        }
                        ToastUtil.getInstance().showShortToast(getContext(), "验证失败");
                    }
                })
                .build()
                .addParam("vin", vin.toUpperCase())
                .addParam("is_text", "1")
                .addParam("user_id", CommonConstant.getUserID(getContext()))
                .start();
    }

    private void showArticleDialog() {
        // The agreement text comes from the parent; agreeing repeats the launch in
        // btnInquiryOnClick, so the two launches must be kept alike.
        articleDialog = new ArticleDialog(getContext(), ((InquiryFragment) getParentFragment()).inquiryAgreement);
        articleDialog.setArticleListener(new ArticleDialog.AgreeArticleListener() {
            @Override
            public void onAgree() {
                if (recordModel.isPhoto()) {
                    setViewByState(7);
                } else {
                    setViewByState(3);
                }
                MobclickAgent.onEvent(getContext(), "WEIBAO_TEXT_TYPE");
                Intent intent = new Intent(getContext(), BuyRecordActivity.class);
                intent.putExtra("inquiry_model", recordModel);
                getParentFragment().startActivityForResult(intent, 4);
            }
        });
        articleDialog.show();
    }

    private void showUploadPermitDialog() {
        //点击之前先隐藏键盘
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
            keyboardUtil = null;
        }
        // This local dialog shadows the promptDialog field. Confirm and cancel both call dismiss,
        // so the dismiss listener runs after either one: after a confirm the picker has already
        // been opened, and then the typed field is cleared and the state reset to 0 or -1.
        final SelectPromptDialog promptDialog=new SelectPromptDialog(getContext());
        promptDialog.setDialogView("温馨提示", "请上传行驶证照片查询", "确定", "取消");
        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //弹框销毁的时候就显示返回状态
                edtInquiryQuickVin.setText("");
                if (isCanEditVin) {
                    setViewByState(0);
                } else {
                    setViewByState(-1);
                }

                promptDialog.dismiss();
            }
        });
        promptDialog.setConfirmListener(new SelectPromptDialog.OnPromptClickListener() {
            @Override
            public void doconfirm() {
                // The brand is discarded so the photo flow starts without the previous lookup's
                // values.
                brandHint = null;
                brandStandard = null;
                brandStatus = null;
                recordModel.setBrandId(null);
                recordModel.setBrandModelName(null);
                recordModel.setBrandModelTitle(null);
                recordModel.setBrandName(null);
                txtInquiryBrand.setText("");
                /*调用拍照*/
                inquiryCameraOnClick(null);
                promptDialog.dismiss();
            }

            @Override
            public void doCancel() {
                //返回点击输入车架号界面
                edtInquiryQuickVin.setText("");
                if (isCanEditVin) {
                    setViewByState(0);
                } else {
                    setViewByState(-1);
                }
                promptDialog.dismiss();
            }
        });
        promptDialog.show();
    }

    private void showPromptDialog() {
        // A plain notice built fresh each time; no listener is attached here.
        PromptDialog promptDialog = new PromptDialog(getContext());
        promptDialog.setDialogView("温馨提示", getResources().getString(R.string.driving_permit_prompt), "确定");
        promptDialog.show();
    }

    public void setPageContent(String vinCode) {
        // Setting the text runs the watcher, so a 3- or 17-character value starts a brand lookup.
        edtInquiryQuickVin.setText(vinCode);
    }

    /**
     * The last state passed to setViewByState; saveViewData stores it in the model.
     */
    private int currentState;

    private void setViewByState(int state) {
        // Every call first resets the button to its faded background and hides the prompt; only
        // states 2, 3, 5 and 7 make the button solid red, and only 5, 6 and 7 show the prompt.
        currentState = state;
        // Any exception, such as getResources on a detached fragment, is printed and swallowed,
        // which leaves the layout partly updated.
        try {
            btnInquiry.setBackground(getResources().getDrawable(R.drawable.btn_alpha_red));
            txtInquiryPrompt.setVisibility(View.GONE);
            switch (state) {
                /*不能输入车架号，只能上传行驶证照片*/
                case -1:
                    rllInquiryBrand.setVisibility(View.GONE);
                    rllQuickPhoto.setVisibility(View.GONE);
                    rllQuickVin.setVisibility(View.VISIBLE);
                    rlQuickResult.setVisibility(View.GONE);
                    rllInquiryBrand.setVisibility(View.GONE);
                    txtInquiryBrand.setText(null);
                    txtInquiryIndicator.setVisibility(View.GONE);
                    edtInquiryQuickVin.setHint("为了保证信息安全请上传行驶证照片");
                    // The field cannot take focus and its touch listener is replaced, so neither
                    // keyboard opens and only the photo route remains.
                    edtInquiryQuickVin.setFocusable(false);
                    edtInquiryQuickVin.setFocusableInTouchMode(false);
                    clearInquiryPrefessionalVin(edtInquiryQuickVin);
                    break;
                /*可以输入车架号,默认选择输入的方式*/
                case 0:
                    rllQuickPhoto.setVisibility(View.GONE);
                    rllInquiryBrand.setVisibility(View.GONE);

                    /*
                     *横线输入框
                     */
                    rllQuickVin.setVisibility(View.VISIBLE);
                    rlQuickResult.setVisibility(View.GONE);
                    edtInquiryQuickVin.setHint("请输入17位车架号(VIN码)");
                    edtInquiryQuickVin.setFocusableInTouchMode(true);
                    edtInquiryQuickVin.setFocusable(true);
                    // Focus and the saved keypad listener come back to the typed field, while the
                    // result field loses its keypad.
                    edtInquiryQuickVin.setOnTouchListener(vinKeypadListener);
                    clearInquiryPrefessionalVin(editInquiryResult);
                    break;
                case 1: //无法识别品牌
                    rllQuickPhoto.setVisibility(View.GONE);
                    rllInquiryBrand.setVisibility(View.GONE);
                    // Only hides the photo and brand panels and shows the toast; the typed field
                    // stays as it was.
                    ToastUtil.getInstance().showShortToast(getContext(), "VIN码输入有误,无法识别品牌");
                    break;
                case 3: //点击查询（输入车架号）
                    btnInquiry.setBackground(getResources().getDrawable(R.drawable.btn_red));
                    break;
                case 2: //选择品牌
                    rllInquiryBrand.setVisibility(View.VISIBLE);
                    rllQuickPhoto.setVisibility(View.GONE);
                    rllQuickVin.setVisibility(View.VISIBLE);
                    txtInquiryBrand.setVisibility(View.VISIBLE);
                    btnInquiry.setBackground(getResources().getDrawable(R.drawable.btn_red));
                    break;
                case 7: //点击图片查询
                    btnInquiry.setBackground(getResources().getDrawable(R.drawable.btn_red));
                    txtInquiryPrompt.setVisibility(View.VISIBLE);
                    break;
                case 4: //完成拍照
                    rllQuickVin.setVisibility(View.GONE);
                    rllInquiryBrand.setVisibility(View.GONE);
                    // Only the photo panel remains; the result and brand rows come back once
                    // recognition or a lookup moves the state to 5 or 6.
                    rllQuickPhoto.setVisibility(View.VISIBLE);
                    rlQuickResult.setVisibility(View.GONE);
                    break;
                case 5://行驶证识别成功
                    rllQuickVin.setVisibility(View.GONE);
                    rllInquiryBrand.setVisibility(View.VISIBLE);
                    rllQuickPhoto.setVisibility(View.VISIBLE);
                    rlQuickResult.setVisibility(View.VISIBLE);
                    txtInquiryPrompt.setVisibility(View.VISIBLE);
                    txtInquiryBrand.setVisibility(View.VISIBLE);
                    btnInquiry.setBackground(getResources().getDrawable(R.drawable.btn_red));
                    break;
                case 6: //识别失败（复位）
                    rllQuickVin.setVisibility(View.GONE);
                    rllInquiryBrand.setVisibility(View.VISIBLE);
                    rllQuickPhoto.setVisibility(View.VISIBLE);
                    rlQuickResult.setVisibility(View.VISIBLE);
                    txtInquiryPrompt.setVisibility(View.VISIBLE);

                    // Shows the same panels as state 5, but clears the recognised VIN and the
                    // brand label, and the button stays faded.
                    editInquiryResult.setText("");
                    txtInquiryBrand.setText("");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收父Activity的结果
     */
    public void onParentActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read: request 6 acts only when the file at photoFilePath decodes, and
        // request 7 only when data is present. Case 6 updates the model and the photo without
        // starting recognition or changing the state.
        switch (requestCode) {
            case 6: //快速查询车品牌拍照返回
                if (popSelectPhoto.isShowing()) {
                    popSelectPhoto.dismiss();
                }
                Bitmap bitmap = BitmapUtil.compressImageFromFile(photoFilePath);
                if (bitmap != null) {
                    String compressPhotoPath = BitmapUtil.saveCompressionBitmap(getContext(), bitmap);
                    recordModel.setPhoto(true);
                    recordModel.setCompressPhotoPath(compressPhotoPath);
                    // The saved compressed copy is decoded again, rotated and framed to 340 by 200
                    // dp for display.
                    Bitmap result = BitmapUtil.compressImageFromFile(recordModel.getCompressPhotoPath());
                    result = BitmapUtil.adjustBitmapRotation(result);
                    /*
                     * 点击通过拍照方式识别
                     */
                    imgQuickPhoto.setImageBitmap(BitmapUtil.createFramedPhoto(UIUtil.dip2px(getContext(), 340.0), UIUtil.dip2px(getContext(), 200.0), result, (float) 8));

                    // Clearing the typed field while the photo flag is set keeps the model,
                    // because of the watcher's photo check.
                    edtInquiryQuickVin.setText("");
                    rllQuickVin.setVisibility(View.GONE);
                    rllQuickPhoto.setVisibility(View.VISIBLE);
                }
                break;
            case 7: //快速查询车品牌选择品牌返回
                if (data != null) {
                    recordModel.setBrandId(data.getStringExtra("id"));
                    recordModel.setBrandName(data.getStringExtra("name"));
                    recordModel.setPrice(data.getStringExtra("price"));
                    brandStatus = data.getStringExtra("status");
                    brandHint = data.getStringExtra("hint");
                    recordModel.setIsNeedEngine(data.getStringExtra("is_engine"));
                    // The picker's is_engine value decides whether the engine row shows, and "1"
                    // also clears any previous number.
                    if ("1".equals(recordModel.getIsNeedEngine())) {
                        editInquiryEngineNo.setText("");
                        rtlInquiryEngine.setVisibility(View.VISIBLE);
                        editInquiryEngineNo.setVisibility(View.VISIBLE);
                    } else {
                        rtlInquiryEngine.setVisibility(View.GONE);
                        editInquiryEngineNo.setVisibility(View.GONE);
                    }
                    txtInquiryBrand.setVisibility(View.VISIBLE);

                    if (!StringUtils.equals(CommonConstant.getUserParent(getContext()), "0") && StringUtils.equals(CommonConstant.getUserParentType(getContext()), "2")) {
                        txtInquiryBrand.setText(recordModel.getBrandName());
                    } else {
                        txtInquiryBrand.setText(recordModel.getBrandName() + "(" + recordModel.getPrice() + "元)");
                    }
                    if (StringUtils.isNotBlank(brandHint)) {
                        //弹出品牌信息提示
                        showBrandHintMessage(brandHint);
                    }
                }
                break;
            default:
                break;
        }
    }

}
