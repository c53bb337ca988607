/*
 * Counts down 60 seconds in one-second ticks for the bank card charge screen. Each tick writes the
 * seconds left into the resend text; on finish it shows the get-code prompt again and hides the
 * resend text.
 */
package com.evdalix.yishengka.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.evdalix.yishengka.R;

final class BankCardChargeCountDownTimer extends CountDownTimer {
  
  final BankCardChargeCallActivity activity;
  
  public BankCardChargeCountDownTimer(BankCardChargeCallActivity activity) {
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
    String date = "";
    // Seconds are taken mod 60 and padded to two digits; for example, 5400 ms left gives 5, shown
    // as "05".
    long sss = (millisUntilFinished / 1000) % 60;
    if (sss > 9) {
      date = sss + "";
    } else {
      date = "0" + sss;
    }
    activity.resendVcodeText.setText(date + "秒后再次可发送");
  }
  
}
