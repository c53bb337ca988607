/*
 * Drives the pay setting screen. It toggles the right title button, builds the grouped card list
 * and handles results that toast, dismiss the password popup or open another screen. The card list
 * lives in static fields of PaySettingActivity (cardMap, cardList, cardAdapter), which this
 * handler replaces. Exceptions are printed and then ignored.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardListAdapter;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.ArrayList;

final class PaySettingHandler extends Handler {

	final PaySettingActivity activity;
	PaySettingHandler(PaySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			// showMessage and hideMessage are activity fields checked before the fixed codes. If
			// either equals a code further down, that code's branch never runs.
			if (msg.what == activity.showMessage) {
				activity.rightButton.setBackgroundResource(R.drawable.title_right_delete_btn_bg);
				activity.rightButton.setText(R.string.close_str);
			} else if (msg.what == activity.hideMessage) {
				activity.rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
				activity.rightButton.setText(R.string.add_str);
			} else if (msg.what == 5000101 && PaySettingActivity.cardMap != null) {

				activity.progressBar.setVisibility(View.GONE);

				PaySettingActivity.cardList = (ArrayList) PaySettingActivity.cardMap.get("cardList");
				if (PaySettingActivity.cardList.size() == 0) {// 还无绑定任何银行卡
					CommonUtils2.showCenterToast(activity.context, "还无绑定任何银行卡");
				}
				// 按卡类型分组，每组前加一个标题项
				ArrayList debitCardList = new ArrayList();
				ArrayList creditCardList = new ArrayList();
				ArrayList prepaidCardList = new ArrayList();
				// Cards are grouped by whether cardtypetext contains "不记名" or "非记名". Original
				// order is kept within each group, and each non-empty group starts with a header
				// bean whose only field is cardtypetext. For example, texts X, 不记名卡, Y give: 记名卡
				// header, X, Y, 不记名卡 header, 不记名卡.
				ListCardItemBean tempItem = new ListCardItemBean();
				for (int i = 0; i < PaySettingActivity.cardList.size(); i++) {
					tempItem = (ListCardItemBean) PaySettingActivity.cardList.get(i);
					// A card with a null cardtypetext makes contains throw, and the whole message
					// is then abandoned in the catch.
					if (!(tempItem.cardtypetext.contains("不记名") || tempItem.cardtypetext
							.contains("非记名"))) {
						prepaidCardList.add(tempItem);
					}
				}
				if (prepaidCardList.size() > 0) {
					tempItem = new ListCardItemBean();
					tempItem.cardtypetext = "记名卡";
					debitCardList.add(tempItem);
					for (int i = 0; i < prepaidCardList.size(); i++) {
						debitCardList.add((ListCardItemBean) prepaidCardList.get(i));
					}
				}

				for (int i = 0; i < PaySettingActivity.cardList.size(); i++) {
					tempItem = (ListCardItemBean) PaySettingActivity.cardList.get(i);
					if (tempItem.cardtypetext.contains("不记名") || tempItem.cardtypetext.contains("非记名")) {
						creditCardList.add(tempItem);
					}
				}

				if (creditCardList.size() > 0) {
					tempItem = new ListCardItemBean();
					tempItem.cardtypetext = "不记名卡";
					debitCardList.add(tempItem);
					for (int i = 0; i < creditCardList.size(); i++) {
						debitCardList.add((ListCardItemBean) creditCardList.get(i));
					}
				}



				PaySettingActivity.cardAdapter = new CardListAdapter(activity.context, debitCardList,
						activity.handler);
				// cardList is replaced by the grouped list, headers included, so positions in
				// cardList line up with the adapter's rows.
				PaySettingActivity.cardList = debitCardList;
				activity.cardListView.setAdapter(PaySettingActivity.cardAdapter);
				activity.cardListView.setOnItemClickListener(activity);
			} else if (msg.what == 5000102) {
				CommonUtils2.showCenterToast(activity.context, R.string.network_error_des_str);
			} else if (msg.what == 5000099) {
				// Opens a new PaySettingActivity on top of this one.
				Intent intent = new Intent(activity.context, PaySettingActivity.class);
				activity.startActivity(intent);

			} else if (msg.what == 5000100) {
				CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
				// The password popup is dismissed after the message text is shown.
				activity.passwordPopup.dismiss();
			} else if (msg.what == 5000009) {
				CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
				// After the toast, the root tab screen is opened.
				Intent intent = new Intent(activity.context, RootTabActivity.class);
				activity.startActivity(intent);
			} else if (msg.what == 5000010) {
				CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
			} else {
				// Any other code only hides the progress bar.
				activity.progressBar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
