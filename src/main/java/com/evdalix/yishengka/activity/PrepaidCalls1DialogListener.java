/*
 * Both the confirm and cancel buttons only dismiss the activity's dialog.
 */
package com.evdalix.yishengka.activity;

import com.evdalix.yishengka.dialog.MessageDialogListener;

final class PrepaidCalls1DialogListener implements MessageDialogListener {

	final PrepaidCalls1Activity activity;
	
	PrepaidCalls1DialogListener(PrepaidCalls1Activity act) {
		activity = act;
	}
	
	@Override
	public final void onConfirm() {
		activity.dialog.dismiss();
	}

	@Override
	public final void onCancel() {
		activity.dialog.dismiss();
	}
}
