/*
 * Swallows presses inside a FundsSelectPopup that land above its funds layout and lets every other
 * event through.
 */
package com.evdalix.yishengka.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.evdalix.yishengka.R;

final class PopupTouchOutsideListener implements View.OnTouchListener {

	final FundsSelectPopup popup;

	PopupTouchOutsideListener(FundsSelectPopup popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		final int allLayoutTop = popup.contentView.findViewById(
				R.id.select_use_funds_all_layout).getTop();
		final int y = (int) event.getY();
		// For example, with the layout top at 120, a press at y 50 returns true and is consumed,
		// while one at y 200 is not. Moves and releases always pass.
		if (event.getAction() == MotionEvent.ACTION_DOWN && y < allLayoutTop) {
			return true;
		}
		return false;
	}
}
