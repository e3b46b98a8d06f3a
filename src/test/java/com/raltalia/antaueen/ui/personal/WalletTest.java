/*
 * Checks the wallet screen and its recharge flow for user 1. One test holds back the coupon reply
 * with a latch until the wallet has been destroyed, and listens on the app's Volley queue to know
 * that the late reply was delivered. The other test seeds a ticket, opens the wallet through Me,
 * and checks the balance, coins, coupon list and pager title. It then sends a recharge that must
 * stop unpaid.
 */
package com.raltalia.antaueen.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.httputil.Config;
import com.raltalia.antaueen.logic.httputil.VolleyUtil;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.common.ChongActivity;
import com.raltalia.antaueen.ui.view.TabIndicator.CommonNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.server.Json;
import standin.server.PersonalRoutes;

/** 我的钱包：余额、蚂蚁币从零开始，蚂蚁券是发给用户的券；充值停在未支付的答复 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private final Me me = new Me();

    @After
    public void tearDown() {
        me.close();
    }

    @Test
    public void leavingTheWalletBeforeItsCouponsComeIsSafe() {
        // Only the login happens here. The wallet is built directly, with no home screen.
        StandIn.login("13800000001", "123456");
        // The route handler blocks on this latch, so the coupon reply is sent only after the
        // wallet has been destroyed, or after ten seconds.
        CountDownLatch left = new CountDownLatch(1);
        me.server.route("/index.php/Wallet/coupon", r -> {
            left.await(10, TimeUnit.SECONDS); // 券的答复在离开之后才到
            return Json.obj("code", 200, "unused", new ArrayList<>(), "used", new ArrayList<>());
        });
        try {
            AtomicBoolean replied = new AtomicBoolean();
            // Listens on the queue returned by VolleyUtil's static queue method and flags the
            // coupon request once it has finished.
            ReflectionHelpers.<RequestQueue>callStaticMethod(VolleyUtil.class, "queue").addRequestFinishedListener(r -> {
                if (Config.MY_WALLRT_COUPON.equals(r.getUrl())) replied.set(true);
            });
            ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class).setup();
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // 页面 100 ms 后才建、才请求
            // The wallet is gone before the coupon reply is released.
            wallet.pause().stop().destroy();
            left.countDown();
            // Waits until the late reply has been handled. The test passes if nothing fails while
            // it lands.
            StandIn.until(replied::get);
        } finally {
            // Counting down again in finally frees a handler that is still waiting if the try
            // fails early. An extra countDown on a latch at zero does nothing.
            left.countDown();
            new PersonalRoutes().register(me.server); // restores the route
        }
    }

    @Test
    public void walletStartsEmptyShowsAGrantedCouponAndRechargeStopsUnpaid() {
        PersonalFragment tab = me.login("13800000001");
        // 发给用户的券：钱包和购买时选券读同一份
        me.server.state().insert("tickets", Json.obj("ticket_id", "t1", "user_id", "1", "rule_money", "10", "used", "0", "etime", "2099-12-31"));
        // The ticket is inserted before the wallet opens, so the coupon count already includes it.
        Me.click(tab.lltPersonAccountCash);
        MyWalletActivity wallet = me.next(me.home, MyWalletActivity.class);
        // Idles 200 ms so the wallet's delayed build and first requests run.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Balance and coins start at zero, and the coupon count is 1 from the inserted ticket.
        StandIn.until(() -> "0".equals(wallet.txtWalletBalance.getText().toString()));
        assertEquals("蚂蚁币：0", wallet.txtWalletMayibi.getText().toString());
        assertEquals("蚂蚁券：1", wallet.txtWalletMayicoupon.getText().toString());
        RecyclerView coupons = (RecyclerView) wallet.findViewById(R.id.rlv_coupons_unuserd);
        StandIn.until(() -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() == 1);
        // 余额页（第 2 页）的标题是“账户余额”
        assertEquals(1, wallet.vpWalletPager.getCurrentItem());
        // The tab titles sit in the CommonNavigator's title container, and index 1 matches the
        // pager's opening page.
        LinearLayout titles = ((CommonNavigator) wallet.miWalletTab.getChildAt(0)).getTitleContainer();
        assertEquals("账户余额", ((TextView) titles.getChildAt(1)).getText().toString());

        Me.click(wallet.btnWalletChongzhi);
        ChongActivity chong = me.next(wallet, ChongActivity.class);
        ((EditText) chong.findViewById(R.id.edit_chong_money)).setText("100");
        // A recharge of 100 gets the unpaid reply. It shows the payment-failed toast, keeps the
        // screen open and leaves the balance at "0".
        Me.click(chong.findViewById(R.id.btn_chong_pay));
        StandIn.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(chong.isFinishing());
        assertEquals("0", me.row("users", "1").get("balance"));
    }
}
