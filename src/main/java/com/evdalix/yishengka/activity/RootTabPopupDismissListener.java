/*
 * When the popup it listens to is dismissed, this resets RootTabActivity's static rightButton to
 * the login background and text and clears popupShowing.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

import com.evdalix.yishengka.R;

final class RootTabPopupDismissListener implements PopupWindow.OnDismissListener {

	final RootTabActivity activity;

	RootTabPopupDismissListener(RootTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		RootTabActivity.rightButton.setBackgroundResource(R.drawable.login_btn_bg);
		RootTabActivity.rightButton.setText(R.string.login_str);
		activity.popupShowing = false;
	}

}
