/*
 * When the card-balance popup is dismissed, this puts the title bar's right button back to its add
 * background and text and sets the activity's requesting flag to false.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

import com.evdalix.yishengka.R;

final class CardBalanceDismissListener implements PopupWindow.OnDismissListener{
	final CardBalanceActivity activity;
	CardBalanceDismissListener(CardBalanceActivity a){
		activity = a;
	}
	@Override
	public final void onDismiss() {
		activity.rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
		activity.rightButton.setText(R.string.add_str);
		activity.requesting = false;
	}
}
