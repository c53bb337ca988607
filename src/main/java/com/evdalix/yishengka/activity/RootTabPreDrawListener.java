package com.evdalix.yishengka.activity;

import android.view.ViewTreeObserver;

final class RootTabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final RootTabActivity activity;

	RootTabPreDrawListener(RootTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		if (!activity.isLayoutMeasured) {
			int radioGroupHeight = RootTabActivity.radioGroup.getMeasuredHeight();
			int radioGroupWidth = RootTabActivity.radioGroup.getMeasuredWidth();
			activity.isLayoutMeasured = true;
		}
		return true;
	}

}
