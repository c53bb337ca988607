/*
 * Before drawing, stores the given view's measured height in the static
 * RootBindingActivity.merchantStatusFlag the first time only, guarded by isInitialized. It then
 * sends an empty message on the activity's static handler, with the activity's retryLimit as its
 * what.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 绑卡主界面其中一个view的，自动高度监听器
 *
 */
final class RootBindingTabsPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final View view;

    final RootBindingActivity activity;

    RootBindingTabsPreDrawListener(RootBindingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        if (!activity.isInitialized) {
            int width = 0;
            int height = 0;
            height = view.getMeasuredHeight();
            width = view.getMeasuredWidth();
            RootBindingActivity.merchantStatusFlag = height;
            activity.isInitialized = true;
            // The message is sent after merchantStatusFlag is set, so the flag already holds the
            // measured height when the message goes out.
            RootBindingActivity.handler.sendEmptyMessage(activity.retryLimit);
        }
        // Returning true lets this frame draw; returning false would cancel it.
        return true;
    }
}
