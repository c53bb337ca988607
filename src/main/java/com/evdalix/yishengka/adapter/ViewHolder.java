package com.evdalix.yishengka.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdalix.yishengka.view.MyListView;

final class ViewHolder {
	TextView cardTypeText, cardInfoText, cardNameText;
	LinearLayout layout;
	MyListView couponList;
	final CouponCardAdapter adapter;

	private ViewHolder(CouponCardAdapter couponCardAdapter) {

		adapter = couponCardAdapter;
	}

	ViewHolder(CouponCardAdapter couponCardAdapter, byte b) {

		this(couponCardAdapter);
	}

}
