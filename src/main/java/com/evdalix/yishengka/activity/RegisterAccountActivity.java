/*
 * Runs a registration screen that collects a phone number, a verification code, a password and its
 * confirmation. Tapping the send-code view checks the phone format and then asks
 * MemberApi.checkPhone to verify it. The next step validates all four fields in order, logs an
 * analytics event and asks AccountRequests to check the code. Replies to both requests, and the
 * fixed codes posted by the agreement link and by the protocol dialog's return button, all go to
 * the one RegisterAccountHandler built in onCreate. The agreement checkbox starts ticked and gates
 * the next button, and resume and pause report page start and end to analytics.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.AccountRequests;
import com.evdalix.yishengka.control.MemberApi;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardDialog;
import com.umeng.analytics.MobclickAgent;

public class RegisterAccountActivity extends Activity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private TextView titleText;

	private Button leftButton, nextButton;

	EditText mobileNumEdit;

	EditText verificationCodeEdit;

	private EditText loginPasswordEdit;

	EditText confirmPasswordEdit;

	TextView countDownText, sendCodeText;

	String mobileNum;

	private final String pageName = "RegisterAccountActivity";

	private String verificationCode;

	private String loginPassword;

	private String confirmPassword;
	
	private CheckBox readRuleCheckBox;

	Context context;

	RegisterAccountHandler handler;

	private TextView agreementText;

	RegisterAccountCountDownTimer countDownTimer;

	CardDialog protocolDialog;

	private View protocolView;

	boolean isRegistering;

	/**
	 * 根据协议勾选状态控制下一步按钮是否可用
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A disabled button receives no clicks, so the next-step case in onClick can only run
		// while the agreement box is ticked.
		if(isChecked) {
			nextButton.setBackgroundResource(R.color.text_checked);
			nextButton.setEnabled(true);
		}else {
			nextButton.setBackgroundResource(R.color.text_unchecked);
			nextButton.setEnabled(false);
		}
		
	}

	@Override
	public void onClick(View v) {
		// An exception in any branch, such as a null view left by a failed onCreate, is printed
		// and the tap does nothing instead of closing the app.
		try {
			switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
			case R.id.register_page_send_verification_code_btn:
				// The number is trimmed here but read raw in the next-step case, so surrounding
				// spaces are treated differently by the two paths.
				mobileNum = mobileNumEdit.getText().toString().trim();
				if (CommonUtils2.isValidPhone(mobileNum)) {
					// Only a number that passes isValidPhone is sent, and the reply arrives
					// through the handler.
					MemberApi.checkPhone(context, handler, mobileNum);
				} else {
					CommonUtils2.showCenterToast(context,
							R.string.register_mobile_number_error_des_str);
				}
				break;
			case R.id.register_page_register_agreement_txt:
				// The agreement link and the dialog's return button act only by posting the fixed
				// codes 1000001 and 1000002, which the handler then processes.
				handler
						.sendEmptyMessage(1000001);
				break;

			case R.id.register_protocol_page_return_btn:
				handler
						.sendEmptyMessage(1000002);
				break;
			case R.id.register_page_next1:
				// The checks run in order: phone, code, password, confirmation. The else-if chain
				// stops at the first failure, so one tap shows a single toast; an empty code with
				// a four-character password shows only the code message.
				boolean isReady = true;
				mobileNum = mobileNumEdit.getText().toString();
				verificationCode = verificationCodeEdit.getText().toString();
				loginPassword = loginPasswordEdit.getText().toString();
				confirmPassword = confirmPasswordEdit.getText().toString();
				if (mobileNum == null || TextUtils.isEmpty(mobileNum) || !CommonUtils2.isValidPhone(mobileNum)) {
					isReady = false;
					CommonUtils2.showCenterToast(context, R.string.register_mobile_number_error_des_str);
				}
				else if (verificationCode == null || TextUtils.isEmpty(verificationCode)) {
					isReady = false;
					CommonUtils2.showCenterToast(context, R.string.register_verification_code_error_des_str);
				}else if (loginPassword == null || TextUtils.isEmpty(loginPassword)||loginPassword.length()<6) {
					isReady = false;
					CommonUtils2.showCenterToast(context, R.string.password_exceed6_des_str);
				}else if(!confirmPassword.equals(loginPassword)) {
					isReady = false;
					CommonUtils2.showCenterToast(context, R.string.register_confirm_password_error_des_str);
				}
				
				// Only when every check passes is the event logged and the code sent for checking;
				// the phone and password stay in fields for later steps.
				if (isReady) {
					// 发生友盟下注自定义事件
					MobclickAgent.onEvent(context, getResources().getString(
							R.string.register));
					AccountRequests.checkVerificationCode(context, handler, verificationCode);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView or Android throws, and
		// setFeatureInt must come after it to install the custom title layout.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.register_account);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		// If any lookup or cast throws, the rest of setup is skipped, leaving later fields null,
		// which the try block in onClick absorbs.
		try {
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			titleText.setText(R.string.resgister_str);
			leftButton.setOnClickListener(this);
			leftButton
					.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			mobileNumEdit = (EditText) findViewById(R.id.register_page_mobile_num_edt);
			verificationCodeEdit = (EditText) findViewById(R.id.register_page_verification_code_edt);
			loginPasswordEdit = (EditText) findViewById(R.id.register_page_login_password_edt);
			confirmPasswordEdit = (EditText) findViewById(R.id.register_page_confirm_password_edt);

			agreementText = (TextView) findViewById(R.id.register_page_register_agreement_txt);
			countDownText = (TextView) findViewById(R.id.register_page_count_down_txt);
			sendCodeText = (TextView) findViewById(R.id.register_page_send_verification_code_btn);
			nextButton = (Button) findViewById(R.id.register_page_next1);
			readRuleCheckBox = (CheckBox) findViewById(R.id.read_rule_cb);
			nextButton.setClickable(false);

			sendCodeText.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			agreementText.setOnClickListener(this);
			readRuleCheckBox.setOnCheckedChangeListener(this);
			// context and handler are set only here, so onClick and the lifecycle methods depend
			// on onCreate reaching this point.
			context = this;
			handler = new RegisterAccountHandler(this);
			/**
			 * 注册协议框
			 */
			protocolDialog = new CardDialog(this);
			protocolDialog
					.setOnDismissListener(new RegisterAccountDismissListener(
							this));
			protocolDialog.setOutsideTouchable(false);
			// The return button lives in the dialog's own layout, so it is found there and not in
			// the activity's view tree.
			protocolView = protocolDialog.getLayoutView();
			ImageButton returBtnButton = (ImageButton) protocolView
					.findViewById(R.id.register_protocol_page_return_btn);
			returBtnButton.setOnClickListener(this);
			
			/**
			 * 注册默认读取用户协议
			 */
			readRuleCheckBox.setChecked(true);
			// setChecked(true) fires onCheckedChanged only if the box was unticked, so the button
			// state is set directly in case the layout already ticked it.
			nextButton.setBackgroundResource(R.color.text_checked);
			nextButton.setEnabled(true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 友盟PagePause
	 */
	@Override
	public void onPause() {
		super.onPause();
		// The same pageName is passed to onPageStart and onPageEnd so the two calls pair up as one
		// page visit.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(context);
	}

	/**
	 * 友盟PageResume
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);
	}
}
