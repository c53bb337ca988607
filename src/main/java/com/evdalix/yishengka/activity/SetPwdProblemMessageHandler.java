/*
 * Shows the server's message for the first-login security-question result and, on success, also
 * opens the main tab screen.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.util.CommonUtils2;

final class SetPwdProblemMessageHandler extends Handler {
  
  final SetPwdProblemForFirstLoginActivity activity;
  
  SetPwdProblemMessageHandler(SetPwdProblemForFirstLoginActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    try {
      if (msg.what == 5000101) {
        // msg.obj must be a String; any other type throws here, and the exception is only printed,
        // so no screen opens.
        CommonUtils2.showCenterToast(activity.context, (String) msg.obj);
        Intent intent = new Intent(activity.context,RootTabActivity.class);
        activity.startActivity(intent);
      } else if (msg.what == 5000102) {
        CommonUtils2.showCenterToast(activity.context, (String) msg.obj);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
}
