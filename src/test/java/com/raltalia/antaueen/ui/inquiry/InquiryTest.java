/*
 * Walks the maintenance inquiry under Robolectric against the StandIn server: a VIN entered by
 * keypad, photo or clipboard, a brand or coupon picked, and payment started on BuyRecordActivity.
 * Helpers build NewHomeActivity into the field home, open its inquiry tab, type on its VIN keypad
 * and submit. home must be set, by openInquiryTab or directly, before inquiryTab, typeOnKeypad or
 * submit read it. Screens the app starts are rebuilt by hand from the intents Robolectric records,
 * and their results go back through receiveResult. Payments are expected to fail, and the tests
 * confirm that no paid order or record exists on the server.
 */
package com.raltalia.antaueen.ui.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.Presenter.impl.InquiryPresenterImpl;
import com.raltalia.antaueen.R;
import com.raltalia.antaueen.info.BrandInfo;
import com.raltalia.antaueen.model.PhotoEntry;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.common.ChongActivity;
import com.raltalia.antaueen.ui.common.PhotosActivity;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.inquiry.entity.InquiryRecordModel;
import com.raltalia.antaueen.ui.record.AuditActivity;
import com.raltalia.antaueen.ui.record.BrandActivity;
import com.raltalia.antaueen.ui.record.BrandTextActivity;
import com.raltalia.antaueen.util.VinUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;

import standin.server.Json;
import standin.server.StandInServer;

/** The maintenance inquiry from the home's inquiry tab, logged in as the seeded main account. */
@RunWith(RobolectricTestRunner.class)
public class InquiryTest {
    /**
     * Handle to the server's tables, used to seed tickets and balances and to check orders and
     * records.
     */
    private StandInServer server;
    /**
     * Assigned by openInquiryTab or by the clipboard test; until then it is null and the helpers
     * that read it throw.
     */
    private NewHomeActivity home;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.login("13800000001", "123456");
    }

    private static void idle() {
        // Runs only tasks already due on the main looper; work posted with a delay needs idleFor,
        // as in the clipboard test.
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

    /** The home's inquiry tab. */
    private InquiryFragment inquiryTab() {
        // Finds the tab by type rather than by index, so the order of fragments in the manager
        // does not matter.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof InquiryFragment) return (InquiryFragment) f;
        }
        throw new AssertionError("no inquiry tab");
    }

    /** Opens the home and taps its inquiry tab; returns the maintenance page once it may take a VIN. */
    private QuickInquiryFragment openInquiryTab() {
        home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        idle();
        click(home.findViewById(R.id.query));
        InquiryFragment tab = inquiryTab();
        // The VIN hint and the agreement are set only after the server answers. Waiting for both
        // ensures typing and the agreement dialog in submit act on a fully set up page.
        StandIn.until(() -> tab.quickInquiryFragment != null && tab.quickInquiryFragment.getView() != null
                && "请输入17位车架号(VIN码)".equals(String.valueOf(tab.quickInquiryFragment.edtInquiryQuickVin.getHint()))
                && tab.inquiryAgreement != null);
        return tab.quickInquiryFragment;
    }

    /**
     * Taps the VIN field and types on the app's VIN keypad. The page looks the brand up at 3 and at 17
     * characters; the first answer is awaited so that it cannot arrive after the second.
     */
    private void typeOnKeypad(QuickInquiryFragment quick, String text) throws Exception {
        // The keypad is brought up by a touch on the field, not by a click; the assert below
        // checks that it appeared.
        quick.edtInquiryQuickVin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        KeyboardView keypad = (KeyboardView) home.findViewById(R.id.keyboard_inqury);
        assertEquals(View.VISIBLE, keypad.getVisibility());
        // KeyboardView's listener getter isn't public, so it is fetched by reflection and each
        // character is sent straight to the listener as a key press.
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        for (int i = 0; i < text.length(); i++) {
            ((KeyboardView.OnKeyboardActionListener) listener.invoke(keypad)).onKey(text.charAt(i), null);
            // After the third character (i == 2) the first brand lookup is in flight. Waiting for
            // its brand name keeps that reply from landing after, and overwriting, the
            // 17-character lookup.
            if (i == 2) StandIn.until(() -> quick.recordModel.getBrandName() != null);
        }
    }

    /** Submits the page, accepts the agreement and opens the purchase page it starts. */
    private BuyRecordActivity submit(QuickInquiryFragment quick) {
        click(quick.btnInquiry);
        // The confirm in the latest dialog accepts the agreement, after which home starts the
        // purchase page for result.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        // Robolectric only records the started intent, so the purchase page is built from it by
        // hand.
        BuyRecordActivity buy = Robolectric.buildActivity(BuyRecordActivity.class, intent).setup().get();
        // A non-empty pay line shows that price, balance and coupons have loaded, so its texts can
        // be read.
        StandIn.until(() -> !text(buy.findViewById(R.id.txt_record_pay)).isEmpty());
        return buy;
    }

    @Test
    public void typedVinGetsBrandAndPriceAndAlipayStopsUnpaid() throws Exception {
        QuickInquiryFragment quick = openInquiryTab();
        typeOnKeypad(quick, "LSVAU2180N2183294");
        StandIn.until(() -> "帕萨特".equals(quick.recordModel.getBrandModelName()));
        // The brand line reads maker name plus price in brackets, here 30 元 from the server's
        // brand lookup.
        assertEquals("上汽大众(30元)", text(quick.txtInquiryBrand));

        BuyRecordActivity buy = submit(quick);
        assertEquals("30元", text(buy.findViewById(R.id.txt_inquiry_money)));
        assertEquals("认证车商查单再减10元", text(buy.findViewById(R.id.txt_new_cardeal_content)));
        // The full 30 元 is due because the seeded account has no coupons.
        assertEquals("待支付30元", text(buy.findViewById(R.id.txt_record_pay)));
        // 余额为零：提示余额不足，可去充值，改用支付宝/微信
        assertEquals(View.VISIBLE, buy.findViewById(R.id.txt_inquiry_insufficient).getVisibility());
        assertEquals(View.VISIBLE, buy.findViewById(R.id.llt_inquiry_paytype).getVisibility());

        ((CheckBox) buy.findViewById(R.id.cb_inquiry_agreement)).setChecked(true);
        // With a zero balance, Alipay is chosen as the payment route; in this setup its payment
        // fails and the app toasts the failure.
        click(buy.findViewById(R.id.fl_inquiry_zfb));
        click(buy.findViewById(R.id.btn_confirm_buy));
        StandIn.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.state().find("pay_orders", "user_id", "1").get("paid"));
        assertTrue(server.state().where("maintenance_records", "vin", "LSVAU2180N2183294").isEmpty());
    }

    @Test
    public void homeBroadcastOpensTheInsuranceOrTheMaintenancePage() {
        openInquiryTab();
        ViewPager pages = (ViewPager) home.findViewById(R.id.vp_inquiry);
        // The broadcast's current_page extra selects the ViewPager page. 1 shows the insurance
        // page, and a broadcast without the extra returns to page 0.
        home.sendBroadcast(new Intent(NewHomeActivity.ACTION_MAINTENANCE).putExtra("current_page", 1));
        idle();
        assertEquals(1, pages.getCurrentItem());
        home.sendBroadcast(new Intent(NewHomeActivity.ACTION_MAINTENANCE));
        idle();
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void licencePhotoIsReadAndWechatStopsUnpaid() throws Exception {
        QuickInquiryFragment quick = openInquiryTab();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40×30 PNG so the photo path handed to PhotosActivity is a readable
            // image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // etop 替身读照片旁的说明文件
        try (FileWriter out = new FileWriter(photo.getPath() + ".txt")) {
            // The sidecar is named photo path plus ".txt" and holds key=value lines, giving the
            // VIN and plate that the recognition returns.
            out.write("vin=LTVBJ874XC0123456\nplate=苏A12345\n");
        }
        click(quick.imgInquiryCamera);
        // The camera tap starts PhotosActivity; it is built from that intent, and the photo is
        // passed in as if the user had chosen it.
        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        photos.onChoosePhotos(Collections.singletonList(new PhotoEntry(photo.getPath())));
        StandIn.until(() -> "丰田(30元)".equals(text(quick.txtInquiryBrand)));
        assertEquals("LTVBJ874XC0123456", text(quick.editInquiryResult));
        // The model is flagged as photo-sourced and keeps the plate read with the VIN, so both
        // travel to the purchase page.
        assertTrue(quick.recordModel.isPhoto());
        assertEquals("苏A12345", quick.recordModel.getLicensePlate());

        BuyRecordActivity buy = submit(quick);
        assertEquals("LTVBJ874XC0123456", text(buy.findViewById(R.id.txt_inquiry_vin)));
        ((CheckBox) buy.findViewById(R.id.cb_inquiry_agreement)).setChecked(true);
        click(buy.findViewById(R.id.fl_inquiry_wechat));
        click(buy.findViewById(R.id.btn_confirm_buy));
        StandIn.until(() -> "微信支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed WeChat order is still recorded with channel wechat, and the balance stays at
        // "0".
        assertEquals("wechat", server.state().find("pay_orders", "user_id", "1").get("channel"));
        assertEquals("0", server.state().find("users", "id", "1").get("balance"));
    }

    @Test
    public void brandPickedInBrandActivityReplacesTheRecognisedOne() throws Exception {
        QuickInquiryFragment quick = openInquiryTab();
        typeOnKeypad(quick, "LSVAU2180N2183294");
        StandIn.until(() -> "帕萨特".equals(quick.recordModel.getBrandModelName()));
        click(quick.txtInquirySearchBrand);
        // The request is kept so the picker's result can be routed back to home with its original
        // request intent.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        BrandActivity brands = Robolectric.buildActivity(BrandActivity.class, request.intent).setup().get();
        ListView list = (ListView) brands.findViewById(R.id.brand_list);
        // The header-wrapping adapter appears only once the brand list has loaded.
        StandIn.until(() -> list.getAdapter() instanceof HeaderViewListAdapter);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Scans every position because header rows shift the data; the matching BrandInfo row
            // is clicked with its position as the id.
            if (item instanceof BrandInfo && "丰田".equals(((BrandInfo) item).getBrand_name())) list.performItemClick(null, i, i);
        }
        // Picking a brand finishes BrandActivity. Its result code and intent are then delivered to
        // home manually.
        StandIn.until(brands::isFinishing);
        shadowOf(home).receiveResult(request.intent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        assertEquals("丰田(30元)", text(quick.txtInquiryBrand));
        // The picked brand's id 12 replaces the one recognised from the VIN, and the brand line
        // shows its name with the 30 元 price.
        assertEquals("12", quick.recordModel.getBrandId());
    }

    @Test
    public void clipboardVinFromTheHomeFillsTheVin() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("vin", "LSVAU2180N2183294"));
        ExampleApplication.home = 1;
        home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        // Advancing the clock by one second runs delayed tasks, which is when the clipboard
        // prompt's popup window is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_yes));
        assertEquals(3, ExampleApplication.code);
        // A further 300 ms runs the delayed follow-ups of the tap before the inquiry tab's page is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        QuickInquiryFragment quick = inquiryTab().quickInquiryFragment;
        StandIn.until(() -> "上汽大众(30元)".equals(text(quick.txtInquiryBrand)));
        assertEquals("LSVAU2180N2183294", text(quick.edtInquiryQuickVin));
        assertEquals(View.VISIBLE, home.findViewById(R.id.keyboard_inqury).getVisibility());
    }

    @Test
    public void failedQueryIsResubmittedFromTheAuditPage() {
        // Opens the audit page for seeded record m104. The brand text filling in marks the
        // server's answer as bound.
        AuditActivity audit = Robolectric.buildActivity(AuditActivity.class,
                new Intent().putExtra("status", 3).putExtra("id", "m104")).setup().get();
        StandIn.until(() -> "本田".equals(text(audit.findViewById(R.id.txt_audit_brand))));
        click(audit.findViewById(R.id.btn_query));
        ChangeInquiryActivity change = Robolectric.buildActivity(ChangeInquiryActivity.class,
                shadowOf(audit).getNextStartedActivity()).setup().get();
        // ChangeInquiryActivity hosts one fragment, the editable maintenance page, prefilled from
        // the failed record.
        ChangeQuickInquiryFragment page = (ChangeQuickInquiryFragment) change.getSupportFragmentManager().getFragments().get(0);
        assertEquals("LHGCM56606A112233", text(page.edtInquiryQuickVin));
        assertEquals("本田(30元)", text(page.txtInquiryBrand));
        assertEquals(View.VISIBLE, page.rllInquiryBrand.getVisibility());
        // Drains every for-result start recorded so far, so the next one read after the brand tap
        // is the brand picker.
        while (shadowOf(change).getNextStartedActivityForResult() != null) {
            // 清掉打开本页的记录
        }
        // 改选品牌：大众下的第二个子品牌
        click(page.txtInquirySearchBrand);
        ShadowActivity.IntentForResult pick = shadowOf(change).getNextStartedActivityForResult();
        BrandTextActivity brands = Robolectric.buildActivity(BrandTextActivity.class, pick.intent).setup().get();
        ListView list = (ListView) brands.findViewById(R.id.brand_list), subs = (ListView) brands.findViewById(R.id.brand_list_1);
        StandIn.until(() -> list.getAdapter() instanceof HeaderViewListAdapter);
        list.performItemClick(null, 4, 4); // 头部之后：奥迪 宝马 本田 大众
        // The sub-brand list gets an adapter only after a brand row is clicked and its sub-brands
        // load.
        StandIn.until(() -> subs.getAdapter() != null);
        subs.performItemClick(null, 1, 1); // 上汽大众 一汽大众
        shadowOf(change).receiveResult(pick.intent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        assertEquals("一汽大众(30元)", text(page.txtInquiryBrand));
        // 第一次点击先问服务器是否必须上传行驶证，之后才去购买
        click(page.btnInquiry);
        // Keeps tapping until a for-result start is recorded, since the first taps only wait on
        // the server's licence question. peek leaves the intent in place for the read below.
        StandIn.until(() -> {
            click(page.btnInquiry);
            return shadowOf(change).peekNextStartedActivityForResult() != null;
        });
        InquiryRecordModel model = shadowOf(change).getNextStartedActivityForResult().intent.getParcelableExtra("inquiry_model");
        // The resubmitted model carries 112, the picked sub-brand's id, with the VIN kept from the
        // failed record.
        assertEquals("112", model.getBrandId());
        assertEquals("LHGCM56606A112233", model.getVin());
    }

    /** A purchase page opened for a typed VIN of brand 111 (30 元), as the inquiry page opens it. */
    private BuyRecordActivity openPurchase() {
        // A typed VIN of brand 111 at 30 元 with isNeedEngine "0", so no engine number is required
        // on the purchase page.
        InquiryRecordModel model = new InquiryRecordModel(InquiryRecordModel.TEXT_TYPE);
        model.setVin("LSVAU2180N2183294");
        model.setBrandId("111");
        model.setPrice("30");
        model.setIsNeedEngine("0");
        BuyRecordActivity buy = Robolectric.buildActivity(BuyRecordActivity.class,
                new Intent().putExtra("inquiry_model", model)).setup().get();
        StandIn.until(() -> !text(buy.findViewById(R.id.txt_record_pay)).isEmpty());
        return buy;
    }

    @Test
    public void couponChosenInSelectAntStampLowersThePrice() {
        // Seeds two unused coupons for user 1: t1 worth 10 元 and t2 worth 5 元.
        server.state().insert("tickets", Json.obj("ticket_id", "t1", "user_id", "1", "rule_money", "10", "rule_title", "新人券",
                "rule_desc", "满30可用", "etime", "2099-12-31", "used", "0"));
        server.state().insert("tickets", Json.obj("ticket_id", "t2", "user_id", "1", "rule_money", "5", "rule_title", "查询券",
                "rule_desc", "无门槛", "etime", "2099-12-31", "used", "0"));
        BuyRecordActivity buy = openPurchase();
        // The page applies the 10 元 coupon on opening: 30 − 10 = 20 元 due.
        assertEquals("-10元", text(buy.findViewById(R.id.txt_inquiry_coupon)));
        assertEquals("待支付20元", text(buy.findViewById(R.id.txt_record_pay)));
        click(buy.findViewById(R.id.rll_mayi_coupon));
        ShadowActivity.IntentForResult request = shadowOf(buy).getNextStartedActivityForResult();
        SelectAntStampActivity stamps = Robolectric.buildActivity(SelectAntStampActivity.class, request.intent).setup().get();
        ListView list = (ListView) stamps.findViewById(R.id.listview);
        StandIn.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            // getView builds each row afresh, so the row whose price reads 5.00 (t2) is found and
            // its ll_gb clicked.
            View row = list.getAdapter().getView(i, null, list);
            if ("5.00".equals(text(row.findViewById(R.id.tv_price)))) row.findViewById(R.id.ll_gb).performClick();
        }
        // Choosing a coupon sets result code 2 at once, and that code is passed on to
        // receiveResult.
        assertEquals(2, shadowOf(stamps).getResultCode());
        shadowOf(buy).receiveResult(request.intent, 2, shadowOf(stamps).getResultIntent());
        // Swapping to the 5 元 coupon recomputes the amount: 30 − 5 = 25 元 due.
        StandIn.until(() -> "待支付25元".equals(text(buy.findViewById(R.id.txt_record_pay))));
        assertEquals("-5元", text(buy.findViewById(R.id.txt_inquiry_coupon)));
    }

    @Test
    public void pullingTheCouponListDownReloadsIt() {
        server.state().insert("tickets", Json.obj("ticket_id", "t1", "user_id", "1", "rule_money", "10", "rule_title", "新人券",
                "rule_desc", "满30可用", "etime", "2099-12-31", "used", "0"));
        SelectAntStampActivity stamps = Robolectric.buildActivity(SelectAntStampActivity.class,
                new Intent().putExtra("ticket_id", "")).setup().get();
        ListView list = (ListView) stamps.findViewById(R.id.listview);
        StandIn.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down at y 10 and an up at y 800 form a 790 px downward drag, the pull-to-refresh
        // gesture.
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 800, 0));
        // 刷新等服务器回答时列表照常布局
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Measuring and laying out at 1080×1920 lets the list run its layout pass while the
        // refresh is pending.
        list.layout(0, 0, 1080, 1920);
        // Still one row after the reload, so the refresh replaced the list rather than appending
        // to it.
        StandIn.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("10.00", text(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_price)));
    }

    @Test
    public void lowBalanceOffersTheRechargeToAMainAccountAndAPromptToAChild() {
        // A balance of 5 元 is below the 30 元 price, so the purchase takes the insufficient-balance
        // path.
        server.state().find("users", "id", "1").put("balance", "5");
        BuyRecordActivity buy = openPurchase();
        assertEquals("5元", text(buy.findViewById(R.id.txt_inquiry_balance)));
        ((CheckBox) buy.findViewById(R.id.cb_inquiry_agreement)).setChecked(true);
        click(buy.findViewById(R.id.btn_confirm_buy));
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        assertEquals("您的账户余额不足，请充值", text(ShadowDialog.getLatestDialog().findViewById(R.id.dilog_title)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        Intent recharge = shadowOf(buy).getNextStartedActivity();
        assertEquals(ChongActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(1, recharge.getIntExtra("type", 0));
        // Offering the recharge must not touch the balance, which stays "5".
        assertEquals("5", server.state().find("users", "id", "1").get("balance"));

        // 子账号用主账号的余额，不足时只提示
        StandIn.login("1380000000101", "123456");
        // Logged in as the child account, the same purchase uses btn_confirm_buy_special and only
        // shows a prompt, with no recharge offer.
        BuyRecordActivity child = openPurchase();
        ((CheckBox) child.findViewById(R.id.cb_inquiry_agreement)).setChecked(true);
        click(child.findViewById(R.id.btn_confirm_buy_special));
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_prompt_title) != null);
        assertEquals("余额不足", text(ShadowDialog.getLatestDialog().findViewById(R.id.txt_prompt_title)));
        // Neither account's attempt created a maintenance record for the VIN.
        assertTrue(server.state().where("maintenance_records", "vin", "LSVAU2180N2183294").isEmpty());
    }

    @Test
    public void vinChecksRefuseBadVins() {
        Context context = RuntimeEnvironment.getApplication();
        // The presenter is checked directly without an activity. Each refused VIN must return
        // false and leave its message as the latest toast.
        InquiryPresenterImpl presenter = new InquiryPresenterImpl();
        InquiryRecordModel model = new InquiryRecordModel(InquiryRecordModel.TEXT_TYPE);
        String[][] refused = {
                {"LSVAU2180N218329O", "不允许输入Q/i/O字符"},
                {"LSVAU2180N21832.4", "VIN码不输入特殊字符"},
                {"LSVAU2180N2183", "请输入17位长度VIN码"},
                {"", "VIN为空"},
                {"LSVAU2180N2183294", "请核对VIN码信息"}, // 没有识别出品牌
        };
        for (String[] c : refused) {
            assertFalse(c[0], presenter.checkInquiryParam(model, context, c[0], null));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Brand 13 with isNeedEngine "1" makes the engine number required: an empty one is
        // refused, and "N52B30" passes.
        model.setBrandId("13");
        model.setIsNeedEngine("1");
        assertFalse(presenter.checkInquiryParam(model, context, "WBAPH5C55BA765432", ""));
        assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
        assertTrue(presenter.checkInquiryParam(model, context, "WBAPH5C55BA765432", "N52B30"));

        // 识别结果：只认 17 位大写字母数字（不含 I、O、Q）
        assertTrue(VinUtil.checkVIN("LSVAU2180N2183294"));
        assertFalse(VinUtil.checkVIN("lsvau2180n2183294"));
        assertFalse(VinUtil.checkVIN("LSVAU2180N21832I4"));
        assertFalse(VinUtil.checkVIN("LSVAU2180N218329"));
    }
}
