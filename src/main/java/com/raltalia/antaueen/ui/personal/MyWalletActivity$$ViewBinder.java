/*
 * Finds the wallet screen's toolbar, balance texts, top-up button, tab indicator, tab bar
 * container and pager in the given source, and writes each into the matching activity field. Three
 * views also get debounced click listeners that forward to the activity: the back arrow, the
 * toolbar menu icon and the top-up button. The returned unbinder remembers those three views so it
 * can detach their listeners, then nulls every bound field. It may be used once; a second unbind
 * throws IllegalStateException. Binding must finish before the activity touches any of these
 * fields.
 */
package com.raltalia.antaueen.ui.personal;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.TabIndicator.MagicIndicator;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description mentions the click method as well, so the error for a missing view reports
    // both members that use it.
    view = finder.findRequiredView(source, R.id.img_arrow_back, "field 'imgArrowBack' and method 'arrowBackOnClick'");
    target.imgArrowBack = finder.castView(view, R.id.img_arrow_back, "field 'imgArrowBack'");
    unbinder.imgArrowBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.arrowBackOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    target.txtToolbarTitle = finder.castView(view, R.id.txt_toolbar_title, "field 'txtToolbarTitle'");
    // castView casts to the field's declared type. The menu field is an ImageView, so the layout's
    // view under this id must be one, otherwise binding fails with an error naming the field.
    view = finder.findRequiredView(source, R.id.txt_toolbar_menu, "field 'txtToolbarMenu' and method 'toolbarMenuOnClick'");
    target.txtToolbarMenu = finder.castView(view, R.id.txt_toolbar_menu, "field 'txtToolbarMenu'");
    unbinder.txtToolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toolbarMenuOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_wallet_balance, "field 'txtWalletBalance'");
    target.txtWalletBalance = finder.castView(view, R.id.txt_wallet_balance, "field 'txtWalletBalance'");
    view = finder.findRequiredView(source, R.id.txt_wallet_mayibi, "field 'txtWalletMayibi'");
    target.txtWalletMayibi = finder.castView(view, R.id.txt_wallet_mayibi, "field 'txtWalletMayibi'");
    view = finder.findRequiredView(source, R.id.txt_wallet_mayicoupon, "field 'txtWalletMayicoupon'");
    target.txtWalletMayicoupon = finder.castView(view, R.id.txt_wallet_mayicoupon, "field 'txtWalletMayicoupon'");
    view = finder.findRequiredView(source, R.id.btn_wallet_chongzhi, "field 'btnWalletChongzhi' and method 'chongZhiOnClick'");
    target.btnWalletChongzhi = finder.castView(view, R.id.btn_wallet_chongzhi, "field 'btnWalletChongzhi'");
    unbinder.btnWalletChongzhiView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a double
    // tap on the top-up button starts one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.chongZhiOnClick(p0);
      }
    });
    // The remaining views are bound without listeners, so their unbind step only nulls the field.
    view = finder.findRequiredView(source, R.id.mi_wallet_tab, "field 'miWalletTab'");
    target.miWalletTab = finder.castView(view, R.id.mi_wallet_tab, "field 'miWalletTab'");
    view = finder.findRequiredView(source, R.id.curr_tab_toolbar, "field 'currTabToolbar'");
    target.currTabToolbar = finder.castView(view, R.id.curr_tab_toolbar, "field 'currTabToolbar'");
    view = finder.findRequiredView(source, R.id.vp_wallet_pager, "field 'vpWalletPager'");
    target.vpWalletPager = finder.castView(view, R.id.vp_wallet_pager, "field 'vpWalletPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyWalletActivity> implements Unbinder {
    /**
     * Becomes null after the first unbind and serves as the already-cleared flag.
     */
    private T target;

    View imgArrowBackView;

    /**
     * Held here because unbind nulls the target's fields in the same pass; these references are
     * what let the listeners be removed.
     */
    View txtToolbarMenuView;

    View btnWalletChongzhiView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled; the views themselves stay in the
     * layout.
     */
    protected void unbind(T target) {
      imgArrowBackView.setOnClickListener(null);
      target.imgArrowBack = null;
      target.txtToolbarTitle = null;
      txtToolbarMenuView.setOnClickListener(null);
      target.txtToolbarMenu = null;
      target.txtWalletBalance = null;
      target.txtWalletMayibi = null;
      target.txtWalletMayicoupon = null;
      btnWalletChongzhiView.setOnClickListener(null);
      target.btnWalletChongzhi = null;
      target.miWalletTab = null;
      target.currTabToolbar = null;
      target.vpWalletPager = null;
    }
  }
}
