/*
 * A 60-second countdown with one-second ticks for the second security-question screen; it shows
 * the wait in resendText and, when done, brings back sendVcodeText with its prompt.
 */
package com.evdalix.yishengka.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.evdalix.yishengka.R;

final class PwdProblemsCountdown2 extends CountDownTimer {

	final ChangePwdProblemsActivity2 activity;
	public PwdProblemsCountdown2(ChangePwdProblemsActivity2 activity) {
		super(60000, 1000);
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
		// Seconds left as two digits: 30000 ms shows "30", 4200 ms shows "04".
		long time = (millisUntilFinished / 1000) % 60;
		String strTime = "";
		if (time > 9) {
			strTime = time + "";
		} else {
			strTime = "0" + time;
		}

		activity.resendText.setText(strTime + "秒后可再次发送");
	}
};
