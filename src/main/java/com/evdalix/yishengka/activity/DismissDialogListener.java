/*
 * Dialog button listener for YiAnQuanActivity whose only action is to dismiss the clicked dialog.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final YiAnQuanActivity activity;

	DismissDialogListener(YiAnQuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
