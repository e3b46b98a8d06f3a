/*
 * Lets the user pick a car brand, then a series of that brand, and optionally a model of that
 * series, and hands the choice back to the calling activity as serializable extras under result
 * code 8. onCreate reads three boolean extras that control the model level, the hot and all
 * headers, and the select-all actions. It then builds the brand list with an index bar and sticky
 * titles and asks the presenter for brands. Responses arrive as HttpEvent messages with flags 902,
 * 903 and 904, which fill the brand, series and model lists. The series and model panels slide in
 * from the right over dimming backgrounds, and a background touch or the back key closes the
 * topmost open panel first.
 */
package com.raltalia.antaueen.ui.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.raltalia.antaueen.Presenter.CommonPresenter;
import com.raltalia.antaueen.Presenter.impl.CommonPresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.event.HttpEvent;
import com.raltalia.antaueen.ui.base.BaseActivity;
import com.raltalia.antaueen.ui.base.ViewInter;
import com.raltalia.antaueen.ui.common.LoadingDialog.LoadingDialog;
import com.raltalia.antaueen.ui.common.adapter.CommonAdapter;
import com.raltalia.antaueen.ui.common.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.raltalia.antaueen.ui.common.adapter.ViewHolder;
import com.raltalia.antaueen.ui.record.adapter.ItemClickListener;
import com.raltalia.antaueen.ui.source.adpter.BrandAdapter;
import com.raltalia.antaueen.ui.source.adpter.ModelPopListAdapter;
import com.raltalia.antaueen.ui.source.adpter.SeriesPopListAdapter;
import com.raltalia.antaueen.ui.source.entity.AllBrandHeaderBean;
import com.raltalia.antaueen.ui.source.entity.BrandEntity;
import com.raltalia.antaueen.ui.source.entity.BrandTwoEntity;
import com.raltalia.antaueen.ui.source.entity.HotBrandHeaderBean;
import com.raltalia.antaueen.ui.source.entity.ModelType;
import com.raltalia.antaueen.ui.view.IndexBar.bean.BaseIndexPinyinBean;
import com.raltalia.antaueen.ui.view.IndexBar.suspension.SuspensionDecoration;
import com.raltalia.antaueen.ui.view.IndexBar.widget.IndexBar;
import com.raltalia.antaueen.ui.view.ItemDivider;
import com.raltalia.antaueen.ui.view.TabIndicator.UIUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * describe:品牌选择
 * 一级为品牌列表，点击品牌后弹出二级车系列表，
 * 需要时再弹出三级车型列表，选中结果封装后传回
 */

public class BrandSelectActivity extends BaseActivity implements ViewInter {
    @BindView(R.id.curr_toolbar)
    RelativeLayout currToolbar;
    @BindView(R.id.txt_toolbar_title)
    TextView txtToolbarTitle;
    @BindView(R.id.rlv_brand_list)
    RecyclerView rlvBrandList;
    @BindView(R.id.in_index_bar)
    IndexBar inIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.view_first_bg)
    View viewFirstBg;
    @BindView(R.id.lly_series_list)
    LinearLayout llySeriesList;
    @BindView(R.id.lly_pop_allSeries)
    LinearLayout llyPopAllSeries;
    @BindView(R.id.img_pop_brandImg)
    ImageView imgBrandImg;
    @BindView(R.id.txt_pop_province)
    TextView txtBrandTitle;
    @BindView(R.id.rlv_pop_city_list)
    RecyclerView rlvSeriesList;
    @BindView(R.id.view_second_bg)
    View viewSecondBg;
    @BindView(R.id.lly_model_list)
    LinearLayout llyModelList;
    @BindView(R.id.txt_pop_model)
    TextView txtModelTitle;
    @BindView(R.id.rlv_pop_model_list)
    RecyclerView rlvModelList;

    /**
     * Set in onCreate before initView runs, because BrandAdapter and the hot-brand grid are built
     * with it.
     */
    private Context context;

    CommonPresenter mCommonPresenter;

    /**
     * The empty list created in initView is replaced by the response's brand list in initDatas.
     */
    private List<BrandEntity.BrandListBean> mBrandBeans;
    private BrandAdapter brandAdapter;

    /**
     * Shared by the index bar and the sticky-title decoration. When headers are shown, it holds
     * the hot header and the all header first, followed by the sorted brands, in the same order as
     * the rows of mHeaderAdapter.
     */
    private List<BaseIndexPinyinBean> mSource;//总的数据源
    private List<BaseIndexPinyinBean> mHeaderList;//Header 的list

    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mLayoutManager;

    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;//头部adapter,wrappe

    private BrandEntity brandEntity;

    LoadingDialog loadingDialog;

    //二级分类 车系
    SeriesPopListAdapter seriesPopListAdapter;
    //三级分类 车型
    ModelPopListAdapter modelPopListAdapter;
    private ItemDivider seriesDivider;
    private ItemDivider modelDivider;
    /**
     * Set each time the series panel opens; the series click handler and the select-all action
     * read it when a tap happens, not when the panel is built.
     */
    private BrandEntity.BrandListBean currTwoBrand;
    /**
     * Taken together with currThreeBrand when the model panel opens, so a model tap returns the
     * brand and series that were current at that moment.
     */
    private BrandTwoEntity.SeriesListBean currThreeSeries;
    private BrandEntity.BrandListBean currThreeBrand;

    /**
     * Read once in setShowLevel. isShowTreeLevel defaults to false, and isShowHeader and
     * canSelectAll default to true.
     */
    boolean isShowTreeLevel;
    boolean isShowHeader;
    boolean canSelectAll;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_select);
        // The views must be bound before any of the steps below touch them.
        ButterKnife.bind(this);
        mCommonPresenter = new CommonPresenterImpl(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The brand request is sent here, and the 902 response later runs initDatas, which uses
        // the adapters and the decoration that initView creates.
        mCommonPresenter.reqBrandSelectList();
        context = this;
        // Must run before initView, which reads isShowHeader to decide whether to build the two
        // headers.
        setShowLevel();
        initView();
        initTitleBar();
    }

    private void initTitleBar() {
        // The layout's own title stays in place unless the caller passes a non-blank title_name.
        String titleBar = getIntent().getStringExtra("title_name");
        if (StringUtils.isNotBlank(titleBar)) {
            txtToolbarTitle.setText(titleBar);
        }
    }

    private void setShowLevel() {
        Intent intent = getIntent();
        //判断是否展示 三级类
        isShowTreeLevel = intent.getBooleanExtra("is_show_three_level", false);
        //判断是否展示 热门类小标题(热门品牌,全部品牌)
        isShowHeader = intent.getBooleanExtra("is_show_header", true);
        //判断在弹出层顶部 是否可以全选
        canSelectAll = intent.getBooleanExtra("can_select_all", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work once the activity is going away.
        mCommonPresenter.onDestory();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    private void initView() {
        rlvBrandList.setLayoutManager(mLayoutManager = new LinearLayoutManager(this));
        mBrandBeans = new ArrayList<>();
        brandAdapter = new BrandAdapter(mBrandBeans, context);
        brandAdapter.setItemClickListener(new FirstItemClickListener());
        //设置 mSource 为 IndexBar 的数据源（总的数据源）
        mSource = new ArrayList<>();
        mHeaderList = new ArrayList<>();
        // The hot header starts with an empty list and is filled in initDatas. Index 0 (hot) and
        // index 1 (all) of mHeaderList are the positions used by setHeaderView and by
        // notifyItemChanged(0).
        if (isShowHeader) {
            //创建 Header 的 Bean 对象，其参数意义为
            // 1.Header 的热门品牌数据 2.Header 的 Title 3.Header 的 字母索引
            List<BrandEntity.BrandListBean> hotBrandEntities = new ArrayList<>();
            HotBrandHeaderBean hotBrandHeaderBean = new HotBrandHeaderBean(hotBrandEntities, "热门品牌", "热");
            //将 HotHeaderBean 加入到总的数据源
            mHeaderList.add(hotBrandHeaderBean);
            //将“全部”作为固定一个 Header
            AllBrandHeaderBean allBrandHeaderBean = new AllBrandHeaderBean("*", "*");
            mHeaderList.add(allBrandHeaderBean);
            //添加总的数据源
            mSource.addAll(mHeaderList);
        }
        //创建 Header 与 Footer 的 Adapter
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(brandAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                // Header rows are told apart by their layout id: the all header returns an empty
                // result, and the hot header gets a five-column grid of brands.
                switch (layoutId) {
                    case R.layout.header_brand_all:
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //全部，即点击不递延
                                createResultData(null, null, null);
                            }
                        });
                        break;
                    case R.layout.header_city_list:
                        // The grid adapter is rebuilt on each bind, so the notifyItemChanged(0) in
                        // initDatas shows the hot list that arrived later.
                        final HotBrandHeaderBean hotBrandHeaderBean = (HotBrandHeaderBean) o;
                        RecyclerView rlvHotBrandList = holder.getView(R.id.rlv_hot_city);
                        rlvHotBrandList.setAdapter(new CommonAdapter<BrandEntity.BrandListBean>(BrandSelectActivity.this.context
                                , R.layout.item_hotbrand_header, hotBrandHeaderBean.getHotBrandList()) {
                            @Override
                            public void convert(ViewHolder holder, final BrandEntity.BrandListBean hotListBean) {
                                holder.setText(R.id.txt_hotbrand_item, hotListBean.getBrand_name());
                                Glide.with(holder.getmContext())
                                        .load(hotListBean.getImage())
                                        .into((ImageView) holder.getView(R.id.img_hotbrand_item));
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A hot brand tap opens the same series panel as a tap on
                                        // a row of the main list.
                                        BrandSelectActivity.this.showTwoLevelPop(hotListBean);
                                    }
                                });
                            }
                        });
                        GridLayoutManager layoutManager = new GridLayoutManager(BrandSelectActivity.this.context, 5);
                        rlvHotBrandList.setLayoutManager(layoutManager);
                        break;
                }
            }

        };
        if (isShowHeader) {
            //为 RecyclerView 添加头部
            mHeaderAdapter.setHeaderView(0, R.layout.header_city_list, mHeaderList.get(0));
            mHeaderAdapter.setHeaderView(1, R.layout.header_brand_all, mHeaderList.get(1));
        }
        // The header-wrapping adapter, not brandAdapter, is attached, so header rows come before
        // the brand rows.
        rlvBrandList.setAdapter(mHeaderAdapter);

        //设置悬停标题
        rlvBrandList.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSource)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xFFefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()))
                .setColorTitleFont(getResources().getColor(android.R.color.black))
                .setHeaderViewCount(0));
        //设置分隔线
        ItemDivider itemDivider = new ItemDivider(UIUtil.dip2px(this, 60), UIUtil.dip2px(this, 10), 1, 0xFFe5e5e5);
        rlvBrandList.addItemDecoration(itemDivider);

        //使用indexBar
        inIndexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mLayoutManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(0);

    }


    /**
     * Runs on the 902 response. The brands are sorted by the index bar's helper before they go to
     * the adapter and before they are appended to mSource, so both see the same order. For
     * example, with headers on and 30 brands, mSource has 32 entries, and adapter row 2 is
     * mSource.get(2), the first sorted brand. Without headers, mSource holds only the brands.
     */
    private void initDatas() {
        mBrandBeans = brandEntity.getBrand_list();
        Logger.d(mBrandBeans.toString());
        inIndexBar.getDataHelper().sortSourceDatas(mBrandBeans);
        brandAdapter.setDatas(mBrandBeans);
        mHeaderAdapter.notifyDataSetChanged();
        mSource.addAll(mBrandBeans);
        inIndexBar.setmSourceDatas(mSource)//设置数据
                .invalidate();
        mDecoration.setmDatas(mSource);
        if (isShowHeader) {
            //设置头部数据
            List<BrandEntity.BrandListBean> hotBrandList = brandEntity.getHot_list();
            HotBrandHeaderBean hotBrandHeaderBean = (HotBrandHeaderBean) mHeaderList.get(0);
            hotBrandHeaderBean.setHotBrandList(hotBrandList);
            // Rebinds only the hot header row so that it picks up the hot list just stored in the
            // header bean.
            mHeaderAdapter.notifyItemChanged(0);
        }
    }

    /**
     * Runs on the 903 response and fills the series adapter created by the most recent
     * showTwoLevelPop.
     */
    private void initTwoLevelDatas(BrandTwoEntity brandTwoEntity) {
        List<BrandTwoEntity.SeriesListBean> seriesListBeen = brandTwoEntity.getSeries_list();
        seriesPopListAdapter.setDatas(seriesListBeen);
        seriesPopListAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the 904 response and fills the model adapter created by the most recent
     * showThreeLevelPop.
     */
    private void initThreeLevelDatas(ModelType brandThreeEntity) {
        List<ModelType.ModelListBean> modelListBeen = brandThreeEntity.getModel_list();
        modelPopListAdapter.setDatas(modelListBeen);
    }


    @Subscribe
    public void recieveHttpMessage(HttpEvent httpEvent) {
        // Flag 902 carries the brand list and also dismisses the loading dialog shown in onCreate,
        // 903 carries the series and 904 the models. Each payload is cast to its entity type, and
        // any other flag is ignored.
        switch (httpEvent.getHttpFlag()) {
            case 902:
                this.brandEntity = (BrandEntity) httpEvent.getObj();
                Logger.d(brandEntity.getBrand_list().toString());
                loadingDialog.dismiss();
                initDatas();
                break;
            case 903:
                BrandTwoEntity brandTwoEntity = (BrandTwoEntity) httpEvent.getObj();
                Logger.d(brandTwoEntity.getSeries_list().toString());
                initTwoLevelDatas(brandTwoEntity);
                break;
            case 904:
                ModelType brandThreeEntity = (ModelType) httpEvent.getObj();
                Logger.d(brandThreeEntity.getModel_list().toString());
                initThreeLevelDatas(brandThreeEntity);
                break;
        }
    }


    @OnClick(R.id.img_arrow_back)
    public void arrowBackOnClick(View view) {
        // Leaves without calling setResult, so the caller receives no selection data.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes one layer at a time and returns true so the activity stays open
        // while a panel is showing. It closes the model panel first, then the series panel, and
        // only then the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Undoes showThreeLevelPop in the same way as a touch on the second background: the
            // model panel slides out, the second dim fades away, the series list moves back to 0
            // and the first dim fades back in. viewFirstBg keeps its touch listener, so the next
            // touch or back press closes the series panel.
            if (llyModelList.getVisibility() == View.VISIBLE) {
                float curTranslationX = llyModelList.getTranslationX();
                setTranslationAnimation(llyModelList, curTranslationX, false);
                viewSecondBg.setAnimation(setBackgroundAnimation(viewSecondBg, 1, 0, false));
                setTwoLevelMove(false);
                viewFirstBg.setAnimation(setBackgroundAnimation(viewFirstBg, 0, 1, true));
                viewSecondBg.setOnTouchListener(null);
            } else if (llySeriesList.getVisibility() == View.VISIBLE) {
                float curTranslationX = llySeriesList.getTranslationX();
                setTranslationAnimation(llySeriesList, curTranslationX, false);
                viewFirstBg.setAnimation(setBackgroundAnimation(viewFirstBg, 1, 0, false));
                // Dropping the touch listener stops a later touch on the faded background from
                // starting the close animation again.
                viewFirstBg.setOnTouchListener(null);
            } else {
                finish();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * A tap on a brand row opens the series panel for it. Long clicks are ignored here and in the
     * other two listeners.
     */
    private class FirstItemClickListener implements ItemClickListener {

        @Override
        public void itemShortClickListener(View itemView, int position, Object object) {
            BrandEntity.BrandListBean brandListBean = (BrandEntity.BrandListBean) object;
            showTwoLevelPop(brandListBean);
        }

        @Override
        public void itemLongClickListener(View itemView, int position, Object object) {

        }
    }


    private class TwoLevelClickListener implements ItemClickListener {

        @Override
        public void itemShortClickListener(View itemView, int position, Object object) {
            BrandTwoEntity.SeriesListBean seriesListBean = (BrandTwoEntity.SeriesListBean) object;
            // When the model level is enabled, a series tap opens the model panel; otherwise it
            // returns the brand and series at once.
            if (isShowTreeLevel) {
                showThreeLevelPop(seriesListBean, currTwoBrand);
            } else {
                createResultData(currTwoBrand, seriesListBean, null);
            }
        }

        @Override
        public void itemLongClickListener(View itemView, int position, Object object) {

        }
    }


    private class ThreeLevelClickListener implements ItemClickListener {

        @Override
        public void itemShortClickListener(View itemView, int position, Object object) {
            Logger.d(position + ((ModelType.ModelListBean) object).getModel_name());
            ModelType.ModelListBean brandModel = (ModelType.ModelListBean) object;
            // Uses the brand and series captured when the model panel opened, rather than the
            // series that was tapped last.
            createResultData(currThreeBrand, currThreeSeries, brandModel);
        }

        @Override
        public void itemLongClickListener(View itemView, int position, Object object) {

        }
    }

    /**
     * 根据键入结果生成数据，并且转回上届面
     *
     * @param brandListBean     选择的品牌类，可无
     * @param seriesListBean    选择的系列类，可无
     * @param modelListBean     选择的型号类，可无
     */
    private void createResultData(BrandEntity.BrandListBean brandListBean, BrandTwoEntity.SeriesListBean seriesListBean,
                                  ModelType.ModelListBean modelListBean) {
        // Only non-null parts are stored, so the caller must test for the presence of each key.
        // For example, a series picked without a model yields brand_model and brand_series_model
        // but no brand_model_model.
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        //选中的品牌对象，可以为空
        if (brandListBean != null) {
            mBundle.putSerializable("brand_model", brandListBean);//选中的品牌类
        }
        //选中的车系对象，可以为空
        if (seriesListBean != null) {
            mBundle.putSerializable("brand_series_model", seriesListBean);//选中的车系类
        }
        //选中的型号对象，可以为空
        if (modelListBean != null) {
            mBundle.putSerializable("brand_model_model", modelListBean);//选中的型号类
        }


        intent.putExtras(mBundle);
        // The caller must check for result code 8, because this code is not RESULT_OK.
        setResult(8, intent);//告诉宿主Activity数据内容
        finish();
    }


    //二级 展示数据
    private void showTwoLevelPop(BrandEntity.BrandListBean brandListBean) {
        // Must be set first, because the image load, the select-all action and
        // TwoLevelClickListener all read currTwoBrand.
        currTwoBrand = brandListBean;
        txtBrandTitle.setText(currTwoBrand.getBrand_name());
        Glide.with(context)
                .load(currTwoBrand.getImage())
                .error(R.drawable.car_brand_hold)
                .into(imgBrandImg);
        float curTranslationX = llySeriesList.getTranslationX();
        Logger.d(curTranslationX);
        setTranslationAnimation(llySeriesList, curTranslationX, true);
        viewFirstBg.setAnimation(setBackgroundAnimation(viewFirstBg, 0, 1, true));
        // A touch on the dimmed area reverses the panel opening. The listener removes itself, so
        // one touch closes the panel once.
        viewFirstBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float curTranslationX = llySeriesList.getTranslationX();
                setTranslationAnimation(llySeriesList, curTranslationX, false);
                viewFirstBg.setAnimation(setBackgroundAnimation(viewFirstBg, 1, 0, false));
                viewFirstBg.setOnTouchListener(null);
                return true;
            }
        });
        // A fresh empty adapter hides the previous brand's series until the 903 response fills
        // this one.
        seriesPopListAdapter = new SeriesPopListAdapter(context, new ArrayList<BrandTwoEntity.SeriesListBean>());
        seriesPopListAdapter.setItemClickListener(new TwoLevelClickListener());
        //是否允许全选
        if (canSelectAll) {
            llyPopAllSeries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createResultData(currTwoBrand, null, null);
                }
            });
        }
        rlvSeriesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlvSeriesList.setAdapter(seriesPopListAdapter);
        // The null check adds the divider only on the first opening, since adding a decoration on
        // each opening would stack several dividers on the list.
        if (seriesDivider == null) {
            seriesDivider = new ItemDivider(UIUtil.dip2px(this, 10), 1, getContext().getResources().getColor(R.color.line_color_normal));
            rlvSeriesList.addItemDecoration(seriesDivider);
        }

        // The series are requested by brand id, and the response arrives as flag 903.
        mCommonPresenter.reqBrandTwoLevelList(currTwoBrand.getBrand_id());

    }

    //三级 展示数据
    private void showThreeLevelPop(BrandTwoEntity.SeriesListBean seriesListBean, BrandEntity.BrandListBean brand) {
        currThreeSeries = seriesListBean;
        currThreeBrand = brand;
        txtModelTitle.setText(currThreeSeries.getSeries_name());
        float curTranslationX = llyModelList.getTranslationX();
        setTranslationAnimation(llyModelList, curTranslationX, true);
        // The second dim fades in from 0.7 while the first fades from 0.7 to 0 and then becomes
        // GONE, so only one dim layer stays visible. The series list also shifts left by 60dp.
        viewSecondBg.setAnimation(setBackgroundAnimation(viewSecondBg, 0.7f, 1, true));
        viewFirstBg.setAnimation(setBackgroundAnimation(viewFirstBg, 0.7f, 0, false));
        setTwoLevelMove(true);
        viewSecondBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float curTranslationX = llyModelList.getTranslationX();
                setTranslationAnimation(llyModelList, curTranslationX, false);
                viewSecondBg.setAnimation(setBackgroundAnimation(viewSecondBg, 1, 0, false));
                setTwoLevelMove(false);
                viewFirstBg.setAnimation(setBackgroundAnimation(viewFirstBg, 0, 1, true));
                viewSecondBg.setOnTouchListener(null);
                return true;
            }
        });
        //是否允许全选
        if (canSelectAll) {
            // Tapping the model title returns the brand and series with no model, meaning that
            // every model was chosen.
            txtModelTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createResultData(currThreeBrand, currThreeSeries, null);
                }
            });
        }

        // A fresh empty adapter, filled by the 904 response that follows the request sent at the
        // end of this method.
        modelPopListAdapter = new ModelPopListAdapter(context, new ArrayList<ModelType.ModelListBean>());
        modelPopListAdapter.setItemClickListener(new ThreeLevelClickListener());

        rlvModelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlvModelList.setAdapter(modelPopListAdapter);
        if (modelDivider == null) {
            modelDivider = new ItemDivider(UIUtil.dip2px(this, 10), 1, getContext().getResources().getColor(R.color.line_color_normal));
            rlvModelList.addItemDecoration(modelDivider);
        }

        mCommonPresenter.reqBrandThreeLevelList(currThreeSeries.getSeries_id());
    }

    //二级列表 弹出三级时左移，收起三级时复位
    private void setTwoLevelMove(boolean isMoveToRight) {
        // Animation starts from the current translation, so the list does not jump if an earlier
        // move has not finished. It moves to -60dp when the model panel opens and back to 0 when
        // it closes, over 500ms.
        float currLocation = llySeriesList.getTranslationX();
        float moveToLocation = 0;
        if (isMoveToRight) {
            moveToLocation = -UIUtil.dip2px(this, 60);
        } else {
            moveToLocation = 0;
        }
        Logger.d(moveToLocation);
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(llySeriesList,
                View.TRANSLATION_X,
                currLocation, moveToLocation);
        moveAnim.setDuration(500);
        moveAnim.start();
    }

    /**
     * currLocation only selects the direction of entry; the start and end points are fixed. A
     * panel entering from the right goes from 240dp to 0. Exit always goes from 0 to 240dp and
     * sets the view GONE when it ends, while entry makes the view VISIBLE as it starts.
     */
    private void setTranslationAnimation(final View view, float currLocation, final boolean isIn) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        float startLocation;
        float endLocation;
        float screenWidth = UIUtil.getScreenWidth(this);
        if (isIn) {//右移进入
            // After an exit, the view sits at 240dp, which is below the screen width on typical
            // screens, so the next entry comes from the right.
            if (currLocation < screenWidth) {//从右边移入的
                startLocation = UIUtil.dip2px(this, 240);
                endLocation = 0;
            } else {//从左边移入
                startLocation = 0;
                endLocation = -UIUtil.dip2px(this, 240);
            }
        } else {//左移移除，目前只有从右边移出
            startLocation = 0;
            endLocation = UIUtil.dip2px(this, 240);
        }
        ObjectAnimator moveInAnimation = ObjectAnimator.ofFloat(view,
                View.TRANSLATION_X,
                startLocation, endLocation);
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
     * Builds a 300ms fade that callers attach with setAnimation. A fade-in makes the view VISIBLE
     * when it starts, and a fade-out sets the view GONE when it ends, so the hidden background
     * cannot receive touches.
     */
    private AlphaAnimation setBackgroundAnimation(final View view, float start, float end, final boolean isIn) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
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


}
