/*
 * Checks that SlideSwitch reports to its SlideListener only the state changes made by clicks.
 * setState(true) stays silent, and the two clicks that follow must log close, then open.
 */
package com.raltalia.antaueen.ui.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlideSwitchTest {

    @Test
    public void tapsToggleAndNotifyButSetStateDoesNot() {
        SlideSwitch slideSwitch = new SlideSwitch(RuntimeEnvironment.getApplication());
        final StringBuilder calls = new StringBuilder();
        slideSwitch.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                calls.append("open ");
            }

            @Override
            public void close() {
                calls.append("close ");
            }
        });
        // Opens the switch without a listener call; if setState notified, the log would start with
        // an extra entry.
        slideSwitch.setState(true);
        slideSwitch.performClick();
        slideSwitch.performClick();
        assertEquals("close open ", calls.toString());
    }
}
