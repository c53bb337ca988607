/*
 * Handles replies on the third find-password screen. On success it shows a toast, returns result
 * code 100000004 to the caller and closes. Text replies become toasts. Two codes show or dismiss
 * the activity's popup dialog and track it in isPending.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

final class FindPasswordThirdHandler extends Handler {
		final CardFindPasswordActivity3 activity;

		FindPasswordThirdHandler(CardFindPasswordActivity3 paramFindPasswordActivity) {
			this.activity = paramFindPasswordActivity;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				int what = msg.what;

				switch (what) {
				case 100000004:
					CommonUtils2
							.showCenterToast(this.activity.context,

							R.string.register_success_str);
					// The message code itself is passed back as the result code.
					this.activity.setResult(100000004);
					this.activity.finish();
					break;
				case 100000005:
					CommonUtils2.showCenterToast(this.activity.context, msg.obj
							.toString());
					break;
				case 5000065:
					CommonUtils2.showCenterToast(this.activity.context, msg.obj
							.toString());
					break;
				case 5000066:
					CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
					break;
				case 1000001:
					// The popup is anchored to the mobile number field, and isPending stays true
					// until code 1000002 dismisses it.
					this.activity.dialog
							.showAtLocation(
									(android.view.View) this.activity
											.findViewById(R.id.register_page_mobile_num_edt),
									81, 0, 0);
					this.activity.isPending = true;
					break;
				case 1000002:
					this.activity.isPending = false;
					this.activity.dialog.dismiss();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
