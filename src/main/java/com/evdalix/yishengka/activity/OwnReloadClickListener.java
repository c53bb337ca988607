/*
 * On click, removes the error view it was created with, shows the loading bar and reloads the
 * owned coupons.
 */
package com.evdalix.yishengka.activity;

import android.util.Log;
import android.view.View;

final class OwnReloadClickListener implements View.OnClickListener {
    final CouponsShowOwnActivity activity;
    private final View errorView;

    OwnReloadClickListener(CouponsShowOwnActivity activity, View view) {
        this.activity = activity;
        this.errorView = view;
    }

    @Override
    public final void onClick(View v) {
        Log.i("重新加载", "开始");
        // Removes only the view captured at construction, so the listener is tied to one inserted
        // error view.
        this.activity.errorContainer.removeView(this.errorView);
        this.activity.loadingBar.setVisibility(View.VISIBLE);
        this.activity.loadCoupons();
    }
}
