/*
 * Handles results for the second bank-transfer screen. Every message first closes the activity's
 * loading dialog if one exists. Only the card-list success message stores the returned map on the
 * activity and asks it to render the list.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;

import java.util.Map;

final class BankTransfer2Handler extends Handler {
    final BankTransferActivity2 activity;
	BankTransfer2Handler(BankTransferActivity2 activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (activity.loadingDialog != null) 
			activity.loadingDialog.dismiss();
		Intent intent = new Intent();
		switch (msg.what) 
		{
			// Message codes here are string resource ids, so each case constant is an R.string
			// value.
			case R.string.yicard_msg_base_success: {  //获取卡列表成功
				activity.cardMap = (Map)msg.obj;
				activity.showCardList();
				break;
			}
			
		}
	}
}
