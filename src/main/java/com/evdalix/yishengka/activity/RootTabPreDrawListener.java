/*
 * Pre-draw callback that reads the static radio group's measured size once, while the activity's
 * tabsReady flag is false, and then sets that flag.
 */
package com.evdalix.yishengka.activity;

import android.view.ViewTreeObserver;

final class RootTabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final RootTabActivity activity;

	RootTabPreDrawListener(RootTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		// The same tabsReady flag is set by RootTabTextPreDrawListener, so on one activity only
		// the first of the two to fire does its work.
		if (!activity.tabsReady) {
			int radioGroupHeight = RootTabActivity.radioGroup.getMeasuredHeight();
			int radioGroupWidth = RootTabActivity.radioGroup.getMeasuredWidth();
			activity.tabsReady = true;
		}
		return true;
	}

}
