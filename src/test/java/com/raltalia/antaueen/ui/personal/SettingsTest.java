/*
 * Checks the settings and about screens for user 1. On settings it covers the server-backed
 * notification switch, the local VIN clipboard switch and clearing the cache, with its size label.
 * On about it covers the version label, the update check against the app_version value and the
 * agreement link. Settings is always reached from the personal tab through Me.
 */
package com.raltalia.antaueen.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.raltalia.antaueen.ExampleApplication;
import com.raltalia.antaueen.testutil.StandIn;
import com.raltalia.antaueen.ui.common.XieYiActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** 设置：剪切板VIN开关、消息通知开关（服务器）、清除缓存；关于：版本、检查更新、协议 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Me me = new Me();

    @After
    public void tearDown() {
        me.close();
    }

    @Test
    public void switchesAndCacheClearing() throws Exception {
        PersonalFragment tab = me.login("13800000001");
        // Writes a 4096-byte file into the cache directory so the size label starts above 0K.
        File cached = new File(tab.getContext().getCacheDir(), "img.cache");
        Files.write(cached.toPath(), new byte[4096]);
        Me.click(tab.imgToolbarSetting);
        SettingActivity settings = me.next(me.home, SettingActivity.class);
        assertFalse("0K".equals(settings.tv_clear.getText().toString()));

        // 服务器的开关（开）到了，再点就关掉
        StandIn.until(() -> ReflectionHelpers.<Boolean>getField(settings.wsMeSMS, "isOpen"));
        // After notifications are turned off, the users row must hold "1" in receive_message.
        Me.click(settings.wsMeSMS);
        StandIn.until(() -> "已关闭消息通知".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", me.row("users", "1").get("receive_message"));

        // The VIN switch writes "1" under the homes key in preferences and also sets the static
        // ExampleApplication.homes field.
        Me.click(settings.wiperSwitch);
        assertEquals("1", settings.preferences.getString("homes", ""));
        assertEquals(1, ExampleApplication.homes);

        // Clearing deletes the cache file, and the label then reads 0K.
        Me.click(settings.rl_clear);
        assertFalse(cached.exists());
        StandIn.until(() -> "0K".equals(settings.tv_clear.getText().toString()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aboutChecksTheServerForANewerVersion() {
        ((Map<String, Object>) me.server.state().value("app_version")).put("version_id", "99.0");
        // The app_version value has already been raised to 99.0 before login, so the about
        // screen's check finds a newer version.
        Me.click(me.login("13800000001").imgToolbarSetting);
        SettingActivity settings = me.next(me.home, SettingActivity.class);
        Me.click(settings.rlAboutUs);
        AboutActivity about = me.next(settings, AboutActivity.class);
        assertTrue(about.txtAboutVersionName.getText().toString().startsWith("V "));

        Me.click(about.me_ll_up);
        // The update check replies later, so the test waits for the dialog before reading its
        // title.
        StandIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本:99.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        Me.click(about.xieyi);
        // The agreement link opens XieYiActivity.
        Me.started(about, XieYiActivity.class);
    }
}
