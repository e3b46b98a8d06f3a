/*
 * Wires an activity's dialog views to its fields and its confirm click to a handler, and returns
 * an object that undoes that wiring. bind looks up each view by id in the source and fails if one
 * is absent, then casts it and stores it on the target. It keeps the confirm view so its listener
 * can be removed later. The returned unbinder works for one unbind call only.
 */
package com.raltalia.antaueen.ui.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class LoginOutDialogActivity$$ViewBinder<T extends LoginOutDialogActivity> implements ViewBinder<T> {


    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view = finder.findRequiredView(source, R.id.txt_prompt_title, "field \'txtPromptTitle\'");
        target.txtPromptTitle = finder.castView(view, R.id.txt_prompt_title, "field \'txtPromptTitle\'");
        view = finder.findRequiredView(source, R.id.txt_prompt_content, "field \'txtPromptContent\'");
        target.txtPromptContent = finder.castView(view, R.id.txt_prompt_content, "field \'txtPromptContent\'");
        view = finder.findRequiredView(source, R.id.txt_prompt_confirm, "field \'txtPromptConfirm\' and method \'promptComfirmOnClick\'");
        target.txtPromptConfirm = finder.castView(view, R.id.txt_prompt_confirm, "field \'txtPromptConfirm\'");
        unbinder.txtPromptConfirmView = view;
        // The debouncing listener passes each click to promptComfirmOnClick with the clicked view,
        // and drops clicks that come too close together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.promptComfirmOnClick(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LoginOutDialogActivity> implements Unbinder {
        private T target;
        View txtPromptConfirmView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call finds target already null and throws, so each unbinder can be used
            // only once.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        protected void unbind(T target) {
            target.txtPromptTitle = null;
            target.txtPromptContent = null;
            // The listener is cleared through the view saved here, because the field on the target
            // is nulled on the next line.
            this.txtPromptConfirmView.setOnClickListener(null);
            target.txtPromptConfirm = null;
        }
    }
}
