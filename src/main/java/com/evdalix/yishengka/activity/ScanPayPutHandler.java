/*
 * Main-thread handler for scan-pay results. It dismisses the payment mask and then dispatches on
 * string resource ids used as message codes: success shows the returned trade, a submission
 * failure opens BaseResultActivity, and a plain failure shows an empty result.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.TradeBean;

public final class ScanPayPutHandler extends Handler {

    final ScanPayPutActivity activity;

    public ScanPayPutHandler(ScanPayPutActivity scanPayPutActivity) {
        this.activity = scanPayPutActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dismissal happens before the switch, so it applies to every message, including codes
        // that match no case.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
        // 付款成功
        case R.string.yicard_msg_base_success:
            // For success, the message object must carry a TradeBean, or the cast throws.
            TradeBean tb = (TradeBean) msg.obj;
            activity.showResult(tb);
            break;

        // 提交支付失败
        case R.string.yicard_msg_base_fail_collection:
            // The response code and message are read from the message's Bundle and forwarded
            // together with the failure flag 1 and the amount in fen.
            Bundle dataContainer = msg.getData();
            Intent intent = new Intent(ScanPayPutActivity.appContext, BaseResultActivity.class);
            intent.putExtra("respCode", dataContainer.getString("respCode"));
            intent.putExtra("respMsg", dataContainer.getString("respMsg"));
            intent.putExtra("shibai", 1);
            intent.putExtra("mamount", activity.amountFen);
            activity.startActivity(intent);
            break;

        // 付款失败
        case R.string.yicard_msg_base_fail:
            // A failed payment reuses showResult, passing null in place of a TradeBean.
            activity.showResult(null);
            break;
        }
    }

}
