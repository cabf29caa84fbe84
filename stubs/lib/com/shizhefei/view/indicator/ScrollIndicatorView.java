// Replacement for com.shizhefei.view.indicator (not served): a strip of tabs sharing its width,
// the selected one coloured by the transition listener and underlined by the scroll bar. Tapping a
// tab selects its page through the IndicatorViewPager it is joined to.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * Lays the tabs out as equal-weight children of a horizontal LinearLayout, so the strip never
 * scrolls. The bar and colours jump to the selected tab, with no animation while a page is being
 * swiped.
 */
public class ScrollIndicatorView extends LinearLayout {
    private ColorBar scrollBar;
    private OnTransitionTextListener transitionListener;
    private int selected = -1;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setScrollBar(ColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        transitionListener = listener;
        select(selected);
    }

    void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter, final IndicatorViewPager pager) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getViewForTab(i, null, this);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position, true);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selected = -1;
    }

    void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            if (transitionListener != null) {
                transitionListener.onTransition(getChildAt(i), i == position);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar != null && selected >= 0 && selected < getChildCount()) {
            View tab = getChildAt(selected);
            scrollBar.draw(canvas, tab.getLeft(), tab.getRight(), getHeight());
        }
    }
}
