/*
 * Runs whenever the recharge screen's popup window is dismissed. It restores the title button to
 * its add icon and text and clears the activity's popupShowing flag.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

import com.evdalix.yishengka.R;

final class CardRechargeDismissListener implements PopupWindow.OnDismissListener {
		final CardRechargeActivity activity;

		CardRechargeDismissListener(CardRechargeActivity paramCardChongZhiActivity) {
			this.activity = paramCardChongZhiActivity;
		}

		public void onDismiss() {
			this.activity.rightButton
					.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
			this.activity.rightButton.setText(R.string.add_str);
			// Reset on every dismissal, whether the popup was closed by a tap outside it or from
			// code.
			this.activity.popupShowing = false;
		}
	}
