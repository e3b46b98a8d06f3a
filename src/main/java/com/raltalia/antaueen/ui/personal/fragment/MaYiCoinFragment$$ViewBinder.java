/*
 * Links the coin fragment's list field to the view with its id and clears it on unbind. bind fills
 * target.rlvWalletCoin and returns an unbinder that holds the target. The unbinder nulls that
 * field once and then forgets the target.
 */
package com.raltalia.antaueen.ui.personal.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.ui.view.xrecycleview.XRecyclerView;

public class MaYiCoinFragment$$ViewBinder<T extends MaYiCoinFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rlv_wallet_coin, "field 'rlvWalletCoin'");
    target.rlvWalletCoin = finder.castView(view, R.id.rlv_wallet_coin, "field 'rlvWalletCoin'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MaYiCoinFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws, because the target reference was dropped the first time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rlvWalletCoin = null;
    }
  }
}
