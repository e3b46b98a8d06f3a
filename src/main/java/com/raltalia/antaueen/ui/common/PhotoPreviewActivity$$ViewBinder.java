/*
 * Looks up the page counter text and the image pager by id in the given source, requires both to
 * exist, and stores them on the preview activity. The returned unbinder nulls those two fields on
 * its first unbind call and throws on any later call.
 */
package com.raltalia.antaueen.ui.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.view.HackyViewPager;

public class PhotoPreviewActivity$$ViewBinder<T extends PhotoPreviewActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
        view = finder.findRequiredView(source, R.id.hvp_preview, "field 'hvpPreview'");
        target.hvpPreview = finder.castView(view, R.id.hvp_preview, "field 'hvpPreview'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PhotoPreviewActivity> implements Unbinder {
        private T target;
        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A repeated unbind throws instead of silently doing nothing, so a double release
            // during teardown shows up at once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.indicator = null;
            target.hvpPreview = null;
        }
    }
}
