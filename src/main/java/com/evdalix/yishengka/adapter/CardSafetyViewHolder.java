/*
 * Holds the five TextViews of a CardSafetyAdapter row; the adapter builds a new one on each
 * getView call.
 */
package com.evdalix.yishengka.adapter;

import android.widget.TextView;

final class CardSafetyViewHolder {
    TextView cardTypeText, ownerText, cardNoText, expiredDateText, statusText;
    final CardSafetyAdapter adapter;

    CardSafetyViewHolder(CardSafetyAdapter cardSafetyAdapter) {

        adapter = cardSafetyAdapter;
    }

}
