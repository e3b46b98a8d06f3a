/*
 * Runs a vehicle query screen where the user gives a VIN (typed on a custom keyboard, pasted from
 * the clipboard or delivered by broadcast) or attaches a photo, picks a brand, may apply a ticket
 * discount, and then submits through IWrittenWords. Typing a VIN of 3 or 17 characters posts it to
 * a lookup endpoint, and the reply fills the shared brand fields (id, name, price, status, hint,
 * engine flag) and the ticket fields mayiquan and mayi. Brand picks, ticket picks and photos come
 * back through onParentActivityResult under request codes 7, 11, 4 and 15. onClick reads all these
 * fields, takes mayi off price, and chooses between the image upload and the text submit.
 * onSaveState and onRestoreState carry the photo path, brand-row visibility, price text and engine
 * data across recreation, and the three receivers registered in onCreateView are released in
 * onDestroy.
 */
package com.raltalia.antaueen.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.method.DialerKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.Presenter.IWrittenWords;
import com.raltalia.antaueen.Presenter.impl.WrittenWordsImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.record.BrandTextActivity;
import com.raltalia.antaueen.util.KeyboardUtil;
import com.raltalia.antaueen.util.AllCapTransformationMethod;
import com.raltalia.antaueen.ui.inquiry.SelectAntStampActivity;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.ui.common.StatedFragment;
import com.raltalia.antaueen.util.EditUtils;
import com.raltalia.antaueen.util.FragmentUtils;
import com.raltalia.antaueen.util.Utility;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.view.MyEditTexts;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class NewWrittenWordsFragment extends StatedFragment implements OnClickListener {

    /**
     * Inflated layout, kept on the instance so inflation and init() run only on the first
     * onCreateView call; every later call reuses it but still reattaches listeners and receivers.
     */
    View view;
    Button fragment_select_words_button;
    /**
     * Presenter that performs the final submission; onClick hands it the gathered VIN, brand,
     * photo and price fields.
     */
    IWrittenWords words = new WrittenWordsImpl();
    MyEditTexts fragment_vin_edit;
    /**
     * Brand data comes from either the VIN lookup reply or the brand picker result (code 7). price
     * must be a decimal integer string because onClick parses it. status starts at "-1" so that
     * submission is not blocked before any brand is known; the value "0" makes onClick show hint
     * instead of submitting.
     */
    String price, name, hint, id, user_id, key, status = "-1";
    EditText fragment_remark_edit;
    TextView price_text;
    PopupWindow popupWindow;
    LinearLayout fragment_select_brand_linear;
    /**
     * inquire_img shows the framed photo, and its visibility decides whether mfile is sent at all;
     * iv_qiehuan opens the photo popup with the VIN-switch button hidden.
     */
    ImageView inquire_img, iv_qiehuan;
    LinearLayout inquire_ll_brand;
    SharedPreferences preferences;
    Button pop_btn_vin, fragment_select_words_mayi;
    ClipboardManager cm;
    /**
     * Screen width in pixels, used as the width of every framed photo drawn into inquire_img.
     */
    int width;
    /**
     * mfile holds the compressed JPEG written by saveBitmap, or "" when no photo is attached; path
     * holds the camera output file or the resolved gallery file and is read back when request 15
     * returns.
     */
    String mfile, carName, path;
    View line;
    TextView tv, tv_information;
    /**
     * Custom VIN keyboard, built lazily on the first touch of the VIN field and set to null
     * whenever it is dismissed, so the next touch builds a fresh one.
     */
    KeyboardUtil keyboardUtil;
    InputMethodManager imm;
    EditText edt_fadongji;
    ImageView iv_fadongji;
    /**
     * isEngine is "1" when the chosen brand needs an engine number, which makes edt_fadongji
     * visible and mandatory at submit.
     */
    String isEngine, model_name, standard;
    /**
     * Broadcast action that makes this fragment fetch the user's current ticket again.
     */
    public static final String update_mayiquan = "com.raltalia.update.text";
    /**
     * mayiquan is the selected ticket id, "" when none; mayi is its amount in whole price units,
     * subtracted from price at submit only while mayiquan is non-empty.
     */
    String mayiquan = "";
    int mayi = 0;
    LinearLayout ll_mayiquan;
    TextView tv_mayiquan;
    ImageView iv_banner;


    @Override
    public void onClick(View v) {
        // Single click handler for the submit button, the brand row, the photo thumbnail and the
        // four popup buttons; the popup buttons are wired in init().
        switch (v.getId()) {
            case R.id.inquire_img:
                // Tapping the thumbnail opens the popup with the VIN option shown, so the user can
                // go back from photo mode to VIN entry.
                pop_btn_vin.setVisibility(View.VISIBLE);
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                imm.hideSoftInputFromWindow(fragment_remark_edit.getWindowToken(), 0);
                break;
            case R.id.fragment_select_brand_linear://按钮选择品牌
                // Started from the parent fragment, so the brand result arrives as request code 7
                // in onParentActivityResult rather than in this fragment's own onActivityResult.
                getParentFragment().startActivityForResult(new Intent(getActivity(), BrandTextActivity.class), 7);
                break;
            case R.id.fragment_select_words_button:
                MobclickAgent.onEvent(getContext(),"WEIBAO_TEXT_TYPE" );
                // An engine number is required only while its field is shown; a blank entry stops
                // submission with a toast.
                if((edt_fadongji.getVisibility()==View.VISIBLE&&"".equals(edt_fadongji.getText().toString().trim()))||edt_fadongji==null) {
                    Toast.makeText(getActivity(), "请输入发动机号", Toast.LENGTH_LONG).show();
                    return;
                }
                System.out.println("result:"+edt_fadongji.getText().toString()+"=="+fragment_vin_edit.getText()+"=="+edt_fadongji.getText().toString().toUpperCase());
                // A hidden engine field is cleared so that a number left from an earlier brand is
                // not sent.
                if (edt_fadongji.getVisibility() == View.GONE) {
                    edt_fadongji.setText("");
                }
                // Discounted price, applied only when a ticket is selected and price is known.
                // Example: price "30" with mayi 10 gives "20"; with mayi 50 the difference is
                // negative, so the price becomes "0" and never goes below zero.
                String prices=price;
                if(!"".equals(mayiquan) && prices != null) {
                    if(mayi-Integer.parseInt(prices)>=0){
                        prices="0";
                    }else {
                        prices=Integer.parseInt(prices)-mayi+"";
                    }
                }
                // Without a visible thumbnail the photo path is blanked, so text submission
                // carries no file.
                if (inquire_img.getVisibility() == View.GONE) {
                  mfile="";
                }
                // Status "0" means this brand cannot be queried; the server-provided hint is shown
                // and nothing is submitted.
                if("0".equals(status)){
                    showHintAlert(hint);
                }else {
                    // A hidden brand row means photo mode (requests 4 and 15 hide it), so only the
                    // remark, photo, ticket and price go to the upload call. Otherwise the text
                    // call gets the VIN, brand fields, uppercased engine number, photo path,
                    // ticket, discounted price and the original price.
                    if (fragment_select_brand_linear.getVisibility() == View.GONE) {
                        words.selectWrittenWordsUploadImg(getContext(), key, user_id, fragment_remark_edit, 0, mfile, mayiquan, prices);
                    } else {
                        words.selectWrittenWords(getActivity(), key, user_id, fragment_vin_edit, id, name, status, prices, fragment_remark_edit, 0, edt_fadongji.getText().toString().trim().toUpperCase(), mfile, carName, model_name, standard, mayiquan, price);
                    }
                }
                break;
            case R.id.pop_btn_camera:
                // The camera needs mounted external storage because its output file is written
                // into the public DCIM folder.
                String sdStatus = Environment.getExternalStorageState();
                if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The photo file name is built from the current time down to seconds, with
                        // a .jpg suffix.
                        String fileName = DateFormat.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
                        path = file.getPath() + "/" + fileName;
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                        // Launched from the root fragment with code 15. Because EXTRA_OUTPUT is
                        // set, the camera writes to the file at path, and the result handler
                        // decodes that file instead of reading the returned intent.
                        FragmentUtils.getRootFragment(this).startActivityForResult(intent, 15);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getActivity(), "没有找到文件", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "没有SD卡", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.pop_btn_photo:
                // Gallery pick started from the parent under code 4; the content Uri it returns is
                // turned into a file path by getPath.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                getParentFragment().startActivityForResult(intent, 4);
                break;
            // Switches back to VIN mode: clears the photo and brand name, hides the thumbnail,
            // engine field and brand row, and shows the brand picker again.
            case R.id.pop_btn_vin:
                popupWindow.dismiss();
                mfile = "";
                name = "";
                // Writes the cleared state into savedState, held by the StatedFragment hierarchy,
                // so a later restore does not bring back the discarded photo.
                onSaveState(savedState);
                price_text.setText("");
                inquire_img.setVisibility(View.GONE);
                edt_fadongji.setVisibility(View.GONE);
                inquire_ll_brand.setVisibility(View.GONE);
                fragment_select_brand_linear.setVisibility(View.VISIBLE);
                break;
            case R.id.pop_btn_no:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * On the update_mayiquan action, posts user_id to the ticket query endpoint. A reply with code
     * "200" and a ticket object sets mayiquan, mayi and the label; code "200" with an empty or
     * absent ticket resets them to none; any other code leaves them unchanged. rule_money must be
     * an integer string for parseInt.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (update_mayiquan.equals(intent.getAction())) {
                RequestParams params2 = new RequestParams();
                params2.put("user_id", user_id);
                HttpUtil.post("http://api.vinquery.example/index.php?s=appjson/queryTicket", params2, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        System.out.println("result:" + new String(responseBody));
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(new String(responseBody));
                            if ("200".equals(jsonObject.optString("code"))) {
                                // optString yields "" both for a missing key and for an empty
                                // value, so either case takes the no-ticket branch.
                                if (!"".equals(jsonObject.optString("ticket"))) {
                                    JSONObject json_mayiquan = jsonObject.getJSONObject("ticket");
                                    mayiquan = json_mayiquan.optString("ticket_id");
                                    mayi = Integer.parseInt(json_mayiquan.optString("rule_money"));
                                    System.out.println("resulttt1:" + mayi);
                                    tv_mayiquan.setText(json_mayiquan.optString("rule_desc") + "(-" + json_mayiquan.optString("rule_money") + ")");

                                } else {
                                    mayiquan = "";
                                    mayi = 0;
                                    tv_mayiquan.setText("暂无蚂蚁券");

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // Failures are ignored, so the previously selected ticket stays in effect.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });
            }
        }
    };

    /**
     * Called from Receiver_cm. Reads the clipboard and passes plain text to checkVin only when it
     * is exactly 17 characters long; checkVin validates it before it reaches the VIN field.
     */
    private void setVinLisener() {
        cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm.getPrimaryClipDescription() != null && cm.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            // Only the first item of the primary clip is examined.
            ClipData.Item item = cm.getPrimaryClip().getItemAt(0);
            if (!item.getText().toString().equals("")) {
                if (item.getText().toString().length() == 17) {
                    checkVin(item.getText().toString());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver_cm);        //注销剪切板
        getActivity().unregisterReceiver(broad_receiver);
        getActivity().unregisterReceiver(broadcastReceiver);
    }
    private void checkVin(String input) {
        // Matches any character in the basic CJK Unified Ideographs range, U+4E00 to U+9FA5.
        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");
        String str = input.trim();
        boolean hasChinese = pattern.matcher(str).find();
        if (str.indexOf("Q") == -1 && str.indexOf("q") == -1 && str.indexOf("I") == -1 && str.indexOf("i") == -1 && str.indexOf("o") == -1 && str.indexOf("O") == -1 && str.length() <= 17) {
            if (!hasChinese && str.indexOf(".") == -1 && str.indexOf(",") == -1 && str.indexOf("<") == -1 && str.indexOf(">") == -1
                    && !(str.indexOf("@") != -1 | str.indexOf("！") != -1) && str.indexOf("#") == -1 && str.indexOf("$") == -1 && str.indexOf("%") == -1 && str.indexOf("……") == -1
                    && str.indexOf("&") == -1 && str.indexOf("*") == -1 && str.indexOf("（") == -1 && str.indexOf("）") == -1 && str.indexOf("——") == -1
                    && str.indexOf("+") == -1 && str.indexOf("=") == -1 && str.indexOf("：") == -1 && str.indexOf("；") == -1 && str.indexOf("/") == -1 && str.indexOf("‘") == -1) {
                String s = str.substring(0, str.length());
                fragment_vin_edit.setText(s);
                ExampleApplication.getInstance();
                // Static field, so the accepted VIN is visible app-wide after this assignment.
                ExampleApplication.vin = s;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("VIN码不输入特殊字符");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                builder.show();
                // Puts the caret at the end of the text when the input is Spannable; a plain
                // String leaves nothing to select.
                CharSequence text = input;
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示");
            if (str.length() > 17) {
                builder.setMessage("VIN码不能超过17位");
            } else {
                builder.setMessage("不允许输入Q/i/O字符");
            }
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
            CharSequence text = input;
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }

        }
    }

    /**
     * Resource string lookup used by the key listeners to build their sets of accepted characters.
     */
    public String getStringData(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Builds the full-screen photo popup from pop_photo, with camera, gallery, cancel and
     * VIN-switch buttons all routed to onClick. It runs once, when onCreateView first inflates the
     * view.
     */
    private void init() {
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.pop_photo, null);
        Button pop_btn_camera = (Button) parent.findViewById(R.id.pop_btn_camera);
        Button pop_btn_photo = (Button) parent.findViewById(R.id.pop_btn_photo);
        Button pop_btn_no = (Button) parent.findViewById(R.id.pop_btn_no);
        pop_btn_vin = (Button) parent.findViewById(R.id.pop_btn_vin);
        pop_btn_vin.setOnClickListener(this);
        popupWindow = new PopupWindow(getActivity());
        popupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background drawable is what lets PopupWindow dismiss on outside touches on
        // older platforms, alongside setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置允许在外点击消失
        pop_btn_camera.setOnClickListener(this);
        pop_btn_photo.setOnClickListener(this);
        pop_btn_no.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.new_written_words_fragment, container, false);
            init();
        }
        iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
        // Banner request: a non-empty chaxun_url shows the image, and a tap passes chaxun_type,
        // chaxun_picUrl and chaxun_title to Utility.setType. An empty URL hides the banner; a
        // reply without the key leaves its visibility unchanged. Failures are ignored.
        HttpUtil.post(Config.Image_banner, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    final JSONObject jsonObject = new JSONObject(new String(bytes));
                    System.out.println("chaxun_url:"+new String(bytes));
                    if (jsonObject != null) {
                        if (jsonObject.toString().indexOf("chaxun_url")!=-1) {
                            if(!"".equals(jsonObject.optString("chaxun_url"))){
                                iv_banner.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(jsonObject.optString("chaxun_url"), iv_banner);
                                iv_banner.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Utility.setType(jsonObject.optString("chaxun_type"),getActivity(),jsonObject.optString("chaxun_picUrl"),jsonObject.optString("chaxun_title"),preferences);
                                    }
                                });
                            }else {
                                iv_banner.setVisibility(View.GONE);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
        // Registered on every onCreateView call; onDestroy unregisters it.
        IntentFilter filters = new IntentFilter(update_mayiquan);
        getActivity().registerReceiver(broadcastReceiver, filters);
        fragment_select_words_button = (Button) view.findViewById(R.id.fragment_select_words_button);
        fragment_select_words_button.setOnClickListener(this);
        fragment_vin_edit = (MyEditTexts) view.findViewById(R.id.image_text_vin_edit);
        fragment_remark_edit = (EditText) view.findViewById(R.id.fragment_remark_edit);
        price_text = (TextView) view.findViewById(R.id.price_text);
        fragment_select_brand_linear = (LinearLayout) view.findViewById(R.id.fragment_select_brand_linear);
        fragment_select_brand_linear.setOnClickListener(this);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels, through the older Display API.
        width = wm.getDefaultDisplay().getWidth(); // 屏幕宽（像素，如：480px）
        inquire_img = (ImageView) view.findViewById(R.id.inquire_img);
        inquire_img.setOnClickListener(this);
        iv_qiehuan = (ImageView) view.findViewById(R.id.iv_qiehuan);
        // Hides the custom keyboard if it is showing and drops it, then opens the popup with the
        // VIN-switch button hidden, since this path only adds a photo.
        iv_qiehuan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                    tv.setVisibility(View.GONE);
                    keyboardUtil = null;
                }
                pop_btn_vin.setVisibility(View.GONE);
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                imm.hideSoftInputFromWindow(fragment_remark_edit.getWindowToken(), 0);
            }
        });
        ll_mayiquan = (LinearLayout) view.findViewById(R.id.ll_mayiquan);
        // Opens ticket selection with the current ticket id; the result comes back as code 11
        // through the root of the parent fragment.
        ll_mayiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ticket_id", mayiquan);
                intent.setClass(getActivity(), SelectAntStampActivity.class);
                FragmentUtils.getRootFragment(getParentFragment()).startActivityForResult(intent, 11);
            }
        });
        tv_mayiquan = (TextView) view.findViewById(R.id.tv_mayiquan);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);//软键盘
        IntentFilter filter = new IntentFilter();

        // A "com.raltalia.key_action" broadcast reaches broad_receiver, which hides both
        // keyboards.
        filter.addAction("com.raltalia.key_action");
        getActivity().registerReceiver(broad_receiver, filter);
        // The clipboard receiver is created only once and reused across onCreateView calls.
        if (receiver_cm == null) receiver_cm = new Receiver_cm();                        //广播监听剪切板
        IntentFilter filters_cm = new IntentFilter();
        filters_cm.addAction("com.raltalia.antaueens");
        getActivity().registerReceiver(receiver_cm, filters_cm);
        inquire_ll_brand = (LinearLayout) view.findViewById(R.id.inquire_ll_brand);
        iv_fadongji = (ImageView) view.findViewById(R.id.iv_fadongji);
        edt_fadongji = (EditText) view.findViewById(R.id.edt_fadongji);
        // The engine field accepts only characters from R.string.edit_digsts;
        // AllCapTransformationMethod later makes it display in uppercase.
        edt_fadongji.setKeyListener(new DialerKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                return getStringData(R.string.edit_digsts).toCharArray();
            }
        });
        line = view.findViewById(R.id.line);
        tv = (TextView) view.findViewById(R.id.tv);
        edt_fadongji.setTransformationMethod(new AllCapTransformationMethod());
        // user_id and key come from the private "userinfo" preferences and default to "" when
        // absent.
        preferences = getActivity().getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
        user_id = preferences.getString("user_id", "");
        key = preferences.getString("key", "");
        // On touch, suppresses the system keyboard and shows the custom VIN keyboard. SDK 10 and
        // below do it by setting a null input type; newer versions hide the soft input state and
        // call setShowSoftInputOnFocus(false) through reflection, with failures only logged.
        // Returning false lets the EditText still handle the touch, for example to place the
        // cursor.
        fragment_vin_edit.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (android.os.Build.VERSION.SDK_INT <= 10) {
                    fragment_vin_edit.setInputType(InputType.TYPE_NULL);
                } else {
                    getActivity().getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    try {
                        @SuppressWarnings("rawtypes")
                        Class<EditText> cls = EditText.class;
                        @SuppressWarnings("rawtypes")
                        Method setSoftInputShownOnFocus;
                        setSoftInputShownOnFocus = cls.getMethod(
                                "setShowSoftInputOnFocus", boolean.class);
                        setSoftInputShownOnFocus.setAccessible(true);
                        setSoftInputShownOnFocus.invoke(fragment_vin_edit, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(getActivity(),
                            ExampleApplication.getContextObject(), fragment_vin_edit);
                }
                imm.hideSoftInputFromWindow(edt_fadongji.getWindowToken(), 0);
                tv.setVisibility(View.VISIBLE);
                keyboardUtil.showKeyboard();
                return false;
            }
        });
        // The VIN field accepts only characters from R.string.login_only_can_input.
        fragment_vin_edit.setKeyListener(new DialerKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                return getStringData(R.string.login_only_can_input).toCharArray();
            }
        });
        // The EditUtils watcher is attached before the lookup watcher below, so both react to each
        // edit.
        EditUtils editUtils = new EditUtils();
        editUtils.textWatcher(fragment_vin_edit, getActivity());
        fragment_vin_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("check:"+s.toString().toUpperCase()+"=="+Config.CHECK_VIN);
                // The lookup fires only when the text is exactly 3 or exactly 17 characters long,
                // so typing a full VIN sends two requests, one at 3 characters and one at 17. The
                // VIN is sent uppercased with is_text "1" and user_id.
                if (s.length() == 3 || s.length() == 17) {
                    RequestParams params1 = new RequestParams();
                    params1.put("vin", s.toString().toUpperCase());
                    params1.put("is_text", "1");
                    params1.put("user_id", user_id);
                    System.out.println("check:"+params1.toString());
                    HttpUtil.post("http://api.vinquery.example/index.php?s=appjson/queryByVin", params1, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            // s is the live Editable, so this length is read when the reply
                            // arrives and reflects the current text, not the text at request time.
                            if (s.length() == 17) {
                                inquire_ll_brand.setVisibility(View.VISIBLE);
                            }
                            System.out.println("check:"+new String(responseBody));
                            try {
                                JSONObject jsonObject = new JSONObject(new String(responseBody));
                                Log.i("价格", new String(responseBody));
                                // getString throws JSONException for any missing key; the
                                // exception is caught below, and fields assigned before the
                                // missing key keep their new values.
                                if (jsonObject.getString("code").equals("200")) {
                                    inquire_ll_brand.setVisibility(View.VISIBLE);
                                    JSONObject json_brand = jsonObject.getJSONObject("brand");
                                    id = json_brand.getString("id");
                                    name = json_brand.getString("name");
                                    price = json_brand.getString("query_price");
                                    status = json_brand.getString("status");
                                    price_text.setText(name + "(" + price + "元)");
                                    hint = json_brand.getString("hint");
                                    isEngine = json_brand.getString("is_engine");
                                    model_name = json_brand.getString("model_name");
                                    carName = json_brand.getString("name");
                                    standard = json_brand.getString("emissions_standards");
                                    // An engine flag of "1" shows the engine field, first clearing
                                    // it if it was hidden so that an old number does not reappear;
                                    // any other value hides it.
                                    if (isEngine != null) {
                                        if (isEngine.equals("1")) {
                                            if (edt_fadongji.getVisibility() == View.GONE) {
                                                edt_fadongji.setText("");
                                            }
                                            edt_fadongji.setVisibility(View.VISIBLE);
                                        } else {
                                            edt_fadongji.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // The ticket part of the reply is applied whatever the code is,
                                // using the same set or reset logic as the ticket broadcast.
                                if (!"".equals(jsonObject.optString("ticket"))) {
                                    JSONObject json_mayi = jsonObject.getJSONObject("ticket");
                                    tv_mayiquan.setText(json_mayi.optString("rule_desc") + "(-" + json_mayi.optString("rule_money") + ")");
                                    mayiquan = json_mayi.optString("ticket_id");
                                    mayi = Integer.parseInt(json_mayi.optString("rule_money"));

                                } else {
                                    mayiquan = "";
                                    mayi = 0;
                                    tv_mayiquan.setText("暂无蚂蚁券");

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // Even when the lookup fails, a full 17-character VIN still reveals
                            // the brand row.
                            if (s.length() == 17) {
                                inquire_ll_brand.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

            }
        });
        // Makes the VIN display in uppercase; the lookup and checkVin work on the raw text.
        fragment_vin_edit.setTransformationMethod(new AllCapTransformationMethod());
        fragment_remark_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    /**
     * Clipboard broadcast receiver, created lazily in onCreateView.
     */
    BroadcastReceiver receiver_cm;

    /**
     * On the "com.raltalia.antaueens" broadcast, puts the "messege" extra into the VIN field,
     * which triggers the lookup watcher. When ExampleApplication.code is 3 and the "homes"
     * preference is "0" or empty, it also drops any photo and pulls a VIN from the clipboard
     * through setVinLisener.
     */
    public class Receiver_cm extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            fragment_vin_edit.setText(intent.getStringExtra("messege"));
            ExampleApplication.getInstance();
            if (ExampleApplication.code == 3) {
                if (preferences.getString("homes", "").equals("0") || preferences.getString("homes", "").equals("")) {
                    inquire_img.setVisibility(View.GONE);
                    mfile = "";
                    setVinLisener();
                }
            }
        }
    }

    /**
     * Hides the custom keyboard and sets it to null so the next touch rebuilds it, then hides the
     * system keyboard for the engine field; it does nothing when no custom keyboard exists.
     */
    private BroadcastReceiver broad_receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (keyboardUtil != null) {
                if (keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                    tv.setVisibility(View.GONE);
                }
                keyboardUtil = null;
                imm.hideSoftInputFromWindow(edt_fadongji.getWindowToken(), 0);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        imm.hideSoftInputFromWindow(fragment_vin_edit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(fragment_remark_edit.getWindowToken(), 0);
    }

    /**
     * Resolves a gallery content Uri to a file path through the DATA column of its first row;
     * managedQuery ties the cursor to the activity's lifecycle.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Decodes in two passes. The first reads only the bounds; the second decodes with a sample
     * size found by integer division: wide images over 400 px use width/400, tall images over 600
     * px use height/600. Example: 1200x800 gives 3, and 1000x2000 gives 3 because 2000/600 is
     * 3.33. Square images match neither branch and keep 1. decodeFile returns null for a file it
     * cannot decode.
     */
    private Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 600f;
        float ww = 400f;
        int be = 1;//be=1表示不缩放
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;// 同时设置才会有效
        newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收
        return BitmapFactory.decodeFile(srcPath, newOpts);
    }

    /**
     * Returns a width x height bitmap holding mbitmap stretched to fill it, clipped to rounded
     * corners of radius roundPx. A red rounded rectangle is drawn first; the image is then drawn
     * into a layer whose paint uses SRC_IN, so on restore only the image pixels inside the
     * rectangle remain. Callers pass the screen width and the bitmap's own height with radius 8.
     */
    Bitmap createFramedPhoto(int width, int height, Bitmap mbitmap, float roundPx) {
        Drawable imageDrawable = new BitmapDrawable(mbitmap);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF outerRect = new RectF(0, 0, width, height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        canvas.drawRoundRect(outerRect, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        imageDrawable.setBounds(0, 0, width, height);
        canvas.saveLayer(outerRect, paint, Canvas.ALL_SAVE_FLAG);
        imageDrawable.draw(canvas);
        canvas.restore();
        return output;
    }

    /**
     * Returns the application's label; saveBitmap uses it as the name of the folder that holds
     * saved photos.
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager
                .getApplicationLabel(applicationInfo);
    }

    /**
     * Re-encodes as JPEG until the result is at most 200 KB by integer division, trying quality
     * 100 first and then 90, 80 and so on. Example: 500 KB at 100, 300 KB at 90 and 190 KB at 80
     * stops at 80. The result is decoded again and written at quality 85 to external storage under
     * the app-label folder, in appPhoto, named by timestamp.
     */
    private void saveBitmap(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        while (baos.toByteArray().length / 1024 > 200) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
            baos.reset(); // 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + getApplicationName(getActivity()) + File.separator + "appPhoto");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Date date = new Date();
        String str = formatter.format(date);
        // This local path shadows the field, so the camera or gallery path stored in the field is
        // left untouched.
        String path = dir + "/" + str + ".jpg";
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(new File(path));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the method returns before setting mfile, so the previous photo
            // path stays in place.
            return;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The saved file, not the original, becomes the photo that gets submitted and saved in
        // state.
        mfile = path;
        System.out.println("file:" + path);
        inquire_img.setVisibility(View.VISIBLE);
    }

    /**
     * Receives results forwarded by the parent fragment, because every request here was started on
     * the parent or root fragment. Codes: 4 is a gallery pick, 7 a brand pick, 11 a ticket pick
     * and 15 a camera shot.
     */
    public void onParentActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("data:" + data + "==" + requestCode);
        switch (requestCode) {
            // A gallery pick switches to photo mode: it clears the engine number and VIN, shows
            // the framed thumbnail and brand row, saves the compressed copy, hides the brand
            // picker and refreshes the price. Any exception here shows the read-failure toast.
            case 4:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                try {
                    if (data != null) {
                        if (data.getData() != null) {
                            edt_fadongji.setText("");
                            edt_fadongji.setVisibility(View.GONE);
                            isEngine = "";
                            inquire_img.setVisibility(View.VISIBLE);
                            inquire_ll_brand.setVisibility(View.VISIBLE);
                            System.out.println("data:02" + data);
                            fragment_vin_edit.setText("");
                            path = getPath(data.getData());
                            Bitmap bitmap = compressImageFromFile(path);
                            inquire_img.setImageBitmap(createFramedPhoto(width, bitmap.getHeight(), bitmap, 8));
                            saveBitmap(bitmap);
                            fragment_select_brand_linear.setVisibility(View.GONE);
                            getUserQueryPrice();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "图片读取失败", Toast.LENGTH_LONG).show();
                }
                break;
            // A brand pick refreshes the ticket in the same way as the ticket broadcast and copies
            // the brand extras into the shared fields used by onClick.
            case 7:
                if (data != null) {
                    RequestParams params2 = new RequestParams();
                    params2.put("user_id", user_id);
                    HttpUtil.post("http://api.vinquery.example/index.php?s=appjson/queryTicket", params2, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            System.out.println("result:" + new String(responseBody));
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(new String(responseBody));
                                if ("200".equals(jsonObject.optString("code"))) {
                                    if (!"".equals(jsonObject.optString("ticket"))) {
                                        JSONObject json_mayiquan = jsonObject.getJSONObject("ticket");
                                        mayiquan = json_mayiquan.optString("ticket_id");
                                        mayi = Integer.parseInt(json_mayiquan.optString("rule_money"));
                                        tv_mayiquan.setText(json_mayiquan.optString("rule_desc") + "(-" + json_mayiquan.optString("rule_money") + ")");

                                    } else {
                                        mayiquan = "";
                                        mayi = 0;
                                        tv_mayiquan.setText("暂无蚂蚁券");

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

                    id = data.getStringExtra("id");
                    name = data.getStringExtra("name");
                    price = data.getStringExtra("price");
                    status = data.getStringExtra("status");
                    price_text.setText(name + "(" + price + "元)");
                    hint = data.getStringExtra("hint");
                    isEngine = data.getStringExtra("is_engine");
                    System.out.println("codes:" + isEngine);
                    // carName is cleared when the picked brand's name differs from the one the VIN
                    // lookup returned, so the lookup's name is sent only while it matches the
                    // chosen brand.
                    if (!name.equals(carName)) {
                        carName = "";
                    }
                    if ("1".equals(data.getStringExtra("is_engine"))) {
                        edt_fadongji.setVisibility(View.VISIBLE);
                    } else {
                        edt_fadongji.setVisibility(View.GONE);
                    }
                    System.out.println("status:" + status);
                }
                break;
            // Picking the ticket already in use switches it off: mayiquan becomes "", and since
            // onClick checks mayiquan before subtracting, the stale mayi is ignored. Picking a
            // different ticket stores its id, amount and label.
            case 11:
                if (data != null) {
                    if (data.getStringExtra("ticket_id") != null) {
                        if (!mayiquan.equals(data.getStringExtra("ticket_id"))) {
                            mayiquan = data.getStringExtra("ticket_id");
                            mayi = Integer.parseInt(data.getStringExtra("rule_money"));
                            tv_mayiquan.setText(data.getStringExtra("rule_desc") + "(-" + data.getStringExtra("rule_money") + ")");

                        } else {
                            mayiquan = "";
                            tv_mayiquan.setText("不使用蚂蚁券");
                        }
                    }
                }
                break;
            // Camera result: the file at path is decoded regardless of data. When it cannot be
            // decoded, for example after a cancelled shot, bitmap is null and nothing changes;
            // otherwise this follows the same photo-mode steps as the gallery case. Exceptions are
            // swallowed.
            case 15:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                try {
                    Bitmap bitmap = compressImageFromFile(path);
                    System.out.println("path1:" + path + "==" + data);
                    if (bitmap != null) {
                        isEngine = "";
                        edt_fadongji.setText("");
                        edt_fadongji.setVisibility(View.GONE);
                        inquire_img.setVisibility(View.VISIBLE);
                        inquire_ll_brand.setVisibility(View.VISIBLE);
                        fragment_vin_edit.setText("");
                        inquire_img.setImageBitmap(createFramedPhoto(width, bitmap.getHeight(), bitmap, 8));
                        saveBitmap(bitmap);
                        fragment_select_brand_linear.setVisibility(View.GONE);
                        getUserQueryPrice();
                    }
                    break;
                } catch (Exception e) {
                }
        }
    }

    /**
     * Shows a custom newdialog_layout dialog with hint as its title, the cancel button hidden and
     * OK closing it. show() runs before setContentView so the custom layout replaces the window
     * content after the dialog is created.
     */
    private void showHintAlert(String hint) {
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.newdialog_layout);
        TextView dilog_title = (TextView ) window.findViewById(R.id.dilog_title);
        TextView view=(TextView) window.findViewById(R.id.new_dilog_tv);
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        btn_cancel.setVisibility(View.GONE);
        dilog_title.setText(hint);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dlg.cancel();
            }
        });
    }
    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        String paths = savedInstanceState.getString("paths");
        String brandRowShown = savedInstanceState.getString("status");
        String hinit = savedInstanceState.getString("hint");
        String engineNum = savedInstanceState.getString("code_no");
        isEngine = savedInstanceState.getString("codes");
        if("1".equals(brandRowShown)) {
            inquire_ll_brand.setVisibility(View.VISIBLE);
        }else {
            inquire_ll_brand.setVisibility(View.GONE);
        }
        System.out.println("code_no:" + paths+"=="+hinit+"=="+isEngine+"=="+engineNum);
        // The photo is decoded again from the saved path and framed at the current screen width; a
        // file that no longer decodes leaves the thumbnail visible but unchanged.
        if (paths != null && !"".equals(paths)) {
            inquire_img.setVisibility(View.VISIBLE);
            Bitmap bitmap = compressImageFromFile(paths);
            if (bitmap != null) {
                inquire_img.setImageBitmap(createFramedPhoto(width, bitmap.getHeight(), bitmap, 8));
            }
        }
        if (price_text != null) {
            price_text.setText(savedInstanceState.getString("text_price"));
        }
        System.out.println("code_no:=============555555:" + engineNum+"=="+inquire_img.getVisibility()+"=="+fragment_vin_edit.getVisibility());
        // isEngine is null when none was saved, and then the engine field is left alone. A flag of
        // "1" with a saved number shows and refills the field and forces the brand row visible;
        // "1" without a number hides the field.
        if (isEngine != null) {
            if (isEngine.equals("1")) {
                if (engineNum != null && !"".equals(engineNum)) {
                    edt_fadongji.setVisibility(View.VISIBLE);
                    edt_fadongji.setText(engineNum);
                } else {
                    edt_fadongji.setVisibility(View.GONE);
                }
                inquire_ll_brand.setVisibility(View.VISIBLE);
            } else {
                edt_fadongji.setVisibility(View.GONE);
            }
        }
        // Ticket fields are not stored in the bundle, so whenever the brand row ends up visible
        // the current ticket is fetched again with the same set or reset logic as elsewhere.
        if (inquire_ll_brand.getVisibility() == View.VISIBLE) {
            RequestParams params2 = new RequestParams();
            params2.put("user_id", user_id);
            HttpUtil.post("http://api.vinquery.example/index.php?s=appjson/queryTicket", params2, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    System.out.println("result:" + new String(responseBody));
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(new String(responseBody));
                        if ("200".equals(jsonObject.optString("code"))) {
                            if (!"".equals(jsonObject.optString("ticket"))) {
                                JSONObject json_mayiquan = jsonObject.getJSONObject("ticket");
                                mayiquan = json_mayiquan.optString("ticket_id");
                                mayi = Integer.parseInt(json_mayiquan.optString("rule_money"));
                                tv_mayiquan.setText(json_mayiquan.optString("rule_desc") + "(-" + json_mayiquan.optString("rule_money") + ")");

                            } else {
                                mayiquan = "";
                                mayi = 0;
                                tv_mayiquan.setText("暂无蚂蚁券");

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
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putString("paths", mfile);
        if (inquire_ll_brand.getVisibility() == View.VISIBLE) {
            outState.putString("status", "1");
        } else {
            outState.putString("status", "0");
        }
        if (price_text != null) {
            outState.putString("text_price", price_text.getText().toString());
        }
        if (isEngine != null) {
            outState.putString("codes", isEngine);
        }
        if (edt_fadongji.getVisibility() == View.VISIBLE) {
            outState.putString("code_no", edt_fadongji.getText().toString().trim());
        }
        if (hint != null) {
            outState.putString("hint", hint);
        }
    }

    /**
     * Posts user_id to the text price endpoint; a reply with code 200 replaces price with its
     * "data" value, which onClick then discounts and submits. A failed request calls this method
     * again, so the request is sent again at once.
     */
    private void getUserQueryPrice() {
        VolleyUtil.post("https://api.vinquery.example/Appjson/textprice").setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    if (jsonObj.getInt("code") == 200) {
                        price = jsonObj.getString("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                getUserQueryPrice();
            }
        }).build().addParam("user_id", user_id).start();
    }
}
