/*
 * Finishes the card-balance result activity whenever a view using this listener is clicked.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

/*
 * 标 题：按钮单击事件监听
 */
final class CardBalanceResultClickListener implements View.OnClickListener{
	final CardBalanceResultActivity activity;
	CardBalanceResultClickListener(CardBalanceResultActivity a){
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
