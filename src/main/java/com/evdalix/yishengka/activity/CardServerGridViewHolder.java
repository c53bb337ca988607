/*
 * Holds a grid cell's icon and title views so a recycled row can be rebound without looking them
 * up again.
 */
package com.evdalix.yishengka.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 功能列表视图ViewHolder
 *
 */
final class CardServerGridViewHolder {
	ImageView iconView;
	TextView titleView;

	final CardServerGridAdapter adapter;

	CardServerGridViewHolder(CardServerGridAdapter paramCardServerGridAdapter) {
		this.adapter = paramCardServerGridAdapter;
	}
}
