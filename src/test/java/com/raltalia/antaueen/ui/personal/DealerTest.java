/*
 * Tests a certified dealer's pages against the server's seeded data: setUp reaches the sub-account
 * manager through the personal tab and the dealer info screen, checking the dealer's name,
 * location and two sub-accounts on the way. Each test then acts on the manager's list or dialogs
 * and checks both what the screen holds and the users or verify_codes rows. newChild fills the new
 * sub-account dialog, whose suggested name is the dealer's phone followed by a two-digit number.
 */
package com.raltalia.antaueen.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** 认证车商：车商信息、子账号管理（冻结／激活、新建及其上限）、子账号改密码和查询记录 */
@RunWith(RobolectricTestRunner.class)
public class DealerTest {
    private final Me me = new Me();
    private OnLineManagerActivity manager;

    @Before
    public void setUp() {
        PersonalFragment tab = me.login("13900000010");
        assertEquals("已认证", tab.txtBusinessCertification.getText().toString());
        Me.click(tab.rllBusinessCertification);
        DealerInfoActivity dealer = me.next(me.home, DealerInfoActivity.class);
        // Dealer details arrive from the server, so the test waits until both the name and the two
        // sub-account ids are there.
        StandIn.until(() -> "王氏二手车行".equals(dealer.txtDealerName.getText().toString()) && dealer.cuserIds.size() == 2);
        assertEquals("江苏省南京市", dealer.txtDealerLocation.getText().toString());
        Me.click(dealer.findViewById(R.id.rll_dealer_account));
        manager = me.next(dealer, OnLineManagerActivity.class);
        assertEquals(2, manager.listView.getAdapter().getCount());
    }

    @After
    public void tearDown() {
        me.close();
    }

    /** 子账号列表第 i 行上的控件 */
    private View inRow(int i, int id) {
        ListView list = manager.listView;
        // A null convertView makes the adapter build a fresh row for position i, so clicks reach
        // listeners bound to that position; an id of 0 returns the whole row.
        View row = list.getAdapter().getView(i, null, list);
        return id == 0 ? row : row.findViewById(id);
    }

    @Test
    public void freezeAndUnfreezeChildAccounts() {
        Me.click(inRow(0, R.id.txt_account_status)); // 使用中 -> 冻结（先确认）
        Me.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_prompt_confirm));
        // users 11 and 12 are the two seeded sub-accounts; pstatus "0" is frozen and "1" active.
        StandIn.until(() -> "0".equals(me.row("users", "11").get("pstatus")));
        Me.click(inRow(1, R.id.txt_account_status)); // 已冻结 -> 激活
        StandIn.until(() -> "1".equals(me.row("users", "12").get("pstatus")));
        // The manager's own status list must follow the server: row 0 frozen, row 1 active.
        StandIn.until(() -> "0".equals(manager.list_status.get(0)) && "1".equals(manager.list_status.get(1)));
    }

    @Test
    public void newChildAccountIsCheckedWithTheDealersCode() {
        newChild("123456", "1390000001003");
        StandIn.until(() -> me.server.state().find("users", "phone", "1390000001003") != null);
        // The new sub-account is stored with pid "10", the parent id the test expects for this
        // dealer.
        assertEquals("10", me.server.state().find("users", "phone", "1390000001003").get("pid"));
        StandIn.until(() -> manager.listView.getAdapter().getCount() == 3);
    }

    @Test
    public void noChildAccountPastTheLimit() {
        // A limit of 2 equals the two existing sub-accounts, so a third is refused with a toast
        // naming the limit.
        me.server.state().setValue("child_account_limit", 2);
        newChild("123456", "1390000001003");
        StandIn.until(() -> "子账号数量已达上限（2个）".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(me.server.state().find("users", "phone", "1390000001003"));
    }

    @Test
    public void secondChildAccountInOneVisitTakesTheNextNumber() {
        newChild("123456", "1390000001003");
        StandIn.until(() -> manager.listView.getAdapter().getCount() == 3);
        // With 03 taken in the same visit, the dialog must suggest 04 without leaving the screen.
        newChild("123456", "1390000001004");
        StandIn.until(() -> me.server.state().find("users", "phone", "1390000001004") != null);
    }

    private void newChild(String password, String name) {
        Me.click(manager.rl_construct);
        // With sub-accounts 01 and 02 existing, the first suggestion is 13900000010 followed by
        // 03, giving 1390000001003.
        assertEquals(name, manager.tv_userName.getText().toString());
        Me.click(manager.tv_yanzheng);
        // The code is sent to the dealer's own phone, not to the new account name.
        StandIn.until(() -> me.server.state().find("verify_codes", "phone", "13900000010") != null);
        manager.et_yanzheng.setText(String.valueOf(me.server.state().find("verify_codes", "phone", "13900000010").get("verify")));
        manager.et_password.setText(password);
        manager.et_passagain.setText(password);
        Me.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
    }

    @Test
    public void childPasswordIsChanged() {
        Me.click(inRow(0, R.id.txt_account_password));
        ChangeChildPWActivity pw = me.next(manager, ChangeChildPWActivity.class);
        pw.editRegisterPassword.setText("888888");
        pw.editRegisterPasswordAgain.setText("888888");
        Me.click(pw.btnChangePassword);
        StandIn.until(pw::isFinishing);
        // The new password is stored for sub-account 11, the first row.
        assertEquals("888888", me.row("users", "11").get("password"));
    }

    @Test
    public void childRecordsShowTheChildsQueries() {
        Me.click(inRow(0, 0));
        PersonalRecordActivity records = me.next(manager, PersonalRecordActivity.class);
        // The title masks the 13-digit name 1390000001001 as its first three digits, four stars
        // and its last six.
        assertEquals("139****001001", records.txtToolbarTitle.getText().toString());
        // Lets the pager create its fragments before they are read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        PersonalMaintenanceFragment maintenance = records.maintenanceRecordFragment;
        PersonalInsuranceFragment insurance = records.insuranceRecordFragment;
        StandIn.until(() -> maintenance.xrlvRecordMaintenanceList.getAdapter() != null);
        assertEquals(1, maintenance.xrlvRecordMaintenanceList.getAdapter().getItemCount()); // 子账号的一条记录
        // Switching to the second page makes the insurance list load.
        records.vpRecordPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        StandIn.until(() -> insurance.xrlvInsuranceRecordList.getAdapter() != null);
        assertEquals(1, insurance.xrlvInsuranceRecordList.getAdapter().getItemCount());
    }
}
