/*
 * Lets the user pick a car in up to three steps: a brand list sorted by pinyin with a letter side
 * bar, a series panel that slides in over it, and a model panel that slides in over that. onCreate
 * shows a progress dialog and fetches brands. A brand tap requests its series and a series tap
 * requests its models; each response refills a shared list and animates its panel in with a
 * dimming backdrop. Tapping a backdrop closes its panel, and scrolling a lower list closes the
 * panels above it. Depending on select_model_type from the intent, a header row or a final tap
 * ends the activity with result code 1 and the chosen names or objects as extras.
 */
package com.raltalia.antaueen.ui.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.HttpUtil;
import com.raltalia.antaueen.model.SeriesListMedel;
import com.raltalia.antaueen.model.httpdata.CheBrandModel;
import com.raltalia.antaueen.ui.adapter.ModelTypeListAdapter;
import com.raltalia.antaueen.ui.adapter.SelectModelAdapter;
import com.raltalia.antaueen.ui.adapter.SeriesListAdapter;
import com.raltalia.antaueen.ui.source.entity.ModelType;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.raltalia.antaueen.util.JsonToBean;
import com.raltalia.antaueen.view.CharacterParser;
import com.raltalia.antaueen.view.SelectPinyinComparator;
import com.raltalia.antaueen.view.SideBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectModelsActivity extends Activity {

    @BindView(R.id.brand_list)
    ListView brand_list;

    @BindView(R.id.view_first_bg)
    View viewFirstBg;

    @BindView(R.id.brand_list_1)
    ListView brand_list_1;

    @BindView(R.id.view_second_bg)
    View viewSecondBg;

    @BindView(R.id.brand_list_2)
    ListView brand_list_2;

    @BindView(R.id.brand_sideBar)
    SideBar brand_sideBar;

    @BindView(R.id.back_linear)
    LinearLayout back_linear;

    /**
     * Floating letter shown while the side bar is used; it is added to the window manager in
     * onCreate and has to be removed in onDestroy.
     */
    TextView mDialogText;
    private WindowManager mWindowManager;
    /**
     * Brands parsed from the first response and sorted with SelectPinyinComparator; this same
     * instance is handed to the brand adapter and the side bar.
     */
    private List<CheBrandModel> DateList;
    /**
     * seriesAdapter and modelAdapter are created the first time their panel opens and are reused afterwards.
     */
    BaseAdapter seriesAdapter;
    BaseAdapter modelAdapter;
    /**
     * Hot brands from the response's optional hot_list; PutDatehead lays them out as a header,
     * four to the first row and the rest in a second.
     */
    List<CheBrandModel> hot_list = new ArrayList<>();
    private CharacterParser characterParser;
    /**
     * SeriesList and ModelTypeList keep one instance for the activity's life; each request clears
     * and refills them, so the adapters created on first use see new data after
     * notifyDataSetChanged.
     */
    private List<SeriesListMedel> SeriesList = new ArrayList<>();
    private List<ModelType.ModelListBean> ModelTypeList = new ArrayList<>();

    /**
     * Reached through the debounced click that the generated binder installs on the back row.
     */
    @OnClick(R.id.back_linear)
    void back_linear(View view) {
        onBackPressed();
    }

    ProgressDialog progressDialog;
    /**
     * cheBrandModel and seriesListMedel start as empty objects and are replaced by the tapped
     * rows; they go into the result as Serializable extras, so a result built before such a tap
     * carries these defaults.
     */
    CheBrandModel cheBrandModel = new CheBrandModel();
    SeriesListMedel seriesListMedel = new SeriesListMedel();
    /**
     * Set when a brand row or hot brand is tapped; used in the result extras and to strip the
     * brand prefix from series names.
     */
    String brand_id;
    String brand_name;

    /**
     * Read from the intent extra select_model_type in onCreate. Any value other than 4 adds header
     * rows, and tapping a header changes it to 1 or 2 just before finishing.
     */
    int selectModelType = 4;//1:全部品牌 2.不限车系 4.选择型号

    /**
     * MobclickAgent is told of each resume and pause so the page visit is tracked.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView; Android throws if a feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_models);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        // Binding runs after setContentView so the binder can find the lists and the side bar,
        // which the overlay and header setup below use.
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the spinner stays until the brand request answers; the failure
        // handler and onDestroy also dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.layout_my_progress);
        mDialogText = (TextView) LayoutInflater.from(this).inflate(
                R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);

        mWindowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // A wrap-content translucent application window that takes neither touches nor focus, so
        // it floats over the lists without blocking the side bar beneath it; it starts INVISIBLE
        // and is handed to the side bar.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mDialogText, lp);
        brand_sideBar.setTextView(mDialogText);

        DateList = new ArrayList<>();


        selectModelType = getIntent().getIntExtra("select_model_type", 4);
        // addHeaderView runs before any setAdapter, which older Android versions require. Each
        // list gets one header row, which shifts item positions by one, so position 0 is the
        // header in the click handlers.
        if(selectModelType!=4){
            brand_list.addHeaderView(setListHeader(0));
            brand_list_1.addHeaderView(setListHeader(1));
            brand_list_2.addHeaderView(setListHeader(2));
        }
        httpDate();
    }


    /**
     * Posts the brand query with no parameters. On success it dismisses the dialog, appends each
     * hot_list entry to hot_list and each brand_list entry to DateList, sorts DateList, then binds
     * it through PutData. A failure only dismisses the dialog, leaving the lists without adapters.
     */
    private void httpDate() {
        HttpUtil.post(Config.Search_e_models, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(new String(responseBody));
                    // PutData runs whenever a status key exists, even when status is not "1", so
                    // the brand list then shows empty. A missing brand_list key throws
                    // JSONException, which shows a message and sets the list with what was read.
                    if (json.has("status")) {
                        if (json.getString("status").equals("1")) {
                            System.out.println("status:" + new String(responseBody));
                            {
                                // The check is a substring search over the whole JSON text, not
                                // json.has, so the text hot_list inside any value also enters this
                                // block; a missing key then throws JSONException into the catch.
                                if (json.toString().indexOf("hot_list") != -1) {
                                    JSONArray jsonArray = new JSONArray(json.getString("hot_list"));
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        hot_list.add(JsonToBean.jsonToBean(jsonArray.getString(i), CheBrandModel.class));
                                    }
                                }
                            }
                            {
                                JSONArray jsonArraylist = new JSONArray(json.getString("brand_list"));
                                // An empty brand array binds the empty list right away; the
                                // PutData call below then binds it again.
                                if (jsonArraylist.length() == 0) {
                                    brand_list.setAdapter(new SelectModelAdapter(SelectModelsActivity.this, DateList));
                                    brand_sideBar.setListViewSelect(brand_list, SelectModelsActivity.this, DateList);
                                } else {
                                    for (int i = 0; i < jsonArraylist.length(); i++) {
                                        DateList.add(JsonToBean.jsonToBean(jsonArraylist.getString(i), CheBrandModel.class));
                                    }
                                    // Sorting finishes before PutData hands DateList to the
                                    // adapter and the side bar.
                                    Collections.sort(DateList, new SelectPinyinComparator());
                                }
                            }
                        }


                        PutData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SelectModelsActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    PutData();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // removeView pairs with addView in onCreate; the overlay is attached to the window
        // manager, not to the layout, so it is not removed with the activity's views.
        mWindowManager.removeView(mDialogText);
    }

    private void PutData() {
        PutDateListView();
    }

    /**
     * Builds a hot-brand header: each brand becomes a cell with its name and an image loaded
     * through ImageLoader with memory and disk caching. Cells 0 to 3 go into the first row and
     * those from index 4 on into the second, so six brands give rows of four and two. Tapping a
     * cell requests that brand's series and records its id and name, as a brand row tap does.
     */
    private void PutDatehead() {
        View view = LayoutInflater.from(this).inflate(R.layout.header_select_linearlayout, null);
        LinearLayout item1 = (LinearLayout) view.findViewById(R.id.item_header_select_linearlayout1);
        LinearLayout item2 = (LinearLayout) view.findViewById(R.id.item_header_select_linearlayout2);
        for (int i = 0; i < hot_list.size(); i++) {
            View child = LayoutInflater.from(this).inflate(R.layout.child_header_select_linearlayout, null);
            final ImageView imageView = (ImageView) child.findViewById(R.id.image);
            TextView textView = (TextView) child.findViewById(R.id.text);
            final CheBrandModel model = hot_list.get(i);
            textView.setText(model.getBrand_name());

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();
            ImageLoader.getInstance().displayImage(model.getImage(), imageView, options, null);

            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TwoLevelMenu(model.getBrand_id());
                    brand_id = model.getBrand_id();
                    brand_name = model.getBrand_name();
                }
            });
            if (i < 4) {
                item1.addView(child);
            } else {
                item2.addView(child);
            }
        }
        brand_list.addHeaderView(view);
    }

    /**
     * Binds DateList to brand_list and the side bar, then sets tap and scroll handling. A tap on
     * the header row, present when selectModelType is not 4, switches the mode to 1 and finishes
     * with the all-brands name. When the intent passed 1, every row finishes this way, and any
     * other tap requests that brand's series.
     */
    private void PutDateListView() {
        brand_list.setAdapter(new SelectModelAdapter(this, DateList));
        brand_sideBar.setListViewSelect(brand_list, this, DateList);

        brand_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem goes through the list's adapter, which counts a header as position 0, so
                // brand rows start at 1 when headers exist.
                cheBrandModel = (CheBrandModel) parent.getAdapter().getItem(position);
                if (selectModelType != 4 && position == 0) {
                    selectModelType = 1;
                }
                // TwoLevelMenu is posted before brand_id and brand_name are stored; brand_name is
                // read later, when a series row is tapped.
                if (selectModelType != 1) {
                    TwoLevelMenu(cheBrandModel.getBrand_id());
                    brand_id = cheBrandModel.getBrand_id();
                    brand_name = cheBrandModel.getBrand_name();
                }
                if (selectModelType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("brand_name", "全部品牌");
                    // Result code 1 is used for every outcome of this screen; this one carries
                    // only brand_name.
                    setResult(1, intent);
                    finish();
                }
            }
        });
        // Every scroll-state change of the brand list closes the series panel with a slide-out and
        // fades its backdrop. It also hides the model panel at once, without animation.
        brand_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (brand_list_1.getVisibility() != View.GONE) {
                    float curTranslationX = brand_list_1.getTranslationX();
                    setTranslationAnimation(brand_list_1, curTranslationX, false);
                    viewFirstBg.setAnimation(setBackgroundAnimation(viewFirstBg, 1, 0, false));
                }
                if (brand_list_2.getVisibility() != View.GONE) {
                    brand_list_2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * Posts the series request for one brand id. With status 1 it replaces SeriesList with
     * series_list and opens the series panel; another status or a missing status shows the
     * response's msg. A missing msg or a malformed body ends in the catch with no message, and a
     * network failure does nothing.
     */
    private void TwoLevelMenu(final String brand_id) {
        System.out.println("status:http://api.carsource.example/CarPriceJZG/series?brand_id=" + brand_id);
        HttpUtil.post("http://api.carsource.example/CarPriceJZG/series?brand_id=" + brand_id, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    if (jsonObject.has("status")) {
                        if (jsonObject.getString("status").equals("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("series_list");
                            SeriesList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SeriesList.add(JsonToBean.jsonToBean(jsonArray.getString(i), SeriesListMedel.class));
                            }
                            setSeriesList();
                        } else {
                            Toast.makeText(SelectModelsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(SelectModelsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Slides the series panel in and fades in the first backdrop. A touch on that backdrop closes
     * the panel and removes its own listener, so each opening installs it again. The adapter is
     * created on the first call and later only notified, because it wraps SeriesList, which
     * TwoLevelMenu refills in place. The click and scroll listeners are replaced on every call.
     */
    private void setSeriesList() {
        float curTranslationX = brand_list_1.getTranslationX();
        Logger.d(curTranslationX);
        setTranslationAnimation(brand_list_1, curTranslationX, true);
        viewFirstBg.setAnimation(setBackgroundAnimation(viewFirstBg, 0, 1, true));
        viewFirstBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float curTranslationX = brand_list_1.getTranslationX();
                setTranslationAnimation(brand_list_1, curTranslationX, false);
                viewFirstBg.setAnimation(setBackgroundAnimation(viewFirstBg, 1, 0, false));
                viewFirstBg.setOnTouchListener(null);
                return true;
            }
        });
        if (brand_list_1.getAdapter() != null) {
            // seriesAdapter is set here: the list only got an adapter in the else branch, which
            // assigned seriesAdapter first.
            seriesAdapter.notifyDataSetChanged();
        } else {
            seriesAdapter = new SeriesListAdapter(this, SeriesList);
            brand_list_1.setAdapter(seriesAdapter);
        }
        brand_list_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With headers present, position 0 is the no-limit row: the mode becomes 2 and
                // seriesListMedel keeps its earlier value, which is the empty default if no series
                // has been tapped yet.
                if (selectModelType != 4 && position == 0) {
                    selectModelType = 2;
                } else {
                    seriesListMedel = (SeriesListMedel) parent.getAdapter().getItem(position);
                }
                if (selectModelType == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("brand_name", brand_name);
                    if (seriesListMedel != null) {
                        // removeStart drops the brand name only when the series name begins with
                        // it: brand "AB" with series "AB12" gives "12", series "CD3" stays "CD3",
                        // and a null series name gives null.
                        String seriesName = StringUtils.removeStart(seriesListMedel.getSeries_name(), brand_name);
                        intent.putExtra("vehicle", seriesName);
                    }
                    setResult(1, intent);
                    finish();
                } else {
                    // The series name is passed along so the final result can carry it as names.
                    ThreeLevelMenu(seriesListMedel.getSeries_id(), seriesListMedel.getSeries_name());
                }
            }
        });
        // Scrolling the series list hides the model panel at once, with no slide-out.
        brand_list_1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (brand_list_2.getVisibility() != View.GONE) {
                    brand_list_2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * Posts the model request for one series id. Status 1 refills ModelTypeList and opens the
     * model panel with the series name; other cases show msg, and a network failure does nothing.
     */
    private void ThreeLevelMenu(final String series_id, final String name) {
        HttpUtil.post("http://api.carsource.example/CarPriceJZG/model?series_id=" + series_id, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    System.out.println("resutl:" + new String(responseBody));
                    if (jsonObject.has("status")) {
                        if (jsonObject.getString("status").equals("1")) {

                            {
                                // The body is parsed twice: JSONObject for status and msg, and
                                // Gson for the model list. The list is cleared and refilled in
                                // place because modelAdapter holds this same instance.
                                ModelTypeList.clear();
                                Gson gson = new Gson();
                                ModelType modelType = gson.fromJson(new String(responseBody), ModelType.class);
                                ModelTypeList.addAll(modelType.getModel_list());
                            }
                            setModelTypeList(name);


                        } else {
                            Toast.makeText(SelectModelsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(SelectModelsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Opens the model panel: it slides in, its backdrop fades in, the first backdrop fades from
     * 0.7 to 0 and is then hidden, and the series panel shifts 60dp left. The second backdrop's
     * one-shot touch listener reverses these steps and fades the first backdrop back in. As for
     * series, the adapter is made on first use and only notified afterwards.
     */
    private void setModelTypeList(final String names) {
        float curTranslationX = brand_list_2.getTranslationX();
        Logger.d(curTranslationX);
        setTranslationAnimation(brand_list_2, curTranslationX, true);
        viewSecondBg.setAnimation(setBackgroundAnimation(viewSecondBg, 0, 1, true));
        viewFirstBg.setAnimation(setBackgroundAnimation(viewFirstBg, 0.7f, 0, false));
        setTwoLevelMove(true);
        viewSecondBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float curTranslationX = brand_list_2.getTranslationX();
                setTranslationAnimation(brand_list_2, curTranslationX, false);
                viewSecondBg.setAnimation(setBackgroundAnimation(viewSecondBg, 1, 0, false));
                setTwoLevelMove(false);
                viewFirstBg.setAnimation(setBackgroundAnimation(viewFirstBg, 0, 1, true));
                viewSecondBg.setOnTouchListener(null);
                return true;
            }
        });

        if (brand_list_2.getAdapter() != null) {
            modelAdapter.notifyDataSetChanged();
        } else {
            modelAdapter = new ModelTypeListAdapter(this, ModelTypeList);
            brand_list_2.setAdapter(modelAdapter);
        }
        // Every model tap finishes. The tapped ModelListBean is included only in mode 4, while the
        // brand object, brand name, series name (as names) and series object are always included.
        brand_list_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();//创建携带数据的对象
                if (selectModelType == 4) {
                    ModelType.ModelListBean modelType = (ModelType.ModelListBean) parent.getAdapter().getItem(i);
                    mBundle.putSerializable("ModelType", modelType);
                }
                mBundle.putSerializable("cheBrandModel", cheBrandModel);
                mBundle.putString("brand_name", brand_name);
                mBundle.putString("names", names);
                mBundle.putSerializable("seriesListMedel", seriesListMedel);
                Logger.d(brand_name + "    " + names);
                intent.putExtras(mBundle);
                setResult(1, intent);
                finish();
            }
        });
    }

    /**
     * Slides view along X over 500 ms. When opening with an offset below the screen width, it
     * moves from 240dp right of rest to 0; otherwise it moves from 0 to 240dp left. Closing moves
     * from 0 to 240dp right and sets GONE at the end, while opening sets VISIBLE at the start.
     * Starting values are fixed rather than taken from currLocation, so for width 1080 px and
     * offset 0 the panel jumps to 240dp and slides in from the right.
     */
    private void setTranslationAnimation(final View view, float currLocation, final boolean isIn) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        float moveToLocation = UIUtil.getScreenWidth(this);
        float translationTopLocation = 0;
        float translationBottomLocation = 0;
        if (isIn) {
            if (currLocation < moveToLocation) {
                translationTopLocation = UIUtil.dip2px(this, 240.0);
                translationBottomLocation = 0;
            } else {
                translationTopLocation = 0;
                translationBottomLocation = -UIUtil.dip2px(this, 240.0);
            }
        } else {
            translationTopLocation = 0;
            translationBottomLocation = UIUtil.dip2px(this, 240.0);
        }

        ObjectAnimator moveInAnimation = ObjectAnimator.ofFloat(view,
                View.TRANSLATION_X, translationTopLocation, translationBottomLocation);

        moveInAnimation.setDuration(500);
        moveInAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isIn) {
                    view.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isIn) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        moveInAnimation.start();
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /**
     * Builds, without starting, a 300 ms alpha fade that callers attach with setAnimation. An
     * opening fade shows the view at its start, and a closing fade sets GONE at its end, so a
     * faded-out backdrop no longer takes touches.
     */
    private AlphaAnimation setBackgroundAnimation(final View view, float startAlpha, float endAlpha, final boolean isIn) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (isIn) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isIn) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return alphaAnimation;
    }

    /**
     * Moves the series list from its current X offset to -60dp when true, or back to 0 when false,
     * over 500 ms. Starting from the current offset keeps a reversal during the motion continuous.
     */
    private void setTwoLevelMove(boolean isMoveToRight) {
        float currLocation = brand_list_1.getTranslationX();
        float moveToLocation;
        if (isMoveToRight) {
            moveToLocation = -UIUtil.dip2px(this, 60.0);
        } else {
            moveToLocation = 0;
        }
        Logger.d(moveToLocation);
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(brand_list_1, View.TRANSLATION_X, currLocation, moveToLocation);
        moveAnim.setDuration(500);
        moveAnim.start();
    }

    /**
     * Inflates a list row layout as a header, hides its catalog text and titles it for type 0
     * brand, 1 series or 2 model list; any other type keeps the layout's own title.
     */
    private View setListHeader(int type) {
        View list_header = LayoutInflater.from(this).inflate(R.layout.item, null);
        TextView mCatalog = (TextView) list_header.findViewById(R.id.catalog);
        mCatalog.setVisibility(View.GONE);
        TextView mTitle = (TextView) list_header.findViewById(R.id.title);
        switch (type) {
            case 0:
                mTitle.setText("全部品牌");
                break;
            case 1:
                mTitle.setText("不限车系");
                break;
            case 2:
                mTitle.setText("不限型号");
                break;
        }


        return list_header;
    }

}
