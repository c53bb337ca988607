/*
 * Drives the card-picking screen of password recovery. Two activity-defined codes switch the title
 * button between close and add. The card-list result builds a grouped list from the static cardMap
 * and installs a new adapter. Two server codes show messages, one of which also dismisses the
 * popup, and any other code just hides the progress bar.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardListAdapter;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.ArrayList;

final class FindPasswordHandler extends Handler {
	
	final CardFindPasswordActivity activity;

	FindPasswordHandler(CardFindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			if (message.what == activity.showPopupMsg) {
				activity.rightButton.setBackgroundResource(R.drawable.title_right_delete_btn_bg);
				activity.rightButton.setText(R.string.close_str);
			} else if (message.what == activity.hidePopupMsg) {
				activity.rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
				activity.rightButton.setText(R.string.add_str);
			} else {
				// If cardMap is still null, 5000091 falls through to the last branch and only
				// hides the progress bar.
				if (message.what == 5000091
						&& CardFindPasswordActivity.cardMap != null) {
					// 显示卡片列表
					activity.progressBar.setVisibility(View.GONE);
					CardFindPasswordActivity.cardItems =
							(ArrayList) CardFindPasswordActivity.cardMap.get("cardList");

					// 对卡片列表进行分组，组名为“记名卡”和“不记名卡”，组的顺序为记名在上，不记名在下。
					// 组中卡片保持原列表中的顺序
					ArrayList<ListCardItemBean> newList = new ArrayList<ListCardItemBean>();
					ArrayList<ListCardItemBean> registList = new ArrayList<ListCardItemBean>();
					ArrayList<ListCardItemBean> notRegistList = new ArrayList<ListCardItemBean>();
					ListCardItemBean beanO = new ListCardItemBean();
					for (int i = 0; i < CardFindPasswordActivity.cardItems.size(); i++) {
						// A card counts as registered unless its cardtypetext contains 不记名 or 非记名.
						// The second pass below uses the exact opposite test, so every card lands
						// in exactly one group.
						final ListCardItemBean bean1 = (ListCardItemBean) CardFindPasswordActivity.cardItems.get(i);
						if (!bean1.cardtypetext.contains("不记名")
								&& !bean1.cardtypetext.contains("非记名")) {
							registList.add(bean1);
						}
					}
					if (registList.size() > 0) {
						beanO = new ListCardItemBean();
						// Group headers are bare ListCardItemBean objects with only cardtypetext
						// set, and they go into the same list as the cards.
						beanO.cardtypetext = "记名卡";
						newList.add(beanO);
						for (int k = 0; k < registList.size(); k++) {

							ListCardItemBean bean = registList
									.get(k);
							newList.add(bean);
						}
					}

					for (int i = 0; i < CardFindPasswordActivity.cardItems.size(); i++) {
						final ListCardItemBean bean1 = (ListCardItemBean) CardFindPasswordActivity.cardItems.get(i);
						if (bean1.cardtypetext.contains("不记名")
								|| bean1.cardtypetext.contains("非记名")) {
							notRegistList.add(bean1);
						}
					}
					if (notRegistList.size() > 0) {
						beanO = new ListCardItemBean();
						beanO.cardtypetext = "不记名卡";
						newList.add(beanO);
						for (int k = 0; k < notRegistList.size(); k++) {
							ListCardItemBean bean = notRegistList
									.get(k);
							newList.add(bean);
						}
					}

					// For example, cards A (记名), B (不记名) and C (记名) become: header 记名卡, A, C,
					// header 不记名卡, B. cardItems is then replaced by this list, headers included,
					// so it lines up position for position with the adapter.
					CardFindPasswordActivity.cardAdapter = new CardListAdapter(activity.context,
							newList, activity.handler);
					CardFindPasswordActivity.cardItems = newList;
					activity.listView.setAdapter(CardFindPasswordActivity.cardAdapter);
					activity.listView.setOnItemClickListener(activity);
				} else if (message.what == 5000009) {
					CommonUtils2.showToast(activity.context, message.obj.toString());
					activity.popupWindow.dismiss();
				} else if (message.what == 5000010) {
					CommonUtils2.showToast(activity.context, message.obj.toString());
				} else {
					activity.progressBar.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
