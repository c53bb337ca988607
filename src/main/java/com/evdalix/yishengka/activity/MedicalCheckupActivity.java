/*
 * Shows the checkup menu with the medical title bar: its back button finishes the page, and its
 * appointment row opens PersonInfoActivity.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;

public class MedicalCheckupActivity extends Activity implements OnClickListener {
	/**
	 * 
	 * 名称titleText；注释标题栏标题
	 */
	private TextView titleText;

	/**
	 * 
	 * 名称leftButton 注释 标题栏左侧返回button
	 */
	private Button leftButton;

	/**
	 * 
	 * 名称rightButton 注释 标题栏右侧button
	 */
	private Button rightButton;
	private RelativeLayout makeAppointmentLayout;
	private RelativeLayout reportQueryLayout;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_xu_zhi);
		// Uses the medical title layout, so the title, back and right views are looked up under
		// medical_ ids instead of the shared title ids. There is no try block here, so a missing
		// view throws out of onCreate.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.medical_title_root);
		titleText = (TextView) findViewById(R.id.medical_title_text);// 页面标题
		leftButton = (Button) findViewById(R.id.medical_left_btn);// 页面返回按钮
		rightButton = (Button) findViewById(R.id.medical_right_btn);
		titleText.setText("体检");
		rightButton.setVisibility(View.INVISIBLE);
		leftButton
				.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		leftButton.setOnClickListener(this);
		makeAppointmentLayout=(RelativeLayout) findViewById(R.id.make_appointmeng_medical_layout);
		reportQueryLayout=(RelativeLayout) findViewById(R.id.report_query_layout);
		makeAppointmentLayout.setOnClickListener(this);
		reportQueryLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Dispatch is by view id; the appointment row starts PersonInfoActivity without extras and
		// keeps this page on the back stack.
		switch (view.getId()) {
		case R.id.medical_left_btn:// 返回上一页
			finish();
			break;
		case R.id.make_appointmeng_medical_layout:// 预约体检
			Intent intent=new Intent();
			intent.setClass(this, PersonInfoActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
