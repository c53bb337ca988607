/*
 * When the popup it listens to is dismissed, this resets RootBindingActivity's static rightButton
 * to the login background and text and clears activity.isVisible.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

import com.evdalix.yishengka.R;

final class RootBindingPopupDismissListener implements PopupWindow.OnDismissListener {

	final RootBindingActivity activity;

	RootBindingPopupDismissListener(RootBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		RootBindingActivity.rightButton.setBackgroundResource(R.drawable.login_btn_bg);
		RootBindingActivity.rightButton.setText(R.string.login_str);
		activity.isVisible = false;
	}

}
