/*
 * Feeds an XRecyclerView thirty rows of 100px and logs LoadingListener calls in order to check
 * when refresh and load-more fire. refresh() must call onRefresh once, and a scroll inside the
 * list loads nothing. Reaching the end loads once, and after loadMoreComplete() a return to the
 * end loads again.
 */
package com.raltalia.antaueen.ui.view.xrecycleview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest {

    @Test
    public void refreshAndScrollingToTheEndReachTheListenerOnceEach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRecyclerView list = new XRecyclerView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Fixed 100px rows make the list 3000px tall, so the 400px scroll stays well short
                // of the end.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        final StringBuilder calls = new StringBuilder();
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                calls.append("refresh ");
            }

            @Override
            public void onLoadMore() {
                calls.append("more ");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // refresh() must reach onRefresh itself, and refreshComplete() closes that refresh before
        // the scrolling checks.
        list.refresh();
        list.refreshComplete();
        list.scrollBy(0, 400);
        assertEquals("the middle of the list loads nothing", "refresh ", calls.toString());

        // 100000 clamps at the bottom; stepping back 200px and forward again makes a fresh scroll
        // onto the last rows, expected to trigger exactly one load.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -200);
        list.scrollBy(0, 200);
        assertEquals("refresh more ", calls.toString());

        // Marks the load finished, so the same scroll back to the end is expected to load a second
        // time.
        list.loadMoreComplete();
        list.scrollBy(0, -200);
        list.scrollBy(0, 200);
        assertEquals("refresh more more ", calls.toString());
    }
}
