/*
 * Closes MyBankCardActivity when clicked.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

final class MyBankCardBackClickListener implements View.OnClickListener {

	final MyBankCardActivity activity;
	MyBankCardBackClickListener(MyBankCardActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();

	}
}
