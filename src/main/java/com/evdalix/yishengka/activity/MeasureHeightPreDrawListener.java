/*
 * Pre-draw hook that runs setup once the given view has been measured: it stores the view's
 * measured height in popupWidth and builds the filter popups.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.view.ViewTreeObserver;

final class MeasureHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final YiShangHuActivity activity;
	private final View view;

	MeasureHeightPreDrawListener(YiShangHuActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final boolean onPreDraw() {
		if (!activity.initialized) {
			activity.popupWidth = view.getMeasuredHeight();
			view.getMeasuredWidth();
			activity.initialized = true;
			YiShangHuActivity.initFilterPopups(activity);
		}
		// Returning true lets every draw proceed; the initialized flag keeps later passes from
		// repeating setup.
		return true;
	}
}
