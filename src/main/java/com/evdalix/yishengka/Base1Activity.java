/*
 * Base activity that asks for a custom title bar in onCreate, then lets setTitleBar fill it with a
 * title and a back-button listener and hide the right button.
 */
package com.evdalix.yishengka;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * 带自定义标题栏（返回键+标题）的界面基类
 */
public class Base1Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, so subclasses must call
		// super.onCreate before their setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	}

	/**
	 * 在setContentView之后调用
	 */
	public void setTitleBar(View.OnClickListener backListener, String title) {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		((TextView) findViewById(R.id.title_text)).setText(title);
		Button leftButton = (Button) findViewById(R.id.left_btn);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		leftButton.setOnClickListener(backListener);
		findViewById(R.id.right_btn).setVisibility(View.INVISIBLE);
	}
}
