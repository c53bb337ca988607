/*
 * Runs a 60-second resend countdown on the second password-recovery screen. It writes the seconds
 * left into resendText each second and shows the send-code text again when it ends.
 */
package com.evdalix.yishengka.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.evdalix.yishengka.R;

final class CardFindPassword1CountDownTimer extends CountDownTimer {
	final CardFindPasswordActivity1 activity;

	public CardFindPassword1CountDownTimer(CardFindPasswordActivity1 activity) {
		super(60000, 1000);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.sendCodeText.setVisibility(View.VISIBLE);
		activity.sendCodeText.setText(R.string.bind_phone_get_auth_code_prompt_str);
		activity.resendText.setVisibility(View.GONE);
		
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Seconds are zero-padded to two digits; for example, 9000 ms left shows 09.
		long second = millisUntilFinished / 1000 % 60;
		String secondStr;
		if (second > 9) {
			secondStr = String.valueOf(second);
		} else {
			secondStr = "0" + second;
		}
		activity.resendText.setText(secondStr + "秒后再次可发送");

	}

}
