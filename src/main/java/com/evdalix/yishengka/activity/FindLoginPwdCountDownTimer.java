/*
 * Runs a three-minute countdown in one-second ticks for the other find-login-password screen,
 * showing minutes and padded seconds on each tick. When it ends, it restores the send-code
 * button's enabled background, turns the button back on and puts the prompt back into the
 * countdown text.
 */
package com.evdalix.yishengka.activity;

import android.os.CountDownTimer;

import com.evdalix.yishengka.R;

final class FindLoginPwdCountDownTimer extends CountDownTimer {
    final FindLoginPwdActivity1 activity;

    public FindLoginPwdCountDownTimer(FindLoginPwdActivity1 activity) {
        super(180000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        this.activity.sendCodeButton.setBackgroundResource(R.drawable.send_verification_code_enable_bg);
        this.activity.sendCodeButton.setEnabled(true);
        this.activity.countDownText.setText(R.string.bind_phone_get_auth_code_prompt_str);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Splits the remaining time into whole minutes and leftover seconds; 125400 ms gives 2 and
        // 5, shown as "2分05秒后" followed by a line break and "可发送".
        long minute = millisUntilFinished / 60000L;
        long second = millisUntilFinished / 1000L % 60L;
        String countSecond;
        if (second > 9) {
            countSecond =second+"";
        }else {
            countSecond = "0" + second;
        }
        this.activity.countDownText.setText(minute + "分" + countSecond + "秒后\n可发送" );
    }
}
