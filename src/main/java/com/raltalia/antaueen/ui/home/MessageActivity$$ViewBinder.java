/*
 * Connects MessageActivity's eight view fields to views in its layout through ButterKnife and
 * releases them again. bind finds and casts each required view. For the back button, the activity
 * row and the message row, it also installs click listeners that call backOnClick, activityOnClick
 * and messageOnClick. Those three views are kept in the InnerUnbinder so their listeners can be
 * removed. unbind clears the listeners and nulls every field, and it throws if the bindings were
 * already cleared.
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

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the click method, so a missing view reports which
    // binding failed.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'backOnClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // DebouncingOnClickListener forwards the click to doClick, which calls the target's method
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_activity_content, "field 'txtActivityContent'");
    target.txtActivityContent = finder.castView(view, R.id.txt_activity_content, "field 'txtActivityContent'");
    view = finder.findRequiredView(source, R.id.txt_activity_time, "field 'txtActivityTime'");
    target.txtActivityTime = finder.castView(view, R.id.txt_activity_time, "field 'txtActivityTime'");
    view = finder.findRequiredView(source, R.id.ll_huodong, "field 'llHuodong' and method 'activityOnClick'");
    target.llHuodong = finder.castView(view, R.id.ll_huodong, "field 'llHuodong'");
    // Kept so unbind can detach the listener from the view itself, independent of the target's
    // field that it nulls.
    unbinder.llHuodongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activityOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_message_content, "field 'txtMessageContent'");
    target.txtMessageContent = finder.castView(view, R.id.txt_message_content, "field 'txtMessageContent'");
    view = finder.findRequiredView(source, R.id.txt_message_time, "field 'txtMessageTime'");
    target.txtMessageTime = finder.castView(view, R.id.txt_message_time, "field 'txtMessageTime'");
    view = finder.findRequiredView(source, R.id.txt_message_num, "field 'txtMessageNum'");
    target.txtMessageNum = finder.castView(view, R.id.txt_message_num, "field 'txtMessageNum'");
    view = finder.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'messageOnClick'");
    target.llMessage = finder.castView(view, R.id.ll_message, "field 'llMessage'");
    unbinder.llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.messageOnClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own InnerUnbinder, for example one whose
   * unbind(T) also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MessageActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View llHuodongView;

    View llMessageView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Rejects a second call: target is nulled after the first, so listeners are never detached
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.txtActivityContent = null;
      target.txtActivityTime = null;
      llHuodongView.setOnClickListener(null);
      target.llHuodong = null;
      target.txtMessageContent = null;
      target.txtMessageTime = null;
      target.txtMessageNum = null;
      llMessageView.setOnClickListener(null);
      target.llMessage = null;
    }
  }
}
