/*
 * Dialog button handler that opens this app's system detail settings page through the activity
 * held by the ContactQueryHandler, then dismisses the dialog.
 */
package com.evdalix.yishengka.contact;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

final class SettingsClickListener implements DialogInterface.OnClickListener {
	final ContactQueryHandler handler;

	SettingsClickListener(ContactQueryHandler handler) {
		this.handler = handler;
	}

	// 打开本应用的设置页面，以便开启读取联系人权限
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Uri.fromParts gives "package:<name>", the data form the app-details settings action
		// reads.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", handler.activity.getPackageName(), null));
		handler.activity.startActivity(intent);
		dialog.dismiss();
	}
}
