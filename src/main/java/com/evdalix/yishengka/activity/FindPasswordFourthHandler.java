/*
 * Shows the outcome of the last find-password step. Codes 5000093 and 5000095 report success and
 * open the root tab screen. Codes 5000094 and 5000096 carry a map whose respCode and respMsg
 * choose the failure message.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.HashMap;

final class FindPasswordFourthHandler extends Handler {
		final CardFindPasswordActivity4 activity;

		FindPasswordFourthHandler(CardFindPasswordActivity4 paramFindPasswordActivity) {
			this.activity = paramFindPasswordActivity;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 5000093:
					CommonUtils2.showCenterToast(this.activity.context, R.string.find_card_password_suc_des_str);
					// A new RootTabActivity is started on top, and this screen is not finished
					// here.
					Intent intenta = new Intent(this.activity, RootTabActivity.class);
					this.activity.startActivity(intenta);
					break;
				case 5000094:
					// If either field is missing or empty, the generic failure text is shown. A
					// respCode containing "5002" shows the verification code error instead.
					HashMap resultMapa = (HashMap) msg.obj;
					String respCodea = (String) resultMapa.get("respCode");
					String respMsga = (String) resultMapa.get("respMsg");
					if ((TextUtils.isEmpty(respCodea)) || (TextUtils.isEmpty(respMsga))) {
						CommonUtils2.showCenterToast(this.activity.context, R.string.find_card_password_faild_des_str);
					} else if (respCodea.contains("5002"))
						CommonUtils2.showCenterToast(
								this.activity.context,
								R.string.error_verification_code_str);
					else
						CommonUtils2.showCenterToast(this.activity.context,
								R.string.find_card_password_faild_des_str);
					break;
				case 5000095:
					CommonUtils2.showCenterToast(this.activity.context, R.string.find_card_password_suc_des_str);
					Intent intentb = new Intent(this.activity, RootTabActivity.class);
					this.activity.startActivity(intentb);
					break;
				case 5000096:
					// Runs the same checks, plus "0003", which shows the ID card error. Otherwise
					// the server's respMsg is shown directly.
					HashMap<?, ?> resultMapb = (HashMap<?, ?>) msg.obj;
					String respCodeb = (String) resultMapb.get("respCode");
					String respMsgb = (String) resultMapb.get("respMsg");
					// Both fields are checked before respCode is searched, so contains never runs
					// on null.
					if ((TextUtils.isEmpty(respCodeb)) || (TextUtils.isEmpty(respMsgb))) {
						CommonUtils2.showCenterToast(this.activity.context, R.string.find_card_password_faild_des_str);
					} else if (respCodeb.contains("0003"))
						CommonUtils2.showCenterToast(this.activity.context,
								R.string.idcard_input_error_des_str);
					else if (respCodeb.contains("5002"))
						CommonUtils2.showCenterToast(this.activity.context,
								R.string.error_verification_code_str);
					else
						CommonUtils2.showCenterToast(this.activity.context, respMsgb);
					break;
			}
		}
	}
