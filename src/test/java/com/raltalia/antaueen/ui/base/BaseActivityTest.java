/*
 * Checks two behaviours of BaseActivity under Robolectric. First, the EventBus should deliver a
 * MessageEvent to a subscribing screen only between setup and destroy. Second, goToTheActivity
 * should start the target screen with the caller's Bundle nested under the extra key "bundle".
 * SubscriberActivity counts the events it receives. PlainActivity has no subscriber method, so it
 * shows whether such a screen can run its lifecycle without the bus rejecting it.
 */
package com.raltalia.antaueen.ui.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.raltalia.antaueen.logic.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class SubscriberActivity extends BaseActivity {
        /**
         * Package-private so the test reads it straight from the controller's activity after
         * destroy.
         */
        int received;

        @Subscribe
        public void onMessage(MessageEvent event) {
            received++;
        }
    }

    public static class PlainActivity extends BaseActivity {
    }

    @Test
    public void onlySubscribersAreRegisteredAndOnlyWhileAlive() {
        ActivityController<SubscriberActivity> controller = Robolectric.buildActivity(SubscriberActivity.class).setup();
        // 没有 @Subscribe 方法的页面不注册（否则 EventBus 抛异常）
        Robolectric.buildActivity(PlainActivity.class).setup().destroy();
        EventBus.getDefault().post(new MessageEvent(205));
        // One post comes before destroy and one after it, so a count of exactly 1 proves the
        // second post found no registration left.
        controller.destroy();
        EventBus.getDefault().post(new MessageEvent(205));
        assertEquals(1, controller.get().received);
    }

    @Test
    public void goToTheActivityHandsTheBundleOnUnderBundle() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("phone", "13800000000");
        activity.goToTheActivity(SubscriberActivity.class, bundle);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriberActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("13800000000", started.getBundleExtra("bundle").getString("phone"));
    }
}
