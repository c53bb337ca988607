/*
 * The two positions a SwipeListLayout row settles in after a swipe.
 */
package com.evdalix.yishengka.view;

/**
 * 侧滑条目的状态
 */
public enum SwipeState {
	Open, Close
}
