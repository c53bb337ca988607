/*
 * Closes swiped-open bank card rows once the user starts dragging the list. Fling and idle states
 * do nothing.
 */
package com.evdalix.yishengka.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.evdalix.yishengka.view.SwipeListLayout;
import com.evdalix.yishengka.view.SwipeState;

final class MyBankCardScrollListener implements OnScrollListener {

	final MyBankCardActivity activity;
	MyBankCardScrollListener(MyBankCardActivity act) {
		activity = act;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 在滚动的时候时，将划开的状态关闭
		switch (scrollState) {
		// Only a finger-driven scroll closes the rows. A fling that continues without a touch
		// leaves them as they are.
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 滚动
			if (activity.openedLayouts.size() > 0) {
				// Each open layout is closed and then dropped from openedLayouts, so the list of
				// open rows stays in step with what is on screen.
				for (SwipeListLayout l : activity.openedLayouts) {
					l.setState(SwipeState.Close);
					activity.openedLayouts.remove(l);
				}
			}
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			break;

		default:
			break;
		}
	}
	@Override
	public void onScroll(AbsListView view, int arg1, int arg2, int arg3) {
		
	}

}
