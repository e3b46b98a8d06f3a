/*
 * Checks what the personal tab shows for the seeded accounts, and how dealer status and a child
 * account change which rows respond. One test edits the user's server row directly and posts a
 * MessageEvent so the tab reloads. It waits for the shown text to change before clicking again.
 */
package com.raltalia.antaueen.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.raltalia.antaueen.logic.event.MessageEvent;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.common.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** “我的”页签：资料、车库数量、签到、邀请，以及子账号和车商状态的门 */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    private final Me me = new Me();

    @After
    public void tearDown() {
        me.close();
    }

    @Test
    public void tabShowsTheGarageSignsInAndOpensTheInvite() {
        PersonalFragment tab = me.login("13800000001");
        // The garage counts and the invite row arrive after login has returned, so both are
        // awaited before the other fields are read.
        StandIn.until(() -> "2".equals(tab.txtGarageOnlineNum.getText().toString())
                && tab.rllPersonalInvite.getVisibility() == View.VISIBLE);
        assertEquals("1", tab.txtGarageOfflineNum.getText().toString());
        assertEquals("未认证", tab.txtBusinessType.getText().toString());
        // The nickname shows the masked phone number.
        assertEquals("138****0001", tab.txtPersonalUserNickname.getText().toString());

        // The toolbar menu signs the user in. Its text turns to "signed in" and one sign_ins row
        // is written.
        Me.click(tab.txtToolbarMenu);
        StandIn.until(() -> "已签到".equals(tab.txtToolbarMenu.getText().toString()));
        assertEquals(1, me.server.state().where("sign_ins", "user_id", "1").size());

        Me.click(tab.rllPersonalInvite);
        // The invite row opens WebActivity on the invite page.
        assertEquals("http://api.app.example/web/invite", Me.started(me.home, WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void dealerStatusDecidesWhatCertificationOpens() {
        PersonalFragment tab = me.login("13800000001");
        Me.click(tab.rllBusinessCertification);
        // A user who is not yet a dealer is sent to CarCertificationActivity.
        Me.started(me.home, CarCertificationActivity.class);

        // A cardealer value of -1 is put on the server row, and event 205 makes the tab reload.
        // The test expects the text to change to "under review".
        me.row("users", "1").put("cardealer", "-1");
        EventBus.getDefault().post(new MessageEvent(205));
        StandIn.until(() -> "正在审核".equals(tab.txtBusinessCertification.getText().toString()));
        Me.click(tab.rllBusinessCertification);
        // While under review, the tap shows a dialog and starts no activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(me.home).getNextStartedActivity());
    }

    @Test
    public void childAccountHasNoWalletCertificationSignInOrAccountSettings() {
        // The longer number logs in as a child account. Its wallet, certification, sign-in and
        // invite views must be gone.
        PersonalFragment tab = me.login("1380000000101");
        for (View v : new View[]{tab.llyAccountMoney, tab.rllBusinessCertification, tab.txtToolbarMenu, tab.rllPersonalInvite}) {
            assertEquals(View.GONE, v.getVisibility());
        }
        Me.click(tab.txtUserArrow);
        MeInfoActivity info = me.next(me.home, MeInfoActivity.class);
        // On the profile screen, the child account also has the lltChildHide block hidden.
        assertEquals(View.GONE, info.lltChildHide.getVisibility());
    }
}
