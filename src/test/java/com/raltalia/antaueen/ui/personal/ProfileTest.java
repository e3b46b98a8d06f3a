/*
 * Covers the profile screen reached from the personal tab. setUp logs in user 1, opens
 * MeInfoActivity and keeps that user's server row. Each change goes through its real screen: the
 * avatar picker result, nickname, password and phone. The tests wait for the screen to finish, a
 * toast or a dialog to close before reading the values that were saved.
 */
package com.raltalia.antaueen.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.home.NewHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** 个人资料：头像、退出登录、昵称、修改密码、修改手机号 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final Me me = new Me();
    private MeInfoActivity info;
    /**
     * The tests read this same map after acting and expect the new values to be in it.
     */
    private Map<String, Object> user;

    @Before
    public void setUp() {
        Me.click(me.login("13800000001").txtUserArrow);
        info = me.next(me.home, MeInfoActivity.class);
        user = me.row("users", "1");
    }

    @After
    public void tearDown() {
        me.close();
    }

    @Test
    public void avatarUploadsAndLogOutEndsTheSession() throws Exception {
        assertEquals("138****0001", info.txtUserinfoPhone.getText().toString());
        Me.click(info.rimgUserinfoFace);
        // The photo button in the avatar popup starts a picker.
        Me.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_btn_photo));
        File png = File.createTempFile("face", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker Intent that was just started is answered with RESULT_OK and the PNG's file
        // URI, as a picker would answer.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Done once the server holds a non-empty avatar value and the activity's avatar URL ends
        // with it.
        StandIn.until(() -> info.userAvatarUrl.endsWith(String.valueOf(user.get("avatar"))) && !"".equals(user.get("avatar")));

        // Logging out clears the stored user id, finishes the profile screen and starts the home
        // screen.
        Me.click(info.btnLoginPLogin);
        assertEquals("", CommonConstant.getUserID(info));
        assertTrue(info.isFinishing());
        Me.started(info, NewHomeActivity.class);
    }

    @Test
    public void nicknameIsSaved() {
        NicknameChangeActivity nick = nickname();
        nick.nickNameEdit.setText("老王");
        Me.click(nick.saveBtn);
        StandIn.until(nick::isFinishing);
        assertEquals("老王", user.get("nickname"));
    }

    @Test
    public void emptyNicknameIsRefusedAndTheScreenStays() {
        NicknameChangeActivity nick = nickname();
        Me.click(nick.saveBtn);
        // The progress dialog closing marks the end of the save attempt. After that, an empty
        // nickname must leave the screen open and the stored name unchanged.
        StandIn.until(() -> !nick.progressDialog.isShowing());
        assertFalse(nick.isFinishing());
        assertEquals("", user.get("nickname"));
    }

    private NicknameChangeActivity nickname() {
        // The nickname model must be loaded before the row is tapped.
        StandIn.until(() -> info.nicknameModel != null);
        Me.click(info.rllUserinfoChangenickname);
        return me.next(info, NicknameChangeActivity.class);
    }

    @Test
    public void passwordChangesWithTheRightOldOneOnly() {
        Me.click(info.rllUserinfoChangepassword);
        ChangePasActivity pas = me.next(info, ChangePasActivity.class);
        // The first attempt uses a wrong old password. The toast appears and the stored password
        // stays 123456. The retry with the right one saves 654321.
        pas.pas_yuan.setText("000000");
        pas.pas_new.setText("654321");
        pas.pas_new_too.setText("654321");
        Me.click(pas.tv_yes);
        StandIn.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", user.get("password"));

        pas.pas_yuan.setText("123456");
        Me.click(pas.tv_yes);
        StandIn.until(pas::isFinishing);
        assertEquals("654321", user.get("password"));
    }

    @Test
    public void phoneChangesWithTheCodeSentToTheNewPhone() {
        Me.click(info.rllUserinfoChangephone);
        ChangePhoneActivity phone = me.next(info, ChangePhoneActivity.class);
        phone.edt_phone.setText("13900000099");
        Me.click(phone.btn_yanzheng);
        // The code created for the new number is read from verify_codes and typed back in,
        // together with the current password.
        StandIn.until(() -> me.server.state().find("verify_codes", "phone", "13900000099") != null);
        phone.edt_yanzheng.setText(String.valueOf(me.server.state().find("verify_codes", "phone", "13900000099").get("verify")));
        phone.edt_pas.setText("123456");
        Me.click(phone.tv_yes);
        StandIn.until(phone::isFinishing);
        assertEquals("13900000099", user.get("phone"));
    }
}
