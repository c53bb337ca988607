/*
 * Click listener that opens SettingActivity, building the intent from the activity's context field
 * and starting it through the activity itself.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.view.View;

final class RootTabSettingClickListener implements View.OnClickListener {

	final RootTabActivity activity;

	RootTabSettingClickListener(RootTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, SettingActivity.class);
		activity.startActivity(intent);
	}

}
