/*
 * Wraps SlideSwitch for older screens. setChecked forwards to setState, and the switch's open and
 * close slide callbacks become one boolean OnChanged callback.
 */
package com.raltalia.antaueen.view;

import android.content.Context;
import android.util.AttributeSet;

import com.raltalia.antaueen.ui.view.SlideSwitch;

/**
 * 旧界面用的开关，就是新版的 SlideSwitch：setChecked 只改显示的状态，
 * 点击切换后回调 OnChangedListener。
 */
public class WiperSwitch extends SlideSwitch {

    public interface OnChangedListener {
        /**
         * checkState is true after the switch opens and false after it closes.
         */
        void OnChanged(WiperSwitch wiperSwitch, boolean checkState);
    }

    public WiperSwitch(Context context) {
        super(context);
    }

    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        setState(checked);
    }

    public void setOnChangedListener(final OnChangedListener listener) {
        // open reports true and close reports false, each with this WiperSwitch as the source; the
        // listener is held through SlideSwitch's slide callback.
        setSlideListener(new SlideListener() {
            @Override
            public void open() {
                listener.OnChanged(WiperSwitch.this, true);
            }

            @Override
            public void close() {
                listener.OnChanged(WiperSwitch.this, false);
            }
        });
    }
}
