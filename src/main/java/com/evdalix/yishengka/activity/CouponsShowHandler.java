/*
 * Applies coupon list request results to CouponsShowActivity on the main thread, switching on
 * msg.what. Every message first clears the loading indicators, dialogs and refresh/load-more
 * states. Then it shows an error, empties the list, offers card binding, fills or extends the
 * list, or reports a claim/use outcome. Which success path runs depends on the activity's
 * startIndex set by the refresh and load-more listeners.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CouponAdapter;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.List;

final class CouponsShowHandler extends Handler {
    final CouponsShowActivity activity;

    CouponsShowHandler(CouponsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // This cleanup runs before the switch, so indicators are hidden even for message codes the
        // switch ignores.
        this.activity.loadingBar.setVisibility(View.GONE);
        this.activity.couponListView.stopRefresh();
        this.activity.couponListView.stopLoadMore();
        if(activity.loadingDialog!=null){
            activity.loadingDialog.dismiss();
        }
        if(activity.useDialog != null) {
            activity.useDialog.dismiss();
        }
        if (activity.couponListView.getVisibility() != View.VISIBLE) {
            activity.couponListView.setVisibility(View.VISIBLE);

        }
        // Any exception, such as a failed cast of msg.obj, is only printed. By then the indicators
        // are already cleared.
        try {
            Intent intent = new Intent();
            int what = msg.what;
            switch (what) {
                case R.string.coupons_show_fail:
                    activity.showNetError(R.string.timeout_neterr_str);
                    break;
                case R.string.coupons_show_nodata:
                    activity.resetCouponList();
                    break;
                case R.string.coupons_show_nocard:
                    activity.showBindCardDialog();
                    break;
                case R.string.coupons_show_success:
                    // the first page replaces the list, later pages are appended
                    if(activity.startIndex==0){
                        // The adapter and both list listeners are created only for the first page.
                        activity.couponList = (List) msg.obj;
                        activity.couponAdapter = new CouponAdapter(this.activity.context, activity.couponList);
                        activity.couponListView.setAdapter(activity.couponAdapter);
                        activity.couponListView.setListener(activity.scrollListener);
                        activity.couponListView.setListener(activity.touchListener);
                    }else {
                        // Later pages extend the existing list, which is handed back to the
                        // adapter before it redraws.
                        activity.couponList.addAll((List) msg.obj);
                        activity.couponAdapter.couponList = activity.couponList;
                        activity.couponAdapter.notifyDataSetChanged();
                    }
                    break;

                case R.string.coupons_tack_fail:
                    CommonUtils2.showCenterToast(activity.context, R.string.coupons_tack_fail);
                    break;
                case R.string.coupons_tack_nomore:
                    CommonUtils2.showCenterToast(activity.context, R.string.coupons_tack_nomore);
                    break;
                // msg.obj is expected to be a List, which is passed to the activity's use dialog.
                case R.string.coupons_tack_use_success:
                    List responseList = (List) msg.obj;
                    activity.showUseDialog(responseList);
                    break;
                // This code shows the generic network error text and then falls into the empty
                // default.
                case 100000007:
                    activity.showNetError(R.string.network_error_des_str);
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
