/*
 * Callback SwipeListLayout makes only when a released swipe changes Open/Close.
 */
package com.evdalix.yishengka.view;

public interface SwipeStateListener {
	void onStateChanged(SwipeState state);
}
