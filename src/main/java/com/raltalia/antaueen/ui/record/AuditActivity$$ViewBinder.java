/*
 * Connects an AuditActivity to its layout. bind looks up each required view by id, casts it into
 * the matching field, and attaches click listeners that forward to the activity's handler methods.
 * Views that carry a listener are also kept in an InnerUnbinder, whose unbind clears those
 * listeners and nulls the fields. One unbinder belongs to one bind call and can be unbound once.
 */
package com.raltalia.antaueen.ui.record;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.raltalia.antaueen.R;

public class AuditActivity$$ViewBinder<T extends AuditActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source)
    {
        // Created first so each clickable view can be recorded on it as soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted text names the field or method the view is needed for, and findRequiredView
        // uses it in the error it raises when the id is missing.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.txt_audit_brand, "field 'txtAuditBrand'");
        target.txtAuditBrand = finder.castView(view, R.id.txt_audit_brand, "field 'txtAuditBrand'");
        view = finder.findRequiredView(source, R.id.img_audit, "field 'imgAduit'");
        target.imgAduit = finder.castView(view, R.id.img_audit, "field 'imgAduit'");
        view = finder.findRequiredView(source, R.id.txt_audit_title, "field 'txtAuditTitle'");
        target.txtAuditTitle = finder.castView(view, R.id.txt_audit_title, "field 'txtAuditTitle'");
        view = finder.findRequiredView(source, R.id.txt_audit_service,
                "field 'txtAuditService' and method 'onLineServiceOnClick'");
        target.txtAuditService = finder.castView(view, R.id.txt_audit_service, "field 'txtAuditService'");
        unbinder.txtAuditServiceView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // onLineServiceOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onLineServiceOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_audit_phone,
                "field 'txtAuditPhone' and method 'phoneOnClick'");
        target.txtAuditPhone = finder.castView(view, R.id.txt_audit_phone, "field 'txtAuditPhone'");
        unbinder.txtAuditPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.phoneOnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_audit_reason, "field 'txtAuditReason'");
        target.txtAuditReason = finder.castView(view, R.id.txt_audit_reason, "field 'txtAuditReason'");
        view = finder.findRequiredView(source, R.id.btn_query,
                "field 'btnQuery' and method 'QueryOnClick'");
        target.btnQuery = finder.castView(view, R.id.btn_query, "field 'btnQuery'");
        unbinder.btnQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.QueryOnClick(v);
            }
        });
        // The back image has no field. It is found only to attach backOnClick, and the view is
        // kept so unbind can remove that listener.
        view = finder.findRequiredView(source, R.id.title_img_left, "method 'backOnClick'");
        unbinder.titleImgLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.backOnClick(v);
            }
        });
        return unbinder;
    }

    /**
     * Overridable hook that lets a subclass binder supply its own InnerUnbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target)
    {
        return new InnerUnbinder<>(target);
    }

    /**
     * Keeps the target plus the four views given listeners, since the target's fields alone cannot
     * reach the title_img_left view.
     */
    protected static class InnerUnbinder<T extends AuditActivity> implements Unbinder
    {
        private T target;

        View txtAuditServiceView;
        View txtAuditPhoneView;
        View btnQueryView;
        View titleImgLeftView;

        protected InnerUnbinder(T target)
        {
            this.target = target;
        }

        @Override
        public final void unbind()
        {
            // A second unbind throws, because target is set to null after the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears each listener before dropping the field reference. All four views were assigned
         * in bind before this can run.
         */
        protected void unbind(T target)
        {
            target.tv_title = null;
            target.txtAuditBrand = null;
            target.imgAduit = null;
            target.txtAuditTitle = null;
            txtAuditServiceView.setOnClickListener(null);
            target.txtAuditService = null;
            txtAuditPhoneView.setOnClickListener(null);
            target.txtAuditPhone = null;
            target.txtAuditReason = null;
            btnQueryView.setOnClickListener(null);
            target.btnQuery = null;
            titleImgLeftView.setOnClickListener(null);
        }
    }
}
