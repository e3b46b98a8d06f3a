/*
 * Shows the user's saved car collection in a pull-to-refresh list with sort, brand filter, and a
 * manage mode for bulk removal. Each collection query posts the filters held in reqGarageEntity.
 * CarListRefresh rebuilds the adapter from page 1, and CarListAddMore appends later pages tracked
 * by currentPageNum. The sort popup and the brand picker update reqGarageEntity and then reload.
 * Manage mode turns selection on in the adapter and shows the bottom bar. From there the cancel
 * action posts the selected car ids, leaves manage mode and reloads. The adapter is null until the
 * first refresh that returns data, so handlers that touch it depend on that response.
 */
package com.raltalia.antaueen.ui.personal;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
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
import com.google.gson.Gson;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.CarOptionModel;
import com.raltalia.antaueen.ui.common.BrandSelectActivity;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.personal.adapter.GarageCollectionAdapter;
import com.raltalia.antaueen.ui.personal.entity.GarageCollectionEntity;
import com.raltalia.antaueen.ui.personal.entity.ReqGarageEntity;
import com.raltalia.antaueen.ui.source.CarInfoActivity;
import com.raltalia.antaueen.ui.source.adpter.PopSearchListAdapter;
import com.raltalia.antaueen.ui.source.entity.BrandEntity;
import com.raltalia.antaueen.ui.source.entity.BrandTwoEntity;
import com.raltalia.antaueen.ui.source.entity.SearchListEntity;
import com.raltalia.antaueen.ui.view.ItemDivider;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 车库收藏
 */
public class PersonCollectionActivity extends AppCompatActivity {
    @BindView(R.id.img_arrow_back)
    ImageView imgArrowBack;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.txt_toolbar_menu)
    TextView txtToolbarMenu;
    @BindView(R.id.txt_collection_sort_title)
    TextView txtCollectionSortTitle;
    @BindView(R.id.img_pop_type_arrow)
    ImageView imgPopTypeArrow;
    @BindView(R.id.txt_collection_brand)
    TextView txtCollectionBrand;
    @BindView(R.id.rll_collection_sort)
    RelativeLayout rllCollectionSort;
    @BindView(R.id.rll_collection_select_brand)
    RelativeLayout rllCollectionSelectBrand;
    @BindView(R.id.xrv_collection_list)
    XRecyclerView xrvCollectionList;
    @BindView(R.id.lly_collection_cancel)
    LinearLayout llyCollectionCancel;
    @BindView(R.id.img_collection_cancel)
    ImageView imgCollectionCancel;
    @BindView(R.id.lly_collection_choose)
    LinearLayout llyCollectionChoose;
    @BindView(R.id.cb_collection_choose)
    CheckBox cbCollectionChoose;
    @BindView(R.id.rll_collection_select)
    RelativeLayout rllCollectionSelect;
    @BindView(R.id.pop_background)
    View popBackground;

    /**
     * Holds the sort, brand and series filters sent with every collection query; it is created in
     * onCreate before any request can run.
     */
    ReqGarageEntity reqGarageEntity;
    /**
     * The latest full result; load-more responses append their cars to its data list.
     */
    CarOptionModel carOptionModel = new CarOptionModel();
    /**
     * Page number of the last requested page; a refresh resets it to 1 and load more increments it
     * before posting.
     */
    int currentPageNum = 1;
    //排序选择框
    PopupWindow searchTypePop;
    /**
     * Built once in createPopSearchList and handed to the popup on every sort click.
     */
    PopSearchListAdapter sortTypeAdapter;
    RecyclerView searchTypeList;
    GarageCollectionAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_collection);
        ButterKnife.bind(this);
        reqGarageEntity = new ReqGarageEntity();
        // The sort adapter must exist before any sort click, and the list's layout manager and
        // listener must be set before data arrives.
        createPopSearchList();
        setRefreshLayoutListener();

    }

    @Override
    protected void onStart() {
        // Reloads page 1 on every start, so returning from another screen shows fresh data.
        super.onStart();
        //获得数据
        reqPersonCollectionData();
    }

    private PersonCollectionActivity getContext() {
        return this;
    }

    @OnClick(R.id.img_arrow_back)
    public void backArrowOnClick() {
        finish();
    }

    @OnClick(R.id.rll_collection_sort)
    public void collectionSortOnClick(View view) {
        //创建排序条件popWindow
        createSearchPopupWindow(sortTypeAdapter, imgPopTypeArrow, txtCollectionSortTitle);
    }

    @OnClick(R.id.rll_collection_select_brand)
    public void selectBrandOnClick(View view) {
        Logger.d("车辆品牌");
        // The result comes back in onActivityResult under request code 2.
        Intent intent = new Intent(getContext(), BrandSelectActivity.class);
        //开启品牌选择界面
        startActivityForResult(intent, 2);
    }

    /**
     * Toggles manage mode, using adapter.isSelectMode() as the mode flag. The cancel success
     * handler calls this to leave manage mode, so it relies on the screen being in manage mode at
     * that point.
     */
    @OnClick(R.id.txt_toolbar_menu)
    public void toolberMenuOnClick(View view) {
        // Before the first non-empty response there is nothing to manage, so the click is ignored.
        if (adapter == null) {
            return;
        }
        //管理的时候
        if (!adapter.isSelectMode()) {
            //切换成选中状态
            adapter.setSelectMode(true);
            //切换菜单成完成
            txtToolbarMenu.setText("完成");
            rllCollectionSelect.setVisibility(View.VISIBLE);
            // Entering manage mode slides the bottom bar up from its own height to its laid-out
            // place; for a 120 px bar the offset goes from 120 to 0 over 500 ms. Refresh, load
            // more and opening car details are then switched off.
            int hight = rllCollectionSelect.getHeight();
            Animation animation = new TranslateAnimation(0, 0,
                    hight, 0);
            animation.setDuration(500);

            rllCollectionSelect.startAnimation(animation);
            animation.setFillAfter(false);
            //禁止下拉刷新
            xrvCollectionList.setPullRefreshEnabled(false);
            xrvCollectionList.setLoadingMoreEnabled(false);
            //item点击不跳详情
            adapter.isToCarInfoActivity(false);
        } else {
            //非管理的时候
            //切换成非选中状态
            adapter.setSelectMode(false);
            //切换菜单成管理
            txtToolbarMenu.setText("管理");
            // Leaving manage mode keeps the bar VISIBLE but animates it down by its height with
            // fill-after, so it stays drawn off-screen instead of being hidden.
            rllCollectionSelect.setVisibility(View.VISIBLE);
            int hight = rllCollectionSelect.getHeight();
            Animation animation = new TranslateAnimation(0, 0,
                    0, hight);
            animation.setDuration(500);
            rllCollectionSelect.startAnimation(animation);
            animation.setFillAfter(true);
            xrvCollectionList.setPullRefreshEnabled(true);
            xrvCollectionList.setLoadingMoreEnabled(true);
            //打开车辆详情
            adapter.isToCarInfoActivity(true);
            //需要将全选变为未选中状态
            adapter.setIsAllSelect(false);
        }
        // Rebinds every row so checkboxes appear or disappear with the new mode.
        adapter.notifyDataSetChanged();
    }

    /**
     * 取消收藏
     */
    @OnClick(R.id.lly_collection_cancel)
    public void cancelCollectionOnClick(View view) {
        //得到所有的collection数组
        List<GarageCollectionEntity> carModelsFromAdapter = adapter.getAllDatas();
        //使用string builder去连接id
        StringBuilder stringBuilder = new StringBuilder();
        //遍历所有的对象和数据
        for (GarageCollectionEntity carItem : carModelsFromAdapter) {
            //选中状态就取出车辆id
            if (carItem.isSelect()) {
                // Ids are joined with commas; for selected cars 12 and 34 the builder holds
                // "12,34," before trimming.
                stringBuilder.append(carItem.getCarModel().getId()).append(",");
            }
        }
        //没有选中的车辆
        if (stringBuilder.length() == 0) {
            return;
        }
        // Removes the trailing comma, turning "12,34," into "12,34"; reaching here means at least
        // one id was appended.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        Logger.d(stringBuilder.toString());
        VolleyUtil.post("http://car.api.example/car/api/v1/car/collection/deleteCars")
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success requires both the success field equal to "true" and data
                            // equal to 1; any other combination shows a failure toast and keeps
                            // manage mode.
                            if (StringUtils.equals(jsonObject.getString("success"), "true")) {
                                if (jsonObject.getInt("data") == 1) {
                                    ToastUtil.getInstance().showShortToast(PersonCollectionActivity.this, "取消收藏成功");
                                    //重新加载数据
                                    toolberMenuOnClick(txtToolbarMenu);
                                    // Leaving manage mode first means the rebuilt adapter in
                                    // CarListRefresh does not restore selection mode.
                                    reqPersonCollectionData();
                                } else {
                                    ToastUtil.getInstance().showShortToast(PersonCollectionActivity.this, "取消收藏失败");
                                }
                            } else {
                                ToastUtil.getInstance().showShortToast(PersonCollectionActivity.this, "取消失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {
                        ToastUtil.getInstance().showShortToast(PersonCollectionActivity.this, "请求失败");
                    }
                })
                .build()
                .addParam("carIdArr", stringBuilder.toString())
                .start();
    }

    @OnClick(R.id.lly_collection_choose)
    public void selectAllOnClick(View view) {
        //模拟点击checkbox的事件
        cbCollectionChoose.setChecked(!cbCollectionChoose.isChecked());
        // The checkbox itself is toggled here, and its new state is pushed to every row through
        // setIsAllSelect.
        Logger.d(cbCollectionChoose.isChecked());
        //判断checkbox的监听情况
        if (cbCollectionChoose.isChecked()) {
            //选中全部
            adapter.setIsAllSelect(true);
        } else {
            //选中取消
            adapter.setIsAllSelect(false);
        }
    }

    /**
     * 设置下拉刷新
     */
    private void setRefreshLayoutListener() {
        //设置recycleView的方向
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        xrvCollectionList.setLayoutManager(layoutManager);
        //设置分割线
        ItemDivider itemDivider = new ItemDivider(UIUtil.dip2px(getContext(), 10), 1, getResources().getColor(R.color.line_color_normal));
        // Divider uses a 10 dp value and a width of 1 in the normal line color, with the bottom
        // line turned off.
        itemDivider.isDrawBottomLine(false);
        xrvCollectionList.addItemDecoration(itemDivider);
        xrvCollectionList.setPullRefreshEnabled(true);
        // Pull-down reloads from page 1 and scrolling to the end requests the next page.
        xrvCollectionList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                reqPersonCollectionData();
            }

            @Override
            public void onLoadMore() {
                reqMoreCollectionData();
            }
        });//设置监听器
    }

    private void reqPersonCollectionData() {
        // The refresh request sends only the filter map and no pageNum, after resetting the
        // counter so a later load more asks for page 2.
        currentPageNum = 1;
        VolleyUtil.post("http://car.api.example/car/api/v1/car/collection/query")
                .setCallBack(new CarListRefresh())
                .build()
                .addParamList(reqGarageEntity.getReqCollectionMap())
                .start();
    }

    private void reqMoreCollectionData() {
        // The counter rises before the request, so page 2 is requested after page 1;
        // CarListAddMore rolls it back on a network failure.
        currentPageNum++;
        VolleyUtil.post("http://car.api.example/car/api/v1/car/collection/query")
                .setCallBack(new CarListAddMore())
                .build()
                .addParamList(reqGarageEntity.getReqCollectionMap())
                .addParam("pageNum", "" + currentPageNum)
                .start();
    }

    /**
     * 创建选择列表
     */
    private void createPopSearchList() {
        //选择条件
        String[] sortTypeArr = getResources().getStringArray(R.array.pop_search_sort_list);
        ArrayList<SearchListEntity> sortTypeList = new ArrayList<>();
        for (String sortType : sortTypeArr) {
            sortTypeList.add(new SearchListEntity(sortType));
        }
        // One SearchListEntity is created per entry in the sort string array.
        sortTypeAdapter = new PopSearchListAdapter(sortTypeList, getContext(), 2);
    }

    /**
     * 创建popwindow
     *
     * @param searchAdapter popList的布局
     * @param arrowView     需要改变的箭头图形
     * @param titleView     需要改变的标题
     */
    private void createSearchPopupWindow(final PopSearchListAdapter searchAdapter, final ImageView arrowView, final TextView titleView) {
        // The popup and its list are built only on the first sort click and reused afterwards, but
        // the item listener, adapter and dismiss listener are set on every call.
        if (searchTypePop == null) {
            searchTypePop = new PopupWindow(getContext());
            //引入布局文件
            View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_search_list, null);
            searchTypeList = (RecyclerView) popView.findViewById(R.id.rlv_pop_search_list);
            // 设置弹窗内容布局
            searchTypePop.setContentView(popView);
            // 设置弹窗的高度
            searchTypePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            searchTypePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            searchTypePop.setFocusable(true);
            searchTypePop.setOutsideTouchable(true);
            // popwindow使得可以点击返回键退出
            searchTypePop.setBackgroundDrawable(new BitmapDrawable());
            //设置布局控制器和分割线
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            searchTypeList.setLayoutManager(layoutManager);
            searchTypeList.addItemDecoration(new ItemDivider(UIUtil.dip2px(getContext(), 20), 0, 1, getContext().getResources().getColor(R.color.line_color_normal)));
        }
        //设置popwindow的点击事件
        searchAdapter.setSearchClickListener(new PopSearchListAdapter.PopSearchClickListener() {
            // Picking a sort stores it as a filter, marks the row, reloads page 1, then dismisses,
            // which triggers the dismiss listener below to reset the arrow and title color.
            @Override
            public void clickListener(String itemContent, int position, int popType) {
                //点击popwindow中的item时更改标题
                titleView.setText(itemContent);
                //设置排序条件
                reqGarageEntity.setSort(itemContent);
                //记录组件选中状态
                sortTypeAdapter.setItemSelect(position);
                //刷新车源列表
                reqPersonCollectionData();
                //隐藏popWindow
                searchTypePop.dismiss();
            }
        });

        //设置adapter
        searchTypeList.setAdapter(searchAdapter);
        //设置背景图片变灰
        popBackground.setVisibility(View.VISIBLE);
        //显示popWindow
        searchTypePop.showAsDropDown(rllCollectionSort);
        //设置标题颜色
        titleView.setTextColor(getResources().getColor(R.color.main_orange));
        //设置三角旋转
        Animation rotationAnim = AnimationUtils.loadAnimation(getContext(), R.anim.counter_clockwise_rotation_on);
        //匀速
        rotationAnim.setInterpolator(new LinearInterpolator());

        rotationAnim.setFillAfter(true);
        //关闭事件
        searchTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Runs on any dismissal, whether by item pick, outside touch or back key, and restores
            // the arrow, title color and dimmed background.
            @Override
            public void onDismiss() {
                Animation rotationAnim = AnimationUtils.loadAnimation(getContext(), R.anim.counter_clickwise_rotation_down);
                //匀速
                rotationAnim.setInterpolator(new LinearInterpolator());
                rotationAnim.setFillAfter(true);
                arrowView.setAnimation(rotationAnim);
                titleView.setTextColor(getResources().getColor(R.color.tc_black_333));
                //背景色复原
                popBackground.setVisibility(View.GONE);
            }
        });
        // The open rotation uses fill-after, so the arrow stays turned until the dismiss animation
        // replaces it.
        arrowView.setAnimation(rotationAnim);

    }


    /**
     * Handles page-1 responses by replacing the adapter with a fresh one, or clearing it when the
     * server reports zero length.
     */
    private class CarListRefresh implements CallBack {
        @Override
        public void onSuccess(String response) {
            Log.i("车源请求", "成功" + response);
            // When the success flag is not "true" nothing changes except ending the refresh
            // spinner.
            if (isHaveData(response)) {
                Gson gson = new Gson();
                CarOptionModel option = gson.fromJson(response, CarOptionModel.class);
                if (option.getPaginator().getLength() != 0) {
                    // Whether manage mode was on is read before the adapter is replaced, so a
                    // reload during manage mode keeps selection on and refresh off.
                    boolean managing = adapter != null && adapter.isSelectMode();
                    xrvCollectionList.setPullRefreshEnabled(!managing);
                    carOptionModel = option;
                    // Every row starts unselected because createCollectionList marks each entry
                    // false.
                    adapter = new GarageCollectionAdapter(createCollectionList(carOptionModel), PersonCollectionActivity.this);
                    if (managing) {
                        adapter.setSelectMode(true);
                        adapter.isToCarInfoActivity(false);
                    }
                    xrvCollectionList.setAdapter(adapter);
                    //显示车辆详情界面
                    adapter.setmListener(new GarageCollectionAdapter.IOnItemClickListener() {
                        @Override
                        public void onItemClick(View v, final int position, final Object object) {
                            Intent intent = new Intent(getContext(), CarInfoActivity.class);
                            CarOptionModel.DataBean carDateBean = (CarOptionModel.DataBean) object;
                            Bundle bundle = new Bundle();
                            bundle.putString("car_id", carDateBean.getId() + "");
                            String token = carDateBean.getToken();
                            // Details open only when the car has a non-blank token; otherwise the
                            // click does nothing.
                            if (!StringUtils.isBlank(token)) {
                                bundle.putString("token", carDateBean.getToken());
                                intent.putExtra("car_info", bundle);
                                //启动车辆详细信息表
                                startActivity(intent);
                            }

                        }
                    });
                    //当选中框被选中会检查adapter个数，判断是不是需要将全部checkbox选中
                    setCollectionCheckListener();
                } else {
                    //没有数据
                    if (adapter != null) {
                        // An empty result clears the rows and turns refresh off. If there was
                        // never an adapter, only the toast shows.
                        adapter.clearData();
                        xrvCollectionList.setPullRefreshEnabled(false);
                    }
                    Toast.makeText(PersonCollectionActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                }


            }

            // Runs for both the data and no-data branches so the refresh header always stops.
            xrvCollectionList.refreshComplete();
        }

        @Override
        public void onFaild(VolleyError error) {
            Log.i("车源请求", "错误" + error);
            xrvCollectionList.refreshComplete();
            ToastUtil.getInstance().showShortToast(PersonCollectionActivity.this, "请求失败");
        }
    }

    /**
     * Returns true only when the success field reads "true". A missing field, unparsable JSON or
     * any other value yields false.
     */
    private boolean isHaveData(String response) {
        boolean isHaveData = false;
        JSONObject jsonObject;
        try {

            jsonObject = new JSONObject(response);

            String success = jsonObject.getString("success");

            if (success.equals("false")) {
                isHaveData = false;
            } else if (success.equals("true")) {
                isHaveData = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isHaveData;
    }

    /**
     * 创建收藏item选项的数据
     *
     * @param carOptionModel 收藏的数据
     * @return 需要使用到的数据
     */

    private List<GarageCollectionEntity> createCollectionList(CarOptionModel carOptionModel) {

        // Wraps each car in an unselected GarageCollectionEntity, keeping the server's order.
        List<CarOptionModel.DataBean> carModels = carOptionModel.getData();
        List<GarageCollectionEntity> collectionEntities = new ArrayList<>();
        for (CarOptionModel.DataBean carModel : carModels) {
            collectionEntities.add(new GarageCollectionEntity(false, carModel));
        }
        return collectionEntities;
    }

    /**
     * Handles page 2 and later by appending to both the stored model and the adapter.
     */
    private class CarListAddMore implements CallBack {

        @Override
        public void onSuccess(String response) {
            Log.i("车源请求", response);
            if (isHaveData(response)) {
                Gson gson = new Gson();
                CarOptionModel carModel = gson.fromJson(response, CarOptionModel.class);
                // A page is appended only when its length is non-zero and its data list is
                // present; otherwise a no-more-data toast appears.
                if (carModel.getPaginator().getLength() != 0 && carModel.getData() != null) {
                    carOptionModel.getData().addAll(carModel.getData());
                    adapter.setMoreData(createCollectionList(carModel));
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(PersonCollectionActivity.this, "没有更多的车源数据", Toast.LENGTH_SHORT).show();
                }
            }
            xrvCollectionList.loadMoreComplete();
        }

        @Override
        public void onFaild(VolleyError error) {
            // Undoing the increment makes the next load more retry the same page; for example, a
            // failed request for page 3 leaves the counter at 2, so the retry asks for 3 again.
            currentPageNum--;
            xrvCollectionList.loadMoreComplete();
        }
    }

    /**
     * 设置全部选中checkbox监听
     */

    private void setCollectionCheckListener() {
        // Registered after each new adapter, because the listener lives on the adapter and a fresh
        // one has none.
        adapter.setItemCheckListener(new GarageCollectionAdapter.ItemCheckListener() {
            @Override
            public void itemCheckListener(View view, boolean isCheck, Object object) {
                // Recounts all selections on every checkbox change, instead of tracking a running
                // total.
                List<GarageCollectionEntity> collections = adapter.getAllDatas();
                int selectNum = 0;
                for (GarageCollectionEntity collectEntity : collections) {
                    if (collectEntity.isSelect()) {
                        selectNum++;
                    }
                }
                //一个选择的都没有，图片置为未收藏
                if (selectNum > 0) {
                    imgCollectionCancel.setImageResource(R.drawable.collection_collect_press);
                } else {
                    imgCollectionCancel.setImageResource(R.drawable.collection_collect_normal);
                }
                Logger.d(adapter.getItemCount() + "  " + selectNum);
                // The select-all box is checked only when every row is selected; with 5 rows and 4
                // selected it is unchecked.
                if (selectNum == adapter.getItemCount()) {
                    cbCollectionChoose.setChecked(true);
                } else {
                    cbCollectionChoose.setChecked(false);
                }

            }
        });
    }

    /**
     * 品牌可以发生改变
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with result code 8 updates the brand filter, but every result falls
        // through to the reload at the end.
        super.onActivityResult(requestCode, resultCode, data);
        //选择品牌
        if (requestCode == 2 && resultCode == 8) {
            //选择品牌
            BrandEntity.BrandListBean brandModel = (BrandEntity.BrandListBean) data.getExtras().getSerializable("brand_model");
            BrandTwoEntity.SeriesListBean vehicleModel = (BrandTwoEntity.SeriesListBean) data.getExtras().getSerializable("brand_series_model");
            StringBuilder brandInfo = new StringBuilder();
            // A non-blank brand sets the brand filter, and the series is appended directly to the
            // label, so brand A with series B shows "AB". A blank brand name leaves the filters
            // unchanged and empties the label.
            if (brandModel != null) {
                String brand = brandModel.getBrand_name();
                if (StringUtils.isNotBlank(brand)) {
                    brandInfo.append(brand);
                    reqGarageEntity.setBrand(brand);
                    //设置车系
                    if (vehicleModel != null) {
                        String vehicle = vehicleModel.getSeries_name();
                        reqGarageEntity.setVehicleStr(vehicle);
                        brandInfo.append(vehicle);
                    } else {
                        reqGarageEntity.setVehicleStr(null);
                    }
                }

            } else {
                // No brand in the result means all brands: the label and the brand filter both
                // take that text and the series filter is cleared.
                brandInfo.append("全部品牌");
                reqGarageEntity.setBrand("全部品牌");
                reqGarageEntity.setVehicleStr(null);
            }
            txtCollectionBrand.setText(brandInfo.toString());
        }
        // Reloads page 1 with whatever filters are now stored, even when the picker was closed
        // without a choice.
        reqPersonCollectionData();
    }
}
