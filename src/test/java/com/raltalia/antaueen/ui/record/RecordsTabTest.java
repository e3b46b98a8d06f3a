/*
 * End-to-end checks of the records tab. Each test builds the home activity, taps its records tab
 * and reads the maintenance and insurance fragments from NewRecordFragment. setUp starts the
 * server and logs in user 1 before each test. Tests add rows with copyOf or reroute a path, then
 * wait with waitFor, which idles the main looper 50 ms per check so delayed loads and replies are
 * delivered. Rows are read by binding positions into new holders, and clicks are checked through
 * the Intent the home activity recorded as started.
 */
package com.raltalia.antaueen.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.record.adapter.RecordItemAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.server.RecordRoutes;
import standin.server.StandInServer;

/** The records tab (seeded user 13800000001) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTabTest {
    /**
     * Started again in each setUp. Tests read and edit its state directly.
     */
    private StandInServer server;
    /**
     * Kept so tearDown can destroy the home. It is null until openTab runs.
     */
    private ActivityController<NewHomeActivity> home;
    private NewRecordFragment tab;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        // One test destroys the home itself and sets this to null, so there is no second destroy
        // here.
        if (home != null) home.pause().stop().destroy();
    }

    /** Clicks and lets ButterKnife's debounce reset before the next click. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the server's reply, letting the posted first loads (100 ms) run. */
    private static void waitFor(BooleanSupplier done) {
        StandIn.until(() -> {
            // Each check first advances the main looper by 50 ms, so replies and delayed work
            // posted to it get a chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    /** The home screen switched to its records tab (the last tab it added). */
    private NewRecordFragment openTab() {
        home = Robolectric.buildActivity(NewHomeActivity.class).setup();
        click(home.get().findViewById(R.id.record));
        // 300 ms covers the fragments' 100 ms delayed first loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // NewRecordFragment is found in the R.id.maintenance container after the tap.
        tab = (NewRecordFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.maintenance);
        return tab;
    }

    private MaintenanceRecordFragment maintenance(int records) {
        MaintenanceRecordFragment m = openTab().maintenanceRecordFragment;
        // Waits for the exact row count, which also waits for the adapter to exist.
        waitFor(() -> count(m) == records);
        return m;
    }

    private static RecordItemAdapter items(MaintenanceRecordFragment m) {
        return (RecordItemAdapter) m.xrlvRecordMaintenanceList.getAdapter();
    }

    private static int count(MaintenanceRecordFragment m) {
        // -1 means no adapter yet, which keeps it apart from an empty list of 0.
        return items(m) == null ? -1 : items(m).getItemCount();
    }

    /** Row i bound by the list's adapter. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, RecyclerView.Adapter adapter, int i) {
        // Every row is built as view type 0 and bound outside layout, so positions that were never
        // laid out can still be read and clicked.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The none view, once shown, covers the whole list area. */
    private static void assertCovers(View none, View list) {
        // Waits until the none view is shown, then idles 100 ms for layout before comparing
        // heights.
        waitFor(none::isShown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("the none view covers the list", list.getHeight(), none.getHeight());
    }

    private static void search(EditText box, String text) {
        box.setText(text);
        // Fires the search key's editor action, which runs the field's search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private long unread(String table) {
        // Counts user 1's rows whose is_read is "0".
        return server.state().where(table, "user_id", "1").stream().filter(row -> "0".equals(row.get("is_read"))).count();
    }

    /**
     * Copies a row, gives it newId, and derives the token from the table's first letter, so id 107
     * in maintenance_records gets token m107. changes are name/value pairs: "status", "0" sets
     * status to "0".
     */
    private Map<String, Object> copyOf(String table, String id, String newId, String... changes) {
        Map<String, Object> row = new LinkedHashMap<>(server.state().find(table, "id", id));
        row.put("id", newId);
        row.put("token", table.charAt(0) + newId);
        for (int i = 0; i < changes.length; i += 2) row.put(changes[i], changes[i + 1]);
        return server.state().insert(table, row);
    }

    /** A finger drags down the list from near its top, through the home's window. */
    private void pullDown(View list) {
        // Eleven events 20 ms apart at 50 px in from the list's left. A DOWN at 10 px below its
        // top is followed by nine MOVEs, each 30 px lower, and an UP at 310 px. They go through
        // the home activity, as a real finger would.
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            home.get().dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, at[0] + 50, at[1] + 10 + 30 * i, 0));
        }
    }

    @Test
    public void recordsTabListsTheUsersRecordsNewestFirstWithUnreadMarks() {
        // Six seeded records sorted newest first, with m101 on top.
        MaintenanceRecordFragment m = maintenance(6);
        assertEquals("m101", items(m).getRecordItem(0).getToken());
        // Row 0 is still running, so it has no unread dot. Row 1 has finished and is unread. Row 4
        // is an image query that shows text instead of a VIN. Row 3 shows its price as refunded.
        View inquiring = row(m.xrlvRecordMaintenanceList, items(m), 0);
        View unread = row(m.xrlvRecordMaintenanceList, items(m), 1);
        assertEquals("查询中", text(inquiring, R.id.txt_inquiry_prompt));
        assertEquals(View.GONE, inquiring.findViewById(R.id.view_record_is_read).getVisibility());
        assertEquals("查询成功", text(unread, R.id.txt_inquiry_prompt));
        assertEquals("备注：李女士", text(unread, R.id.txt_record_item_remark));
        assertEquals("VIN:LVGBE40K28G654321", text(unread, R.id.txt_record_vin));
        assertEquals(View.VISIBLE, unread.findViewById(R.id.view_record_is_read).getVisibility());
        assertEquals("上传图片查询", text(row(m.xrlvRecordMaintenanceList, items(m), 4), R.id.txt_record_vin));
        assertEquals("30元(已退还)", text(row(m.xrlvRecordMaintenanceList, items(m), 3), R.id.txt_record_price));
    }

    @Test
    public void eachMaintenanceStatusOpensItsScreenAndMarksTheRecordRead() {
        // The copies get later times than the seeded rows, and 108 is later than 107, so 108 and
        // then 107 sit on top.
        copyOf("maintenance_records", "101", "107", "status", "0", "date", "2024-03-09 08:00");
        copyOf("maintenance_records", "103", "108", "img_type", "1", "date", "2024-03-09 09:00");
        MaintenanceRecordFragment m = maintenance(8);
        // Each entry is the screen class, the extra's key and the expected value for the row at
        // that position.
        Object[][] expected = {{ResultOkActivity.class, "token", "m108"}, {RecordInquiringActivity.class, "query_id", "107"},
                {RecordInquiringActivity.class, "query_id", "101"}, {QuickRecordActivity.class, "token", "m102"},
                {ProRecordActivity.class, "token", "m103"}, {AuditActivity.class, "id", "m104"},
                {AuditActivity.class, "id", "m105"}, {AuditActivity.class, "id", "m106"}};
        for (int i = 0; i < expected.length; i++) {
            click(row(m.xrlvRecordMaintenanceList, items(m), i));
            Intent next = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(((Class<?>) expected[i][0]).getName(), next.getComponent().getClassName());
            assertEquals(expected[i][2], next.getStringExtra((String) expected[i][1]));
            // The three audit rows, at positions 5 to 7, expect status extras 3, 4 and 5.
            if (i >= 5) assertEquals(i - 2, next.getIntExtra("status", 0));
        }
        // Opening each row marks it read on the server, and row 3 (m102) reads "1" in the adapter.
        waitFor(() -> unread("maintenance_records") == 0);
        waitFor(() -> "1".equals(items(m).getRecordItem(3).getIs_read()));
    }

    @Test
    public void thePeriodicRefreshShowsAQueryThatHasFinished() {
        MaintenanceRecordFragment m = maintenance(6);
        InsuranceRecordFragment ins = tab.insuranceRecordFragment;
        waitFor(() -> ins.itemAdapter != null);
        server.state().find("maintenance_records", "id", "101").put("status", "2");
        server.state().find("insurance_records", "id", "201").put("status", "2");
        // The refresh is triggered by hand, with a direct maintenance call and event 708 for
        // insurance, rather than waiting for its timer.
        m.mRecordPresenter.reqNewMaintenanceRecord(m.xrlvRecordMaintenanceList, m.getContext(), "1");
        EventBus.getDefault().post(new MessageEvent(708));
        waitFor(() -> "2".equals(items(m).getRecordItem(0).getStatus()) && "2".equals(ins.itemAdapter.getItemData(0).getStatus()));
    }

    @Test
    public void thePeriodicRefreshAddsAQueryMadeSinceTheListLoaded() {
        MaintenanceRecordFragment m = maintenance(6);
        copyOf("maintenance_records", "101", "107", "date", "2024-03-09 08:00");
        m.mRecordPresenter.reqNewMaintenanceRecord(m.xrlvRecordMaintenanceList, m.getContext(), "1");
        // The new record 107 must be added, which makes seven rows.
        waitFor(() -> count(m) == 7);
    }

    @Test
    public void searchByRemarkNarrowsTheListAndClearingItRestoresIt() {
        MaintenanceRecordFragment m = maintenance(6);
        // Searching a remark leaves only m102. A remark that matches nothing shows the none image
        // over the list, and the clear button brings back all six.
        search(m.edtRecordHeaderSearch, "李女士");
        waitFor(() -> count(m) == 1);
        assertEquals("m102", items(m).getRecordItem(0).getToken());
        search(m.edtRecordHeaderSearch, "无此备注");
        assertCovers(m.imgRecordNone, m.xrlvRecordMaintenanceList);
        click(m.imgSearchDel);
        waitFor(() -> count(m) == 6);
    }

    @Test
    public void pullingDownAtTheTopReloadsTheFirstPage() {
        MaintenanceRecordFragment m = maintenance(6);
        // The copy is newer than every seed, so after the pull it must appear first as m107.
        copyOf("maintenance_records", "102", "107", "date", "2024-03-09 08:00");
        pullDown(m.xrlvRecordMaintenanceList);
        waitFor(() -> count(m) == 7);
        assertEquals("m107", items(m).getRecordItem(0).getToken());
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilNoneIsLeft() {
        // Ten copies of 106 with ids 30 to 39 and older times make 16 rows. The first page shows
        // 10 of them.
        for (int i = 0; i < 10; i++) copyOf("maintenance_records", "106", "3" + i, "date", "2023-01-1" + i + " 08:00");
        MaintenanceRecordFragment m = maintenance(10);
        // Scrolling far past the end asks for the next page.
        m.xrlvRecordMaintenanceList.scrollBy(0, 100000);
        waitFor(() -> count(m) == 16);
        m.xrlvRecordMaintenanceList.scrollBy(0, 100000);
        String noMore = ExampleApplication.getContextObject().getString(R.string.search_inquiry_recomm_nomore);
        waitFor(() -> noMore.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(16, count(m));
        // The empty third page leaves the page number at 2 and the count at 16.
        assertEquals(2, m.recordReqFilter.getPageNum());
    }

    @Test
    public void aPullUpThatFailsIsRetriedOnTheNextPullUp() {
        for (int i = 0; i < 10; i++) copyOf("maintenance_records", "106", "3" + i, "date", "2023-01-1" + i + " 08:00");
        MaintenanceRecordFragment m = maintenance(10);
        // A null reply for the list path makes the next-page request fail.
        server.route("/index.php/Appjson/search_brand_3_1", r -> null);
        try {
            m.xrlvRecordMaintenanceList.scrollBy(0, 100000);
            String failed = ExampleApplication.getContextObject().getString(R.string.common_http_error);
            waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            new RecordRoutes().register(server); // restores the route (the server logs each path as registered twice)
            // The reset drops the ten copies, so they are added again below before the retry.
            server.state().reset();
        }
        for (int i = 0; i < 10; i++) copyOf("maintenance_records", "106", "3" + i, "date", "2023-01-1" + i + " 08:00");
        // Scrolling up a little and then far down reaches the end again, which asks for the page
        // once more.
        m.xrlvRecordMaintenanceList.scrollBy(0, -300);
        m.xrlvRecordMaintenanceList.scrollBy(0, 100000);
        waitFor(() -> count(m) == 16);
    }

    @Test
    public void theFilterPanelNarrowsTheListAndItsChipsClearIt() {
        MaintenanceRecordFragment m = maintenance(6);
        click(m.txtRecordHeaderFilter);
        Dialog panel = ShadowDialog.getLatestDialog();
        // The tag "1" option is the text mode, and its label must not be white on the white panel.
        TextView option = ((RadioGroup) panel.findViewById(R.id.rg_record_filter_type)).findViewWithTag("1");
        assertNotEquals("readable on the white panel", Color.WHITE, option.getCurrentTextColor());
        click(option);
        click(((RadioGroup) panel.findViewById(R.id.rg_record_filter_status)).findViewWithTag("2"));
        click(panel.findViewById(R.id.btn_record_filter_confirm));
        waitFor(() -> count(m) == 1);
        assertEquals("m102", items(m).getRecordItem(0).getToken());
        assertEquals("文字模式", m.txtRecordFilteType.getText().toString());
        assertEquals("查询成功", m.txtRecordFilteStatus.getText().toString());
        assertTrue("both chips can be seen and removed", m.imgRecordFilterType.getWidth() > 0 && m.imgRecordFilterStatus.getWidth() > 0);
        // Removing the status chip leaves 4 text-mode rows. Removing the type chip restores all 6
        // and hides the filter bar.
        click(m.imgRecordFilterStatus);
        waitFor(() -> count(m) == 4);
        click(m.imgRecordFilterType);
        waitFor(() -> count(m) == 6);
        assertEquals(View.GONE, m.rllRecordFilter.getVisibility());
    }

    @Test
    public void editingARemarkSavesItOnTheServerAndInTheList() {
        MaintenanceRecordFragment m = maintenance(6);
        // The edit icon on row 1 (record 102) starts ChangeRemarkActivity, which is built from
        // that Intent.
        click(row(m.xrlvRecordMaintenanceList, items(m), 1).findViewById(R.id.img_record_change_remark));
        Intent edit = shadowOf(home.get()).getNextStartedActivity();
        ChangeRemarkActivity screen = Robolectric.buildActivity(ChangeRemarkActivity.class, edit).setup().get();
        assertEquals("丰田 凯美瑞 2008款 2.4L 自动", screen.txtRecordBrandName.getText().toString());
        screen.editRecordRemark.setText("王总");
        click(screen.findViewById(R.id.btn_confirm_change));
        waitFor(screen::isFinishing);
        // The new remark must be on the server row and in the adapter's row 1.
        assertEquals("王总", server.state().find("maintenance_records", "id", "102").get("remark"));
        assertEquals("王总", items(m).getRecordItem(1).getRemark());
    }

    @Test
    public void insuranceTabListsSearchesAndOpensEachKindOfRecord() {
        // The two copies sort first: 204 is still running and 205 has failed. Rows 0 and 1
        // therefore open dialogs rather than screens.
        copyOf("insurance_records", "201", "204", "status", "0", "remark", "", "date", "2024-03-09 08:00");
        copyOf("insurance_records", "201", "205", "status", "2", "remark", "", "date", "2024-03-08 08:00");
        InsuranceRecordFragment ins = openTab().insuranceRecordFragment;
        waitFor(() -> ins.itemAdapter != null && ins.itemAdapter.getItemCount() == 5);
        String[] dialogs = {"查询中", "查询失败"};
        for (int i = 0; i < dialogs.length; i++) {
            click(row(ins.xrlvInsuranceRecordList, ins.itemAdapter, i));
            View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
            assertEquals(dialogs[i], text(dialog, R.id.txt_report_status));
            View panel = ((ViewGroup) dialog).getChildAt(0);
            // The panel must be 280 dp wide in pixels, allowing 1 px either way.
            assertEquals("the panel keeps its width, so 确定 fits", 280 * panel.getResources().getDisplayMetrics().density, panel.getWidth(), 1);
        }
        // Rows 2 to 4 are the seeded records, and each kind opens its own screen.
        Object[][] expected = {{VinInsuranceActivity.class, "token", "i201"}, {InsuranceResultActivity.class, "id", "202"},
                {InsuranceFragmentActivity.class, "id", "203"}};
        for (int i = 0; i < expected.length; i++) {
            View row = row(ins.xrlvInsuranceRecordList, ins.itemAdapter, i + 2);
            click(row);
            Intent next = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(((Class<?>) expected[i][0]).getName(), next.getComponent().getClassName());
            assertEquals(expected[i][2], next.getStringExtra((String) expected[i][1]));
        }
        waitFor(() -> unread("insurance_records") == 0);
        search(ins.edtRecordHeaderSearch, "李女士");
        waitFor(() -> ins.itemAdapter.getItemCount() == 1);
        assertEquals("i201", ins.itemAdapter.getItemData(0).getToken());
        search(ins.edtRecordHeaderSearch, "无此备注");
        assertCovers(ins.imgInsuranceNone, ins.xrlvInsuranceRecordList);
    }

    @Test
    public void aVinQueryRowWithoutAPolicyNumberStillShowsItsVin() {
        // A copy of 202 with an empty policy number sorts first, so row 0 must still show the VIN.
        copyOf("insurance_records", "202", "206", "policy_num", "", "date", "2024-03-09 08:00");
        InsuranceRecordFragment ins = openTab().insuranceRecordFragment;
        waitFor(() -> ins.itemAdapter != null && ins.itemAdapter.getItemCount() == 4);
        assertEquals("LSVAA4182E2123456", text(row(ins.xrlvInsuranceRecordList, ins.itemAdapter, 0), R.id.txt_insurance_vin));
    }

    @Test
    public void closingTheHomeStopsThePoll() {
        // Threads that existed before the tab opened are left out. The test waits until no new
        // thread named Timer- (java.util.Timer's default name) is still alive.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        maintenance(6);
        home.pause().stop().destroy();
        // Set to null so tearDown does not destroy it again.
        home = null;
        StandIn.until(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("Timer-") && !before.contains(t)));
    }

    @Test
    public void withoutRecordsBothListsShowTheEmptyImage() {
        // With user 1's records deleted, both fragments must show their empty image.
        server.state().delete("maintenance_records", "user_id", "1");
        server.state().delete("insurance_records", "user_id", "1");
        NewRecordFragment tab = openTab();
        waitFor(() -> tab.maintenanceRecordFragment.imgRecordNone.getVisibility() == View.VISIBLE);
        waitFor(() -> tab.insuranceRecordFragment.imgInsuranceNone.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedListRequestEndsTheLoadingWithAMessage() {
        // A null reply for the list path must end loading with the "no data received" toast.
        server.route("/index.php/Appjson/search_brand_3_1", r -> null);
        try {
            openTab();
            waitFor(() -> "没有请求到数据".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            new RecordRoutes().register(server); // restores the route (the server logs each path as registered twice)
            server.state().reset();
        }
    }
}
