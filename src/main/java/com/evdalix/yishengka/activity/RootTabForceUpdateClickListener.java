/*
 * Handles a button press on the RootTab forced update dialog in the same way. With a connection it
 * posts 90003 to RootTabActivity's static handler; without one it shows a toast and posts 9000002.
 * The dialog is then dismissed.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;

import com.evdalix.yishengka.util.CommonUtils2;

final class RootTabForceUpdateClickListener implements DialogInterface.OnClickListener {

    final RootTabHandler handler;

    RootTabForceUpdateClickListener(RootTabHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The context is taken from handler.activity, which must be set by the time the button is
        // pressed.
        boolean isNetworkConnected = CommonUtils2.isNetworkConnected(handler.activity.context);
        if (isNetworkConnected) {
            RootTabActivity.handler.sendEmptyMessage(90003);
        } else {
            CommonUtils2.showCenterToast(handler.activity.context, "请检查网络连接");
            // 强制更新不能跳过：对话框关闭后再弹出
            RootTabActivity.handler.sendEmptyMessage(9000002);
        }
        // Runs after either message is queued, so the dialog is gone before the handler acts.
        dialog.dismiss();
    }

}
