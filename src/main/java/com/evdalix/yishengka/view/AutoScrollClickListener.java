/*
 * Turns a click on AutoScrollTextView into an onIndexSelected callback, with the current index
 * wrapped into the text list's range.
 */
package com.evdalix.yishengka.view;

import android.view.View;

final class AutoScrollClickListener implements android.view.View.OnClickListener {
	AutoScrollClickListener(AutoScrollTextView autoScrollTextView) {
		super();
		this.autoScrollTextView = autoScrollTextView;
	}


	public final void onClick(View view) {
		if (autoScrollTextView.indexSelectedListener != null && autoScrollTextView.textList.size() > 0 && autoScrollTextView.currentIndex != -1) {
			// currentIndex can run past the list size: index 7 with 3 texts reports 1.
			autoScrollTextView.indexSelectedListener.onIndexSelected(autoScrollTextView.currentIndex % autoScrollTextView.textList.size());
		}
	}

	final AutoScrollTextView autoScrollTextView;
}
