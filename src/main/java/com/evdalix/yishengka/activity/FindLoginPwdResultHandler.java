/*
 * Reacts to messages posted to FindLoginPwdActivity1 during password recovery. Code 5000089 opens
 * FindLoginPwdActivity2 with the login name, phone and verification code. Codes 5000090, 5000065
 * and 5000066 show msg.obj as a centered toast, and 5000090 also clears the code field. Other
 * codes are ignored.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.util.CommonUtils2;

final class FindLoginPwdResultHandler extends Handler {
    final FindLoginPwdActivity1 activity;

    FindLoginPwdResultHandler(FindLoginPwdActivity1 activity) {
        super();
        this.activity = activity;
    }



    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);


        try {

            int what = msg.what;
            if (what == 5000089) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The values are read from the activity fields when the message arrives, not when
                // it was sent.
                bundle.putString("loginNo", activity.loginName);
                bundle.putString("telNo",activity.phone);
                bundle.putString("vCode", activity.verifyCode);

                intent.putExtras(bundle);
                intent.setClass(activity, FindLoginPwdActivity2.class);
                activity.startActivity(intent);

            } else if (what == 5000090) {
                // A null msg.obj throws here, and the catch below swallows it.
                CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());

                this.activity.verifyCodeEdit.setText("");
            } else if (what == 5000065) {
                CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
            } else if (what == 5000066) {
                CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
            }
        } catch (Exception e) {
            // Every failure is only printed, so nothing on screen changes.
            e.printStackTrace();
            return;
        }
    }
}
