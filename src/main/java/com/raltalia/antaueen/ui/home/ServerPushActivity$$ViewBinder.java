/*
 * Wires ServerPushActivity's four view fields to views found by id in the source, and sends
 * back-arrow clicks through a debouncing listener to backBtnOnClick. bind looks up each required
 * view, casts it into the target's field, and returns an InnerUnbinder that keeps the target and
 * the back-arrow view. Calling unbind on that object detaches the click listener and nulls all
 * four fields. A second call throws IllegalStateException, because the target has already been set
 * to null.
 */
package com.raltalia.antaueen.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.widget.SwipeListView;

public class ServerPushActivity$$ViewBinder<T extends ServerPushActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the click method, so an error for a missing view
    // reports both.
    view = finder.findRequiredView(source, R.id.img_arrow_back, "field 'imgArrowBack' and method 'backBtnOnClick'");
    target.imgArrowBack = finder.castView(view, R.id.img_arrow_back, "field 'imgArrowBack'");
    // The view is kept so that unbind can later detach the listener from this exact view.
    unbinder.imgArrowBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backBtnOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    target.txtToolbarTitle = finder.castView(view, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    view = finder.findRequiredView(source, R.id.slv_message_list, "field 'slvMessageList'");
    target.slvMessageList = finder.castView(view, R.id.slv_message_list, "field 'slvMessageList'");
    view = finder.findRequiredView(source, R.id.activity_server_push, "field 'activityServerPush'");
    target.activityServerPush = finder.castView(view, R.id.activity_server_push, "field 'activityServerPush'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ServerPushActivity> implements Unbinder {
    private T target;

    /**
     * The back arrow is the only view given a listener, so it is the only view stored here.
     */
    View imgArrowBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This overridable hook does the clearing. The public unbind guards it, so it runs at most
     * once per binder.
     */
    protected void unbind(T target) {
      imgArrowBackView.setOnClickListener(null);
      target.imgArrowBack = null;
      target.txtToolbarTitle = null;
      target.slvMessageList = null;
      target.activityServerPush = null;
    }
  }
}
