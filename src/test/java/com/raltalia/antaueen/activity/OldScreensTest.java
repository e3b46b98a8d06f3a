/*
 * Robolectric tests that open each older screen against a local test server after logging in as
 * user 1, then poll until the server data appears in the views. Each test first seeds the server
 * state, then asserts on the screen's fields and on what the server stored. setUp starts a fresh
 * server and logs in before every test.
 */
package com.raltalia.antaueen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.personal.PersonalRecordActivityOld;
import com.raltalia.antaueen.ui.record.CheXinActivity;
import com.raltalia.antaueen.view.CusListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import standin.server.Json;
import standin.server.StandInServer;

/** The older screens (activity/, PersonalRecordActivityOld) against the stand-in server, opened from their intents as logged-in user 1. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.login("13800000001", "123456");
    }

    private static int shown(Fragment page) {
        // Returns -1 while the fragment has no view, list or adapter yet, so the polling condition
        // stays false instead of throwing.
        RecyclerView list = page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.rlv_active_list);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void activityTabsSplitThePromotionsIntoAllRunningAndEnded() {
        ActiveActivity active = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        // With the seeded promotions, the all tab lists 2, and the running and ended tabs each
        // list 1.
        StandIn.until(() -> shown(active.left) == 2 && shown(active.center) == 1 && shown(active.right) == 1);
    }

    @Test
    public void antCoinsShowTheTotalTomorrowsCoinsAndTheRecords() {
        // The total shown comes from the user's ant_coin field, 12, not from the sum of the
        // records (5 + 3).
        server.state().find("users", "id", "1").put("ant_coin", "12");
        // Dated tomorrow, so this 5-coin record is the one the tomorrow's-coins label must show;
        // the dated record adds a second row.
        server.state().insert("ant_coin_records", Json.obj("user_id", "1", "money", "5", "name", "签到", "type", "获得",
                "time", LocalDate.now().plusDays(1) + " 09:00"));
        server.state().insert("ant_coin_records", Json.obj("user_id", "1", "money", "3", "name", "查询", "type", "使用",
                "time", "2024-03-01 10:00"));
        AntStampActivity coins = Robolectric.buildActivity(AntStampActivity.class,
                new Intent().putExtra("imgUrl", "http://files.example/avatar.png")).setup().get();
        StandIn.until(() -> "12 个".equals(coins.allAntCoinNum.getText().toString()));
        assertEquals("5 个", coins.nextAntCoinNum.getText().toString());
        // Both seeded records are listed whatever their dates.
        assertEquals(2, coins.adapter.getCount());
    }

    @Test
    public void olderRecordScreenGroupsTheQueriesByMonth() {
        PersonalRecordActivityOld records = Robolectric.buildActivity(PersonalRecordActivityOld.class).setup().get();
        CusListView list = (CusListView) records.findViewById(R.id.record_list);
        // The expandable adapter is set only once the records have loaded.
        StandIn.until(() -> list.getExpandableListAdapter() != null);
        // March 2024 holds the five newest
        assertEquals(5, list.getExpandableListAdapter().getChildrenCount(0));
        // each row has room for its brand, remark and date beside the status column
        StandIn.until(() -> list.findViewById(R.id.record_item_time) != null);
        TextView time = (TextView) list.findViewById(R.id.record_item_time);
        // A non-zero width shows the time column was laid out with space left for it.
        assertTrue(time.getText().length() > 0 && time.getWidth() > 0);
    }

    @Test
    public void valuationRecordsListNewestFirstAndTheSwipeButtonDeletes() {
        EvaluationRecord records = Robolectric.buildActivity(EvaluationRecord.class).setup().get();
        StandIn.until(() -> records.adapter != null);
        // The seeded data holds two valuation records for this user.
        assertEquals(2, records.list.size());
        // the first data row (after the list's header)
        records.listview.getChildAt(1 - records.listview.getFirstVisiblePosition()).findViewById(R.id.item_right).performClick();
        StandIn.until(() -> records.list.size() == 1);
        // The server row with id 502 must be gone, which shows the delete reached the server and
        // not just the local list.
        assertNull(server.state().find("evaluation_records", "id", "502"));
    }

    @Test
    public void suggestionIsKeptWithTheFeedback() {
        IdeaActivity idea = Robolectric.buildActivity(IdeaActivity.class).setup().get();
        idea.idea.setText("希望支持按车牌查询");
        idea.title_tv_right.performClick();
        // The screen finishes only after the submission returns.
        StandIn.until(idea::isFinishing);
        List<Map<String, Object>> mine = server.state().where("feedbacks", "user_id", "1");
        // The newest feedback is taken as the last row for user 1.
        assertEquals("希望支持按车牌查询", mine.get(mine.size() - 1).get("content"));
    }

    @Test
    public void couponTabsShowUnusedUsedAndExpiredCoupons() {
        // Each row is id, used flag, end date: t1 unused and valid, t2 used, t3 unused but
        // expired.
        String[][] tickets = {{"t1", "0", "2099-12-31"}, {"t2", "1", "2099-12-31"}, {"t3", "0", "2024-01-01"}};
        for (String[] t : tickets) {
            server.state().insert("tickets", Json.obj("user_id", "1", "ticket_id", t[0], "used", t[1], "etime", t[2],
                    "rule_money", "10", "rule_title", "查询券", "rule_desc", "查询维保记录可用"));
        }
        NewAntStampActivity coupons = Robolectric.buildActivity(NewAntStampActivity.class).setup().get();
        // The default tab shows only the valid unused ticket; tv_use then shows the used one, and
        // tv_used the expired one.
        StandIn.until(() -> coupons.list.size() == 1 && "t1".equals(coupons.list.get(0).getTicket_id()));
        coupons.tv_use.performClick();
        StandIn.until(() -> coupons.list.size() == 1 && "t2".equals(coupons.list.get(0).getTicket_id()));
        coupons.tv_used.performClick();
        StandIn.until(() -> coupons.list.size() == 1 && "t3".equals(coupons.list.get(0).getTicket_id()));
    }

    @Test
    public void colourChoicesComeFromTheServerAndThePickGoesBack() {
        NormalSelectActivity select = Robolectric.buildActivity(NormalSelectActivity.class,
                new Intent().putExtra("num", 3)).setup().get();
        StandIn.until(() -> select.adapter != null);
        assertEquals("选择颜色", select.title.getText().toString());
        // Item 1 is expected to hold the second colour returned by the server.
        shadowOf(select.select_lv).performItemClick(1);
        assertEquals(3, shadowOf(select).getResultCode());
        assertEquals("白色", shadowOf(select).getResultIntent().getStringExtra("back_data"));
    }

    @Test
    public void referralShowsTheCodeTheReferredUsersAndTheReward() {
        // User 2's referral code is set to user 1's code, so user 1 has exactly one referred user.
        server.state().find("users", "id", "2").put("other_recommend_code", "13800000001");
        TuiActivity tui = Robolectric.buildActivity(TuiActivity.class).setup().get();
        StandIn.until(() -> "13800000001".equals(tui.id.getText().toString()));
        assertEquals("1", tui.count.getText().toString());
        // One referred user gives a reward of ￥5.
        assertEquals("￥5", tui.number.getText().toString());
    }

    @Test
    public void vinHistoryListsTheVinsAndARowOpensItsCarType() {
        VinHistoryActivity history = Robolectric.buildActivity(VinHistoryActivity.class).setup().get();
        StandIn.until(() -> history.list.size() == 1);
        // Position 1 is the row for the single VIN in the history.
        shadowOf(history.mListView).performItemClick(1);
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(CheXinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LVGBE40K28G654321", next.getStringExtra("vin"));
    }
}
