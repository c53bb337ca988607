package com.evdalix.yishengka.activity;

import android.view.ViewTreeObserver;

final class RootTabTextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final RootTabActivity activity;

	RootTabTextPreDrawListener(RootTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		if (!activity.isLayoutMeasured) {
			RootTabActivity.tabHostHeight = activity.tabHost.getMeasuredHeight();
			int radioGroupWidth = activity.tabHost.getMeasuredWidth();
			activity.isLayoutMeasured = true;
		}
		return true;
	}
}
