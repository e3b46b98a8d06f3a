/*
 * Lists maintenance records in an XRecyclerView, with a search box and a bar of filter chips.
 * Every query goes through one shared RecordReqFilter: clicks, editor actions and incoming
 * MessageEvents change it, then pass it to RecordPresenter.reqMaintenanceRecord. Results come back
 * as EventBus HttpEvent and MessageEvent posts. They update the list, end the pull-refresh and
 * load-more states, toggle the empty image and dismiss the loading dialog. onCreateView registers
 * with EventBus and starts a 30-second polling Timer, and onDestroyView undoes both, so the two
 * calls must alternate.
 */
package com.raltalia.antaueen.ui.record;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.raltalia.antaueen.Presenter.RecordPresenter;
import com.raltalia.antaueen.Presenter.impl.RecordPresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.model.httpdata.MaintenanceRecord;
import com.raltalia.antaueen.model.reqdata.RecordReqFilter;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.LoadingDialog.LoadingDialog;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.record.entity.ChangeRemarkModel;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MaintenanceRecordFragment extends Fragment implements ViewInter {
    /**
     * These fields are filled by the generated view binder, which assigns them by name. Renaming a
     * field requires the binder to match.
     */
    @BindView(R.id.rlv_record_maintenance_list)
    XRecyclerView xrlvRecordMaintenanceList;
    @BindView(R.id.edt_record_header_search)
    EditText edtRecordHeaderSearch;
    @BindView(R.id.img_search_del)
    ImageView imgSearchDel;
    @BindView(R.id.txt_record_header_filter)
    TextView txtRecordHeaderFilter;
    @BindView(R.id.img_record_none)
    ImageView imgRecordNone;
    @BindView(R.id.rll_record_filter)
    RelativeLayout rllRecordFilter;
    @BindView(R.id.txt_record_filte_type)
    TextView txtRecordFilteType;
    @BindView(R.id.img_record_filter_type)
    ImageView imgRecordFilterType;
    @BindView(R.id.rll_record_filter_type)
    RelativeLayout rllRecordFilterType;
    @BindView(R.id.txt_record_filte_status)
    TextView txtRecordFilteStatus;
    @BindView(R.id.img_record_filter_status)
    ImageView imgRecordFilterStatus;
    @BindView(R.id.rll_record_filter_status)
    RelativeLayout rllRecordFilterStatus;
    @BindView(R.id.txt_record_filte_year)
    TextView txtRecordFilteYear;
    @BindView(R.id.img_record_filter_year)
    ImageView imgRecordFilterYear;
    @BindView(R.id.rll_record_filter_year)
    RelativeLayout rllRecordFilterYear;
    @BindView(R.id.txt_record_filte_month)
    TextView txtRecordFilteMonth;
    @BindView(R.id.img_record_filter_month)
    ImageView imgRecordFilterMonth;
    @BindView(R.id.rll_record_filter_month)
    RelativeLayout rllRecordFilterMonth;
    @BindView(R.id.record_filter_reset)
    TextView recordFilterReset;

    /**
     * The cached root view. It outlives onDestroyView, so a later onCreateView returns the same
     * inflated tree and keeps its bound fields.
     */
    View mMaintenanceView;
    RecordPresenter mRecordPresenter;
    /**
     * The single filter object behind every request. Message type 2 can replace it with the object
     * carried by the event.
     */
    RecordReqFilter recordReqFilter;
    private LoadingDialog loadingDialog;

    /**
     * startTiming keeps at most one live Timer in this field by cancelling the previous one.
     */
    private Timer reqNewRecordTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only on the first call. Later calls reuse the cached view, register for
        // events again and restart the timer.
        if (mMaintenanceView == null) {
            mMaintenanceView = inflater.inflate(R.layout.fragment_maintenance_record, null);
            // Binding must happen before createSearchBar and the item-animator call, because both
            // use bound fields.
            ButterKnife.bind(this, mMaintenanceView);
            mRecordPresenter = new RecordPresenterImpl(this);
            loadingDialog = new LoadingDialog(getContext());
            // The dialog stays up until HttpEvent 505, MessageEvent 3 or 601 arrives, or until
            // onStop dismisses it.
            loadingDialog.show();

            //初始化创建输入框搜索功能
            createSearchBar();
            //初始化筛选请求数据
            recordReqFilter = new RecordReqFilter();
            // The user id is set once here. Message 609 only reloads while it is non-blank.
            recordReqFilter.setUserId(CommonConstant.getUserID(getContext()));
            ((SimpleItemAnimator) xrlvRecordMaintenanceList.getItemAnimator()).setSupportsChangeAnimations(false);
            // The first load is posted to the current thread's looper with a 100 ms delay, so it
            // runs after onCreateView has returned the view.
            new Handler().postDelayed(LOAD_DATA, 100);
        }
        // EventBus rejects registering the same subscriber twice. This call therefore relies on
        // onDestroyView having unregistered since the previous onCreateView.
        EventBus.getDefault().register(this);
        startTiming();
        return mMaintenanceView;
    }

    /**
     * Sets up the refresh view on the list, then issues the first request with the freshly built
     * filter.
     */
    Runnable LOAD_DATA = new Runnable() {
        @Override
        public void run() {
            mRecordPresenter.createRefreshView(xrlvRecordMaintenanceList);
            mRecordPresenter.reqMaintenanceRecord(recordReqFilter);
        }
    };

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any request still showing the dialog has it closed once the fragment stops.
        loadingDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the poller and removes the event subscription, undoing what onCreateView set up.
        stopTiming();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.txt_record_header_filter)
    public void headerFilterOnClick(View view) {
        // Message type 1 carries the filter object itself, not a copy, so the subscriber sees the
        // current values. A filter sent back as type 2 then replaces this field.
        MessageEvent messageEvent = new MessageEvent(1, recordReqFilter);
        EventBus.getDefault().post(messageEvent);
    }

    @OnClick(R.id.img_search_del)
    public void searchDelOnClick(View view) {
        // Setting empty text fires afterTextChanged, which hides this delete icon.
        edtRecordHeaderSearch.setText("");
        // Only the remark is cleared; the type, status, year and month filters stay in the reload.
        recordReqFilter.setRemark(null);
        mRecordPresenter.reqMaintenanceRecord(recordReqFilter);
        loadingDialog.show();
    }

    @OnClick(R.id.img_search)
    public void editSearchOnClick(View view) {
        InputMethodManager imm = (InputMethodManager) edtRecordHeaderSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(edtRecordHeaderSearch.getWindowToken(), 0);
        }
        // Whitespace-only text counts as no search. For example, "  " sets the remark to null, the
        // same as clearing the box.
        if (StringUtils.isNotBlank(edtRecordHeaderSearch.getText().toString())) {
            recordReqFilter.setRemark(edtRecordHeaderSearch.getText().toString());
        } else {
            recordReqFilter.setRemark(null);
        }
        mRecordPresenter.reqMaintenanceRecord(recordReqFilter);
        loadingDialog.show();
    }

    /**
     * Each close icon hides its own chip and clears only its own field. As with the reset button,
     * the reload starts at page 1. showRecordFilter then hides the whole bar once no chip is
     * left.
     */
    @OnClick({R.id.img_record_filter_type, R.id.img_record_filter_status, R.id.img_record_filter_year, R.id.img_record_filter_month})
    public void onViewClicked(View view) {
        // An id outside these four cases changes no filter, but the chips are still refreshed and
        // the list is still reloaded.
        switch (view.getId()) {
            case R.id.img_record_filter_type:
                rllRecordFilterType.setVisibility(View.GONE);
                recordReqFilter.setIsText(null);
                break;
            case R.id.img_record_filter_status:
                rllRecordFilterStatus.setVisibility(View.GONE);
                recordReqFilter.setStatus(null);
                break;
            case R.id.img_record_filter_year:
                rllRecordFilterYear.setVisibility(View.GONE);
                recordReqFilter.setYearTime(null);
                break;
            case R.id.img_record_filter_month:
                rllRecordFilterMonth.setVisibility(View.GONE);
                recordReqFilter.setMonthTime(null);
                break;
        }
        showRecordFilter();
        loadingDialog.show();
        // The list is scrolled to the top before the request goes out.
        xrlvRecordMaintenanceList.scrollTo(0, 0);
        mRecordPresenter.reqMaintenanceRecord(recordReqFilter);
    }

    @OnClick(R.id.record_filter_reset)
    public void filterResetOnClick(View view) {
        // Hides every chip and the bar directly instead of going through showRecordFilter. The
        // remark is untouched, so any search text still applies.
        rllRecordFilterType.setVisibility(View.GONE);
        rllRecordFilterStatus.setVisibility(View.GONE);
        rllRecordFilterYear.setVisibility(View.GONE);
        rllRecordFilterMonth.setVisibility(View.GONE);
        rllRecordFilter.setVisibility(View.GONE);
        recordReqFilter.setIsText(null);
        recordReqFilter.setStatus(null);
        recordReqFilter.setYearTime(null);
        recordReqFilter.setMonthTime(null);
        recordReqFilter.setPageNum(1);
        loadingDialog.show();
        mRecordPresenter.reqMaintenanceRecord(recordReqFilter);
    }

    /**
     * For each of the four filter fields, a non-blank value shows its chip and the bar and sets
     * the label; a blank value hides the chip. For example, isText "1" with a null status shows
     * the type chip with the text-mode label and hides the status chip. A value outside the mapped
     * ones, such as status "7", shows the chip but leaves its previous label text.
     */
    private void showRecordFilter() {
        if (StringUtils.isNotBlank(recordReqFilter.getIsText())) {
            rllRecordFilter.setVisibility(View.VISIBLE);
            rllRecordFilterType.setVisibility(View.VISIBLE);
            if (StringUtils.equals(recordReqFilter.getIsText(), "1")) {
                txtRecordFilteType.setText("文字模式");
            } else if (StringUtils.equals(recordReqFilter.getIsText(), "0")){
                txtRecordFilteType.setText("图文模式");
            }
        }else {
            rllRecordFilterType.setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(recordReqFilter.getStatus())) {
            rllRecordFilter.setVisibility(View.VISIBLE);
            rllRecordFilterStatus.setVisibility(View.VISIBLE);
            if (StringUtils.equals(recordReqFilter.getStatus(), "2")) {
                txtRecordFilteStatus.setText("查询成功");
            } else if (StringUtils.equals(recordReqFilter.getStatus(), "3")){
                txtRecordFilteStatus.setText("查询失败");
            }else if (StringUtils.equals(recordReqFilter.getStatus(), "4")){
                txtRecordFilteStatus.setText("查询驳回");
            }else if (StringUtils.equals(recordReqFilter.getStatus(), "5")){
                txtRecordFilteStatus.setText("查无记录");
            }
        } else {
            rllRecordFilterStatus.setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(recordReqFilter.getYearTime())) {
            rllRecordFilter.setVisibility(View.VISIBLE);
            rllRecordFilterYear.setVisibility(View.VISIBLE);
            txtRecordFilteYear.setText(recordReqFilter.getYearTime() + "年");
        } else {
            rllRecordFilterYear.setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(recordReqFilter.getMonthTime())) {
            rllRecordFilter.setVisibility(View.VISIBLE);
            rllRecordFilterMonth.setVisibility(View.VISIBLE);
            // The month is shown with its unit suffix; for example, "3" is displayed as "3月".
            txtRecordFilteMonth.setText(recordReqFilter.getMonthTime() + "月");
        } else {
            rllRecordFilterMonth.setVisibility(View.GONE);
        }
        // The whole bar is hidden only when none of the four chips is visible. Any single visible
        // chip keeps the bar shown.
        if (rllRecordFilterType.getVisibility() != View.VISIBLE && rllRecordFilterStatus.getVisibility() != View.VISIBLE &&
                rllRecordFilterYear.getVisibility() != View.VISIBLE && rllRecordFilterMonth.getVisibility() != View.VISIBLE) {
            rllRecordFilterType.setVisibility(View.GONE);
            rllRecordFilterStatus.setVisibility(View.GONE);
            rllRecordFilterYear.setVisibility(View.GONE);
            rllRecordFilterMonth.setVisibility(View.GONE);
            rllRecordFilter.setVisibility(View.GONE);
            rllRecordFilter.postInvalidate();
        }
    }

    /**
     * 运维记录输入框搜索功能
     */
    private void createSearchBar() {
        edtRecordHeaderSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The null check lets the watcher run after unbind has nulled imgSearchDel.
                if (imgSearchDel != null) {
                    // isNotEmpty counts spaces, so whitespace-only text still shows the delete
                    // icon even though a search treats it as blank.
                    if (StringUtils.isNotEmpty(s)) {
                        imgSearchDel.setVisibility(View.VISIBLE);
                    } else {
                        imgSearchDel.setVisibility(View.GONE);
                    }
                }
            }
        });
        edtRecordHeaderSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden only for the search action. The remark is still set to
                // the raw text, including an empty string, and the request is issued for every
                // editor action. Returning true marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                recordReqFilter.setRemark(v.getText().toString());
                mRecordPresenter.reqMaintenanceRecord(recordReqFilter);
                loadingDialog.show();
                return true;
            }
        });
    }


    public void startTiming() {
        //开始30s定时器
        if (reqNewRecordTimer != null) {
            reqNewRecordTimer.cancel();
        }
        reqNewRecordTimer = new Timer();
        // The first run comes after 30000 ms and then repeats every 30000 ms on the Timer's own
        // thread, not the main thread. The user id is read again on each run.
        reqNewRecordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mRecordPresenter.reqNewMaintenanceRecord(xrlvRecordMaintenanceList, getContext(), CommonConstant.getUserID(getContext()));
            }
        }, 30000, 30000);
    }

    public void stopTiming() {
        //停止定时器
        reqNewRecordTimer.cancel();
    }

    /**
     * With no threadMode given, EventBus delivers to this method on whichever thread posted the
     * event.
     */
    @Subscribe
    public void receiveHttpEvent(HttpEvent httpEvent) {
        switch (httpEvent.getHttpFlag()) {
            // 503 only ends the refresh and load-more states. It leaves the data and the loading
            // dialog as they are.
            case 503:
                xrlvRecordMaintenanceList.refreshComplete();
                xrlvRecordMaintenanceList.loadMoreComplete();
                break;
            case 505:
                MaintenanceRecord maintenanceRecord = (MaintenanceRecord) httpEvent.getObj();
                // isChild is true only when the parent type is "2" and the parent is not "0". For
                // example, type "2" with parent "0" gives false.
                boolean isChild = StringUtils.equals(CommonConstant.getUserParentType(getContext()), "2") &&
                        !StringUtils.equals(CommonConstant.getUserParent(getContext()), "0");
                mRecordPresenter.createrMaintenanceRecordList(xrlvRecordMaintenanceList, maintenanceRecord.getList(), isChild);
                xrlvRecordMaintenanceList.refreshComplete();
                xrlvRecordMaintenanceList.loadMoreComplete();
                loadingDialog.dismiss();
                // Hides the empty image that message 601 may have shown earlier.
                if (imgRecordNone.getVisibility() == View.VISIBLE) {
                    imgRecordNone.setVisibility(View.GONE);
                }
                break;
            case 506:
                // 506 appends a further page through addMoreMaintenanceRecordList and does not
                // dismiss the loading dialog.
                MaintenanceRecord loadMoreRecord = (MaintenanceRecord) httpEvent.getObj();
                mRecordPresenter.addMoreMaintenanceRecordList(xrlvRecordMaintenanceList, loadMoreRecord.getList());
                xrlvRecordMaintenanceList.refreshComplete();
                xrlvRecordMaintenanceList.loadMoreComplete();
                break;
        }
    }

    @Subscribe
    public void receiveMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMessageType()) {
            case 2:
                //收到筛选的请求
                recordReqFilter = (RecordReqFilter) messageEvent.getObj();
                Logger.d(recordReqFilter.getFilterMap());
                mRecordPresenter.reqMaintenanceRecord(recordReqFilter);
                showRecordFilter();
                loadingDialog.show();
                break;
            case 3:
                //当没请求到数据时，更新当前上下拉刷新布局的显示
                loadingDialog.dismiss();
                xrlvRecordMaintenanceList.refreshComplete();
                xrlvRecordMaintenanceList.loadMoreComplete();
                ToastUtil.getInstance().showShortToast(getContext(), "没有请求到数据");
                break;
            case 601:
                imgRecordNone.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();
                break;
            case 609:
                // Reloads only when no filter is active: the user id is set, type, status, year,
                // month and remark are all blank, and the page is 1. For example, a set yearTime
                // means no reload.
                if (!StringUtils.isBlank(recordReqFilter.getUserId()) && !StringUtils.isNotBlank(recordReqFilter.getIsText())
                        && !StringUtils.isNotBlank(recordReqFilter.getStatus()) && !StringUtils.isNotBlank(recordReqFilter.getYearTime())
                        && !StringUtils.isNotBlank(recordReqFilter.getMonthTime()) && !StringUtils.isNotBlank(recordReqFilter.getRemark())
                        && recordReqFilter.getPageNum() == 1) {
                    mRecordPresenter.reqMaintenanceRecord(recordReqFilter);
                }
                break;
            case 610:
                ChangeRemarkModel changeRemarkModel = (ChangeRemarkModel) messageEvent.getObj();
                // Passes the position and new remark carried by the event to the presenter.
                mRecordPresenter.changeRecordRemark(changeRemarkModel.getPosition(), changeRemarkModel.getRemark());
                break;
        }
    }
}
