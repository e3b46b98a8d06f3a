/*
 * Screen for looking up car insurance by VIN, either typed in or read from a photo. onCreateView
 * binds the views, registers a broadcast receiver for picked photos and starts three requests: the
 * banner image, the switch that decides typed input versus photo-only (setting isCanInput and the
 * initial viewState), and the agreement text. Photo-picker buttons open PhotosActivity. When it
 * broadcasts back a photo, the receiver shows it in state 1, runs VIN recognition, and moves to
 * state 2 with the result. Submit checks the user type when needed, reads and validates the VIN
 * via getVin, optionally shows the agreement dialog, then opens BuyInsuranceActivity. viewState
 * drives which panels are visible throughout.
 */
package com.raltalia.antaueen.ui.insurance;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.etop.vin.VINAPI;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.Presenter.IInsurancePresenter;
import com.raltalia.antaueen.Presenter.InquiryPresenter;
import com.raltalia.antaueen.Presenter.impl.InquiryPresenterImpl;
import com.raltalia.antaueen.Presenter.impl.InsurancePresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.ui.common.LoadingDialog.LoadingDialog;
import com.raltalia.antaueen.ui.common.PhotosActivity;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.common.WebActivity;
import com.raltalia.antaueen.ui.common.dialog.ArticleDialog;
import com.raltalia.antaueen.ui.common.dialog.MProgressDialog;
import com.raltalia.antaueen.ui.inquiry.InquiryFragment;
import com.raltalia.antaueen.ui.text.EventEntry;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.ui.view.uiimageview.UIImageView;
import com.raltalia.antaueen.util.AllCapTransformationMethod;
import com.raltalia.antaueen.util.EditUtils;
import com.raltalia.antaueen.util.KeyboardUtil;
import com.raltalia.antaueen.util.VinUtil;
import com.raltalia.antaueen.view.BitmapUtil;
import com.raltalia.antaueen.view.MyEditTexts;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VinInsuranceFragment extends Fragment {

  private View view;

  @BindView(R.id.iv)
  ImageView iv;

  @BindView(R.id.sl_view)
  ScrollView slView;

  @BindView(R.id.btn_select_photo)
  Button btnSelectPhoto;

  @BindView(R.id.rl_insurance_input)
  RelativeLayout rlInsuranceInput;

  @BindView(R.id.fragment_vin_Edit)
  MyEditTexts fragmentVinEdit;// vin码

  @BindView(R.id.txt_inquiry_indicator)
  TextView txtInquiryIndicator; // 限定输入17位

  @BindView(R.id.ll_select_photo)
  LinearLayout llSelectPhoto;

  @BindView(R.id.ll_upload_photo)
  LinearLayout llUploadPhoto;

  @BindView(R.id.img_insurance_photo)
  UIImageView imgInsurancePhoto;

  @BindView(R.id.rll_insurance_photo)
  RelativeLayout rllInsurancePhoto;

  @BindView(R.id.txt_insurance_result)
  EditText txtInsuranceResult;

  @BindView(R.id.rl_insurance_result)
  RelativeLayout rlInsuranceResult;

  @BindView(R.id.txt_insurance_prompt)
  TextView txtInsurancePrompt;

  @BindView(R.id.txt_insurance_sample_record)
  TextView txtInsuranceSampleRecord; // 样例报告

  @BindView(R.id.inquire_btn_ok)
  Button inquireBtnOk;// 提交

  @BindView(R.id.txt_inquiry_record_num)
  TextView txtInquiryRecordNum;// 查询记录

  @BindView(R.id.txt_insurance_declaration)
  TextView txtInsuranceDeclaration;// 免责声明

  /**
   * False until reqCanEdit gets a response; while false, tapping the photo opens the picker
   * directly and getVin reads only the recognised-result field.
   */
  private boolean isCanInput = false;// 是否可以输入

  /**
   * One of -1, 0, 1 or 2 as listed on setViewByState; stays 0 until setViewByState first runs.
   */
  private int viewState;// 页面的状态

  IInsurancePresenter insurancePresenter;

  InquiryPresenter inquiryPresenter;


  PopupWindow popSelectType;

  /**
   * Built lazily on the first touch of the VIN field; the camera handler nulls it after hiding, so
   * the next touch creates a fresh one.
   */
  KeyboardUtil keyboardUtil;// 键盘

  /**
   * Filled only when the agreement request returns code 200; while empty, showArticle skips the
   * dialog.
   */
  private String articleContent; // 文章内容

   /**
    * Created on the first recognised photo and reused for later ones.
    */
   MProgressDialog progressDialog;

  InputMethodManager imm;

  /**
   * Created in onCreateView; state 2 posts a delayed message to it to scroll the page.
   */
  private Handler scrollHandler;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_vin_insurance, container, false);
    // Binding must run before any of the field uses below, since they all dereference bound views.
    ButterKnife.bind(this, view);
    // Both the typed VIN and the recognised-result field are forced to capitals here; getVin
    // uppercases again when reading.
    EditUtils.allCapitalLetters(fragmentVinEdit);
    EditUtils.allCapitalLetters(txtInsuranceResult);
    loadingDialog = new LoadingDialog(getContext());
    // Registering here, before any picker can be opened, ensures no photo broadcast is missed;
    // onDestroy unregisters it.
    registerBroadcast();
    // Failures are ignored, so iv keeps whatever its layout shows.
    HttpUtil.get("http://api.carapp.example/index.php/AppjsonPublic/banner_set/type/1", new AsyncHttpResponseHandler() {

      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
          JSONArray jsonArray = new JSONArray(new String(responseBody));
          // Only the first array element is used. An empty array or a missing "url" key throws
          // JSONException, which is caught and leaves the banner unchanged.
          JSONObject json = jsonArray.getJSONObject(0);
          if (!"".equals(json.getString("url"))) {
            BitmapUtils bitmapUtils = new BitmapUtils(ExampleApplication.getContextObject());
            bitmapUtils.display(iv, json.optString("url"));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
          Throwable error) {

      }
    });
    //下划线
    txtInsuranceSampleRecord.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    txtInsuranceSampleRecord.getPaint().setAntiAlias(true);
    // Both presenters must exist before the receiver can fire, since it calls
    // insurancePresenter.disVinCode.
    insurancePresenter = new InsurancePresenterImpl();
    inquiryPresenter = new InquiryPresenterImpl();
    inquiryPresenter.copyDataBase(getActivity());
    // reqCanEdit and reqInquiryAgreement are asynchronous; the screen's initial layout and
    // articleContent are set only when they answer.
    reqCanEdit();
    reqInquiryAgreement();
    // The scroll handler must exist before state 2 can be reached, since its layout listener posts
    // to it.
    creatScrollHandler();
    return view;
  }

  /**
   * Created in onCreateView; shown only while the user-type check in setInquire_btn_ok is in
   * flight.
   */
  LoadingDialog loadingDialog;

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with registerBroadcast in onCreateView, using the same context.
    getContext().unregisterReceiver(broadcastReceiver);
  }

  @OnClick(R.id.txt_insurance_sample_record)
  public void insuranceSampleOnClick(View view) {
    Intent i = new Intent();
    i.setClass(getContext(), WebActivity.class);
    // Opens the sample report in WebActivity; type 7 and the title are extras that WebActivity
    // reads.
    i.putExtra("url", "http://car.carapp.example/car/share/insurance/index.html?token="
        + "YOUR_TOKEN");
    i.putExtra("type", 7);
    i.putExtra("web_title", "样例报告");
    startActivity(i);
  }

  @OnClick(R.id.img_insurance_camera)
  public void inquiryCameraOnClick(View view) {
    // The custom keyboard is hidden and discarded so it does not stay over the picker;
    // setEdtInquiryProfessionalVin recreates it on the next touch.
    if (keyboardUtil != null) {
      if (keyboardUtil.isShow()) {
        keyboardUtil.hideKeyboard();
        keyboardUtil = null;
      }
    }
    Intent i = new Intent(getContext(), PhotosActivity.class);
    i.putExtra("max_num", 1);
    // Every picker launch in this class sends max_num 1 and from_page_type 2. The receiver only
    // handles broadcasts whose page_type is 2, and it reads only the first photo.
    i.putExtra("from_page_type", 2);
    startActivity(i);
  }

  @OnClick(R.id.btn_select_photo)
  public void selectPhotoOnClick(View view) {
    Intent i = new Intent(getContext(), PhotosActivity.class);
    i.putExtra("max_num", 1);
    i.putExtra("from_page_type", 2);
    startActivity(i);
  }

  @OnClick(R.id.img_insurance_photo)
  public void insurancePhotoOnClick(View view) {
    // Branches on the server switch read in reqCanEdit.
    if (isCanInput) {
      //如果可以输入vin码，则弹出选择框，可以手输vin也可以拍照
      showSelectTypePop();
    } else {
      //如果不可以输入vin码，则弹出拍照选相册，用来查询vin码
      Intent i = new Intent(getContext(), PhotosActivity.class);
      i.putExtra("max_num", 1);
      i.putExtra("from_page_type", 2);
      startActivity(i);
    }
  }

  @OnClick(R.id.inquire_btn_ok)
  void setInquire_btn_ok(View view) {
    //非主账号时先向后台查询用户类型
    if (!StringUtils.equals(CommonConstant.getUserParent(getContext()), "0")) {
      loadingDialog.show();
      VolleyUtil.post(Config.INSURANCE_USER_TYPE)
          .setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
              loadingDialog.dismiss();
              try {
                JSONObject json = new JSONObject(response);
                int status = json.getInt("status");
                //status为1时，请求成功
                if (status == 1) {
                  int code = json.getInt("code");
                  String msg = json.getString("msg");
                  //code为-1时，提示返回的信息
                  if (code == -1) {
                    ToastUtil.getInstance().showShortToast(getContext(), msg);
                  } else {
                    toBuyInsuranceRecord();
                  }
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }

            @Override
            public void onFaild(VolleyError error) {
              // The dialog is dismissed on both paths so it never stays open after the request
              // ends.
              loadingDialog.dismiss();
              ToastUtil.getInstance().showShortToast(getContext(), R.string.common_http_error);
            }
          })
          .build()
          .addParam("user_id", CommonConstant.getUserID(getContext()))
          .start();
    } else {
      toBuyInsuranceRecord();
    }
  }

  /**
   * 跳转到购买保险内容记录
   */
  private void toBuyInsuranceRecord() {
    // getVin returns null and shows its own toast for an invalid VIN, so nothing else happens here
    // in that case.
    if (!StringUtils.isEmpty(getVin())) {
      showArticle();
    }
  }

  /**
   * Calls getVin again to fetch the VIN for the intent. The value is read fresh from the fields,
   * so it reflects any edit made since toBuyInsuranceRecord checked it.
   */
  private void showArticle() {
    // An empty articleContent means the agreement request has not answered, failed, or returned a
    // code other than 200. In that case the purchase page opens without asking for agreement.
    if (StringUtils.isEmpty(articleContent)) {
      inquireBtnOk.setBackground(getResources().getDrawable(R.drawable.btn_red));
      MobclickAgent.onEvent(getContext(), "INSURANCE_INQUIRY_25");
      Intent intent = new Intent(getContext(), BuyInsuranceActivity.class);
      intent.putExtra("vin", getVin());
      startActivity(intent);
    } else {
      ArticleDialog articleDialog = new ArticleDialog(getContext(), articleContent);
      // When agreement text exists, the purchase page opens only from onAgree. Closing the dialog
      // any other way does nothing.
      articleDialog.setArticleListener(new ArticleDialog.AgreeArticleListener() {
        @Override
        public void onAgree() {
          inquireBtnOk.setBackground(getResources().getDrawable(R.drawable.btn_red));
          MobclickAgent.onEvent(getContext(), "INSURANCE_INQUIRY_25");
          Intent intent = new Intent(getContext(), BuyInsuranceActivity.class);
          intent.putExtra("vin", getVin());
          startActivity(intent);
        }
      });
      articleDialog.show();
    }
  }

  /**
   * 输入vin码
   */
  private void setEdtInquiryProfessionalVin() {
    // Runs only after reqCanEdit finds typed input allowed. It swaps the system keyboard for
    // KeyboardUtil's on-screen keyboard, restricts the accepted characters, and keeps the length
    // indicator current.
    fragmentVinEdit.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {

        // On API 10 and below, the system keyboard is suppressed by giving the field no input
        // type.
        if (Build.VERSION.SDK_INT <= 10) {
          fragmentVinEdit.setInputType(InputType.TYPE_NULL);
        } else {
          // On newer APIs, the window is told to keep the soft keyboard hidden, and
          // setShowSoftInputOnFocus is invoked through reflection with false. Any reflection
          // failure is only logged, and the custom keyboard still shows below.
          getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
          try {
            Class<EditText> cls = EditText.class;
            Method setSoftInputShownOnFocus;
            setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setSoftInputShownOnFocus.setAccessible(true);
            setSoftInputShownOnFocus.invoke(fragmentVinEdit, false);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        hideKeyboard();
        if (keyboardUtil == null) {
          keyboardUtil = new KeyboardUtil(getActivity(), getContext(), fragmentVinEdit, R.id.keyboard_inqury);
        }
        // Runs on every touch, so the custom keyboard reappears even after being hidden.
        keyboardUtil.showKeyboard();
        // Returning false lets the EditText still handle the touch itself, for example placing the
        // cursor.
        return false;
      }
    });
    fragmentVinEdit.setTransformationMethod(new AllCapTransformationMethod());
    txtInsuranceResult.setTransformationMethod(new AllCapTransformationMethod());
    // Accepted characters are whatever the string resource login_only_can_input holds; any other
    // key is rejected by DialerKeyListener.
    fragmentVinEdit.setKeyListener(new DialerKeyListener() {
      @Override
      public int getInputType() {
        return InputType.TYPE_TEXT_VARIATION_PASSWORD;
      }

      @Override
      protected char[] getAcceptedChars() {
        return getResources().getString(R.string.login_only_can_input).toCharArray();
      }
    });
    txtInsuranceResult.setKeyListener(new DialerKeyListener() {
      @Override
      public int getInputType() {
        return InputType.TYPE_TEXT_VARIATION_PASSWORD;
      }

      @Override
      protected char[] getAcceptedChars() {
        return getResources().getString(R.string.login_only_can_input).toCharArray();
      }
    });

    fragmentVinEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The indicator shows the current length against 17; for example five typed characters
        // show "5/17", and clearing the field hides it.
        if (s.length() > 0) {
          txtInquiryIndicator.setVisibility(View.VISIBLE);
          txtInquiryIndicator.setText(String.valueOf(s.length()) + "/" + "17");
        } else if (s.length() == 0) {
          txtInquiryIndicator.setVisibility(View.GONE);
        }
        // The 17-character limit is installed on each change. Until the first change fires, the
        // field has no length filter from this code.
        InputFilter[] fArray = new InputFilter[]{ new InputFilter.LengthFilter(17)};
        fragmentVinEdit.setFilters(fArray);

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * Returns true only when the system input method was active for the VIN field and a hide was
   * requested.
   */
  private boolean hideKeyboard() {
    boolean hidden = false;
    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager.isActive(fragmentVinEdit)) {
      // Moving focus to the fragment root first takes it off the VIN field before the window token
      // of the current focus is used.
      getView().requestFocus();
      inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      hidden = true;
    }
    return hidden;
  }

  /**
   * 查询是否可以输入vin
   */
  private void reqCanEdit() {
    // Decides the screen mode once, when the fragment is created. A failed request is ignored, so
    // isCanInput stays false and no state is set.
    VolleyUtil.post("https://api.carapp.example/Api/insurance_switch")
        .setCallBack(new CallBack() {
          @Override
          public void onSuccess(String response) {
            try {
              JSONObject json = new JSONObject(response);
              int code = json.getInt("code");
              // Code 200 means typed input is off: a response of code 200 gives isCanInput false
              // and state 0 (photo only), while any other code, say 0, gives true and state -1
              // with the custom keyboard wired up.
              isCanInput = code != 200;
              Activity activity = getActivity();
              // The hosting activity gets the mode to pick its title; other hosts, such as a
              // parent fragment's activity, are skipped.
              if (activity instanceof BaoXianActivity) {
                ((BaoXianActivity) activity).setPageTitle(isCanInput);
              }
              if (isCanInput) {
                setViewByState(-1);
                setEdtInquiryProfessionalVin();
              } else {
                setViewByState(0);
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
        .start();
  }

  /**
   * 查看保险协议
   */
  private void reqInquiryAgreement() {
    // Fetches the agreement text shown by showArticle. Any code other than 200, a parse error or a
    // failed request leaves articleContent empty, which means no agreement dialog.
    VolleyUtil.post("http://api.carapp.example/index.php/api/disclaimer").setCallBack(new CallBack() {
      @Override
      public void onSuccess(String response) {
        try {
          JSONObject json = new JSONObject(response);
          int code = json.getInt("code");

          if (code == 200) {
            JSONObject data = json.getJSONObject("data");
            articleContent = data.getString("agreement");
            Logger.d(articleContent);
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
   * 获取当前的vin码串
   *
   * @return 合法的vin码，不合法时为null
   */
  private String getVin() {
    // Picks the source field by mode, trims and uppercases the text, then validates it.
    String vin;
    // In typed mode the typed field wins. The recognised-result field is only a fallback when the
    // typed field is empty, for instance after a photo was recognised.
    if (isCanInput && viewState == -1) {
      vin = fragmentVinEdit.getText().toString().trim().toUpperCase();
      if (StringUtils.isEmpty(vin)) {
        vin = txtInsuranceResult.getText().toString().trim().toUpperCase();
      }
    } else {
      vin = txtInsuranceResult.getText().toString().trim().toUpperCase();
    }
    // Any text that VinUtil rejects, including an empty string, is turned into null after a toast.
    if (!VinUtil.isVin(vin, getContext())) {
      Toast.makeText(getContext(), R.string.insurance_vin_error, Toast.LENGTH_SHORT).show();
      vin = null;
    }
    return vin;
  }

  /**
   * 显示底部弹出框
   */
  private void showSelectTypePop() {
    // The popup is built once and reused, so its listeners and settings are set only on the first
    // call.
    if (popSelectType == null) {
      View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_inquiry_selectphoto, null);
      TextView pop_btn_camera = (TextView) popView.findViewById(R.id.pop_btn_camera);
      TextView pop_btn_photo = (TextView) popView.findViewById(R.id.pop_btn_photo);
      TextView pop_btn_no = (TextView) popView.findViewById(R.id.pop_btn_no);
      TextView pop_btn_vin = (TextView) popView.findViewById(R.id.pop_btn_vin);
      popSelectType = new PopupWindow(getActivity());
      popSelectType = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      // A background drawable is set so that touches outside the popup dismiss it.
      popSelectType.setBackgroundDrawable(new BitmapDrawable());
      // Restores full window opacity, undoing the 0.6 dimming applied when the popup is shown.
      popSelectType.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
          lp.alpha = 1f;
          getActivity().getWindow().setAttributes(lp);
        }
      });
      popSelectType.setTouchable(true);
      popSelectType.setFocusable(true);
      popSelectType.setOutsideTouchable(true);
      // 隐藏选择拍照上传的选项
      pop_btn_camera.setVisibility(View.GONE);
      pop_btn_vin.setOnClickListener(new selectTypeClickListener());
      pop_btn_photo.setOnClickListener(new selectTypeClickListener());
      pop_btn_no.setOnClickListener(new selectTypeClickListener());
    }
    // Anchored to the bottom of insurance_view. The y offset is the negative of
    // UIUtil.getVirtuakeyHight.
    popSelectType.showAtLocation((View) getView().findViewById(R.id.insurance_view), Gravity.BOTTOM, 0, -UIUtil.getVirtuakeyHight(getActivity()));
    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
    // Dims the whole activity window while the popup is open.
    lp.alpha = 0.6f;
    getActivity().getWindow().setAttributes(lp);
  }

  /**
   * 根据不同的状态显示在UI上
   *
   * @param state -1:输入vin码 0:显示OCR识别。1：显示图片 2:显示OCR识别和VIN结果
   */
  private void setViewByState(int state) {
    // The state is stored before the switch, so getVin sees the new mode even though state 2
    // finishes its layout work later.
    viewState = state;
    switch (viewState) {
      case 0:
        rlInsuranceInput.setVisibility(View.GONE); // 输入vin码
        llSelectPhoto.setVisibility(View.VISIBLE); // 拍照、从相册选择
        llUploadPhoto.setVisibility(View.GONE); // 拍照显示图片、输入vin后把查询结果显示出来
        txtInsurancePrompt.setVisibility(View.GONE); // 数据来自ocr照片识别
        txtInsuranceDeclaration.setVisibility(View.GONE); // 免责声明
        btnSelectPhoto.setVisibility(View.VISIBLE); // 从相册选择
        inquireBtnOk.setVisibility(View.GONE);//去查询
        break;
      case 1:
        rlInsuranceInput.setVisibility(View.GONE); // 输入vin码
        llSelectPhoto.setVisibility(View.GONE); // 拍照、从相册选择
        llUploadPhoto.setVisibility(View.VISIBLE); // 拍照显示图片、输入vin后把查询结果显示出来
        txtInsurancePrompt.setVisibility(View.VISIBLE); // 数据来自ocr照片识别
        txtInsuranceDeclaration.setVisibility(View.GONE); // 免责声明
        rlInsuranceResult.setVisibility(View.GONE);
        inquireBtnOk.setVisibility(View.VISIBLE);//去查询
        // Scrolls 75dp down so the shown photo comes into view.
        slView.smoothScrollBy(0, UIUtil.dip2px(getContext(), 75));
        // Submit stays unclickable until recognition finishes; the receiver's success callback
        // re-enables it.
        inquireBtnOk.setClickable(false);
        break;
      case 2:
        // State 2 changes no visibility for the input row or the submit button; those keep what
        // the previous state set.
        llSelectPhoto.setVisibility(View.GONE); // 从相册选择
        llUploadPhoto.setVisibility(View.VISIBLE); // 拍照显示图片、输入vin后把查询结果显示出来
        txtInsurancePrompt.setVisibility(View.VISIBLE); // 数据来自ocr照片,识别
        txtInsuranceDeclaration.setVisibility(View.VISIBLE); // 免责声明
        rlInsuranceResult.setVisibility(View.VISIBLE); // 输入vin码后显示文本
        txtInsuranceDeclaration.setVisibility(View.VISIBLE); // 声明
        // The margin and scroll need measured heights, so they wait for a layout pass in which the
        // declaration is visible.
        final ViewTreeObserver vto = txtInsuranceDeclaration.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            if (txtInsuranceDeclaration.getVisibility() == View.VISIBLE) {
              computeDiff();
              scrollHandler.sendEmptyMessageDelayed(0, 200);
              // Removing the listener makes the margin and scroll run once per entry into state 2,
              // not on every later layout.
              vto.removeOnGlobalLayoutListener(this);
            }
          }
        });
        break;
      // Typed-input mode: shows the input row and a clickable submit, and hides the photo panels.
      case -1:
        rlInsuranceInput.setVisibility(View.VISIBLE); // 输入vin码
        llSelectPhoto.setVisibility(View.GONE); // 拍照、从相册选择
        llUploadPhoto.setVisibility(View.GONE); // 拍照显示图片、输入vin后把查询结果显示出来
        txtInsurancePrompt.setVisibility(View.GONE); // 数据来自ocr照片识别
        txtInsuranceDeclaration.setVisibility(View.GONE); // 免责声明
        btnSelectPhoto.setVisibility(View.GONE); // 从相册选择
        inquireBtnOk.setVisibility(View.VISIBLE);//去查询
        inquireBtnOk.setClickable(true);
        break;

    }
  }

  /**
   * 底部弹出框点击事件
   */
  private class selectTypeClickListener implements View.OnClickListener {


    @Override
    public void onClick(View v) {
      // Handles the three visible popup buttons; the camera button is hidden, so it never reaches
      // here.
      switch (v.getId()) {
        case R.id.pop_btn_photo:
          Intent ai = new Intent(getContext(), PhotosActivity.class);
          ai.putExtra("max_num", 1);
          ai.putExtra("from_page_type", 2);
          startActivity(ai);
          break;
        case R.id.pop_btn_vin:
          // Switching to typed input shows the input row; the custom keyboard is already wired by
          // reqCanEdit when isCanInput is true.
          setViewByState(-1);
          break;
        case R.id.pop_btn_no:
          popSelectType.dismiss();
          break;
      }
      // Every tap closes the popup, including after opening the picker.
      popSelectType.dismiss();
    }
  }


  /**
   * Action string the receiver's IntentFilter matches in registerBroadcast.
   */
  public static String tag = "com.raltalia.chosephoto";


  /**
   * Receives picked photos for this page. It opens a progress dialog, starts recognition, shows
   * the photo at once in state 1, then moves to state 2 from the recognition callback.
   */
  private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      //判断来自哪一页，需要做什么操作
      if (intent.getExtras().getInt("page_type") == 2 && "1".equals(intent.getExtras().getString("type"))) {
        // Only the first photo of the entry is used, matching max_num 1 sent to the picker.
        EventEntry eventEntry = (EventEntry) intent.getExtras().getSerializable("photo");
        // Only entries whose id is 16 are handled; other ids are ignored.
        if (eventEntry.id == 16) {
          if (progressDialog == null) {
            progressDialog = new MProgressDialog(getContext());
          }
          progressDialog.show();
          // 在查询页签里用它的识别引擎，单独在 BaoXianActivity 里时自己建一个
          VINAPI vinApi = getParentFragment() instanceof InquiryFragment ? ((InquiryFragment) getParentFragment()).vinApi : new VINAPI();
          // The callbacks may arrive off the main thread, so both of them hop to the UI thread
          // before touching views.
          insurancePresenter.disVinCode(eventEntry.photos.get(0).getPath(), vinApi, new InsurancePresenterImpl.DisVinAndCarIDListener() {

            @Override
            public void onSuccess(final String vin) {
              // The screen was left while the photo was read.
              if (getActivity() == null) {
                return;
              }
              // Success puts the recognised VIN into the result field, where getVin reads it
              // outside typed mode, and enables submit.
              getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  setViewByState(2);
                  txtInsuranceResult.setText(vin);// 在显示图片旁边 显示识别的结果
                  inquireBtnOk.setClickable(true);
                  inquireBtnOk.setBackground(getResources().getDrawable(R.drawable.btn_red));
                  progressDialog.dismiss();
                }
              });
            }

            @Override
            public void onFailed() {
              if (getActivity() == null) {
                return;
              }
              getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  setViewByState(2);
                  // Failure clears the result and leaves submit unclickable with the faded
                  // background, so the user must pick another photo or type the VIN.
                  txtInsuranceResult.setText(null);
                  inquireBtnOk.setClickable(false);
                  inquireBtnOk.setBackground(getResources().getDrawable(R.drawable.btn_alpha_red));
                  progressDialog.dismiss();
                }
              });
            }
          });
          // This runs right after starting recognition, so the photo shows in state 1 while the
          // progress dialog is up.
          if (StringUtils.isNotEmpty(eventEntry.photos.get(0).getPath())) {
            setViewByState(1);
            // The file is decoded compressed and then rotation-corrected before it is displayed.
            Bitmap imgBitmap = BitmapUtil.compressImageFromFile(eventEntry.photos.get(0).getPath());
            imgBitmap = BitmapUtil.adjustBitmapRotation(imgBitmap);
            imgInsurancePhoto.setImageBitmap(imgBitmap);
          }
        }
      }
    }
  };

  /**
   * 加入底间距
   */
  private void computeDiff() {
    // Bottom margin that lets the page scroll far enough. At density 3 with a 1920px screen, title
    // 205dp is 615px and blank 10dp is 30px. A 540px banner gives bannerHeight 570. A 1500px
    // scroll view gives diff = 1920 − 615 − (1500 − 570) = 375.
    int scrollViewHeight = slView.getHeight(); //sl总高
    int screenHeight = UIUtil.getScreenHeight(getContext()); // 屏幕高
    int titleHeight = UIUtil.dip2px(getContext(), 205);
    int blank = UIUtil.dip2px(getContext(), 10);
    int bannerHeight = iv.getHeight() + blank; //banner高

    int diff = screenHeight - titleHeight - (scrollViewHeight - bannerHeight); //底部间距
    Logger.d(diff);
    // With diff 375 the declaration gets a 15dp top margin and a 375px bottom margin. A zero or
    // negative diff leaves its margins unchanged.
    if (diff > 0) {
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txtInsuranceDeclaration.getLayoutParams();
      layoutParams.setMargins(0, UIUtil.dip2px(getContext(), 15), 0, diff);
      txtInsuranceDeclaration.setLayoutParams(layoutParams);
    }
  }


  /**
   * 注册广播
   */
  private void registerBroadcast() {
    // Filters on the tag action only; page_type, type and id are checked in onReceive.
    IntentFilter intentFilter = new IntentFilter(tag);
    // NOT_EXPORTED: only this app's photo picker may hand a photo to this screen.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      getContext().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      // Below API 33 the receiver is registered without an export flag.
      getContext().registerReceiver(broadcastReceiver, intentFilter);
    }
  }

  /**
   * 创建滚动用的Handler
   */
  private void creatScrollHandler() {
    // The handler is bound to the thread that runs onCreateView, so its scroll runs on the UI
    // thread.
    scrollHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each message scrolls a further 150dp down; state 2 sends one 200ms after computeDiff
        // sets the margin.
        slView.smoothScrollBy(0, UIUtil.dip2px(getContext(), 150));
      }
    };
  }

}
