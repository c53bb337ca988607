/*
 * Restarts the coupon listing when a dialog is cancelled. It shows the loading bar, resets the
 * activity's paging to page 1 covering entries 0 to 50, and posts those bounds to the member
 * center endpoint named by the coupons show path resource. The activity's result callback receives
 * the response.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.MemberCenterRequest;

import java.util.HashMap;
import java.util.Map;

public final class CouponsShowCancelListener implements DialogInterface.OnCancelListener {
    final CouponsShowActivity activity;


    public CouponsShowCancelListener(CouponsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.loadingBar.setVisibility(View.VISIBLE);
        this.activity.pageNumber=1;
        this.activity.startIndex=0;
        this.activity.endIndex=50;
        // The bounds are sent as strings, here "0" and "50", built from the fields just reset.
        Map params = new HashMap();
        params.put("startIndex",""+this.activity.startIndex);
        params.put("endIndex",""+this.activity.endIndex);
        MemberCenterRequest.postMemberCenterByCode(this.activity.context, this.activity.resultCallback, R.string.coupons_show_path, params);
    }
}
