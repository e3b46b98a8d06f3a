package com.raltalia.antaueen.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.common.ChongActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** 我的钱包：余额、蚂蚁币、蚂蚁券都从零开始；充值停在未支付的答复 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private final Me me = new Me();

    @After
    public void tearDown() {
        me.close();
    }

    @Test
    public void walletStartsEmptyAndRechargeStopsUnpaid() {
        Me.click(me.login("13800000001").lltPersonAccountCash);
        MyWalletActivity wallet = me.next(me.home, MyWalletActivity.class);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        StandIn.until(() -> "0".equals(wallet.txtWalletBalance.getText().toString()));
        assertEquals("蚂蚁币：0", wallet.txtWalletMayibi.getText().toString());
        assertEquals("蚂蚁券：0", wallet.txtWalletMayicoupon.getText().toString());
        assertEquals(1, wallet.vpWalletPager.getCurrentItem());

        Me.click(wallet.btnWalletChongzhi);
        ChongActivity chong = me.next(wallet, ChongActivity.class);
        ((EditText) chong.findViewById(R.id.edit_chong_money)).setText("100");
        Me.click(chong.findViewById(R.id.btn_chong_pay));
        StandIn.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(chong.isFinishing());
        assertEquals("0", me.row("users", "1").get("balance"));
    }
}
