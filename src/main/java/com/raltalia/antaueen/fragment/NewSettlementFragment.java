/*
 * Lets a user send the et_baodan number, a remark and a chosen area to a server, and shows a
 * banner image fetched from another server. onCreateView finds the views, requests the banner, and
 * calls initDatas(null), which only fills tv_place with the supported area names. Tapping the area
 * text runs showPopWindow, which builds popWindow and the wheel before calling initDatas(parent);
 * that callback fills list and the wheel, selects entry 0 and shows the popup. updateAreas and the
 * wheel listener keep areaKey, areaAbbreviation and mCurrentCityName current, and submitQuery
 * posts the form with areaKey and shows the reply in a dialog.
 */
package com.raltalia.antaueen.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.Presenter.ISettlement;
import com.raltalia.antaueen.Presenter.impl.SettementImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.adapter.ArrayWheelAdapter;
import com.raltalia.antaueen.info.BaoXianInfo;
import com.raltalia.antaueen.util.BaoXian;
import com.raltalia.antaueen.util.EditUtils;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.raltalia.antaueen.ui.common.ToastUtils;
import com.raltalia.antaueen.view.OnWheelChangedListener;
import com.raltalia.antaueen.view.WheelView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks itself: onCreateView registers this fragment as listener on several views, and
 * onClick dispatches on the view id.
 */
public class NewSettlementFragment extends Fragment implements View.OnClickListener {

    EditText fragment_settlement_remark_edit;
    TextView fragment_settlement_add_name_text;
    ImageView fragment_settlement_question_mark_image;
    EditText fragment_settlement_car_no_edit;
    ISettlement iSettlement = new SettementImpl();
    EditText fragment_settlemnet_vin_edit;
    EditUtils editUtils = new EditUtils();
    RelativeLayout fragment_settlement_addres_linear;
    private JSONObject mJsonObj;
    /**
     * Area entries parsed by initDatas in popup mode, in server order; wheel index i maps to
     * list.get(i), so updateAreas can run only after this list is filled.
     */
    private List<BaoXian> list;
    private List<String> list_child;
    private List<BaoXianInfo> lists;
    private WheelView mProvince;
    private WheelView mArea;
    Button inquire_btn_ok;
    /**
     * Wheel labels that run parallel to list: index i holds the name of the same entry as
     * list.get(i).
     */
    private String[] mProvinceDatas;
    private Map<String, String[]> mAreaDatasMap = new HashMap<>();
    private List<List<String>> mCitisDatasMap;
    Dialog dialog;
    /**
     * Built once in onCreateView and shown by textWatcher each time the VIN text grows past 17
     * characters.
     */
    AlertDialog.Builder builder;
    /**
     * Receives the banner image loaded in onCreateView.
     */
    ImageView rl;

    public String getStringData(int resourecID) {

        return getResources().getString(resourecID);
    }





    TextView tv_place;
    private ImageView iv_bg;
    EditText et_baodan;
    EditText et_messages;
    ProgressDialog progressDialog;
    /**
     * Posts the form while a spinner that cannot be cancelled is up; both callbacks dismiss it, so
     * the user cannot act until the server answers or the request fails.
     */
    private void submitQuery() {
        System.out.println("results---:" + "1111111111111");
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.layout_my_progress);
        RequestParams params = new RequestParams();
        // areaAbbreviation and areaKey stay empty until updateAreas runs, so a query sent before
        // any area is picked falls back to these fixed values. Only areaKey is sent.
        if (areaAbbreviation.equals("")) {
            areaAbbreviation = "京";

        }
        if (areaKey.equals("")) {
            areaKey = "bj";
        }
        params.put("user_id", IsLoginUtils.userId(getActivity()));

        // The number is trimmed and upper-cased before sending, so "ab12 " goes out as "AB12"; the
        // remark is sent exactly as typed.
        params.put("prolicy_num", et_baodan.getText().toString().trim().toUpperCase());

        params.put("remark", et_messages.getText().toString());
        params.put("province", areaKey);
        HttpUtil.post("http://develop.example/insurance/index.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressDialog.dismiss();
                System.out.println("results---:" + "1111111111111" + new String(responseBody));
                // A body that is not JSON, or that lacks "code", ends in the catch with only a
                // stack trace, after the spinner has already been dismissed.
                try {
                    JSONObject object = new JSONObject(new String(responseBody));
                    // Any code other than "0" is a failure. The text is read from "message" if
                    // that key is present, otherwise from "msg".
                    if (!object.getString("code").equals("0")) {
                        if(object.has("message")){
                            ToastUtils.toastMsg(getActivity(), object.getString("message"));
                        }else {
                            ToastUtils.toastMsg(getActivity(), object.getString("msg"));
                        }
                    } else {
                        // On success the same field is reused for a second dialog that cannot be
                        // cancelled and shows the server's "msg"; only its tv_yes button closes
                        // it.
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        progressDialog.setContentView(R.layout.progressdialog_selectcar);
                        TextView tv = (TextView) progressDialog.findViewById(R.id.tv_messege);
                        tv.setText(object.getString("msg"));
                        progressDialog.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                progressDialog.dismiss();
                            }
                        });
                    } } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.toastErrorHttp(getActivity());
                // The spinner is dismissed only if it is still showing.
                if(progressDialog!=null&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Decodes a raw image resource as RGB_565, which takes two bytes per pixel instead of the four
     * of ARGB_8888; the stream is closed in finally whether decoding returns or throws, and a
     * failure to close is only logged.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_settlement,null);
        // This binds against the activity, so the fragment's own fields below are filled by
        // explicit findViewById calls on view.
        ButterKnife.bind(getActivity());
        tv_place= (TextView) view.findViewById(R.id.tv_place);
        iv_bg= (ImageView) view.findViewById(R.id.iv_bg);
        et_baodan= (EditText) view.findViewById(R.id.et_baodan);
        EditUtils.allCapitalLetters(et_baodan);
        et_messages= (EditText) view.findViewById(R.id.et_message);
        rl= (ImageView) view.findViewById(R.id.rl);
        HttpUtil.get("http://api.example/index.php/AppjsonPublic/banner_set/type/1", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                System.out.println("resultCode:" + new String(responseBody));
                try {
                    // The banner reply is a JSON array and its element at index 1, the second one,
                    // is used; its url is displayed only when non-empty, and a missing element or
                    // key ends in the catch.
                    JSONObject jsonObject=new JSONArray(new String(responseBody)).getJSONObject(1);
                    if (!"".equals(jsonObject.getString("url"))){
                        BitmapUtils bitmapUtils=new BitmapUtils(getActivity());
                        bitmapUtils.display(rl,jsonObject.optString("url"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed banner request is ignored, so rl keeps whatever image the layout gives it.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
        // A null parent selects the summary mode of initDatas: only tv_place is filled and no
        // popup is shown.
        initDatas(null);
        fragment_settlement_remark_edit = (EditText)view. findViewById(R.id.fragment_settlement_remark_edit);
        fragment_settlement_add_name_text = (TextView) view.findViewById(R.id.fragment_settlement_add_name_text);
        fragment_settlement_add_name_text.setOnClickListener(this);
        fragment_settlement_question_mark_image = (ImageView) view.findViewById(R.id.fragment_settlement_question_mark_image);
        fragment_settlement_question_mark_image.setOnClickListener(this);
        fragment_settlement_addres_linear = (RelativeLayout) view.findViewById(R.id.fragment_settlement_addres_linear);
        fragment_settlement_addres_linear.setOnClickListener(this);
        inquire_btn_ok = (Button) view.findViewById(R.id.inquire_btn_ok);
        inquire_btn_ok.setOnClickListener(this);
        fragment_settlement_car_no_edit = (EditText) view.findViewById(R.id.fragment_settlement_car_no_edit);
        EditUtils.allCapitalLetters(fragment_settlement_car_no_edit);
        editUtils.Watcher(fragment_settlement_car_no_edit, getActivity());
        builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("VIN码限制17位");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        getActivity().getIntent();
        return view;
    }

    /**
     * Set by updateAreas to the chosen entry's key and sent by submitQuery as "province".
     */
    private String areaKey = "";

    /**
     * Creates a new popWindow and wheel on every call, then requests the area list; the popup
     * appears only later, in the success callback of initDatas, so nothing is shown if that
     * request fails. popWindow and mProvince must be assigned before initDatas(parent) because
     * that callback uses both.
     */
    private void showPopWindow(Context context, View parent) {
        View vPopWindow=((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_view, null);
        popWindow = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProvince = (WheelView) vPopWindow.findViewById(R.id.id_province);
        mProvince.setBackgroundColor(getResources().getColor(R.color.white));
        initDatas(parent);
        TextView tv_exit = (TextView) vPopWindow.findViewById(R.id.tv_exit);
        TextView tv_yes = (TextView) vPopWindow.findViewById(R.id.tv_yes);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Confirming shows mCurrentCityName, which updateAreas sets to the entry's
                // abbreviation, not its name.
                fragment_settlement_add_name_text.setText(mCurrentCityName);
            }
        });
    }

    /**
     * Checks the VIN field as it changes: onTextChanged records where the latest edit started, and
     * afterTextChanged uses that index to cut out one character.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private int index;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            index = start;
        }

        @Override
        public void afterTextChanged(Editable s) {
            String v = null;
            Pattern p = Pattern
                    .compile("[\u4e00-\u9fa5]");
            String string = fragment_settlemnet_vin_edit.getText().toString().trim();
            Matcher m = p.matcher(string);
            // The check runs on the trimmed text; past 17 characters the field keeps only its
            // first 17 and the dialog from onCreateView is shown.
            if (string.length() > 17) {
                builder.show();
                fragment_settlemnet_vin_edit.setText(fragment_settlemnet_vin_edit.getText().toString().substring(0, 17));
            }
            // Any listed punctuation mark, ASCII or full-width, brings up a warning dialog and
            // removes the one character at the recorded index; for example typing "." between B
            // and C of "ABC" gives "AB.C" with index 2, which becomes "ABC" again.
            if (string.indexOf(".") != -1 || string.indexOf(",") != -1 || string.indexOf("<") != -1 ||
                    string.indexOf(">") != -1 | string.indexOf("@") != -1 | string.indexOf("！") != -1
                    | string.indexOf("#") != -1 | string.indexOf("$") != -1 | string.indexOf("%") != -1
                    | string.indexOf("……") != -1 | string.indexOf("&") != -1 | string.indexOf("*") != -1
                    | string.indexOf("（") != -1 | string.indexOf("）") != -1 | string.indexOf("——") != -1 |
                    string.indexOf("+") != -1 | string.indexOf("=") != -1 | string.indexOf("：") != -1
                    | string.indexOf("；") != -1 | string.indexOf("/") != -1 | string.indexOf("‘") != -1
                    ) {
                AlertDialog.Builder builders = new AlertDialog.Builder(getActivity());
                builders.setTitle("提示");
                builders.setMessage("VIN码不输入特殊字符");
                builders.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builders.show();
                if (string.length() > 0) {
                    v = string.substring(0, index)
                            + string.substring(index + 1, string.length());
                } else {
                    v = string.substring(0, string.length() - 1);
                }
                // setText resets the cursor, so it is moved back to the end of the new text.
                fragment_settlemnet_vin_edit.setText(v);
                CharSequence text = fragment_settlemnet_vin_edit.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }

            }
            // A character in the range U+4E00 to U+9FA5 is removed the same way, without a dialog.
            if (m.find()) {
                if (string.length() > 0) {
                    v = string.substring(0, index)
                            + string.substring(index + 1, string.length());
                } else {
                    v = string.substring(0, string.length() - 1);
                }
                fragment_settlemnet_vin_edit.setText(v);
            }
        }
    };
    private String areaAbbreviation = "";

    /**
     * Requests the area list, and parent selects the mode. With a null parent, the names are
     * joined with "、" into tv_place and the trailing separator is dropped, so names A and B give
     * "A、B、" and then "A、B". With a parent, list and mProvinceDatas are filled in server order,
     * the wheel is wired, entry 0 is selected, and popWindow is set up and shown at the bottom of
     * parent. A status other than "1" changes nothing.
     */
    private void initDatas(View parent) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://develop.example/insurance/area.php", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    System.out.println("results_1:" + responseInfo.result);
                    if ("1".equals(jsonObject.optString("status"))) {
                        list = new ArrayList<BaoXian>();
                        JSONArray jsonArray = jsonObject.optJSONArray("area_list");
                        // Allocated in both modes but filled only in popup mode.
                        mProvinceDatas = new String[jsonArray.length()];
                        if (parent == null) {
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                buffer.append(jsonArray.optJSONObject(i).optString("name") + "、");
                            }
                            tv_place.setText("目前支持" + buffer.toString().trim().substring(0, buffer.toString().trim().length() - 1));
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                BaoXian baoXianInfos = new BaoXian();
                                mProvinceDatas[i] = jsonArray.optJSONObject(i).optString("name");
                                baoXianInfos.setAbbreviation(jsonArray.optJSONObject(i).optString("abbreviation"));
                                baoXianInfos.setKey(jsonArray.optJSONObject(i).optString("key"));
                                baoXianInfos.setName(jsonArray.optJSONObject(i).optString("name"));
                                list.add(baoXianInfos);
                            }
                            mProvince.setViewAdapter(new ArrayWheelAdapter<>(getActivity(), mProvinceDatas));
                            // 添加change事件
                            mProvince.addChangingListener(listener);
                            mProvince.setVisibleItems(5);
                            // 默认选中第一项
                            updateAreas(0);

                            // 设置PopupWindow的背景
                            popWindow.setBackgroundDrawable(new BitmapDrawable());
                            // 设置PopupWindow是否能响应点击事件
                            popWindow.setTouchable(true);
                            // 设置PopupWindow是否能获取焦点
                            popWindow.setFocusable(true);
                            // 设置PopupWindow是否能响应外部点击事件
                            popWindow.setOutsideTouchable(true);
                            // 显示PopupWindow
                            popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                            popWindow.update();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Shows the library's failure message through the application context rather than
                // getActivity().
                Toast.makeText(ExampleApplication.getContextObject(), s, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Keeps all three selection fields in sync from one list entry. pCurrent must be a valid list
     * index. The key is what submitQuery sends as "province".
     */
    private void updateAreas(int pCurrent) {
        mCurrentCityName = list.get(pCurrent).getAbbreviation();
        areaKey = list.get(pCurrent).getKey();
        areaAbbreviation = list.get(pCurrent).getAbbreviation();
    }

    private WheelView mCity;

    private String mCurrentProviceName;

    private String mCurrentCityName;

                /*获取当前区的名称*/

    private String mCurrentAreaName = "";
    /**
     * The query is sent only when the trimmed number is non-empty; otherwise a toast asks for it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.inquire_btn_ok:
                if (et_baodan.getText().toString().trim().equals("")) {
                    ToastUtils.toastMsg(getActivity(), "请输入保单号");
                } else {
                    submitQuery();
                }
                break;
            case R.id.fragment_settlement_question_mark_image:
                iSettlement.showDialog(getActivity());
                break;
            case R.id.fragment_settlement_add_name_text:
                // Opens the area popup over the fragment's root view, then hides the keyboard
                // using the car number field's window token.
                showPopWindow(getActivity(), view);
                InputMethodManager  imm =(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fragment_settlement_car_no_edit.getWindowToken(),0);

                break;
        }
    }

    private PopupWindow popWindow;

    // Change的监听事件
    private OnWheelChangedListener listener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            System.out.println("wheel:"+oldValue+"=="+newValue);
            updateAreas(newValue);
        }
    };

}
