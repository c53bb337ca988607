/*
 * Counts down sixty seconds in one-second ticks for the retry button of PayResultViews, which it
 * reaches through the click listener that started it.
 */
package com.evdalix.yishengka.activity;

import android.os.CountDownTimer;
import android.view.View;

/**
 * 重新支付倒计时定时器
 */
final class ResendCountDownTimer extends CountDownTimer {

    final ResendCodeClickListener clickListener;

    ResendCountDownTimer(ResendCodeClickListener clickListener) {
        // Total length is 60 * 1000 = 60000 ms, with a tick every 1000 ms.
        super(60 * 1000, 1000);
        this.clickListener = clickListener;
    }

    /**
     * When the countdown ends, the button is enabled and shown again with its retry label.
     */
    public final void onFinish() {
        clickListener.resultViews.retryPayButton.setEnabled(true);
        clickListener.resultViews.retryPayButton.setVisibility(View.VISIBLE);
        clickListener.resultViews.retryPayButton.setText("重新支付");
    }

    /**
     * Each tick disables the button and shows the whole seconds left; integer division rounds
     * down, so 59400 ms left shows 59.
     */
    public final void onTick(long leftTime) {
        clickListener.resultViews.retryPayButton.setEnabled(false);
        clickListener.resultViews.retryPayButton.setText((leftTime / 1000) + "秒");
    }
}
