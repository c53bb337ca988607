/*
 * Dialog button listener that just dismisses its dialog; the click does not use the stored
 * RootBindingHandler.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;

final class VersionCancelClickListener implements DialogInterface.OnClickListener {

	final RootBindingHandler handler;

	VersionCancelClickListener(RootBindingHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
