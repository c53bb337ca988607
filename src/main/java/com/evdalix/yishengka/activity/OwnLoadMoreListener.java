/*
 * Loads the next 50-coupon page of the current tab on the owned-coupons screen, or reports that
 * there is no more data.
 */
package com.evdalix.yishengka.activity;

import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.OnConfirmListener;

final class OwnLoadMoreListener implements OnConfirmListener {
    final CouponsShowOwnActivity activity;

    OwnLoadMoreListener(CouponsShowOwnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // As with the coupon list, a size that is a multiple of 50 means another page may exist.
        // For example, 100 responses with pageNumber 2 give page 3, loadMode 100 and pageSize 150.
        // 120 responses end load-more with the toast.
        if (this.activity.responseCoupons.size() >= 0 && this.activity.responseCoupons.size() % 50 == 0) {
            this.activity.pageNumber++;
            this.activity.loadMode = 50 * (this.activity.pageNumber - 1);
            this.activity.pageSize = 50 * (this.activity.pageNumber);
            this.activity.loadTab(this.activity.currentTab);
        } else {
            CommonUtils2.showCenterToast(this.activity.context, "没有更多数据了");
            this.activity.couponListView.stopLoadMore();
        }

    }
}
