/*
 * Butter Knife binder for ListViewSelectActivity. bind looks up each required view in source,
 * casts it into the target's field, and wires the two list item listeners and a debounced back
 * click to the target's methods. The views it wires are kept in InnerUnbinder, which unbind later
 * uses to detach those listeners and null the target fields.
 */
package com.raltalia.antaueen.ui.personal;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class ListViewSelectActivity$$ViewBinder<T extends ListViewSelectActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.main_drawerlayout, "field 'main_drawerlayout'");
    target.main_drawerlayout = finder.castView(view, R.id.main_drawerlayout, "field 'main_drawerlayout'");
    view = finder.findRequiredView(source, R.id.main_list, "field 'listView' and method 'main_list'");
    target.listView = finder.castView(view, R.id.main_list, "field 'listView'");
    // Kept so that unbind can remove the item listener from this same view instance.
    unbinder.mainListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position p2 is forwarded; the parent, row view and row id are
          // dropped.
          target.main_list(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.left_drawer, "field 'left_drawer' and method 'left_drawer'");
    target.left_drawer = finder.castView(view, R.id.left_drawer, "field 'left_drawer'");
    unbinder.leftDrawerView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.left_drawer(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.return_last, "field 'return_last' and method 'return_last'");
    target.return_last = finder.castView(view, R.id.return_last, "field 'return_last'");
    unbinder.returnLastView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.return_last(p0);
        }
      });
    return unbinder;
  }

  /**
   * Hook for subclasses to supply their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ListViewSelectActivity> implements Unbinder {
    private T target;

    View mainListView;

    View leftDrawerView;

    View returnLastView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works only once: the first call clears the bindings and nulls target, so a second call
     * throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are detached through the stored views before the matching target fields are
     * nulled.
     */
    protected void unbind(T target) {
      target.main_drawerlayout = null;
      ((AdapterView<?>) mainListView).setOnItemClickListener(null);
      target.listView = null;
      ((AdapterView<?>) leftDrawerView).setOnItemClickListener(null);
      target.left_drawer = null;
      returnLastView.setOnClickListener(null);
      target.return_last = null;
    }
  }
}
