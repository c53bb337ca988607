/*
 * Dialog button listener that checks connectivity through the owning handler's activity context
 * before acting.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;

import com.evdalix.yishengka.util.CommonUtils2;

final class RootTabUpdateClickListener implements DialogInterface.OnClickListener {

	final RootTabHandler handler;

	RootTabUpdateClickListener(RootTabHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        boolean isNetworkConnected = CommonUtils2.isNetworkConnected(handler.activity.context);
        // When connected, message 90003 is posted to the static RootTabActivity.handler. Otherwise
        // a centered toast asks the user to check the network connection.
        if (isNetworkConnected) {
            RootTabActivity.handler.sendEmptyMessage(90003);
        } else {
            CommonUtils2.showCenterToast(handler.activity.context, "请检查网络连接");
        }
		// The dialog is dismissed in both branches.
		dialog.dismiss();
	}

}
