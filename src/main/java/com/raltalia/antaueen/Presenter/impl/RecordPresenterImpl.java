/*
 * Presenter for the record screens: it builds a tab indicator bound to a ViewPager, loads paged
 * maintenance records and paged insurance records over HTTP through VolleyUtil, and opens a detail
 * screen when a record is tapped. Parsed replies are not returned; they are posted on the default
 * EventBus as HttpEvent or MessageEvent objects with numeric tags for the view to handle. The
 * maintenance flow shares mRecordReqFilter, mMaintenanceCurrPageNum and itemAdapter.
 * reqMaintenanceRecord must store a filter before refresh, load-more or reqNewMaintenanceRecord
 * can run. createrMaintenanceRecordList must create itemAdapter before clicks or
 * changeRecordRemark can use it. onDestory drops the view reference.
 */
package com.raltalia.antaueen.Presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raltalia.antaueen.Presenter.RecordPresenter;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.InsuranceRecord;
import com.raltalia.antaueen.model.httpdata.MaintenanceRecord;
import com.raltalia.antaueen.model.reqdata.RecordReqFilter;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.record.AuditActivity;
import com.raltalia.antaueen.ui.record.ProRecordActivity;
import com.raltalia.antaueen.ui.record.QuickRecordActivity;
import com.raltalia.antaueen.ui.record.RecordInquiringActivity;
import com.raltalia.antaueen.ui.record.ResultOkActivity;
import com.raltalia.antaueen.ui.record.adapter.InsuranceItemAdapter;
import com.raltalia.antaueen.ui.record.adapter.ItemClickListener;
import com.raltalia.antaueen.ui.record.adapter.RecordItemAdapter;
import com.raltalia.antaueen.ui.view.TabIndicator.ColorTransitionPagerTitleView;
import com.raltalia.antaueen.ui.view.TabIndicator.CommonNavigator;
import com.raltalia.antaueen.ui.view.TabIndicator.CommonNavigatorAdapter;
import com.raltalia.antaueen.ui.view.TabIndicator.IPagerIndicator;
import com.raltalia.antaueen.ui.view.TabIndicator.IPagerTitleView;
import com.raltalia.antaueen.ui.view.TabIndicator.LinePagerIndicator;
import com.raltalia.antaueen.ui.view.TabIndicator.MagicIndicator;
import com.raltalia.antaueen.ui.view.TabIndicator.SimplePagerTitleView;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.ui.view.TabIndicator.ViewPagerHelper;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordPresenterImpl implements RecordPresenter{
    /**
     * Supplies the Activity context for toasts, resources and navigation; onDestory sets it to
     * null.
     */
    private ViewInter mCurrView;
    /**
     * Filter from the last reqMaintenanceRecord call, reused by refresh and load-more; its page
     * number is kept equal to mMaintenanceCurrPageNum before each request.
     */
    private RecordReqFilter mRecordReqFilter;

    //维修历史list列表的当前页页码
    private int mMaintenanceCurrPageNum = 1;
    //保险查询列表的当前页页码
    private int mInsuranceCurrPageNum = 1;
    /**
     * Replaced on every createrMaintenanceRecordList call, so clicks, remark edits and new-record
     * updates all act on the most recently built list.
     */
    private RecordItemAdapter itemAdapter;//维修记录接口适配器
    public RecordPresenterImpl(ViewInter mCurrView) {
        this.mCurrView = mCurrView;
    }

    /**
     * 创建ViewPager标题栏
     *
     * @param mViewPager
     * @param indicator
     * @param tabTitles
     */
    @Override
    public void createViewPagerIndicator(final ViewPager mViewPager, MagicIndicator indicator, final String[] tabTitles) {
        // Kept final because the divider drawable created below reads it later to convert 40dp to
        // pixels.
        final Context context = mCurrView.getActivityContext();
        indicator.setBackgroundColor(context.getResources().getColor(R.color.tab_normal_background));

        CommonNavigator commonNavigator = new CommonNavigator(mCurrView.getActivityContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title array yields zero tabs rather than an exception.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title switches between the normal and selected colours, and a click moves
                // the pager to that title's index.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.tc_black_333));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.main_red));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(context.getResources().getColor(R.color.main_red));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setYOffset(UIUtil.dip2px(context, 1));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // An otherwise empty ColorDrawable whose intrinsic width is overridden to 40dp, set as the
        // middle divider, acts as a spacer between tab titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(context,40);
            }
        });

        ViewPagerHelper.bind(indicator, mViewPager);
    }

    /**
     * 请求全部维修类型记录
     * @param recordReqFilter
     */
    @Override
    public void reqMaintenanceRecord(RecordReqFilter recordReqFilter) {
        // Stored so that pull-to-refresh and load-more can resend the same conditions with only
        // the page changed.
        this.mRecordReqFilter = recordReqFilter;
        // A new list (first load, search, filter, refresh) starts at page 1, so load-more goes on from there.
        mMaintenanceCurrPageNum = 1;
        mRecordReqFilter.setPageNum(mMaintenanceCurrPageNum);
        Logger.d(mRecordReqFilter.getFilterMap());
        // The filter map is sent as the POST parameters. Status 1 parses the whole reply into
        // MaintenanceRecord and posts it with tag 505. Status 0 toasts the server's message and
        // posts MessageEvent(601). Any other status, or a JSON error, posts nothing.
        VolleyUtil.post(Config.SEARCH_BRAND_3_1).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                      int status = jsonObject.getInt("status");
                    if (status==1) {
                        Gson gson = new Gson();
                        MaintenanceRecord maintenanceRecord = gson.fromJson(response, MaintenanceRecord.class);
                        EventBus.getDefault().post(new HttpEvent(maintenanceRecord, 505));
                    }else if (status==0){
                        String message = jsonObject.getString("message");
                        ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(),message);
                        EventBus.getDefault().post(new MessageEvent(601));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                // A network failure only posts MessageEvent(3); the page counter stays at 1.
                EventBus.getDefault().post(new MessageEvent(3));

            }
        }).build()
                .addParamList(mRecordReqFilter.getFilterMap())
                .start();
    }

    /**
     * 创建维修类型recycleview列表
     * @param recordRecycleView
     * @param maintenanceRecords
     */
    @Override
    public void createrMaintenanceRecordList(RecyclerView recordRecycleView, List<MaintenanceRecord.ListBean> maintenanceRecords, boolean isHidePrice) {
        Context context = mCurrView.getActivityContext();
        //实例化LayoutManager，用于提供RecyclerView布局,用来管理RecyclerView的item的显示，线性（=LinearLayoutManager）、网格（=GridLayoutManager）或瀑布（=StaggeredGridLayoutManager）布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

       // Each call builds a fresh adapter over the given list, and isHidePrice is passed through
       // to the adapter.
       itemAdapter = new RecordItemAdapter(
               maintenanceRecords,
               context,
               isHidePrice);

        // Must come after itemAdapter is assigned, because the listener reads that field when an
        // item is clicked.
        setItemClickListener();


        recordRecycleView.setAdapter(itemAdapter);
        recordRecycleView.setLayoutManager(layoutManager);
    }

    /**
     * 创建可刷新的下拉view，创建监听事件
     * @param xrlvList
     */
    @Override
    public void createRefreshView(XRecyclerView xrlvList) {
        // A pull reloads page 1 with the stored filter; reaching the bottom requests the next
        // page.
        xrlvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            /**
             * 刷新事件监听
             */
            @Override
            public void onRefresh() {
                refreshRecordList();

            }

            /**
             * 底部加载监听
             */
            @Override
            public void onLoadMore() {
                //上拉加载
                loadMoreRecordList();
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void refreshRecordList() {
        // Needs mRecordReqFilter to have been stored by an earlier reqMaintenanceRecord call;
        // reqMaintenanceRecord resets the page to 1 again itself.
        mMaintenanceCurrPageNum = 1;
        mRecordReqFilter.setPageNum(mMaintenanceCurrPageNum);
        reqMaintenanceRecord(mRecordReqFilter);
    }

    /**
     * 上拉加载
     */
    private void loadMoreRecordList() {
        // The counter is advanced before the request so the map sent carries the new page. For
        // example, with page 2 shown the counter goes 2 → 3. A non-1 status or a network failure
        // steps it back to 2, so the next pull asks for page 3 again.
        mMaintenanceCurrPageNum++;
        mRecordReqFilter.setPageNum(mMaintenanceCurrPageNum);
        Logger.d(mRecordReqFilter.getFilterMap());
        VolleyUtil.post(Config.SEARCH_BRAND_3_1).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status==1) {
                        Gson gson = new Gson();
                        MaintenanceRecord maintenanceRecord = gson.fromJson(response, MaintenanceRecord.class);
                        // Appended pages use tag 506, whereas the first-page request uses 505.
                        EventBus.getDefault().post(new HttpEvent(maintenanceRecord, 506));
                    } else {
                        mMaintenanceCurrPageNum--;
                        mRecordReqFilter.setPageNum(mMaintenanceCurrPageNum);
                        // The same HttpEvent(2, 503) is posted for both "no more data" and network
                        // failure; only the toast text differs.
                        EventBus.getDefault().post(new HttpEvent(2, 503));
                        ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(), R.string.search_inquiry_recomm_nomore);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                mMaintenanceCurrPageNum--;
                mRecordReqFilter.setPageNum(mMaintenanceCurrPageNum);
                EventBus.getDefault().post(new HttpEvent(2, 503));
                ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(), R.string.common_http_error);
            }
        }).build()
                .addParamList(mRecordReqFilter.getFilterMap())
                .start();

    }

    /**
     * 添加新增维修列表
     * @param recordRecycleView
     * @param maintenanceRecords
     */
    @Override
    public void addMoreMaintenanceRecordList(RecyclerView recordRecycleView, List<MaintenanceRecord.ListBean> maintenanceRecords) {
        // Expects the view's adapter to be a RecordItemAdapter, i.e. the list was built by
        // createrMaintenanceRecordList; the new items are appended to it.
        RecordItemAdapter adapter = (RecordItemAdapter) recordRecycleView.getAdapter();
        adapter.addMoreRecordList(maintenanceRecords);
    }


    /**
     * Item点击监听
     */
    private void setItemClickListener() {
        // A short click marks the record read on the server and then opens a screen chosen by the
        // record's status; a long click only logs.
        itemAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void itemShortClickListener(View itemView, int position, Object object) {
                MaintenanceRecord.ListBean currRecord = (MaintenanceRecord.ListBean) object;
                // The read-mark request is asynchronous, and the next screen starts without
                // waiting for it.
                changeIsRead(itemAdapter, currRecord.getId(), position);
                ActivityStartManager(currRecord);
            }

            @Override
            public void itemLongClickListener(View itemView, int position, Object object) {
                Logger.i("车辆记录Item----------长按");
            }
        });
    }


    /**
     * 界面跳转工具
     * @param currRecord
     */
    private void ActivityStartManager(MaintenanceRecord.ListBean currRecord) {
        // Routes on the string status. "0" and "1" open RecordInquiringActivity with brand_id and
        // query_id. "3", "4" and "5" open AuditActivity with that number as an int status and the
        // token under "id". "2" picks a screen from is_text and img_type. Any other status starts
        // nothing, and a null status throws in the string switch.
        Context context = mCurrView.getActivityContext();
        String token = currRecord.getToken();
        Intent intent = new Intent();
        switch (currRecord.getStatus()) {
            case "1":
                intent.setClass(context, RecordInquiringActivity.class);
                intent.putExtra("brand_id",currRecord.getBrand_id());
                intent.putExtra("query_id",currRecord.getId());
                context.startActivity(intent);
                break;
            case "2":
                // For status "2": is_text 1 opens QuickRecordActivity. Otherwise, img_type 3 opens
                // ProRecordActivity. Anything else opens ResultOkActivity with status 2, the image
                // URL, brand name and token.
                if(currRecord.getIs_text() == 1){
                    intent.setClass(context, QuickRecordActivity.class);
                    intent.putExtra("token", token);
                    context.startActivity(intent);
                }else{
                    if(currRecord.getImg_type()==3){
                        intent.setClass(context,ProRecordActivity.class);
                        intent.putExtra("token",token);
                        context.startActivity(intent);
                    }else {
                        intent.setClass(context, ResultOkActivity.class);
                        intent.putExtra("status", 2);
                        intent.putExtra("url", currRecord.getImg_url());
                        intent.putExtra("brand_name", currRecord.getBrand_name());
                        intent.putExtra("token", token);
                        context.startActivity(intent);
                    }
                }
                break;
            case "3":
                intent.setClass(context, AuditActivity.class);
                intent.putExtra("status", 3);
                intent.putExtra("id", currRecord.getToken());
                context.startActivity(intent);
                break;
            case "4":
                intent.setClass(context, AuditActivity.class);
                intent.putExtra("status", 4);
                intent.putExtra("id", currRecord.getToken());
                context.startActivity(intent);
                break;
            case "5":
                intent.setClass(context, AuditActivity.class);
                intent.putExtra("status", 5);
                intent.putExtra("id", currRecord.getToken());
                context.startActivity(intent);
                break;
            case "0":
                intent.setClass(context, RecordInquiringActivity.class);
                intent.putExtra("query_id",currRecord.getId());
                intent.putExtra("brand_id",currRecord.getBrand_id());
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Posts the record id to a fixed endpoint. Only a reply whose code is 1 sets is_read to "1" on
     * the item at the clicked position and redraws the whole list. Failures and other codes change
     * nothing.
     */
    private void changeIsRead(final RecordItemAdapter recordItemAdapter, String queryId, final int position) {
        VolleyUtil.post("http://api.sample.example/index.php/Appjson/updateDot").
                setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if(code == 1) {
                                recordItemAdapter.getRecordItem(position).setIs_read("1");
                                recordItemAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {

                    }
                }).build()
                .addParam("id",queryId)
                .start();
    }

    //是否含有未读信息的徽章！
    @Deprecated
    public void setCount(List<MaintenanceRecord.ListBean> recordList) {
        // Sends a "tag" "1" broadcast at the first unread record whose status is neither "0" nor
        // "1"; target then blocks further broadcasts. If no record matches, a single "tag" "0"
        // broadcast is sent at the last index. For example, in [read, unread with status "2",
        // unread with status "1"], one "1" is sent at i=1 and nothing at i=2. An empty list sends
        // nothing.
        boolean target = false;
        Intent intent_count = new Intent("com.raltalia.count");
        for (int i = 0; i <recordList.size() ; i++) {
            if (recordList.get(i).getIs_read().equals("0") && target ==false&&!recordList.get(i).getStatus().equals("1") &&!recordList.get(i).getStatus().equals("0")){
                target =true;
                intent_count.putExtra("tag","1");
                mCurrView.getActivityContext().sendBroadcast(intent_count);
            }
            if (i==recordList.size()-1&&target==false){
                intent_count.putExtra("tag","0");
                mCurrView.getActivityContext().sendBroadcast(intent_count);
            }
        }
    }

    /**
     * 请求保险记录信息列表
     * @param reqSearchCondition
     * @param userId
     */
    @Override
    public void reqInsuranceRecord(String reqSearchCondition, String userId) {
        // With the view already released by onDestory, no request is made.
        if(mCurrView != null){
            Context context = mCurrView.getActivityContext();
            // The first request always sends page_no "1" with page_size "10", so the counter is
            // reset to match it.
            mInsuranceCurrPageNum = 1;
            VolleyUtil.post(Config.Search_inssurances).setCallBack(new CallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        // Success here is code 0, unlike the status 1 used by the maintenance
                        // requests. Success posts the parsed InsuranceRecord with tag 601; any
                        // other code posts MessageEvent(704). A network failure only shows a
                        // toast.
                        if (code == 0) {
                            Gson gson = new Gson();
                            InsuranceRecord insuranceRecord = gson.fromJson(response, InsuranceRecord.class);
                            EventBus.getDefault().post(new HttpEvent(insuranceRecord, 601));
                        } else {
                            EventBus.getDefault().post(new MessageEvent(704));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFaild(VolleyError error) {
                    ToastUtil.getInstance().showShortToast(context, R.string.common_http_error);
                }
            }).build()
                    .addParam("user_id", userId)
                    .addParam("page_size", "10")
                    .addParam("page_no", "1")
                    .addParam("remark", reqSearchCondition).start();
        }
    }

    /**
     * 请求更多保险信息
     * @param reqSearchCondition
     */
    @Override
    public void reqMoreInsuranceRecord(String reqSearchCondition, String userID) {
        final Context context = mCurrView.getActivityContext();
        // Incremented before the parameters are built, so page_no carries the new value. For
        // example, after the first page the counter goes 1 → 2 and "2" is sent. A non-zero code or
        // a network failure steps it back to 1.
        mInsuranceCurrPageNum ++;
        VolleyUtil.post(Config.Search_inssurances).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                   int code = jsonObject.getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        InsuranceRecord insuranceRecord = gson.fromJson(response, InsuranceRecord.class);
                        // A further page is posted with tag 602; when there are no more pages,
                        // MessageEvent(602) is posted instead.
                        EventBus.getDefault().post(new HttpEvent(insuranceRecord, 602));
                    } else {
                        EventBus.getDefault().post(new MessageEvent(602));
                        ToastUtil.getInstance().showShortToast(context, R.string.search_inquiry_recomm_nomore);
                        mInsuranceCurrPageNum --;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                mInsuranceCurrPageNum --;
                ToastUtil.getInstance().showShortToast(context, R.string.common_http_error);
            }
        }).build()
                .addParam("user_id", userID)
                .addParam("page_size", "10")
                .addParam("page_no", mInsuranceCurrPageNum + "")
                .addParam("remark", reqSearchCondition).start();
    }

    /**
     * 创建保险信息列表
     * @param context
     * @param InsuranceRecords
     */
    @Override
    public InsuranceItemAdapter createInsuranceRecordAdapter(Context context, List<InsuranceRecord.DataBean> InsuranceRecords) {
        return new InsuranceItemAdapter(context, InsuranceRecords);
    }

    /**
     * 请求新的维修信息
     */
    @Override
    public void reqNewMaintenanceRecord(final XRecyclerView xRecyclerView, final Context context, String userID) {
        // 仅在无任何筛选条件且已登录时请求
        if (!StringUtils.isBlank(mRecordReqFilter.getUserId())&&
                !StringUtils.isNotBlank(mRecordReqFilter.getIsText())&&
               !StringUtils.isNotBlank( mRecordReqFilter.getStatus())&&
               !StringUtils.isNotBlank( mRecordReqFilter.getYearTime())&&
               !StringUtils.isNotBlank( mRecordReqFilter.getMonthTime())&&
               !StringUtils.isNotBlank( mRecordReqFilter.getRemark())&&
               !StringUtils.isBlank(CommonConstant.getUserID(context))
                ){
            // Runs only when the stored filter has a user id and no is_text, status, year, month
            // or remark values, and CommonConstant also reports a logged-in user. Only user_id is
            // sent, with no page number. A status 1 reply goes to setNewRecordList on the current
            // adapter. Status 0 toasts and posts MessageEvent(601). Failures are ignored.
            VolleyUtil.post(Config.SEARCH_BRAND_3_1).setCallBack(new CallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        if (status==1) {
                            Gson gson = new Gson();
                            MaintenanceRecord maintenanceRecord = gson.fromJson(response, MaintenanceRecord.class);
                            List<MaintenanceRecord.ListBean> newMaintenanceRecordList = maintenanceRecord.getList();
                            // If the list has not been built yet, the fetched records are dropped.
                            if(itemAdapter != null) {
                                itemAdapter.setNewRecordList(newMaintenanceRecordList);
                            }
                        } else if (status==0){
                            String message = jsonObject.getString("message");
                            ToastUtil.getInstance().showShortToast(mCurrView.getActivityContext(),message);
                            EventBus.getDefault().post(new MessageEvent(601));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFaild(VolleyError error) {

                }
            }).build()
                    .addParam("user_id", userID)
                    .start();
        }
    }

    /**
     * 同步修改维修记录信息中的备注信息
     * @param position
     * @param remark
     */
    @Override
    public void changeRecordRemark(int position, String remark) {
        // position indexes the adapter's current list; the whole list is redrawn to show the new
        // remark.
        itemAdapter.getRecordItem(position).setRemark(remark);
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestory() {
        // After this, reqInsuranceRecord skips its request; the other methods still read
        // mCurrView.
        mCurrView = null;
    }
}
