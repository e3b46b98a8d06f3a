/*
 * Checks insurance report queries under Robolectric against the StandIn server, by VIN and by
 * policy number. VIN tests reach VinInsuranceFragment inside the home's inquiry tab or as
 * BaoXianActivity's first fragment and wait in ready() for its input and disclaimer. They then go
 * through ArticleDialog to BuyInsuranceActivity. Policy tests switch BaoXianActivity to its second
 * fragment, supply an insurer through the picker or onActivityResult, and check the validation
 * toasts, the answer dialog and the stored record.
 */
package com.raltalia.antaueen.ui.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.info.BrandInfo;
import com.raltalia.antaueen.model.InsuranceCompanyModel;
import com.raltalia.antaueen.model.PhotoEntry;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.common.PhotosActivity;
import com.raltalia.antaueen.ui.common.dialog.ArticleDialog;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.inquiry.InquiryFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import standin.server.StandInServer;

/**
 * Insurance reports, logged in as the seeded main account: by VIN from the home's insurance tile (the
 * inquiry tab's insurance page) and, in BaoXianActivity as the report screens open it, by policy number.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {
    /**
     * One VIN used for typing, photo recognition and the server checks alike.
     */
    private static final String VIN = "LSVAU2180N2183294";
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.login("13800000001", "123456");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The VIN page once the server's switch and disclaimer have arrived. */
    private static VinInsuranceFragment ready(VinInsuranceFragment page) {
        // Both the visible input area and the disclaimer come from server answers; the OK tap only
        // reaches the disclaimer dialog once both are present.
        StandIn.until(() -> page.getView() != null && page.rlInsuranceInput.getVisibility() == View.VISIBLE
                && disclaimer(page) != null);
        return page;
    }

    private static Object disclaimer(VinInsuranceFragment page) {
        // articleContent is private, so it is read by reflection; any reflection failure becomes
        // an AssertionError that fails the test.
        try {
            Field f = VinInsuranceFragment.class.getDeclaredField("articleContent");
            f.setAccessible(true);
            return f.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static KeyboardView.OnKeyboardActionListener listener(KeyboardView keypad) {
        try {
            // KeyboardView's listener getter isn't public; the keypad is driven by sending key
            // codes straight to its listener.
            Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
            m.setAccessible(true);
            return (KeyboardView.OnKeyboardActionListener) m.invoke(keypad);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static BaoXianActivity openBaoXian() {
        BaoXianActivity screen = Robolectric.buildActivity(BaoXianActivity.class).setup().get();
        idle();
        return screen;
    }

    private static NewPolicyFragment policyTab(BaoXianActivity screen) {
        // Tapping the text tab switches BaoXianActivity to its second fragment, which is the
        // policy page.
        click(screen.findViewById(R.id.fragment_written_words_text));
        return (NewPolicyFragment) screen.secondFragment;
    }

    @Test
    public void vinFromHomeInsuranceTileReachesThePaymentAndStopsUnpaid() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        idle();
        click(home.findViewById(R.id.fragment_insurance));
        VinInsuranceFragment page = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof InquiryFragment)) continue;
            // The insurance tile must open the inquiry tab already on page 1, the insurance page.
            assertEquals(1, ((ViewPager) f.getView().findViewById(R.id.vp_inquiry)).getCurrentItem());
            // The VIN page is a child fragment of the inquiry tab, so it is looked up in the tab's
            // own fragment manager.
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof VinInsuranceFragment) page = (VinInsuranceFragment) child;
            }
        }
        ready(page);
        // 在 VIN 键盘上输入
        page.fragmentVinEdit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        KeyboardView keypad = (KeyboardView) home.findViewById(R.id.keyboard_inqury);
        KeyboardView.OnKeyboardActionListener keys = listener(keypad);
        for (char c : VIN.toCharArray()) keys.onKey(c, null);
        // The indicator counts typed characters against 17, confirming every key reached the
        // field.
        assertEquals("17/17", text(page.txtInquiryIndicator));

        click(page.inquireBtnOk);
        // OK first shows the ArticleDialog disclaimer; only its confirm starts
        // BuyInsuranceActivity with the VIN.
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer instanceof ArticleDialog);
        click(disclaimer.findViewById(R.id.txt_confirm));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VIN, next.getStringExtra("vin"));

        BuyInsuranceActivity buy = Robolectric.buildActivity(BuyInsuranceActivity.class, next).setup().get();
        StandIn.until(() -> !text(buy.txtRecordPay).isEmpty());
        assertEquals("上汽大众 帕萨特", text(buy.txtInquiryBrandName));
        // The price is 25 元 and the whole amount is due, since the account has no balance.
        assertEquals("25元", text(buy.txtInquiryMoney));
        assertEquals("认证车商查单再减5元", text(buy.txtNewCardealContent));
        assertEquals("待支付25元", text(buy.txtRecordPay));
        // 余额为零：余额不足，改用支付宝/微信
        assertEquals(View.VISIBLE, buy.txtInquiryInsufficient.getVisibility());
        assertEquals(View.VISIBLE, buy.lltInquiryPaytype.getVisibility());

        ((CheckBox) buy.findViewById(R.id.cb_inquiry_agreement)).setChecked(true);
        click(buy.flInquiryZfb);
        click(buy.btnConfirmBuy);
        StandIn.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.state().find("pay_orders", "user_id", "1").get("paid"));
        assertTrue(server.state().where("insurance_records", "vin", VIN).isEmpty());
        assertEquals("0", server.state().find("users", "id", "1").get("balance"));
    }

    @Test
    public void leavingAndComingBackWhileTheOrderLoadsLeavesNoLoadingDialog() {
        // Only created, so the start/stop/restart order below is driven by hand before the order's
        // reply arrives.
        BuyInsuranceActivity buy = Robolectric.buildActivity(BuyInsuranceActivity.class, new Intent().putExtra("vin", VIN))
                .create().get();
        // 加载中离开再回来（回复到来之前）
        Instrumentation steps = InstrumentationRegistry.getInstrumentation();
        steps.callActivityOnStart(buy);
        steps.callActivityOnStop(buy);
        steps.callActivityOnRestart(buy);
        steps.callActivityOnStart(buy);
        // Waits for both the price and a closed loading dialog after the lifecycle round trip.
        StandIn.until(() -> !text(buy.txtRecordPay).isEmpty() && !buy.loadingDialog.isShowing());
        // Checks every dialog ever shown, so a second loading dialog opened on restart and never
        // closed fails the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertTrue(d + " still shown", !d.isShowing());
    }

    @Test
    public void policyQueryWithPickedInsurerShowsTheServersAnswer() {
        BaoXianActivity screen = openBaoXian();
        NewPolicyFragment policy = policyTab(screen);
        click(policy.fragment_select_policy_lin);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        NewInsuranceBrandActiviy picker = Robolectric.buildActivity(NewInsuranceBrandActiviy.class, pick.intent).setup().get();
        ListView list = picker.brand_list;
        // The picker lists six insurers sorted A–Z, putting the one checked below at position 2.
        StandIn.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        // A–Z：大地 D、平安 P、人保 R …
        assertEquals("人保财险", ((BrandInfo) list.getAdapter().getItem(2)).getBrand_name());
        list.performItemClick(null, 2, 2);
        // Picking an insurer finishes the picker at once; its result is then delivered to
        // BaoXianActivity by hand.
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("人保财险", text(policy.fragment_policy_insurance_name_text));

        // The policy number is typed in lower case; the answer and the stored record use it in
        // upper case.
        policy.fragment_policy_no_Edit.setText("pdaa201832010000888888");
        policy.fragment_policy_idcard_edit.setText("320102198503161236");
        click(policy.inquire_btn_ok);
        // The answer dialog is recognised by its tv_messege view, since other dialogs may be
        // latest before it.
        StandIn.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_messege) != null);
        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals("人保财险 保单PDAA201832010000888888：被保险人张**，苏A54321，机动车损失保险，2018-03-01至2019-02-28，"
                + "出险1次，赔付2600元。详情见查询记录。", text(answer.findViewById(R.id.tv_messege)));
        click(answer.findViewById(R.id.tv_yes));
        assertTrue(!answer.isShowing());
        // The query is saved on the server under the upper-cased policy number, with the picked
        // insurer's name.
        assertEquals("人保财险", server.state().find("insurance_records", "policy_num", "PDAA201832010000888888").get("insurance_name"));
    }

    @Test
    public void photoReadsTheVinInBaoXianActivityWithoutAnInquiryParent() throws Exception {
        BaoXianActivity screen = openBaoXian();
        VinInsuranceFragment page = ready((VinInsuranceFragment) screen.firstFragment);
        // The photo sits in a temp file rather than the app's files directory, showing the page
        // works outside the inquiry tab.
        File photo = File.createTempFile("vin", ".png");
        photo.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        File sidecar = new File(photo.getPath() + ".txt");
        sidecar.deleteOnExit();
        // The sidecar holds a single vin= line and no plate.
        Files.write(sidecar.toPath(), ("vin=" + VIN).getBytes(StandardCharsets.UTF_8));

        click(page.getView().findViewById(R.id.img_insurance_camera));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class, pick).setup().get();
        photos.onChoosePhotos(new ArrayList<>(Collections.singletonList(new PhotoEntry(photo.getPath()))));
        // Recognition fills the result text and shows its row; OK then still leads to the
        // disclaimer dialog.
        StandIn.until(() -> VIN.equals(page.txtInsuranceResult.getText().toString()));
        assertEquals(View.VISIBLE, page.rlInsuranceResult.getVisibility());
        click(page.inquireBtnOk);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ArticleDialog);
    }

    /** Exactly these toasts were shown since the last look. */
    private static void assertToasts(String... expected) {
        // The toast count must equal the expected count, and the joined texts name the expected
        // toasts on failure. The reset means each call sees only toasts shown since the previous
        // one.
        assertEquals(String.join("|", expected), expected.length, ShadowToast.shownToastCount());
        for (String e : expected) assertTrue(e, ShadowToast.showedToast(e));
        ShadowToast.reset();
    }

    @Test
    public void vinIsCheckedBeforeTheDisclaimer() {
        BaoXianActivity screen = openBaoXian();
        VinInsuranceFragment page = ready((VinInsuranceFragment) screen.firstFragment);
        // Each refused VIN shows two toasts: the specific reason and the insurance_vin_error
        // string.
        String wrong = screen.getString(R.string.insurance_vin_error);
        String[][] cases = {
                {"", "VIN为空"},
                {"LSVAU2180N218329", "请输入17位长度VIN码"},
                {"LSVAU2180N2183O94", "不允许输入Q/i/O字符"},
        };
        // Clears toasts shown while the page loaded, so the first case counts only its own.
        ShadowToast.reset();
        for (String[] c : cases) {
            page.fragmentVinEdit.setText(c[0]);
            click(page.inquireBtnOk);
            assertToasts(c[1], wrong);
        }
        // No refused VIN may open the disclaimer or start an activity.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void policyQueryChecksInsurerPolicyNumberAndIdCardBeforeAsking() {
        NewPolicyFragment policy = policyTab(openBaoXian());
        ShadowToast.reset();
        click(policy.inquire_btn_ok);
        assertToasts("请选择保险公司");

        InsuranceCompanyModel picc = new InsuranceCompanyModel();
        picc.setName("人保财险");
        picc.setM("picc");
        // Supplies the insurer as a picker result directly, with request code 6 and a Model extra,
        // skipping the picker screen.
        policy.onActivityResult(6, Activity.RESULT_OK, new Intent().putExtra("Model", picc));
        click(policy.inquire_btn_ok);
        assertToasts("保单号不能为空！");

        policy.fragment_policy_no_Edit.setText("PDAA201832010000888888");
        // An empty ID card fails the 18-character length check. An 18-character value that isn't a
        // valid number fails the validity check.
        String[][] cases = {
                {"", "身份证号码长度应该为18位"},
                {"32010219850316123X", "身份证无效，不是合法的身份证号码"},
        };
        for (String[] c : cases) {
            policy.fragment_policy_idcard_edit.setText(c[0]);
            click(policy.inquire_btn_ok);
            assertToasts(c[1]);
        }
        // Every case was refused by a toast before any request, so no answer dialog was ever
        // shown.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
