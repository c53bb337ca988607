/*
 * Dialog button listener for YiAnQuanActivity that closes the dialog and then starts
 * GetCardInputPwdActivity1 with an explicit intent that carries no extras.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class GoToCardInputPwdListener implements DialogInterface.OnClickListener {
	final YiAnQuanActivity activity;

	GoToCardInputPwdListener(YiAnQuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(activity.context, GetCardInputPwdActivity1.class);
		activity.startActivity(intent);
	}
}
