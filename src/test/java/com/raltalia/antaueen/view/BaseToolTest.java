/*
 * Checks that constructing a BaseTool on a fresh app starts LoginOutDialogActivity, read back from
 * Robolectric's record of started activities.
 */
package com.raltalia.antaueen.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.raltalia.antaueen.ui.common.LoginOutDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseToolTest {

    @Test
    public void anExpiredLoginOpensTheForcedLogoutPrompt() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the constructor's side effect matters; the instance is discarded.
        new BaseTool(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginOutDialogActivity.class.getName(), started.getComponent().getClassName());
    }
}
