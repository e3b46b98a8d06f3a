/*
 * Shows one user's maintenance records in a pull-to-refresh list with a keyword search bar,
 * loading them from the server by POST through VolleyUtil. The user id from the fragment arguments
 * and the shared RecordReqFilter drive every list request. Searching, clearing the search, pulling
 * to refresh and the first load all reset the page to 1 and rebuild the adapter through
 * reqMaintenanceRecord, while loading more advances the page and appends to the list. While the
 * fragment is resumed, a timer polls every 30 seconds for fresh records of the unfiltered list.
 * Tapping a record marks it read on the server and opens an activity chosen by its status.
 */
package com.raltalia.antaueen.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.MaintenanceRecord;
import com.raltalia.antaueen.model.reqdata.RecordReqFilter;
import com.raltalia.antaueen.ui.common.LoadingDialog.LoadingDialog;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.record.AuditActivity;
import com.raltalia.antaueen.ui.record.ProRecordActivity;
import com.raltalia.antaueen.ui.record.QuickRecordActivity;
import com.raltalia.antaueen.ui.record.RecordInquiringActivity;
import com.raltalia.antaueen.ui.record.ResultOkActivity;
import com.raltalia.antaueen.ui.record.adapter.ItemClickListener;
import com.raltalia.antaueen.ui.record.adapter.RecordItemAdapter;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalMaintenanceFragment extends Fragment {

    /**
     * Cached root view; it keeps its value as long as the fragment instance lives, so onCreateView
     * can return it again.
     */
    View mMaintenanceView;

    /**
     * 搜索栏
     */
    @BindView(R.id.edt_record_header_search)
    EditText edtRecordHeaderSearch;
    @BindView(R.id.img_search_del)
    ImageView imgSearchDel;
    @BindView(R.id.curr_search_bar)
    RelativeLayout currSearchBar;
    /**
     * 车辆记录列表
     */
    @BindView(R.id.rlv_record_maintenance_list)
    XRecyclerView xrlvRecordMaintenanceList;

    @BindView(R.id.img_record_none)
    ImageView imgRecordNone;
    /**
     * User id taken from the fragment arguments; polling sends it as its only request parameter.
     */
    String cUserID;

    /**
     * Page last requested, starting at 1. It is copied into recordReqFilter before each paged
     * request and rolled back when loading more fails.
     */
    private int mMaintenanceCurrPageNum = 1;

    /**
     * A new timer is created in each onResume and cancelled in onPause, so polling runs only while
     * the fragment is resumed.
     */
    private Timer    reqNewRecordTimer;
    private LoadingDialog    loadingDialog;
    /**
     * Replaced on every successful full request. It stays null until the first one succeeds.
     */
    private RecordItemAdapter itemAdapter;
    /**
     * Shared filter holding the user id, search remark and page number; its filter map is sent as
     * the parameters of the list and load-more requests.
     */
    RecordReqFilter recordReqFilter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound only once per fragment instance. Later calls return the
        // cached view without rebinding or requesting again; each call registers with EventBus,
        // as onDestroyView unregisters.
        if (mMaintenanceView == null) {
            mMaintenanceView = inflater.inflate(R.layout.fragment_personal_maintenance, null);
            ButterKnife.bind(this, mMaintenanceView);

            loadingDialog = new LoadingDialog(getContext());
            // The dialog is shown before the first request, which is posted 100 ms later to run
            // LOAD_DATA. The callbacks of reqMaintenanceRecord and onPause dismiss it.
            loadingDialog.show();
            //初始化搜索栏
            createSearchBar();

            //初始化筛选器
            cUserID = getArguments().getString("cuser_id");
            // The filter starts with only the user id set, so polling is active until a search
            // remark is entered.
            recordReqFilter = new RecordReqFilter();
            recordReqFilter.setUserId(cUserID);
            //关闭item变化动画
            ((SimpleItemAnimator)xrlvRecordMaintenanceList.getItemAnimator()).setSupportsChangeAnimations(false);
            //访问网络数据
            new Handler().postDelayed(LOAD_DATA, 100);
        }
        EventBus.getDefault().register(this);
        return mMaintenanceView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Starts the 30-second poll; the first poll runs 30 seconds after resuming, not
        // immediately.
        timingReqNewRecord();
    }

    @Override
    public void onPause() {
        super.onPause();

        loadingDialog.dismiss();
        // A cancelled java.util.Timer cannot be scheduled again, which is why onResume builds a
        // fresh one each time.
        reqNewRecordTimer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Matches the register call made on each onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.img_search_del)
    public void searchDelOnClick(View view) {
        // Clearing the text fires afterTextChanged, which hides this delete icon again.
        edtRecordHeaderSearch.setText("");
        //清空查询条件
        recordReqFilter.setRemark(null);
        // With the remark back to null, the poll no longer returns early and resumes updating the
        // list.
        mMaintenanceCurrPageNum = 1;
        recordReqFilter.setPageNum(mMaintenanceCurrPageNum);
        //访问网络数据
        reqMaintenanceRecord(recordReqFilter);
        // The request starts before the dialog is shown. Its callbacks dismiss the dialog.
        loadingDialog.show();
    }

    /**
     * Runs the same page-1 reset as the delete icon, but takes the typed text as the remark. The
     * keyboard is hidden first if the input method is active.
     */
    @OnClick(R.id.img_search)
    public void editSearchOnClick(View view) {
        /*隐藏键盘*/
        InputMethodManager imm = (InputMethodManager) edtRecordHeaderSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //得到InputMethodManager的实例
        if (imm.isActive()) {
            //如果开启
            imm.hideSoftInputFromWindow(edtRecordHeaderSearch.getWindowToken(), 0);
            //关闭软键盘
        }

        //设置查询条件
        recordReqFilter.setRemark(edtRecordHeaderSearch.getText().toString());
        // An empty box gives an empty remark; reqNewMaintenanceRecord counts a blank remark as no
        // search, so polling continues.
        mMaintenanceCurrPageNum = 1;
        recordReqFilter.setPageNum(mMaintenanceCurrPageNum);
        //访问网络数据
        reqMaintenanceRecord(recordReqFilter);
        loadingDialog.show();
    }

    /**
     * 创建车辆记录搜索栏
     * */
    private void createSearchBar() {

        // Only afterTextChanged does anything here: the delete icon is visible whenever the box
        // holds text and gone when it is empty.
        edtRecordHeaderSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon field is checked for null before its visibility is changed.
                if (imgSearchDel != null) {
                    if (StringUtils.isNotEmpty(s)) {
                        imgSearchDel.setVisibility( View.VISIBLE );
                    } else {
                        imgSearchDel.setVisibility( View.GONE );
                    }
                }
            }
        });

        edtRecordHeaderSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returning true consumes every editor action. The filter update and request run for
            // any actionId; only hiding the keyboard is limited to IME_ACTION_SEARCH.
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                //处理事件
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    //得到InputMethodManager的实例
                    if (imm.isActive()) {
                        //如果开启
                        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                        //关闭软键盘
                    }
                }

                //设置查询条件
                recordReqFilter.setRemark(textView.getText().toString());
                mMaintenanceCurrPageNum = 1;
                recordReqFilter.setPageNum(mMaintenanceCurrPageNum);
                //访问网络数据
                reqMaintenanceRecord(recordReqFilter);
                loadingDialog.show();
                return true;
            }
        });
    }

    /**
     * 每30秒更新一次记录
     */
    private void timingReqNewRecord() {
        // Timer runs its task on its own background thread, first after 30000 ms and then every
        // 30000 ms, so reqNewMaintenanceRecord is called from that thread.
        reqNewRecordTimer = new Timer();
        reqNewRecordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //刷新车辆记录列表
                reqNewMaintenanceRecord(cUserID);
            }
        },30000L ,30000L);
    }
    /**
     * 刷新与加载更多
     */
    public void createRefreshView(XRecyclerView xrlvList) {
        // Pulling down reloads page 1 and replaces the list; reaching the end fetches the next
        // page and appends it.
        xrlvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshRecordList();
            }

            @Override
            public void onLoadMore() {
                loadMoreRecordList();
            }
        });
    }

    /**
     * 延时任务
     */
    Runnable LOAD_DATA = new Runnable() {
        // Posted on a Handler from onCreateView, this runs about 100 ms after the view is first
        // built. It attaches the refresh and load-more listeners, then issues the first request.
        @Override
        public void run() {
            //设置刷新头
            createRefreshView(xrlvRecordMaintenanceList);
            //访问网络数据
            reqMaintenanceRecord(recordReqFilter);
        }
    };

    /**
     * Goes back to page 1 but keeps the current remark, so a refresh repeats the active search.
     */
    private void refreshRecordList() {
        //恢复刷新页码
        mMaintenanceCurrPageNum = 1;
        //添加新的筛选条件
        recordReqFilter.setPageNum(mMaintenanceCurrPageNum);
        //访问网络数据
        reqMaintenanceRecord(recordReqFilter);
    }

    /**
     * The page advances before the request and steps back on failure or on any status other than
     * 1. For example, from page 3 it asks for page 4; if the server answers status 0 the page
     * returns to 3, so the next load-more asks for 4 again.
     */
    private void loadMoreRecordList() {
        //自增刷新页码
        mMaintenanceCurrPageNum++;
        //添加新的筛选条件
        recordReqFilter.setPageNum(mMaintenanceCurrPageNum);

        Logger.d(recordReqFilter.getFilterMap());
        //添加筛选器(用的是获取汽车品牌的接口)
        VolleyUtil.post(Config.SEARCH_BRAND_3_1)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // Both completion calls run, so whichever indicator is active stops.
                        if (xrlvRecordMaintenanceList != null) {
                            //取消动画
                            xrlvRecordMaintenanceList.refreshComplete();
                            xrlvRecordMaintenanceList.loadMoreComplete();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                Gson gson = new Gson();
                                MaintenanceRecord recordRecom = gson.fromJson(result, MaintenanceRecord.class);
                                // Appends to the adapter built by the last successful
                                // reqMaintenanceRecord.
                                itemAdapter.addMoreRecordList( recordRecom.getList() );
                            } else {
                                mMaintenanceCurrPageNum--; //还原pageNum
                                recordReqFilter.setPageNum( mMaintenanceCurrPageNum );
                                // Any status other than 1 is treated as "no more pages" and shown
                                // as a toast.
                                ToastUtil.getInstance().showShortToast(getContext(), R.string.search_inquiry_recomm_nomore);
                            }
                        } catch (JSONException e) {
                            // A response that cannot be parsed also rolls the page back, but shows
                            // no toast.
                            e.printStackTrace();
                            mMaintenanceCurrPageNum--; //还原pageNum
                            recordReqFilter.setPageNum( mMaintenanceCurrPageNum );
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {
                        if (xrlvRecordMaintenanceList != null) {
                            //取消动画
                            xrlvRecordMaintenanceList.refreshComplete();
                            xrlvRecordMaintenanceList.loadMoreComplete();
                        }

                        // Network failures roll back the page too. The toast is skipped when the
                        // fragment has no context.
                        mMaintenanceCurrPageNum--; //还原pageNum
                        recordReqFilter.setPageNum( mMaintenanceCurrPageNum );
                        if (getContext() != null) {
                            ToastUtil.getInstance().showShortToast(getContext(), R.string.common_http_error);
                        }
                    }
                })
                .build()
                .addParamList(recordReqFilter.getFilterMap())
                .start();
    }



    /**
     * 请求车辆维护的车辆记录
     */
    private void reqMaintenanceRecord(RecordReqFilter recordReqFilter) {
        //添加筛选器(用的是获取汽车品牌的接口)
        VolleyUtil.post(Config.SEARCH_BRAND_3_1)
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // Dismisses the dialog shown by search actions or the first load. The
                        // isShowing check lets refreshes, which show no dialog, pass through.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (xrlvRecordMaintenanceList != null) {
                            //取消动画
                            xrlvRecordMaintenanceList.refreshComplete();
                            xrlvRecordMaintenanceList.loadMoreComplete();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.getInt("status");
                            // Status 1 builds a new adapter from the returned list instead of
                            // updating the old one. Every full request therefore replaces the list
                            // shown and resets what load-more appends to.
                            if (status == 1) {
                                // Without a context the result is dropped and the old list stays.
                                if (getContext() != null) {
                                    Gson gson = new Gson();
                                    MaintenanceRecord recordRecom = gson.fromJson(result, MaintenanceRecord.class);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    itemAdapter = new RecordItemAdapter(recordRecom.getList(), getContext(), false);
                                    itemAdapter.setChildRecord( true );
                                    // The click listener has to be attached to each new adapter,
                                    // because the previous adapter is replaced along with its
                                    // listener.
                                    setItemClickListener();
                                    xrlvRecordMaintenanceList.setAdapter(itemAdapter);
                                    xrlvRecordMaintenanceList.setLayoutManager(layoutManager);

                                    imgRecordNone.setVisibility(View.GONE);
                                }
                            } else if (status == 0){
                                String message = jsonObject.getString("message");
                                ToastUtil.getInstance().showShortToast(getContext(), message);

                                imgRecordNone.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // Responses that cannot be parsed are only logged; the list stays as
                            // it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {
                        if (xrlvRecordMaintenanceList != null) {
                            //取消动画
                            xrlvRecordMaintenanceList.refreshComplete();
                            xrlvRecordMaintenanceList.loadMoreComplete();
                        }

                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (getContext() != null) {
                            ToastUtil.getInstance().showShortToast(getContext(), getContext().getResources().getString(R.string.common_http_error));
                        }
                    }
                })
                .build()
                .addParamList( recordReqFilter.getFilterMap() )
                .start();
    }

    /**
     * 重新获取最新的记录list
     * */
    public void reqNewMaintenanceRecord(String userID) {
        // The poll updates only the plain list. It returns early when no user id is set or when
        // any filter field (text flag, status, year, month, remark) is non-blank. For example,
        // after searching "abc" the remark is non-blank, so every poll is skipped until the delete
        // icon sets the remark back to null.
        if (   StringUtils.isBlank(recordReqFilter.getUserId() ) //user_id为空串
                || StringUtils.isNotBlank( recordReqFilter.getIsText() )
                || StringUtils.isNotBlank( recordReqFilter.getStatus() )
                || StringUtils.isNotBlank( recordReqFilter.getYearTime() )
                || StringUtils.isNotBlank( recordReqFilter.getMonthTime() )
                || StringUtils.isNotBlank( recordReqFilter.getRemark() )
                ) { //搜索条件不为空串
            return;
        }

        // Sends only user_id, without the filter map or page number, and passes the returned list
        // to setNewRecordList instead of replacing the adapter.
        VolleyUtil.post( Config.SEARCH_BRAND_3_1 )
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (xrlvRecordMaintenanceList != null) {
                            //取消动画
                            xrlvRecordMaintenanceList.refreshComplete();
                            xrlvRecordMaintenanceList.loadMoreComplete();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int realStatus = jsonObject.getInt("status");
                            // Statuses other than 1 are ignored silently, whereas network failures
                            // below show a toast.
                            if (realStatus == 1) {
                                Gson gson = new Gson();
                                MaintenanceRecord recordRecom = gson.fromJson(result, MaintenanceRecord.class);
                                List<MaintenanceRecord.ListBean> newMaintenanceRecordList = recordRecom.getList();

                                //设置最新查询的状态
                                if (itemAdapter != null) {
                                    itemAdapter.setNewRecordList( newMaintenanceRecordList );
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(VolleyError error) {
                        if (xrlvRecordMaintenanceList != null) {
                            //取消动画
                            xrlvRecordMaintenanceList.refreshComplete();
                            xrlvRecordMaintenanceList.loadMoreComplete();
                        }

                        if (getContext() != null) {
                            ToastUtil.getInstance().showShortToast(getContext(), getContext().getResources().getString(R.string.common_http_error));
                        }
                    }
                })
                .build()
                .addParam( "user_id", userID )
                .start();
    }

    @Subscribe
    public void receiveMessageEvent(MessageEvent messageEvent) {
    }


    /**
     * 点击车辆进入车辆详情
     * */
    private void setItemClickListener() {
        //设置点击事件
        itemAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void itemShortClickListener(View itemView, int position, Object object) {
                // The cast relies on the adapter passing a MaintenanceRecord.ListBean as the
                // clicked object.
                MaintenanceRecord.ListBean currRecord = (MaintenanceRecord.ListBean) object;

                // The read-state update runs asynchronously; the activity below opens without
                // waiting for it.
                changeIsRead(itemAdapter, currRecord.getId(), position);

                //跳转到指定的活动
                ActivityStartManager(currRecord);
            }

            @Override
            public void itemLongClickListener(View itemView, int position, Object object) {
                Logger.i("车辆记录Item----------长按");
            }
        });
    }

    /**
     * 修改该记录为已读状态
     */
    private void changeIsRead(final RecordItemAdapter recordItemAdapter,
                              String id, final int position) {

        // The item's read flag is changed locally only when the server answers code 1. Failures
        // are ignored and the item stays unread.
        VolleyUtil.post( "http://api.app.example/index.php/Appjson/updateDot" )
                .setCallBack(new CallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");

                            if (code == 1) {
                                // position is the adapter index captured at click time, looked up
                                // again in the adapter that was passed in.
                                recordItemAdapter.getRecordItem(position).setIs_read( "1" );
                                recordItemAdapter.notifyDataSetChanged();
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
                .addParam( "id", id )
                .start();
    }

    /**
     * 每个记录活动管理器
     * */
    private void ActivityStartManager(MaintenanceRecord.ListBean currRecord) {
        String token = currRecord.getToken();
        Intent intent = new Intent();
        // Picks the screen by status string. "0" and "1" open the inquiry screen with brand and
        // query ids, and "2" opens one of three result screens. "3" to "5" open the audit screen,
        // passing the same status as an int. Any other status opens nothing.
        switch (currRecord.getStatus()) {
            case "1":
                //正在询价
                intent.setClass(getContext(), RecordInquiringActivity.class);
                intent.putExtra("brand_id", currRecord.getBrand_id());
                intent.putExtra("query_id", currRecord.getId());
                startActivity(intent);
                break;
            case "2":
                // Within status 2, is_text 1 takes priority over img_type 3; for example, is_text
                // 1 with img_type 3 still opens the quick record screen.
                if (currRecord.getIs_text() == 1) {
                    //快速记录
                    intent.setClass(getContext(), QuickRecordActivity.class);
                    intent.putExtra("token", token);
                    startActivity(intent);
                } else if (currRecord.getImg_type() == 3) { //专业记录
                    intent.setClass(getContext(), ProRecordActivity.class);
                    intent.putExtra("token", token);
                    startActivity(intent);
                } else {
                    // The fallback result screen also receives the image url and brand name
                    // besides the token.
                    intent.setClass(getContext(), ResultOkActivity.class);
                    intent.putExtra("status", 2);
                    intent.putExtra("url", currRecord.getImg_url());
                    intent.putExtra("brand_name", currRecord.getBrand_name());
                    intent.putExtra("token", token);
                    startActivity(intent);
                }
                break;
            case "3":
                intent.setClass(getContext(), AuditActivity.class);
                intent.putExtra("status", 3);
                intent.putExtra("id", currRecord.getId());
                startActivity(intent);
                break;
            case "4":
                intent.setClass(getContext(), AuditActivity.class);
                intent.putExtra("status", 4);
                intent.putExtra("id", currRecord.getId());
                startActivity(intent);
                break;
            case "5":
                intent.setClass(getContext(), AuditActivity.class);
                intent.putExtra("status", 5);
                intent.putExtra("id", currRecord.getId());
                startActivity(intent);
                break;
            case "0":
                intent.setClass(getContext(), RecordInquiringActivity.class);
                intent.putExtra("query_id", currRecord.getId());
                intent.putExtra("brand_id", currRecord.getBrand_id());
                startActivity(intent);
                break;
        }
    }
}
