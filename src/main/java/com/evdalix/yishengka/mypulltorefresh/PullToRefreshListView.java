/*
 * Vertical layout holding a header hint, the wrapped ListView and a footer hint. Touch moves are
 * intercepted only when the list is at its top or bottom and mode allows that direction; the drag
 * then resizes the header or footer. Releasing past refreshHeight pins that hint at the threshold
 * and calls the listener. onRefreshComplete, or any of its aliases, collapses both hints again.
 */
package com.evdalix.yishengka.mypulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 包裹ListView的下拉刷新/上拉加载控件。mode：1 只下拉，2 只上拉，3 两者
 */
public class PullToRefreshListView extends LinearLayout {
	/**
	 * Bit flags: bit 1 allows pulling down at the top, bit 2 allows pulling up at the bottom.
	 */
	public int mode = 1;
	public ListView refreshableView;
	private TextView headerView;
	private TextView footerView;
	private OnPullEventListener listener;
	private float lastY;
	private float pullDistance;		// >0 下拉，<0 上拉
	private boolean refreshing;
	private boolean fromStart;
	private int touchSlop;
	private int refreshHeight;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Release threshold of 60dp in pixels, for example 120 on a density-2 screen; it is also
		// the height held while refreshing.
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerView = createHintView(context);
		refreshableView = new ListView(context);
		footerView = createHintView(context);
		addView(headerView);
		// Zero height with weight 1 lets the list take all the space left by the two hint views.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footerView);
	}

	private static TextView createHintView(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		return view;
	}

	public void setOnRefreshListener(OnPullEventListener listener) {
		this.listener = listener;
	}

	public void a(OnPullListener listener) {
		setOnRefreshListener(listener);
	}

	public void onRefreshComplete() {
		refreshing = false;
		setPullDistance(0);
	}

	public void completeRefresh() {
		onRefreshComplete();
	}

	public void resetRefreshState() {
		onRefreshComplete();
	}

	public void d() {
		onRefreshComplete();
	}

	public void f() {
		onRefreshComplete();
	}

	private boolean isAtTop() {
		// An empty list counts as being at the top, so pull-down works with no items.
		return refreshableView.getChildCount() == 0 || (refreshableView.getFirstVisiblePosition() == 0
				&& refreshableView.getChildAt(0).getTop() >= 0);
	}

	private boolean isAtBottom() {
		int count = refreshableView.getChildCount();
		return count == 0 || (refreshableView.getLastVisiblePosition() == refreshableView.getCount() - 1
				&& refreshableView.getChildAt(count - 1).getBottom() <= refreshableView.getHeight());
	}

	private void setPullDistance(float distance) {
		pullDistance = distance;
		// ready compares the absolute drag, so one threshold serves both directions; while
		// refreshing, the texts switch to the busy wording regardless of distance.
		boolean ready = Math.abs(distance) > refreshHeight;
		headerView.getLayoutParams().height = distance > 0 ? (int) distance : 0;
		headerView.setText(refreshing ? "正在刷新..." : ready ? "松开刷新" : "下拉刷新");
		footerView.getLayoutParams().height = distance < 0 ? (int) -distance : 0;
		footerView.setText(refreshing ? "正在加载..." : ready ? "松开加载更多" : "上拉加载更多");
		requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float deltaY = ev.getY() - lastY;
			// Direction is recorded on every move, and onTouchEvent later uses it to clamp the
			// drag to that side.
			fromStart = deltaY > 0;
			if (((mode & 1) != 0 && deltaY > touchSlop && isAtTop())
					|| ((mode & 2) != 0 && deltaY < -touchSlop && isAtBottom())) {
				// Resetting lastY makes the pull start from the interception point instead of
				// including the touch-slop travel.
				lastY = ev.getY();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The finger's movement is halved, so a 100px drag grows the pull by 50px.
			float distance = pullDistance + (ev.getY() - lastY) / 2;
			lastY = ev.getY();
			// 只能朝开始拉动的方向继续拉
			setPullDistance(fromStart ? Math.max(0, distance) : Math.min(0, distance));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (Math.abs(pullDistance) > refreshHeight && listener != null) {
				refreshing = true;
				// Snaps to exactly refreshHeight with the same sign, so pullDistance > 0 on the
				// next line still tells which end was pulled.
				setPullDistance(pullDistance > 0 ? refreshHeight : -refreshHeight);
				listener.onPull(pullDistance > 0);
			} else {
				setPullDistance(0);
			}
			break;
		}
		return true;
	}
}
