/*
 * Handles a "load more" request for the coupon list by fetching the next page of 50 coupons from
 * the member-center service. It advances the activity's shared paging fields, and the result
 * arrives through the activity's resultCallback.
 */
package com.evdalix.yishengka.activity;

import android.util.Log;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.MemberCenterRequest;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.OnConfirmListener;

import java.util.HashMap;
import java.util.Map;

final class CouponLoadMoreListener implements OnConfirmListener {
    final CouponsShowActivity activity;

    CouponLoadMoreListener(CouponsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        Log.i("CouponOnLoadMoreListener", "onLoadMore");
        // A new page is requested only when the list length is a multiple of 50. For example,
        // after a refresh (pageNumber 1) a 50-item list moves to page 2 and asks for range
        // 50..100. A 73-item list shows the no-more-data toast and ends the load-more state. An
        // empty list (0 % 50 == 0) also triggers a request.
        if(this.activity.couponList.size()>=0 && this.activity.couponList.size()%50==0){
            this.activity.pageNumber++;
            this.activity.startIndex = 50*(this.activity.pageNumber-1);
            this.activity.endIndex = 50*(this.activity.pageNumber);
            Map params = new HashMap();
            params.put("startIndex",""+this.activity.startIndex);
            params.put("endIndex",""+this.activity.endIndex);
            MemberCenterRequest.postMemberCenterByCode(this.activity.context, this.activity.resultCallback, R.string.coupons_show_path, params);
        }else{
            CommonUtils2.showCenterToast(this.activity.context, "没有更多数据了");
            this.activity.couponListView.stopLoadMore();
        }

    }
}
