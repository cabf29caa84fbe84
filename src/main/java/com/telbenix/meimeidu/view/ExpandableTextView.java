package com.telbenix.meimeidu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;

/**
 * Expandable text for list rows: the open or closed state of each row is kept in the adapter's
 * SparseBooleanArray under the row's position, so a recycled view shows its row's own state.
 */
public class ExpandableTextView extends TextViewExpandableAnimation {
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A position not yet in collapsedStatus is shown closed.
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        resetState(collapsedStatus.get(position, true));
        setText(text);
    }

    @Override
    protected void toggle() {
        super.toggle();
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
    }
}
