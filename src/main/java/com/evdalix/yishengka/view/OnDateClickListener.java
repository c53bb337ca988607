/*
 * Callback MonthDateView fires after a tap selects an allowed date.
 */
package com.evdalix.yishengka.view;

public interface OnDateClickListener {
	void onTimeSelected();
}
