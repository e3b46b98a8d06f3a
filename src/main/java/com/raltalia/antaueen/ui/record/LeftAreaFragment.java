/*
 * Loads a province list over HTTP and, when a province is tapped, opens an end-edge drawer listing
 * that province's cities. onCreateView inflates the layout, shows a progress dialog the user
 * cannot cancel, and adds a floating letter TextView to the window manager for the SideBar. It
 * then calls httpDate. On success, the handler parses the JSON into AreaLeft objects, each with
 * its own AreaRight list, appends them to provinceList, and calls PutData to bind adapters and the
 * click listener. The overlay window added in onCreateView is removed in onDestroyView, so each
 * view creation pairs with exactly one removal.
 */
package com.raltalia.antaueen.ui.record;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.ui.adapter.SelectModelAdapter;
import com.raltalia.antaueen.ui.adapter.SeriesListAdapter;
import com.raltalia.antaueen.util.AreaLeft;
import com.raltalia.antaueen.util.AreaRight;
import com.raltalia.antaueen.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeftAreaFragment extends Fragment {

    ListView brand_list;
    ListView brand_list_1;
    SideBar sideBar;
    /**
     * Filled only by httpDate's success handler. The same list object goes to the SideBar and to
     * SelectModelAdapter, so both see what was appended.
     */
    private List<AreaLeft> provinceList;
    /**
     * 所选省份下的城市数据
     */
    private List<AreaRight> cityList;
    /**
     * Replaced with a new SeriesListAdapter on every province tap. It is never reused across taps.
     */
    BaseAdapter adapter;
    DrawerLayout dlAreaDrawer;
    /**
     * sb_move_sideBar的显示字符
     */
    TextView mDialogText;

    /**
     * WindowManager系统窗口的管理类
     */
    private WindowManager mWindowManager;
    View view ;
    ProgressDialog progressDialog;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_left_area, null);
        brand_list = (ListView)view.findViewById(R.id.brand_list);
        brand_list_1 = (ListView) view.findViewById(R.id.brand_list_1);
        sideBar = (SideBar)view.findViewById(R.id.sb_move_sideBar);
        dlAreaDrawer = (DrawerLayout)view.findViewById(R.id.dl_area_drawer);
        // The dialog can't be cancelled, so only onSuccess, onFailure or onDestroyView dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // setContentView comes after show() because show() runs the dialog's onCreate, which
        // installs the default progress layout; the custom layout must replace it afterwards.
        progressDialog.setContentView(R.layout.layout_my_progress);

        provinceList = new ArrayList<>();
        // Locked closed, the drawer can't be swiped open by the user. The programmatic openDrawer
        // in the item click listener still opens it.
        dlAreaDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mDialogText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);

        mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // The overlay window wraps its text and takes neither touches nor focus, so input still
        // reaches the list and side bar beneath. The translucent format lets it draw with
        // transparency.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mDialogText, lp);
        sideBar.setTextView(mDialogText);
        // The request starts only after every view is looked up, because the success handler goes
        // on to use sideBar and both lists through PutData.
        httpDate();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog window from outliving the view when the reply has not
        // arrived yet.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        // The overlay window is removed with the view; onCreateView adds a new one.
        mWindowManager.removeView(mDialogText);
        super.onDestroyView();
    }

    /**
     * Binds provinceList to the province list and the side bar. It is called only after a successful
     * parse with RESPCODE "0". A city list left from an earlier pick is emptied.
     */
    private void PutData(){
        sideBar.setCityListView(brand_list, getContext(), provinceList);
        brand_list.setAdapter(new SelectModelAdapter(getActivity(), provinceList, 1));
        if (cityList!=null && cityList.size()>0){
            cityList.clear();
        }
        brand_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("date:"+position +"=="+ provinceList.get(position).getCITIES().size());
                // cityList now refers to the chosen province's own CITIES list rather than a copy.
                cityList = provinceList.get(position).getCITIES();
                // Gravity.END opens the drawer on the end edge; this call works despite the
                // locked-closed mode.
                dlAreaDrawer.openDrawer(Gravity.END);
                adapter = new SeriesListAdapter(getActivity(), cityList,1);
                brand_list_1.setAdapter(adapter);
            }
        });
    }
    
    private void httpDate(){
        HttpUtil.get("http://api.sample.example/dasheng01.php", new AsyncHttpResponseHandler() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The dialog is dismissed before parsing, so a malformed reply still clears it.
                if (progressDialog!=null) progressDialog.dismiss();
                try {

                    System.out.println("RESPCODE:"+new String(responseBody));
                    JSONObject json = new JSONObject(new String(responseBody));

                    // Only RESPCODE "0" fills the list and calls PutData. Any other code leaves
                    // the list empty and unbound. A missing RESPCODE throws JSONException, which
                    // the catch below handles.
                    if (json.getString("RESPCODE").equals("0")) {
                        JSONArray jsonArraylist = json.getJSONArray("RESULT");
                        // For example, a RESULT of two provinces with 3 and 5 cities adds two
                        // AreaLeft entries, each holding its own list of 3 or 5 AreaRight items.
                        for (int i = 0; i < jsonArraylist.length(); i++) {
                            JSONObject jsonObject = jsonArraylist.getJSONObject(i);
                            AreaLeft left = new AreaLeft();
                            left.setPROVINCE(jsonObject.getString("PROVINCE"));
                            left.setLETTER(jsonObject.getString("LETTER"));

                            JSONArray jsonArray = jsonObject.getJSONArray("CITIES");
                            List<AreaRight> list = new ArrayList<>();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                AreaRight right = new AreaRight();
                                right.setSTANDARD(jsonObject1.getString("STANDARD"));
                                right.setCITY_NAME(jsonObject1.getString("CITY_NAME"));
                                list.add(right);
                            }
                            left.setCITIES(list);
                            // Results are appended. provinceList is reset only in onCreateView.
                            provinceList.add(left);
                        }
                        PutData();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the dialog is only dismissed. Nothing retries, and the list stays
                // empty.
                if (progressDialog!=null && progressDialog.isShowing()) progressDialog.dismiss();
            }
        });
    }

    private void createListViewDivider() {
    }
}
