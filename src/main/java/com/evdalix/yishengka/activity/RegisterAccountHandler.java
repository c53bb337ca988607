/*
 * Drives the first registration screen from background replies. After a verified code it starts
 * GestureEditActivity with the phone, code and confirmed password under "telNo", "vCode" and
 * "pwd"; a rejected code shows a toast and clears the code field. Code 100000009 sends the SMS
 * code and replaces the send button with a countdown. Code 100000010 shows a fixed toast, and
 * 1000001 and 1000002 open and close the protocol popup while setting isRegistering.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;

final class RegisterAccountHandler extends Handler {
    final RegisterAccountActivity activity;

    RegisterAccountHandler(RegisterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            if (msg.what == 5000089) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(activity.context, GestureEditActivity.class);

                bundle.putString("telNo", activity.mobileNumEdit.getText().toString());
                bundle.putString("vCode", activity.verificationCodeEdit.getText().toString());
                bundle.putString("pwd", activity.confirmPasswordEdit.getText().toString());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else if (msg.what == 5000090) {
                CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
                activity.verificationCodeEdit.setText("");
            } else if (msg.what == 5000065) {
                CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
            } else if (msg.what == 5000066) {
                CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
            } else if (msg.what == 1000001) {
                activity.protocolDialog.showAtLocation((View) activity.findViewById(R.id.register_page_mobile_num_edt),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // The flag is set after showAtLocation, so an exception there leaves it as it was.
                activity.isRegistering = true;
            } else if (msg.what == 1000002) {
                activity.isRegistering = false;
                activity.protocolDialog.dismiss();
            } else if (msg.what == 100000009) {
                // sendTelCode is only started here, so the countdown begins and the send button
                // hides whatever the request later returns.
                MemberCenterRequests.sendTelCode(activity.context, activity.handler, activity.mobileNum);
                activity.sendCodeText.setVisibility(View.GONE);
                activity.countDownText.setVisibility(View.VISIBLE);
                // Each 100000009 message builds a fresh RegisterAccountCountDownTimer and stores
                // it in the activity before starting it.
                activity.countDownTimer = new RegisterAccountCountDownTimer(activity);
                activity.countDownTimer.start();
            } else if (msg.what == 100000010) {
                CommonUtils2.showCenterToast(activity.context, R.string.resgister_common_phone_str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
