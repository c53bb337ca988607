/*
 * Pre-draw callback that measures a given view once, while the activity's resumed flag is false.
 * It stores the height in the static RootTabActivity.viewHeight, sets the flag, and signals the
 * static handler.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.view.ViewTreeObserver;

final class RootTabViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final RootTabActivity activity;

	private final View view;

	RootTabViewPreDrawListener(RootTabActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public boolean onPreDraw() {
		if (!activity.resumed) {
			RootTabActivity.viewHeight = view.getMeasuredHeight();
			int radioGroupWidth = view.getMeasuredWidth();
			activity.resumed = true;
			// The message is sent only after viewHeight is stored. Its what code is
			// activity.maxCount.
			RootTabActivity.handler.sendEmptyMessage(activity.maxCount);
		}
		return true;
	}
}
