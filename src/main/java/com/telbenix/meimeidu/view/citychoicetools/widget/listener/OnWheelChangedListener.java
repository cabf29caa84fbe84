/*
 * Callback given a wheel with its old and new values on change.
 */
package com.telbenix.meimeidu.view.citychoicetools.widget.listener;

import com.telbenix.meimeidu.view.citychoicetools.widget.wheel.WheelView;

public interface OnWheelChangedListener {
	
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
