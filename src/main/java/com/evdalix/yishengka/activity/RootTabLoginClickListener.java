/*
 * Click listener that starts LoginActivity, with the root tab activity as both context and
 * launcher.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.view.View;

final class RootTabLoginClickListener implements View.OnClickListener {

	final RootTabActivity activity;

	RootTabLoginClickListener(RootTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

}
