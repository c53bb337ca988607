package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evdalix.yishengka.R;

public class MedicalSucessInfoActivity extends Activity implements OnClickListener {
	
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
	
	/**
	 * 
	 * 名称cancelButton:Button,注释：按钮取消预约
	 */
	private Button cancelButton;
	
	/**
	 * 名称  companyNameText TextView 注释 体检用户公司名称
	 */
	private TextView companyNameText;
	
	/**
	 * 名称  cityText TextView,注释 体检预约城市
	 */
	private TextView cityText;
	
	/**
	 * 名称  storesText TextView ,注释 门店名称
	 */
	private TextView storesText;
	
	/**
	 * 名称  addressText TextView,注释 地址
	 */
	private TextView addressText;
	
	/**
	 * 名称  dateText TextView ,注释 体检日期
	 */
	private TextView dateText;
	
	/**
	 * 名称  nameText TextView,注释 用户名
	 */
	private TextView nameText;
	
	
	/**
	 * 名称  phoneText TextView,注释 电话号码
	 */
	private TextView phoneText;
	
	/**
	 * 名称  birthdayText TextView,注释 生日
	 */
	private TextView birthdayText;
	
	/**
	 * 名称  typeText TextView,注释 证件类型
	 */
	private TextView typeText;
	
	/**
	 * 名称 idNoText TextView,注释 证件号
	 */
	private TextView idNoText;
	
	/**
	 * 名称 sexText TextView,注释 性别
	 */
	private TextView sexText;
	
	/**
	 * 名称 statusText TextView,注释 婚姻状态
	 */
	private TextView statusText;
	
	/**
	 * 名称 vipText TextView,注释 VIP
	 */
	private TextView vipText;
	
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_medical_sucess_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.medical_title_root);
		titleText = (TextView) findViewById(R.id.medical_title_text);// 页面标题
		leftButton = (Button) findViewById(R.id.medical_left_btn);// 页面返回按钮
		rightButton = (Button) findViewById(R.id.medical_right_btn);
		titleText.setText("预约信息");
		rightButton.setVisibility(View.INVISIBLE);
		leftButton
				.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		leftButton.setOnClickListener(this);
		cancelButton=(Button) findViewById(R.id.medical_success_info_cancal);
		cityText=(TextView) findViewById(R.id.medical_success_info_city);
		storesText=(TextView) findViewById(R.id.medical_success_info_stores);
		addressText=(TextView) findViewById(R.id.medical_success_info_address);
		dateText=(TextView) findViewById(R.id.medical_success_info_date);
		nameText=(TextView) findViewById(R.id.medical_success_info_name);
		companyNameText=(TextView) findViewById(R.id.medical_success_info_companyname);
		phoneText=(TextView) findViewById(R.id.medical_success_info_phone);
		birthdayText=(TextView) findViewById(R.id.medical_success_info_birthday);
		typeText=(TextView) findViewById(R.id.medical_success_info_type);
		idNoText=(TextView) findViewById(R.id.medical_success_info_idno);
		sexText=(TextView) findViewById(R.id.medical_success_info_sex);
		statusText=(TextView) findViewById(R.id.medical_success_info_status);
		vipText=(TextView) findViewById(R.id.medical_success_info_vip);
		cancelButton.setOnClickListener(this);
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.medical_left_btn:// 返回上一页
			finish();
			break;
		case R.id.medical_success_info_cancal:// 取消预约
			
			new AlertDialog.Builder(this).setMessage("您确定要取消预约吗？").setPositiveButton("确定", new ConfirmCancelDialogListener(this)).setNegativeButton("取消", new CancelDialogListener(this)).show();
			
			break;
		default:
			break;
		}
		
		
	}

}
