/*
 * Callback given a wheel and the index of its clicked item.
 */
package com.telbenix.meimeidu.view.citychoicetools.widget.listener;

import com.telbenix.meimeidu.view.citychoicetools.widget.wheel.WheelView;

public interface OnWheelClickedListener {

	void onItemClicked(WheelView wheel, int itemIndex);
}
