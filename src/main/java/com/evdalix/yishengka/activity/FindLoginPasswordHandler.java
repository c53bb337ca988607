/*
 * Reacts to the results of checking an account for password recovery. Most codes just toast the
 * server text in msg.obj. On success it records the account and opens ModifyLoginPasswordActivity
 * with it, awaiting a result.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

final class FindLoginPasswordHandler extends Handler {
    final FindLoginPasswordActivity activity;

    FindLoginPasswordHandler(FindLoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A null msg.obj makes toString() throw. The exception is caught and printed, so no toast
        // appears.
        try {
            switch (msg.what) {
                case 5000065:
                    CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
                    break;
                case 5000066:
                    CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
                    break;
                case 5000067:
                    CommonUtils2.showCenterToast(this.activity.context, "验证成功");
                    // The account kept in savedAccount is the one passed on as "loginId" in the
                    // extras.
                    this.activity.savedAccount = msg.obj.toString();
                    Intent intent = new Intent();
                    intent.setClass(this.activity, ModifyLoginPasswordActivity.class);
                    Bundle data = new Bundle();
                    data.putString("loginId", this.activity.savedAccount);
                    intent.putExtras(data);
                    // Started for a result with the activity's requestCode, so the outcome comes
                    // back to FindLoginPasswordActivity.
                    this.activity.startActivityForResult(intent, FindLoginPasswordActivity.requestCode);
                    break;
                case 5000068:
                    CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
                    break;
                case 10000003:
                    // The only case with a fixed text, shown as the network error prompt instead
                    // of msg.obj.
                    CommonUtils2.showCenterToast(this.activity.context, R.string.network_error_des_str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
