package com.evdalix.yishengka.adapter;

import android.widget.TextView;

final class CardBillViewHolder {

    CardBillViewHolder(CardBillAdapter outer) {
        this.adapter = outer;
    }

    CardBillViewHolder(CardBillAdapter outer, byte unused) {
        this(outer);
    }

    final CardBillAdapter adapter;
    TextView cardNumberText;
    TextView bankTypeText;
    TextView cardOwnerText;

}
