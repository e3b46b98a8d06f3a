/*
 * Checks the login gate on a fresh app. Logged out, isLogin is false, userId is null and the check
 * starts the login screen. After setUserChange stores user "7", isLogin is true, nothing is
 * started and userId returns "7".
 */
package com.raltalia.antaueen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.raltalia.antaueen.logic.common.CommonConstant;
import com.raltalia.antaueen.ui.login.LologinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IsLoginUtilsTest {

    @Test
    public void loggedOutOpensLoginScreenLoggedInPasses() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(IsLoginUtils.isLogin(app));
        assertNull(IsLoginUtils.userId(app));
        // getNextStartedActivity pops the intent, so the later null check sees only what the
        // logged-in calls started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LologinActivity.class.getName(), started.getComponent().getClassName());

        CommonConstant.setUserChange("7", "k", "0", "1", "13812345678", app);
        assertTrue(IsLoginUtils.isLogin(app));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("7", IsLoginUtils.userId(app));
    }
}
