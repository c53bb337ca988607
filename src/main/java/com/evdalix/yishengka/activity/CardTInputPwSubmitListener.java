/*
 * Checks the transfer password and sends the transfer request, at most once per 5000 ms of
 * clicking. A password shorter than six characters is refused before the click is timed. Otherwise
 * a processing dialog is shown and MemberCenterRequests.transferMoney is called, with replies
 * going to the activity's handler.
 */
package com.evdalix.yishengka.activity;

import android.text.TextUtils;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.MaskDialog;

import java.io.UnsupportedEncodingException;

final class CardTInputPwSubmitListener implements View.OnClickListener {
	final CardTInputPwActivity activity;

	CardTInputPwSubmitListener(
			CardTInputPwActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		String pw = this.activity.passwordEdit.getText().toString();
		if ((pw == null) && TextUtils.isEmpty(pw)) {
			CommonUtils2.showCenterToast(this.activity.context, "");
			return;
		}else if (pw.length() < 6) {
			CommonUtils2
					.showCenterToast(this.activity.context, "密码不能小于6位,请重新输入");
			return;
		}
		long newTimestamp = System.currentTimeMillis();

		// The stored timestamp is updated on every timed click, accepted or not, so repeated
		// tapping keeps extending the wait. With clicks at 0, 3000 and 7000 ms, only the first is
		// sent, because 7000 - 3000 is under 5000.
		if (newTimestamp - this.activity.timestamp > 5000L) {
			if (pw.length() > 0) {
				if (this.activity.dialog == null) {
					this.activity.dialog = new MaskDialog(
							this.activity);
				}
				this.activity.dialog.setCancelable(true).setMessage(
						"正在处理，请稍候...").show();
				String amount = null;
				if(!TextUtils.isEmpty(this.activity.balance))
					amount = Math.round(Float.parseFloat(this.activity.balance)*100)+"";
				try {
					MemberCenterRequests.transferMoney(this.activity.context,
							this.activity.handler, activity.cardItem.cardno, pw,
							this.activity.cardNo, amount,
							this.activity.cardName, "", "");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				CommonUtils2
				.showCenterToast(
						this.activity.context,
						R.string.card_transfer_operate_card_password_error_desc_str);
			}
		} else {
			CommonUtils2.showCenterToast(this.activity.context,
					R.string.public_much_operate_prompt_str);
		}

		this.activity.timestamp = newTimestamp;

	}
}
