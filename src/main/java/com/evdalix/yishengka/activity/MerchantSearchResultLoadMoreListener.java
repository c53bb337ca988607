/*
 * Reacts to pulls on the merchant search results, using static state shared through
 * MerchantSearchResultActivity. A refresh posts a runnable after 1500 ms. A load-more bumps the
 * page counter, stores it in the request params and sends message 100000017.
 */
package com.evdalix.yishengka.activity;

import android.util.Log;

import com.evdalix.yishengka.mypulltorefresh.OnPullListener;

final class MerchantSearchResultLoadMoreListener implements OnPullListener {
    final MerchantSearchResultActivity resultActivity;

    MerchantSearchResultLoadMoreListener(MerchantSearchResultActivity activity) {
        resultActivity = activity;
    }

    @Override
    public final void onPull(boolean refresh) {
        if (refresh) {
            // 下拉刷新
            MerchantSearchResultActivity.handler.postDelayed(new MerchantSearchResultLoadMoreRunnable(this), 1500);
        } else {
            // 上拉加载
            Log.v("PullToRefreshBase.Mode.PULL_FROM_END", "PullToRefreshBase.Mode.PULL_FROM_END");
            // The counter becomes the page number. For example, 1 becomes 2, so npage is "2".
            MerchantSearchResultActivity.maxResults++;
            MerchantSearchResultActivity.requestParams.npage = String.valueOf(MerchantSearchResultActivity.maxResults);
            // The params are set before this message is sent, so whatever handles 100000017 sees
            // the new page.
            MerchantSearchResultActivity.handler.sendEmptyMessage(100000017);
        }
    }
}
