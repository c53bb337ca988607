/*
 * Caches the type, number and owner TextViews of one CardBillAdapter2 row, kept as the row's tag.
 */
package com.evdalix.yishengka.adapter;

import android.widget.TextView;

final class CardBillViewHolder2 {
    TextView cardTypeText, cardNoText, ownerText;

    final CardBillAdapter2 adapter;

    CardBillViewHolder2(CardBillAdapter2 cardBillAdapter2) {

        adapter = cardBillAdapter2;
    }

}
