/*
 * Completes registration after the gesture step, and each message first dismisses the loading
 * dialog. On success it saves the gesture password from the intent extras under the new user id
 * and marks the shared status bean as having a phone and card. It then submits the security
 * question from the extras with this handler as callback and opens RootTabActivity. Failures show
 * either the map's "respmsg" or msg.obj as a toast.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.AccountRequests;
import com.evdalix.yishengka.util.CommonUtils;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.HashMap;

final class RegisterAccount4Handler extends Handler {
    final RegisterAccountActivity4 activity;

    RegisterAccount4Handler(RegisterAccountActivity4 activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            if (msg.what == 100000004) {
                CommonUtils2.showCenterToast(activity.context, R.string.register_success_str);
                activity.setResult(100000004);
                // getExtras returns null when the launching intent carried none. getString would
                // then throw, and the catch skips the rest of the success path.
                Bundle extras = activity.getIntent().getExtras();
                String gesturePwd = extras.getString("gesturePwd");
                // The new map is replaced on the next line by msg.obj.
                HashMap<String, String> info = new HashMap<String, String>();
                info = (HashMap<String, String>) msg.obj;
                String userID = info.get("userid");
                // 保存密码
                boolean isOK = CommonUtils.saveGesture(activity.context, userID, gesturePwd);
                if (isOK) {
                    Log.i("RegisterAccountActivity4", "手势密码保存成功");
                } else {
                    Log.e("RegisterAccountActivity4", "手势密码保存失败");
                }

                MyApplication.statusBean.telno = activity.telNo;
                MyApplication.statusBean.istel = "1";
                MyApplication.statusBean.iscard = "1";
                // 账户已建立，提交注册时回答的密保问题
                AccountRequests.changeSecurityQuestion(activity.context, extras.getString("Question"), this);

                Intent intent = new Intent(activity.context, RootTabActivity.class);
                // This screen is not finished here; only setResult is called before the new
                // activity starts.
                activity.startActivity(intent);
            } else if (msg.what == 100000005) {
                CommonUtils2.showCenterToast(activity.context, ((HashMap<String, String>) msg.obj).get("respmsg"));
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
