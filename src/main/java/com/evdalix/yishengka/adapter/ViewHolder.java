/*
 * Caches the views of one card row for CouponCardAdapter: type, info and name text, a layout, and
 * the nested coupon list.
 */
package com.evdalix.yishengka.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdalix.yishengka.view.MyListView;

final class ViewHolder {
	TextView cardTypeText, cardInfoText, cardNameText;
	LinearLayout layout;
	MyListView couponList;
	final CouponCardAdapter adapter;

	ViewHolder(CouponCardAdapter couponCardAdapter) {

		adapter = couponCardAdapter;
	}

}
