/*
 * Two Robolectric tests of the maintenance fragment that poll until its two child tabs exist
 * before acting on them. The first sends a paid query from each tab, the text tab and then the
 * image tab's VIN mode, and checks the new records and the balance. The second recreates the host
 * activity and checks that a brand result delivered to the restored parent fragment updates the
 * restored text tab.
 */
package com.raltalia.antaueen.fragment;

import static com.raltalia.antaueen.fragment.OldFragmentsTest.child;
import static com.raltalia.antaueen.fragment.OldFragmentsTest.confirmLatestDialog;
import static com.raltalia.antaueen.fragment.OldFragmentsTest.host;
import static com.raltalia.antaueen.fragment.OldFragmentsTest.records;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.testutil.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.server.StandInServer;

/** The old maintenance tab (NewFragmentMaintain): its text query (WrittenWordsImpl) and its image tab's VIN query. */
@RunWith(RobolectricTestRunner.class)
public class NewFragmentMaintainTest {
    @Test
    public void maintainTabsSendTheTextQueryAndTheImageTabsVinQuery() {
        StandInServer server = StandIn.start();
        StandIn.login("13800000001", "123456");
        // A balance of 100 covers both 30-yuan queries.
        server.state().find("users", "id", "1").put("balance", "100");
        NewFragmentMaintain maintain = host(new NewFragmentMaintain());
        StandIn.until(() -> maintain.getChildFragmentManager().getFragments().size() == 2);
        List<Fragment> tabs = maintain.getChildFragmentManager().getFragments();
        NewWrittenWordsFragment words = child(tabs, NewWrittenWordsFragment.class);
        words.fragment_vin_edit.setText("LSVCC2188E2100003");
        // The price label appears once the brand lookup for this VIN has finished, so the query
        // can be sent.
        StandIn.until(() -> "上汽大众(30元)".equals(words.price_text.getText().toString()));
        words.fragment_select_words_button.performClick();
        // The query is sent only after the confirmation dialog is accepted.
        confirmLatestDialog(R.id.dilog_tv);
        StandIn.until(() -> records(server, "LSVCC2188E2100003").size() == 1);

        NewImageTextFragment image = child(tabs, NewImageTextFragment.class);
        // Switches the image tab to typed-VIN input before the VIN is entered.
        image.pop_btn_vin.performClick();
        image.image_text_vin_edit.setText("LFVCC2188E2100004");
        StandIn.until(() -> "一汽大众(30元)".equals(image.price_text.getText().toString()));
        image.inquire_btn_selest.performClick();
        confirmLatestDialog(R.id.dilog_tv);
        StandIn.until(() -> records(server, "LFVCC2188E2100004").size() == 1);
        // 100 − 30 − 30 = 40, so each query was charged exactly once.
        assertEquals("40", server.state().find("users", "id", "1").get("balance"));
    }

    @Test
    public void aBrandPickedAfterTheScreenTurnedReachesTheRestoredTextTab() {
        StandIn.start();
        StandIn.login("13800000001", "123456");
        // A bare FragmentActivity hosts the fragment, so recreate() exercises only the fragment's
        // own state restore.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        NewFragmentMaintain before = new NewFragmentMaintain();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, before).commitNow();
        StandIn.until(() -> before.getChildFragmentManager().getFragments().size() == 2);
        screen.recreate();
        // The fragment object before recreation is discarded; the restored instance must be looked
        // up again.
        NewFragmentMaintain maintain = child(screen.get().getSupportFragmentManager().getFragments(), NewFragmentMaintain.class);
        StandIn.until(() -> maintain.getChildFragmentManager().getFragments().size() == 2);
        Intent brand = new Intent().putExtra("id", "112").putExtra("name", "一汽大众").putExtra("price", "30")
                .putExtra("status", "1").putExtra("hint", "").putExtra("is_engine", "0");
        // Request code 7 with these brand fields stands for a result from the brand picker; it is
        // delivered to the parent and must reach the child tab.
        maintain.onActivityResult(7, Activity.RESULT_OK, brand);
        NewWrittenWordsFragment words = child(maintain.getChildFragmentManager().getFragments(), NewWrittenWordsFragment.class);
        // The label combines the brand name and the price from the delivered intent.
        assertEquals("一汽大众(30元)", words.price_text.getText().toString());
    }
}
