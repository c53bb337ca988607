/*
 * Drives the resend countdown on the find-login-password screen for 60 seconds in one-second
 * ticks, writing the remaining seconds into the resend text on each tick. When the countdown ends,
 * it shows the send-code text again with its prompt and hides the resend text.
 */
package com.evdalix.yishengka.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.evdalix.yishengka.R;

final class FindLoginPasswordCountDownTimer extends CountDownTimer {
    final FindLoginPasswordActivity activity;

    public FindLoginPasswordCountDownTimer(FindLoginPasswordActivity activity) {
        super(60000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        this.activity.sendVcodeText.setVisibility(View.VISIBLE);
        this.activity.sendVcodeText.setText(R.string.bind_phone_get_auth_code_prompt_str);
        this.activity.resendText.setVisibility(View.GONE);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        String countSecond;
        // Takes the whole seconds modulo 60 and pads them to two digits; 45500 ms shows "45" and
        // 8200 ms shows "08".
        long second = millisUntilFinished / 1000L % 60L;
        if (second > 9) {
            countSecond = second + "";
        } else {
            countSecond = "0" + second;
        }
        this.activity.resendText.setText(countSecond + "秒后再次可发送");
    }
}
