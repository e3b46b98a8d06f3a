/*
 * Drives the older query, settlement and record fragments inside real hosting activities against
 * the StandInServer, logged in as user 1 before every test, and checks both what the screens show
 * and what the server's state holds afterwards. Each test builds its screen through Robolectric,
 * types into the fragment's fields and clicks its buttons. It then polls with StandIn.until, which
 * runs the main looper until the expected text, dialog or record appears. The helpers pick a
 * fragment out of a host's list, attach a fragment to a bare FragmentActivity, click a button in
 * the newest dialog and read a VIN's maintenance records from the server state.
 */
package com.raltalia.antaueen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.activity.InquireAcyivity;
import com.raltalia.antaueen.info.RecordInfo;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.Dialog.FragmentSettementQuestionMarkDialog;
import com.raltalia.antaueen.ui.record.QuickRecordActivity;
import com.raltalia.antaueen.view.CusListView;
import com.raltalia.antaueen.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/** The older fragments against the stand-in server, as logged-in user 1, in their hosts. */
@RunWith(RobolectricTestRunner.class)
public class OldFragmentsTest {
    /**
     * Set anew in setUp by StandIn.start, which also resets the server state, so edits such as the
     * balance change in one test do not carry into the next.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        // The login stores the session that the fragments' requests send, so every test here runs
        // as user 1.
        StandIn.login("13800000001", "123456");
    }

    /**
     * Returns the first fragment that is an instance of type, subclasses included. With none it
     * fails the test instead of returning null, so a missing tab shows up as an assertion naming
     * the class.
     */
    static <T extends Fragment> T child(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Adds the fragment to the content area of a fresh, fully set-up FragmentActivity. commitNow
     * runs the transaction at once, so the fragment's view exists when this returns and callers
     * can look up views right away.
     */
    static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static void confirmLatestDialog(int button) {
        // With no dialog shown, or no view with that id in it, this throws NullPointerException.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /**
     * Every row of the server's maintenance_records table whose vin column equals vin; a purchase
     * is seen as a new row here.
     */
    static List<Map<String, Object>> records(StandInServer server, String vin) {
        return server.state().where("maintenance_records", "vin", vin);
    }

    @Test
    public void inquireScreenBuysAnImageQueryThenAsksToRechargeForTheTextQuery() {
        // A balance of 30 covers exactly one 30-unit query: the first purchase leaves 0, and the
        // second must then be refused.
        server.state().find("users", "id", "1").put("balance", "30");
        InquireAcyivity inquire = Robolectric.buildActivity(InquireAcyivity.class).setup().get();
        // The tab fragments are read once; both the image and the text query fragment come from
        // this same list.
        List<Fragment> tabs = inquire.getSupportFragmentManager().getFragments();
        MaintenanceQueryFragment image = child(tabs, MaintenanceQueryFragment.class);
        image.edt_vin.setText("LSVCC2188E2100001");
        // The price label is filled only after the brand lookup's reply, so the click waits for
        // it.
        StandIn.until(() -> "上汽大众(30元)".equals(image.price_inquiry.getText().toString()));
        image.inquire_btn_ok.performClick();
        // Confirms the purchase; the record then appears on the server and a success dialog
        // holding new_dilog_tv follows.
        confirmLatestDialog(R.id.dilog_tv);
        StandIn.until(() -> records(server, "LSVCC2188E2100001").size() == 1);
        StandIn.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.new_dilog_tv) != null); // 购买成功的提示
        // The record's brand_id and the drop from 30 to 0 show that the query was charged once, at
        // the looked-up brand.
        assertEquals("111", records(server, "LSVCC2188E2100001").get(0).get("brand_id"));
        assertEquals("0", server.state().find("users", "id", "1").get("balance"));

        MaintenanceQueryText text = child(tabs, MaintenanceQueryText.class);
        text.edt_vin.setText("LFVCC2188E2100002");
        StandIn.until(() -> "一汽大众(30元)".equals(text.price_inquiry.getText().toString()));
        text.inquire_btn_ok.performClick();
        // Same confirmation, but with 0 left the wait expects the recharge title, and the empty
        // record list below shows nothing was bought.
        confirmLatestDialog(R.id.dilog_tv);
        StandIn.until(() -> {
            // The null check lets polling go on while the latest dialog is one without a title
            // view, such as the earlier success dialog.
            TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dilog_title);
            return title != null && "您的账户余额不足，请充值".equals(title.getText().toString());
        });
        assertTrue(records(server, "LFVCC2188E2100002").isEmpty());
    }

    @Test
    public void settlementListsTheAreasAndFindsThePolicysClaimsInTheChosenArea() {
        NewSettlementFragment settlement = host(new NewSettlementFragment());
        // The area label is filled from the server's reply, so the test waits for it.
        StandIn.until(() -> "目前支持江苏、北京、广东".equals(settlement.tv_place.getText().toString()));
        settlement.fragment_settlement_question_mark_image.performClick();
        // The question-mark dialog is checked without waiting, so it must open synchronously on
        // the click.
        assertTrue(ShadowDialog.getLatestDialog() instanceof FragmentSettementQuestionMarkDialog);

        settlement.fragment_settlement_add_name_text.performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The area picker is a popup window, not a dialog, so it is found through the application
        // shadow; tv_yes accepts the shown choice, whose short name the field must then show.
        StandIn.until(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        app.getLatestPopupWindow().getContentView().findViewById(R.id.tv_yes).performClick();
        assertEquals("苏", settlement.fragment_settlement_add_name_text.getText().toString());
        settlement.et_baodan.setText("pdaa201832010000888888");
        settlement.inquire_btn_ok.performClick();
        // The claims answer arrives as a dialog; the null checks keep polling while no dialog, or
        // one without tv_messege, is showing.
        StandIn.until(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            TextView message = shown == null ? null : (TextView) shown.findViewById(R.id.tv_messege);
            return message != null && message.getText().toString().contains("出险1次，赔付2600元");
        });
    }

    @Test
    public void recordListShowsTheUsersQueriesNewestFirst() {
        MaintenanceRcord record = host(new MaintenanceRcord());
        // The adapter is set only once the records reply has come in, so the count is read after
        // waiting for it.
        XListView list = (XListView) record.getView().findViewById(R.id.record_list);
        StandIn.until(() -> list.getAdapter() != null);
        // Six of user 1's queries are expected, and the item at position 1 is a finished one,
        // whose brand name is the car's full name.
        assertEquals(6, list.getAdapter().getCount());
        // a finished report is named by its car
        assertEquals("丰田 凯美瑞 2008款 2.4L 自动", ((RecordInfo) list.getAdapter().getItem(1)).getBrand_name());
    }

    @Test
    public void recordsGroupTheQueriesByMonthAndAFinishedOneOpensItsReport() {
        MaintenanceRcords records = host(new MaintenanceRcords());
        CusListView list = (CusListView) records.getView().findViewById(R.id.record_list);
        StandIn.until(() -> list.getExpandableListAdapter() != null);
        // March 2024 holds the five newest; its second is 102, a finished text report
        assertEquals(5, list.getExpandableListAdapter().getChildrenCount(0));
        // The flat position counts header views first, then the first group's row, then its
        // children, so headers + 2 lands on the group's second child.
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
        // getNextStartedActivity also removes the intent it returns, so it can be read only once.
        Intent next = shadowOf(records.getActivity()).getNextStartedActivity();
        assertEquals(QuickRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m102", next.getStringExtra("token"));
        // After the click the wait expects child (0, 1), the opened report, to be marked read.
        StandIn.until(() -> "1".equals(((RecordInfo) list.getExpandableListAdapter().getChild(0, 1)).getIs_read()));
    }

    @Test
    public void imageQueryShowsTheHintOfAPausedBrandPickedOnTheBrandPage() {
        InquireAcyivity inquire = Robolectric.buildActivity(InquireAcyivity.class).setup().get();
        MaintenanceQueryFragment image = child(inquire.getSupportFragmentManager().getFragments(), MaintenanceQueryFragment.class);
        image.edt_vin.setText("LSVCC2188E2100001");
        StandIn.until(() -> "上汽大众(30元)".equals(image.price_inquiry.getText().toString()));
        // Delivers the brand page's result directly with request code 3, as if the user had picked
        // a brand sent with status 0 and a hint. The click then shows that hint instead of buying.
        image.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("id", "15").putExtra("name", "奥迪")
                .putExtra("price", "45").putExtra("status", "0").putExtra("hint", "奥迪暂停查询").putExtra("is_engine", "0"));
        image.inquire_btn_ok.performClick();
        // Read without waiting, so the hint dialog must appear synchronously on the click.
        assertEquals("奥迪暂停查询", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dilog_title)).getText().toString());
    }

    @Test
    public void recordsShowTheOldestMonthsLoneQueryInItsOwnGroup() {
        MaintenanceRcords records = host(new MaintenanceRcords());
        CusListView list = (CusListView) records.getView().findViewById(R.id.record_list);
        StandIn.until(() -> list.getExpandableListAdapter() != null);
        // 106 is the only query of December 2023 and the last of the list
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // getChild(1, 0) is the first child of the second group; its token m106 identifies query
        // 106.
        assertEquals("m106", ((RecordInfo) list.getExpandableListAdapter().getChild(1, 0)).getToken());
    }
}
