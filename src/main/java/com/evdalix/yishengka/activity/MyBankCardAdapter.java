/*
 * Backs the bank card list with MyBankCardActivity's items list, one swipeable row per item with a
 * top button and a delete button. Each getView call attaches new swipe and click listeners that
 * capture the current position. A recycled row therefore always acts on the item it is showing
 * now.
 */
package com.evdalix.yishengka.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.view.SwipeListLayout;

final class MyBankCardAdapter extends BaseAdapter {

	final MyBankCardActivity activity;

	MyBankCardAdapter(MyBankCardActivity act) {
		activity = act;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change whenever items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// An existing row is reused and only inflated when none is supplied.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.context).inflate(
					R.layout.slip_list_item, null);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		// The cast means every element of items must be a CharSequence, or this line throws
		// ClassCastException.
		tv_name.setText((CharSequence) activity.items.get(position));
		SwipeListLayout sll_main = (SwipeListLayout) convertView
				.findViewById(R.id.sll_main);
		TextView tv_top = (TextView) convertView.findViewById(R.id.tv_top);
		TextView tv_delete = (TextView) convertView
				.findViewById(R.id.tv_delete);
		// The swipe listener updates the activity's openedLayouts so that only one row stays open.
		sll_main.setOnSwipeStateListener(new MyBankCardSwipeListener(activity, sll_main));

		tv_top.setOnClickListener(new MyBankCardTopClickListener(MyBankCardAdapter.this, sll_main, position));
		tv_delete.setOnClickListener(new MyBankCardDeleteClickListener(MyBankCardAdapter.this, sll_main, position));
		return convertView;
	}

}
