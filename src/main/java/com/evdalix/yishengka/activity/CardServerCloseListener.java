/*
 * Closes the card service screen, empties the static bindCards list and returns the root tabs to
 * the card tab.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

/**
 * 点击关闭页面
 */
final class CardServerCloseListener implements View.OnClickListener {
	final CardServerActivity activity;

	CardServerCloseListener(CardServerActivity paramCardServerActivity) {
		this.activity = paramCardServerActivity;
	}

	public void onClick(View paramView) {
		this.activity.finish();
		CardServerActivity.bindCards.clear();
		// Clearing first leaves the card radio as the only checked tab.
		RootTabActivity.radioGroup.clearCheck();
		RootTabActivity.cardRadio.setChecked(true);
	}
}
