/*
 * Single-line text view that cycles through a list of texts. A reposting runnable calls showNext
 * every 3 seconds between startScroll and stopScroll.
 */
package com.evdalix.yishengka.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮流显示多条头条文字，点击时回调当前是第几条
 */
public class AutoScrollTextView extends TextView {
	static final int INTERVAL = 3000;
	List textList = new ArrayList();
	/**
	 * Starts at -1 so the first showNext displays item 0.
	 */
	int currentIndex = -1;
	OnIndexSelectedListener indexSelectedListener;
	private Runnable scrollRunnable = new AutoScrollRunnable(this);

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setOnClickListener(new AutoScrollClickListener(this));
	}

	public void setTextList(List list) {
		textList = list;
		currentIndex = -1;
		showNext();
	}

	public void setListener(OnIndexSelectedListener listener) {
		indexSelectedListener = listener;
	}

	final void showNext() {
		if (textList.size() > 0) {
			currentIndex++;
			// The index keeps growing and wraps by modulo, so with 3 items, index 4 shows item 1.
			setText(String.valueOf(textList.get(currentIndex % textList.size())));
		}
	}

	public void startScroll() {
		// Removing first keeps only one pending runnable when startScroll is called repeatedly.
		removeCallbacks(scrollRunnable);
		postDelayed(scrollRunnable, INTERVAL);
	}

	public void stopScroll() {
		removeCallbacks(scrollRunnable);
	}
}
