/*
 * Clears FindLoginPwdActivity2's popupVisible flag whenever its popup window is dismissed, by any
 * means.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

final class FindPwdDismissListener implements PopupWindow.OnDismissListener {

	final FindLoginPwdActivity2 activity;

	FindPwdDismissListener(FindLoginPwdActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.popupVisible = false;
	}
}
