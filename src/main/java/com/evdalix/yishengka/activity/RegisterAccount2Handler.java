/*
 * Turns messages posted to the registration screen into UI actions, chosen by msg.what: toasts for
 * results and errors, saving the gesture password and closing the screen after the success toast,
 * and showing or hiding the protocol popup while keeping the activity's protocolShowing flag in
 * step. Any exception in a branch is caught and printed, so the rest of that branch is skipped.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.HashMap;

final class RegisterAccount2Handler extends Handler {
    /**
     * Every branch reads this activity's context, views, popup or flag.
     */
    final RegisterAccountActivity2 activity;

    RegisterAccount2Handler(RegisterAccountActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            if (msg.what == 100000004) {
                CommonUtils2.showCenterToast(activity.context, R.string.register_success_str);
                activity.setResult(100000004);
                // obj must be a map with a "userid" entry; a wrong type throws into the catch
                // below, so finish is never reached.
                HashMap<String, String> info = (HashMap<String, String>) msg.obj;
                String userID = info.get("userid");
                // 保存密码
                boolean isOK = CommonUtils.saveGesture(activity.context, userID, activity.getIntent().getExtras().getString("gesturePwd"));
                if (isOK) {
                    Log.i("RegisterAccountActivity2", "手势密码保存成功");
                } else {
                    Log.e("RegisterAccountActivity2", "手势密码保存失败");
                }
                activity.finish();
            } else if (msg.what == 100000005) {
                HashMap<String, String> info = (HashMap<String, String>) msg.obj;
                String error = info.get("respmsg");
                CommonUtils2.showCenterToast(activity.context, error);
            } else if (msg.what == 5000065) {
                CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
            } else if (msg.what == 5000066) {
                CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
            } else if (msg.what == 1000001) {
                // Anchored through the mobile-number field's window, at bottom centre with no
                // offset.
                activity.protocolPopup.showAtLocation((android.view.View) activity.findViewById(R.id.register_page_mobile_num_edt),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Set after showAtLocation, so the flag becomes true only once showing returned.
                activity.protocolShowing = true;
            } else if (msg.what == 1000002) {
                // Cleared before dismiss, so the flag reads false even if dismiss throws.
                activity.protocolShowing = false;
                activity.protocolPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
