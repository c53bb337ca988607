/*
 * Subtype of OnPullEventListener with no extra methods, taken by PullToRefreshListView.a.
 */
package com.evdalix.yishengka.mypulltorefresh;

public interface OnPullListener extends OnPullEventListener {
}
