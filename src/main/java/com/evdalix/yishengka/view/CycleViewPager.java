/*
 * Hosts an auto-advancing image carousel in a fragment. onCreateView must run first, because it
 * sets the pager, the dot row and the handler that setData and enableWheel use. In cycle mode the
 * page list carries one extra page at each end: page 0 stands for the last real page and the last
 * page stands for the first real one. onPageSelected maps those copies onto real positions, and
 * onPageScrollStateChanged jumps there without animation once scrolling stops. Call enableCycle
 * before setData, since setData reads cycle to size the dots and pick the start page.
 */
package com.evdalix.yishengka.view;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告轮播：首尾各多放一页实现循环，定时自动翻页
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {
	List<ImageView> imageViews = new ArrayList<ImageView>();
	List<ADInfo> dataList;
	OnItemClickListener itemClickListener;
	ViewPager viewPager;
	Handler handler;
	Runnable autoPlayRunnable = new AutoPlayRunnable(this);
	int interval = 5000;
	int currentPosition;
	boolean scrolling;
	boolean autoPlayEnabled;
	long lastScrollTime;
	int msgScroll = 100;
	int msgWait = 101;
	private boolean cycle;
	private LinearLayout indicatorLayout;
	private ImageView[] indicators;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it.
		View view = inflater.inflate(R.layout.view_cycle_viewpager_content, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.cycle_viewpager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.cycle_viewpager_indicator);
		handler = new CycleViewHandler(this, getActivity());
		return view;
	}

	public void setData(List<View> views, List<ADInfo> list, OnItemClickListener listener) {
		itemClickListener = listener;
		dataList = list;
		imageViews.clear();
		for (View v : views) {
			// Each page must be an ImageView; any other view throws ClassCastException here.
			imageViews.add((ImageView) v);
		}
		// 循环时首尾两页不需要指示点
		indicators = new ImageView[cycle ? views.size() - 2 : views.size()];
		// Clearing first lets setData run again without leaving dots from an earlier list.
		indicatorLayout.removeAllViews();
		for (int i = 0; i < indicators.length; i++) {
			indicators[i] = new ImageView(getActivity());
			indicators[i].setPadding(5, 0, 5, 0);
			indicatorLayout.addView(indicators[i]);
		}
		setIndicator(0);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(new CyclePagerAdapter(this));
		// In cycle mode page 0 is the copy of the last real page, so the first real page sits at
		// index 1.
		currentPosition = cycle ? 1 : 0;
		viewPager.setCurrentItem(currentPosition);
	}

	public void enableCycle() {
		cycle = true;
	}

	public boolean isCycle() {
		return cycle;
	}

	public void enableWheel() {
		autoPlayEnabled = true;
		cycle = true;
		// Removing any pending post first keeps repeated calls from stacking two timers. Because
		// this also sets cycle, calling it after setData leaves the dot count and start page
		// worked out as non-cycling.
		handler.removeCallbacks(autoPlayRunnable);
		handler.postDelayed(autoPlayRunnable, interval);
	}

	public void setIndicatorCenter() {
		// These params only take effect when the dot row's parent is a RelativeLayout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.setLayoutParams(params);
	}

	public void showIndicator() {
		indicatorLayout.setVisibility(View.VISIBLE);
	}

	private void setIndicator(int selected) {
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setImageResource(i == selected ? R.drawable.icon_point_pre : R.drawable.icon_point);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Example with five pages (three real): max is 4. Position 0 maps to 3 with dot 2,
		// position 4 maps to 1 with dot 0, and position 2 gives dot 1.
		int max = imageViews.size() - 1;
		currentPosition = position;
		if (cycle) {
			if (position == 0) {
				currentPosition = max - 1;
			} else if (position == max) {
				currentPosition = 1;
			}
			position = currentPosition - 1;
		}
		setIndicator(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Dragging returns early, so scrolling stays true; settling and idle both fall through and
		// clear it.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			scrolling = true;
			return;
		}
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// 滚到首尾的复制页时无动画跳回对应的真实页
			lastScrollTime = System.currentTimeMillis();
			// For a real page this re-selects the same index. For a copy page, currentPosition
			// already holds the matching real page.
			viewPager.setCurrentItem(currentPosition, false);
		}
		scrolling = false;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
