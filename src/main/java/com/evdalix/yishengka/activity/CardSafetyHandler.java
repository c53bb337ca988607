/*
 * Applies messages from the card safety screen's requests and adapter to its views. The activity's
 * own showMessageWhat and hideMessageWhat codes switch the title button between close and add.
 * Other codes go through a switch that loads the cached card list, shows reply text as toasts, or
 * hides the progress bar. Exceptions are printed and the message is dropped.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardSafetyAdapter;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.ArrayList;

final class CardSafetyHandler extends Handler {
		final CardSafetyActivity activity;

		CardSafetyHandler(CardSafetyActivity paramCardSafetyActivity) {
			this.activity = paramCardSafetyActivity;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				int i = msg.what;

				// These two activity-defined codes are tested before the switch, so they take
				// precedence if either equals a case value below.
				if (i == this.activity.showMessageWhat) {
					this.activity.rightButton
							.setBackgroundResource(R.drawable.title_right_delete_btn_bg);
					this.activity.rightButton.setText(R.string.close_str);
				} else if (i == this.activity.hideMessageWhat) {
					this.activity.rightButton
							.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
					this.activity.rightButton.setText(R.string.add_str);
				} else{
					switch (i){
						case 5000005:
							if (CardSafetyActivity.cardMap != null) {
								this.activity.progressBar.setVisibility(View.GONE);

								CardSafetyActivity.cardList = ((ArrayList<?>) CardSafetyActivity.cardMap
										.get("cardList"));

								CardSafetyActivity.cardAdapter = new CardSafetyAdapter(
										this.activity.context,
										CardSafetyActivity.cardList,
										this.activity.safetyHandler);

								this.activity.cardListView
										.setAdapter(CardSafetyActivity.cardAdapter);

								// Item clicks go to the activity itself, so it must implement the
								// item click listener.
								this.activity.cardListView
										.setOnItemClickListener(this.activity);
							} else {
								this.activity.progressBar.setVisibility(View.GONE);
							}
							break;
						case 5000009:
							CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
							// The popup closes only on this reply; the other text reply leaves it
							// open.
							this.activity.popupWindow.dismiss();
							break;
						case 5000010:
							CommonUtils2.showCenterToast(this.activity.context, msg.obj
									.toString());
							break;
						// Any code not matched above only hides the progress bar.
						default:
							this.activity.progressBar.setVisibility(View.GONE);
							break;

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
