/*
 * Binds an EvaluationRecord's three views by id, wires their listeners, and returns an unbinder
 * that later clears those fields. bind looks up each required view in source, casts it into the
 * matching target field, and attaches a listener that forwards to a target method. The list's item
 * listener passes only the clicked position to setListview. The returned InnerUnbinder holds the
 * target until unbind is called.
 */
package com.raltalia.antaueen.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.widget.SwipeListView;

public class EvaluationRecord$$ViewBinder<T extends EvaluationRecord> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so each
    // of these views must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview' and method 'setListview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.setListview(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_evaluation_record_text, "field 'activity_evaluation_record_text' and method 'activity_evaluation_record_text'");
    target.activity_evaluation_record_text = finder.castView(view, R.id.activity_evaluation_record_text, "field 'activity_evaluation_record_text'");
    // DebouncingOnClickListener drops clicks that come right after one it has just passed on, so a
    // quick double tap on edit or back reaches the target once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.activity_evaluation_record_text(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_linear, "field 'back_linear' and method 'back_linear'");
    target.back_linear = finder.castView(view, R.id.back_linear, "field 'back_linear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back_linear(p0);
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EvaluationRecord> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is set to null after the first call, so a second call throws and each unbinder clears
     * its bindings only once.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Only the three view fields are nulled here; the listeners attached in bind stay on the
      // views.
      target.listview = null;
      target.activity_evaluation_record_text = null;
      target.back_linear = null;
    }
  }
}
