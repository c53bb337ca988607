/*
 * Handles a click on one CardManageAdapter row. It reads the ListCardItemBean at the position
 * fixed at construction from the adapter's items list. It then sends that bean as the message
 * object, with what set to BindCardListActivity.requestCode, to the adapter's handler.
 */
package com.evdalix.yishengka.adapter;

import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.activity.BindCardListActivity;
import com.evdalix.yishengka.bean.ListCardItemBean;

final class CardItemClickListener implements View.OnClickListener {
	private final int position;
	final CardManageAdapter adapter;

	CardItemClickListener(CardManageAdapter cardManageAdapter, int position) {

		adapter = cardManageAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {

		ListCardItemBean info = (ListCardItemBean) adapter.items.get(position);
		Message message = Message.obtain();
		message = adapter.handler.obtainMessage(BindCardListActivity.requestCode,info);
		adapter.handler.sendMessage(message);
	}
}
