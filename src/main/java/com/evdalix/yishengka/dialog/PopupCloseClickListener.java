/*
 * Dismisses a FundsSelectPopup when its cancel image is clicked and restores the activity's alpha
 * to 1. The popup's dismiss listener then sets the same value again.
 */
package com.evdalix.yishengka.dialog;

import android.app.Activity;
import android.view.View;

final class PopupCloseClickListener implements View.OnClickListener {

	final FundsSelectPopup popup;

	private final Activity activity;

	PopupCloseClickListener(FundsSelectPopup popup, Activity activity) {
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
		FundsSelectPopup.setBackgroundAlpha(activity, 1f);
	}

}
