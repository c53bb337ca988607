/*
 * Closes PersonCenterActivity when clicked.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

final class PersonCenterBackClickListener implements View.OnClickListener {

	final PersonCenterActivity activity;
	PersonCenterBackClickListener(PersonCenterActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
