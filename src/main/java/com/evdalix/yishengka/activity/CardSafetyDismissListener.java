/*
 * When the card safety popup is dismissed, restores the title button's add icon and text. The rest
 * of the cleanup is left to the activity's resetPopupState.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

import com.evdalix.yishengka.R;

final class CardSafetyDismissListener implements PopupWindow.OnDismissListener {
		final CardSafetyActivity activity;

		CardSafetyDismissListener(CardSafetyActivity paramCardSafetyActivity) {
			this.activity = paramCardSafetyActivity;
		}

		public void onDismiss() {
			this.activity.rightButton
					.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
			this.activity.rightButton.setText(R.string.add_str);

			this.activity.resetPopupState();
		}
	}
