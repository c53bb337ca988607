/*
 * Caches the seven text views of one card-balance row, looked up once when the row is inflated,
 * plus its owning adapter.
 */
package com.evdalix.yishengka.adapter;

import android.widget.TextView;

final class CardBalanceViewHolder {

    CardBalanceViewHolder(CardBalanceAdapter outer) {
        this.adapter = outer;
    }

    final CardBalanceAdapter adapter;
    TextView bankTypeText;
    TextView cardOwnerText;
    TextView cardNumberText;
    TextView expiredDateText;
    TextView statusText;
    TextView balanceText;
    TextView fbBalanceText;
}
