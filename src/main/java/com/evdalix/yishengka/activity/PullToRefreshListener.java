/*
 * Reacts to pull gestures on the merchant list, where a pull from the start only schedules the
 * refresh indicator to finish and a pull from the end requests the next page.
 */
package com.evdalix.yishengka.activity;

import android.util.Log;

import com.evdalix.yishengka.mypulltorefresh.OnPullEventListener;

final class PullToRefreshListener implements OnPullEventListener {
	final YiShangHuActivity activity;

	PullToRefreshListener(YiShangHuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPull(boolean pullFromStart) {
		if (pullFromStart) {
			// A top pull loads nothing and just ends the refresh animation after 1.5 seconds.
			YiShangHuActivity.messageHandler.postDelayed(new FinishRefreshRunnable(this), 1500L);
		} else {
			Log.v("PullToRefreshBase.Mode.PULL_FROM_END", "PullToRefreshBase.Mode.PULL_FROM_END");
			// The page index is incremented and mirrored as a string parameter, so index 0 becomes
			// npage "1" before the load message is sent.
			YiShangHuActivity.pageIndex++;
			YiShangHuActivity.requestParams.npage = String.valueOf(YiShangHuActivity.pageIndex);
			YiShangHuActivity.messageHandler.sendEmptyMessage(100000017);
		}
	}
}
