/*
 * Drives the account screens under Robolectric against a StandInServer started before each test:
 * three-screen registration, forced logout, password and SMS-code login, password reset, and the
 * input errors each screen rejects. Every activity is opened through open, which records its
 * controller so tearDown can pause, stop and destroy it afterwards. Moves from one screen to the
 * next go through next, which waits for the expected start intent and then opens the screen with
 * that intent, so extras travel as they would for a user. Results are checked in the UI (toasts,
 * dialogs, started intents) and in the server's users and verify_codes tables, which sentCode and
 * assertLoggedInAs read.
 */
package com.raltalia.antaueen.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.common.LoginOutDialogActivity;
import com.raltalia.antaueen.ui.home.NewHomeActivity;
import com.raltalia.antaueen.ui.login.entity.UserRegisterEntity;
import com.raltalia.antaueen.ui.personal.ForgetActivity;
import com.raltalia.antaueen.util.IsLoginUtils;
import com.raltalia.antaueen.view.BaseTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/** 账号页面对着替身服务器：注册、退出、密码登录、验证码登录、找回密码，以及它们检查的错误 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The tests treat this number as an already registered user whose password is 123456; the
     * login, reset and duplicate-registration tests depend on that.
     */
    private static final String SEED_PHONE = "13800000001";
    private StandInServer server;
    private Application app;
    /**
     * Every controller created by open, in creation order; tearDown walks this list so no activity
     * outlives its test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // The tests read this server's state() tables directly to get sent codes and to check
        // stored users.
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // 页面在 onDestroy 注销 EventBus，免得留到下一个测试
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its startup calls have run before the test types into it.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** 等 from 打开 cls（服务器答复后），再把它打开 */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // A null from means the start was made from the application context, as the login gate and
        // BaseTool do, so the application's shadow is peeked instead of an activity's. peek leaves
        // the intent queued, so the check can be repeated until the matching start appears.
        StandIn.until(() -> {
            Intent i = from == null ? shadowOf(app).peekNextStartedActivity() : shadowOf(from).peekNextStartedActivity();
            return i != null && cls.getName().equals(i.getComponent().getClassName());
        });
        // get removes the intent matched above, so a later next does not see the same start again,
        // and the new screen is opened with it so its extras reach that screen.
        return open(cls, from == null ? shadowOf(app).getNextStartedActivity() : shadowOf(from).getNextStartedActivity());
    }

    /** 从应用的登录门进入登录页 */
    private LologinActivity loginScreen() {
        // The gate is expected to open the login screen only while no user is stored, so the
        // session must be empty first.
        assertFalse(IsLoginUtils.isLogin(app));
        return next(null, LologinActivity.class);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs what the click posted (dialogs, local toasts, activity
        // starts) before the test checks them; replies from the server are waited for separately
        // with StandIn.until.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmDialog() {
        // Presses confirm in the most recent dialog, the prompt shown before a code is requested;
        // with no dialog shown this throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_message_confirm).performClick();
    }

    private static void untilToast(String text) {
        // Waits for the toast instead of asserting it at once, because the toasts passed here come
        // from server replies.
        StandIn.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String sentCode(String phone) {
        // Reads the code the server recorded for the phone, the value a user would receive by SMS;
        // it throws if no verify_codes row exists yet for that phone.
        return (String) server.state().find("verify_codes", "phone", phone).get("verify");
    }

    private void assertLoggedInAs(String phone) {
        // The client counts as logged in as the phone only when its stored user id, key and parent
        // id all equal that user's server row.
        Map<String, Object> user = server.state().find("users", "phone", phone);
        assertEquals(user.get("id"), IsLoginUtils.userId(app));
        assertEquals(user.get("key"), CommonConstant.getUserKey(app));
        assertEquals(user.get("pid"), CommonConstant.getUserParent(app));
    }

    private void passwordLogin(LologinActivity a, String phone, String password) {
        type(a, R.id.login_et_user, phone);
        type(a, R.id.login_et_pas, password);
        click(a, R.id.btn_loginP_login);
    }

    @Test
    public void newPhoneRegistersInThreeStepsAndIsLoggedIn() {
        // A number the server does not hold yet, so registration accepts it.
        String phone = "13912345678";
        LologinActivity login = loginScreen();
        click(login, R.id.btn_loginP_register);
        RegisterAccountActivity account = next(login, RegisterAccountActivity.class);
        type(account, R.id.edit_register_phone, phone);
        click(account, R.id.btn_get_verify);
        // The code request goes out only after this confirm, and the verify screen opens from the
        // reply.
        confirmDialog();
        RegisterVerifyActivity verify = next(account, RegisterVerifyActivity.class);
        // The code is taken from the server row, not from anything shown on screen.
        type(verify, R.id.edit_register_phone_verify, sentCode(phone));
        click(verify, R.id.btn_register_verify_next);
        SettingPasswordAcitivity password = next(verify, SettingPasswordAcitivity.class);
        type(password, R.id.edit_register_password, "abc123");
        type(password, R.id.edit_register_password_again, "abc123");
        click(password, R.id.btn_register);

        Intent home = next(password, NewHomeActivity.class).getIntent();
        // Home must carry FLAG_ACTIVITY_CLEAR_TOP, the flag that clears the registration screens
        // sitting above an existing home.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("abc123", server.state().find("users", "phone", phone).get("password"));
        assertLoggedInAs(phone);
    }

    @Test
    public void registerCodeIsSentAgainAfterTheCountdown() {
        String phone = "13912345678";
        // Opened directly with no intent, without passing through the login screen.
        RegisterAccountActivity account = open(RegisterAccountActivity.class, null);
        type(account, R.id.edit_register_phone, phone);
        click(account, R.id.btn_get_verify);
        confirmDialog();
        RegisterVerifyActivity verify = next(account, RegisterVerifyActivity.class);
        View again = verify.findViewById(R.id.txt_register_timing);
        // The resend link stays unclickable while the countdown runs; advancing fake time by 61
        // seconds must be enough for it to become clickable again.
        assertFalse(again.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(again.isClickable());

        click(verify, R.id.txt_register_timing);
        // 新的验证码由注册第一步收下，带着它打开验证码页
        RegisterVerifyActivity resent = next(account, RegisterVerifyActivity.class);
        // The reopened screen must hold the code the server now has for the phone, showing the
        // resent code replaced the first one.
        assertEquals(sentCode(phone), resent.registerEntity.getTrueVerifyCode());
    }

    @Test
    public void forcedLogoutNoticeClearsTheSession() {
        StandIn.login(SEED_PHONE, "123456");
        NewHomeActivity home = open(NewHomeActivity.class, null);
        // Creating BaseTool here is expected to start the forced-logout notice from the
        // application context, hence next with a null from.
        new BaseTool(app);
        LoginOutDialogActivity notice = next(null, LoginOutDialogActivity.class);
        // The session is cleared before the user confirms anything: the user id becomes null and
        // the key an empty string.
        assertNull(IsLoginUtils.userId(app));
        assertEquals("", CommonConstant.getUserKey(app));
        // 消息和“确定”在 270×200dp 的窗口里都有地方显示
        TextView confirm = (TextView) notice.findViewById(R.id.txt_prompt_confirm);
        assertTrue(notice.findViewById(R.id.txt_prompt_content).getHeight() > 0);
        // Top padding plus one line height is the least height in which a line of text fits, so a
        // shorter button would clip its text.
        assertTrue(confirm.getHeight() >= confirm.getPaddingTop() + confirm.getLineHeight());

        click(notice, R.id.txt_prompt_confirm);
        // Confirming finishes both the running home and the notice, and a fresh home is started
        // from the notice.
        assertTrue(home.isFinishing());
        assertTrue(notice.isFinishing());
        assertEquals(NewHomeActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedLogoutNoticeWithNoHomeRunningStillLeadsHome() {
        NewHomeActivity.activity = null; // 进程重建后首页还没开过
        // With no home instance to finish, confirm must still finish the notice and start home.
        new BaseTool(app);
        LoginOutDialogActivity notice = next(null, LoginOutDialogActivity.class);
        click(notice, R.id.txt_prompt_confirm);
        assertTrue(notice.isFinishing());
        assertEquals(NewHomeActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logsInWithPassword() {
        // 子账号：手机号加 2 位编号，13 位
        LologinActivity login = loginScreen();
        passwordLogin(login, "1380000000101", "123456");
        next(login, NewHomeActivity.class);
        // The login screen finishes itself once home has been started.
        assertTrue(login.isFinishing());
        assertLoggedInAs("1380000000101");
    }

    @Test
    public void logsInWithSmsCode() {
        LologinActivity login = loginScreen();
        click(login, R.id.txt_loginP_verify);
        VerifyLoginActivity verify = next(login, VerifyLoginActivity.class);
        type(verify, R.id.edit_loginV_phone, SEED_PHONE);
        click(verify, R.id.btn_loginV_get_verify);
        confirmDialog();
        // The screen keeps the code it received in verifyCode; the test waits for that reply,
        // checks it against the server row and types it back.
        StandIn.until(() -> verify.verifyCode != null);
        assertEquals(sentCode(SEED_PHONE), verify.verifyCode);
        type(verify, R.id.edit_loginV_verify, verify.verifyCode);
        click(verify, R.id.btn_loginV_login);
        next(verify, NewHomeActivity.class);
        assertLoggedInAs(SEED_PHONE);
    }

    @Test
    public void resetsPasswordWithSmsCodeThenLogsInWithTheNewOne() {
        LologinActivity login = loginScreen();
        click(login, R.id.txt_loginP_forget);
        ForgetActivity forget = next(login, ForgetActivity.class);
        type(forget, R.id.forget_et_user, SEED_PHONE);
        click(forget, R.id.forget_btn_yanzheng);
        // The forget screen sends its code with no confirm dialog, so the test waits on the server
        // row instead.
        StandIn.until(() -> server.state().find("verify_codes", "phone", SEED_PHONE) != null);
        type(forget, R.id.forget_et_yanzheng, sentCode(SEED_PHONE));
        type(forget, R.id.forget_et_pas, "new456");
        type(forget, R.id.forget_et_pastoo, "new456");
        click(forget, R.id.forget_btn_ok);
        // The success toast is read only after the screen has finished, the last step of a
        // successful reset.
        StandIn.until(forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // The login screen opened at the start stays open under the finished reset screen, so the
        // new password is tried there.
        passwordLogin(login, SEED_PHONE, "new456");
        next(login, NewHomeActivity.class);
        assertLoggedInAs(SEED_PHONE);
    }

    @Test
    public void passwordLoginShowsEmptyFieldsUnknownPhoneAndWrongPassword() {
        LologinActivity login = loginScreen();
        // A lone space is rejected as an empty account; this check and the empty-password one are
        // answered on the device, so their toasts are read at once.
        passwordLogin(login, " ", "123456");
        assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
        passwordLogin(login, SEED_PHONE, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Unknown phone and wrong password are only known after the server replies, so these
        // toasts are waited for.
        passwordLogin(login, "13900000000", "123456");
        untilToast("该手机号未注册");
        passwordLogin(login, SEED_PHONE, "654321");
        untilToast("密码错误");
        // None of the four attempts started a screen or stored a user id.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(IsLoginUtils.userId(app));
    }

    @Test
    public void codeScreensRefuseBadPhoneNumbers() {
        // Both code screens show this string resource for a bad number, while the reset screen
        // shows its own literal text.
        String error = app.getString(R.string.set_phone_error);
        VerifyLoginActivity verify = open(VerifyLoginActivity.class, null);
        // Seven digits is refused here; the register screen below also refuses an eleven-digit
        // number starting with 2.
        type(verify, R.id.edit_loginV_phone, "1380000");
        click(verify, R.id.btn_loginV_get_verify);
        assertEquals(error, ShadowToast.getTextOfLatestToast());

        RegisterAccountActivity account = open(RegisterAccountActivity.class, null);
        type(account, R.id.edit_register_phone, "23800000001");
        click(account, R.id.btn_get_verify);
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // The phone check fails before the confirm dialog would appear, so none was shown.
        assertNull(ShadowDialog.getLatestDialog());
        // 已注册的号码：服务器拒绝，页面显示它的说明
        type(account, R.id.edit_register_phone, SEED_PHONE);
        click(account, R.id.btn_get_verify);
        confirmDialog();
        untilToast("该手机号已注册");
        assertNull(shadowOf(account).getNextStartedActivity());

        ForgetActivity forget = open(ForgetActivity.class, null);
        type(forget, R.id.forget_et_user, "1380000");
        click(forget, R.id.forget_btn_yanzheng);
        assertEquals("手机格式不对", ShadowToast.getTextOfLatestToast());
        // No verify_codes row exists for the bad number, so no code was requested from the server.
        assertNull(server.state().find("verify_codes", "phone", "1380000"));
    }

    @Test
    public void wrongOrEmptyCodesAndUnequalPasswordsAreRefused() {
        VerifyLoginActivity verify = open(VerifyLoginActivity.class, null);
        type(verify, R.id.edit_loginV_phone, SEED_PHONE);
        type(verify, R.id.edit_loginV_verify, "000000");
        // A code that was never sent is refused by the server, and no session is stored.
        click(verify, R.id.btn_loginV_login);
        untilToast("验证码错误");
        assertNull(IsLoginUtils.userId(app));

        // RegisterVerifyActivity reads a Parcelable named registerEntity from a Bundle extra named
        // bundle; building it by hand sets the true code to 123456 without any server request.
        UserRegisterEntity entity = new UserRegisterEntity();
        entity.setPhone("13912345678");
        entity.setTrueVerifyCode("123456");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelable("registerEntity", entity);
        Intent intent = new Intent().putExtra("bundle", bundle);
        RegisterVerifyActivity registerVerify = open(RegisterVerifyActivity.class, intent);
        // The empty code is refused before any comparison; then 654321 differs from the entity's
        // 123456 and is refused too, both on the device since the toasts are read at once.
        click(registerVerify, R.id.btn_register_verify_next);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(registerVerify, R.id.edit_register_phone_verify, "654321");
        click(registerVerify, R.id.btn_register_verify_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(registerVerify).getNextStartedActivity());

        // The same intent feeds the password screen, which needs the entity's phone to register.
        SettingPasswordAcitivity password = open(SettingPasswordAcitivity.class, intent);
        type(password, R.id.edit_register_password, "abc123");
        type(password, R.id.edit_register_password_again, "abc124");
        click(password, R.id.btn_register);
        assertEquals("两次输入输入密码不一致", ShadowToast.getTextOfLatestToast());
        // Unequal passwords stop before any user row is created on the server.
        assertNull(server.state().find("users", "phone", "13912345678"));
    }
}
