package com.evdalix.yishengka.adapter;

import android.widget.TextView;

final class RechargeCardViewHolder {

    RechargeCardViewHolder(RechargeCardAdapter outer) {
        this.outer = outer;
    }

    RechargeCardViewHolder(RechargeCardAdapter outer, byte unused) {
        this(outer);
    }

    final RechargeCardAdapter outer;
    TextView rechargeMoneyText;
    TextView payMoneyText;
}
