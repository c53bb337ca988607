/*
 * Opens the unbinding screen for the activity's current card, passing its number, type text and
 * anonymous flag as extras.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class CardServerUnbundleListener implements View.OnClickListener {
	final CardServerActivity activity;

	CardServerUnbundleListener(CardServerActivity paramCardServerActivity) {
		this.activity = paramCardServerActivity;
	}

	public void onClick(View paramView) {
		Intent intent = new Intent(this.activity, CardUnbundlingActivity.class);
		Bundle args = new Bundle();
		args.putString("cardno", this.activity.card.cardno);
		args.putString("cardtypetext", this.activity.card.cardtypetext);
		args.putString("isanonymous", this.activity.card.isanonymous);

		// The holder name is sent only when the type text contains neither "非记名" nor "不记名".
		if ((!this.activity.card.cardtypetext.contains("非记名"))
				&& (!this.activity.card.cardtypetext.contains("不记名")))
			args.putString("name", this.activity.card.name);
		intent.putExtras(args);
		this.activity.startActivity(intent);
	}
}
