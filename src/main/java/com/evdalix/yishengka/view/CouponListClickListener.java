/*
 * Loads another page of CouponListView when it is clicked, as long as loading more is enabled.
 */
package com.evdalix.yishengka.view;

import android.view.View;

final class CouponListClickListener implements android.view.View.OnClickListener{

	CouponListClickListener(CouponListView couponListView) {
		super();
		this.couponListView=couponListView;
	}

	final CouponListView couponListView;

	@Override
	public final void onClick(View view) {
		if(couponListView.loadMoreEnabled){
			// In limited mode a listType of 2 also blocks loading. In both modes a loadState of 1
			// blocks it, so clicks in that state do nothing.
			if (couponListView.limitedMode) {
				if (couponListView.loadState != 1 && couponListView.listType != 2) {
					couponListView.showFooterLoading();
					couponListView.loadMore();
				}
			} else if (couponListView.loadState != 1) {
				couponListView.showFooterLoading();
				couponListView.loadMore();
			}
		}
	} 
}
