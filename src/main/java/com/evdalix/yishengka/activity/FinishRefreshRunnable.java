/*
 * Runnable that ends the pull-to-refresh state of the activity's list, reached through the given
 * PullToRefreshListener.
 */
package com.evdalix.yishengka.activity;

final class FinishRefreshRunnable implements Runnable {
	final PullToRefreshListener listener;

	FinishRefreshRunnable(PullToRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.pullRefreshListView.onRefreshComplete();
	}
}
