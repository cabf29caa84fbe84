// Replacement for com.scu.miomin.shswiperefresh (not served): a FrameLayout around one scrolling
// child. Pulling the child down from its top past the trigger distance starts a refresh
// (onRefresh); pulling it up from its bottom starts a load-more (onLoading), unless load-more is
// off. Refresh and load-more are separate states, each on from its start until finishRefresh /
// finishLoadmore, and only one at a time. startRefresh() and startLoadmore() do what a released
// pull does.
package com.scu.miomin.shswiperefresh.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Shows a pull only by shifting the first child with setTranslationY: no header or footer view is
 * drawn, and finishing snaps the child straight back. Touches are ignored while either state is
 * on, so a second pull can't start until finishRefresh or finishLoadmore.
 */
public class SHSwipeRefreshLayout extends FrameLayout {
    private static final int NOT_OVER_TRIGGER_POINT = 1;
    private static final int OVER_TRIGGER_POINT = 2;
    private static final int START = 3;

    private final int touchSlop;
    private final float triggerDistance;
    private SHSOnRefreshListener listener;
    private boolean refreshing;
    private boolean loading;
    private boolean loadmoreEnable = true;
    private float downY;

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(SHSOnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoadmoreEnable(boolean enable) {
        loadmoreEnable = enable;
    }

    public void startRefresh() {
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        offsetChild(triggerDistance);
        if (listener != null) {
            listener.onRefreshPulStateChange(1, START);
            listener.onRefresh();
        }
    }

    public void startLoadmore() {
        if (refreshing || loading || !loadmoreEnable) {
            return;
        }
        loading = true;
        offsetChild(-triggerDistance);
        if (listener != null) {
            listener.onLoadmorePullStateChange(1, START);
            listener.onLoading();
        }
    }

    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            offsetChild(0);
        }
    }

    public void finishLoadmore() {
        if (loading) {
            loading = false;
            offsetChild(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loading || getChildCount() == 0) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View child = getChildAt(0);
            return dy > touchSlop && !child.canScrollVertically(-1)
                    || dy < -touchSlop && loadmoreEnable && !child.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loading || getChildCount() == 0) {
            return false;
        }
        // The pull is half the finger's travel. With density 2 the trigger distance is 120 px, so
        // the finger must move 240 px from its down point before a release starts a refresh or
        // load-more.
        float pulled = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulled < 0 && !loadmoreEnable) {
                    pulled = 0;
                }
                offsetChild(pulled);
                if (listener != null) {
                    float percent = Math.abs(pulled) / triggerDistance;
                    int state = percent >= 1 ? OVER_TRIGGER_POINT : NOT_OVER_TRIGGER_POINT;
                    if (pulled >= 0) {
                        listener.onRefreshPulStateChange(percent, state);
                    } else {
                        listener.onLoadmorePullStateChange(percent, state);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offsetChild(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (pulled >= triggerDistance) {
                        startRefresh();
                    } else if (-pulled >= triggerDistance) {
                        startLoadmore();
                    }
                }
                return true;
        }
        return false;
    }

    private void offsetChild(float offset) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(offset);
        }
    }

    public interface SHSOnRefreshListener {
        void onRefresh();

        void onLoading();

        void onRefreshPulStateChange(float percent, int state);

        void onLoadmorePullStateChange(float percent, int state);
    }
}
