/*
 * Popup dismiss callback holding a YiShangHuActivity; its onDismiss body is empty, so a dismissal
 * causes no action here.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final YiShangHuActivity activity;

	PopupDismissListener(YiShangHuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
	}
}
