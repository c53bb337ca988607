package com.evdalix.yishengka.adapter;

import android.widget.TextView;

final class CouponItemViewHolder {
	TextView nameText, amountText, dateText;
	final CouponItemAdapter adapter;

	private CouponItemViewHolder(CouponItemAdapter couponItemAdapter) {

		adapter = couponItemAdapter;
	}

	CouponItemViewHolder(CouponItemAdapter couponItemAdapter, byte b) {

		this(couponItemAdapter);
	}

}
