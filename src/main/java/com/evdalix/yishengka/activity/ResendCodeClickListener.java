/*
 * Handles the retry button. It does nothing while BaseResultActivity.tradeAmount is zero;
 * otherwise it asks ScanPayPutActivity to pay that amount again and starts a 60-second countdown
 * that keeps the retry button disabled.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

/**
 * 重新支付按钮监听
 */
final class ResendCodeClickListener implements View.OnClickListener {

    final PayResultViews resultViews;

    ResendCodeClickListener(PayResultViews resultViews) {
        this.resultViews = resultViews;
    }

    public final void onClick(View v) {
        if (BaseResultActivity.tradeAmount == 0)
            return;
        ScanPayPutActivity.pay(BaseResultActivity.tradeAmount);
        ResendCountDownTimer timer = new ResendCountDownTimer(this);
        timer.start();
    }
}
