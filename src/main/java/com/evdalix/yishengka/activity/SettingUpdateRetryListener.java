/*
 * Handles a click on a dialog button. With a network connection it sends message 90003 to the
 * activity's handler. Otherwise it shows a toast and sends 9000002. Either way the dialog is then
 * dismissed.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;

import com.evdalix.yishengka.util.CommonUtils2;

final class SettingUpdateRetryListener implements DialogInterface.OnClickListener {
  
  final SettingUpdateHandler parentHandler;
  
  SettingUpdateRetryListener(SettingUpdateHandler parentHandler) {
    this.parentHandler = parentHandler;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The network is checked at click time, so the result reflects connectivity when the user
    // taps.
    if (CommonUtils2.isNetworkConnected(parentHandler.activity.context)) {
      parentHandler.activity.handler.sendEmptyMessage(90003);
    } else {
      CommonUtils2.showCenterToast(parentHandler.activity.context, "请检查网络连接");
      // 强制更新不能跳过：对话框关闭后再弹出
      parentHandler.activity.handler.sendEmptyMessage(9000002);
    }
    // Dismissal runs after the message is queued, so both branches close the current dialog.
    dialog.dismiss();
  }
  
}
