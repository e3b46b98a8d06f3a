package com.raltalia.antaueen.ui.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.home.NewHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Map;

import standin.server.StandInServer;

/** The maintenance inquiry from the home's inquiry tab, logged in as the seeded main account. */
@RunWith(RobolectricTestRunner.class)
public class InquiryTest {
    private StandInServer server;
    private NewHomeActivity home;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        server = StandIn.start();
        ((Map<String, Object>) server.state().value("service_info")).put("inquiry_agreement", "查询协议");
        StandIn.login("13800000001", "123456");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets the click's follow-ups run (ButterKnife takes one click per frame). */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Opens the home and taps its inquiry tab; returns the maintenance page once it may take a VIN. */
    private QuickInquiryFragment openInquiryTab() {
        home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        idle();
        home.findViewById(R.id.query).performClick();
        idle();
        InquiryFragment inquiry = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof InquiryFragment) inquiry = (InquiryFragment) f;
        }
        InquiryFragment tab = inquiry;
        StandIn.until(() -> tab.quickInquiryFragment != null && tab.quickInquiryFragment.getView() != null
                && "请输入17位车架号(VIN码)".equals(String.valueOf(tab.quickInquiryFragment.edtInquiryQuickVin.getHint()))
                && tab.inquiryAgreement != null);
        return tab.quickInquiryFragment;
    }

    /** Taps the VIN field and types on the app's VIN keypad. */
    private void typeOnKeypad(QuickInquiryFragment quick, String text) throws Exception {
        quick.edtInquiryQuickVin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        KeyboardView keypad = (KeyboardView) home.findViewById(R.id.keyboard_inqury);
        assertEquals(View.VISIBLE, keypad.getVisibility());
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        for (char c : text.toCharArray()) {
            ((KeyboardView.OnKeyboardActionListener) listener.invoke(keypad)).onKey(c, null);
        }
    }

    /** Submits the page, accepts the agreement and opens the purchase page it starts. */
    private BuyRecordActivity submit(QuickInquiryFragment quick) {
        click(quick.btnInquiry);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        BuyRecordActivity buy = Robolectric.buildActivity(BuyRecordActivity.class, intent).setup().get();
        StandIn.until(() -> !text(buy.findViewById(R.id.txt_record_pay)).isEmpty());
        return buy;
    }

    @Test
    public void typedVinGetsBrandAndPriceAndAlipayStopsUnpaid() throws Exception {
        QuickInquiryFragment quick = openInquiryTab();
        typeOnKeypad(quick, "LSVAU2180N2183294");
        StandIn.until(() -> "上汽大众 帕萨特".equals(quick.recordModel.getBrandModelName()));
        assertEquals("上汽大众(30元)", text(quick.txtInquiryBrand));

        BuyRecordActivity buy = submit(quick);
        assertEquals("30元", text(buy.findViewById(R.id.txt_inquiry_money)));
        assertEquals("认证车商查单再减10元", text(buy.findViewById(R.id.txt_new_cardeal_content)));
        assertEquals("待支付30元", text(buy.findViewById(R.id.txt_record_pay)));
        // 余额为零：提示余额不足，可去充值，改用支付宝/微信
        assertEquals(View.VISIBLE, buy.findViewById(R.id.txt_inquiry_insufficient).getVisibility());
        assertEquals(View.VISIBLE, buy.findViewById(R.id.llt_inquiry_paytype).getVisibility());

        ((CheckBox) buy.findViewById(R.id.cb_inquiry_agreement)).setChecked(true);
        click(buy.findViewById(R.id.fl_inquiry_zfb));
        click(buy.findViewById(R.id.btn_confirm_buy));
        StandIn.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.state().find("pay_orders", "user_id", "1").get("paid"));
        assertTrue(server.state().where("maintenance_records", "vin", "LSVAU2180N2183294").isEmpty());
    }
}
