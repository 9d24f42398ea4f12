package com.selmeRa.module.city.widget;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel scroll is started.
 * <p>The onScrollingFinished() method is called when the wheel scroll is ended.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when whee scroll started.
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when wheel scroll is ended.
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
