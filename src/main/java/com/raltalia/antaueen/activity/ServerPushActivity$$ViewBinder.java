/*
 * Connects a ServerPushActivity instance to its layout: bind looks up four views by id in source,
 * casts each into the matching target field, and hooks the back arrow to backBtnOnClick, while
 * unbind clears the same four fields. A view that is not in the layout makes its required lookup
 * fail, and the error carries the quoted field description.
 */
package com.raltalia.antaueen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.widget.SwipeListView;

public class ServerPushActivity$$ViewBinder<T extends ServerPushActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_arrow_back, "field 'imgArrowBack' and method 'backBtnOnClick'");
    target.imgArrowBack = finder.castView(view, R.id.img_arrow_back, "field 'imgArrowBack'");
    // The debouncing wrapper drops clicks that arrive before it is re-enabled on the next
    // main-thread pass, so a quick double tap runs backBtnOnClick once.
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
  }

  /**
   * After the fields are nulled, the target must not touch these views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.imgArrowBack = null;
    target.txtToolbarTitle = null;
    target.slvMessageList = null;
    target.activityServerPush = null;
  }
}
