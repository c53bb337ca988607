/*
 * Click listener that opens CardBindingActivity, using the root tab activity both as the intent's
 * context and as the starter.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.view.View;

final class RootTabCardBindingClickListener implements View.OnClickListener {

	final RootTabActivity activity;

	RootTabCardBindingClickListener(RootTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, CardBindingActivity.class));
	}

}
