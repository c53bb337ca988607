/*
 * Confirms the suspend result screen by reporting RESULT_OK to the activity that started it for a
 * result, then closes the screen.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.view.View;

final class CardSuspendResultConfirmListener implements View.OnClickListener {
	final CardSuspendOperateResultActivity activity;

	CardSuspendResultConfirmListener(
			CardSuspendOperateResultActivity paramCardSuspendOperateResultActivity) {
		this.activity = paramCardSuspendOperateResultActivity;
	}

	public void onClick(View paramView) {
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}
}
