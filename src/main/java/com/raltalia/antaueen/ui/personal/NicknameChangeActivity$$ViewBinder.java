/*
 * Connects NicknameChangeActivity's back button, save button and nickname field to their views and
 * click methods, and can undo that wiring later. bind looks up each view in source and stores it
 * on the target. The two buttons also get debounced click listeners that call outThisActivity and
 * saveUserNickname. The returned InnerUnbinder keeps those two views so it can detach their
 * listeners.
 */
package com.raltalia.antaueen.ui.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class NicknameChangeActivity$$ViewBinder<T extends NicknameChangeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup carries a description naming the field and method, so a missing id can be
    // reported by name. The view is also kept on the unbinder so its listener can be cleared
    // later.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'backBtn' and method 'outThisActivity'");
    target.backBtn = finder.castView(view, R.id.iv_back, "field 'backBtn'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.outThisActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'saveBtn' and method 'saveUserNickname'");
    target.saveBtn = finder.castView(view, R.id.btn_save, "field 'saveBtn'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveUserNickname(p0);
      }
    });
    // The nickname field gets no click listener, so the unbinder keeps no view for it and only
    // nulls the field.
    view = finder.findRequiredView(source, R.id.edit_nick_name, "field 'nickNameEdit'");
    target.nickNameEdit = finder.castView(view, R.id.edit_nick_name, "field 'nickNameEdit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NicknameChangeActivity> implements Unbinder {
    private T target;

    View backView;

    View saveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the views the unbinder kept, not through the target's fields,
     * and then all three target fields are nulled.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.backBtn = null;
      saveView.setOnClickListener(null);
      target.saveBtn = null;
      target.nickNameEdit = null;
    }
  }
}
