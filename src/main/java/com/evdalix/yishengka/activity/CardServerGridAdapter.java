/*
 * Feeds the card service grid. Each cell shows the label and the drawable at the same index of the
 * label array and the styled icon array. Rows are inflated once and then reused through a view
 * holder stored in the row's tag.
 */
package com.evdalix.yishengka.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdalix.yishengka.R;

/**
 * 功能列表视图适配器
 *
 */
final class CardServerGridAdapter extends BaseAdapter {
	private String[] labels;
	private TypedArray styledIcons;
	private Context context;
	final CardServerActivity activity;

	public CardServerGridAdapter(CardServerActivity paramCardServerActivity,
			String[] paramArrayOfString, TypedArray paramTypedArray,
			Context paramContext) {
		this.activity = paramCardServerActivity;
		this.styledIcons = paramTypedArray;
		this.labels = paramArrayOfString;
		this.context = paramContext;
	}

	@Override
	public int getCount() {
		// The label count sets the cell count, so the icon array needs at least as many entries as
		// there are labels.
		return this.labels.length;
	}

	/**
	 * No item object or stable id is exposed, so callers work from the position alone.
	 */
	@Override
	public Object getItem(int paramInt) {
		return null;
	}

	@Override
	public long getItemId(int paramInt) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		CardServerGridViewHolder viewHolder = null;

		// A new row is inflated only when there is none to recycle. Its holder is stored in the
		// tag so that reuse skips findViewById.
		if (convertView == null) {
			rowView = LayoutInflater.from(this.context).inflate(
					R.layout.server_grid_item, parent, false);

			viewHolder = new CardServerGridViewHolder(this);
			viewHolder.iconView = ((ImageView) rowView
					.findViewById(R.id.server_img_func));

			viewHolder.titleView = ((TextView) rowView
					.findViewById(R.id.server_item));

			rowView.setTag(viewHolder);
		} else {
			viewHolder = (CardServerGridViewHolder) rowView.getTag();
		}

		viewHolder.titleView.setText(labels[position]);
		viewHolder.iconView.setBackgroundDrawable(styledIcons
				.getDrawable(position));
		return rowView;
	}
}
