/*
 * Callback pair told when a wheel starts scrolling and when it finishes.
 */
package com.telbenix.meimeidu.view.citychoicetools.widget.listener;

import com.telbenix.meimeidu.view.citychoicetools.widget.wheel.WheelView;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
