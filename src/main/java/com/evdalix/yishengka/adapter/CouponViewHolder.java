/*
 * Holds the views of one coupon row: texts for batch number, name, amount, date, claims and claim
 * percentage, plus the progress bar, expand icon and clickable areas.
 */
package com.evdalix.yishengka.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CouponViewHolder {
    /**
     * CouponAdapter refills every field with findViewById on each bind, not only when the row is
     * first inflated.
     */
    TextView conditionText;
    LinearLayout underLayout;
    RelativeLayout contentLayout;
    //批次号
    public TextView batchNoText;

    public TextView nameText;
    //金额
    public TextView amountText;
    //日期
    public TextView dateText;
    //领取
    public TextView takesText;
    //领取率
    public TextView takesParText;
    //进度条
    public ProgressBar progressBar;
    //展开按钮图标
    public ImageView iconView;
    //展开区域
    public LinearLayout iconLayout;

    final CouponAdapter adapter;
    
	CouponViewHolder(CouponAdapter couponAdapter){
		adapter = couponAdapter;
	}
}
