/*
 * A callback with no arguments for a cancel action, separate from DialogInterface's own listener.
 */
package com.evdalix.yishengka.view;

public interface OnCancelListener {
	void onCancel();
}
