package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardListAdapter;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.ArrayList;

final class FindPasswordHandler extends Handler {
	
	final CardFindPasswordActivity activity;

	private FindPasswordHandler(CardFindPasswordActivity activity) {
		this.activity = activity;
	}

	FindPasswordHandler(CardFindPasswordActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			if (message.what == activity.showPopupWhat) {
				activity.titleRightButton.setBackgroundResource(R.drawable.title_right_delete_btn_bg);
			} else if (message.what == activity.dismissPopupWhat) {
				activity.titleRightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
			} else {
				if (message.what == 5000091
						&& CardFindPasswordActivity.cardMap != null) {
					// 显示卡片列表
					activity.loadingView.setVisibility(8);
					CardFindPasswordActivity.cardList =
							(ArrayList) CardFindPasswordActivity.cardMap.get("cardList");

					// 对卡片列表进行分组，组名为“记名卡”和“不记名卡”，组的顺序为记名在上，不记名在下。
					// 组中卡片保持原列表中的顺序
					ArrayList<ListCardItemBean> newList = new ArrayList<ListCardItemBean>();
					ArrayList<ListCardItemBean> registList = new ArrayList<ListCardItemBean>();
					ArrayList<ListCardItemBean> notRegistList = new ArrayList<ListCardItemBean>();
					ListCardItemBean beanO = new ListCardItemBean();
					for (int i = 0; i < CardFindPasswordActivity.cardList.size(); i++) {
						final ListCardItemBean bean1 = (ListCardItemBean) CardFindPasswordActivity.cardList.get(i);
						if (!bean1.cardtypetext.contains("不记名")
								&& !bean1.cardtypetext.contains("非记名")) {
							registList.add(bean1);
						}
					}
					if (registList.size() > 0) {
						beanO = new ListCardItemBean();
						beanO.cardtypetext = "记名卡";
						newList.add(beanO);
						for (int k = 0; k < registList.size(); k++) {

							ListCardItemBean bean = (ListCardItemBean) registList
									.get(k);
							newList.add(bean);
						}
					}

					for (int i = 0; i < CardFindPasswordActivity.cardList.size(); i++) {
						final ListCardItemBean bean1 = (ListCardItemBean) CardFindPasswordActivity.cardList.get(i);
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
							ListCardItemBean bean = (ListCardItemBean) notRegistList
									.get(k);
							newList.add(bean);
						}
					}

					CardFindPasswordActivity.cardListAdapter = new CardListAdapter(activity.CardFindPasswordContext,
							newList, activity.CardFindPasswordHandler);
					CardFindPasswordActivity.cardList = newList;
					activity.mListView.setAdapter(CardFindPasswordActivity.cardListAdapter);
					activity.mListView.setOnItemClickListener(activity);
				} else if (message.what == 5000009) {
					CommonUtils2.showToast(activity.CardFindPasswordContext, message.obj.toString());
					activity.mPopupWindow.dismiss();
				} else if (message.what == 5000010) {
					CommonUtils2.showToast(activity.CardFindPasswordContext, message.obj.toString());
				} else {
					activity.loadingView.setVisibility(8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
