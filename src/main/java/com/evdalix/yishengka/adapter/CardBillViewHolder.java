/*
 * Keeps the three text views of one card-bill row and the adapter that created it.
 */
package com.evdalix.yishengka.adapter;

import android.widget.TextView;

final class CardBillViewHolder {

    CardBillViewHolder(CardBillAdapter outer) {
        this.adapter = outer;
    }

    final CardBillAdapter adapter;
    TextView cardNumberText;
    TextView bankTypeText;
    TextView cardOwnerText;

}
