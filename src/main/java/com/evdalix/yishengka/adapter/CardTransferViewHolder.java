/*
 * Caches the type, number and owner TextViews of a CardTransferAdapter row, kept as the row view's
 * tag.
 */
package com.evdalix.yishengka.adapter;

import android.widget.TextView;

final class CardTransferViewHolder {
    TextView cardTypeText, cardNoText, ownerText;

    final CardTransferAdapter adapter;

    CardTransferViewHolder(CardTransferAdapter cardTransferAdapter) {

        adapter = cardTransferAdapter;
    }

}
