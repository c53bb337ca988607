/*
 * Keeps at most one bank card row swiped open. It tracks open rows in the activity's
 * openedLayouts, which the scroll listener also empties.
 */
package com.evdalix.yishengka.activity;

import com.evdalix.yishengka.view.SwipeListLayout;
import com.evdalix.yishengka.view.SwipeState;
import com.evdalix.yishengka.view.SwipeStateListener;

final class MyBankCardSwipeListener implements SwipeStateListener {
	
	final MyBankCardActivity activity;
	private SwipeListLayout l;

	public MyBankCardSwipeListener(MyBankCardActivity activity, SwipeListLayout l) {
		this.activity = activity;
		this.l = l;
	}

	@Override
	public final void onStateChanged(SwipeState swipeState) {
		// 只保留一个展开的条目
		if(swipeState == SwipeState.Open) {
			if(activity.openedLayouts.size() > 0) {
				for (SwipeListLayout s : activity.openedLayouts) {
					s.setState(SwipeState.Close);
					activity.openedLayouts.remove(s);
				}
			}
			activity.openedLayouts.add(l);
		}else {
			// Any other state removes this row only if it was recorded, so a close that arrives
			// twice does nothing extra.
			if(activity.openedLayouts.contains(l)) {
				activity.openedLayouts.remove(l);
			}
		}
	}
}
