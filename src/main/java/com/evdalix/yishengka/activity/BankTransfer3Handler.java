/*
 * Sends the outcome of a transfer application on the third bank-transfer screen to
 * BankBindngResultActivity. Any message first closes the loading dialog. The apply-success and
 * apply-fail codes both forward the ResultBean from msg.obj, tagged with this screen's name and a
 * true or false success flag.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.ResultBean;

final class BankTransfer3Handler extends Handler {
    final BankTransferActivity3 activity;
	BankTransfer3Handler(BankTransferActivity3 activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (activity.loadingDialog != null) 
			activity.loadingDialog.dismiss();
		Intent intent = new Intent();
		switch (msg.what) 
		{
			// Case labels are string resource ids used as message codes, so they must stay unique
			// among the codes posted here.
			case R.string.yicard_msg_apply_success: {  //申请成功
				ResultBean result =(ResultBean)msg.obj;
				activity.startActivityWithParams(intent, BankBindngResultActivity.class, 
						result, "BankTransferActivity3", true);
				break;
			}
			case R.string.yicard_msg_apply_fail: {  //申请失败
				ResultBean result =(ResultBean)msg.obj;
				activity.startActivityWithParams(intent, BankBindngResultActivity.class, 
						result, "BankTransferActivity3", false);
				break;
			}
			
		}
	}
}
