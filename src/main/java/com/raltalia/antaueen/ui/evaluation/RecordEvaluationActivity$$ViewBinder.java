/*
 * Connects the views of a RecordEvaluationActivity to its fields and click handlers, and later
 * disconnects them. bind looks up each required view by id in the source and casts it into the
 * matching target field. For the five clickable views it also installs a debounced listener that
 * calls the target method of the same name, and it saves those views in the unbinder. The returned
 * unbinder is single-use: unbind clears the listeners and fields, then refuses any second call.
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

public class RecordEvaluationActivity$$ViewBinder<T extends com.raltalia.antaueen.ui.evaluation.RecordEvaluationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found; unbind later needs those references to remove the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, quoting the description string, when the id is absent from the
    // source, so every id bound here must exist in the layout; castView then converts the view to
    // the type of the target field.
    view = finder.findRequiredView(source, R.id.activity_evaluation_frame_number_edit, "field 'activity_evaluation_frame_number_edit'");
    target.activity_evaluation_frame_number_edit = finder.castView(view, R.id.activity_evaluation_frame_number_edit, "field 'activity_evaluation_frame_number_edit'");
    // The id is activity_evaluation_models_text, but the field and handler are named
    // activity_evaluation_models_edit; the description names both, so a failure message points at
    // the field and the click method.
    view = finder.findRequiredView(source, R.id.activity_evaluation_models_text, "field 'activity_evaluation_models_edit' and method 'activity_evaluation_models_edit'");
    target.activity_evaluation_models_edit = finder.castView(view, R.id.activity_evaluation_models_text, "field 'activity_evaluation_models_edit'");
    unbinder.activityEvaluationModelsEditView = view;
    // DebouncingOnClickListener drops taps that arrive before it re-enables itself on the next
    // main-thread pass, so a quick double tap opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activity_evaluation_models_edit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_evaluation_models_linear, "field 'activity_evaluation_models_linear'");
    target.activity_evaluation_models_linear = finder.castView(view, R.id.activity_evaluation_models_linear, "field 'activity_evaluation_models_linear'");
    view = finder.findRequiredView(source, R.id.activity_evaluation_add_text, "field 'activity_evaluation_add_text' and method 'activity_evaluation_add_text'");
    target.activity_evaluation_add_text = finder.castView(view, R.id.activity_evaluation_add_text, "field 'activity_evaluation_add_text'");
    unbinder.activityEvaluationAddTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activity_evaluation_add_text(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_evaluation_date_of_card_text, "field 'activity_evaluation_date_of_card_text' and method 'activity_evaluation_date_of_card_text'");
    target.activity_evaluation_date_of_card_text = finder.castView(view, R.id.activity_evaluation_date_of_card_text, "field 'activity_evaluation_date_of_card_text'");
    unbinder.activityEvaluationDateOfCardTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activity_evaluation_date_of_card_text(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_evaluation_button, "field 'activity_evaluation_button' and method 'activity_evaluation_button'");
    target.activity_evaluation_button = finder.castView(view, R.id.activity_evaluation_button, "field 'activity_evaluation_button'");
    unbinder.activityEvaluationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activity_evaluation_button(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_evaluation_mile_edit, "field 'activity_evaluation_mile_edit'");
    target.activity_evaluation_mile_edit = finder.castView(view, R.id.activity_evaluation_mile_edit, "field 'activity_evaluation_mile_edit'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_back(p0);
      }
    });
    // The last two bindings get no listener, so the unbinder keeps no view for them.
    view = finder.findRequiredView(source, R.id.txt_evaluation_title, "field 'txtEvaluationTitle'");
    target.txtEvaluationTitle = finder.castView(view, R.id.txt_evaluation_title, "field 'txtEvaluationTitle'");
    view = finder.findRequiredView(source, R.id.curr_indicator, "field 'llyIndicator'");
    target.llyIndicator = finder.castView(view, R.id.curr_indicator, "field 'llyIndicator'");
    return unbinder;
  }

  /**
   * Protected so that a binder for a subclass of the activity can return its own unbinder
   * subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until it is unbound, plus each view that received a click listener in bind.
   */
  protected static class InnerUnbinder<T extends com.raltalia.antaueen.ui.evaluation.RecordEvaluationActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so that unbind(T) can detach the listener from this view.
     */
    View ivBackView;

    View activityEvaluationModelsEditView;

    View activityEvaluationAddTextView;

    View activityEvaluationDateOfCardTextView;

    View activityEvaluationButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run; nulling it after clearing makes a
      // second call throw instead of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Walks the fields in the same order bind set them: for clickable views the stored listener is
     * removed first, then the activity field is nulled, so the activity holds no view references
     * afterwards.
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
      target.txtEvaluationTitle = null;
      target.llyIndicator = null;
    }
  }
}
