/*
 * Finds the zoomable photo view and the progress bar by id in the fragment's layout, fails if
 * either is missing, and assigns them to the fragment. The unbinder it returns nulls both fields
 * once. A second unbind throws because its target reference is already cleared.
 */
package com.raltalia.antaueen.ui.common;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.photoview.PhotoView;

public class PhotoPreviewFragment$$ViewBinder<T extends PhotoPreviewFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.pv_photo_preview, "field 'pvPhotoPreview'");
        target.pvPhotoPreview = finder.castView(view, R.id.pv_photo_preview, "field 'pvPhotoPreview'");
        view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
        target.loading = finder.castView(view, R.id.loading, "field 'loading'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PhotoPreviewFragment> implements Unbinder {
        private T target;
        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Only fields are cleared here: bind set no listeners, so there is nothing else to detach.
         */
        protected void unbind(T target) {
            target.pvPhotoPreview = null;
            target.loading = null;
        }
    }
}
