/*
 * Closes the advert detail screen by finishing the activity it was built with when the attached
 * view is clicked.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

/**
 * 点击关闭页面
 */
final class AdvertDetailCloseListener implements View.OnClickListener {
	final AdvertDetailActivity activity;

	AdvertDetailCloseListener(AdvertDetailActivity paramAdvertDetailActivity) {
		this.activity = paramAdvertDetailActivity;
	}

	public void onClick(View paramView) {
		this.activity.finish();
	}
}
