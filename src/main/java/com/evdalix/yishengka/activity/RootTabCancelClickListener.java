/*
 * Dialog button listener that just dismisses its dialog; the click does not use the stored
 * handler.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;

final class RootTabCancelClickListener implements DialogInterface.OnClickListener {

	final RootTabHandler handler;

	RootTabCancelClickListener(RootTabHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
