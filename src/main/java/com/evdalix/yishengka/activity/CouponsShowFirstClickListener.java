/*
 * On click, passes the coupon list captured at construction, together with a new empty intent, to
 * the activity's startCouponUse, which decides what that intent will carry.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.view.View;

import java.util.List;

final class CouponsShowFirstClickListener implements View.OnClickListener {
    private final List couponList;
    final CouponsShowActivity activity;

    CouponsShowFirstClickListener(CouponsShowActivity activity, List couponList) {
        this.activity = activity;
        this.couponList = couponList;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        this.activity.startCouponUse(couponList, intent);
    }
}
