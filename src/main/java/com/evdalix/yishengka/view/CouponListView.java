/*
 * ListView with a header hint that grows as the user drags down at the top, and a clickable
 * footer. Releasing past refreshHeight pins the header and calls the OnCancelListener's onCancel
 * to refresh. Stopping a scroll with the footer visible calls the OnConfirmListener's onConfirm to
 * load more. stopRefresh and stopLoadMore reset each state.
 */
package com.evdalix.yishengka.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部（或点击底部）加载更多的列表
 */
public class CouponListView extends ListView implements AbsListView.OnScrollListener {
	boolean loadMoreEnabled;
	boolean limitedMode;
	int listType;
	int loadState;							// 1 正在加载
	private boolean refreshing;
	/**
	 * -1 marks that no gesture is in progress; onTouchEvent seeds it from the first event it sees.
	 */
	private float lastY = -1;
	private int headerHeight;
	private int refreshHeight;
	private TextView headerView;
	private TextView footerView;
	private OnConfirmListener loadMoreListener;
	private OnCancelListener refreshListener;

	public CouponListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		// The footer has no fixed height; padding of a quarter of refreshHeight sizes it, for
		// example 30px on each side at density 2.
		footerView.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
		footerView.setText("查看更多");
		footerView.setOnClickListener(new CouponListClickListener(this));
		addFooterView(footerView, null, false);
		setOnScrollListener(this);
	}

	public void bindAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public void setCouponAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public void setListener(OnConfirmListener listener) {
		loadMoreListener = listener;
		// Only setting a load-more listener enables automatic loading at the bottom.
		loadMoreEnabled = true;
	}

	public void setLoadMoreListener(OnConfirmListener listener) {
		setListener(listener);
	}

	public void setOnBottomLoadMoreListener(OnConfirmListener listener) {
		setListener(listener);
	}

	public void setListener(OnCancelListener listener) {
		refreshListener = listener;
	}

	public void setRefreshListener(OnCancelListener listener) {
		setListener(listener);
	}

	public void setOnRefreshListener(OnCancelListener listener) {
		setListener(listener);
	}

	// 底部显示“正在加载”
	void showFooterLoading() {
		loadState = 1;
		footerView.setText("正在加载...");
	}

	void loadMore() {
		if (loadMoreListener != null) {
			loadMoreListener.onConfirm();
		}
	}

	public void stopLoadMore() {
		loadState = 0;
		footerView.setText("查看更多");
	}

	public void onLoadMoreComplete() {
		stopLoadMore();
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void onRefreshComplete() {
		stopRefresh();
	}

	private void setHeaderHeight(int height) {
		headerHeight = height;
		headerView.getLayoutParams().height = height;
		headerView.setText(refreshing ? "正在刷新..." : height > refreshHeight ? "松开刷新" : "下拉刷新");
		headerView.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header changes only at the top, and only when the drag is downward or the header
			// is already open, so dragging up from an open header shrinks it back to zero.
			if (refreshListener != null && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight > 0 || deltaY > 0)) {
				// Half the finger movement is applied, so a 100px drag adds 50px.
				setHeaderHeight(Math.max(0, headerHeight + (int) (deltaY / 2)));
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// 下拉超过刷新高度则刷新，否则收起
			if (!refreshing && headerHeight > refreshHeight) {
				refreshing = true;
				setHeaderHeight(refreshHeight);
				// headerHeight only grows when refreshListener is set, so it is non-null here.
				refreshListener.onCancel();
			} else if (!refreshing && headerHeight > 0) {
				setHeaderHeight(0);
			}
			break;
		}
		// The event always reaches ListView as well, so normal scrolling continues during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停止滚动时已到底部则加载更多
		if (scrollState == SCROLL_STATE_IDLE && loadMoreEnabled && loadState != 1
				&& getLastVisiblePosition() == getCount() - 1) {
			// getCount includes the header and footer, so this fires when the footer is the last
			// visible row; loadState 1 blocks a second load until stopLoadMore.
			showFooterLoading();
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
