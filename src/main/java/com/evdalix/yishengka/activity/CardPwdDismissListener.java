/*
 * Clears GetCardInputPwdActivity1's popupVisible flag whenever its popup window is dismissed, by
 * any means.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

final class CardPwdDismissListener implements PopupWindow.OnDismissListener {

	final GetCardInputPwdActivity1 activity;

	CardPwdDismissListener(GetCardInputPwdActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.popupVisible = false;
	}
}
