/*
 * Opens TopLineDetailActivity for the headline at the selected index, passing that list item as
 * the Serializable extra toplineBean; nothing happens while the list is null or empty.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;

import com.evdalix.yishengka.view.OnIndexSelectedListener;

import java.io.Serializable;

final class TopLineItemClickListener implements OnIndexSelectedListener {
	final YiShengKaActivity activity;

	TopLineItemClickListener(YiShengKaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onIndexSelected(int index) {
		if (activity.toplineList != null && activity.toplineList.size() > 0) {
			Intent intent = new Intent(activity.context, TopLineDetailActivity.class);
			// The index goes straight to get, so it must lie within toplineList.
			intent.putExtra("toplineBean", (Serializable) activity.toplineList.get(index));
			activity.startActivity(intent);
		}
	}
}
