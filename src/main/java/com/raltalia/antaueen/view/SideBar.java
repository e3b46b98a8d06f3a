/*
 * A vertical index strip that draws 27 labels in equal rows and maps each touch to one of them. A
 * touch highlights the row, shows the letter on the optional overlay TextView, and scrolls the
 * bound ListView to the first data item whose first letter falls in that bucket. Binding stores
 * the list and a PositionFinder that reads the data only at touch time. When the finger lifts or
 * the gesture is cancelled, the highlight is cleared and the overlay hidden.
 */
package com.raltalia.antaueen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.antaueen.R;
import com.raltalia.antaueen.info.BrandInfo;
import com.raltalia.antaueen.model.httpdata.CheBrandModel;
import com.raltalia.antaueen.util.AreaLeft;

import java.util.List;

/**
 * 列表右侧的 A-Z（及 #）字母索引条：按下或滑到某个字母时，在 setTextView 给的浮层上显示这个字母，
 * 并把绑定的列表滚到第一个以它开头的条目；松手后浮层隐藏。列表和数据用 setListView（品牌）、
 * setListViewSelect（选车品牌）或 setCityListView（省份）绑定。
 */
public class SideBar extends View {

    /**
     * Order matches SelectPinyinComparator: A to Z, then "#" for every non-letter start. The row
     * index doubles as the index into this array.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /** 取一条数据的首字母 */
    private interface LetterOf<T> {
        String of(T item);
    }

    /** 在绑定的数据里找第一个以某字母开头的下标，没有为 -1 */
    private interface PositionFinder {
        int positionOf(String letter);
    }

    private TextView textView;
    private ListView listView;
    private PositionFinder positionFinder;
    /**
     * Index into LETTERS of the highlighted row; -1 means no touch is in progress and every row
     * uses normalColor.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor;
    private final int chosenColor;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 × scaledDensity gives 12sp in pixels, so the labels follow the user's font-size
        // setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        normalColor = ContextCompat.getColor(context, R.color.textUnSelcetColor);
        chosenColor = ContextCompat.getColor(context, R.color.main_red);
    }

    /** 选中字母时显示它的浮层 */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setListView(ListView listView, Context context, List<BrandInfo> list) {
        bind(listView, list, new LetterOf<BrandInfo>() {
            @Override
            public String of(BrandInfo item) {
                return item.getLetter();
            }
        });
    }

    public void setListViewSelect(ListView listView, Context context, List<CheBrandModel> list) {
        bind(listView, list, new LetterOf<CheBrandModel>() {
            @Override
            public String of(CheBrandModel item) {
                return item.getInitial();
            }
        });
    }

    public void setCityListView(ListView listView, Context context, List<AreaLeft> list) {
        bind(listView, list, new LetterOf<AreaLeft>() {
            @Override
            public String of(AreaLeft item) {
                return item.getLETTER();
            }
        });
    }

    /** 数据在触摸时才读，所以之后加入列表的条目也能找到 */
    private <T> void bind(ListView listView, final List<T> list, final LetterOf<T> letterOf) {
        // Each bind replaces the previous list and finder, so only the most recent binding gets
        // scrolled.
        this.listView = listView;
        positionFinder = new PositionFinder() {
            @Override
            public int positionOf(String letter) {
                // Linear scan that returns the first match. Each item goes through sortLetter, so
                // a lowercase initial such as "b" matches the "B" row, and null or non-letter
                // initials match "#".
                for (int i = 0; i < list.size(); i++) {
                    if (letter.equals(SelectPinyinComparator.sortLetter(letterOf.of(list.get(i))))) {
                        return i;
                    }
                }
                return -1;
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is two text sizes plus horizontal padding; resolveSize caps it at the parent's
        // limit, and EXACTLY fixes that width for the view.
        int width = (int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        super.onMeasure(MeasureSpec.makeMeasureSpec(resolveSize(width, widthMeasureSpec), MeasureSpec.EXACTLY),
                heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rows share the full height equally; for example, 540px / 27 = 20px per row.
        float rowHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? chosenColor : normalColor);
            // ascent is negative, so subtracting (descent + ascent) / 2 moves the baseline below
            // the row centre by half the glyph height. With row 20, ascent -11 and descent 3, row
            // 0's baseline is at 10 + 4 = 14.
            float y = rowHeight * i + rowHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps y to a row. With height 540, y = 105 gives 105 / 540 × 27 = 5.25, truncated
                // to 5, which is "F".
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                // Clamping keeps a finger dragged above or below the strip on "A" or "#" instead
                // of indexing out of the array.
                index = Math.max(0, Math.min(index, LETTERS.length - 1));
                // Only a change of row scrolls the list and repaints, so a MOVE that stays inside
                // one row does nothing.
                if (index != chosen) {
                    chosen = index;
                    onLetterChosen(LETTERS[index]);
                    invalidate();
                }
                // Consuming DOWN makes this view receive the rest of the gesture's MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void onLetterChosen(String letter) {
        if (textView != null) {
            textView.setText(letter);
            textView.setVisibility(View.VISIBLE);
        }
        if (listView != null && positionFinder != null) {
            int position = positionFinder.positionOf(letter);
            // A letter with no items leaves the list where it is, though the overlay still shows
            // the letter.
            if (position >= 0) {
                // setSelection counts header views as positions, so the data index is shifted past
                // them.
                listView.setSelection(position + listView.getHeaderViewsCount());
            }
        }
    }
}
