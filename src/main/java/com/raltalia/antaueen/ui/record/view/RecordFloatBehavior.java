/*
 * Slides a floating bar out of view while the user scrolls toward the end of the content, and back
 * in when scrolling reverses or the scroll view reaches its end. layoutDependsOn keeps weak
 * references to the bar and the scroll view. It also installs a scroll listener that works out the
 * maximum scroll offset. The nested pre-scroll and fling callbacks compare a running scroll
 * distance and the current offset against that maximum. Every show or hide goes through one of
 * three Runnables posted to a Handler; these build translationY animators whose callbacks update
 * the shared isChildIn and isChildScliding flags.
 */
package com.raltalia.antaueen.ui.record.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import com.raltalia.antaueen.R;

import java.lang.ref.WeakReference;

public class RecordFloatBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Running sum of vertical nested-scroll deltas since the direction last flipped; a positive
     * sum means scrolling toward the end of the content.
     */
    private int sinceDirectionChange;
    /**
     * True while the bar counts as shown; slide-in end callbacks set it and only the slide-out end
     * callback clears it.
     */
    private boolean isChildIn = true;
    /**
     * True from an animation's start to its end; the slide-out and regular slide-in runnables
     * check it so a second slide cannot start mid-animation.
     */
    private boolean isChildScliding = false;
    private Animator slideOutAnimator;
    private Animator slideInAnimator;
    /**
     * Largest scroll offset of the scroll view, computed as first child height minus viewport
     * height; it is recomputed on each scroll change and stays 0 until the first one.
     */
    private int maxScrollY;
    /**
     * Weak references keep the behavior from holding the views alive, so uses read through get()
     * and bail out when it yields null.
     */
    private WeakReference<View> childView;
    private WeakReference<View> dependencyView;

    public RecordFloatBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * CoordinatorLayout queries this for sibling views. As side effects it remembers the bar by
     * its id and remembers any NestedScrollView sibling, replacing that view's scroll listener on
     * each call. It reports a dependency only for the view with id sv_pro_record.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if (child != null && child.getId() == R.id.llt_record_float) {
            childView = new WeakReference<>(child);
        }
        if (dependency != null && dependency instanceof NestedScrollView) {
            dependencyView = new WeakReference<>(dependency);
            if (dependencyView.get() != null)
                ((NestedScrollView) dependencyView.get()).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (dependencyView.get() == null)
                            return;
                        // Example: content 3000px tall in a 1800px viewport gives maxScrollY 1200,
                        // and the bar is forced in once scrollY equals 1200.
                        maxScrollY = ((NestedScrollView) dependencyView.get()).getChildAt(0).getHeight() - dependencyView.get().getHeight();
                        if (maxScrollY == scrollY) {
                            handler.post(slideInMustRunnable);
                        }
                    }
                });
        }
        return dependency.getId() == R.id.sv_pro_record;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are accepted, so horizontal scrolls never reach
        // onNestedPreScroll.
        return ((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {

        // A sign change resets the running sum, so a reversal must travel a full bar height on its
        // own before it takes effect; e.g. a sum of -40 followed by dy 15 becomes 15, not -25.
        if ((dy > 0 && sinceDirectionChange < 0) || (dy < 0
                && sinceDirectionChange > 0)) {
            sinceDirectionChange = 0;
        }

        sinceDirectionChange += dy;

        if (dependencyView.get() == null || childView.get() == null)
            return;
        //底部isChildIn 判断是否显示
        if (maxScrollY == dependencyView.get().getScrollY() && !isChildIn) {  //滑到到最低部
            handler.post(slideInRunnable);
        }

        // With a 120px bar, a sum of 130 hides the bar only while more than 200px remain before
        // the end, so the bar stays visible near the bottom; a sum below -120 brings it back.
        if (sinceDirectionChange > childView.get().getHeight() && maxScrollY - dependencyView.get().getScrollY() > 200) {
            //向上滑动并且距离底部超过200像素
            if (isChildIn)  //isChildIn 判断是否已显示
                handler.post(slideOutRunable);
        } else if (sinceDirectionChange < -childView.get().getHeight()) {
            if (!isChildIn && !isChildScliding) //isChildIn 判断是否已显示 //!isChildScliding 判断是否处于移动状态
                handler.post(slideInRunnable);
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        // When a fling starts with the view already at its maximum offset and the bar hidden, the
        // bar is shown; the default result is returned so the fling is not consumed here.
        if (dependencyView.get() != null && maxScrollY == dependencyView.get().getScrollY() && !isChildIn) {  //滑到到最低部
            handler.post(slideInRunnable);
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    /**
     * Handler bound to the looper of the thread that constructs the behavior; posting defers each
     * animation start until the current scroll callback has returned.
     */
    private Handler handler = new Handler();

    /**
     * 滑出屏幕
     */
    private Runnable slideOutRunable = new Runnable() {
        @Override
        public void run() {
            // Skips when the bar is already out, when a slide is running, or when both animators
            // report running.
            if (!isChildIn || isChildScliding || slideInAnimator != null && slideInAnimator.isRunning() && slideOutAnimator != null && slideOutAnimator.isRunning())
                return;
            if (childView.get() == null)
                return;
            // Moves the bar down by its own height over 500 ms, from translationY 0 to the height,
            // so it ends just below its laid-out position.
            slideOutAnimator = ObjectAnimator.ofFloat(childView.get(), View.TRANSLATION_Y, 0, childView.get().getHeight()).setDuration(500);
            slideOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isChildScliding = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isChildScliding = false;
                    isChildIn = false;
                }

            });
            slideOutAnimator.start();
        }
    };
    /**
     * 滑入屏幕
     */
    private Runnable slideInRunnable = new Runnable() {
        @Override
        public void run() {
            // Unlike slide-out, this does not check isChildIn; every caller checks that the bar is
            // hidden before posting it.
            if (isChildScliding || slideInAnimator != null && slideOutAnimator != null && slideInAnimator.isRunning() && slideOutAnimator.isRunning())
                return;
            if (childView.get() == null)
                return;
            slideInAnimator = ObjectAnimator.ofFloat(childView.get(), View.TRANSLATION_Y, childView.get().getHeight(), 0).setDuration(500);
            slideInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isChildScliding = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isChildScliding = false;
                    isChildIn = true;
                }
            });

            slideInAnimator.start();
        }
    };

    /**
     * 到底部时,必须滑入屏幕
     */
    private Runnable slideInMustRunnable = new Runnable() {
        @Override
        public void run() {
            if (childView.get() == null)
                return;
            // Returns only when the bar is fully shown and idle; in every other state, including
            // mid slide-in, it restarts the slide-in.
            if (!isChildScliding && isChildIn)
                return;
            // Cancelling a running slide-out fires its end callback, which clears isChildScliding
            // and sets isChildIn false before the new animator starts.
            if (slideOutAnimator != null)
                slideOutAnimator.cancel();
            // Always starts from the full bar height, over a shorter 300 ms, so a partly hidden
            // bar jumps to fully hidden before it slides in.
            slideInAnimator = ObjectAnimator.ofFloat(childView.get(), View.TRANSLATION_Y, childView.get().getHeight(), 0).setDuration(300);
            slideInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isChildScliding = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isChildScliding = false;
                    isChildIn = true;
                }
            });

            slideInAnimator.start();
        }
    };

}
