/*
 * Lists the user's cars, either on shelf (extra "type" 1) or off shelf (2), in a swipe list with
 * pull-to-refresh and push-to-load-more; a sort popup and a brand picker set the filters sent with
 * each query. carOptionListReqest posts the query: CarListRefresh replaces the list and builds a
 * new adapter, while CarListAddMore appends the next page. Adapter callbacks drive edit, on-shelf,
 * off-shelf and delete. Status changes remove the row locally and post a handler message to
 * refresh the adapter; a delete reloads page one. ButterKnife.bind must run before initView, which
 * uses the bound views.
 */
package com.raltalia.antaueen.ui.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.CarOptionModel;
import com.raltalia.antaueen.ui.adapter.CarOptionListAdapter;
import com.raltalia.antaueen.ui.common.BrandSelectActivity;
import com.raltalia.antaueen.ui.release_car.ReleaseCarActivity;
import com.raltalia.antaueen.ui.source.CarInfoActivity;
import com.raltalia.antaueen.ui.source.adpter.PopSearchListAdapter;
import com.raltalia.antaueen.ui.source.entity.BrandEntity;
import com.raltalia.antaueen.ui.source.entity.BrandTwoEntity;
import com.raltalia.antaueen.ui.source.entity.SearchListEntity;
import com.raltalia.antaueen.ui.text.Utils.CarListLisener;
import com.raltalia.antaueen.ui.text.Utils.CarOptionClickListener;
import com.raltalia.antaueen.ui.view.ItemDivider;
import com.raltalia.antaueen.ui.view.SuperSwipeRefreshLayout;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.ui.view.widget.SwipeListView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线车型（1）／下架车型（2）页面 带侧滑 （顶部没有tabIndicator）
 */

public class NewCarTypeActivity extends Activity implements View.OnClickListener {
    /**
     * The right-hand view width is set in initView; taps on that view reach
     * carItemRightClickListener, which deletes the car.
     */
    @BindView(R.id.innerListView)
    SwipeListView innerListView;

    /**
     * Null until the first response that carries rows, whether it comes from a refresh or a
     * load-more.
     */
    CarOptionListAdapter adapter;

    /**
     * Rows shown by the adapter. A refresh swaps the reference, a load-more appends, and a status
     * change removes an entry. Adapter callback positions index into this list.
     */
    List<CarOptionModel.DataBean> carOptionModelList = new ArrayList<>();
    /**
     * Read from the "type" extra, with a default of 0; it is also sent as the status parameter.
     * Any value other than 1 or 2 makes carOptionListReqest send nothing.
     */
    int Adaptertype;  //1 在线车型 2 下架车型
    Intent intent;
    ImageView iv_back;
    TextView tv_title, tv_updown;
    /**
     * A refresh resets this to 1. A load-more increments it before its request and decrements it
     * again if the request fails.
     */
    int currentPageNum = 1;
    // 上次加载更多的时间
    long lastTime;

    // 车源页面排序
    String sortType_String = "默认排序";
    // 上架/下架状态值
    private static final String ON_SHELVES = "1", OFF_SHELVES = "2";
    // 车源搜索品牌选中
    String brandStr = "全部品牌";
    /**
     * Null means no series filter. It is set together with brandStr in onActivityResult and is
     * sent by both the refresh and the load-more request.
     */
    String vehicleStr;

    // popWindow
    PopupWindow searchTypePop;
    // 刷新
    @BindView(R.id.record_list)
    SuperSwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.txt_type_sort_title)
    TextView txtTypeSortTitle;
    @BindView(R.id.img_pop_type_arrow)
    ImageView imgPopTypeArrow;
    @BindView(R.id.rll_type_sort)
    RelativeLayout rllTypeSort;
    @BindView(R.id.txt_type_brand)
    TextView txtTypeBrand;
    @BindView(R.id.rll_type_select_brand)
    RelativeLayout rllTypeSelectBrand;
    @BindView(R.id.source_request_fail)
    ImageView requestFail; //请求失败的view
    @BindView(R.id.view_record_mask)
    View viewRecordMask;
    /**
     * Created together with the popup on its first show, then reused.
     */
    RecyclerView searchTypeList;
    PopSearchListAdapter sortTypeAdapter;
    // 刷新为1 加载更多为2 首次进入为3
    private int refreshType = 1, addMoreType = 2, firstRequestType = 3;



    /**
     * setContentView must precede ButterKnife.bind, and bind must precede initView. The first load
     * uses refreshType, so it starts from page 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before the content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newcartype);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        ButterKnife.bind(this);
        initView();
        // 刷新监听
        setRefreshLayoutListener();
        // 车源请求
        carOptionListReqest(refreshType);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking; it is paired with the onPause call below.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        // These are the same views that ButterKnife already bound to ivBack and tvTitle. The back
        // tap is handled by this activity's onClick.
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);


        intent = getIntent();
        tv_updown = (TextView) findViewById(R.id.tv_updown);
        Adaptertype = intent.getIntExtra("type", 0);

        // Any other type leaves the title as the layout defines it.
        if (Adaptertype == 1) {
            tv_title.setText("在线车辆");
        } else if (Adaptertype == 2) {
            tv_title.setText("下架车辆");
        }
        innerListView.setDivider(getResources().getDrawable(R.drawable.line_special_gradent));
        // The 5dp divider and the 80dp swipe-revealed width are converted to pixels for the
        // current screen density.
        innerListView.setDividerHeight(UIUtil.dip2px(this, 5));
        innerListView.setRightViewWidth(UIUtil.dip2px(this, 80));
        // 排序默认pop
        createPopSearchList();

    }

    /**
     * 点击排序
     */

    @OnClick(R.id.rll_type_sort)
    public void setSortType(View view) {
        // The arrow and title views are passed in so the popup can restyle them while it is open
        // and restore them when it closes.
        createSearchPopupWindow(sortTypeAdapter, imgPopTypeArrow, txtTypeSortTitle);

    }

    /**
     * 点击车型品牌选择
     *
     * @param view
     */
    @OnClick(R.id.rll_type_select_brand)
    public void setBrandType(View view) {
        /**
         * 跳转到选择车型（品牌）界面
         */
        Intent intent = new Intent(this, BrandSelectActivity.class);
        // Request code 2 is matched in onActivityResult, where result code 8 carries the chosen
        // brand and series.
        startActivityForResult(intent, 2);

    }


    /**
     * Builds one entry per string in the sort array resource; popType 2 is passed to the adapter
     * and handed back in its click callback.
     */
    private void createPopSearchList() {
        String[] sortTypeArr = getResources().getStringArray(
                R.array.pop_search_sort_list);
        ArrayList<SearchListEntity> sortTypeList = new ArrayList<SearchListEntity>();
        for (String sortType : sortTypeArr) {
            sortTypeList.add(new SearchListEntity(sortType));
        }
        sortTypeAdapter = new PopSearchListAdapter(sortTypeList, NewCarTypeActivity.this, 2);
    }

    private void createSearchPopupWindow(final PopSearchListAdapter searchAdapter,
                                         final ImageView arrowView, final TextView titleView) {
        // The popup and its RecyclerView are built only once. The click listener, adapter, dismiss
        // listener and animation are reassigned on every show.
        if (searchTypePop == null) {
            searchTypePop = new PopupWindow(this);
            View popView = LayoutInflater.from(this).inflate(
                    R.layout.pop_search_list, null);
            searchTypeList = (RecyclerView) popView
                    .findViewById(R.id.rlv_pop_search_list);
            searchTypePop.setContentView(popView);
            searchTypePop
                    .setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
            searchTypePop
                    .setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
            searchTypePop.setFocusable(true);
            searchTypePop.setOutsideTouchable(true);
            // A non-null background is what lets outside taps and the back key dismiss a
            // PopupWindow on older Android versions.
            searchTypePop.setBackgroundDrawable(new BitmapDrawable());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            searchTypeList.setLayoutManager(layoutManager);
            searchTypeList.addItemDecoration(new ItemDivider(UIUtil.dip2px(
                    this, 20), 0, 1, getResources().getColor(
                    R.color.line_color_normal)));
        }
        // Choosing an option sets the title text, stores the sort value, marks the option selected
        // and reloads page one. The dismiss then triggers the restore logic in onDismiss.
        searchAdapter
                .setSearchClickListener(new PopSearchListAdapter.PopSearchClickListener() {

                    @Override
                    public void clickListener(String itemContent, int position, int popType) {
                        titleView.setText(itemContent);
                        // 车源页面排序条件
                        sortType_String = itemContent;
                        sortTypeAdapter.setItemSelect(position);
                        carOptionListReqest(refreshType);
                        searchTypePop.dismiss();
                    }
                });
        searchTypeList.setAdapter(searchAdapter);
        // 显示蒙版
        viewRecordMask.setVisibility(View.VISIBLE);
        searchTypePop.showAsDropDown(rllTypeSort);
        titleView.setTextColor(getResources().getColor(R.color.main_orange)); // orange
        // fillAfter keeps the arrow in its rotated position until the dismiss animation turns it
        // back.
        final Animation rotationAnim = AnimationUtils.loadAnimation(this,
                R.anim.counter_clockwise_rotation_on);
        rotationAnim.setInterpolator(new LinearInterpolator());
        rotationAnim.setFillAfter(true);
        searchTypePop
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // The reverse rotation runs on every dismiss, including taps outside the
                        // popup and the back key, together with resetting the title color and
                        // hiding the mask.
                        Animation rotationAnim = AnimationUtils
                                .loadAnimation(
                                        NewCarTypeActivity.this,
                                        R.anim.counter_clickwise_rotation_down);
                        rotationAnim
                                .setInterpolator(new LinearInterpolator());
                        rotationAnim.setFillAfter(true);
                        arrowView.setAnimation(rotationAnim);
                        titleView.setTextColor(getResources().getColor(
                                R.color.tc_black_333));
                        viewRecordMask.setVisibility(View.GONE);
                    }
                });
        arrowView.setAnimation(rotationAnim);
    }


    /**
     * 刷新监听
     */
    private void setRefreshLayoutListener() {
        // 刷新
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.header_foot_refresh_layout, null);
        // Header and footer inflate the same layout, but each one keeps its own title view.
        final TextView headerTitle = (TextView) headerView
                .findViewById(R.id.txt_refresh_title);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setTargetScrollWithLayout(true);
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                headerTitle
                        .setText(getResources()
                                .getString(
                                        R.string.common_search_is_refreshed));
                // The refresh request resets the page to 1; CarListRefresh stops the spinner.
                carOptionListReqest(refreshType);
            }

            @Override
            public void onPullDistance(int distance) {
                // nothing do
            }

            @Override
            public void onPullEnable(boolean enable) {
                // enable reports whether the pull is far enough to trigger a refresh on release,
                // and the header text switches to match.
                if (enable) {
                    headerTitle.setText(getResources().getString(
                            R.string.common_search_can_refresh));
                } else {
                    headerTitle.setText(getResources().getString(
                            R.string.common_search_pull_refresh));
                }
            }
        });
        // 加载更多
        View footView = LayoutInflater.from(this).inflate(
                R.layout.header_foot_refresh_layout, null);
        final TextView footTitle = (TextView) footView
                .findViewById(R.id.txt_refresh_title);
        refreshLayout.setFooterView(footView);
        refreshLayout
                .setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {

                    @Override
                    public void onLoadMore() {
                        footTitle.setText(getResources().getString(
                                R.string.common_search_is_load));
                        // Throttle: a load is accepted only when more than 1000 ms have passed
                        // since the last accepted one. For example, with loads at t=1500 and
                        // t=2200, the second is 700 ms later, so it only clears the loading
                        // footer. lastTime starts at 0, so the first load always passes.
                        long currentTime = new Date().getTime();
                        if (currentTime - lastTime > 1000) {
                            lastTime = currentTime;
                            // The page is advanced before the request; CarListAddMore.onFaild
                            // steps it back.
                            currentPageNum++;
                            carOptionListReqest(addMoreType);
                        } else {
                            refreshLayout.setLoadMore(false); //加载更多完成
                        }
                    }

                    @Override
                    public void onPushDistance(int distance) {

                    }

                    @Override
                    public void onPushEnable(boolean enable) {
                        if (enable) {
                            footTitle.setText(getResources().getString(
                                    R.string.common_search_can_load_more));
                        } else {
                            footTitle.setText(getResources().getString(
                                    R.string.common_search_load_more));
                        }
                    }
                });
    }

    /**
     * type selects the request variant. A value matching neither refreshType nor addMoreType sends
     * nothing.
     */
    private void carOptionListReqest(int type) {
        if (Adaptertype == 1 | Adaptertype == 2) {
            if (type == refreshType) {
                // 刷新返回第一页，页码重新开始
                currentPageNum = 1;
                VolleyUtil
                        .post("http://backend.example/car/api/v1/car/query")
                        .setCallBack(new CarListRefresh()).build()
                        .addParam("special_word", "user_id查找")
                        .addParam("status", Adaptertype + "")
                        .addParam("sort", sortType_String)
                        .addParam("brand", brandStr)
                        .addParam("vehicle", vehicleStr).start();
            } else if (type == addMoreType) {
                VolleyUtil
                        .post("http://backend.example/car/api/v1/car/query")
                        .setCallBack(new CarListAddMore())
                        .build()
                        .addParam("status", Adaptertype + "")
                        .addParam("pageNum", currentPageNum + "")
                        .addParam("special_word", "user_id查找")
                        .addParam("sort", sortType_String)
                        .addParam("brand", brandStr)
                        .addParam("vehicle", vehicleStr).start();

            }
        }

    }




    /**
     * Appends the next page to the shared list. It always ends the load-more state, whatever the
     * response.
     */
    private class CarListAddMore implements CallBack {

        @Override
        public void onSuccess(String response) {
            Log.i("车源请求", response);
            if (isHaveData(response)) {
                Gson gson = new Gson();
                CarOptionModel carModel = gson.fromJson(response, CarOptionModel.class);
                // Both conditions are evaluated, so getPaginator must be non-null. A zero length
                // or missing data means there are no more rows, and nothing is appended.
                if (carModel.getPaginator().getLength() == 0 | carModel.getData() == null) {
                    Toast.makeText(NewCarTypeActivity.this, "没有更多的车源数据", Toast.LENGTH_SHORT).show();
                } else {
                    carOptionModelList.addAll(carModel.getData());
                    // This branch runs when no refresh has produced rows yet: the adapter is built
                    // over the shared list with the same three listeners that a refresh attaches.
                    if (adapter == null) {
                        adapter = new CarOptionListAdapter(NewCarTypeActivity.this, carOptionModelList, Adaptertype, new CarUpdateListener());
                        innerListView.setAdapter(adapter);
                        adapter.setItemClickListener(new CarItemClickListener());
                        adapter.setmListener(new carItemRightClickListener());
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            refreshLayout.setLoadMore(false); //加载更多完成
        }

        @Override
        public void onFaild(VolleyError error) {
            // Stepping back lets the next load-more request the same page again.
            currentPageNum--;
            refreshLayout.setLoadMore(false); //加载更多完成
        }
    }

    private class CarListRefresh implements CallBack {

        @Override
        public void onSuccess(String response) {

            Log.i("车源请求", "成功" + response);
            // A "success" value other than "true" leaves the list untouched, but the code below
            // still hides the failure image and stops the spinner.
            if (isHaveData(response)) {
                Gson gson = new Gson();
                CarOptionModel option = gson.fromJson(response, CarOptionModel.class);
                // A zero length empties the current list and refreshes the adapter.
                if (option.getPaginator().getLength() == 0) { //根据这个length来决定
                    Toast.makeText(NewCarTypeActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                    carOptionModelList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A load-more also assigns adapter when none exists yet. Every refresh that returns data
                    // builds a new adapter over the new list and attaches all three listeners
                    // again.
                    carOptionModelList = option.getData();
                    // The adapter receives the same list object that carOptionModelList now
                    // references, so later appends and removals on that field are what the adapter
                    // shows.
                    adapter = new CarOptionListAdapter(NewCarTypeActivity.this, option.getData(), Adaptertype, new CarUpdateListener());
                    innerListView.setAdapter(adapter);
                    adapter.setItemClickListener(new CarItemClickListener());
                    adapter.setmListener(new carItemRightClickListener());
                }
            }
            requestFail.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onFaild(VolleyError error) {
            Log.i("车源请求", "错误" + error);
            // On failure the placeholder image is shown over the list and the existing rows are
            // kept.
            requestFail.setImageResource(R.drawable.carsource_none_image); //设置车源请求失败的图片
            requestFail.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
        }
    }

    // 判断Gson字段再进行解析
    private boolean isHaveData(String response) {
        // Returns true only when the "success" field reads "true". getString turns a JSON boolean
        // into its text, so {"success":true} passes. A missing field or malformed JSON throws
        // JSONException, which is logged, and the method returns false.
        boolean isSuccess = false;
        try {
            JSONObject object = new JSONObject(response);
            String success = object.getString("success");
            if (success.equals("false")) {
                isSuccess = false;
            } else {
                if (success.equals("true")) {
                    isSuccess = true;

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }


    /**
     * Opens the detail screen with the car id, token and a title taken from the tapped row.
     */
    private class CarItemClickListener implements CarOptionClickListener {

        @Override
        public void itemClickListener(int position) {
            Intent intent = new Intent(NewCarTypeActivity.this, CarInfoActivity.class);
            CarOptionModel.DataBean carDateBean = carOptionModelList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("car_id", carDateBean.getId() + "");
            bundle.putString("token", carDateBean.getToken());
            // Title rule: with brand "A" and vehicle "B" the title is "A B"; with only one of them
            // set, that one alone; with both blank, no title extra is added.
            if (StringUtils.isBlank(carDateBean.getBrand()) || StringUtils.isBlank(carDateBean.getVehicle())) {
                if (!StringUtils.isBlank(carDateBean.getVehicle())) {
                    bundle.putString("title", carDateBean.getVehicle()); //  title 为品牌与车型名字的结合
                } else if (!StringUtils.isBlank(carDateBean.getBrand())) {
                    bundle.putString("title", carDateBean.getBrand()); //  title 为品牌与车型名字的结合
                }
            } else {
                bundle.putString("title", carDateBean.getBrand() + " " + carDateBean.getVehicle()); //  title 为品牌与车型名字的结合
            }
            intent.putExtra("car_info", bundle);
            startActivity(intent);
        }


    }

    /**
     * 下架车辆的点击
     */
    private void checkCarOffLine(final CarOptionModel.DataBean carOptionData, // car元数据
                                 final int position) { // 用来从listview中删除 那一行
        // Asks for confirmation. Only the positive button sends status 2 for this car's id; the
        // position parameter is not read.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下架提示");
        builder.setMessage("确认下架 " + carOptionData.getBrand() + carOptionData.getVehicle() + "?");
        builder.setPositiveButton("确认下架", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 判断下架与上架 1 上架 2 下架
                VolleyUtil
                        .post("http://backend.example/car/api/v1/car/updateStatus")
                        .setCallBack(new CallBack() {
                            @Override
                            public void onSuccess(String response) {
                                Log.i("下架", response);
                                try {
                                    JSONObject object = new JSONObject(response);
                                    boolean isSuccess = object.getBoolean("success");
                                    if (isSuccess) {
                                        // Only data == 1 counts as an applied update; any other
                                        // value shows the failure toast.
                                        int data = object.getInt("data");
                                        if (data == 1) {
                                            Toast.makeText(NewCarTypeActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                                            // The row is removed locally instead of reloading the
                                            // list. The car is the one captured when the button
                                            // was tapped.
                                            carOptionModelList.remove(carOptionData);
                                            Message msg = new Message();
                                            msg.what = 1;
                                            // The handler is created while the activity is
                                            // constructed on the main thread, so the adapter
                                            // refresh runs on that thread's looper.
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
                        })
                        .build()
                        .addParam("status", OFF_SHELVES) //2 下架
                        .addParam("car_id", carOptionData.getId() + "").start(); //carID
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }

        });
        builder.create().show();
    }

    /**
     * 刷新车源列表handler
     */
    Handler listUpdatehandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what == 1 is handled. Returning false lets the Handler's own handleMessage run
            // as well.
            if (msg.what == 1) {
                // adapter exists here because a row had to be shown to start the status change.
                adapter.notifyDataSetChanged();
            }
            return false;
        }
    });

    /**
     * @param currentCarData 上下架 ／删除 信息
     * @param position       刷新列表本条数据的position
     */
    private void deleteCar(final CarOptionModel.DataBean currentCarData, // 当前的车信息内容
                           final int position) { // 在listview中删除的位置
        // Identifies the car by its token alone. On success page one is reloaded instead of
        // removing the row locally.
        VolleyUtil.post("http://backend.example/car/api/v1/car/del")
                .setCallBack(new CallBack() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean isSuccess = object.getBoolean("success");
                            if (isSuccess) {
                                int data = object.getInt("data");
                                if (data == 1) {
                                    Toast.makeText(NewCarTypeActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                    carOptionListReqest(refreshType);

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
                })
                .build()
                .addParam("token", currentCarData.getToken())
                .start();
    }


    //点击事件
    @Override
    public void onClick(View v) {
        // Only the back arrow is routed here, through the listener set in initView; the filter
        // rows use the bound click methods.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including a cancel or another request code, falls through to the refresh
        // after the switch. The break only leaves the switch once a selection has been applied.
        // Example: brand "A" with series "B" sets brandStr "A", vehicleStr "B" and shows "AB". A
        // null brand resets both filters to "全部品牌" and null. A blank brand leaves both filters as
        // they were and shows empty text.
        switch (requestCode) {
            case 2:  //跳转车型选择页面 的返回值
                if (resultCode == 8) {
                    // 品牌
                    BrandEntity.BrandListBean brandModel = (BrandEntity.BrandListBean) data
                            .getExtras().getSerializable("brand_model");
                    // 品牌车型
                    BrandTwoEntity.SeriesListBean vehicleModel = (BrandTwoEntity.SeriesListBean) data
                            .getExtras().getSerializable("brand_series_model");
                    // 搜索品牌车系文字拼接
                    StringBuilder brandInfo = new StringBuilder();
                    // 将选中的品牌给brandStr
                    if (brandModel != null) {
                        String brand = brandModel.getBrand_name();
                        if (StringUtils.isNotBlank(brand)) {
                            brandInfo.append(brand);
                            brandStr = brand;
                            if (vehicleModel != null) {
                                String vehicle = vehicleModel.getSeries_name();
                                vehicleStr = vehicle;
                                brandInfo.append(vehicle);
                            } else {
                                vehicleStr = null;
                            }

                        }
                    } else {
                        brandInfo.append("全部品牌");
                        brandStr = "全部品牌";
                        vehicleStr = null;
                    }
                    txtTypeBrand.setText(brandInfo.toString());
                    break;
                }
        }
        //返回上一个页面进行刷新
        carOptionListReqest(refreshType);
    }


    /**
     * 上架／下架／删除／编辑 的操作监听
     */
    private class CarUpdateListener implements CarListLisener {

        /**
         * 编辑的监听
         *
         * @param position 点击编辑时的position
         */
        @Override
        public void editClick(int position) {
            // 编辑操作跳转车辆页面
            Intent intent = new Intent(NewCarTypeActivity.this, ReleaseCarActivity.class);
            // intentType 1 opens the release screen in edit mode for the car identified by the
            // token.
            intent.putExtra("intentType", 1); //不是进入发布车源，而是这个页面的编辑（编辑的车辆信息）
            intent.putExtra("token", carOptionModelList.get(position).getToken());
            startActivity(intent);
        }

        @Override
        public void onlineClick(final int position) {
            // The car object is captured before the request, so the removal on success targets
            // this car even if the list has changed by the time the response arrives.
            final CarOptionModel.DataBean car = carOptionModelList.get(position);
            VolleyUtil
                    .post("http://backend.example/car/api/v1/car/updateStatus")
                    .setCallBack(new CallBack() {
                        @Override
                        public void onSuccess(String response) {
                            Log.i("上架", response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // When "success" is not "true", no toast is shown and the list is
                                // unchanged.
                                if (object.getString("success").equals("true")) {
                                    int data = object.getInt("data");
                                    if (data == 1) {
                                        Toast.makeText(NewCarTypeActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                                        carOptionModelList.remove(car);
                                        Message msg = new Message();
                                        msg.what = 1;
                                        listUpdatehandler.sendMessage(msg);
                                    } else Toast.makeText(NewCarTypeActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFaild(VolleyError error) {
                            Toast.makeText(NewCarTypeActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .build()
                    .addParam("status", ON_SHELVES)
                    .addParam("car_id", carOptionModelList.get(position).getId() + "").start();
        }

        @Override
        public void unlineClick(int position) {
            // Taking a car off shelf goes through a confirmation dialog, while putting one on
            // shelf is sent immediately.
            checkCarOffLine(carOptionModelList.get(position), position);
        }

    }

    private class carItemRightClickListener implements CarOptionListAdapter.IOnItemRightClickListener {

        /**
         * @param v          点击的view（删除键）
         * @param position   点击的对应车源的position
         */
        @Override
        public void onRightClick(View v, int position, Object object) {
                // Deleting starts at once, without a confirmation dialog.
                CarOptionModel.DataBean currentCarData = carOptionModelList.get(position);
                Logger.d("删除操作" + currentCarData.getToken() + " " + position);
                deleteCar(currentCarData, position);
        }
    }


}
