/*
 * One dot of the gesture grid, holding its screen bounds, integer centre, number and the ImageView
 * that draws it. setPointState stores the state and swaps the dot's background together, so state
 * and look stay in step. A new point starts in state 0, but its image is untouched until
 * setPointState is first called.
 */
package com.evdalix.yishengka.bean;

import android.widget.ImageView;

import com.evdalix.yishengka.R;

/**
 * 手势密码九宫格中的一个点
 */
public class GesturePoint {
	/** 点的状态：0 未选中，1 已选中，2 错误 */
	private int pointState;
	private int leftX;
	private int rightX;
	private int topY;
	private int bottomY;
	private ImageView image;
	private int centerX;
	private int centerY;
	/** 点的编号 1-9 */
	private int num;

	public GesturePoint(int leftX, int rightX, int topY, int bottomY, ImageView image, int num) {
		this.leftX = leftX;
		this.rightX = rightX;
		this.topY = topY;
		this.bottomY = bottomY;
		this.image = image;
		// The centre is the integer midpoint of the bounds. For example, left 100 and right 251
		// give centerX 175.
		this.centerX = (leftX + rightX) / 2;
		this.centerY = (topY + bottomY) / 2;
		this.num = num;
	}

	public int getPointState() {
		return pointState;
	}

	public void setPointState(int pointState) {
		this.pointState = pointState;
		if (pointState == 1) {
			image.setBackgroundResource(R.drawable.gesture_node_pressed);
		} else if (pointState == 2) {
			image.setBackgroundResource(R.drawable.gesture_node_wrong);
		} else {
			image.setBackgroundResource(R.drawable.gesture_node_normal1);
		}
	}

	public int getLeftX() {
		return leftX;
	}

	public int getRightX() {
		return rightX;
	}

	public int getTopY() {
		return topY;
	}

	public int getBottomY() {
		return bottomY;
	}

	public int getCenterX() {
		return centerX;
	}

	public int getCenterY() {
		return centerY;
	}

	public int getNum() {
		return num;
	}
}
