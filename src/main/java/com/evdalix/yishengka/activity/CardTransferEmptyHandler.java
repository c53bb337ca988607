/*
 * Passes messages for the card-transfer screen to handleMessage, where codes 11 and 12 and every
 * other code leave all state unchanged.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;

public final class CardTransferEmptyHandler extends Handler {

	final CardTransferActivity activity;
	
	public CardTransferEmptyHandler(CardTransferActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 12://请求完成
			break;

		case 11://请求开始
			break;
		}
		
	}
}
