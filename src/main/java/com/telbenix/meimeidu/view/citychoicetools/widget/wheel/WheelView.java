/*
 * Custom View that builds rows from a WheelViewAdapter into an off-screen vertical LinearLayout
 * and draws that layout shifted so the current item sits between two lines at the centre. Touch
 * handling turns vertical drags into scrollingOffset and item changes through doScroll, rounds to
 * the nearest row on release, and reports taps to click listeners. setCurrentItem changes the item
 * and notifies change listeners, while adapter data changes reach invalidateWheel through a
 * DataSetObserver, which clamps the item silently. Rows are rebuilt lazily whenever itemsDirty is
 * set, in onMeasure or onDraw.
 */
package com.telbenix.meimeidu.view.citychoicetools.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telbenix.meimeidu.view.citychoicetools.widget.adapter.WheelViewAdapter;
import com.telbenix.meimeidu.view.citychoicetools.widget.listener.OnWheelChangedListener;
import com.telbenix.meimeidu.view.citychoicetools.widget.listener.OnWheelClickedListener;
import com.telbenix.meimeidu.view.citychoicetools.widget.listener.OnWheelScrollListener;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件
 * Shows visibleItems rows of its adapter with the current item in the middle, between two lines.
 * Dragging moves the wheel row by row and it settles on the nearest row when let go; a tap on a
 * row tells the click listeners. With cyclic set, the first row follows the last.
 */
public class WheelView extends View {
    private static final int DEF_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;

    // The rows around the current item, laid out off screen and drawn onto this view.
    private LinearLayout itemsLayout;
    /**
     * Set by a change of current item, adapter, row count or cyclic flag; buildItems clears it
     * once the rows are recreated.
     */
    private boolean itemsDirty = true;
    /**
     * Taken from the first row's measured height, so every row is treated as that tall; 0 until
     * rows have been measured.
     */
    private int itemHeight = 0;

    // Distance the rows are dragged from their rest position, less than one row.
    private int scrollingOffset = 0;
    private boolean isScrollingPerformed = false;
    private float downY;
    private float lastTouchY;
    private int touchSlop;
    private Paint linePaint;

    private List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();
    private List<OnWheelClickedListener> clickingListeners = new LinkedList<>();

    /**
     * Registered with whichever adapter is set, so setItems on the adapter rebuilds the rows.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    private void initData(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(2);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidateWheel();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out of range, the index wraps round on a cyclic wheel and is ignored otherwise. A change
     * tells the changing listeners.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Double modulo keeps the result non-negative: with 10 items, -1 gives (-1 % 10 + 10)
            // % 10 = 9 and 12 gives 2.
            index = (index % count + count) % count;
        }
        // Any drag offset is dropped even when the index is unchanged, so the wheel snaps to rest.
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            itemsDirty = true;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * The adapter's data changed: the current item stays if it still exists, else it becomes the
     * last one, without telling the changing listeners.
     */
    private void invalidateWheel() {
        int count = getItemsCount();
        // Example: 8 items with the current at 6, replaced by 4 items, leaves the current item at
        // 3; an empty adapter sets it to 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollingOffset = 0;
        itemsDirty = true;
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Rows from half a screen above the current item to half a screen below it, plus one on each
     * side for dragging; places without an item get the adapter's empty row.
     */
    private void buildItems() {
        itemsLayout.removeAllViews();
        if (viewAdapter != null) {
            // With 5 visible items half is 3, so rows currentItem-3 to currentItem+3 are built:
            // seven rows, one more on each side than the screen shows.
            int half = visibleItems / 2 + 1;
            for (int i = currentItem - half; i <= currentItem + half; i++) {
                itemsLayout.addView(getItemView(i), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        itemsDirty = false;
    }

    private View getItemView(int index) {
        int count = getItemsCount();
        // Off the ends of a wheel that is not cyclic, or with an empty adapter, the adapter
        // supplies an empty row; on a cyclic wheel the index wraps so rows repeat.
        if (count > 0 && (isCyclic || (index >= 0 && index < count))) {
            return viewAdapter.getItem((index % count + count) % count, null, itemsLayout);
        }
        return viewAdapter.getEmptyItem(null, itemsLayout);
    }

    private void layoutItems(int width) {
        // Measures the rows at the view's exact width with unlimited height, then stacks them from
        // y 0.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        itemHeight = itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemsDirty) {
            buildItems();
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Height is not known yet, so rows are measured with unlimited height and the view asks
        // for visibleItems rows; 5 rows of 40 px ask for 200 px.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getMeasuredHeight() : 0;
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutItems(right - left);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0) {
            return;
        }
        // Rows made dirty after layout, for example by setCurrentItem during a drag, which only
        // invalidates, are rebuilt here without waiting for a layout pass.
        if (itemsDirty) {
            buildItems();
            layoutItems(getWidth());
        }
        // The current item is row "half" of itemsLayout; it is drawn in the middle of the view.
        int half = visibleItems / 2 + 1;
        // Row half starts at half*itemHeight inside itemsLayout, and subtracting the centre slot's
        // top gives the shift. Example: itemHeight 40, height 200, half 3: top = 120 - 80 = 40, so
        // the current row lands at y 80 to 120.
        int top = half * itemHeight - (getHeight() - itemHeight) / 2;
        canvas.save();
        canvas.translate(0, scrollingOffset - top);
        itemsLayout.draw(canvas);
        canvas.restore();
        float lineTop = (getHeight() - itemHeight) / 2f;
        canvas.drawLine(0, lineTop, getWidth(), lineTop, linePaint);
        canvas.drawLine(0, lineTop + itemHeight, getWidth(), lineTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even when ignoring input, so the events are still consumed and not passed
        // on.
        if (!isEnabled() || getItemsCount() == 0 || itemHeight == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastTouchY = downY;
                isScrollingPerformed = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrollingPerformed && Math.abs(event.getY() - downY) > touchSlop) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (isScrollingPerformed) {
                    // Uses only the change since the previous event, so the distance covered while
                    // inside the slop is never applied as scroll.
                    doScroll((int) (event.getY() - lastTouchY));
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScrollingPerformed) {
                    // Settles on the nearest row.
                    int shift = Math.round((float) scrollingOffset / itemHeight);
                    scrollingOffset = 0;
                    if (shift != 0) {
                        // On a wheel that is not cyclic, an index past either end is ignored by
                        // setCurrentItem.
                        setCurrentItem(currentItem - shift);
                    }
                    isScrollingPerformed = false;
                    invalidate();
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Converts the tap's distance from the centre into rows: with itemHeight 40
                    // and height 200, a tap at y 170 is round(70 / 40) = 2 rows below the current
                    // item.
                    int item = currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    int count = getItemsCount();
                    if (isCyclic) {
                        item = (item % count + count) % count;
                    }
                    if (item >= 0 && item < count) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, item);
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Moves the rows by delta pixels; each whole row passed makes the row above (dragging down) or
     * below (dragging up) the current item. A wheel that is not cyclic stops at its ends.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        // Integer division truncates toward zero, so count is the whole rows passed in either
        // direction and the remainder stays in the offset.
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemCount = getItemsCount();
        if (isCyclic) {
            pos = (pos % itemCount + itemCount) % itemCount;
        } else if (pos < 0) {
            // At the top end count shrinks to the rows actually available, leaving the surplus in
            // the offset to be cleared below.
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        }
        // Example: itemHeight 40, current 5, offset 95: count 2, pos 3, and 15 px left over.
        int offset = scrollingOffset - count * itemHeight;
        if (pos != currentItem) {
            // setCurrentItem zeroes scrollingOffset, so the remainder computed above is restored
            // after it.
            setCurrentItem(pos);
        }
        scrollingOffset = offset;
        // Stops a wheel that is not cyclic from being dragged past its first or last item.
        if (!isCyclic && ((currentItem == 0 && scrollingOffset > 0) || (currentItem == itemCount - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        invalidate();
    }
}
