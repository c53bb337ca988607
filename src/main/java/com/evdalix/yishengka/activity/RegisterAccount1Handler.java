/*
 * Reacts to verification-code results on the first registration step. On success it passes the
 * typed phone number and code to RegisterAccountActivity22 in a Bundle under "telNo" and "vCode".
 * On rejection it shows the message as a toast and clears the code field. Two further codes only
 * show msg.obj as a toast.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.util.CommonUtils2;

final class RegisterAccount1Handler extends Handler {
    final RegisterAccountActivity1 activity;

    RegisterAccount1Handler(RegisterAccountActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            if (msg.what == 5000089) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(activity.context, RegisterAccountActivity22.class);

                // The values are read from the edit fields when the reply arrives, so anything
                // typed after submitting but before the reply is what gets passed on.
                bundle.putString("telNo", activity.mobileNumEdit.getText().toString());
                bundle.putString("vCode", activity.verificationCodeEdit.getText().toString());
                intent.putExtras(bundle);

                activity.startActivity(intent);
            } else if (msg.what == 5000090) {
                CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
                activity.verificationCodeEdit.setText("");
            } else if (msg.what == 5000065) {
                CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
            } else if (msg.what == 5000066) {
                CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
