/*
 * Checks that IndexBar's data helper sorts brands into letter groups by their initial, with a
 * non-letter initial last. It also checks that touching a letter shows it in the hint view and
 * scrolls the list to that group's first row. The test builds a plain activity holding a
 * RecyclerView of 40 empty 50px rows, the IndexBar beside it and a hint TextView. It wires them
 * together and then dispatches a down touch and an up touch.
 */
package com.raltalia.antaueen.ui.view.IndexBar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.antaueen.ui.view.IndexBar.bean.BaseIndexPinyinBean;
import com.raltalia.antaueen.ui.view.IndexBar.widget.IndexBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexBarTest {

    /** 品牌：getTarget 给出服务器的 initial */
    static class Brand extends BaseIndexPinyinBean {
        final String initial;

        Brand(String initial) {
            this.initial = initial;
        }

        @Override
        public String getTarget() {
            return initial;
        }
    }

    @Test
    public void sortsByInitialAndTouchingALetterJumpsToItsFirstBrand() {
        List<Brand> brands = new ArrayList<>();
        // Ten of each of four initials are interleaved, so sorting must regroup them; the 40 items
        // match the adapter's item count.
        for (int i = 0; i < 10; i++) {
            brands.add(new Brand("z"));
            // The assertion on index 39 shows that this non-Latin initial ends up in the "#" group
            // at the end.
            brands.add(new Brand("中"));
            brands.add(new Brand("b"));
            brands.add(new Brand("a"));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Fixed 50px rows give a predictable layout, so the scroll to position 20 can be
                // checked.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        IndexBar indexBar = new IndexBar(activity);
        TextView hint = new TextView(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(indexBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(hint);
        activity.setContentView(root);

        // After sorting, A holds positions 0-9, B 10-19, Z 20-29 and # 30-39.
        indexBar.getDataHelper().sortSourceDatas(brands);
        assertEquals("A", brands.get(0).getBaseIndexTag());
        assertEquals("B", brands.get(10).getBaseIndexTag());
        assertEquals("Z", brands.get(20).getBaseIndexTag());
        assertEquals("#", brands.get(39).getBaseIndexTag());
        // A header count of 0 makes list positions equal data positions, so Z's first brand maps
        // to row 20.
        indexBar.setmPressedShowTextView(hint).setNeedRealIndex(true).setmLayoutManager(layoutManager).setHeaderViewCount(0);
        indexBar.setmSourceDatas(brands).invalidate();
        // Running the main looper completes layout, so getHeight is non-zero before the touch
        // position is computed.
        shadowOf(Looper.getMainLooper()).idle();

        // 实际索引 A B Z #，按第三格
        float y = indexBar.getHeight() * 2.5f / 4;
        long now = SystemClock.uptimeMillis();
        indexBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Z", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Z's first brand sits at position 20, so the layout manager must have scrolled it to the
        // top.
        assertEquals(20, layoutManager.findFirstVisibleItemPosition());

        indexBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        // Lifting the finger must hide the hint again.
        assertEquals(View.GONE, hint.getVisibility());
    }
}
