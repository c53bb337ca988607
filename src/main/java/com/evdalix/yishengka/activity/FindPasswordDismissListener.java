/*
 * When the popup closes, the title bar's right button is restored to its add state and
 * popupShowing is cleared, so the activity no longer treats the popup as open.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

import com.evdalix.yishengka.R;

final class FindPasswordDismissListener implements PopupWindow.OnDismissListener {
	final CardFindPasswordActivity activity;

	FindPasswordDismissListener(CardFindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
		activity.rightButton.setText(R.string.add_str);
		activity.popupShowing = false;
	}
}
