/*
 * Callbacks for a gesture: the pattern matched, did not match, or was completed with its string.
 */
package com.evdalix.yishengka.view;

public interface GestureResultListener {
	void onMatch();
	void onMismatch();
	void onPatternComplete(String pattern);
}
