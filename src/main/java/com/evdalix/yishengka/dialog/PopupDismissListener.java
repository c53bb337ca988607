/*
 * Restores the host activity's window alpha to 1 whenever the FundsSelectPopup is dismissed, by
 * any route, undoing the dim applied in its constructor.
 */
package com.evdalix.yishengka.dialog;

import android.app.Activity;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {

	final FundsSelectPopup popup;

	private final Activity activity;

	PopupDismissListener(FundsSelectPopup popup, Activity activity) {
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		FundsSelectPopup.setBackgroundAlpha(activity, 1f);
	}
}
