/*
 * Wires the views of the DealerInfoActivity layout to its fields and click methods, and returns an
 * unbinder that later undoes that wiring. bind looks up each required view in source, casts it and
 * stores it on the target, and gives clickable views a debouncing listener that forwards to the
 * target's handler. Each view that gets a listener is also recorded in the InnerUnbinder, so
 * unbind can detach it even when the target has no field for it. unbind may run only once after
 * bind.
 */
package com.raltalia.antaueen.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class DealerInfoActivity$$ViewBinder<T extends com.raltalia.antaueen.ui.personal.DealerInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be recorded in it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description when the layout lacks the id, so binding stops
    // at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.img_arrow_back, "field 'imgArrowBack' and method 'arrowBackOnClick'");
    target.imgArrowBack = finder.castView(view, R.id.img_arrow_back, "field 'imgArrowBack'");
    unbinder.imgArrowBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrowBackOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    target.txtToolbarTitle = finder.castView(view, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    view = finder.findRequiredView(source, R.id.txt_toolbar_menu, "field 'txtToolbarMenu'");
    target.txtToolbarMenu = finder.castView(view, R.id.txt_toolbar_menu, "field 'txtToolbarMenu'");
    view = finder.findRequiredView(source, R.id.txt_dealer_name, "field 'txtDealerName'");
    target.txtDealerName = finder.castView(view, R.id.txt_dealer_name, "field 'txtDealerName'");
    view = finder.findRequiredView(source, R.id.txt_dealer_location, "field 'txtDealerLocation'");
    target.txtDealerLocation = finder.castView(view, R.id.txt_dealer_location, "field 'txtDealerLocation'");
    view = finder.findRequiredView(source, R.id.txt_dealer_info, "field 'txtDealerInfo' and method 'dealerImgInfoOnClick'");
    target.txtDealerInfo = finder.castView(view, R.id.txt_dealer_info, "field 'txtDealerInfo'");
    unbinder.dealerInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dealerImgInfoOnClick(p0);
      }
    });
    // The activity has no field for this view and only its handler is bound, so the unbinder's
    // reference is the only handle for removing the listener.
    view = finder.findRequiredView(source, R.id.rll_dealer_prior, "method 'dealerActivityOnClick'");
    unbinder.dealerPriorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dealerActivityOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_dealer_account, "method 'dealerAccountOnClick'");
    unbinder.dealerAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dealerAccountOnClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.raltalia.antaueen.ui.personal.DealerInfoActivity> implements Unbinder {
    private T target;

    View imgArrowBackView;

    View dealerInfoView;

    View dealerPriorView;

    View dealerAccountView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listeners are removed before the fields are cleared. The two views that only have
     * handlers are detached through the references stored during bind.
     */
    protected void unbind(T target) {
      imgArrowBackView.setOnClickListener(null);
      target.imgArrowBack = null;
      target.txtToolbarTitle = null;
      target.txtToolbarMenu = null;
      target.txtDealerName = null;
      target.txtDealerLocation = null;
      dealerInfoView.setOnClickListener(null);
      target.txtDealerInfo = null;
      dealerPriorView.setOnClickListener(null);
      dealerAccountView.setOnClickListener(null);
    }
  }
}
