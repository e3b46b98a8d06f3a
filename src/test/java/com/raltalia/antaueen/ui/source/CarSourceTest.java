/*
 * Exercises the car-source tab end to end: releasing a car and finding it by search and filters,
 * opening its detail and collecting it, the type and sort popups, the more-filters screen, city
 * and brand picks, editing a car, and the release form's checks. Picker screens are never run; the
 * test reads the intent a screen started and hands a hand-built result back through receiveResult.
 * A Volley request-event listener keeps a concurrent set of in-flight "/query_count" requests, so
 * count() can wait until all of them have returned before reading the shown total, since their
 * replies arrive in any order. What was saved is checked through screens.server.state().
 */
package com.raltalia.antaueen.ui.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.common.BrandSelectActivity;
import com.raltalia.antaueen.ui.common.CitySelectActivity;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.release_car.ReleaseCarActivity;
import com.raltalia.antaueen.ui.source.entity.BrandEntity;
import com.raltalia.antaueen.ui.source.entity.BrandTwoEntity;
import com.raltalia.antaueen.ui.source.entity.ModelType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** 车源页签：发布的车辆能被搜索、筛选到并打开详情、收藏；类型 / 排序弹层与更多筛选的各个分支 */
@RunWith(RobolectricTestRunner.class)
public class CarSourceTest {
    /**
     * Opens home and the other activities for one test; tearDown closes them.
     */
    private final Screens screens = new Screens();
    /** 已发出、还没送达的车源计数请求 */
    private final Set<Request<?>> counting = ConcurrentHashMap.newKeySet();
    /**
     * Only URLs ending in "/query_count" are tracked: queued adds the request, finished removes
     * it, and other events are ignored.
     */
    private final RequestQueue.RequestEventListener watch = (request, event) -> {
        if (!request.getUrl().endsWith("/query_count")) return;
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) counting.add(request);
        if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) counting.remove(request);
    };

    @Before
    public void watchCounts() throws Exception {
        // Registered before each test so count requests from the test's first screen are caught.
        queue().addRequestEventListener(watch);
    }

    @After
    public void tearDown() throws Exception {
        // The queue is reached through a static method and outlives the test instance, so without
        // removal an earlier test's listener would keep feeding its own set.
        queue().removeRequestEventListener(watch);
        screens.close();
    }

    /** 应用的 Volley 请求队列 */
    private static RequestQueue queue() throws Exception {
        // queue() is private in VolleyUtil, so it is made accessible and invoked with a null
        // receiver, which works because it is static.
        Method queue = VolleyUtil.class.getDeclaredMethod("queue");
        queue.setAccessible(true);
        return (RequestQueue) queue.invoke(null);
    }

    @Test
    public void releasedCarIsFoundBySearchAndFiltersAndOpensItsDetail() {
        NewHomeActivity home = screens.home();
        Screens.click(home.findViewById(R.id.select_releaseCar));
        ReleaseCarActivity release = screens.next(home, ReleaseCarActivity.class);
        fillReleaseForm(release);
        ((Spinner) release.findViewById(R.id.spn_release_color)).setSelection(1); // 白色
        ((CheckBox) release.findViewById(R.id.chk_release_record)).setChecked(true);
        Screens.click(release.findViewById(R.id.btn_release_submit));
        // Finishing is the sign the submit passed validation and was accepted.
        StandIn.until(release::isFinishing);
        // The new row is found by its model name and must belong to user 1, the logged-in account.
        Map<String, Object> car = screens.server.state().find("cars", "model", "2019款 320Li 时尚型");
        assertEquals("1", car.get("user_id"));

        SourceFragment tab = sourceTab(home);
        tab.editSourceSearch.setText("宝马");
        Screens.click(tab.getView().findViewById(R.id.img_search));
        // Searching the brand name gives three cars, the released one among them.
        StandIn.until(() -> tab.carSourceAdapter.getItemCount() == 3);

        Screens.click(tab.rllSourceSelectMore);
        // The more screen is opened with the very intent home started, so the result handed back
        // below matches home's request.
        Intent moreIntent = Screens.started(home, MoreSelectActivity.class);
        MoreSelectActivity more = screens.open(MoreSelectActivity.class, moreIntent);
        // The more screen starts from the search's three cars; white plus the 4S-record radio
        // narrows it to the one just released.
        count(more, 3);
        Screens.click(row(more.rlvMainColor.getAdapter(), 2).findViewById(R.id.txt_more_color)); // 白色
        Screens.click(more.findViewById(R.id.radio_more_4s_have));
        count(more, 1);
        Screens.click(more.txtMoreShow);
        // The result code and intent the more screen set are delivered to home by hand.
        shadowOf(home).receiveResult(moreIntent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        StandIn.until(() -> tab.carSourceAdapter.getItemCount() == 1);

        View item = row(tab.carSourceAdapter, 0);
        assertTrue(((TextView) item.findViewById(R.id.txt_source_name)).getText().toString().contains("宝马3系"));
        Screens.click(item);
        CarInfoActivity info = screens.next(home, CarInfoActivity.class);
        // The price text filling is the sign the detail reply arrived.
        StandIn.until(() -> info.txtPrice.length() > 0);
        assertEquals("￥18.8万元", info.txtPrice.getText().toString());
        assertTrue(info.txtParams.getText().toString().contains("车身颜色：白色"));
        Screens.click(info.imgCover);
        // The cover tap starts the image screen with one URL in its list.
        assertEquals(1, Screens.started(info, com.raltalia.antaueen.ui.common.CarInfoImageActivity.class)
                .getStringArrayListExtra("imgURLList").size());

        // 收藏：“我的收藏”读的 collections 表
        Screens.click(info.txtCollect);
        // The label turns to "已收藏" only after the collect reply comes back.
        StandIn.until(() -> info.txtCollect.getText().toString().equals("已收藏"));
        assertNotNull(screens.server.state().where("collections", "car_id", car.get("id")).stream()
                .filter(m -> "1".equals(m.get("user_id"))).findFirst().orElse(null));
    }

    @Test
    public void popupsAndMoreFiltersNarrowTheListAndResetToAll() {
        NewHomeActivity home = screens.home();
        SourceFragment tab = sourceTab(home);
        // Unfiltered, the first page holds six cars.
        assertEquals(6, tab.carSourceAdapter.getItemCount());

        Screens.click(tab.rllSourceSelectType);
        Screens.click(row(tab.sourceTypeAdapter, 2)); // 个人车源
        // The personal-source type leaves two cars.
        StandIn.until(() -> tab.carSourceAdapter.getItemCount() == 2);
        assertEquals("个人车源", tab.txtSourceTypeTitle.getText().toString());
        Screens.click(tab.rllSourceSelectSort);
        Screens.click(row(tab.sortTypeAdapter, 3)); // 价格最高
        // After sorting by highest price, the first row's price is the wait marker.
        StandIn.until(() -> "￥9.2万元".equals(((TextView) row(tab.carSourceAdapter, 0).findViewById(R.id.txt_source_price)).getText().toString()));

        Screens.click(tab.rllSourceSelectMore);
        Intent moreIntent = Screens.started(home, MoreSelectActivity.class);
        MoreSelectActivity more = screens.open(MoreSelectActivity.class, moreIntent);
        // The more screen opens with the tab's personal type already checked, so its count matches
        // the tab's 2.
        assertEquals(R.id.radio_more_type_per, more.radioMoreType.getCheckedRadioButtonId());
        count(more, 2);
        Screens.click(more.findViewById(R.id.radio_more_4s_have));
        count(more, 1);
        Screens.click(more.findViewById(R.id.radio_more_type_att)); // 车商含认证
        count(more, 2);
        Screens.click(row(more.rlvMainColor.getAdapter(), 6).findViewById(R.id.txt_more_color)); // 其他颜色
        count(more, 1);
        Screens.click(more.findViewById(R.id.radio_more_4s_all));
        count(more, 2);
        Screens.click(more.txtToolbarMenu); // 重置：其间单选组回调带着旧值发出的计数请求先等它们回来
        StandIn.until(counting::isEmpty);
        // Reset puts the type group back to all.
        assertEquals(R.id.radio_more_type_all, more.radioMoreType.getCheckedRadioButtonId());
        more.skMorePrice.setValue(0, 10);
        // The price slider title shows the range as "low-high万" with one decimal, 0 to 10 giving
        // "0.0-10.0万".
        assertEquals("0.0-10.0万", more.txtMorePriceTitle.getText().toString());
        count(more, 4);
        more.skMorePrice.setValue(0, 50); // 拉到头为不限
        assertEquals("不限", more.txtMorePriceTitle.getText().toString());
        count(more, 6);
        // An age range of 0–3 matches no car, and widening it to 0–5 brings all six back.
        more.skMoreAge.setValue(0, 3);
        count(more, 0);
        more.skMoreAge.setValue(0, 5);
        count(more, 6);
        // Mileage 5–15 leaves four cars, the total that comes back to the tab.
        more.skMoreMileage.setValue(5, 15);
        count(more, 4);
        Screens.click(more.txtMoreShow);
        shadowOf(home).receiveResult(moreIntent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        // The tab now lists four cars and its type title returns to all types, following the
        // reset.
        StandIn.until(() -> tab.carSourceAdapter.getItemCount() == 4);
        assertEquals("全部类型", tab.txtSourceTypeTitle.getText().toString());

        Screens.click(tab.txtSourceLocation);
        // The city picker's result code is 1, with city and province names as extras.
        shadowOf(home).receiveResult(Screens.started(home, CitySelectActivity.class), 1,
                new Intent().putExtra("city_name", "南京").putExtra("pro_name", "江苏"));
        StandIn.until(() -> tab.carSourceAdapter.getItemCount() == 1); // 301
        assertEquals("南京", tab.txtSourceLocation.getText().toString());
        Screens.click(tab.rllSourceSelectBrand);
        // The brand picker's result code is 8; a series with no cars shows the error background.
        shadowOf(home).receiveResult(Screens.started(home, BrandSelectActivity.class), 8, new Intent()
                .putExtra("brand_model", new Gson().fromJson("{brand_name:'宝马'}", BrandEntity.BrandListBean.class))
                .putExtra("brand_series_model", new Gson().fromJson("{series_name:'宝马5系'}", BrandTwoEntity.SeriesListBean.class)));
        StandIn.until(() -> tab.rllErrorBackground.getVisibility() == View.VISIBLE); // 没有车源
        assertEquals("宝马5系", tab.txtSourceSelectBrand.getText().toString());
        Screens.click(tab.rllSourceSelectBrand);
        // A result carrying no brand extras means all brands, so the list and its title return to
        // all.
        shadowOf(home).receiveResult(Screens.started(home, BrandSelectActivity.class), 8, new Intent().putExtras(new Bundle())); // 全部品牌
        StandIn.until(() -> tab.rllErrorBackground.getVisibility() == View.GONE);
        assertEquals("全部品牌", tab.txtSourceSelectBrand.getText().toString());
    }

    @Test
    public void editingMyCarSavesItInPlace() {
        screens.home();
        // intentType 1 with a token opens the form on an existing car instead of a blank one.
        ReleaseCarActivity edit = screens.open(ReleaseCarActivity.class, new Intent().putExtra("intentType", 1).putExtra("token", "c301"));
        EditText price = (EditText) edit.findViewById(R.id.edit_release_price);
        // The price field filling is the sign the car was loaded; its stored price is 6.8.
        StandIn.until(() -> price.length() > 0);
        assertEquals("6.8", price.getText().toString());
        price.setText("6.5");
        Screens.click(edit.findViewById(R.id.btn_release_submit));
        StandIn.until(edit::isFinishing);
        // The same token still finds the car, now priced 6.5, and its other fields such as the
        // model are left unchanged.
        Map<String, Object> car = screens.server.state().find("cars", "token", "c301");
        assertEquals(6.5, ((Number) car.get("presell")).doubleValue(), 0.001);
        assertEquals("朗逸", car.get("vehicle"));
    }

    @Test
    public void emptyReleaseFieldsAreAskedForInOrder() {
        NewHomeActivity home = screens.home();
        Screens.click(home.findViewById(R.id.select_releaseCar));
        ReleaseCarActivity release = screens.next(home, ReleaseCarActivity.class);
        View submit = release.findViewById(R.id.btn_release_submit);
        // An empty form fails on the model first.
        Screens.click(submit);
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        fillReleaseForm(release);
        ((EditText) release.findViewById(R.id.edit_release_mileage)).setText("0");
        Screens.click(submit);
        assertEquals("请输入行驶里程", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.edit_release_mileage)).setText("2");
        ((EditText) release.findViewById(R.id.edit_release_price)).setText("");
        Screens.click(submit);
        assertEquals("请输入售价", ShadowToast.getTextOfLatestToast());
        // No submit went through: the cars table is checked at 7 rows.
        assertEquals(7, screens.server.state().table("cars").size());
    }

    /** 品牌车型（宝马3系 320Li）、南京、默认上牌时间、2.5万公里、18.8万元 */
    static void fillReleaseForm(Activity release) {
        // The brand pick is answered with result code 8 and three Gson-built beans for brand,
        // series and model.
        Screens.click(release.findViewById(R.id.txt_release_brand));
        Gson gson = new Gson();
        shadowOf(release).receiveResult(Screens.started(release, BrandSelectActivity.class), 8, new Intent()
                .putExtra("brand_model", gson.fromJson("{brand_id:'2',brand_name:'宝马'}", BrandEntity.BrandListBean.class))
                .putExtra("brand_series_model", gson.fromJson("{series_id:'3',series_name:'宝马3系'}", BrandTwoEntity.SeriesListBean.class))
                .putExtra("brand_model_model", gson.fromJson("{model_id:'3',model_name:'2019款 320Li 时尚型'}", ModelType.ModelListBean.class)));
        Screens.click(release.findViewById(R.id.txt_release_city));
        shadowOf(release).receiveResult(Screens.started(release, CitySelectActivity.class), 1,
                new Intent().putExtra("city_name", "南京").putExtra("pro_name", "江苏"));
        Screens.click(release.findViewById(R.id.txt_release_date));
        // The latest dialog is the date picker; confirming it keeps its default date.
        Dialog date = ShadowDialog.getLatestDialog();
        Screens.click(date.findViewById(R.id.btn_message_confirm));
        ((EditText) release.findViewById(R.id.edit_release_mileage)).setText("2.5");
        ((EditText) release.findViewById(R.id.edit_release_price)).setText("18.8");
        ((EditText) release.findViewById(R.id.edit_release_displacement)).setText("2.0");
    }

    /** 首页点“车源”页签，等第一页列表到了 */
    private static SourceFragment sourceTab(NewHomeActivity home) {
        // Tapping the tab makes the fragment manager hold SourceFragment; it is found by class.
        Screens.click(home.findViewById(R.id.car_option));
        SourceFragment tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SourceFragment) tab = (SourceFragment) f;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // 首次加载延后 100 ms
        // Copied into an effectively final local for the lambda.
        SourceFragment source = tab;
        StandIn.until(() -> source.carSourceAdapter != null);
        return source;
    }

    /** 适配器第 position 行绑定后的视图 */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView.Adapter adapter, int position) {
        // A throwaway RecyclerView with a LinearLayoutManager serves as the parent so inflation
        // gets proper layout params; the view is never attached to a window.
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // The view type is asked for position itself, so adapters with several row types get the
        // right holder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** 计数请求各自返回、先后不定：等已发出的都回来，再看显示的计数 */
    private void count(MoreSelectActivity more, int n) {
        // Waiting for the set to empty means the last reply has been applied, whatever order the
        // replies came in.
        StandIn.until(counting::isEmpty);
        // The shown total reads "已为您找到" + n + "辆车", so n = 3 must show "已为您找到3辆车".
        assertEquals("已为您找到" + n + "辆车", more.txtMoreFindnum.getText().toString());
    }
}
