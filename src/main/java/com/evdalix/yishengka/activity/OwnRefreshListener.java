/*
 * Resets the owned-coupons screen for pull-to-refresh by returning paging to the first 50 items.
 * It clears the grouped and per-status coupon collections, then reloads.
 */
package com.evdalix.yishengka.activity;

import com.evdalix.yishengka.view.OnCancelListener;

import java.util.HashMap;

final class OwnRefreshListener implements OnCancelListener {
    final CouponsShowOwnActivity activity;

    OwnRefreshListener(CouponsShowOwnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        this.activity.pageNumber=1;
        this.activity.loadMode = 0;
        this.activity.pageSize = 50;
        // A new map replaces the card grouping, so stale groups do not survive into the reloaded
        // data.
        this.activity.couponsByCard = new HashMap();
        if(this.activity.usedCoupons!=null && this.activity.usedCoupons.size()>0){
            // Removing a list's elements from itself empties it. The status lists are cleared in
            // place rather than replaced.
            this.activity.usedCoupons.removeAll(activity.usedCoupons);
        }
        if(this.activity.passedCoupons!=null && this.activity.passedCoupons.size()>0){
            this.activity.passedCoupons.removeAll(activity.passedCoupons);
        }
        if(this.activity.undoCoupons!=null && this.activity.undoCoupons.size()>0){
            this.activity.undoCoupons.removeAll(this.activity.undoCoupons);
        }
        // Reloads only after paging and collections are reset, so the first result starts from an
        // empty state.
        this.activity.loadCoupons();
    }
}
