/*
 * Swipe-to-reveal row built from two children: child 0, the button, sits behind child 1, the item.
 * A horizontal move beyond touch slop is intercepted and the item slides between minus the button
 * width and 0. On release it settles Open or Close, and the listener hears only actual changes.
 * setState snaps without notifying.
 */
package com.evdalix.yishengka.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑删除条目：第一个子控件为底部的操作按钮，第二个子控件为条目内容，左滑露出按钮
 */
public class SwipeListLayout extends FrameLayout {
	private View hiddenView;
	private View itemView;
	private float downX;
	private float startX;
	private int touchSlop;
	private SwipeState state = SwipeState.Close;
	private SwipeStateListener listener;

	public SwipeListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// FrameLayout draws later children on top, so the item at index 1 covers the button at
		// index 0.
		hiddenView = getChildAt(0);
		itemView = getChildAt(1);
	}

	public void setOnSwipeStateListener(SwipeStateListener listener) {
		this.listener = listener;
	}

	public void setState(SwipeState state) {
		this.state = state;
		// Before layout the button width is 0, so Open has no visible effect until then.
		itemView.setTranslationX(state == SwipeState.Open ? -hiddenView.getWidth() : 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			// Remembering the current offset lets a drag on an already open row continue from
			// minus the button width.
			startX = itemView.getTranslationX();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			// Only horizontal distance is checked; once past slop, the parent list can no longer
			// take the gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			startX = itemView.getTranslationX();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = startX + ev.getX() - downX;
			// With a 200px button, starting at -200 and moving +50 gives -150. Dragging further
			// left clamps at -200, and dragging right past 0 clamps at 0.
			itemView.setTranslationX(Math.max(-hiddenView.getWidth(), Math.min(0, x)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 滑过按钮宽度的一半则展开，否则关闭
			SwipeState old = state;
			// With a 200px button, a translation of -120 is below -100 and opens; -80 closes.
			setState(itemView.getTranslationX() < -hiddenView.getWidth() / 2 ? SwipeState.Open : SwipeState.Close);
			if (listener != null && state != old) {
				listener.onStateChanged(state);
			}
			break;
		}
		// Returning true keeps MOVE and UP coming to this view.
		return true;
	}
}
