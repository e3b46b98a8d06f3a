/*
 * Binds SelectCarNumberActivity's list and return layout. A tapped row's position goes to
 * listview(int), and a click on the return layout goes to return_last. The unbinder keeps both
 * views so it can remove their listeners and clear the fields later.
 */
package com.raltalia.antaueen.ui.traffic_violation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class SelectCarNumberActivity$$ViewBinder<T extends SelectCarNumberActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview' and method 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    unbinder.listviewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.listview(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.return_last, "field 'linearLayout' and method 'return_last'");
    target.linearLayout = finder.castView(view, R.id.return_last, "field 'linearLayout'");
    unbinder.returnLastView = view;
    // Debouncing drops a click that follows another too closely, so one quick double tap calls
    // return_last once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.return_last(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SelectCarNumberActivity> implements Unbinder {
    private T target;

    View listviewView;

    View returnLastView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) listviewView).setOnItemClickListener(null);
      target.listview = null;

      returnLastView.setOnClickListener(null);
      target.linearLayout = null;
    }
  }
}
