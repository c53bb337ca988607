/*
 * Handles the replies to the first find-password step. Text replies become toasts, one of them
 * also closes the screen, and 5000095 stores a main card number in the shared application status
 * bean. The verification reply chooses the next step, using the card's anonymous flag read from
 * one of three sources. It then forwards the activity's own intent with the verification code
 * added. Exceptions are printed and the message is dropped.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.util.CommonUtils2;

final class FindPasswordFirstHandler extends Handler {
		final CardFindPasswordActivity1 activity;

		FindPasswordFirstHandler(CardFindPasswordActivity1 paramFindPasswordActivity) {
			this.activity = paramFindPasswordActivity;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what){
					case 5000095:
						MyApplication.statusBean.setMainCardNo(msg.obj.toString());
						break;
					case 5000045:
						CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
						// Only this text reply also finishes the screen.
						this.activity.finish();
						break;
					case 5000044:
						CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
						break;
					case 5000046:
						CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
						break;
					case 5000043:
						CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
						break;
					case 10000003:
						CommonUtils2.showCenterToast(this.activity.context, R.string.network_error_try_again_des_str);
						break;
					case 5000089:
						// Reuses the intent that started this screen, so its extras carry into the
						// next step.
						Intent intent = this.activity.getIntent();
						String anonymous = "";

						// Flag 101 uses the activity's own isAnonymous. Type "cardBag" reads
						// bindCards at selectedPosition, and any other case reads cardItems at
						// that position.
						if (this.activity.unbindingFlag == 101) {
							anonymous = this.activity.isAnonymous;
						} else if ("cardBag".equals(this.activity.type)) {
							anonymous = ((ListCardItemBean) CardServerActivity.bindCards
									.get(CardFindPasswordActivity1.selectedPosition))
									.isanonymous;
							intent.putExtra("type1", this.activity.type);
						} else {
							anonymous = ((ListCardItemBean) CardFindPasswordActivity.cardItems
									.get(CardFindPasswordActivity1.selectedPosition))
									.isanonymous;
						}

						intent.putExtra("vCode", this.activity.verificationCode);

						// A flag of "1" goes to step three and anything else to the ID input
						// screen. A null flag throws here and is caught below, so nothing opens.
						if (anonymous.equals("1"))
							intent.setClass(this.activity.context,
									CardFindPasswordActivity3.class);
						else
							intent.setClass(this.activity.context,
									CardFindPasswordInputIDActivity.class);

						// A non-empty cardNo also marks the next step with unbinding set to 101.
						if ((this.activity.cardNo != null)
								&& (!"".equals(this.activity.cardNo))) {
							intent.putExtra("cardNo", this.activity.cardNo);
							intent.putExtra("unbinding", 101);
						}

						this.activity.startActivity(intent);
						break;
					case 5000090:
						CommonUtils2
								.showCenterToast(this.activity.context,

								R.string.error_verification_code_str);
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
