// Replacement for com.scu.miomin.shswiperefresh (not served): a ListView that scrolls nested
// inside SHSwipeRefreshLayout.
package com.scu.miomin.shswiperefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SHListView extends ListView {

    public SHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }
}
