/*
 * Caches the type, number and status TextViews of a CardSuspendAdapter row, kept as the row view's
 * tag.
 */
package com.evdalix.yishengka.adapter;

import android.widget.TextView;

final class CardSuspendViewHolder {
    TextView cardTypeText, cardNoText, statusText;

    final CardSuspendAdapter adapter;

    CardSuspendViewHolder(CardSuspendAdapter cardSuspendAdapter) {

        adapter = cardSuspendAdapter;
    }

}
