/*
 * Handles card-binding replies. A refusal shows the server message and, when given, the account
 * that already holds the card. Success selects the card tab, opens RootTabActivity, marks the user
 * as card-bound and closes this screen. A network error resends the bind request a limited number
 * of times.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.Map;

final class CardBindingHandler extends Handler {
	
	final CardBindingActivity activity;

	CardBindingHandler(CardBindingActivity cardBindingActivity) {
		this.activity = cardBindingActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			if (message.what == 5000002) {
				@SuppressWarnings("unchecked")
				Map<String, String> map = (Map<String, String>) message.obj;
				String cardAccount = map.get("cardAccount");
				String errorMsg = map.get("respMsg");

				CommonUtils2.showToast(activity.context, errorMsg);
				if (!TextUtils.isEmpty(cardAccount)) {
					String tip = "该卡片已被账户" + cardAccount
							+ "绑定";
					activity.accountText.setText(tip);
				}
			} else if (message.what == 5000001) {
				CommonUtils2.showToast(activity.context, "绑定成功");
				Intent intent = new Intent();
				intent.setClass(activity, RootTabActivity.class);
				// Clearing first means checking the card radio is a real change even if that radio
				// was already checked.
				RootTabActivity.radioGroup.clearCheck();
				RootTabActivity.cardRadio.setChecked(true);
				activity.startActivity(intent);
				MyApplication.userInfo.iscard = "1";
				activity.finish();
			} else if (message.what == 10000003) {// 网络异常时重新发起绑定请求
				// The counter is raised before the test, so the request is resent only while the
				// counter stays below 4. Counting from 0, at most three resends follow.
				activity.bindStatus++;
				if(activity.bindStatus < 4)
					MemberCenterRequests.bindCard(activity.context, activity.resultHandler, activity.cardNumber, activity.cardPassword);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
