/*
 * Closes the suspend result screen on click without setting a result of its own, unlike the
 * confirm listener, which reports RESULT_OK.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

final class CardSuspendResultBackListener implements View.OnClickListener {
	final CardSuspendOperateResultActivity activity;

	CardSuspendResultBackListener(
			CardSuspendOperateResultActivity paramCardSuspendOperateResultActivity) {
		this.activity = paramCardSuspendOperateResultActivity;
	}

	public void onClick(View paramView) {
		this.activity.finish();
	}
}
