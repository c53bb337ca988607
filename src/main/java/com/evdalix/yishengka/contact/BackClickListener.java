/*
 * Click listener that closes the contact picker by calling finish; the title bar's left button
 * uses it.
 */
package com.evdalix.yishengka.contact;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final FindContactActivity activity;

	BackClickListener(FindContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
