/*
 * Shows a medical appointment result page under a custom title bar. onCreate sets up the title
 * bar, looks up the result views and registers this activity as click listener for both title
 * buttons and the re-book text. onClick then either closes the page or opens RootTabActivity. The
 * result views are only looked up here; nothing in this code fills them.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;

public class MedicalAppointmentResultActivity extends Activity implements OnClickListener {
	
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

	private ImageView resultImage;// 预约结果图标
	
	private LinearLayout resultLayout;// 预约结果布局
	
	private TextView resultText;// 预约结果提示文本
	
	private TextView remakeText;// 重新预约
	
	private TextView cityText;// 预约城市
	
	private TextView storesText;// 预约门店
	
	private TextView addressText;// 预约地址
	
	private TextView dateText;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Custom title must be requested before setContentView; Android throws an
		// AndroidRuntimeException if the feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_medical_appointment_result);
		// Installs the title layout after the content view; the title text and both buttons found
		// next belong to this layout, so these lookups depend on this call.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.medical_title_root);
		titleText = (TextView) findViewById(R.id.medical_title_text);// 页面标题
		leftButton = (Button) findViewById(R.id.medical_left_btn);// 页面返回按钮
		rightButton = (Button) findViewById(R.id.medical_right_btn);
		titleText.setText("体检预约");
		// The right title button is shown and turned into a close button.
		rightButton.setVisibility(View.VISIBLE);
		leftButton
				.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		rightButton.setBackgroundResource(R.drawable.title_right_delete_btn_bg);
		rightButton.setText(R.string.close_str);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		resultImage=(ImageView) findViewById(R.id.medical_appoint_result_image);
		resultText=(TextView) findViewById(R.id.medical_appoint_result_txt);
		resultLayout=(LinearLayout) findViewById(R.id.medical_appoint_result_layout);
		remakeText=(TextView) findViewById(R.id.medical_appoint_result_remake);
		cityText=(TextView) findViewById(R.id.medical_appoint_result_city);
		storesText=(TextView) findViewById(R.id.medical_appoint_result_stores);
		addressText=(TextView) findViewById(R.id.medical_appoint_result_address);
		dateText=(TextView) findViewById(R.id.medical_appoint_result_date);
		remakeText.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View view) {
		// Clicks are routed by view id, so each registered view needs its own case here to do
		// anything.
		switch (view.getId()) {
		case R.id.medical_left_btn:// 返回上一页
			finish();
			break;
		case R.id.medical_right_btn:// 返回首页
			Intent intent=new Intent();
			// Opens the root tab page, then finish() removes this result page from the back stack.
			intent.setClass(this, RootTabActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
	
}
