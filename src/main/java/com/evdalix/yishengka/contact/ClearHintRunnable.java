/*
 * Runnable that hides the activity's floating letter hint; LetterChangedListener posts it one
 * second after a letter change.
 */
package com.evdalix.yishengka.contact;

import android.view.View;

final class ClearHintRunnable implements Runnable {
	final FindContactActivity activity;

	ClearHintRunnable(FindContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.letterHint.setVisibility(View.GONE);
	}
}
