/*
 * Runs on the main thread for the bank-card charge screen and turns message codes posted by
 * background work into UI. Most cases first dismiss the activity's loading dialog, then show a
 * toast or an alert dialog, or store the returned order number on the activity. The two
 * payment-request success codes (5000061 and 5000063) instead chain into a new PayRequestTask of
 * type 1 or 2 using the activity's callback. Those two cases leave the loading dialog showing. The
 * result dialogs get listeners that hold this handler, so they can reach the activity through it.
 */
package com.evdalix.yishengka.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.task.PayRequestTask;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.HashMap;
import java.util.Map;

final class BankCardChargeHandler extends Handler {
	final BankCardChargeCallActivity activity;
	 BankCardChargeHandler(BankCardChargeCallActivity activity) {
		 super();
		 this.activity = activity;
	 }
	
	public final void handleMessage(Message paramMessage) {
	    super.handleMessage(paramMessage);
	    switch (paramMessage.what) 
	    {
	        case 11://发送成功，记录订单号
	        {
	        	BankCardChargeCallActivity.dismissLoadingDialog(activity);
	        	Map<String, String> resultMap = (Map<String, String>) paramMessage.obj;
	        	// The result map must contain "out_trade_no", because a missing key makes get()
	        	// return null and toString() throw before the null check is reached.
	        	activity.chargeOrderNo = resultMap.get("out_trade_no").toString();
	        	if (activity.chargeOrderNo != null) {
					CommonUtils2.showCenterToast(activity.context, "发送成功");
				}
	            break;
	        }
	        case 12://发送失败
	        {
	        	BankCardChargeCallActivity.dismissLoadingDialog(activity);
	            // Here obj carries the error text to show, and it must be non-null for toString().
	            CommonUtils2.showCenterToast(activity.context, paramMessage.obj.toString());
	            break;
	        }
	        case 13://充值结果查询
	        {
	        	BankCardChargeCallActivity.dismissLoadingDialog(activity);
	        	HashMap returnMap = (HashMap) paramMessage.obj;
				String resCode = returnMap.get("respCode").toString();
				// Only respCode "00" produces the success dialog; any other code just closes the
				// loading dialog and shows nothing.
				if ("00".equals(resCode)) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(activity.context);
					// The OK button goes through ChargeSuccessClickListener, which returns to the
					// root tab screen and finishes this activity.
					dialog.setMessage("充值成功")
							.setPositiveButton("确定", new ChargeSuccessClickListener(this)).show();
				}
	            break;
	        }
	        case 14://充值查询失败
	        {
	        	BankCardChargeCallActivity.dismissLoadingDialog(activity);
				// The failure dialog shows obj as its text, and its OK button only closes the
				// dialog.
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity.context);
				dialog.setMessage(paramMessage.obj.toString())
						.setPositiveButton("确定", new ChargeDismissClickListener(this)).show();
	            break;
	        }
	        case 5000061://请求支付（类型1）
	        {	
	        	// obj is a map whose "datas" entry holds the string map handed to PayRequestTask.
	        	// The loading dialog is not dismissed here, so it stays up while the next task
	        	// runs.
	        	Map<String, Object> resultMap = (Map<String, Object>)paramMessage.obj;
				Map<String, String> checkCodeMap = (Map<String, String>) resultMap.get("datas");
				PayRequestTask task = new PayRequestTask(activity.context,
						1, activity.callback, checkCodeMap);
				task.execute();
	            break;
	        }
	        case 5000062://请求失败
	        {
	        	BankCardChargeCallActivity.dismissLoadingDialog(activity);
	        	CommonUtils2.showCenterToast(activity.context, paramMessage.obj.toString());
	            break;
	        }
	        case 5000063://请求支付（类型2）
	        {	
	        	// Same path as 5000061, but the task is created with request type 2.
	        	Map<String, Object> resultMap = (Map<String, Object>)paramMessage.obj;
				Map<String, String> checkCodeMap = (Map<String, String>) resultMap.get("datas");
				PayRequestTask task = new PayRequestTask(activity.context,
						2, activity.callback, checkCodeMap);
				task.execute();
	            break;
	        }
	        case 5000064://请求失败
	        {	
	        	BankCardChargeCallActivity.dismissLoadingDialog(activity);
	        	CommonUtils2.showCenterToast(activity.context, paramMessage.obj.toString());
	            break;
	        }
	        case 100000007: { //网络异常
				BankCardChargeCallActivity.dismissLoadingDialog(activity);
	        	CommonUtils2.showCenterToast(activity.context, "网络异常");
	            break;
	        }
	        // Codes not listed above are ignored.
	        default:{
	        	break;
	        }
	    }
		
	}
}
