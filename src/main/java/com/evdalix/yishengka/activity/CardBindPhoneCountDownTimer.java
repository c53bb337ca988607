/*
 * Runs a 180-second countdown after a verification code is sent on the phone-binding screen. It
 * shows the remaining time each second and re-enables the send button when it ends.
 */
package com.evdalix.yishengka.activity;

import android.os.CountDownTimer;

import com.evdalix.yishengka.R;

final class CardBindPhoneCountDownTimer extends CountDownTimer {
	final CardBindPhoneActivity activity;

	public CardBindPhoneCountDownTimer(CardBindPhoneActivity activity) {
		super(180000, 1000);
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
		// Splits the remaining time into minutes and zero-padded seconds. For example, 125000 ms
		// gives 2 and 05, shown as 2分05秒.
		long minute = millisUntilFinished / 60000;
		long second = millisUntilFinished / 1000 % 60;
		String secondStr;
		if (second > 9) {
			secondStr = String.valueOf(second);
		} else {
			secondStr = "0" + second;
		}
		activity.countDownText.setText(minute + "分"
				+ secondStr + "秒后\n可发送");

	}

}
