/*
 * Binds a NewCarTypeActivity's views and click handlers to its annotated fields when
 * ButterKnife.bind runs, and clears those fields on unbind. bind finds each view by resource id in
 * the given source and casts it into the matching field. It also attaches a debouncing listener to
 * each of the two clickable containers, forwarding the tap to setSortType or setBrandType on the
 * target.
 */
package com.raltalia.antaueen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.raltalia.antaueen.R;

public class NewCarTypeActivity$$ViewBinder<T extends NewCarTypeActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws with the quoted description when the id is absent, so all seven
		// ids must be present in the inflated layout.
		view = finder.findRequiredView(source, R.id.record_list, "field 'refreshLayout'");
		target.refreshLayout = finder.castView(view, R.id.record_list,
				"field 'refreshLayout'");
		view = finder.findRequiredView(source, R.id.innerListView, "field 'innerListView'");
		target.innerListView = finder.castView(view, R.id.innerListView,
				"field 'innerListView'");
		view = finder.findRequiredView(source, R.id.linear_all,
				"field 'sortType_Linear' and method 'setSortType'");
		target.sortType_Linear = finder.castView(view, R.id.linear_all,
				"field 'sortType_Linear'");
		// The listener goes on the same view just stored in sortType_Linear. The debouncing base
		// class filters out rapid repeat taps before doClick forwards the view to the activity.
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clickedView) {
				target.setSortType(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_all, "field 'sortType'");
		target.sortType = finder.castView(view, R.id.tv_all, "field 'sortType'");
		view = finder.findRequiredView(source, R.id.linear_wordsuccess,
				"field 'brandType_Relative' and method 'setBrandType'");
		target.brandType_Relative = finder.castView(view,
				R.id.linear_wordsuccess, "field 'brandType_Relative'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clickedView) {
				target.setBrandType(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_wordsuccess, "field 'brandType'");
		target.brandType = finder.castView(view, R.id.tv_wordsuccess, "field 'brandType'");
		view = finder.findRequiredView(source, R.id.source_request_fail, "field 'requestFail'");
		target.requestFail = finder.castView(view, R.id.source_request_fail,
				"field 'requestFail'");
	}

	@Override
	public void unbind(T target) {
		// Every field set in bind is nulled so the activity stops holding the views. The click
		// listeners stay attached to the views themselves.
		target.refreshLayout = null;
		target.innerListView = null;
		target.sortType_Linear = null;
		target.sortType = null;
		target.brandType_Relative = null;
		target.brandType = null;
		target.requestFail = null;
	}

}
