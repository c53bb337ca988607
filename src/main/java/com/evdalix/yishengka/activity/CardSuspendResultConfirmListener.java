package com.evdalix.yishengka.activity;

import android.view.View;

final class CardSuspendResultConfirmListener implements View.OnClickListener {
	final CardSuspendOperateResultActivity activity;

	CardSuspendResultConfirmListener(
			CardSuspendOperateResultActivity paramCardSuspendOperateResultActivity) {
		this.activity = paramCardSuspendOperateResultActivity;
	}

	public void onClick(View paramView) {
		this.activity.setResult(-1);
		this.activity.finish();
	}
}
