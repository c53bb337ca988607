/*
 * Holds the icon and the four TextViews of one CardManageAdapter row, plus a reference back to
 * that adapter.
 */
package com.evdalix.yishengka.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CardItemHolder2 {
	ImageView iconView;
	TextView cardTypeText, cardNoText, statusText, nameText;
	final CardManageAdapter adapter;

	CardItemHolder2(CardManageAdapter cardManageAdapter) {

		adapter = cardManageAdapter;
	}

}
