/*
 * Reports a click on a CyclePagerAdapter page to the pager's item click listener, passing the
 * pager's current position.
 */
package com.evdalix.yishengka.view;

import android.view.View;

final class CycleItemClickListener implements android.view.View.OnClickListener {
	CycleItemClickListener(CyclePagerAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	final CyclePagerAdapter adapter;

	@Override
	public final void onClick(View view) {
		// No null check is done, so itemClickListener must be set before any page is clicked.
		OnItemClickListener listener = adapter.pager.itemClickListener;
		// the element itself is not used
		adapter.pager.dataList.get(adapter.pager.currentPosition - 1);
		listener.onItemClick(adapter.pager.currentPosition);
	}
}
