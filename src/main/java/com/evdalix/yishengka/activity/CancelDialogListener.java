/*
 * Dialog button listener for MedicalSucessInfoActivity that only dismisses the dialog and leaves
 * the activity open.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	final MedicalSucessInfoActivity activity;

	CancelDialogListener(MedicalSucessInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
