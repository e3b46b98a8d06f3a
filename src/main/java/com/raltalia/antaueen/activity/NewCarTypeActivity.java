/*
 * Shows a paged, pull-to-refresh list of cars in one of three modes taken from the launching
 * intent's "type" extra, and lets the user sort it, filter it by brand, open a car, change its
 * shelf status or delete it. Every load goes through carOptionListReqest, which picks the endpoint
 * by mode and the callback by request kind. CarListRefresh replaces the shared carOptionModel and
 * builds a new adapter over its data list, while CarListAddMore appends to that same list. Row
 * actions post to the server, and on success with data 1 they remove the car from that list and
 * send message 1 to listUpdatehandler to redraw. Sort, brand, vehicle and page are fields read
 * when each request is built, so they must be set before carOptionListReqest is called.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.google.gson.Gson;
import com.raltalia.antaueen.Model.requestModel.CarOptionModel;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.adapter.CarOptionListAdapter;
import com.raltalia.antaueen.adapter.PopAdapter;
import com.raltalia.antaueen.text.Utils.CarListLisener;
import com.raltalia.antaueen.text.Utils.CarOptionClickListener;
import com.raltalia.antaueen.text.Utils.CarOptionLongClickListener;
import com.raltalia.antaueen.util.CallBack;
import com.raltalia.antaueen.util.VolleyUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCarTypeActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the rows on screen. Its data list is the one handed to the adapter, so row actions and
     * load-more change what is shown by editing it in place.
     */
    CarOptionModel carOptionModel = new CarOptionModel();
    /**
     * Stays null until the first refresh that returns rows. CarListAddMore uses that null to send
     * a refresh instead of appending.
     */
    CarOptionListAdapter adapter;
    /**
     * Mode from the intent's "type" extra. Modes 1 and 2 query the car endpoint with this value as
     * status, and mode 3 queries the collection endpoint. The mode also picks the title, the sort
     * options and whether rows can be deleted by long press.
     */
    int Adaptertype;
    Intent intent;
    ImageView iv_back;
    TextView tv_title;
    TextView tv_updown;
    /**
     * Time in milliseconds of the last accepted load-more. It starts at 0, so the first push
     * always passes the one-second gate.
     */
    long lastTime;
    /**
     * Page sent with load-more requests. Every refresh resets it to 1, each accepted push raises
     * it before sending, and a failed load-more lowers it again.
     */
    int currentPageNum = 1;
    PopupWindow sortpopup;
    /**
     * Sent as the "sort" parameter. It starts at the default label and becomes the text of
     * whichever popup row is chosen.
     */
    String sortType_String = "默认排序";
    /**
     * Sent as "vehicle". It is null until a model is picked, and set back to null when a pick
     * comes back without a vehicle.
     */
    String vehicleStr;
    /**
     * Sent as "brand". It starts at the all-brands label and is replaced by the brand name
     * returned from SelectModelsActivity.
     */
    String brandStr = "全部品牌";
    private static final String ON_SHELVES = "1";
    private static final String OFF_SHELVES = "2";
    /**
     * Request kinds passed to carOptionListReqest. refreshType reloads from page 1 through
     * CarListRefresh, and addMoreType fetches currentPageNum through CarListAddMore.
     */
    private int refreshType = 1;
    private int addMoreType = 2;
    private int firstRequestType = 3;
    /**
     * This and the fields below are filled by ButterKnife.bind in onCreate through the generated
     * binder, so none of them can be used before that call.
     */
    @Bind(R.id.record_list)
    SuperSwipeRefreshLayout refreshLayout;
    @Bind(R.id.innerListView)
    ListView innerListView;
    @Bind(R.id.linear_all)
    LinearLayout sortType_Linear;
    @Bind(R.id.tv_all)
    TextView sortType;
    @Bind(R.id.linear_wordsuccess)
    RelativeLayout brandType_Relative;
    @Bind(R.id.tv_wordsuccess)
    TextView brandType;
    @Bind(R.id.source_request_fail)
    ImageView requestFail;

    /**
     * Created with the activity on the main thread, so message 1 redraws the list there after a
     * network callback has removed a row. Other what values are ignored. Returning false lets the
     * base Handler also see the message, and its handleMessage does nothing.
     */
    Handler listUpdatehandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                adapter.notifyDataSetChanged();
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads page 1 every time the screen comes to the front, including the first start right
        // after onCreate. The list therefore also reflects changes made while another screen was
        // open.
        carOptionListReqest(refreshType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newcartype);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        // Must follow setContentView so the ids can be found. initView and
        // setRefreshLayoutListener below rely on the bound views.
        ButterKnife.bind(this);
        initView();
        setRefreshLayoutListener();
    }


    /*初始化控件*/
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        intent = getIntent();
        tv_updown = (TextView) findViewById(R.id.tv_updown);
        // Defaults to 0 when the extra is missing. In that case no title is set, the sort popup is
        // empty and carOptionListReqest sends nothing.
        Adaptertype = intent.getIntExtra("type", 0);
        if (Adaptertype == 1) {
            tv_title.setText("在线车辆");
        } else if (Adaptertype == 2) {
            tv_title.setText("下架车辆");
        } else if (Adaptertype == 3) {
            tv_title.setText("车辆收藏");
        }
    }

    /*排序方式进行设置*/
    @OnClick(R.id.linear_all)
    public void setSortType(View v) {
        // A new popup is built on every tap. Its options come from the string array for the
        // current mode, and choosing one stores the row's text as the sort parameter and reloads
        // page 1.
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_paixu, null);
        ListView sort_listV = (ListView) inflate.findViewById(R.id.list_pop);
        final List<String> sortType_List = new ArrayList<>();
        switch (Adaptertype) {
            case 1:
                String[] onShelvesArr = getResources().getStringArray(R.array.on_shelves_car);
                sortType_List.addAll(Arrays.asList(onShelvesArr));
                break;
            case 2:
                String[] offShelvesArr = getResources().getStringArray(R.array.off_shelves_car);
                sortType_List.addAll(Arrays.asList(offShelvesArr));
                break;
            case 3:
                String[] collectionArr = getResources().getStringArray(R.array.collection_car);
                sortType_List.addAll(Arrays.asList(collectionArr));
                break;
        }
        // A zero-filled int array sized to the option list, passed along with it to PopAdapter.
        int[] tag = new int[sortType_List.size()];
        PopAdapter adapter = new PopAdapter(this, sortType_List, tag);
        sort_listV.setAdapter(adapter);
        sort_listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortType_String = sortType_List.get(position);
                sortType.setText(sortType_String);
                // The popup is closed before the reload so it does not stay open over the
                // refreshed list.
                sortpopup.dismiss();
                carOptionListReqest(refreshType);
            }
        });
        // Being focusable and outside-touchable with a background drawable lets a tap outside or
        // the back key close it. It opens directly below the sort bar.
        sortpopup = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortpopup.setFocusable(true);
        sortpopup.setOutsideTouchable(true);
        sortpopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray_bg)));
        sortpopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortpopup.dismiss();
            }
        });
        int location[] = new int[2];
        inflate.getLocationOnScreen(location);
        sortpopup.showAsDropDown(sortType_Linear);
    }

    /*自定义品牌类型*/
    @OnClick(R.id.linear_wordsuccess)
    public void setBrandType(View v) {
        // Opens the model picker with request code 2. onActivityResult acts only when that code
        // comes back with result 1.
        Intent intent = new Intent(this, SelectModelsActivity.class);
        intent.putExtra("select_model_type", 2);
        startActivityForResult(intent, 2);
    }

    /*设置SwipeRefreshLayout刷新监听*/
    private void setRefreshLayoutListener() {
        refreshLayout.setTargetScrollWithLayout(true);
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always reloads from page 1 with the current filters.
                carOptionListReqest(refreshType);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A push within one second of the last accepted one just closes the footer.
                // Otherwise the page is raised before the request reads it. For example, with
                // lastTime 5000, a push at 5600 is dropped and a push at 6200 loads the next page.
                long currentTime = new Date().getTime();
                if (currentTime - lastTime > 1000L) {
                    lastTime = currentTime;
                    currentPageNum++;
                    carOptionListReqest(addMoreType);
                } else {
                    refreshLayout.setLoadMore(false);
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
    }

    /*根据车辆的类型，发送数据请求*/
    private void carOptionListReqest(int type) {
        // A refresh restarts paging, so the next accepted load-more asks for page 2.
        if (type == refreshType) {
            currentPageNum = 1;
        }
        // Modes 1 and 2 share the car endpoint and differ only in the status value, while mode 3
        // uses the collection endpoint. Any other mode sends no request.
        if (Adaptertype == 1 | Adaptertype == 2) {
            if (type == refreshType) {
                // A refresh sends the fixed special_word, the mode as status, the current sort
                // label, the brand and the vehicle, which may be null. No pageNum is sent.
                VolleyUtil.post("http://app-api.example/car/api/v1/car/query").setCallBack(new CarListRefresh())
                        .build().addParam("special_word", "user_id查找")
                        .addParam("status", Adaptertype + "")
                        .addParam("sort", sortType_String)
                        .addParam("brand", brandStr)
                        .addParam("vehicle", vehicleStr)
                        .start();
            } else if (type == addMoreType) {
                // Load-more for types 1 and 2 sends the same filters as its refresh, plus pageNum.
                VolleyUtil.post("http://app-api.example/car/api/v1/car/query").setCallBack(new CarListAddMore())
                        .build()
                        .addParam("status", Adaptertype + "")
                        .addParam("pageNum", currentPageNum + "")
                        .addParam("special_word", "user_id查找")
                        .addParam("sort", sortType_String)
                        .addParam("brand", brandStr)
                        .addParam("vehicle", vehicleStr).start();
            }
        } else if (Adaptertype == 3) {
            if (type == refreshType) {
                Log.i("车辆收藏页面请求", Adaptertype + sortType_String + brandStr + vehicleStr);
                VolleyUtil.post("http://app-api.example/car/api/v1/car/collection/query").setCallBack(new CarListRefresh())
                        .build().addParam("special_word", "user_id查找")
                        .addParam("status", Adaptertype + "")
                        .addParam("sort", sortType_String)
                        .addParam("brand", brandStr)
                        .addParam("vehicle", vehicleStr)
                        .start();
            } else if (type == addMoreType) {
                // Same filters as the mode-3 refresh, plus the page number.
                VolleyUtil.post("http://app-api.example/car/api/v1/car/collection/query").setCallBack(new CarListAddMore())
                        .build().addParam("special_word", "user_id查找")
                        .addParam("status", Adaptertype + "")
                        .addParam("sort", sortType_String)
                        .addParam("brand", brandStr)
                        .addParam("vehicle", vehicleStr)
                        .addParam("pageNum", currentPageNum + "").start();
            }

        }
    }

    /*判断车型接口请求到的数据，是否有数据*/
    private boolean isHaveData(String response) {
        // Returns true only when the response parses and its success field reads exactly "true". A
        // missing field, any other value or invalid JSON leaves it false.
        boolean temp = false;
        try {
            JSONObject jsonObject1 = new JSONObject(response);
            String success = jsonObject1.getString("success");
            if (success.equals("false")) {
                temp = false;
            } else if (success.equals("true")) {
                temp = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }


    /*下架车辆*/
    private void checkCarOffLine(final CarOptionModel.DataBean carOptionData, final int position) {
        // Asks for confirmation first. Only the confirm button posts status 2 with this car's id,
        // and cancel does nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下架提示");
        builder.setMessage("确认下架 " + carOptionData.getBrand() + carOptionData.getVehicle() + "?");
        builder.setPositiveButton("确认下架", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VolleyUtil.post("http://app-api.example/car/api/v1/car/updateStatus").setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("下架", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean isSuccess = object.getBoolean("success");
                            if (isSuccess) {
                                // Only success true with data 1 counts as done. Any other data
                                // value or a false success shows the failure toast, and a parse
                                // error is only logged.
                                int data = object.getInt("data");
                                if (data == 1) {
                                    Toast.makeText(NewCarTypeActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                                    // The model's list is the one the adapter holds, so removing
                                    // from it and notifying removes the row. The car removed is the
                                    // one captured when the dialog opened.
                                    carOptionModel.getData().remove(carOptionData);
                                    // The redraw goes through message 1 to listUpdatehandler,
                                    // which calls notifyDataSetChanged on the main thread.
                                    Message msg = new Message();
                                    msg.what = 1;
                                    listUpdatehandler.sendMessage(msg);

                                } else {
                                    Toast.makeText(NewCarTypeActivity.this, "下架失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(NewCarTypeActivity.this, "下架失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {
                        Toast.makeText(NewCarTypeActivity.this, "下架失败", Toast.LENGTH_SHORT).show();
                    }
                }).build().addParam("status", "2").addParam("car_id", carOptionData.getId() + "").start();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }


    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, in initView.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //选择车型回调设置品牌
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only on the picker's request 2 with result 1. A cancel or any other result leaves
        // the filters and the list unchanged.
        if (requestCode == 2 && resultCode == 1) {
            brandStr = intent.getStringExtra("brand_name");
            brandType.setText(brandStr);
            String brand = intent.getStringExtra("brand_name");
            String vehicle = intent.getStringExtra("vehicle");
            // The label is the brand followed directly by the vehicle, so brand "A" with vehicle
            // "B" shows "AB". A blank vehicle clears vehicleStr, so the next query is not narrowed
            // by an earlier pick.
            StringBuilder brandInfo = new StringBuilder();
            brandInfo.append(brand);
            brandStr = brand;
            if (!StringUtils.isBlank(vehicle)) {
                vehicleStr = vehicle;
                brandInfo.append(vehicle);
            } else {
                vehicleStr = null;
            }
            brandType.setText(brandInfo.toString());
            currentPageNum = 1;
            carOptionListReqest(refreshType);
        }
    }

    /*车辆操作监听*/
    private class CarUpdateListener implements CarListLisener {
        @Override
        public void editClick(int position) {            //进入编辑页面
            // position is used directly as an index into carOptionModel's data list. The edit
            // screen gets the car's token and intentType 1.
            Intent intent = new Intent(NewCarTypeActivity.this, ReleaseCarActivity.class);
            intent.putExtra("intentType", 1);
            intent.putExtra("token", carOptionModel.getData().get(position).getToken());
            startActivity(intent);
        }

        @Override
        public void onlineClick(final int position) {    //车辆上架
            // Capturing the object lets the success handler remove this exact car even if rows
            // shift before the response arrives.
            final CarOptionModel.DataBean car = carOptionModel.getData().get(position);
            Toast.makeText(getApplicationContext(), "上架", Toast.LENGTH_LONG).show();
            VolleyUtil.post("http://app-api.example/car/api/v1/car/updateStatus").setCallBack(new CallBack() {
                @Override
                public void onSuccess(String response) {
                    Log.i("上架", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        String state = object.getString("success");
                        // success is compared as text here. A value other than "true" ends without
                        // a toast, and only data 1 removes the row and redraws.
                        if (state.equals("true")) {
                            int data = object.getInt("data");
                            if (data == 1) {
                                Toast.makeText(NewCarTypeActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                                carOptionModel.getData().remove(car);
                                Message msg = new Message();
                                msg.what = 1;
                                listUpdatehandler.sendMessage(msg);
                            } else {
                                Toast.makeText(NewCarTypeActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFaild(VolleyError error) {
                    Toast.makeText(NewCarTypeActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                }
            }).build().addParam("status", "1").addParam("car_id", carOptionModel.getData().get(position).getId() + "").start();
        }

        /*车辆下架*/
        @Override
        public void unlineClick(int position) {
            // Confirmation and the status-2 request happen in checkCarOffLine, which receives the
            // car object itself.
            checkCarOffLine(carOptionModel.getData().get(position), position);
        }
    }

    /*- - - - - - - - - - - - - - - - - -下面是回调的类- - - - - - - - - - - - - - - - - - */

    private class CarItemClickListener implements CarOptionClickListener {
        @Override
        public void itemClickListener(int temp) {
            Intent intent = new Intent(NewCarTypeActivity.this, CarInfoActivity.class);
            // Opens the detail screen with the car's id, token and a title, bundled together under
            // "car_info".
            CarOptionModel.DataBean carDateBean = carOptionModel.getData().get(temp);
            Bundle bundle = new Bundle();
            bundle.putString("car_id", carDateBean.getId() + "");
            bundle.putString("token", carDateBean.getToken());
            // If brand and vehicle are both set, the title is "brand vehicle" with a space. If
            // only one is set, it is that one. If both are blank, no title is put in the bundle.
            if (StringUtils.isBlank(carDateBean.getBrand()) || StringUtils.isBlank(carDateBean.getVehicle())) {
                if (!StringUtils.isBlank(carDateBean.getVehicle())) {
                    bundle.putString("title", carDateBean.getVehicle());
                } else if (!StringUtils.isBlank(carDateBean.getBrand())) {
                    bundle.putString("title", carDateBean.getBrand());
                }
            } else {
                bundle.putString("title", carDateBean.getBrand() + " " + carDateBean.getVehicle());
            }
            intent.putExtra("car_info", bundle);
            startActivity(intent);
        }
    }

    /*车辆操作回调*/
    private class carItemLongClickListener implements CarOptionLongClickListener {

        @Override
        public void itemClickListener(final int temp) {

            // Attached only in mode 2 (see CarListRefresh). The delete request identifies the car
            // by its token, not its id.
            final CarOptionModel.DataBean currentCarData = carOptionModel.getData().get(temp);
            AlertDialog.Builder builder = new AlertDialog.Builder(NewCarTypeActivity.this);
            builder.setTitle("删除提示");
            builder.setMessage("确认删除 " + currentCarData.getBrand() + currentCarData.getVehicle() + "?");
            builder.setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    VolleyUtil.post("http://app-api.example/car/api/v1/car/del").setCallBack(new CallBack() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i("删除", response);
                            try {
                                JSONObject object = new JSONObject(response);
                                boolean isSuccess = object.getBoolean("success");
                                if (isSuccess) {
                                    int data = object.getInt("data");
                                    if (data == 1) {
                                        Toast.makeText(NewCarTypeActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                        // Removes the captured object rather than index temp, so
                                        // the right car goes even if the list changed while the
                                        // dialog was open.
                                        carOptionModel.getData().remove(currentCarData);
                                        Message msg = new Message();
                                        msg.what = 1;
                                        listUpdatehandler.sendMessage(msg);
                                    } else {
                                        Toast.makeText(NewCarTypeActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(NewCarTypeActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFaild(VolleyError error) {
                            Toast.makeText(NewCarTypeActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }).build().addParam("token", currentCarData.getToken()).start();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }
    }

    /*添加更多*/
    private class CarListAddMore implements CallBack {

        @Override
        public void onSuccess(String response) {
            Log.i("车源请求", response);
            // When success is not "true" nothing is appended, but the footer is still closed
            // below.
            if (isHaveData(response)){
                Gson gson = new Gson();
                CarOptionModel carModel = gson.fromJson(response, CarOptionModel.class);
                // A page of length 0 or a missing data list only shows the no-more toast.
                // currentPageNum keeps the value onLoadMore gave it.
                if (carModel.getPaginator().getLength() == 0 || carModel.getData() == null) {
                    Toast.makeText(NewCarTypeActivity.this, "没有更多的车源数据", Toast.LENGTH_SHORT).show();
                } else {
                    // adapter is only created by a refresh that returned rows, so without it a
                    // refresh is sent; otherwise the new rows are appended to the list it was built on.
                    if (adapter == null) {
                        carOptionListReqest(refreshType);
                    } else {
                        // New rows go onto the end of the list the adapter was built on, so the
                        // existing rows and their positions stay as they were.
                        carOptionModel.getData().addAll(carModel.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Closes the load-more footer after every successful response, whatever it held.
            refreshLayout.setLoadMore(false);
        }

        @Override
        public void onFaild(VolleyError error) {
            // Undoes the increment from onLoadMore, so the next accepted push asks for the same
            // page again.
            currentPageNum--;
            refreshLayout.setLoadMore(false);
        }
    }

    /*刷新更多*/
    private class CarListRefresh implements CallBack {
        @Override
        public void onSuccess(String response) {
            Log.i("车源请求", "成功" + response);
            // When success is not "true" the list stays as it was. In every successful case the
            // failure image is hidden and the spinner stops.
            if (isHaveData(response)){
                Gson gson = new Gson();
                CarOptionModel option = gson.fromJson(response, CarOptionModel.class);
                // An empty result empties the list on screen. A non-empty one
                // replaces the model and builds a new adapter. The long-press delete is attached
                // only in the off-shelf mode.
                if (option.getPaginator().getLength() == 0) {
                    Toast.makeText(NewCarTypeActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                    if (adapter != null) {
                        carOptionModel.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    carOptionModel = option;
                    adapter = new CarOptionListAdapter(NewCarTypeActivity.this, carOptionModel.getData(), Adaptertype, new CarUpdateListener());
                    // Each non-empty refresh installs a fresh adapter and listeners, so positions
                    // passed to the listeners index the new carOptionModel.
                    innerListView.setAdapter(adapter);
                    adapter.setItemClickListener(new CarItemClickListener());
                    if (Adaptertype == 2) {                    //下架车辆列表设置长按监听
                        adapter.setItemLongClickListener(new carItemLongClickListener());
                    }
                }
            }
            requestFail.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onFaild(VolleyError error) {
            Log.i("车源请求", "错误" + error);
            // A network error leaves the list as it was and shows the failure image. The next
            // successful refresh hides it again.
            requestFail.setImageResource(R.drawable.source_request_faild);
            requestFail.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
        }
    }
}
