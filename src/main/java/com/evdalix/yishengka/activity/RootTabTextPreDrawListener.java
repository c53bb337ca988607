/*
 * Pre-draw callback that, while the activity's tabsReady flag is false, stores the tab host's
 * measured height in the static RootTabActivity.tabHostHeight and sets the flag.
 */
package com.evdalix.yishengka.activity;

import android.view.ViewTreeObserver;

final class RootTabTextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final RootTabActivity activity;

	RootTabTextPreDrawListener(RootTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		if (!activity.tabsReady) {
			RootTabActivity.tabHostHeight = activity.tabHost.getMeasuredHeight();
			int radioGroupWidth = activity.tabHost.getMeasuredWidth();
			activity.tabsReady = true;
		}
		// Returning true never blocks drawing.
		return true;
	}
}
