package com.raltalia.antaueen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.activity.InquireAcyivity;
import com.raltalia.antaueen.info.RecordInfo;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.Dialog.FragmentSettementQuestionMarkDialog;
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
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.login("13800000001", "123456");
    }

    private static <T extends Fragment> T child(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void confirmLatestDialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private List<Map<String, Object>> records(String vin) {
        return server.state().where("maintenance_records", "vin", vin);
    }

    @Test
    public void inquireScreenBuysAnImageQueryThenAsksToRechargeForTheTextQuery() {
        server.state().find("users", "id", "1").put("balance", "30");
        InquireAcyivity inquire = Robolectric.buildActivity(InquireAcyivity.class).setup().get();
        List<Fragment> tabs = inquire.getSupportFragmentManager().getFragments();
        MaintenanceQueryFragment image = child(tabs, MaintenanceQueryFragment.class);
        image.edt_vin.setText("LSVCC2188E2100001");
        StandIn.until(() -> "上汽大众(30元)".equals(image.price_inquiry.getText().toString()));
        image.inquire_btn_ok.performClick();
        confirmLatestDialog(R.id.dilog_tv);
        StandIn.until(() -> records("LSVCC2188E2100001").size() == 1);
        assertEquals("111", records("LSVCC2188E2100001").get(0).get("brand_id"));
        assertEquals("0", server.state().find("users", "id", "1").get("balance"));

        MaintenanceQueryText text = child(tabs, MaintenanceQueryText.class);
        text.edt_vin.setText("LFVCC2188E2100002");
        StandIn.until(() -> "一汽大众(30元)".equals(text.price_inquiry.getText().toString()));
        text.inquire_btn_ok.performClick();
        confirmLatestDialog(R.id.dilog_tv);
        StandIn.until(() -> "您的账户余额不足，请充值".equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dilog_title)).getText().toString()));
        assertTrue(records("LFVCC2188E2100002").isEmpty());
    }

    @Test
    public void maintainTabsSendTheTextQueryAndTheImageTabsVinQuery() {
        server.state().find("users", "id", "1").put("balance", "100");
        NewFragmentMaintain maintain = host(new NewFragmentMaintain());
        List<Fragment> tabs = maintain.getChildFragmentManager().getFragments();
        NewWrittenWordsFragment words = child(tabs, NewWrittenWordsFragment.class);
        words.fragment_vin_edit.setText("LSVCC2188E2100003");
        StandIn.until(() -> "上汽大众(30元)".equals(words.price_text.getText().toString()));
        words.fragment_select_words_button.performClick();
        confirmLatestDialog(R.id.dilog_tv);
        StandIn.until(() -> records("LSVCC2188E2100003").size() == 1);

        NewImageTextFragment image = child(tabs, NewImageTextFragment.class);
        image.pop_btn_vin.performClick();
        image.image_text_vin_edit.setText("LFVCC2188E2100004");
        StandIn.until(() -> "一汽大众(30元)".equals(image.price_text.getText().toString()));
        image.inquire_btn_selest.performClick();
        confirmLatestDialog(R.id.dilog_tv);
        StandIn.until(() -> records("LFVCC2188E2100004").size() == 1);
        assertEquals("40", server.state().find("users", "id", "1").get("balance"));
    }

    @Test
    public void settlementListsTheAreasAndFindsThePolicysClaimsInTheChosenArea() {
        NewSettlementFragment settlement = host(new NewSettlementFragment());
        StandIn.until(() -> "目前支持江苏、北京、广东".equals(settlement.tv_place.getText().toString()));
        settlement.fragment_settlement_question_mark_image.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FragmentSettementQuestionMarkDialog);

        settlement.fragment_settlement_add_name_text.performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        StandIn.until(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        app.getLatestPopupWindow().getContentView().findViewById(R.id.tv_yes).performClick();
        assertEquals("苏", settlement.fragment_settlement_add_name_text.getText().toString());
        settlement.et_baodan.setText("pdaa201832010000888888");
        settlement.inquire_btn_ok.performClick();
        StandIn.until(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            TextView message = shown == null ? null : (TextView) shown.findViewById(R.id.tv_messege);
            return message != null && message.getText().toString().contains("出险1次，赔付2600元");
        });
    }

    @Test
    public void recordListShowsTheUsersQueriesNewestFirst() {
        MaintenanceRcord record = host(new MaintenanceRcord());
        XListView list = (XListView) record.getView().findViewById(R.id.record_list);
        StandIn.until(() -> list.getAdapter() != null);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("丰田", ((RecordInfo) list.getAdapter().getItem(1)).getBrand_name());
    }

    @Test
    public void recordsGroupTheQueriesByMonth() {
        CusListView list = (CusListView) host(new MaintenanceRcords()).getView().findViewById(R.id.record_list);
        StandIn.until(() -> list.getExpandableListAdapter() != null);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(5, list.getExpandableListAdapter().getChildrenCount(0));
    }
}
