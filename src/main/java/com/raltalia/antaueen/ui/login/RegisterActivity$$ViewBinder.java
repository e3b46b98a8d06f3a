/*
 * Wires a RegisterActivity to its layout for ButterKnife. bind resolves nine views from the source
 * by resource id and casts each into the matching field of the activity. It also hooks the
 * Recommend and btn_register views to the activity's click methods. The returned InnerUnbinder
 * keeps those two clickable views so that unbind can detach their listeners and null every field,
 * and each unbinder can be used only once.
 */
package com.raltalia.antaueen.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class RegisterActivity$$ViewBinder<T extends com.raltalia.antaueen.ui.login.RegisterActivity>
  implements ViewBinder<T>
{
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes Finder fail here
   * instead of leaving a null field; the quoted string names the field in that error.
   */
  public Unbinder bind(Finder finder, T target, Object source)
  {
    RegisterActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view = finder.findRequiredView(source, R.id.zhuce_et_yanzheng, "field 'zhuce_et_yanzheng'");
    target.zhuce_et_yanzheng = finder.castView(view, R.id.zhuce_et_yanzheng, "field 'zhuce_et_yanzheng'");
    view = finder.findRequiredView(source, R.id.zhuce_et_pas, "field 'zhuce_et_pas'");
    target.zhuce_et_pas = finder.castView(view, R.id.zhuce_et_pas, "field 'zhuce_et_pas'");
    view = finder.findRequiredView(source, R.id.zhuce_et_pastoo, "field 'zhuce_et_pastoo'");
    target.zhuce_et_pastoo = finder.castView(view, R.id.zhuce_et_pastoo, "field 'zhuce_et_pastoo'");
    view = finder.findRequiredView(source, R.id.zhuce_et_yaoqing, "field 'zhuce_et_yaoqing'");
    target.zhuce_et_yaoqing = finder.castView(view, R.id.zhuce_et_yaoqing, "field 'zhuce_et_yaoqing'");
    view = finder.findRequiredView(source, R.id.xieyi, "field 'xieyi'");
    target.xieyi = finder.castView(view, R.id.xieyi, "field 'xieyi'");
    view = finder.findRequiredView(source, R.id.btn_yanzheng, "field 'btn_yanzheng'");
    target.btn_yanzheng = finder.castView(view, R.id.btn_yanzheng, "field 'btn_yanzheng'");
    view = finder.findRequiredView(source, R.id.zhuce_et_user, "field 'zhuce_et_user'");
    target.zhuce_et_user = finder.castView(view, R.id.zhuce_et_user, "field 'zhuce_et_user'");
    view = finder.findRequiredView(source, R.id.Recommend, "field 'Recommend' and method 'Recommend'");
    target.Recommend = finder.castView(view, R.id.Recommend, "field 'Recommend'");
    // Kept on the unbinder because view is reassigned below, and unbind needs this exact view to
    // remove its listener.
    unbinder.recommendView = view;
    // The debouncing listener filters rapid repeat taps and forwards each accepted click, with the
    // clicked view, to the activity's Recommend method.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.Recommend(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'btn_register'");
    target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.btn_register(p0);
      }
    });
    return unbinder;
  }

  /**
   * Because this factory is a separate protected method, a subclass can return its own
   * InnerUnbinder subclass.
   */
  protected RegisterActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target)
  {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.raltalia.antaueen.ui.login.RegisterActivity>
    implements Unbinder
  {
    private T target;
    View recommendView;
    View registerView;

    protected InnerUnbinder(T target)
    {
      this.target = target;
    }

    public final void unbind()
    {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // fails at once.
      if (this.target == null)
        throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * The listeners are removed from the two stored views so those views stop referencing the
     * activity once its fields are cleared.
     */
    protected void unbind(T target)
    {
      target.zhuce_et_yanzheng = null;
      target.zhuce_et_pas = null;
      target.zhuce_et_pastoo = null;
      target.zhuce_et_yaoqing = null;
      target.xieyi = null;
      target.btn_yanzheng = null;
      target.zhuce_et_user = null;
      this.recommendView.setOnClickListener(null);
      target.Recommend = null;
      this.registerView.setOnClickListener(null);
      target.btn_register = null;
    }
  }
}
