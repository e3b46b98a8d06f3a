package com.raltalia.antaueen.ui.source;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltalia.antaueen.Presenter.SourceListPresenter;
import com.raltalia.antaueen.Presenter.impl.SourceListPresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.model.CarSourceRequest;
import com.raltalia.antaueen.model.httpdata.CarOptionBannerItem;
import com.raltalia.antaueen.model.httpdata.CarOptionModel;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.BrandSelectActivity;
import com.raltalia.antaueen.ui.common.CitySelectActivity;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.evaluation.EvaluationActivity;
import com.raltalia.antaueen.ui.record.adapter.ItemClickListener;
import com.raltalia.antaueen.ui.release_car.ReleaseCarActivity;
import com.raltalia.antaueen.ui.source.adpter.CarSourceAdapter;
import com.raltalia.antaueen.ui.source.adpter.PopSearchListAdapter;
import com.raltalia.antaueen.ui.source.entity.BrandEntity;
import com.raltalia.antaueen.ui.source.entity.BrandTwoEntity;
import com.raltalia.antaueen.ui.source.entity.SearchListEntity;
import com.raltalia.antaueen.ui.view.ItemDivider;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows a paged list of car listings with an ad banner, a keyword search, a filter bar and
 * dropdown popups for type and sort. All filtering state lives in one CarSourceRequest,
 * carSourceFilter. Search, the popups and the replies from the city, brand and more-filter screens
 * each change it and then ask the SourceListPresenter to reload. Results arrive as EventBus events
 * in receiveHttpEvent and receiveMessageEvent, which build or extend the list adapter, and these
 * are delivered only between onStart and onStop. The layout is inflated once and cached, and the
 * first load is posted 100 ms after that inflate.
 */
public class SourceFragment extends Fragment implements ViewInter {
    @BindView(R.id.txt_source_location)
    TextView txtSourceLocation;
    @BindView(R.id.edit_source_search)
    EditText editSourceSearch;
    @BindView(R.id.img_search_del)
    ImageView imgSearchDel;
    @BindView(R.id.banner_source_ad)
    Banner bannerSourceAd; //首页广告
    @BindView(R.id.btn_source_releaseCar)
    Button btnSourceReleaseCar;
    @BindView(R.id.btn_source_evaluation)
    Button btnSourceEvaluation;
    @BindView(R.id.rll_source_select_type)
    RelativeLayout rllSourceSelectType;
    @BindView(R.id.txt_source_type_title)
    TextView txtSourceTypeTitle;
    @BindView(R.id.img_pop_type_arrow)
    ImageView imgPopTypeArrow;
    @BindView(R.id.rll_source_select_brand)
    RelativeLayout rllSourceSelectBrand;
    @BindView(R.id.txt_source_select_brand) //更新选中车型
            TextView txtSourceSelectBrand;
    @BindView(R.id.rll_source_select_sort)
    RelativeLayout rllSourceSelectSort;
    @BindView(R.id.txt_source_sort_title)
    TextView txtSourceSortTitle;
    @BindView(R.id.img_pop_sort_arrow)
    ImageView imgPopSortArrow;
    @BindView(R.id.rll_source_select_more)
    RelativeLayout rllSourceSelectMore;
    @BindView(R.id.llt_source_select_bar)
    LinearLayout lltSourceSelectBar;
    @BindView(R.id.view_pop_background)
    View viewPopBackground;
    @BindView(R.id.in_scroll_fixed) //车源筛选布局
            View fixedBox;
    @BindView(R.id.rll_error_background)
    RelativeLayout rllErrorBackground;
    @BindView(R.id.img_pop_background)
    ImageView popBackground;
    @BindView(R.id.img_pop_none)
    ImageView imgPopNone;

    @BindView(R.id.xrlv_source_list) //车源列表
            XRecyclerView xrlvSourceCarList;

    /**
     * Cached root view, reused when the view is recreated, so the layout, the filter and the
     * loaded list survive without a reload.
     */
    View sourceView;
    /**
     * Replaced on each full list result and appended to on each load-more result.
     */
    CarSourceAdapter carSourceAdapter;
    /**
     * Kept so the divider is added to the list only once; adding it on every adapter change would
     * stack the spacing.
     */
    ItemDivider sourceListDivider;

    SourceListPresenter mSourceListPresenter;

    /**
     * Epoch milliseconds taken in onResume and read in onPause to compute how long the page was
     * visible.
     */
    private long entryTime;// 进入页面时间

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Only the first call inflates, binds, creates the presenter and filter, and schedules the
        // first load. Later calls skip all of that and return the cached view.
        if (sourceView == null){
            sourceView = inflater.inflate(R.layout.fragment_source, null);
            ButterKnife.bind(this, sourceView);
            mSourceListPresenter = new SourceListPresenterImpl(this);
            // The starting filter; from here on it is edited in place or replaced by the
            // more-filter reply, and every reload passes this object.
            carSourceFilter = new CarSourceRequest();

            // The 100 ms delay lets onCreateView return before LOAD_DATA requests data and wires
            // the search box.
            new Handler().postDelayed(LOAD_DATA, 100);
        }
        // Runs on every call, including right after the first bind above, so the fields point at
        // the cached view's children whenever the view is recreated.
        ButterKnife.bind(this, sourceView);
        return sourceView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events that arrive while the fragment is stopped
        // are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewCarOptionFragment");
        // Stored with the MobclickAgent page start, then used by onPause for the stay duration.
        entryTime = new Date().getTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewCarOptionFragment");
        long currentTime = new Date().getTime();
        // For example, entryTime 1,000,000 and currentTime 1,045,000 give useTime 45000 ms,
        // reported as the value of the FRAG_CAR_SOURCE event.
        int useTime =(int) (currentTime - entryTime);//计算用户停留在页面的时间
        MobclickAgent.onEventValue(getContext(),"FRAG_CAR_SOURCE",null,useTime);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only when the fragment itself is destroyed, not in
        // onDestroyView, matching the lifetime of the cached view.
        mSourceListPresenter.onDestroy();
    }



    @Override
    public Context getActivityContext() {
        return getContext();
    }


    //加载首页数据
    Runnable LOAD_DATA = new Runnable() {
        @Override
        public void run() {
            // The banner request and the first list page are issued back to back, and their
            // results are handled separately in receiveHttpEvent.
            mSourceListPresenter.reqCarSourceAdBanner();
            mSourceListPresenter.reqCarSourceData(carSourceFilter);
            // Reading the string arrays needs a Context, so the popup lists are built only while
            // the fragment is attached. If they are skipped here, selectTypeOnClick and
            // selectSortOnClick build them on demand.
            if (isAdded()){
                createPopSearchList();
            }
            // LOAD_DATA is posted only on the first onCreateView, so the search listeners are
            // added once.
            createSearchBar();
        }
    };

    /**根据搜索框输入关键字搜索车型*/
    private void createSearchBar() {
        // Guards against the search box field not being bound when this posted code runs.
        if (editSourceSearch!=null){
            editSourceSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box holds text; deleting the last
                // character makes s empty and hides it.
                if (imgSearchDel != null)
                    if (StringUtils.isNotEmpty(s))
                        imgSearchDel.setVisibility(View.VISIBLE);
                    else
                        imgSearchDel.setVisibility(View.GONE);

                }
            });

//            设置了输入字符为搜索图标监听器
            editSourceSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action runs a query, but true is returned for
                    // every action, so the editor treats each one as handled.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                        //隐藏键盘
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        String searchParam = v.getText().toString().trim();
                        // A non-blank keyword replaces any brand and series filter and resets the
                        // brand label. A blank or whitespace-only box only drops the keyword and
                        // keeps the brand filters. The list reloads in both cases.
                        if (StringUtils.isNotEmpty(searchParam)) {
                            carSourceFilter.setSearchKey(searchParam);
                            carSourceFilter.setBrand(null);
                            carSourceFilter.setVehicle(null);
                            txtSourceSelectBrand.setText("全部品牌");
                        }else{
                            carSourceFilter.setSearchKey(null);
                        }
                        mSourceListPresenter.reqCarSourceData(carSourceFilter);
                    }
                    return true;
                }
            });
        }

    }

//选择城市
    @OnClick(R.id.txt_source_location)
    public void LocationOnClick(View view) {
        //地址点击事件 -->启动地址选择页面
        Intent intent = new Intent(getContext(), CitySelectActivity.class);
        // Request code 1 sends the city screen's reply to the city branch of onActivityResult.
        startActivityForResult(intent, 1);
    }

    //清除搜索
    @OnClick(R.id.img_search_del)
    public void searchDelOnClick(View view) {

        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) editSourceSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editSourceSearch.getWindowToken(), 0);
        }
        // Setting the text to empty also fires afterTextChanged, which hides this clear icon.
        editSourceSearch.setText("");
        carSourceFilter.setSearchKey(null);
        mSourceListPresenter.reqCarSourceData(carSourceFilter);
    }

    //关键字搜索车型
    @OnClick(R.id.img_search)
    public void editSearchOnClick(View view) {

        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) editSourceSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editSourceSearch.getWindowToken(), 0);
        }


        String searchParam = editSourceSearch.getText().toString().trim();
        // Follows the same rules as the keyboard search action, so the button and the search key
        // behave the same way.
        if (StringUtils.isNotEmpty(searchParam)) {//关键字不为空时，清除品牌型号
            carSourceFilter.setSearchKey(searchParam);
            carSourceFilter.setBrand(null);
            carSourceFilter.setVehicle(null);
            txtSourceSelectBrand.setText("全部品牌");
        }else{
            carSourceFilter.setSearchKey(null);
        }
        mSourceListPresenter.reqCarSourceData(carSourceFilter);
    }

    /**
     * Only a logged-in user reaches the release screen; if the check fails, this method does
     * nothing more.
     */
    @OnClick(R.id.btn_source_releaseCar)
    public void releaseCarOnClick(View view) {
        //判断是否登录   登录状态 启动发布车源页面
        if (IsLoginUtils.isLogin(getActivity())) {
            Logger.d("发布车辆");
            Intent releaseIntent = new Intent(getContext(), ReleaseCarActivity.class);
            startActivity(releaseIntent);
        }
    }

    @OnClick(R.id.btn_source_evaluation)
    public void evaluationCarOnClick(View view) {

        //启动车辆估价页面
        Logger.d("车辆估价");
        Intent evaluationIntent = new Intent(getContext(), EvaluationActivity.class);
        startActivity(evaluationIntent);
    }


    @OnClick(R.id.rll_source_select_type)
    public void selectTypeOnClick(View view) {
        //弹出类型列表
        Logger.d("车源类型");
        // Covers a click that arrives before LOAD_DATA has built the adapters, or after it skipped
        // them because the fragment was not attached.
        if (sourceTypeAdapter == null) {
            createPopSearchList();
        }
        createSearchPopupWindow(sourceTypeAdapter, imgPopTypeArrow, txtSourceTypeTitle);
    }

    @OnClick(R.id.rll_source_select_brand)
    public void selectBrandOnClick(View view) {
        //弹出品牌选择页面
        Logger.d("车辆品牌");
        Intent intent = new Intent(getContext(), BrandSelectActivity.class);
        // The brand screen uses request code 2, like the more-filter screen; onActivityResult
        // tells them apart by result code, 8 for brand and 2 for more-filter.
        startActivityForResult(intent, 2);
    }


    @OnClick(R.id.rll_source_select_sort)
    public void selectSortOnClick(View view) {
        //弹出排序规则列表
        Logger.d("排序规则");
        if (sortTypeAdapter == null) {
            createPopSearchList();
        }
        createSearchPopupWindow(sortTypeAdapter, imgPopSortArrow, txtSourceSortTitle);

    }


    /**
     * The current filter is sent as a parcelable so that screen opens with the present selections,
     * and a replacement comes back under the same key.
     */
    @OnClick(R.id.rll_source_select_more)
    public void selectMoreOnClick(View view) {
        //启动更多筛选页面
        Intent toMoreSelectIntent = new Intent(getContext(), MoreSelectActivity.class);
        toMoreSelectIntent.putExtra("requestParams", carSourceFilter);
        startActivityForResult(toMoreSelectIntent, 2);
    }

    /**
     * 设置车源列表样式
     */
    private void setRlvSourceCarListAdapter(CarSourceAdapter carListAdapter) {
        // Called for every full list result, so the layout manager, adapter, loading listener and
        // item click listener are set anew each time. The divider is the only part guarded against
        // repeats.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrlvSourceCarList.setLayoutManager(layoutManager);
        xrlvSourceCarList.setAdapter(carListAdapter);

        //间隔
        if (sourceListDivider == null) {
            sourceListDivider = new ItemDivider(UIUtil.dip2px(getContext(), 10), LinearLayoutManager.VERTICAL, getResources().getColor(R.color.line_color_normal));
            xrlvSourceCarList.addItemDecoration(sourceListDivider);
        }
        //加载、刷新效果
        xrlvSourceCarList.setPullRefreshEnabled(true);
        xrlvSourceCarList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//下拉刷新
                // Pull-to-refresh reloads from the start with the current filter. Load-more asks
                // for the following data, whose result arrives as a separate event and is
                // appended.
                mSourceListPresenter.reqCarSourceData(carSourceFilter);
            }

            @Override
            public void onLoadMore() {//上拉加载
                mSourceListPresenter.reqMoreCarSourceData(carSourceFilter);
            }
        });
        carListAdapter.setItemClickListener(new SourceItemClick());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //设置pop获取数据
    PopSearchListAdapter sourceTypeAdapter;
    /**
     * The 1 and 2 passed to these adapters come back as popType in the click callback and decide
     * which filter field an item sets.
     */
    PopSearchListAdapter sortTypeAdapter;

    private void createPopSearchList() {

        //获取车源类型数据
        String[] sourceTypeArr = getContext().getResources().getStringArray(R.array.pop_search_type_list);
        ArrayList<SearchListEntity> sourceTypeList = new ArrayList<>();
        for (String sourceType : sourceTypeArr) {
            sourceTypeList.add(new SearchListEntity(sourceType));
        }
        // Each string in the array becomes one list item. Building the lists again replaces both
        // adapters, which drops any previous selection mark.
        sourceTypeAdapter = new PopSearchListAdapter(sourceTypeList, getContext(), 1);

        //获取排序规则数据
        String[] sortTypeArr = getContext().getResources().getStringArray(R.array.pop_search_sort_list);
        ArrayList<SearchListEntity> sortTypeList = new ArrayList<>();
        for (String sortType : sortTypeArr) {
            sortTypeList.add(new SearchListEntity(sortType));
        }
        sortTypeAdapter = new PopSearchListAdapter(sortTypeList, getContext(), 2);
    }

    /**
     * One popup and list are created on first use and shared by the type and sort dropdowns. Each
     * show swaps in the matching adapter and listener.
     */
    PopupWindow searchTypePop; //初始化pop，后续只更新数据即可
    RecyclerView searchTypeList;


    private void createSearchPopupWindow(PopSearchListAdapter searchAdapter, ImageView arrowView, TextView titleView) {

        if (searchTypePop == null) {
            searchTypePop = new PopupWindow(getContext());
            View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_search_list, null);
            searchTypeList = (RecyclerView) popView.findViewById(R.id.rlv_pop_search_list);
            searchTypePop.setContentView(popView);
            searchTypePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            searchTypePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            searchTypePop.setFocusable(true);
            searchTypePop.setOutsideTouchable(true);
            searchTypePop.setBackgroundDrawable(new BitmapDrawable());

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            searchTypeList.setLayoutManager(layoutManager);
            searchTypeList.addItemDecoration(new ItemDivider(UIUtil.dip2px(getContext(), 20), 0, LinearLayoutManager.VERTICAL, getContext().getResources().getColor(R.color.line_color_normal)));
        }

        // The listener is set again on every show, so it captures the current titleView; the
        // dismiss listener below captures arrowView and titleView the same way.
        searchAdapter.setSearchClickListener(new PopSearchListAdapter.PopSearchClickListener() {
            @Override
            public void clickListener(String itemContent, int position, int popType) {

                // The title takes the item's own label before the type mapping, so the bar shows
                // "个人车源" while the filter receives "个人".
                titleView.setText(itemContent);
                // For type items, "全部类型" becomes "不限", "车商认证" becomes "车商" and "个人车源" becomes
                // "个人", and any other label is sent unchanged. onActivityResult maps the type back
                // to these titles.
                if (popType == 1) {
                    //类型
                    switch (itemContent) {
                        case "全部类型":
                            itemContent = "不限";
                            break;
                        case "车商认证":
                            itemContent = "车商";
                            break;
                        case "个人车源":
                            itemContent = "个人";
                            break;
                    }
                    carSourceFilter.setType(itemContent);
                    sourceTypeAdapter.setItemSelect(position);
                } else if (popType == 2) {
                    // Sort labels go into the filter as displayed, with no mapping.
                    carSourceFilter.setOrderType(itemContent);
                    sortTypeAdapter.setItemSelect(position);
                    titleView.setText(itemContent);
                }
                // The reload starts before the dismiss; dismissing fires the dismiss listener,
                // which restores the arrow, the title colour and the overlay.
                mSourceListPresenter.reqCarSourceData(carSourceFilter);
                xrlvSourceCarList.refresh();
                searchTypePop.dismiss();
            }
        });
        searchTypeList.setAdapter(searchAdapter);

        viewPopBackground.setVisibility(View.VISIBLE);
        // Drops below the filter bar container, moved up by 3.7 dp so it overlaps the bar's bottom
        // edge.
        searchTypePop.showAsDropDown(fixedBox, 0, -UIUtil.dip2px(getContext(), 3.7));
        titleView.setTextColor(getResources().getColor(R.color.main_orange));

        //获取动画效果
        Animation rotationAnim = AnimationUtils.loadAnimation(getContext(), R.anim.counter_clockwise_rotation_on);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotationAnim.setInterpolator(linearInterpolator);
        //动画结束后保持最终状态
        rotationAnim.setFillAfter(true);
        // Replaced on every show. It reverses what showing did: it plays the closing rotation,
        // resets the title colour and hides the dim overlay.
        searchTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Animation rotationAnim = AnimationUtils.loadAnimation(getContext(), R.anim.counter_clickwise_rotation_down);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                rotationAnim.setInterpolator(linearInterpolator);
                //动画结束后保持最终状态
                rotationAnim.setFillAfter(true);
                arrowView.setAnimation(rotationAnim);
                titleView.setTextColor(getResources().getColor(R.color.tc_black_333));
                viewPopBackground.setVisibility(View.GONE);
            }
        });
        // Starts the opening rotation. The dismiss listener later sets the closing animation, and
        // fill-after keeps each final angle.
        arrowView.setAnimation(rotationAnim);
    }


    /***
     * EventBus
     *
     * @param httpEvent
     */
    @Subscribe
    public void receiveHttpEvent(HttpEvent httpEvent) {
        // Each event carries a flag and a payload object, and each branch casts the payload to the
        // type it expects.
        switch (httpEvent.getHttpFlag()) {
            // 获取广告图片
            case 303: {
                CarOptionBannerItem bannerItem = (CarOptionBannerItem) httpEvent.getObj();
                mSourceListPresenter.setCarSourceAdBanner(bannerSourceAd, bannerItem);
            }
            break;
            case 402://获取车源列表
                CarOptionModel sourceCarListData = (CarOptionModel) httpEvent.getObj();
                // A null adapter switches the screen to its empty state instead of the list.
                carSourceAdapter = mSourceListPresenter.createCarSourceAdapter(sourceCarListData.getData());
                if (carSourceAdapter != null) {
                    rllErrorBackground.setVisibility(View.GONE);
                    imgPopNone.setVisibility(View.GONE);
                    popBackground.setVisibility(View.VISIBLE);
                    popBackground.setBackgroundColor(getResources().getColor(R.color.main_transp));
                    xrlvSourceCarList.setPullRefreshEnabled(true);
                    xrlvSourceCarList.setLoadingMoreEnabled(true);
                    setRlvSourceCarListAdapter(carSourceAdapter);
                } else {
                    // In the empty state the error layout and image are shown and refresh and
                    // load-more are turned off. An empty adapter is installed so the old items
                    // disappear.
                    rllErrorBackground.setVisibility(View.VISIBLE);
                    imgPopNone.setVisibility(View.VISIBLE);
                    popBackground.setVisibility(View.GONE);
                    popBackground.setBackgroundColor(getResources().getColor(R.color.main_white));
                    xrlvSourceCarList.setPullRefreshEnabled(false);
                    xrlvSourceCarList.setLoadingMoreEnabled(false);
                    // 显示空布局图片
                    List<CarOptionModel.DataBean> dataBeanList = new ArrayList<>();
                    setRlvSourceCarListAdapter(new CarSourceAdapter(dataBeanList, getContext()));
                }
                // Stops the pull-to-refresh indicator in both branches.
                xrlvSourceCarList.refreshComplete();
                break;

            case 403://获取更多车源数据
                CarOptionModel moreCarListData = (CarOptionModel) httpEvent.getObj();
                // Relies on carSourceAdapter having been set by an earlier full list result; the
                // new items are appended to it.
                carSourceAdapter.setMoreSourceCars(moreCarListData.getData());
                Logger.d("加载更多");
                // loadMoreComplete runs 500 ms after the items are appended.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrlvSourceCarList.loadMoreComplete();
                    }
                }, 500);
                break;
        }
    }

    @Subscribe
    public void receiveMessageEvent(MessageEvent messageEvent) {
        // For 501 both list indicators are stopped, because a refresh or a load-more may be
        // pending, and an error toast is shown.
        switch (messageEvent.getMessageType()) {
            case 501:
                xrlvSourceCarList.refreshComplete();
                xrlvSourceCarList.loadMoreComplete();
                ToastUtil.getInstance().showShortToast(getContext(), getResources().getString(R.string.common_http_error));
                break;
        }
    }


    /**
     * 车源筛选条件
     */
    CarSourceRequest carSourceFilter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The more-filter reply needs isChange equal to 1; a missing key reads as 0, so nothing
        // reloads. A non-null returned filter replaces the current one, and the filter bar labels
        // are redrawn from it.
        if (requestCode == 2 && resultCode == 2) {//更多筛选返回参数
            Bundle bundle = data.getExtras();
            int isChange = bundle.getInt("isChange", 0);
            if (isChange == 1) {
                CarSourceRequest newCarSourceFilter = bundle.getParcelable("requestParams");
                if (newCarSourceFilter != null) {
                    carSourceFilter = newCarSourceFilter;
                    //设置选中品牌、车系
                    StringBuilder brandInfo = new StringBuilder();
                    // The label is the brand followed directly by the series, so brand "B" with
                    // series "X5" shows "BX5". A blank brand shows "全部品牌" whatever the series is.
                    if (!StringUtils.isBlank(carSourceFilter.getBrand())) {
                        brandInfo.append(carSourceFilter.getBrand());
                        if (!StringUtils.isBlank(carSourceFilter.getVehicle())) {
                            brandInfo.append(carSourceFilter.getVehicle());
                        }
                        txtSourceSelectBrand.setText(brandInfo.toString());
                    } else {
                        txtSourceSelectBrand.setText("全部品牌");
                    }
                    //设置选中市区
                    if (!StringUtils.isBlank(carSourceFilter.getCity()) && !StringUtils.equals(carSourceFilter.getCity(), "全省")) {
                        txtSourceLocation.setText(carSourceFilter.getCity());
                    } else {
                        txtSourceLocation.setText(carSourceFilter.getPosition());
                    }
                    //设置车源类型
                    if (!StringUtils.isBlank(carSourceFilter.getType())) {
                        // The type title is set from the filter's type value; a blank type leaves
                        // the title unchanged.
                        switch (carSourceFilter.getType()) {
                            case "个人":
                                txtSourceTypeTitle.setText("个人车源");
                                break;
                            case "车商":
                                txtSourceTypeTitle.setText("车商认证");
                                break;
                            default:
                                txtSourceTypeTitle.setText("全部类型");
                                break;
                        }
                    }
                    // The search box is cleared, but the returned filter's search key is kept as
                    // it came back.
                    editSourceSearch.setText("");
                }
                // The reload runs whenever isChange is 1, even if no filter came back, and then
                // uses the filter already held.
                mSourceListPresenter.reqCarSourceData(carSourceFilter);
                xrlvSourceCarList.smoothScrollToPosition(0);
                xrlvSourceCarList.refresh();
            }
        }

        // In the city reply, blank values leave the stored city or province unchanged.
        if (requestCode == 1 && resultCode == 1)//城市选择返回参数
        {
            String city_name = data.getStringExtra("city_name");
            String pro_name = data.getStringExtra("pro_name");
            if (StringUtils.isNotBlank(city_name)) {
                carSourceFilter.setCity(city_name);
            }
            if (StringUtils.isNotBlank(pro_name)) {
                carSourceFilter.setPosition(pro_name);
            }
            // The city is shown unless it is blank or equal to "全省"; otherwise the province in
            // position is shown. For example, city "全省" with position "P" shows "P".
            if (!StringUtils.isBlank(carSourceFilter.getCity()) && !StringUtils.equals(carSourceFilter.getCity(), "全省")) {
                txtSourceLocation.setText(carSourceFilter.getCity());
            } else {
                txtSourceLocation.setText(carSourceFilter.getPosition());
            }
            mSourceListPresenter.reqCarSourceData(carSourceFilter);
            xrlvSourceCarList.smoothScrollToPosition(0);
            xrlvSourceCarList.refresh();
        }

        if (requestCode == 2 && resultCode == 8) {//品牌型号返回参数
            // A null brand means "no brand chosen": the label and the filter brand become "全部品牌"
            // and the series is cleared, while the search key stays. A non-null brand with a blank
            // name changes no filter and leaves the label empty.
            BrandEntity.BrandListBean brandModel = (BrandEntity.BrandListBean) data.getExtras().getSerializable("brand_model");
            BrandTwoEntity.SeriesListBean vehicleModel = (BrandTwoEntity.SeriesListBean) data.getExtras().getSerializable("brand_series_model");
            StringBuilder brandInfo = new StringBuilder();
            if (brandModel != null) {
                String brand = brandModel.getBrand_name();
                if (StringUtils.isNotBlank(brand)) {
                    brandInfo.append(brand);
                    carSourceFilter.setBrand(brand);
                    if (vehicleModel != null) {
                        String vehicle = vehicleModel.getSeries_name();
                        carSourceFilter.setVehicle(vehicle);
                        int brandIndex = vehicle.indexOf(brand);
                        // Every occurrence of the brand is removed from the series name in the
                        // label. replace matches the brand as plain text. Example:
                        // brand "A" and series "A3" give "A" + "3" = "A3".
                        brandInfo.append(vehicle.replace(brand, ""));
                    } else {
                        carSourceFilter.setVehicle(null);
                    }
                    // Choosing a brand drops the keyword, in the same way that a keyword search
                    // clears brand and series.
                    carSourceFilter.setSearchKey(null); //清除搜索框数据
                    editSourceSearch.setText(null);
                }
            } else {
                brandInfo.append("全部品牌");
                carSourceFilter.setBrand("全部品牌");
                carSourceFilter.setVehicle(null);
            }
            txtSourceSelectBrand.setText(brandInfo.toString());
            mSourceListPresenter.reqCarSourceData(carSourceFilter);
            xrlvSourceCarList.smoothScrollToPosition(0);
            xrlvSourceCarList.refresh();
        }
    }

    /** 车源列表点击事件*/
    private class SourceItemClick implements ItemClickListener {

        @Override
        public void itemShortClickListener(View itemView, int position, Object object) {
            // car_id is the listing id turned into a string. The detail screen opens only when the
            // listing has a non-blank token, and both values travel in a bundle under the
            // "car_info" extra.
            Intent intent = new Intent(getContext(), CarInfoActivity.class);
            CarOptionModel.DataBean carDateBean = (CarOptionModel.DataBean) object;
            Bundle bundle = new Bundle();
            bundle.putString("car_id", carDateBean.getId() + "");
            String token = carDateBean.getToken();
            if (!StringUtils.isBlank(token)) {
                bundle.putString("token", carDateBean.getToken());
                intent.putExtra("car_info", bundle);
                startActivity(intent);
            }
        }

        /**
         * Long clicks on a listing do nothing.
         */
        @Override
        public void itemLongClickListener(View itemView, int position, Object object) {

        }
    }
}
