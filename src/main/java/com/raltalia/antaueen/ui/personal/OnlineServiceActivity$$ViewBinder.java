/*
 * Connects OnlineServiceActivity to its layout. bind looks up three required views by id, casts
 * each into the matching field of the target, and attaches click listeners to the back arrow and
 * the service text that forward to the activity's handlers. The two clickable views are kept in
 * the returned InnerUnbinder, so unbind can detach their listeners and then null every bound
 * field. An InnerUnbinder clears only once: it drops its target reference, and a second unbind
 * throws IllegalStateException.
 */
package com.raltalia.antaueen.ui.personal;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class OnlineServiceActivity$$ViewBinder<T extends OnlineServiceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as that
    // view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_arrow_back, "field 'imgArrowBack' and method 'arrowBackOnClick'");
    target.imgArrowBack = finder.castView(view, R.id.img_arrow_back, "field 'imgArrowBack'");
    unbinder.imgArrowBackView = view;
    // DebouncingOnClickListener passes a click on to doClick and drops repeat clicks that arrive
    // before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrowBackOnClick(p0);
      }
    });
    // The web view gets no listener, so it is not kept in the unbinder.
    view = finder.findRequiredView(source, R.id.web_service_question, "field 'webServiceQuestion'");
    target.webServiceQuestion = finder.castView(view, R.id.web_service_question, "field 'webServiceQuestion'");
    view = finder.findRequiredView(source, R.id.txt_service_tokefu, "field 'txtServiceTokefu' and method 'serviceToKefuOnClick'");
    target.txtServiceTokefu = finder.castView(view, R.id.txt_service_tokefu, "field 'txtServiceTokefu'");
    unbinder.txtServiceTokefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serviceToKefuOnClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OnlineServiceActivity> implements Unbinder {
    private T target;

    View imgArrowBackView;

    View txtServiceTokefuView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-cleared flag, because it becomes null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      imgArrowBackView.setOnClickListener(null);
      target.imgArrowBack = null;
      target.webServiceQuestion = null;
      txtServiceTokefuView.setOnClickListener(null);
      target.txtServiceTokefu = null;
    }
  }
}
