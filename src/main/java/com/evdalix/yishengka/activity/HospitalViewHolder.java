/*
 * Caches a hospital row's name and address views so that recycled rows skip lookups.
 */
package com.evdalix.yishengka.activity;

import android.widget.TextView;

final class HospitalViewHolder {
	TextView nameView;
	TextView addressView;
	final HospitalListAdapter adapter;

	HospitalViewHolder(HospitalListAdapter adapter){
		this.adapter = adapter;
	}
}
