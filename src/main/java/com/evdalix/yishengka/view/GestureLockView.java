/*
 * Lays out a 3-by-3 grid of gesture nodes in a square as wide as the screen. It pairs the grid
 * with a GesturePathView that shares the same GesturePoint list. The constructor creates the nine
 * node ImageViews and their points. attachTo then gives the path view and this view the same
 * square size and adds both to a parent. Showing the result is handed to the path view through
 * showResultDelayed.
 */
package com.evdalix.yishengka.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.GesturePoint;
import com.evdalix.yishengka.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class GestureLockView extends android.view.ViewGroup {
	private int cellSize;
	private Context context;
	/**
	 * A divisor, not pixels: each node is inset by cellSize / padding on every side.
	 */
	private int padding = 5;
	private List points;
	private GesturePathView path;
	private int[] screenSize;
	private boolean setupMode;

	public GestureLockView(Context context, boolean setupMode,String expectedPassword, GestureResultListener callback) {
		super(context);
		this.screenSize = CommonUtils.getScreenSize(context);
		this.cellSize = this.screenSize[0] / 3;
		this.points = new ArrayList();
		this.context = context;
		this.setupMode = setupMode;
		this.initNodes();
		this.path = new GesturePathView(context, this.points, setupMode,expectedPassword,callback);
	}

	// 初始化九个导航点
	private void initNodes() {
		for (int i = 0; i < 9; i++) {
			ImageView node = new ImageView(this.context);
			node.setBackgroundResource(R.drawable.gesture_node_normal1);
			this.addView(node);
			this.invalidate();
			int row = i / 3;
			int column = i % 3;
			// On a 1080-pixel-wide screen cellSize is 360 and the inset is 72, so node 4 (row 1,
			// column 1) spans 432 to 648 in both directions.
			int left = this.cellSize * column + this.cellSize / this.padding;
			int top = this.cellSize * row + this.cellSize / this.padding;
			int right = column * this.cellSize + this.cellSize - this.cellSize
					/ this.padding;
			int bottom = row * this.cellSize + this.cellSize - this.cellSize
					/ this.padding;
			// Point numbers run from 1 to 9 row by row, one higher than the loop index.
			GesturePoint point = new GesturePoint(left, right, top, bottom, node, i+1);
			this.points.add(point);
		}
	}
	
	public void showResultDelayed(long delay){
		path.showResult(delay);
	}

	public void attachTo(ViewGroup parent) {
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
				this.screenSize[0], this.screenSize[0]);
		this.setLayoutParams(params);
		this.path.setLayoutParams(params);
		// The path is added first, so this grid is drawn above it in the parent.
		parent.addView(this.path);
		parent.addView(this);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the same formula as initNodes, so each child's layout bounds match the bounds
		// stored in its GesturePoint.
		for (int i = 0; i < this.getChildCount(); i++) {
			int row = i / 3;
			int column = i % 3;
			int left = this.cellSize * column + this.cellSize / this.padding;
			int top = this.cellSize * row + this.cellSize / this.padding;
			int right = column * this.cellSize + this.cellSize - this.cellSize
					/ this.padding;
			int bottom = row * this.cellSize + this.cellSize - this.cellSize
					/ this.padding;
			this.getChildAt(i).layout(left, top, right, bottom);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < this.getChildCount(); i++) {
			// Each node receives the parent's own measure specs unchanged; the final size is set
			// by layout above.
			this.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
