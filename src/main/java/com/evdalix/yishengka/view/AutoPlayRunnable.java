/*
 * Performs one auto-play tick for CycleViewPager. While its activity is alive and auto-play is on,
 * it sends the pager's handler either a scroll message or a wait message.
 */
package com.evdalix.yishengka.view;

final class AutoPlayRunnable implements Runnable {
	AutoPlayRunnable(CycleViewPager cycleViewPager){
		super();
		pager=cycleViewPager;
	}
	
	final CycleViewPager pager;

	@Override
	public final void run() {
		if (pager.getActivity() != null && !pager.getActivity().isFinishing() && pager.autoPlayEnabled) {
			// With an interval of 3000, a scroll is sent only if more than 2500 ms have passed
			// since lastScrollTime.
			if (System.currentTimeMillis() - pager.lastScrollTime > pager.interval - 500) {
				pager.handler.sendEmptyMessage(pager.msgScroll);
			} else {
				pager.handler.sendEmptyMessage(pager.msgWait);
			}
		}
	}
}
