/*
 * Copies the views of a SelectModelsActivity layout into the activity's fields and wires the back
 * row's click, then returns an unbinder that undoes this. bind looks each id up as a required view
 * and casts it where the field has a narrower type. It also keeps the back row view in the
 * unbinder so its listener can be removed later. unbind may run once: the target reference is
 * cleared after the first call, so a second call throws.
 */
package com.raltalia.antaueen.ui.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.view.SideBar;

public class SelectModelsActivity$$ViewBinder<T extends SelectModelsActivity> implements ViewBinder<T> {
    /**
     * source is the root the finder searches; each quoted description names the field, so a
     * missing or wrongly typed view reports which binding failed.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.brand_list, "field 'brand_list'");
        target.brand_list = finder.castView(view, R.id.brand_list, "field 'brand_list'");
        view = finder.findRequiredView(source, R.id.view_first_bg, "field 'viewFirstBg'");
        target.viewFirstBg = view;
        view = finder.findRequiredView(source, R.id.brand_list_1, "field 'brand_list_1'");
        target.brand_list_1 = finder.castView(view, R.id.brand_list_1, "field 'brand_list_1'");
        view = finder.findRequiredView(source, R.id.view_second_bg, "field 'viewSecondBg'");
        target.viewSecondBg = view;
        view = finder.findRequiredView(source, R.id.brand_list_2, "field 'brand_list_2'");
        target.brand_list_2 = finder.castView(view, R.id.brand_list_2, "field 'brand_list_2'");
        view = finder.findRequiredView(source, R.id.brand_sideBar, "field 'brand_sideBar'");
        target.brand_sideBar = finder.castView(view, R.id.brand_sideBar, "field 'brand_sideBar'");
        // One lookup serves both the field and the click handler, which is why this description
        // names both.
        view = finder.findRequiredView(source, R.id.back_linear, "field 'back_linear' and method 'back_linear'");
        target.back_linear = finder.castView(view, R.id.back_linear, "field 'back_linear'");
        unbinder.backLinearView = view;
        // The debouncing listener ignores repeat clicks in quick succession, so a fast double tap
        // on the back row reaches back_linear once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.back_linear(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends SelectModelsActivity> implements Unbinder {
        private T target;

        View backLinearView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * The method is final, so subclasses change only the per-field clearing in unbind(T); the
         * null check makes a second unbind fail instead of clearing the activity twice.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.brand_list = null;
            target.viewFirstBg = null;
            target.brand_list_1 = null;
            target.viewSecondBg = null;
            target.brand_list_2 = null;
            target.brand_sideBar = null;
            // The listener is dropped through the stored backLinearView rather than the field, so
            // the anonymous listener's hold on target ends with unbinding.
            backLinearView.setOnClickListener(null);
            target.back_linear = null;
        }
    }
}
