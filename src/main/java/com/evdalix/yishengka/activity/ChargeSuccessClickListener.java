/*
 * Handles OK on the charge success dialog. It reaches the charge activity through the stored
 * handler, starts RootTabActivity, finishes the charge screen and then dismisses the dialog.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ChargeSuccessClickListener implements DialogInterface.OnClickListener {
	final BankCardChargeHandler handler;
	 ChargeSuccessClickListener(BankCardChargeHandler handler) {
		 this.handler = handler;
	 }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(handler.activity.context,RootTabActivity.class);
		handler.activity.startActivity(intent);
		handler.activity.finish();
		dialog.dismiss();
	}
}
