/*
 * Collects a bank card number, phone, name and ID number, has a verification code sent for a phone
 * top-up, then pays with that code. onCreate binds the views and creates the BankCardChargeHandler
 * passed to every ChargeController call, and onClick routes the send and pay taps. Both taps run
 * validateInput first, which copies the edit texts into the String fields the requests then read.
 * Paying also needs chargeOrderNo, which nothing in this class assigns, so pay stays refused until
 * other code sets it.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.ChargeController;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.MaskDialog;

/**
 * 银行卡电话充值
 */
public class BankCardChargeCallActivity extends Activity implements View.OnClickListener {
	Context context;
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	private EditText bankCardNoEdit;
	private EditText phoneEdit;
	private EditText nameEdit;
	private EditText idNoEdit;
	private Button chargeButton;
	BankCardChargeHandler callback;
	private EditText vcodeEdit;
	TextView resendVcodeText;
	TextView sendVcodeText;

	private String bankCardNo;
	private String phone;
	private String name;
	private String idNo;
	private String vcode;
	
	private BankCardChargeCountDownTimer countdown;
	MaskDialog loadingDialog;
	
	/**
	 * Package-visible and null until set from outside this class; the pay branch treats null or ""
	 * as "code not requested yet".
	 */
	String chargeOrderNo;

	/**
	 * 关闭加载对话框
	 */
	static void dismissLoadingDialog(BankCardChargeCallActivity activity) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	/**
	 * 返回值：是否验证通过
	 */
	private boolean validateInput(){
		// Refreshes the fields from the widgets on every call, so the request that follows always
		// uses what is on screen now.
		bankCardNo = bankCardNoEdit.getText().toString();
		phone = phoneEdit.getText().toString();
		name = nameEdit.getText().toString();
		idNo = idNoEdit.getText().toString();
		// Checks run in a fixed order and only the first failure is toasted; flag becomes true
		// only when all pass.
		boolean flag=false;
		//1,验证银行卡号
		if(TextUtils.isEmpty(bankCardNo)|| bankCardNo==null){
			CommonUtils2.showCenterToast(context, "请填写银行卡号");
		}else if(bankCardNo.length()<13 || bankCardNo.length()>20) {
			CommonUtils2.showCenterToast(context, "银行卡号输入有误");
		}else{
			
			if (TextUtils.isEmpty(phone)) {
				CommonUtils2.showCenterToast(context,"请填写手机号");
			}else if(phone.length()!=11){
				CommonUtils2.showCenterToast(context, R.string.register_mobile_number_error_des_str);
			}else if (TextUtils.isEmpty(name)) {
				CommonUtils2.showCenterToast(context,"请填写姓名");
			} else if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNo)) {
				CommonUtils2.showCenterToast(context,"请填写身份证号");
			} else if (18!=idNo.length()){
				CommonUtils2.showCenterToast(context, "身份证号有误，请重新输入！");
				idNoEdit.setText("");
			} else {
				flag=true;
			}
		}
		return flag;
	}
	
	/**
	 * 点击事件的监听器
	 */
	@Override
	public void onClick(View v) {
		boolean inputValid;
		switch (v.getId()) {
		case R.id.txt_send_vcode:
			inputValid = validateInput();
			if(!inputValid){
				break;
			}
			// setCancelable returns the dialog, which allows this chained call.
			loadingDialog.setCancelable(true).setMessage("正在发送，请稍候...").show();
			// The telno, par and sell values come from static fields on PrepaidCallsActivity, so
			// that screen must have filled paymentParams before this tap. "D" and "102" are passed
			// as fixed arguments.
			ChargeController.sendVerifyCode(context, callback, bankCardNo,
					PrepaidCallsActivity.paymentParams.telno, name, idNo, "D", "102", 
					PrepaidCallsActivity.paymentParams.par, PrepaidCallsActivity.paymentParams.sell, phone);
			sendVcodeText.setVisibility(View.GONE);
			resendVcodeText.setVisibility(View.VISIBLE);
			// A new countdown is built and started on each successful send tap.
			countdown = new BankCardChargeCountDownTimer(this);
			countdown.start();
			break;
		case R.id.bank_card_charge_btn:
			vcode = vcodeEdit.getText().toString();
			// The code is read before validateInput runs, and the empty-code check below is
			// applied even if validation already failed. The order-number check applies only when
			// the fields passed.
			inputValid = validateInput();
			if (TextUtils.isEmpty(vcode)) {
				CommonUtils2.showCenterToast(context, "请填写验证码");
				inputValid = false;
			} else if (inputValid && TextUtils.isEmpty(chargeOrderNo)) {
				CommonUtils2.showCenterToast(context, "请先获取验证码");
				inputValid = false;
			}
			if(inputValid){
				loadingDialog.setCancelable(true).setMessage("正在支付，请稍候...").show();
				ChargeController.payWithVerifyCode(context, callback, chargeOrderNo, vcode, bankCardNo, phone);
			}
			break;
		// This is the last case, so it needs no break.
		case R.id.left_btn:
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the feature request before setContentView, and setFeatureInt only after
		// it, for the custom title bar to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_bank_card_charge_call);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		context=this;
		// Built here so that it exists before any click can pass it to ChargeController.
		callback=new BankCardChargeHandler(this);
		//1,初始化控件
		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (Button) findViewById(R.id.left_btn);
		rightButton = (Button) findViewById(R.id.right_btn);
		//2,控件属性设置
		titleText.setText("话费充值");
		rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
		rightButton.setText(R.string.add_str);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		rightButton.setVisibility(View.GONE);
		leftButton.setOnClickListener(this);
		//3,控件初始化
		bankCardNoEdit = (EditText) findViewById(R.id.bank_card_charge_call_bankno);
		phoneEdit = (EditText) findViewById(R.id.bank_card_charge_call_phone);
		nameEdit = (EditText) findViewById(R.id.bank_card_charge_call_name);
		idNoEdit = (EditText) findViewById(R.id.bank_card_charge_call_idno);
		chargeButton = (Button) findViewById(R.id.bank_card_charge_btn);
		chargeButton.setOnClickListener(this);
		
		vcodeEdit = (EditText) findViewById(R.id.et_vcode);
		resendVcodeText = (TextView) findViewById(R.id.txt_resend_vcode);
		sendVcodeText = (TextView) findViewById(R.id.txt_send_vcode);
		sendVcodeText.setOnClickListener(this);
		if (null == loadingDialog) {
			loadingDialog = new MaskDialog(this);
		}
	}
}
