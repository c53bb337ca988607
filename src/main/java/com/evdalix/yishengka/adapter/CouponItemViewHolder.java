/*
 * Caches the three TextViews of one coupon row so CouponItemAdapter.getView can rebind a recycled
 * row without finding them again.
 */
package com.evdalix.yishengka.adapter;

import android.widget.TextView;

final class CouponItemViewHolder {
	TextView nameText, amountText, dateText;
	final CouponItemAdapter adapter;

	CouponItemViewHolder(CouponItemAdapter couponItemAdapter) {

		adapter = couponItemAdapter;
	}

}
