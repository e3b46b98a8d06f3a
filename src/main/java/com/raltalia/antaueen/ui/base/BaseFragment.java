/*
 * Base fragment that registers with the default EventBus in onCreate when a class between the
 * concrete type and BaseFragment declares an @Subscribe method, reusing BaseActivity's check. It
 * unregisters in onDestroy only if registered.
 */
package com.raltalia.antaueen.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 新版 Fragment 的基类：有 @Subscribe 方法的子类在此注册/注销 EventBus
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseActivity.hasSubscriber(getClass(), BaseFragment.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
