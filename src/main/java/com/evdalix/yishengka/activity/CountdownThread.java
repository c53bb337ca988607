/*
 * Sixty-second resend countdown for LoginPasswordNextActivity that ticks once a second. Each tick
 * writes the remaining seconds into resendVcodeText; on finish the send text comes back and the
 * countdown text is hidden.
 */
package com.evdalix.yishengka.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.evdalix.yishengka.R;

final class CountdownThread extends CountDownTimer {

	final LoginPasswordNextActivity activity;

	CountdownThread(LoginPasswordNextActivity activity) {
		super(60000, 1000);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.sendVcodeText.setVisibility(View.VISIBLE);
		activity.sendVcodeText.setText(R.string.bind_phone_get_auth_code_prompt_str);
		activity.resendVcodeText.setVisibility(View.GONE);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Whole seconds, padded to two digits: 5400 ms left gives 5, shown as "05", and 12000 ms
		// gives "12".
		long second = millisUntilFinished / 1000 % 60;
		String secondStr;
		if (second > 9) {
			secondStr = String.valueOf(second);
		} else {
			secondStr = "0" + second;
		}
		activity.resendVcodeText.setText(secondStr + "秒后可再次发送");
	}
}
