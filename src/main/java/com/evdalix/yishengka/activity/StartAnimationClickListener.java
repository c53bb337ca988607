/*
 * Dialog button listener that starts the activity's location client if one exists, then closes the
 * dialog and calls setGpsPromptShown, as the settings option does.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;

final class StartAnimationClickListener implements DialogInterface.OnClickListener {
	final YiShangHuActivity activity;

	StartAnimationClickListener(YiShangHuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (activity.locationClient != null) {
			activity.locationClient.start();
		}
		dialog.dismiss();
		YiShangHuActivity.setGpsPromptShown(activity);
	}
}
