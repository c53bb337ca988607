/*
 * Applies the recharge screen's UI and network replies to the activity's widgets and shared static
 * card state, on the handler's thread. Codes 0 and 1 switch the title button between its add and
 * close looks, 2 and 3 show and hide the progress bar, and 111 records the chosen mode. A
 * card-list reply loads the filtered cached cards into the list view. The 2000xx codes start
 * payment through PayTask and report its outcome. Any exception thrown inside a case is caught and
 * dropped.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bridera.sdk.PayTask;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardBillAdapter2;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.ArrayList;
import java.util.Map;

final class CardRechargeHandler extends Handler {
		final CardRechargeActivity activity;

		CardRechargeHandler(CardRechargeActivity paramCardChongZhiActivity) {
			this.activity = paramCardChongZhiActivity;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				int i = msg.what;

				switch (i) {
				case 111:
					// arg1 carries the selected mode, and no other case in this handler reads it.
					this.activity.mode = msg.arg1;
					break;
				case 0:
					this.activity.rightButton
							.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
					this.activity.rightButton.setText(R.string.add_str);
					break;

				case 5000005:
					if (CardRechargeActivity.cardCache != null) {
						// This is queued, not run now, so the progress bar is hidden only after
						// this message finishes.
						this.activity.handler.sendEmptyMessage(3);

						CardRechargeActivity.cardList = ((ArrayList<ListCardItemBean>) CardRechargeActivity.cardCache
								.get("cardList"));

						// Only cards whose isanonymous is "0" are appended to the static
						// cardBeanList. For flags "0","1","0", the first and third cards are
						// added.
						for (int idx = 0; idx < CardRechargeActivity.cardList.size(); idx++) {
							if ("0".equals(((ListCardItemBean) CardRechargeActivity.cardList
									.get(idx)).isanonymous)) {
								CardRechargeActivity.cardBeanList
										.add((ListCardItemBean) CardRechargeActivity.cardList
												.get(idx));
							}
						}

						// The adapter gets this activity's handler so its rows can post messages
						// back here.
						CardRechargeActivity.adapter = new CardBillAdapter2(
								this.activity.context,
								CardRechargeActivity.cardBeanList,
								this.activity.handler);

						this.activity.cardListView
								.setAdapter(CardRechargeActivity.adapter);
					}

					break;
				case 1:

					this.activity.rightButton
							.setBackgroundResource(R.drawable.title_right_delete_btn_bg);
					this.activity.rightButton.setText(R.string.close_str);
					break;

				case 200001:
					// The order map is kept on the activity and handed directly to PayTask.pay.
					this.activity.payResult = ((Map<String, String>) msg.obj);

					PayTask payTask = new PayTask(this.activity);
					payTask.pay(this.activity.payResult);

					this.activity.dismissProgressDialog();
					break;

				case 200002:
					CommonUtils2
							.showCenterToast(this.activity.context,
									"卡号错误或充值金额超过上限");

					this.activity.dismissProgressDialog();
					break;

				case 200003:
					String info333 = (String) msg.obj;
					// Only "00" counts as success. Any other text, including null, shows the
					// still-processing notice.
					if ("00".equals(info333))
						CommonUtils2.showCenterToast(this.activity.context, "充值成功");
					else
						CommonUtils2
								.showCenterToast(this.activity.context,

								"卡片充值中，请稍后查询订单状态");
					break;

				case 300045:
					// Requests the card list page again into the same cardCache, passing 300045 as
					// the code argument.
					MemberCenterRequests.queryCardListPage(
							this.activity.context, this.activity.handler,
							CardRechargeActivity.cardCache, 300045);

					break;

				case 2:
					this.activity.progressBar.setVisibility(View.VISIBLE);

					break;
				case 3:
					this.activity.progressBar.setVisibility(View.GONE);
					break;
				}
			} catch (Exception e) {
			}
		}
	}
