/*
 * Clears GetCardInputPwdActivity2's popupVisible flag whenever its popup window is dismissed, by
 * any means.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

final class CardPwdConfirmDismissListener implements PopupWindow.OnDismissListener {

	final GetCardInputPwdActivity2 activity;

	CardPwdConfirmDismissListener(GetCardInputPwdActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.popupVisible = false;
	}
}
