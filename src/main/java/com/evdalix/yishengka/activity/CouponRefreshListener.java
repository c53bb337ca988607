/*
 * Resets the coupon list paging to the first window of 50 on pull-to-refresh and requests it
 * again.
 */
package com.evdalix.yishengka.activity;

import android.util.Log;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.MemberCenterRequest;
import com.evdalix.yishengka.view.OnCancelListener;

import java.util.HashMap;
import java.util.Map;

final class CouponRefreshListener implements OnCancelListener {
    final CouponsShowActivity activity;

    CouponRefreshListener(CouponsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        Log.i("CouponOnRefreshListener", "onRefresh");
        // These three fields must be reset together: the load-more listener derives later ranges
        // from pageNumber, and the handler treats startIndex 0 as "replace the whole list".
        this.activity.pageNumber=1;
        this.activity.startIndex=0;
        this.activity.endIndex=50;
        Map params = new HashMap();
        params.put("startIndex",""+this.activity.startIndex);
        params.put("endIndex",""+this.activity.endIndex);
        // Uses the same path and callback as load-more, so both results are processed by the same
        // handler.
        MemberCenterRequest.postMemberCenterByCode(this.activity.context, this.activity.resultCallback, R.string.coupons_show_path, params);
    }
}
