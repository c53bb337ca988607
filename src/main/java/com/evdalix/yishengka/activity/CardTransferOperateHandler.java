/*
 * Handles the outcome of a transfer request: code 5000023 opens the result screen with the
 * receiving card number and amount, 5000024 toasts the server's response message, and 10000003
 * shows a network-error toast; other codes are ignored.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.CardTransferResultBean;
import com.evdalix.yishengka.util.CommonUtils2;

final class CardTransferOperateHandler extends Handler {

	final CardTransferOperateActivity activity;
	CardTransferOperateHandler(CardTransferOperateActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 转账
		if(msg.what == 5000023) {//成功
			// msg.obj must be a CardTransferResultBean for both outcome codes, or the cast fails.
			CardTransferResultBean transferBean = (CardTransferResultBean) msg.obj;
			Intent intent = new Intent();
			intent.setClass(this.activity, CardTransferOperateResultActivity.class);
			Bundle bundle = new Bundle();
			//转账成功，待该转账的卡号
			bundle.putString("cardnumber", transferBean.inAsn);
			
			bundle.putString("amount", transferBean.amount);
			intent.putExtras(bundle);
			// Request code 8 is handed back when the result screen finishes.
			this.activity.startActivityForResult(intent, 8);
		} else if(msg.what == 5000024){
			CardTransferResultBean transferBean = (CardTransferResultBean)msg.obj;
			CommonUtils2.showCenterToast(this.activity.context, transferBean.respMsg);
		} else if(msg.what == 10000003){
			CommonUtils2.showCenterToast(this.activity.context, R.string.network_error_try_again_des_str);
		}
	}
}
