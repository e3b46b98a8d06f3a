/*
 * Shows the user's insurance record history in a pull-to-refresh list, with a search box,
 * load-more paging and a 30-second poll for new records. User actions (refresh, load more, search,
 * clear) ask RecordPresenter for data, and results come back as EventBus events. Flag 601 rebuilds
 * the adapter, 602 appends a page, and message events end spinners, show the empty image, or
 * trigger a refresh or a poll. searchCondition is shared state: null means unfiltered, and both
 * the poll and the 707 refresh run only while it is blank. The polling Timer lives from onResume
 * to onPause, while the EventBus registration follows the view.
 */
package com.raltalia.antaueen.ui.record;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raltalia.antaueen.Presenter.RecordPresenter;
import com.raltalia.antaueen.Presenter.impl.RecordPresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.InsuranceRecord;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.record.adapter.InsuranceItemAdapter;
import com.raltalia.antaueen.ui.record.adapter.ItemClickListener;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 历史保险记录
 */

public class InsuranceRecordFragment extends Fragment implements ViewInter {

    @BindView(R.id.edt_record_header_search)
    EditText edtRecordHeaderSearch;
    @BindView(R.id.img_search_del)
    ImageView imgSearchDel;
    @BindView(R.id.xrlv_insurance_record_list)
    XRecyclerView xrlvInsuranceRecordList;

    /**
     * Current search text; null or blank means the full, unfiltered record list is requested.
     */
    String searchCondition = null;
    @BindView(R.id.img_insurance_none)
    ImageView imgInsuranceNone;

    /**
     * Replaced on every 601 full load; the poll and load-more paths write into whichever adapter
     * is current at that moment.
     */
    InsuranceItemAdapter itemAdapter;

    /**
     * A new Timer is made on each onResume, because a cancelled java.util.Timer cannot schedule
     * tasks again.
     */
    private Timer reqNewRecordTimer;
    String userID;
    RecordPresenter mRecordPresenter;

    View mInsuranceView;


    /**
     * Initial load, posted from onCreateView once the presenter, views and userID are ready.
     */
    Runnable LOAD_DATA = new Runnable() {
        @Override
        public void run() {
            mRecordPresenter.reqInsuranceRecord(searchCondition, userID);
        }
    };
    public InsuranceRecordFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated and set up only on the first call; later calls return the same view
        // without re-binding or reloading, and register again only after onDestroyView unregistered.
        if (mInsuranceView == null) {
            mInsuranceView = inflater.inflate(R.layout.fragment_insurance_record, null);
            mRecordPresenter = new RecordPresenterImpl(this);

            EventBus.getDefault().register(this);

            // Binding must come before createRefreshView and createSearchBar, which attach
            // listeners to the bound fields.
            ButterKnife.bind(this, mInsuranceView);
            createRefreshView();
            createSearchBar();

            // Read before LOAD_DATA runs, so the first request already carries the user id.
            userID = CommonConstant.getUserID(getContext());
            ((SimpleItemAnimator) xrlvInsuranceRecordList.getItemAnimator()).setSupportsChangeAnimations(false);
            // Handler() binds to the calling thread's looper, here the main thread, so the first
            // request starts 100 ms after the view is set up rather than inside onCreateView.
            new Handler().postDelayed(LOAD_DATA, 100);

        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        return mInsuranceView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Events that arrive between this call and the next onCreateView are not delivered to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts polling; the first poll fires 30 s after each resume, not immediately.
        timingReqNewRecord();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume always runs before onPause, so the timer created there exists; cancelling stops
        // further polls while the fragment is not in the foreground.
        reqNewRecordTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRecordPresenter.onDestory();
    }

    @OnClick(R.id.img_search_del)
    public void searchDelOnClick(View view) {
        // Clearing the text also hides this icon through the TextWatcher set up in
        // createSearchBar.
        edtRecordHeaderSearch.setText("");
        searchCondition = null;
        // Reloads the list with no filter.
        mRecordPresenter.reqInsuranceRecord(searchCondition, userID);
    }

    private void createRefreshView() {
        // Pull-down reloads with the current filter and pull-up asks for the next page; the
        // spinners are stopped later in receiveHttpEvent or receiveMessageEvent.
        xrlvInsuranceRecordList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mRecordPresenter.reqInsuranceRecord(searchCondition, userID);
            }

            @Override
            public void onLoadMore() {
                mRecordPresenter.reqMoreInsuranceRecord(searchCondition, userID);
            }
        });
    }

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
                // The clear icon is visible only while the box holds at least one character, and
                // whitespace counts.
                if (StringUtils.isNotEmpty(s)) {
                    imgSearchDel.setVisibility(View.VISIBLE);
                } else {
                    imgSearchDel.setVisibility(View.GONE);
                }
            }
        });

        edtRecordHeaderSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 检测是否是“搜索”键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                        //判断输入法是否激活，激活时收起软键盘
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Runs for every editor action, not only Search; blank text such as "  " resets
                // the filter to null and reloads the full list.
                if (StringUtils.isNotBlank(v.getText().toString())) {
                    // 获取并判断输入框中的内容
                    searchCondition = v.getText().toString();
                    //按输入内容查询并刷新列表
                    mRecordPresenter.reqInsuranceRecord(searchCondition, userID);
                } else {
                    searchCondition = null;
                    mRecordPresenter.reqInsuranceRecord(searchCondition, userID);
                }
                // Returning true consumes the action, so the IME's default handling does not also
                // run.
                return true;
            }
        });
    }

    /**
     * When the response has no data list, nothing changes and the previous adapter stays;
     * otherwise a fresh adapter and vertical layout manager replace the old ones.
     */
    private void createItemAdapter(InsuranceRecord insuranceRecords) {

        if (insuranceRecords.getData() != null) {
            itemAdapter = mRecordPresenter.createInsuranceRecordAdapter(getContext(), insuranceRecords.getData());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            xrlvInsuranceRecordList.setLayoutManager(layoutManager);
            xrlvInsuranceRecordList.setAdapter(itemAdapter);

            setInsuranceItemClick(itemAdapter);
        }

    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    /**
     * Routes a tapped record by its fields: type "1" opens VinInsuranceActivity with token and
     * vin. Otherwise is_vin "1" opens InsuranceResultActivity with id, and anything else opens
     * InsuranceFragmentActivity with policy number and id.
     */
    private void setInsuranceItemClick(final InsuranceItemAdapter itemAdapter) {
        itemAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void itemShortClickListener(View itemView, int position, Object object) {
                try {
                    InsuranceRecord.DataBean insuranceItem = itemAdapter.getItemData(position);
                    if (StringUtils.equals(insuranceItem.getType(), "1")) {
                        Intent intent = new Intent(getContext(), VinInsuranceActivity.class);
                        intent.putExtra("token", insuranceItem.getToken());
                        intent.putExtra("vin", insuranceItem.getVin());
                        startActivity(intent);
                    } else {
                        if (StringUtils.equals(insuranceItem.getIs_vin(), "1")) {
                            Intent intent = new Intent(getContext(), InsuranceResultActivity.class);
                            intent.putExtra("id", insuranceItem.getId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), InsuranceFragmentActivity.class);
                            intent.putExtra("num", insuranceItem.getPolicy_num());
                            intent.putExtra("id", insuranceItem.getId());
                            startActivity(intent);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    // If getItemData throws IndexOutOfBoundsException for the position, the tap is
                    // only logged and nothing opens.
                    e.printStackTrace();
                }
            }

            @Override
            public void itemLongClickListener(View itemView, int position, Object object) {

            }
        });
    }


    /**
     * Fixed-delay schedule: the first run comes after 30000 ms, then every 30000 ms until cancel,
     * on the Timer's own background thread.
     */
    private void timingReqNewRecord() {
        reqNewRecordTimer = new Timer();
        reqNewRecordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                reqNewInsuranceRecord();
            }
        }, 30000, 30000);
    }


    /**
     * Polls only when a user id exists and no search filter is active, so the poll does not
     * request unfiltered results while filtered results are shown.
     */
    void reqNewInsuranceRecord() {
        if (!StringUtils.isBlank(userID) && !StringUtils.isNotBlank(searchCondition)) {
            // Requests page 1 with 10 items; on code 0 the parsed list goes to the current
            // adapter's setNewRecordList, and failures or parse errors only print a stack trace.
            VolleyUtil.post(Config.Search_inssurances)
                    .setCallBack(new CallBack() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.optInt("code");
                                if (code == 0) {
                                    Gson gson = new Gson();
                                    InsuranceRecord insuranceRecords = gson.fromJson(result, InsuranceRecord.class);
                                    // itemAdapter stays null until the first 601 load with data; a
                                    // NullPointerException here lands in the catch below.
                                    itemAdapter.setNewRecordList(insuranceRecords.getData());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFaild(VolleyError mVolleyError) {

                        }
                    })
                    .build()
                    .addParam("user_id", userID)
                    .addParam("page_size", "10")
                    .addParam("page_no", "1")
                    .start();
        }
    }


    @Subscribe
    public void receiveHttpEvent(HttpEvent httpEvent) {

        // 601 carries a full first-page result, 602 a further page to append.
        switch (httpEvent.getHttpFlag()) {
            case 601: {
                InsuranceRecord insuranceRecords = (InsuranceRecord) httpEvent.getObj();
                createItemAdapter(insuranceRecords);
                xrlvInsuranceRecordList.refreshComplete();
                // Every 601 event hides the empty-state image, even when the data list is null and
                // createItemAdapter did nothing.
                imgInsuranceNone.setVisibility(View.GONE);
            }
            break;
            case 602: {
                InsuranceRecord moreRecord = (InsuranceRecord) httpEvent.getObj();
                // Relies on itemAdapter having been created by an earlier 601 load.
                itemAdapter.addMoreRecords(moreRecord.getData());
                xrlvInsuranceRecordList.loadMoreComplete();
            }
            default:
                break;
        }
    }

    @Subscribe
    public void receiveMessageEvent(MessageEvent messageEvent) {
        // 602 ends both spinners; 704 ends them and shows the empty-state image; 707 triggers a
        // refresh only when no filter is active; 708 polls at once.
        switch (messageEvent.getMessageType()) {
            case 602: {
                xrlvInsuranceRecordList.refreshComplete();
                xrlvInsuranceRecordList.loadMoreComplete();
            }
            break;
            case 704: {
                xrlvInsuranceRecordList.refreshComplete();
                xrlvInsuranceRecordList.loadMoreComplete();
                imgInsuranceNone.setVisibility(View.VISIBLE);

            }
            break;

            case 707: {
                // A filtered list is left alone so the refresh does not replace the search
                // results.
                if (!StringUtils.isNotBlank(searchCondition)) {
                    xrlvInsuranceRecordList.refresh();
                }
            }
            break;

            case 708: {
                reqNewInsuranceRecord();
            }
            break;

            default:
                break;

        }
    }
}
