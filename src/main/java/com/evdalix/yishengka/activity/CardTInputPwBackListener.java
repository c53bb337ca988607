/*
 * Closes the transfer password screen when the attached view is clicked.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

final class CardTInputPwBackListener implements View.OnClickListener {
	final CardTInputPwActivity activity;

	CardTInputPwBackListener(
			CardTInputPwActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		this.activity.finish();
	}
}
