package com.evdalix.yishengka.view;

/**
 * 键盘完成键的附加监听（KeyboardHelper.extraListener）
 */
public interface OnExtraListener {
}
