/*
 * Wires seven clickable home-page views to the fragment's fields and click methods, and undoes
 * that wiring later. bind looks up each view in the source by id, stores the cast view in the
 * matching fragment field, keeps the raw view in an InnerUnbinder and attaches a click listener
 * that forwards to the fragment. The returned InnerUnbinder must be kept, and its unbind called
 * once after bind, to drop those listeners and field references; a second call throws.
 */
package com.raltalia.antaueen.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class NewHomePageFragment$$ViewBinder<T extends NewHomePageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView throws with this description in its message when the id is absent from
    // source, so a layout missing any of these ids stops binding here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.select_car_share, "field 'select_car_share' and method 'select_carShare'");
    target.select_car_share = finder.castView(view, R.id.select_car_share, "field 'select_car_share'");
    viewBinding.carShareView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_carShare(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_evaluation, "field 'select_evaluation' and method 'select_evaluation'");
    target.select_evaluation = finder.castView(view, R.id.select_evaluation, "field 'select_evaluation'");
    viewBinding.evaluationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_evaluation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_releaseCar, "field 'select_release' and method 'select_releaseCar'");
    target.select_release = finder.castView(view, R.id.select_releaseCar, "field 'select_release'");
    viewBinding.releaseCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_releaseCar(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_peccancy, "field 'select_peccancy' and method 'select_peccancy'");
    target.select_peccancy = finder.castView(view, R.id.select_peccancy, "field 'select_peccancy'");
    viewBinding.peccancyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_peccancy(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_insurance, "field 'fragment_insurance' and method 'fragment_insurance'");
    target.fragment_insurance = finder.castView(view, R.id.fragment_insurance, "field 'fragment_insurance'");
    viewBinding.insuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fragment_insurance(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_maintenance_linear, "field 'select_maintenance_linear' and method 'select_maintenance_linear'");
    target.select_maintenance_linear = finder.castView(view, R.id.select_maintenance_linear, "field 'select_maintenance_linear'");
    viewBinding.maintenanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_maintenance_linear(p0);
      }
    });
    // Unlike the six LinearLayout views, this one goes into a TextView field; castView throws with
    // the description if the view found has another type.
    view = finder.findRequiredView(source, R.id.tv_messege, "field 'tv_messege' and method 'toMessageActivity'");
    target.tv_messege = finder.castView(view, R.id.tv_messege, "field 'tv_messege'");
    viewBinding.messegeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMessageActivity(p0);
      }
    });
    return viewBinding;
  }

  /**
   * Protected hook so a subclass binder can return its own InnerUnbinder subclass with more fields
   * to clear.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the raw views bind attached listeners to, so unbind can reach them without going through
   * the fragment's fields.
   */
  protected static class InnerUnbinder<T extends NewHomePageFragment> implements Unbinder {
    private T target;

    View carShareView;

    View evaluationView;

    View releaseCarView;

    View peccancyView;

    View insuranceView;

    View maintenanceView;

    View messegeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means unbind already ran, so a second call fails
      // before touching cleared references.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The anonymous listeners capture the target, so removing each one stops the view from holding
     * on to the fragment.
     */
    protected void unbind(T target) {
      carShareView.setOnClickListener(null);
      target.select_car_share = null;

      evaluationView.setOnClickListener(null);
      target.select_evaluation = null;

      releaseCarView.setOnClickListener(null);
      target.select_release = null;

      peccancyView.setOnClickListener(null);
      target.select_peccancy = null;

      insuranceView.setOnClickListener(null);
      target.fragment_insurance = null;

      maintenanceView.setOnClickListener(null);
      target.select_maintenance_linear = null;

      messegeView.setOnClickListener(null);
      target.tv_messege = null;
    }
  }
}
