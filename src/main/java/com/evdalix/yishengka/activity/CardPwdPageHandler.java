/*
 * Shows or hides GetCardInputPwdActivity1's agreement popup and keeps popupVisible in step.
 * 1000001 anchors the popup at the bottom center over the password view, 1000002 dismisses it, and
 * other codes do nothing.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.evdalix.yishengka.R;

final class CardPwdPageHandler extends Handler {

	final GetCardInputPwdActivity1 activity;

	CardPwdPageHandler(GetCardInputPwdActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			if (msg.what == 1000001) {
				// 显示协议弹出框
				activity.popupWindow.showAtLocation((View) activity.findViewById(R.id.password),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				activity.popupVisible = true;
			} else if (msg.what == 1000002) {
				activity.popupVisible = false;
				activity.popupWindow.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
