/*
 * Switches a TextView between three ellipsized lines and unlimited lines on each click, and
 * collapses it again whenever new text is set while it is expanded.
 */
package com.raltalia.antaueen.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可展开的文字：默认最多显示 3 行（末尾省略），点击展开全文，再点收起。换新文字时回到收起状态。
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        // Registers itself as the click listener, so a later outside setOnClickListener call
        // replaces the expand toggle.
        setOnClickListener(this);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Resets only when expanded, so ordinary text updates leave the line limit alone.
        if (expanded) {
            expanded = false;
            setMaxLines(COLLAPSED_LINES);
        }
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // Integer.MAX_VALUE removes the line limit entirely.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
