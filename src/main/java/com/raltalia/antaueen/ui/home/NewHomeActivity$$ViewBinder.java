/*
 * Wires the main screen's bottom-bar views to the fields and click handlers of NewHomeActivity at
 * bind time, and clears those fields again on unbind. bind looks up every view by id from the
 * source, casts it to the field's type and stores it in the target. The four LinearLayout tabs and
 * the car_option view also get click listeners that forward to the activity's handler of the same
 * name. The InnerUnbinder returned from bind holds the target until unbind nulls the fields, after
 * which it refuses a second call.
 */
package com.raltalia.antaueen.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class NewHomeActivity$$ViewBinder<T extends NewHomeActivity> implements ViewBinder<T> {
  /**
   * The unbinder is created first and returned last, so it always refers to the same target whose
   * fields were filled in between.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from the source, and it uses the description
    // string to say which field and method needed it. A layout without home_page therefore stops
    // binding here.
    view = finder.findRequiredView(source, R.id.home_page, "field 'home_page' and method 'homePage'");
    target.home_page = finder.castView(view, R.id.home_page, "field 'home_page'");
    // DebouncingOnClickListener ignores clicks until its re-enable step has run on the main
    // thread, so a fast double tap reaches homePage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.homePage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_page_image, "field 'home_page_image'");
    target.home_page_image = finder.castView(view, R.id.home_page_image, "field 'home_page_image'");
    view = finder.findRequiredView(source, R.id.home_page_text, "field 'home_page_text'");
    target.home_page_text = finder.castView(view, R.id.home_page_text, "field 'home_page_text'");
    view = finder.findRequiredView(source, R.id.query, "field 'query' and method 'query'");
    target.query = finder.castView(view, R.id.query, "field 'query'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.query(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.query_image, "field 'query_image'");
    target.query_image = finder.castView(view, R.id.query_image, "field 'query_image'");
    view = finder.findRequiredView(source, R.id.query_text, "field 'query_text'");
    target.query_text = finder.castView(view, R.id.query_text, "field 'query_text'");
    view = finder.findRequiredView(source, R.id.record, "field 'record' and method 'record'");
    target.record = finder.castView(view, R.id.record, "field 'record'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.record(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_image, "field 'record_image'");
    target.record_image = finder.castView(view, R.id.record_image, "field 'record_image'");
    view = finder.findRequiredView(source, R.id.record_text, "field 'record_text'");
    target.record_text = finder.castView(view, R.id.record_text, "field 'record_text'");
    view = finder.findRequiredView(source, R.id.center, "field 'center' and method 'center'");
    target.center = finder.castView(view, R.id.center, "field 'center'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.center(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.center_image, "field 'center_image'");
    target.center_image = finder.castView(view, R.id.center_image, "field 'center_image'");
    view = finder.findRequiredView(source, R.id.center_text, "field 'center_text'");
    target.center_text = finder.castView(view, R.id.center_text, "field 'center_text'");
    view = finder.findRequiredView(source, R.id.car_image, "field 'car_image'");
    target.car_image = finder.castView(view, R.id.car_image, "field 'car_image'");
    view = finder.findRequiredView(source, R.id.car_text, "field 'car_text'");
    target.car_text = finder.castView(view, R.id.car_text, "field 'car_text'");
    // car_option is bound only as a click target with no field, which is why the unbinder has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.car_option, "method 'car_option'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.car_option(p0);
      }
    });
    return unbinder;
  }

  /**
   * This protected hook lets a subclass binder return its own InnerUnbinder subtype that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NewHomeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is nulled after the first unbind, so a second call hits the null check and throws
     * instead of clearing fields twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This clears exactly the fourteen fields assigned in bind and leaves the click listeners on
     * the views untouched.
     */
    protected void unbind(T target) {
      target.home_page = null;
      target.home_page_image = null;
      target.home_page_text = null;
      target.query = null;
      target.query_image = null;
      target.query_text = null;
      target.record = null;
      target.record_image = null;
      target.record_text = null;
      target.center = null;
      target.center_image = null;
      target.center_text = null;
      target.car_image = null;
      target.car_text = null;
    }
  }
}
