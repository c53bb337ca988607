/*
 * Runs a three-minute countdown, ticking once a second, for RegisterAccountActivity1's send-code
 * button. Each tick writes the remaining minutes and seconds into countDownText. When time runs
 * out, the button is re-enabled with its enabled background and the prompt text returns.
 */
package com.evdalix.yishengka.activity;

import android.os.CountDownTimer;

import com.evdalix.yishengka.R;

/**
 * @see RegisterAccountActivity1
 */
final class RegisterAccount1CountDownTimer extends CountDownTimer {

    final RegisterAccountActivity1 activity;

    public RegisterAccount1CountDownTimer(RegisterAccountActivity1 activity) {
        // 3 * 60 * 1000 gives 180000 ms in total, with a 1000 ms tick interval.
        super(3 * 60 * 1000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.sendCodeButton.setBackgroundResource(R.drawable.send_verification_code_enable_bg);
        activity.sendCodeButton.setEnabled(true);
        activity.countDownText.setText(R.string.bind_phone_get_auth_code_prompt_str);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // For example, 125000 ms left gives fenMM 2, currentTime 125 and miao 5, shown as
        // "2分05秒后\n可发送".
        long fenMM = millisUntilFinished / (1000 * 60);
        long currentTime = millisUntilFinished / 1000;
        long miao = currentTime % 60;

        // 两位数显示
        String shortMiao = "0";
        if (miao > 9) {
            shortMiao = miao + "";
        } else {
            shortMiao = "0" + miao;
        }

        activity.countDownText.setText(fenMM + "分" + shortMiao + "秒后\n可发送");
    }
}
