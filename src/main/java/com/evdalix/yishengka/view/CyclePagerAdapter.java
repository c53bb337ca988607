/*
 * Supplies the pages of a CycleViewPager from its imageViews list, one ImageView per position.
 * When the pager has an item click listener, each page gets one when it is attached.
 */
package com.evdalix.yishengka.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

final class CyclePagerAdapter extends PagerAdapter {

	public final void destroyItem(ViewGroup viewGroup, int index, Object object) {
		viewGroup.removeView((View) object);
	}

	public final int getCount() {
		return pager.imageViews.size();
	}

	public final int getItemPosition(Object object) {
		// Equals PagerAdapter.POSITION_NONE, so the pager drops and re-creates every page after
		// notifyDataSetChanged.
		return -2;
	}

	public final Object instantiateItem(ViewGroup viewGroup, int index) {
		ImageView imageView = pager.imageViews.get(index);
		if (pager.itemClickListener != null) {
			// Only set when the pager has a listener; otherwise the image has no click handling.
			imageView.setOnClickListener(new CycleItemClickListener(this));
		}

		viewGroup.addView(imageView);
		return imageView;
	}

	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	CyclePagerAdapter(CycleViewPager pager) {
		super();
		this.pager = pager;
	}

	final CycleViewPager pager;
}
