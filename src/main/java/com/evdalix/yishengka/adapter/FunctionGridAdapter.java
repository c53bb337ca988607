/*
 * Fills a function grid with one cell per label, each showing labels[i] with the drawable at the
 * same index of the TypedArray. Only the label array sets the count, so the icons must have at
 * least as many entries.
 */
package com.evdalix.yishengka.adapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdalix.yishengka.R;

/**
 * 首页、易支付页面功能格子的Adapter
 */
public final class FunctionGridAdapter extends BaseAdapter {
	private Activity activity;
	private TypedArray styledIcons;
	private String[] labels;

	public FunctionGridAdapter(Activity activity, TypedArray icons, String[] labels) {
		this.activity = activity;
		this.styledIcons = icons;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		return this.labels.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with false applies the parent's layout params without attaching the
			// view, since the grid attaches it itself. No holder is kept, so both child views are
			// found again on every call.
			convertView = activity.getLayoutInflater().inflate(R.layout.server_grid_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.server_item)).setText(labels[position]);
		((ImageView) convertView.findViewById(R.id.server_img_func)).setBackgroundDrawable(styledIcons
				.getDrawable(position));
		return convertView;
	}
}
