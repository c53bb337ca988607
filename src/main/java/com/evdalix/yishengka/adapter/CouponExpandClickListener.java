/*
 * Makes coupon rows behave as an accordion. A click toggles the clicked row's showFlag between
 * GONE and VISIBLE and sets every other VISIBLE bean to GONE, so at most one row is expanded.
 * notifyDataSetChanged then rebinds the rows with the new flags.
 */
package com.evdalix.yishengka.adapter;

import android.view.View;

import com.evdalix.yishengka.bean.CouponsBean;

/**
 * @ClassName: CouponExpandClickListener
 * @Description: 优惠券点击监听
 */

public final class CouponExpandClickListener implements View.OnClickListener {


	final CouponAdapter adapter;
	private int position;

	public CouponExpandClickListener(CouponAdapter couponAdapter, int position) {

		adapter = couponAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {

		for (int i = 0; i < adapter.couponList.size(); i++){
			CouponsBean couponsBean = (CouponsBean) adapter.couponList.get(i);
			// For example, with row 0 open, tapping row 2 closes row 0 and opens row 2; tapping
			// row 2 again closes it.
			if (i == position) {
				if (View.GONE == couponsBean.showFlag){
					couponsBean.showFlag = View.VISIBLE;
				} else if (View.VISIBLE == couponsBean.showFlag){
					couponsBean.showFlag = View.GONE;
				}
			}else{
				if (View.VISIBLE == couponsBean.showFlag){
					couponsBean.showFlag = View.GONE;
				}
			}
		}

		adapter.notifyDataSetChanged();
	}
}
