/*
 * A callback taking the clicked item's position; CycleItemClickListener passes the pager's current
 * position.
 */
package com.evdalix.yishengka.view;

public interface OnItemClickListener {
	void onItemClick(int position);
}
