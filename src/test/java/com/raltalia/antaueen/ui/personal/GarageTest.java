/*
 * Exercises the personal tab's car lists and the favourites list against the server state. The car
 * lists are NewCarTypeActivity, in its online and offline modes, and favourites is
 * PersonCollectionActivity. Each test opens its screen through Me, then reads or clicks views
 * built by binding a single row on its own. It then waits until both the server row and the
 * adapter count reflect the action.
 */
package com.raltalia.antaueen.ui.personal;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.release_car.ReleaseCarActivity;
import com.raltalia.antaueen.ui.source.CarInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** 我的车辆（在线／下架：下架、上架、编辑、删除）和我的收藏（打开、取消收藏） */
@RunWith(RobolectricTestRunner.class)
public class GarageTest {
    private final Me me = new Me();

    @After
    public void tearDown() {
        me.close();
    }

    /**
     * A row of 1 taps the online row, and any other value taps the offline row. The adapter is
     * only set after the screen opens, so this waits for it before handing the activity back.
     */
    private NewCarTypeActivity cars(int row) {
        PersonalFragment tab = me.login("13800000001");
        Me.click(row == 1 ? tab.rllGarageOnLine : tab.rllGarageOffLine);
        NewCarTypeActivity cars = me.next(me.home, NewCarTypeActivity.class);
        StandIn.until(() -> cars.adapter != null);
        return cars;
    }

    /**
     * Asks the list adapter for position i with no view to recycle, which inflates and fills a new
     * row that can be clicked without layout.
     */
    private static View inRow(NewCarTypeActivity cars, int i, int id) {
        return cars.adapter.getView(i, null, cars.innerListView).findViewById(id);
    }

    @Test
    public void onlineCarsAreTakenDownEditedAndDeleted() {
        NewCarTypeActivity online = cars(1);
        assertEquals("在线车辆", online.tvTitle.getText().toString());
        assertEquals(2, online.adapter.getCount());
        // Taking a car down goes through a confirm dialog. After the positive button, car 301 gets
        // status 2 and leaves the online list, which moves 302 up to position 0.
        Me.click(inRow(online, 0, R.id.tv_updown)); // 最近更新的 301 在前
        Me.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        StandIn.until(() -> "2".equals(me.row("cars", "301").get("status")) && online.adapter.getCount() == 1);

        // The row now at position 0 is car 302, so edit starts ReleaseCarActivity with intentType
        // 1 and that car's token.
        Me.click(inRow(online, 0, R.id.tv_edit));
        Intent edit = Me.started(online, ReleaseCarActivity.class);
        assertEquals(1, edit.getIntExtra("intentType", 0));
        assertEquals("c302", edit.getStringExtra("token"));

        // The delete control removes the car from the server with no dialog step in between.
        Me.click(inRow(online, 0, R.id.item_right));
        StandIn.until(() -> me.row("cars", "302") == null);
    }

    @Test
    public void offlineCarIsPutBackUp() {
        NewCarTypeActivity offline = cars(2);
        assertEquals("下架车辆", offline.tvTitle.getText().toString());
        // Putting a car back up needs no confirm click here, unlike taking one down. Car 303
        // returns to status 1 and leaves the offline list.
        Me.click(inRow(offline, 0, R.id.tv_updown));
        StandIn.until(() -> "1".equals(me.row("cars", "303").get("status")) && offline.adapter.getCount() == 0);
    }

    @Test
    public void deletingTheLastCarEmptiesTheList() {
        NewCarTypeActivity offline = cars(2);
        // 303 is the only offline car, so deleting it must leave the adapter at zero rows.
        Me.click(inRow(offline, 0, R.id.item_right));
        StandIn.until(() -> me.row("cars", "303") == null);
        StandIn.until(() -> offline.adapter.getCount() == 0);
    }

    @Test
    public void manageOnAnEmptyFavouritesListDoesNotCrash() {
        // The second account has no favourites, and the no-more-data toast marks the empty load as
        // finished.
        Me.click(me.login("13900000010").rllGarageCollection);
        PersonCollectionActivity favourites = me.next(me.home, PersonCollectionActivity.class);
        StandIn.until(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        Me.click(favourites.txtToolbarMenu);
        // With nothing to manage, the select bar must stay hidden.
        assertEquals(View.GONE, favourites.rllCollectionSelect.getVisibility());
    }

    /**
     * Works like the car list's inRow, but for the favourites RecyclerView: it creates a holder of
     * view type 0 and binds position i into it.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View inRow(PersonCollectionActivity favourites, int i, int id) {
        RecyclerView.Adapter adapter = favourites.adapter;
        RecyclerView.ViewHolder holder = adapter.createViewHolder(favourites.xrvCollectionList, 0);
        adapter.bindViewHolder(holder, i);
        return holder.itemView.findViewById(id);
    }

    @Test
    public void favouritesOpenAndAreRemoved() {
        Me.click(me.login("13800000001").rllGarageCollection);
        PersonCollectionActivity favourites = me.next(me.home, PersonCollectionActivity.class);
        StandIn.until(() -> favourites.adapter != null);
        assertEquals(2, favourites.adapter.getItemCount());
        // The car_option area opens CarInfoActivity, passing the car's token inside the car_info
        // bundle.
        Me.click(inRow(favourites, 0, R.id.car_option)); // 默认排序：最近更新的 304 在前
        assertEquals("c304", Me.started(favourites, CarInfoActivity.class).getBundleExtra("car_info").getString("token"));

        // In manage mode, row 0 (car 304) is checked and the cancel button removes it. Only car
        // 305 should stay in collections, and the adapter drops to one row.
        Me.click(favourites.txtToolbarMenu); // 管理：勾选后取消收藏
        Me.click(inRow(favourites, 0, R.id.cb_select_check));
        Me.click(favourites.llyCollectionCancel);
        StandIn.until(() -> me.server.state().where("collections", "user_id", "1").size() == 1);
        assertEquals("305", me.server.state().where("collections", "user_id", "1").get(0).get("car_id"));
        StandIn.until(() -> favourites.adapter.getItemCount() == 1);
    }
}
