/*
 * Drives CycleViewPager auto-play on the handler's thread. A scroll message may advance the page,
 * while a wait message only reschedules. Both re-post autoPlayRunnable after interval, which keeps
 * the loop going, and nothing happens while imageViews is empty.
 */
package com.evdalix.yishengka.view;

import android.content.Context;
import android.os.Message;

final class CycleViewHandler extends ContextHandler {
	CycleViewHandler(CycleViewPager cycleViewPager, Context context) {
		super(context);
		this.pager = cycleViewPager;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == pager.msgScroll && pager.imageViews.size() != 0) {
			// During a user scroll the page is left alone, but lastScrollTime is still reset.
			if (!pager.scrolling) {
				int lastIndex = pager.imageViews.size() + 1;
				int next = (pager.currentPosition + 1) % pager.imageViews.size();
				pager.viewPager.setCurrentItem(next, true);
				if (next == lastIndex) {
					pager.viewPager.setCurrentItem(1, false);
				}
			}
			pager.lastScrollTime = System.currentTimeMillis();
			// Removing first leaves only one tick pending, even if messages arrive back to back.
			pager.handler.removeCallbacks(pager.autoPlayRunnable);
			pager.handler.postDelayed(pager.autoPlayRunnable, pager.interval);
		} else if (msg.what == pager.msgWait && pager.imageViews.size() != 0) {
			pager.handler.removeCallbacks(pager.autoPlayRunnable);
			pager.handler.postDelayed(pager.autoPlayRunnable, pager.interval);
		}

	}

	final CycleViewPager pager;
}
