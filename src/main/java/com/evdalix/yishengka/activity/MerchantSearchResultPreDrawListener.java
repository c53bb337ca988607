/*
 * On the first pre-draw pass, stores the anchor view's measured height as popupOffset and builds
 * the filter popups. Setting isLoading keeps later passes from repeating this setup.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.view.ViewTreeObserver;

final class MerchantSearchResultPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MerchantSearchResultActivity resultActivity;
    private final View anchorView;

    MerchantSearchResultPreDrawListener(MerchantSearchResultActivity activity, View anchorView) {
        resultActivity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public final boolean onPreDraw() {
        if (!resultActivity.isLoading) {
            resultActivity.popupOffset = anchorView.getMeasuredHeight();
            anchorView.getMeasuredWidth();
            resultActivity.isLoading = true;
            MerchantSearchResultActivity.initFilterPopups(resultActivity);
        }
        // Returning true lets every frame go ahead and draw.
        return true;
    }
}
