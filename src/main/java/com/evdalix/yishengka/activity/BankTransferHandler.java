/*
 * Keeps a reference to the first bank-transfer activity but passes every message to the base
 * Handler, whose handleMessage does nothing.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;

final class BankTransferHandler extends Handler {
    final BankTransferActivity activity;
	BankTransferHandler(BankTransferActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
