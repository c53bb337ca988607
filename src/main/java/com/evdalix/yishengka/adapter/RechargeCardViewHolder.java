/*
 * Keeps the recharge and payment text views of one product row together with the adapter that made
 * it.
 */
package com.evdalix.yishengka.adapter;

import android.widget.TextView;

final class RechargeCardViewHolder {

    RechargeCardViewHolder(RechargeCardAdapter outer) {
        this.outer = outer;
    }

    final RechargeCardAdapter outer;
    TextView rechargeMoneyText;
    TextView payMoneyText;
}
