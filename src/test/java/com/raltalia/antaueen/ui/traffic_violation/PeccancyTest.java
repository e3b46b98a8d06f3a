/*
 * Drives the traffic violation screens end to end through Screens against the StandInServer. Most
 * tests open the form from the home screen and fill it by feeding it the result intents that the
 * chooser screens would return. They then check toasts, the result page's summary and list, and
 * the server's peccancy_history table. Other tests close the form while a query is running,
 * confirm the prefix popup without turning it, and tap two deletes quickly. tearDown closes every
 * screen opened through Screens, so no activity outlives its test.
 */
package com.raltalia.antaueen.ui.traffic_violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.personal.ListViewSelectActivity;
import com.raltalia.antaueen.ui.source.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.server.Json;

/** 违章查询：选地点、车辆类型，查询结果来自服务器；查过的车辆可选回、可删除 */
@RunWith(RobolectricTestRunner.class)
public class PeccancyTest {
    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.close();
    }

    @Test
    public void violationQueryShowsTheServersAnswerAndSavesTheCar() {
        SelectPeccancyActivity form = openForm();
        pickNanjing(form);
        Screens.click(form.activity_car_type_edit);
        Intent typePick = Screens.started(form, SelectCarNumberActivity.class);
        SelectCarNumberActivity types = screens.open(SelectCarNumberActivity.class, typePick);
        // The type list gets its adapter only after its data has loaded, so the row click waits
        // for it.
        StandIn.until(() -> types.listview.getAdapter() != null);
        // The row at position 1 is expected to give code "02" in the result intent, and its label
        // on the form.
        types.listview.performItemClick(null, 1, 1);
        assertEquals("02", shadowOf(types).getResultIntent().getStringExtra("Code"));
        // Robolectric does not route results between activities, so the chooser's result intent is
        // handed back to the form here with result code 2.
        shadowOf(form).receiveResult(typePick, 2, shadowOf(types).getResultIntent());
        assertEquals("小型汽车", form.activity_car_type_edit.getText().toString());
        form.activity_car_number_edit_text.setText("12345");
        form.activity_engine_edit.setText("E1234567");
        form.activity_frameno_edit.setText("LSVAB4188F2456789");
        Screens.click(form.activtiy_peccancy_select_button);

        // The query's reply is what starts the result screen, so next() waits for that intent
        // before opening it.
        SelectResultActivity result = screens.next(form, SelectResultActivity.class);
        assertEquals("苏A12345：共2条违章，罚款300元，扣3分", result.txtSummary.getText().toString());
        assertEquals(2, result.listView.getAdapter().getCount());

        // 查询记录：选回表单、删除
        Screens.click(form.History_record);
        PeccancyHistoryRecordActivity history = screens.next(form, PeccancyHistoryRecordActivity.class);
        // The history list is filled from the server, so the test waits until the one car saved by
        // the query shows up.
        StandIn.until(() -> history.list.size() == 1);
        // Clicking a history row sets a result intent that carries the car's prefix, number and
        // engine number back to the form.
        history.mListView.performItemClick(null, 1, 1);
        Intent picked = shadowOf(history).getResultIntent();
        assertEquals("苏A", picked.getStringExtra("abbreviation"));
        assertEquals("12345", picked.getStringExtra("lsnum"));
        assertEquals("E1234567", picked.getStringExtra("engineno"));
        // getView builds a fresh row bound to position 0, so its delete control can be clicked
        // without the list laying out.
        View row = history.adapter.getView(0, null, history.mListView);
        Screens.click(row.findViewById(R.id.item_right));
        StandIn.until(() -> history.list.isEmpty());
        // The delete must also remove the row from the server's table, not only from the in-memory
        // list.
        assertTrue(screens.server.state().table("peccancy_history").isEmpty());
    }

    @Test
    public void emptyFieldsAreAskedForAndTheServerAsksForMissingNumbers() {
        SelectPeccancyActivity form = openForm();
        // Each click reports only the first missing field, in the order location, plate number,
        // engine number, frame number.
        Screens.click(form.activtiy_peccancy_select_button);
        assertEquals("请选择查询地点", ShadowToast.getTextOfLatestToast());
        pickNanjing(form);
        Screens.click(form.activtiy_peccancy_select_button);
        assertEquals("请输入车牌号码", ShadowToast.getTextOfLatestToast());
        form.activity_car_number_edit_text.setText("12345");
        Screens.click(form.activtiy_peccancy_select_button);
        assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
        form.activity_engine_edit.setText("E1");
        Screens.click(form.activtiy_peccancy_select_button);
        assertEquals("请输入车架号", ShadowToast.getTextOfLatestToast());
        // 苏州要发动机号、车架号后 6 位，由服务器检查
        pick(form, "苏州", "苏E", "6", "6", "suzhou");
        assertEquals("请输入车架号后6位", form.activity_frameno_edit.getHint().toString());
        form.activity_frameno_edit.setText("123456");
        Screens.click(form.activtiy_peccancy_select_button);
        // This message comes from the server's reply rather than from the form's own check, so it
        // is waited for instead of read right after the click.
        StandIn.until(() -> "请输入发动机号后6位".equals(ShadowToast.getTextOfLatestToast()));
        // 北京不要发动机号；没有违章也打开结果页
        pick(form, "北京", "京", "0", "100", "beijing");
        assertEquals(View.GONE, form.activity_peccancy_engineno_linearlayout.getVisibility());
        Screens.click(form.activtiy_peccancy_select_button);
        SelectResultActivity result = screens.next(form, SelectResultActivity.class);
        assertEquals("京12345：恭喜，暂无违章记录", result.txtSummary.getText().toString());
    }

    @Test
    public void closingTheFormWhileTheQueryRunsLetsTheAnswerArrive() {
        NewHomeActivity home = screens.home();
        Screens.click(home.findViewById(R.id.select_peccancy));
        // A controller is built here instead of using screens.open, so this test can destroy the
        // form itself while the query is still pending.
        ActivityController<SelectPeccancyActivity> screen = Robolectric.buildActivity(SelectPeccancyActivity.class,
                Screens.started(home, SelectPeccancyActivity.class)).setup();
        SelectPeccancyActivity form = screen.get();
        StandIn.until(() -> form.platePrefixes != null);
        pickNanjing(form);
        form.activity_car_number_edit_text.setText("12345");
        form.activity_engine_edit.setText("E1234567");
        form.activity_frameno_edit.setText("LSVAB4188F2456789");
        // performClick without idling leaves the server's reply unhandled until after the form is
        // destroyed.
        form.activtiy_peccancy_select_button.performClick();
        screen.pause().stop().destroy();
        // This passes only if the destroyed form still starts the result screen once the reply
        // arrives.
        Screens.started(form, SelectResultActivity.class);
    }

    @Test
    public void confirmingThePrefixWheelUnturnedTakesTheFirstPrefix() {
        SelectPeccancyActivity form = openForm();
        Screens.click(form.activtiy_select_peccancy_button);
        // The prefix wheel is shown in a popup window, and tv_yes confirms it without scrolling.
        Screens.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_yes));
        assertEquals(form.platePrefixes[0], form.activtiy_select_peccancy_button.getText().toString());
    }

    @Test
    public void twoQuickDeletesRemoveTheTwoTappedCars() throws Exception {
        for (int i = 1; i <= 3; i++) {
            // The seeds are numbers 10000, 20000 and 30000, and their time strings fall as i
            // rises. Only the first two list rows are tapped, so 30000 must be the only car left.
            screens.server.state().insert("peccancy_history", Json.obj("user_id", "1", "lsprefix", "苏A", "lsnum", i + "0000",
                    "lstype_name", "小型汽车", "time", "2024-01-0" + (4 - i)));
        }
        SelectPeccancyActivity form = openForm();
        Screens.click(form.History_record);
        PeccancyHistoryRecordActivity history = screens.next(form, PeccancyHistoryRecordActivity.class);
        StandIn.until(() -> history.list.size() == 3);
        // Both row views are built while the list still has three items, so the second view stays
        // bound to position 1 after the first delete.
        View first = history.adapter.getView(0, null, history.mListView);
        View second = history.adapter.getView(1, null, history.mListView);
        first.findViewById(R.id.item_right).performClick();
        // the second tap comes after the first reply is queued, before the list has changed
        List<Map<String, Object>> saved = screens.server.state().table("peccancy_history");
        while (saved.size() == 3) Thread.sleep(5);
        Thread.sleep(200);
        second.findViewById(R.id.item_right).performClick();
        StandIn.until(() -> history.list.size() == 1 && saved.size() == 1);
        assertEquals("30000", history.list.get(0).getLsnum());
        assertEquals("30000", saved.get(0).get("lsnum"));
    }

    /**
     * Opens the form from the home screen and waits for platePrefixes, which the prefix popup and
     * the location picking both need.
     */
    private SelectPeccancyActivity openForm() {
        NewHomeActivity home = screens.home();
        Screens.click(home.findViewById(R.id.select_peccancy));
        SelectPeccancyActivity form = screens.next(home, SelectPeccancyActivity.class);
        StandIn.until(() -> form.platePrefixes != null);
        return form;
    }

    /** 查询地点选南京（车牌前缀苏A，发动机号、车架号都要完整的） */
    private static void pickNanjing(SelectPeccancyActivity form) {
        pick(form, "南京", "苏A", "100", "100", "nanjing");
    }

    /** 地点选择页按城市返回（type 2） */
    private static void pick(SelectPeccancyActivity form, String add, String prefix, String engineno, String frameno, String carorg) {
        Screens.click(form.edit_peccancy_selectadd);
        // Result code 1 carries the location chooser's extras. Engineno and Frameno carry the
        // city's number requirements, and add_carog carries the value that goes with the city.
        shadowOf(form).receiveResult(Screens.started(form, ListViewSelectActivity.class), 1, new Intent().putExtra("type", 2)
                .putExtra("add", add).putExtra("abbreviation", prefix).putExtra("Engineno", engineno).putExtra("Frameno", frameno)
                .putExtra("add_carog", carorg));
    }
}
