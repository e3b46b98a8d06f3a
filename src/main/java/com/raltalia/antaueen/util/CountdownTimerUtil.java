/*
 * Wraps android.os.CountDownTimer and forwards its callbacks to abstract methods, adding the
 * elapsed share of the total time as an integer percent. start returns this, so construction and
 * start can be chained.
 */
package com.raltalia.antaueen.util;

import android.os.CountDownTimer;

/**
 * 倒计时：onTick 同时给出已走过的百分比（0-100）
 */
public abstract class CountdownTimerUtil {
    private final CountDownTimer timer;

    public CountdownTimerUtil(final long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Percent is elapsed time times 100 divided by the total, truncated: a 60000 ms
                // total with 45000 left gives 15000*100/60000 = 25. The division needs a nonzero
                // total.
                CountdownTimerUtil.this.onTick(millisUntilFinished,
                        (int) ((millisInFuture - millisUntilFinished) * 100 / millisInFuture));
            }

            @Override
            public void onFinish() {
                CountdownTimerUtil.this.onFinish();
            }
        };
    }

    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();

    public CountdownTimerUtil start() {
        timer.start();
        return this;
    }

    public void cancel() {
        timer.cancel();
    }
}
