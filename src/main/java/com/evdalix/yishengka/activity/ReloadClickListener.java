/*
 * On click, clears the coupon list's error view, shows the loading bar and requests the coupons
 * again.
 */
package com.evdalix.yishengka.activity;

import android.util.Log;
import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final CouponsShowActivity activity;
    private final View errorView;

    ReloadClickListener(CouponsShowActivity activity, View view) {
        this.activity = activity;
        this.errorView = view;
    }

    @Override
    public final void onClick(View v) {
        Log.i("重新加载", "开始");
        // The view removed is the one passed in at construction, which must still be inside
        // errorContainer.
        this.activity.errorContainer.removeView(this.errorView);
        this.activity.loadingBar.setVisibility(View.VISIBLE);
        this.activity.loadCoupons();
    }
}
