/*
 * Button listener for the charge-query failure dialog that only dismisses the dialog and leaves
 * the charge screen open.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;

final class ChargeDismissClickListener implements DialogInterface.OnClickListener {
	 final BankCardChargeHandler handler;
	 ChargeDismissClickListener(BankCardChargeHandler handler) {
		 this.handler = handler;
	 }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
