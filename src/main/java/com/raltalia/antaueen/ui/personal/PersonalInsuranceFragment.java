/*
 * Lists the user's insurance records in a pull-to-refresh list with a search box. A successful
 * full load resets paging to page 1 and rebuilds the adapter, while load-more fetches the next
 * page of 10 and appends it. While the fragment is resumed, a Timer polls page 1 every 30 seconds
 * and swaps in fresh data, unless a search is active. searchCondition and userID are shared by all
 * of these paths: searchCondition is sent as the remark filter, and the search icon, keyboard
 * action and delete icon set or reset it before reloading. Tapping a record opens one of three
 * detail screens, chosen by its type and is_vin values.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.CallBack;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.model.httpdata.InsuranceRecord;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.ToastUtil;
import com.raltalia.antaueen.ui.record.InsuranceFragmentActivity;
import com.raltalia.antaueen.ui.record.InsuranceResultActivity;
import com.raltalia.antaueen.ui.record.VinInsuranceActivity;
import com.raltalia.antaueen.ui.record.adapter.InsuranceItemAdapter;
import com.raltalia.antaueen.ui.record.adapter.ItemClickListener;
import com.raltalia.antaueen.ui.view.ItemDivider;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:我的保险
 */

public class PersonalInsuranceFragment extends Fragment implements ViewInter {

    @BindView(R.id.edt_record_header_search)
    EditText edtRecordHeaderSearch;
    @BindView(R.id.img_search_del)
    ImageView imgSearchDel;
    @BindView(R.id.xrlv_insurance_record_list)
    XRecyclerView xrlvInsuranceRecordList;
    @BindView(R.id.img_insurance_none)
    ImageView imgInsuranceNone;
    /**
     * null means no filter; otherwise it holds the last non-blank search text, and it also stops
     * the timed poll.
     */
    String searchCondition = null;
    /**
     * Cached root view; onCreateView reuses it, so binding and the first load happen only once per
     * fragment instance.
     */
    View mInsuranceView;
    /**
     * Replaced by a new adapter on each successful full load; load-more and the timed poll write
     * into whichever adapter is current.
     */
    InsuranceItemAdapter itemAdapter;
    String userID;
    /**
     * Reads searchCondition and userID when it runs, not when it is posted, so it sees the id
     * assigned just before posting.
     */
    Runnable LOAD_DATA = new Runnable() {
        @Override
        public void run() {
            reqInsuranceRecord(searchCondition,userID);
        }
    };
    /**
     * Created afresh in each onResume and cancelled in onPause; a cancelled Timer cannot be
     * rescheduled, hence a new instance each time.
     */
    private Timer reqNewRecordTimer;
    /**
     * Kept so the previous divider can be removed before a new one is added.
     */
    private ItemDivider mItemDivider;
    /**
     * Page last requested: reset to 1 by full loads, raised by load-more, and lowered again when a
     * load-more fails.
     */
    private int mInsuranceCurrPageNum = 1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mInsuranceView == null) {
            // Inflated with a null parent, so layout params from the container are not applied to
            // the root.
            mInsuranceView = inflater.inflate(R.layout.fragment_personal_insurance, null);
            ButterKnife.bind(this,mInsuranceView );
            // Precondition: arguments must be set and carry a "cuser_id" string, or this line
            // fails on the null Bundle.
            userID = getArguments().getString("cuser_id");
            // new Handler() uses the calling main thread's looper, so LOAD_DATA runs there about
            // 100 ms later rather than inline.
            new Handler().postDelayed(LOAD_DATA,100);
            createRefreshView();
            createSearchBar();
            ((SimpleItemAnimator) xrlvInsuranceRecordList.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        return mInsuranceView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the 30-second poll; onPause cancels it, so polling happens only while the
        // fragment is resumed.
        timingReqNewRecord();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on onResume having created the timer, which the lifecycle order ensures.
        reqNewRecordTimer.cancel();
    }
    @Override
    public Context getActivityContext() {
        return getContext();
    }

    @OnClick(R.id.img_search_del)
    public void searchDelOnClick(View view) {
        // Clearing the text also fires afterTextChanged, which hides this delete icon.
        edtRecordHeaderSearch.setText("");
        searchCondition = null;
        // Reloads the unfiltered first page, which also lets the timed poll run again.
        reqInsuranceRecord(searchCondition,userID);
    }

    @OnClick(R.id.img_search)
    public void editSearchOnClick(View view) {
        // isActive is used as the keyboard-shown test; hiding with the field's window token closes
        // the keyboard before the request.
        final InputMethodManager imm = (InputMethodManager) edtRecordHeaderSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 获取软键盘的显示状态
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(edtRecordHeaderSearch.getWindowToken(), 0);
        }
        // isNotBlank treats whitespace-only text as empty, so such input reloads the full list
        // with searchCondition null.
        if (StringUtils.isNotBlank(edtRecordHeaderSearch.getText().toString())) {
            //重新拉取搜索条件
            searchCondition = edtRecordHeaderSearch.getText().toString();
            reqInsuranceRecord(searchCondition,userID);
        } else {  //搜索内容为空刷新初始化
            searchCondition = null;
            reqInsuranceRecord(searchCondition,userID);
        }
    }


    /**
     * Pull-down refresh restarts at page 1 with the current filter; reaching the end pages forward
     * with the same filter.
     */
    private void createRefreshView() {
        // 下拉刷新
        xrlvInsuranceRecordList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                reqInsuranceRecord(searchCondition,userID);
            }

            @Override
            public void onLoadMore() {
                reqMoreInsuranceRecord(searchCondition,userID);
            }
        });
    }

    private void createSearchBar() {
        edtRecordHeaderSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //用户输入字符时调用
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //编辑框内容改变之后
                if(StringUtils.isNotEmpty(editable)){
                    // isNotEmpty counts whitespace, so typing a single space shows the delete icon
                    // even though a search with it loads the unfiltered list.
                    imgSearchDel.setVisibility(View.VISIBLE);
                } else {
                    imgSearchDel.setVisibility(View.GONE);
                }
            }
        });

        edtRecordHeaderSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only hiding the keyboard depends on IME_ACTION_SEARCH; the search below runs for
                // whatever action reaches this listener.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    }
                }
                if (StringUtils.isNotBlank(textView.getText().toString())) {
                    //重新拉取搜索条件
                    searchCondition = textView.getText().toString();
                    reqInsuranceRecord(searchCondition,userID);
                } else {  //搜索内容为空刷新初始化
                    searchCondition = null;
                    reqInsuranceRecord(searchCondition,userID);
                }
                // Returning true marks the editor action as handled.
                return true;
            }
        });
    }


    private void createItemAdapter(InsuranceRecord insuranceRecord) {
        // A null data list leaves the current adapter, layout manager and divider untouched.
        if (insuranceRecord.getData() != null) {
            // A fresh adapter and layout manager replace the old ones, discarding any pages
            // appended by load-more.
            itemAdapter = new InsuranceItemAdapter(getContext(), insuranceRecord.getData());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            xrlvInsuranceRecordList.setLayoutManager(layoutManager);
            xrlvInsuranceRecordList.setAdapter(itemAdapter);
            // Removing the previous divider keeps a new one from stacking on it with every reload.
            if (mItemDivider != null) {
                xrlvInsuranceRecordList.removeItemDecoration(mItemDivider);
            }
            // 10 dp converted to pixels for this device, drawn between vertical items in the
            // normal line colour.
            mItemDivider = new ItemDivider(UIUtil.dip2px(getContext(), 10.0), LinearLayoutManager.VERTICAL,
                    getResources().getColor(R.color.line_color_normal));
            xrlvInsuranceRecordList.addItemDecoration(mItemDivider);
            // The click listener must be attached to each new adapter, since the old one is
            // discarded.
            setInsuranceItemClick(itemAdapter);
        }
    }


    private void setInsuranceItemClick(final InsuranceItemAdapter itemAdapter) {
        itemAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void itemShortClickListener(View itemView, int position, Object object) {
                try {
                    //短点击
                    InsuranceRecord.DataBean insuranceItem = itemAdapter.getItemData(position);
                    // type "1" opens VinInsuranceActivity with token and vin. Otherwise, is_vin
                    // "1" opens InsuranceResultActivity with the id, and any other value opens
                    // InsuranceFragmentActivity with the policy number and id. StringUtils.equals
                    // is null-safe, so a missing value falls to the later branch.
                    if (StringUtils.equals(insuranceItem.getType(), "1")) {
                        Intent intent = new Intent(getContext(), VinInsuranceActivity.class);
                        intent.putExtra("token", insuranceItem.getToken());
                        intent.putExtra("vin", insuranceItem.getVin());
                        startActivity(intent);
                    } else {
                        if (StringUtils.equals(insuranceItem.getIs_vin(), "1")) {  //车险
                            Intent intent = new Intent(getContext(), InsuranceResultActivity.class);
                            intent.putExtra("id", insuranceItem.getId());
                            startActivity(intent);
                        } else {   //非车险
                            Intent intent = new Intent(getContext(), InsuranceFragmentActivity.class);
                            intent.putExtra("num", insuranceItem.getPolicy_num());
                            intent.putExtra("id", insuranceItem.getId());
                            startActivity(intent);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    // An out-of-range position is printed and the tap is ignored.
                    e.printStackTrace();
                }
            }

            @Override
            public void itemLongClickListener(View itemView, int position, Object object) {
            }
        });
    }

    /**
     * 定时请求最新保险记录
     */
    private void timingReqNewRecord() {
        // schedule waits 30000 ms before the first run and then repeats every 30000 ms on the
        // Timer's own background thread.
        reqNewRecordTimer = new Timer();
        reqNewRecordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                reqNewInsuranceRecord();
            }
        }, 30 * 1000, 30 * 1000);
    }

    void reqNewInsuranceRecord() {
        // Skipped without a user id or while searchCondition is set, so the poll is not sent
        // during a search.
        if (StringUtils.isBlank(userID) || StringUtils.isNotBlank(searchCondition)) {
            return;
        }
        // Asks for page 1 with 10 records and no remark filter.
        VolleyUtil.post(Config.Search_inssurances).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Logger.d("保险刷新");
                    // optInt yields 0 when "code" is absent, so such a response counts as success
                    // here, unlike the getInt calls in the other requests.
                    int code = new JSONObject(response).optInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        InsuranceRecord insuranceRecord = gson.fromJson(response, InsuranceRecord.class);
                        // Replaces the adapter's records with the fresh first page without
                        // rebuilding the adapter.
                        itemAdapter.setNewRecordList(insuranceRecord.getData());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {

            }
        }).build().addParam("user_id", userID)
                .addParam("page_size", "10").addParam("page_no", "1").start();
    }

    //请求保险记录
    public void reqInsuranceRecord( final String reqSearchCondition ,String userId) {
        // Each full load restarts paging, so a later load-more asks for page 2.
        mInsuranceCurrPageNum = 1;
        VolleyUtil.post(Config.Search_inssurances).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // getInt throws when "code" is missing or not a number, and the catch below
                    // prints the exception.
                    int code = new JSONObject(response).getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        InsuranceRecord insuranceRecord = gson.fromJson(response, InsuranceRecord.class);
                        // Rebuilds the list from this page; the empty-state image is then hidden
                        // for any code 0 response.
                        createItemAdapter(insuranceRecord);
                        if (xrlvInsuranceRecordList != null) {
                            xrlvInsuranceRecordList.refreshComplete();  //结束刷新方法
                        }
                        imgInsuranceNone.setVisibility(View.GONE);
                    } else {
                        if (xrlvInsuranceRecordList != null) {
                            xrlvInsuranceRecordList.refreshComplete();  //结束刷新方法
                            xrlvInsuranceRecordList.loadMoreComplete();
                        }
                        // Any nonzero code ends both loading indicators and shows the empty-state
                        // image; the existing list stays.
                        imgInsuranceNone.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                // On a network error a toast is shown, the refresh ends, and the current list stays as it was.
                if (xrlvInsuranceRecordList != null) {
                    xrlvInsuranceRecordList.refreshComplete();  //结束刷新方法
                }
                // getContext is null once the fragment is detached, so the toast is skipped when a
                // response arrives after that.
                if (getContext() != null) {
                    ToastUtil.getInstance().showShortToast(getContext(), R.string.common_http_error);
                }
            }
        }).build().addParam("user_id", userId).addParam("page_size", "10")
                .addParam("page_no", "1")
                .addParam("remark", reqSearchCondition)
                .start();
    }

    //请求更多保险记录
    public void reqMoreInsuranceRecord(final String reqSearchCondition,
                                  String userID) {
        // Incremented before sending, so the request carries the next page; after a full load the
        // counter goes from 1 to 2.
        mInsuranceCurrPageNum++;
        VolleyUtil.post(Config.Search_inssurances).setCallBack(new CallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    int code = new JSONObject(response).getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        InsuranceRecord insuranceRecord = gson.fromJson(response, InsuranceRecord.class);
                        // Appends this page to the current adapter's records.
                        itemAdapter.addMoreRecords(insuranceRecord.getData());
                        if (xrlvInsuranceRecordList != null) {
                            xrlvInsuranceRecordList.loadMoreComplete();
                        }
                    } else {
                        if (xrlvInsuranceRecordList != null) {
                            xrlvInsuranceRecordList.refreshComplete();  //结束刷新方法
                            xrlvInsuranceRecordList.loadMoreComplete();
                        }
                        // A nonzero code is reported as having no more records.
                        ToastUtil.getInstance().showShortToast(getContext(), R.string.search_inquiry_recomm_nomore);
                        mInsuranceCurrPageNum--;  //当没有数据的时候,不自增当前页
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(VolleyError error) {
                if (xrlvInsuranceRecordList != null) {
                    xrlvInsuranceRecordList.loadMoreComplete();
                }
                // Undoing the increment means the next load-more retries the same page: the
                // counter drops from 2 to 1, and the retry asks for page 2 again.
                mInsuranceCurrPageNum--;
                if (getContext() != null) {
                    ToastUtil.getInstance().showShortToast(getContext(), R.string.common_http_error);
                }
            }
        }).build().addParam("user_id", userID).addParam("page_size", "10")
                .addParam("page_no", "" + mInsuranceCurrPageNum)
                .addParam("remark", reqSearchCondition)
                .start();
    }


}
