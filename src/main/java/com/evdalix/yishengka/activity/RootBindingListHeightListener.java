/*
 * Before RootBindingActivity's views draw, records tabHost's measured height into the static
 * homeStatusFlag. It does this only once, using the activity's isStarted flag to skip later
 * passes.
 */
package com.evdalix.yishengka.activity;

import android.view.ViewTreeObserver;

/**
 * 绑卡主界面其中一个view的，自动高度监听器
 */
final class RootBindingListHeightListener implements ViewTreeObserver.OnPreDrawListener {

    final RootBindingActivity activity;

    RootBindingListHeightListener(RootBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        if (!activity.isStarted) {
            int width = 0;
            int height = 0;
            height = activity.tabHost.getMeasuredHeight();
            width = activity.tabHost.getMeasuredWidth();
            RootBindingActivity.homeStatusFlag = height;
            activity.isStarted = true;
        }

        // Returning true lets the pending draw go ahead on every pass.
        return true;
    }
}
