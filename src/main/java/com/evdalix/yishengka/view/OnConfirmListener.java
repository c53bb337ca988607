/*
 * A callback with no arguments for a confirm action in this package's views.
 */
package com.evdalix.yishengka.view;

public interface OnConfirmListener {
	void onConfirm();
}
