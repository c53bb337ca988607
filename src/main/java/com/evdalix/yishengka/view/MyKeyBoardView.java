/*
 * KeyboardView subclass adding no behaviour, only the constructor used for XML inflation.
 */
package com.evdalix.yishengka.view;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * 安全数字键盘（布局中id为keyboard_view），由KeyboardHelper控制
 */
public class MyKeyBoardView extends KeyboardView {

	public MyKeyBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
