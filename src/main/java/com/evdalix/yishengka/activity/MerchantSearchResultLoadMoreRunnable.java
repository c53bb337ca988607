/*
 * When run, reaches the result activity through the load-more listener and calls completeRefresh
 * on its refreshListView.
 */
package com.evdalix.yishengka.activity;

final class MerchantSearchResultLoadMoreRunnable implements Runnable {
    final MerchantSearchResultLoadMoreListener listener;

    MerchantSearchResultLoadMoreRunnable(MerchantSearchResultLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.resultActivity.refreshListView.completeRefresh();
    }
}
