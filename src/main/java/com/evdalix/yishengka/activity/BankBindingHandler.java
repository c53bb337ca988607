/*
 * Turns the outcome of a bank-card binding request into UI on BankBindingActivity. Every message
 * first closes the loading dialog if one exists. Success or failure opens the binding result page,
 * and a network failure shows a centered toast. String resource ids serve as the what codes.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.ResultBean;
import com.evdalix.yishengka.util.CommonUtils2;

final class BankBindingHandler extends Handler {
    final BankBindingActivity activity;

    BankBindingHandler(BankBindingActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void handleMessage(Message msg) {
        // The dialog is closed before the switch, so it goes away for every message, including
        // codes no case handles.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        try {
            Intent intent = new Intent();
            switch (msg.what) {
                case R.string.yicard_msg_bind_success: // 绑定成功
                    ResultBean bean = (ResultBean) msg.obj;
                    // The last argument tells the result page whether binding succeeded. Both
                    // result cases expect msg.obj to be a ResultBean and pass the same caller tag.
                    activity.startPage(intent, BankBindngResultActivity.class, bean, "BankBindingActivity", true);
                    break;

                case R.string.yicard_msg_bind_fail: // 绑定失败
                    ResultBean bean1 = (ResultBean) msg.obj;
                    activity.startPage(intent, BankBindngResultActivity.class, bean1, "BankBindingActivity", false);
                    break;

                case 10000003: // 网络连接失败
                    CommonUtils2.showCenterToast(activity.context, "网络连接失败，请稍后重试!");
                    break;
            }

        } catch (Exception e) {
        }
    }
}
