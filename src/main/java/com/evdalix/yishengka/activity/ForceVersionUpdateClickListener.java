/*
 * Handles a button press on a forced update dialog. With a network connection it posts message
 * 90003 to RootBindingActivity's static handler; without one it shows a centered toast and posts
 * message 9000002 instead. The dialog is then dismissed in both cases.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;

import com.evdalix.yishengka.util.CommonUtils2;

final class ForceVersionUpdateClickListener implements DialogInterface.OnClickListener {

    final RootBindingHandler handler;

    ForceVersionUpdateClickListener(RootBindingHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The context is read through handler.activity, so both must be non-null by the time the
        // button is pressed.
        boolean isNetworkConnected = CommonUtils2.isNetworkConnected(handler.activity.context);
        if (isNetworkConnected) {
            RootBindingActivity.handler.sendEmptyMessage(90003);
        } else {
            CommonUtils2.showCenterToast(handler.activity.context, "请检查网络连接");
            // 强制更新不能跳过：对话框关闭后再弹出
            RootBindingActivity.handler.sendEmptyMessage(9000002);
        }
        // Both branches only queue a message, so the dialog closes before that message is handled.
        dialog.dismiss();
    }

}
