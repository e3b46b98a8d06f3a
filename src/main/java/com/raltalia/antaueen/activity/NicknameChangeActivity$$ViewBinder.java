/*
 * Binds NicknameChangeActivity's back button, save button and nickname field. Back clicks call
 * outThisActivity and save clicks call saveUserNickname with the clicked view. unbind clears all
 * three fields.
 */
package com.raltalia.antaueen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raltalia.antaueen.R;

public class NicknameChangeActivity$$ViewBinder<T extends NicknameChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is stored as backBtn, and its debounced click calls outThisActivity without
    // passing the view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'backBtn' and method 'outThisActivity'");
    target.backBtn = finder.castView(view, R.id.iv_back, "field 'backBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.outThisActivity();
        }
      });
    // The save view is stored as saveBtn, and its debounced click forwards the view to
    // saveUserNickname.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'saveBtn' and method 'saveUserNickname'");
    target.saveBtn = finder.castView(view, R.id.btn_save, "field 'saveBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.saveUserNickname(p0);
        }
      });
    // The edit field is bound only as a field, with no listener.
    view = finder.findRequiredView(source, R.id.edit_nick_name, "field 'nickNameEdit'");
    target.nickNameEdit = finder.castView(view, R.id.edit_nick_name, "field 'nickNameEdit'");
  }

  /**
   * Clears every field set in bind.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.saveBtn = null;
    target.nickNameEdit = null;
  }
}
