package com.telbenix.meimeidu.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开收起的文本
 * Shows the first lines of its text; a tap opens it to its full length, the next tap closes it
 * again, with the line count animated. A click listener set from outside replaces the tap.
 */
public class TextViewExpandableAnimation extends TextView {
    private static final int COLLAPSED_LINES = 3;
    private static final int DURATION = 300;
    protected boolean mCollapsed = true;

    public TextViewExpandableAnimation(Context context) {
        super(context);
        init();
    }

    public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewExpandableAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /**
     * 重置展开状态，在设置新文本后调用
     *
     * @param collapsed true 收起，false 展开
     */
    public void resetState(boolean collapsed) {
        mCollapsed = collapsed;
        setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }

    protected void toggle() {
        mCollapsed = !mCollapsed;
        int from = Math.min(getLineCount(), getMaxLines());
        int to = mCollapsed ? COLLAPSED_LINES : getLineCount();
        ObjectAnimator.ofInt(this, "maxLines", from, to).setDuration(DURATION).start();
    }
}
