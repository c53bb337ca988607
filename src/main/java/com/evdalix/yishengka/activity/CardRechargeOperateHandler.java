/*
 * Turns replies from the recharge operation into UI. A payment order map is passed to PayTask.pay,
 * and errors and network failures become toasts. A result of "00" opens the card balance screen.
 * Every payment or failure branch hides the loading indicator, while code 111 only stores and logs
 * the chosen mode.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bridera.sdk.PayTask;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.Map;

final class CardRechargeOperateHandler extends Handler {
		final CardRechargeOperateActivity activity;

		CardRechargeOperateHandler(CardRechargeOperateActivity paramCardRechargeOperateActivity) {
			this.activity = paramCardRechargeOperateActivity;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200001) {
				// Stored on the activity before paying, so the order map is still available after
				// this message.
				this.activity.orderParams = ((Map<String, String>) msg.obj);

				PayTask payTask = new PayTask(this.activity);
				payTask.pay(this.activity.orderParams);

				this.activity.hideLoading();
			} else if (msg.what == 200002) {
				String info222 = (String) msg.obj;
				CommonUtils2.showCenterToast(this.activity.context, info222);

				this.activity.hideLoading();
			} else if (msg.what == 200003) {
				String info333 = (String) msg.obj;
				// Only "00" counts as done. Any other value hides loading and asks the user to
				// check the balance later.
				if ("00".equals(info333)) {
					CommonUtils2.showCenterToast(this.activity.context, "充值成功");

					Intent intent = new Intent();
					intent.setClass(this.activity.context,
							CardBalanceActivity.class);
					this.activity.startActivity(intent);
					this.activity.hideLoading();
				} else {
					this.activity.hideLoading();
					CommonUtils2
					.showCenterToast(this.activity.context,
							"充值中，请稍后查询卡余额");

				}
			} else if (msg.what == 300001) {
				CommonUtils2.showCenterToast(this.activity.context, R.string.network_error_des_str);

				this.activity.hideLoading();
			} else if (msg.what == 111) {
				this.activity.operateMode = msg.arg1;
				Log.i("choose pay method",
						this.activity.operateMode+"");
			}
		}
	}
