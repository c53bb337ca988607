/*
 * Handles a tap on a row's top button. It closes the row's swipe, toasts the item at the stored
 * position and notifies the adapter. The items list is not reordered here.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.Toast;

import com.evdalix.yishengka.view.SwipeListLayout;
import com.evdalix.yishengka.view.SwipeState;

final class MyBankCardTopClickListener implements View.OnClickListener {
	
	private final SwipeListLayout swipeLayout;
	private final int position;

	final MyBankCardAdapter adapter;

	MyBankCardTopClickListener(MyBankCardAdapter adapter,SwipeListLayout swipeLayout, int position) {

		this.adapter = adapter;

		this.swipeLayout = swipeLayout;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Closing the swipe first puts the row back to its resting state before the list
		// refreshes.
		swipeLayout.setState(SwipeState.Close);

		Toast.makeText(adapter.activity.context, "" + adapter.activity.items.get(position), Toast.LENGTH_LONG).show();

		//更新数据
		adapter.notifyDataSetChanged();
	}
}
