/*
 * Runs a sixty-second countdown, ticking once a second, for RegisterAccountActivity's verification
 * code. Each tick writes two-digit seconds into countDownText. On finish, countDownText is hidden
 * and sendCodeText is shown again with the prompt text.
 */
package com.evdalix.yishengka.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.evdalix.yishengka.R;

/**
 * 短信验证码计时器
 */
final class RegisterAccountCountDownTimer extends CountDownTimer {

    final RegisterAccountActivity activity;

    public RegisterAccountCountDownTimer(RegisterAccountActivity activity) {
        super(60 * 1000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.sendCodeText.setVisibility(View.VISIBLE);
        activity.sendCodeText.setText(R.string.bind_phone_get_auth_code_prompt_str);
        activity.countDownText.setVisibility(View.GONE);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        String time = "0";
        long currentTime = millisUntilFinished / 1000;
        // For example, 7000 ms left gives currentTime 7 and seconds 7, shown as "07秒后再次可发送". A
        // full 60000 would wrap to 60 % 60 and show "00".
        long seconds = currentTime % 60;
        if (seconds > 9) {
            time = seconds + "";
        } else {
            time = "0" + seconds;
        }

        activity.countDownText.setText(time + "秒后再次可发送");
    }
}
