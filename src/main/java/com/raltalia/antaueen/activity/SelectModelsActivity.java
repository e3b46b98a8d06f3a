/*
 * Lets the user pick a car in up to three stages (brand, then series, then model) and hands the
 * choice back with setResult(1, ...) before finishing. onCreate shows a progress dialog and
 * requests the brands; httpDate fills DateList, and PutDateListView binds it to brand_list and the
 * side bar. A brand tap calls TwoLevelMenu, whose response fills SeriesList and reveals
 * brand_list_1; a series tap calls ThreeLevelMenu, which fills ModelTypeList and reveals
 * brand_list_2. The select_model_type extra, held in selectModelType, decides which stage ends the
 * selection and whether each list gets a leading header row.
 */
package com.raltalia.antaueen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.raltalia.antaueen.HttpUtil;
import com.raltalia.antaueen.Model.ModelType;
import com.raltalia.antaueen.Model.SeriesListMedel;
import com.raltalia.antaueen.Model.requestModel.CheBrandModel;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.adapter.ModelTypeListAdapter;
import com.raltalia.antaueen.adapter.SelectModelAdapter;
import com.raltalia.antaueen.adapter.SeriesListAdapter;
import com.raltalia.antaueen.util.Config;
import com.raltalia.antaueen.util.JsonToBean;
import com.raltalia.antaueen.view.CharacterParser;
import com.raltalia.antaueen.view.SelectPinyinComparator;
import com.raltalia.antaueen.view.SideBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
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
    @Bind(R.id.brand_list)
    ListView brand_list;
    @Bind(R.id.brand_list_1)
    ListView brand_list_1;
    @Bind(R.id.brand_list_2)
    ListView brand_list_2;
    @Bind(R.id.back_linear)
    LinearLayout back_linear;

    private CharacterParser characterParser;
    /**
     * Brands from the brand_list response, sorted with SelectPinyinComparator; the same instance
     * is given to the brand adapter and to the side bar.
     */
    private List<CheBrandModel> DateList;
    @Bind(R.id.brand_sideBar)
    SideBar brand_sideBar;
    /**
     * Floating letter overlay added straight to the window in onCreate and handed to the side bar.
     * Because it lives outside the activity layout, onDestroy must remove it.
     */
    TextView mDialogText;
    private WindowManager mWindowManager;
    ProgressDialog progressDialog;
    List<CheBrandModel> hot_list = new ArrayList<>();
    /**
     * Id and name of the last real brand tapped. brand_name goes into the result intents and is
     * stripped from the front of series names.
     */
    String brand_id;
    String brand_name;
    /**
     * Both lists are cleared and refilled in place rather than replaced, because each adapter is
     * built over these instances once and afterwards is only notified.
     */
    private List<SeriesListMedel> SeriesList = new ArrayList<>();
    private List<ModelType.ModelListBean> ModelTypeList = new ArrayList<>();
    BaseAdapter seriesAdapter;
    BaseAdapter modelAdapter;

    /**
     * Last brand and series rows picked. They start as fresh empty instances and are put into the
     * result bundle as they stand.
     */
    CheBrandModel cheBrandModel = new CheBrandModel();
    SeriesListMedel seriesListMedel = new SeriesListMedel();
    /**
     * Stage that ends the selection. 4, the default, runs all three lists and includes the chosen
     * model; 1 finishes on a brand tap and 2 on a series tap. Any other non-4 value reaches the
     * model list but leaves the model out. Tapping a header row rewrites this to 1 or 2.
     */
    int selectModelType = 4;

    @OnClick(R.id.back_linear)
    void back_linear(View view) {
        this.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only takes effect before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        setContentView(R.layout.activity_select_models);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        // Binding has to follow setContentView so the @Bind views exist; every field used below
        // depends on it.
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the dialog stays up until httpDate's success or failure handler
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.layout_my_progress);
        mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);

        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Wrap-content, not touchable and not focusable, so the letter popup floats over the lists
        // without taking touches or key focus.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mDialogText, lp);
        brand_sideBar.setTextView(mDialogText);

        DateList = new ArrayList<CheBrandModel>();
        // A missing extra means 4, the full brand-series-model flow.
        selectModelType = getIntent().getIntExtra("select_model_type", 4);

        // Headers are added before any adapter is set, which older Android versions require. With
        // a header, position 0 in each click handler is the header row.
        if (selectModelType != 4) {
            brand_list.addHeaderView(setListHeader(0));
            brand_list_1.addHeaderView(setListHeader(1));
            brand_list_2.addHeaderView(setListHeader(2));
        }

        httpDate();
    }

    /**
     * Requests every brand. It expects JSON with status, an optional hot_list and brand_list. Each
     * array element is converted with JsonToBean, and the brands are appended to DateList before
     * PutData shows them.
     */
    private void httpDate() {
        HttpUtil.post(Config.Search_e_models, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Dismissed before parsing, so a parse error cannot leave the non-cancelable
                // dialog on screen.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                JSONObject json;
                try {
                    json = new JSONObject(new String(bytes));
                    if (json.has("status")) {
                        if (json.getString("status").equals("1")) {
                            System.out.println("status:" + new String(bytes));
                            if (json.toString().indexOf("hot_list") != -1) {
                                JSONArray jsonArray = new JSONArray(
                                        json.getString("hot_list"));
                                for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                                    hot_list.add(JsonToBean.jsonToBean(
                                            jsonArray.getString(i2),
                                            CheBrandModel.class
                                    ));
                                }
                            }

                            // brand_list is required here: if the key is absent, the JSONException
                            // skips PutData and brand_list never gets an adapter.
                            JSONArray jsonArraylist = new JSONArray(
                                    json.getString("brand_list")
                            );
                            // An empty array binds the still-empty DateList at once. Otherwise the
                            // brands are appended and sorted before PutData binds them.
                            if (jsonArraylist.length() == 0) {
                                brand_list.setAdapter(new SelectModelAdapter(SelectModelsActivity.this, DateList));
                                brand_sideBar.setListViewSelect(brand_list, SelectModelsActivity.this, DateList);
                            } else {
                                for (int i1 = 0; i1 < jsonArraylist.length(); i1++) {
                                    DateList.add(JsonToBean.jsonToBean(
                                            jsonArraylist.getString(i1),
                                            CheBrandModel.class));
                                }
                                Collections.sort(DateList, new SelectPinyinComparator());
                            }
                        }
                        // Runs whenever a status key exists, even when status is not "1". In that
                        // case the list is bound with whatever DateList holds, which is empty on
                        // the first load.
                        PutData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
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
        // Pairs with addView in onCreate; without it the overlay would outlive the activity's
        // window.
        mWindowManager.removeView(mDialogText);
    }

    private void PutData() {
        PutDateListView();
    }

    private void PutDatehead() {
        View view = LayoutInflater.from(this).inflate(R.layout.header_select_linearlayout, null);
        LinearLayout item1 = (LinearLayout) view.findViewById(R.id.item_header_select_linearlayout1);
        LinearLayout item2 = (LinearLayout) view.findViewById(R.id.item_header_select_linearlayout2);
        for (int i = 0; i < hot_list.size(); i++) {
            View child = LayoutInflater.from(this).inflate(R.layout.child_header_select_linearlayout, null);
            ImageView imageView = (ImageView) child.findViewById(R.id.image);
            TextView textView = (TextView) child.findViewById(R.id.text);
            final CheBrandModel model = hot_list.get(i);
            textView.setText(model.getBrand_name());
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
            ImageLoader.getInstance().displayImage(model.getImage(), imageView, options, null);
            child.setOnClickListener(v -> {
                TwoLevelMenu(model.getBrand_id());
                brand_id = model.getBrand_id();
                brand_name=model.getBrand_name();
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
     * Binds DateList to brand_list and the side bar, then installs the brand tap and scroll
     * handlers.
     */
    private void PutDateListView() {
        brand_list.setAdapter(new SelectModelAdapter(SelectModelsActivity.this, DateList));
        brand_sideBar.setListViewSelect(brand_list, SelectModelsActivity.this, DateList);

        brand_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With headers present, getAdapter() is the header-wrapping adapter, so getItem(i)
                // already skips the header for data rows and yields no brand for the header
                // itself.
                cheBrandModel = (CheBrandModel) adapterView.getAdapter().getItem(i);

                // A header tap switches the stage to 1 for good. Example: with type 3, tapping row
                // 0 sets 1, returns the fixed brand label and finishes; tapping row 2 instead
                // requests that brand's series. When the caller passed 1, every brand tap returns
                // that fixed label and no series request is made.
                if (selectModelType != 4 && i==0){
                    selectModelType=1;
                }
                if (selectModelType != 1) {
                    TwoLevelMenu(cheBrandModel.getBrand_id());
                    brand_id = cheBrandModel.getBrand_id();
                    brand_name=cheBrandModel.getBrand_name();
                }

                if (selectModelType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("brand_name", "全部品牌");
                    SelectModelsActivity.this.setResult(1, intent);
                    SelectModelsActivity.this.finish();
                }
            }
        });

        brand_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Any scroll state change on the brand list hides both sub-lists, while their data
                // and adapters are kept. The user must tap a brand again to reopen them.
                if (brand_list_1.getVisibility() != View.GONE) {
                    brand_list_1.setVisibility(View.GONE);
                }
                if (brand_list_2.getVisibility() != View.GONE) {
                    brand_list_2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
            }
        });
    }

    /**
     * Fetches one brand's series by appending brand_id to the query. On status "1" it replaces
     * SeriesList's contents and calls setSeriesList; otherwise it shows the server's msg as a
     * toast. A missing msg key throws and is caught, and a network failure is ignored, so the
     * series list keeps its earlier state.
     */
    private void TwoLevelMenu(String brand_id) {
        System.out.println("status:http://api.carprice.example/CarPriceJZG/series?brand_id="+brand_id);
        HttpUtil.post("http://api.carprice.example/CarPriceJZG/series?brand_id=" + brand_id, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(new String(bytes));
                    if (jsonObject.has("status")) {
                        if (jsonObject.getString("status").equals("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("series_list");
                            // Cleared only after a successful status, so a rejected response keeps
                            // the previous brand's series.
                            SeriesList.clear();
                            for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                                SeriesList.add(JsonToBean.jsonToBean(
                                        jsonArray.getString(i2),
                                        SeriesListMedel.class
                                ));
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
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    private void setSeriesList() {
        brand_list_1.setVisibility(View.VISIBLE);
        // A non-null adapter means `seriesAdapter` was already created over SeriesList, so a
        // refresh is enough.
        if (brand_list_1.getAdapter() != null) {
            seriesAdapter.notifyDataSetChanged();
        } else {
            seriesAdapter = new SeriesListAdapter(SelectModelsActivity.this, SeriesList);
            brand_list_1.setAdapter(seriesAdapter);
        }
        // The listener is replaced on every call, and its handler reads the current fields rather
        // than values captured here.
        brand_list_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // Header row: the stage switches to 2 without updating seriesListMedel, so the
                // result carries the series picked earlier or the empty initial instance.
                if (selectModelType !=4 && i==0){
                    selectModelType=2;
                }else {
                    seriesListMedel = (SeriesListMedel) parent.getAdapter().getItem(i);
                }

                if (selectModelType == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("brand_name", brand_name);
                    if (seriesListMedel!=null){
                        // removeStart drops the brand name only when the series name begins with
                        // it. For example, brand "ABC" and series "ABC X5" give "X5"; otherwise
                        // the name is kept whole.
                        String series_name = StringUtils.removeStart(seriesListMedel.getSeries_name(), brand_name);
                        intent.putExtra("vehicle", series_name);
                    }
                    SelectModelsActivity.this.setResult(1, intent);
                    SelectModelsActivity.this.finish();
                } else {
                    // Any stage other than 1 or 2 loads the model list for this series, and the
                    // series name travels along to become the names extra.
                    ThreeLevelMenu(seriesListMedel.getSeries_id(),seriesListMedel.getSeries_name());
                }
            }
        });

        // Scrolling the series list hides only the model list.
        brand_list_1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (brand_list_2.getVisibility() != View.GONE) {
                    brand_list_2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {

            }
        });
    }

    /**
     * Works like TwoLevelMenu but for models. The status is checked through JSONObject, while the
     * body is parsed a second time with Gson into ModelType. Its model_list is copied into
     * ModelTypeList before setModelTypeList shows it along with the series name.
     */
    private void ThreeLevelMenu(String series_id,final String name) {
        HttpUtil.post("http://api.carprice.example/CarPriceJZG/model?series_id=" + series_id, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(new String(bytes));
                    System.out.println("resutl:"+new String(bytes));
                    if (jsonObject.has("status")) {
                        if (jsonObject.getString("status").equals("1")) {
                            // Same in-place refresh as SeriesList: modelAdapter wraps this list
                            // instance.
                            ModelTypeList.clear();
                            Gson gson = new Gson();
                            ModelType modelType = gson.fromJson(new String(bytes), ModelType.class);
                            ModelTypeList.addAll(modelType.getModel_list());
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
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Shows brand_list_2 over ModelTypeList, reusing the adapter as setSeriesList does, and
     * installs the tap handler that builds the final result.
     */
    private void setModelTypeList(final String names) {
        brand_list_2.setVisibility(View.VISIBLE);
        if (brand_list_2.getAdapter() != null) {
            modelAdapter.notifyDataSetChanged();
        } else {
            modelAdapter = new ModelTypeListAdapter(SelectModelsActivity.this, ModelTypeList);
            brand_list_2.setAdapter(modelAdapter);
        }

        brand_list_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                // Only the full flow (4) includes the tapped model; other stages such as 3 return
                // brand, series and names without ModelType.
                if (selectModelType == 4) {
                    ModelType.ModelListBean modelType = (ModelType.ModelListBean) parent.getAdapter().getItem(i);
                    mBundle.putSerializable("ModelType", modelType);
                }
                // cheBrandModel and seriesListMedel are the last brand and series rows tapped, and
                // names is the series name handed to ThreeLevelMenu.
                mBundle.putSerializable("cheBrandModel", cheBrandModel);
                mBundle.putString("brand_name",brand_name);
                mBundle.putString("names",names);
                mBundle.putSerializable("seriesListMedel", seriesListMedel);
                intent.putExtras(mBundle);
                SelectModelsActivity.this.setResult(1, intent);
                SelectModelsActivity.this.finish();
            }
        });
    }

    /**
     * Builds a header row from the item layout with its catalog letter hidden. Types 0, 1 and 2
     * pick the title for the brand, series and model lists; any other type leaves the layout's own
     * title text.
     */
    private View setListHeader(int type) {
        View list_header = LayoutInflater.from(this).inflate(R.layout.item, null);
        TextView catalog = (TextView) list_header.findViewById(R.id.catalog);
        catalog.setVisibility(View.GONE);
        TextView title = (TextView) list_header.findViewById(R.id.title);
        switch (type) {
            case 0:
                title.setText("全部品牌");
                break;
            case 1:
                title.setText("不限车系");
                break;
            case 2:
                title.setText("不限型号");
                break;
        }
        return list_header;
    }
}
