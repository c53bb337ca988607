/*
 * Applies owned-coupon results to CouponsShowOwnActivity, whose paging, grouping and adapter state
 * are largely static helpers on the activity. Each message stops the loading bar and list
 * animations, then dispatches on msg.what. Results fill or append coupons, regroup them by card,
 * load the card list, or report errors. Tab counts come from the message's Bundle.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.List;

final class OwnCouponsHandler extends Handler {
    final CouponsShowOwnActivity activity;

    OwnCouponsHandler(CouponsShowOwnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs for every message, so refresh and load-more always stop even for ignored codes.
        this.activity.loadingBar.setVisibility(View.GONE);
        this.activity.couponListView.stopRefresh();
        this.activity.couponListView.stopLoadMore();
        try {
            Intent intent = new Intent();
            int what = msg.what;
            switch (what) {
                // A loaded first page also resets the first-load state.
                case 104:
                    CouponsShowOwnActivity.onCouponsLoaded(this.activity, msg);
                    CouponsShowOwnActivity.resetFirstLoad();
                    break;
                case 105:
                    // For appended pages, the new coupons are added, regrouped, and pushed into
                    // the shared adapter with the card groups before redrawing.
                    CouponsShowOwnActivity.appendCouponsOf(this.activity, (List) msg.obj);
                    this.activity.groupCoupons((List) msg.obj);
                    CouponsShowOwnActivity.ownAdapter.setData(this.activity.couponsByCard, CouponsShowOwnActivity.groupList);
                    CouponsShowOwnActivity.ownAdapter.notifyDataSetChanged();
                    CouponsShowOwnActivity.resetFirstLoad();
                    break;
                case 107:
                    CouponsShowOwnActivity.onCouponsLoaded(this.activity, msg);

                    // A refresh flagged while this load was in progress is served now, using the
                    // current loadMode and pageSize, and the flag is then cleared.
                    if (this.activity.refreshPending) {
                        CouponsShowOwnActivity.requestStatusFivePage(this.activity, this.activity.loadMode, this.activity.pageSize);
                        CouponsShowOwnActivity.clearRefreshPending(this.activity);
                    }
                    break;
                case 5000005:
                    // The empty Intent created above is only used here.
                    CouponsShowOwnActivity.onCardListLoaded(this.activity, intent);
                    break;
                case 5000105:
                    Log.i("检测", "网络失败");
                    this.activity.showNetError(R.string.network_error_des_str);
                    break;
                case R.string.coupons_show_fail:
                    this.activity.showNetError(R.string.timeout_neterr_str);
                    break;
                case R.string.coupons_show_nodata:
                    CouponsShowOwnActivity.showNoData(this.activity);
                    break;
                case R.string.coupons_show_success:
                    CouponsShowOwnActivity.onCouponsLoaded(this.activity, msg);

                    Bundle data = msg.getData();
                    if (data != null) {
                        // Missing counts default to "0".
                        this.activity.noUseRadio.setText("未使用" + "(" + data.getString("unusedCount", "0") + ")");
                        this.activity.usedRadio.setText("已使用" + "(" + data.getString("usedCount", "0") + ")");
                        // The invalid tab shows canceled plus expired. For example "2" and "3"
                        // give "已失效(5)". A non-numeric count throws NumberFormatException, which
                        // the catch below turns into the error toast.
                        this.activity.invalidRadio.setText("已失效" + "(" + (Integer.valueOf(data.getString("canceledCount", "0")) + Integer.valueOf(data.getString("expiredCount", "0"))) + ")");
                    }
                    // Falls through into the empty default, which only breaks.
                    CouponsShowOwnActivity.resetFirstLoad();
                default:
                    break;
            }

        } catch (Exception e) {
            // Any failure while applying data is printed and reported to the user with a generic
            // toast.
            e.printStackTrace();
            CommonUtils2.showCenterToast(this.activity.context, "处理数据出错");
        }

    }
}
