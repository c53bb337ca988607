/*
 * Pre-draw callback that, on the first pass while the activity's isStarted flag is false, reads
 * the radio group's measured size and then sets the flag.
 */
package com.evdalix.yishengka.activity;

import android.view.ViewTreeObserver;

final class RootBindingPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final RootBindingActivity activity;

	RootBindingPreDrawListener(RootBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		if (!activity.isStarted) {
			int radioGroupHeight = activity.radioGroup.getMeasuredHeight();
			int radioGroupWidth = activity.radioGroup.getMeasuredWidth();
			activity.isStarted = true;
		}
		// Returning true lets each frame draw; the flag makes later passes no-ops.
		return true;
	}

}
