/*
 * Dialog listener for MedicalSucessInfoActivity; dismissing first keeps the dialog from outliving
 * the activity's window.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;

final class ConfirmCancelDialogListener implements DialogInterface.OnClickListener {

	final MedicalSucessInfoActivity activity;

	ConfirmCancelDialogListener(MedicalSucessInfoActivity activity) {
		this.activity = activity;
	}

	// 确定取消预约，关闭预约信息页面
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
