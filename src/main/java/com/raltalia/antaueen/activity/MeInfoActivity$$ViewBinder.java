/*
 * Attaches MeInfoActivity's annotated view fields and click methods to the inflated layout. bind
 * looks up each id through finder and casts the view into the matching field on target. For five
 * of the views it also installs a debouncing listener that forwards to the target method. unbind
 * sets all ten fields back to null so the activity no longer keeps the views, and the quoted
 * descriptions only feed error messages when a required view is absent.
 */
package com.raltalia.antaueen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.raltalia.antaueen.R;

public class MeInfoActivity$$ViewBinder<T extends com.raltalia.antaueen.activity.MeInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are assigned directly, so they must not be private in MeInfoActivity; target is final
   * because the listeners below capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, and the error names the field and
    // method given in this description.
    view = finder.findRequiredView(source, R.id.title_img_left, "field 'titleBackBtn' and method 'BackToBeforeActivity'");
    // castView converts the view to the field's declared type, so a layout view of another type
    // fails here at bind time rather than later.
    target.titleBackBtn = finder.castView(view, R.id.title_img_left, "field 'titleBackBtn'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls BackToBeforeActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.BackToBeforeActivity(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.image_face, "field 'imageFace'");
    target.imageFace = finder.castView(view, R.id.image_face, "field 'imageFace'");
    view = finder.findRequiredView(source, R.id.linear_phonenum, "field 'currentPhoneNum'");
    target.currentPhoneNum = finder.castView(view, R.id.linear_phonenum, "field 'currentPhoneNum'");
    view = finder.findRequiredView(source, R.id.textv_phonenum, "field 'showPhoneNum'");
    target.showPhoneNum = finder.castView(view, R.id.textv_phonenum, "field 'showPhoneNum'");
    view = finder.findRequiredView(source, R.id.linear_changephone, "field 'ChangePhoneNum' and method 'toChangePhoneActivity'");
    target.ChangePhoneNum = finder.castView(view, R.id.linear_changephone, "field 'ChangePhoneNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toChangePhoneActivity(v);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_changepassword, "field 'changePassWord' and method 'toChangePassWord'");
    target.changePassWord = finder.castView(view, R.id.linear_changepassword, "field 'changePassWord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toChangePassWord(v);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_nickname, "field 'nickName' and method 'toChangeNickname'");
    target.nickName = finder.castView(view, R.id.linear_nickname, "field 'nickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.toChangeNickname(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textv_nickname, "field 'showNickName'");
    target.showNickName = finder.castView(view, R.id.textv_nickname, "field 'showNickName'");
    // Logout is reached only through this listener; the button is kept in a field as well.
    view = finder.findRequiredView(source, R.id.btn_out, "field 'logout' and method 'Logout'");
    target.logout = finder.castView(view, R.id.btn_out, "field 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Logout(v);
      }
    });
  }

  /**
   * Nulls exactly the fields bind set; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.titleBackBtn = null;
    target.title = null;
    target.imageFace = null;
    target.currentPhoneNum = null;
    target.showPhoneNum = null;
    target.ChangePhoneNum = null;
    target.changePassWord = null;
    target.nickName = null;
    target.showNickName = null;
    target.logout = null;
  }
}
