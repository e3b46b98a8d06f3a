/*
 * Base activity that registers the instance with the default EventBus in onCreate, but only when
 * the concrete class or a superclass below BaseActivity declares an @Subscribe method. It
 * unregisters in onDestroy if registered. It also offers shortcuts for starting activities, with
 * or without a bundle, and for hiding the soft keyboard.
 */
package com.raltalia.antaueen.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * 新版页面的基类：有 @Subscribe 方法的子类在此注册/注销 EventBus
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasSubscriber(getClass(), BaseActivity.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public Context getContext() {
        return this;
    }

    public void goToTheActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** bundle 放在 extra "bundle" 里 */
    public void goToTheActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /** 隐藏软键盘 */
    public void hideIME(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and in that case nothing is hidden.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** EventBus 对没有 @Subscribe 方法的类 register 会抛异常 */
    static boolean hasSubscriber(Class<?> cls, Class<?> base) {
        // Walks from cls up to, but not including, base. For Sub extends Mid extends BaseActivity
        // it checks Sub and then Mid, and it stops at null if base is not an ancestor.
        // getDeclaredMethods also returns private methods.
        for (Class<?> c = cls; c != null && c != base; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }
}
