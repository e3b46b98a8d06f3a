/*
 * Connects EvaluationActivity's annotated fields and click handlers to the views of its inflated
 * layout, and later disconnects them. bind looks up each required view by its id, casts it into
 * the matching field on the target, and attaches a debounced click listener that calls the
 * target's handler method of the same name. The clickable views are also kept on an InnerUnbinder,
 * which bind returns. Calling unbind on that object clears the listeners and nulls every bound
 * field, and it can be called only once.
 */
package com.raltalia.antaueen.ui.evaluation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class EvaluationActivity$$ViewBinder<T extends EvaluationActivity> implements ViewBinder<T> {
    /**
     * Each findRequiredView call uses its description string in the error it raises when the id is
     * absent, so a layout without one of these ids fails here, inside bind.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.activity_evaluation_frame_number_edit, "field 'activity_evaluation_frame_number_edit'");
        target.activity_evaluation_frame_number_edit = finder.castView(view, R.id.activity_evaluation_frame_number_edit, "field 'activity_evaluation_frame_number_edit'");
        // The models view is bound to both a field and a click method, so it is looked up once,
        // cast into the field, and then reused for the listener.
        view = finder.findRequiredView(source, R.id.activity_evaluation_models_text, "field 'activity_evaluation_models_edit' and method 'activity_evaluation_models_edit'");
        target.activity_evaluation_models_edit = finder.castView(view, R.id.activity_evaluation_models_text, "field 'activity_evaluation_models_edit'");
        // The view is stored on the unbinder and not read back from the target, because unbind
        // nulls the target's fields and must still be able to reach the view to detach its
        // listener.
        unbinder.activityEvaluationModelsEditView = view;
        // DebouncingOnClickListener passes only the first click in a burst to doClick, so a quick
        // double tap does not start the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.activity_evaluation_models_edit(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_evaluation_models_linear, "field 'activity_evaluation_models_linear'");
        target.activity_evaluation_models_linear = finder.castView(view, R.id.activity_evaluation_models_linear, "field 'activity_evaluation_models_linear'");
        view = finder.findRequiredView(source, R.id.activity_evaluation_add_text, "field 'activity_evaluation_add_text' and method 'activity_evaluation_add_text'");
        target.activity_evaluation_add_text = finder.castView(view, R.id.activity_evaluation_add_text, "field 'activity_evaluation_add_text'");
        unbinder.activityEvaluationAddTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.activity_evaluation_add_text(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_evaluation_date_of_card_text, "field 'activity_evaluation_date_of_card_text' and method 'activity_evaluation_date_of_card_text'");
        target.activity_evaluation_date_of_card_text = finder.castView(view, R.id.activity_evaluation_date_of_card_text, "field 'activity_evaluation_date_of_card_text'");
        unbinder.activityEvaluationDateOfCardTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.activity_evaluation_date_of_card_text(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_evaluation_button, "field 'activity_evaluation_button' and method 'activity_evaluation_button'");
        target.activity_evaluation_button = finder.castView(view, R.id.activity_evaluation_button, "field 'activity_evaluation_button'");
        unbinder.activityEvaluationButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.activity_evaluation_button(p0);
            }
        });
        // The mileage field takes no click method, so it only gets a field assignment and is not
        // tracked by the unbinder.
        view = finder.findRequiredView(source, R.id.activity_evaluation_mile_edit, "field 'activity_evaluation_mile_edit'");
        target.activity_evaluation_mile_edit = finder.castView(view, R.id.activity_evaluation_mile_edit, "field 'activity_evaluation_mile_edit'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        unbinder.ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.iv_back(p0);
            }
        });
        return unbinder;
    }

    /**
     * Subclasses can override this to supply their own InnerUnbinder that clears more state.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the five clickable views that bind saw, so their listeners can be
     * removed after the activity's fields are cleared.
     */
    protected static class InnerUnbinder<T extends EvaluationActivity> implements Unbinder {
        private T target;

        /**
         * These five fields are package-visible so that bind can fill them in directly; they are
         * null until bind has run.
         */
        View activityEvaluationModelsEditView;
        View activityEvaluationAddTextView;
        View activityEvaluationDateOfCardTextView;
        View activityEvaluationButtonView;
        View ivBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Declared final so the single-use check cannot be skipped: the target is nulled after the
         * first call, and any later call throws instead of touching views that were already
         * released.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are removed through the stored views, and each field the target holds is set
         * to null, so after this the activity no longer references any of these views.
         */
        protected void unbind(T target) {
            target.activity_evaluation_frame_number_edit = null;
            activityEvaluationModelsEditView.setOnClickListener(null);
            target.activity_evaluation_models_edit = null;
            target.activity_evaluation_models_linear = null;
            activityEvaluationAddTextView.setOnClickListener(null);
            target.activity_evaluation_add_text = null;
            activityEvaluationDateOfCardTextView.setOnClickListener(null);
            target.activity_evaluation_date_of_card_text = null;
            activityEvaluationButtonView.setOnClickListener(null);
            target.activity_evaluation_button = null;
            target.activity_evaluation_mile_edit = null;
            ivBackView.setOnClickListener(null);
            target.iv_back = null;
        }
    }
}
