/*
 * Holds the six text views of one bound-card row, found once when the row is inflated, together
 * with the adapter that created it.
 */
package com.evdalix.yishengka.adapter;

import android.widget.TextView;

final class BindCardViewHolder {

    BindCardViewHolder(BindCardAdapter outer) {
        this.adapter = outer;
    }

    final BindCardAdapter adapter;
    TextView bankTypeText;
    TextView cardOwnerText;
    TextView cardNumberText;
    TextView expiredDateText;
    TextView statusText;
    TextView balanceText;
}
