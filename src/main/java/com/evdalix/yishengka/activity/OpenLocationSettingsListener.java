/*
 * Dialog button listener that opens the system location settings for a result with request code 0.
 * It then closes the dialog and calls setGpsPromptShown on the activity.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
	final YiShangHuActivity activity;

	OpenLocationSettingsListener(YiShangHuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0); // 设置完成后返回到原来的界面
		dialog.dismiss();
		YiShangHuActivity.setGpsPromptShown(activity);
	}
}
