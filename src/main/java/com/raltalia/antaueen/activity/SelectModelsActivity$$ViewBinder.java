/*
 * Connects SelectModelsActivity's annotated fields to views found in the given source. bind looks
 * up each required view by id, casts it to the field's type and attaches a debounced click
 * listener that forwards back_linear clicks to the activity's handler. unbind clears the same five
 * fields.
 */
package com.raltalia.antaueen.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.view.SideBar;

public class SelectModelsActivity$$ViewBinder<T extends SelectModelsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description rather than returning null when the
        // id is absent, so every field bound here is non-null once bind returns.
        view = finder.findRequiredView(source, R.id.brand_list, "field 'brand_list'");
        target.brand_list = finder.castView(view, R.id.brand_list, "field 'brand_list'");
        view = finder.findRequiredView(source, R.id.brand_list_1, "field 'brand_list_1'");
        target.brand_list_1 = finder.castView(view, R.id.brand_list_1, "field 'brand_list_1'");
        view = finder.findRequiredView(source, R.id.brand_list_2, "field 'brand_list_2'");
        target.brand_list_2 = finder.castView(view, R.id.brand_list_2, "field 'brand_list_2'");
        view = finder.findRequiredView(source, R.id.brand_sideBar, "field 'brand_sideBar'");
        target.brand_sideBar = finder.castView(view, R.id.brand_sideBar, "field 'brand_sideBar'");
        view = finder.findRequiredView(source, R.id.back_linear, "field 'back_linear' and method 'back_linear'");
        target.back_linear = finder.castView(view, R.id.back_linear, "field 'back_linear'");
        // The debouncing listener ignores further taps in quick succession, so a burst of taps on
        // the back row calls back_linear once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.back_linear(p0);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listener set in bind stays attached to the view.
     */
    @Override public void unbind(T target) {
        target.brand_list = null;
        target.brand_list_1 = null;
        target.brand_list_2 = null;
        target.brand_sideBar = null;
        target.back_linear = null;
    }
}
