/*
 * Binds the history screen's list, edit label and back icon to the fields of
 * PeccancyHistoryRecordActivity. It sends clicks on the edit label and back icon to the activity's
 * methods of the same names. The returned unbinder keeps both clickable views so that unbind can
 * detach their listeners and clear the fields.
 */
package com.raltalia.antaueen.ui.traffic_violation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.widget.SwipeListView;

public class PeccancyHistoryRecordActivity$$ViewBinder<T extends PeccancyHistoryRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as it
    // is found. Because createUnbinder is protected, a subclass can supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView reports the description string if the id is missing from the layout, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.activtiy_history_edit_text, "field 'activtiy_history_edit_text' and method 'activtiy_history_edit_text'");
    target.activtiy_history_edit_text = finder.castView(view, R.id.activtiy_history_edit_text, "field 'activtiy_history_edit_text'");
    unbinder.editTextView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // toggles edit mode once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activtiy_history_edit_text(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_back(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PeccancyHistoryRecordActivity> implements Unbinder {
    private T target;

    View editTextView;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of doing nothing, because the first call sets target
      // to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;

      // Only the two clickable views were stored, so only their listeners are removed. The list
      // view is unbound by clearing its field alone.
      editTextView.setOnClickListener(null);
      target.activtiy_history_edit_text = null;

      ivBackView.setOnClickListener(null);
      target.iv_back = null;
    }
  }
}
