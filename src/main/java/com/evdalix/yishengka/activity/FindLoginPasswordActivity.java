/*
 * Recovers a forgotten login password on one screen: the user asks for an SMS verification code
 * for a phone number, then submits the login account, phone and code. Both network calls go
 * through MemberCenterRequests, each given the shared FindLoginPasswordHandler, and a
 * FindLoginPasswordCountDownTimer starts when a code is requested. onActivityResult closes this
 * page with RESULT_OK when an activity started under requestCode reports success, passing that
 * success on to the caller. Click handling and view setup sit in catch-all blocks that only print
 * the stack trace.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.LossPasswordParametersBean;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.umeng.analytics.MobclickAgent;

public class FindLoginPasswordActivity extends Activity implements
		View.OnClickListener {

	private TextView titleText;
	private Button leftButton;
	private Button confirmButton;
	private EditText phoneEdit;
	private EditText vcodeEdit;
	private EditText accountEdit;
	String savedAccount;
	/**
	 * Public and static, so other classes can read it; onActivityResult only reacts to results
	 * that carry this value.
	 */
	public static int requestCode = 0x3f2;// 常量 0x3f2
	private String loginAccount, phone, vcode;

	TextView resendText;
	TextView sendVcodeText;

	Context context;

	private FindLoginPasswordHandler handler;

	private final String TAG = "FindLoginPasswordActivity";

	private FindLoginPasswordCountDownTimer timer;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both conditions must hold. A cancelled result, or a result for another request code,
		// leaves this page open.
		if (resultCode == RESULT_OK && requestCode == FindLoginPasswordActivity.requestCode) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Stays false unless every field check in the confirm branch passes; it gates the reset
		// request.
		boolean flage = false;
		try {
			switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;

			case R.id.txt_send_vcode:
				// Requesting a code checks only the phone field; the account and code fields are
				// not read in this branch.
				phone = phoneEdit.getText().toString();
				if (CommonUtils2.isValidPhone(phone)) {
					MemberCenterRequests.sendTelCode(context, handler, phone); // 获取验证码
					// After a valid request the send label is hidden and the resend label shown,
					// so the send label can't be tapped again until it is made visible.
					sendVcodeText.setVisibility(View.GONE);
					resendText.setVisibility(View.VISIBLE);

					// A new timer, holding this activity, is built for each code request.
					timer = new FindLoginPasswordCountDownTimer(this);
					timer.start();
				} else {
					CommonUtils2.showCenterToast(context,
							R.string.register_mobile_number_error_des_str);
				}
				break;

			case R.id.confirm:
				loginAccount = accountEdit.getText().toString();
				phone = phoneEdit.getText().toString();
				vcode = vcodeEdit.getText().toString();
				// The checks run in order and only the first failing one shows a toast. For
				// example, an empty account with a valid phone reports the account message, not a
				// phone error.
				if (TextUtils.isEmpty(loginAccount)) {
					CommonUtils2.showCenterToast(context,
							R.string.username_notnull_des_str);
				} else if (TextUtils.isEmpty(phone)) {
					CommonUtils2.showCenterToast(context,
							R.string.input_telno_str);
				} else if (!CommonUtils2.isValidPhone(phone)) {
					CommonUtils2.showCenterToast(context,
							R.string.register_mobile_number_error_des_str);
				} else if (!CommonUtils2.isValidPhone(phone)) {
					CommonUtils2.showCenterToast(context,
							R.string.register_mobile_number_error_des_str);
				} else if (TextUtils.isEmpty(vcode)) {
					CommonUtils2.showCenterToast(context,
							R.string.input_vcode_str);
				} else {
					flage = true;
				}

				if (flage) {
					CommonUtils2.showCenterToast(context,
							R.string.public_deal_request_operation_prompt_str);
					// The bean carries loginNo, telNo and vCode exactly as typed in the three
					// fields, with no trimming.
					LossPasswordParametersBean params = new LossPasswordParametersBean();
					params.loginNo = loginAccount;
					params.telNo = phone;
					params.vCode = vcode;

					MemberCenterRequests.reportLossPassword(context, handler,
							params);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_card_find_password);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		try {
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			titleText.setText(R.string.yianquan_find_login_pwd_str);
			leftButton.setOnClickListener(this);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

			// context and handler are set here because onClick passes both to every request call.
			context = this;
			handler = new FindLoginPasswordHandler(this);
			phoneEdit = (EditText) findViewById(R.id.find_password_phone_edt);
			vcodeEdit = (EditText) findViewById(R.id.et_vcode);
			accountEdit = (EditText) findViewById(R.id.find_password_login_account_edt);

			resendText = (TextView) findViewById(R.id.txt_resend_vcode);
			sendVcodeText = (TextView) findViewById(R.id.txt_send_vcode);
			confirmButton = (Button) findViewById(R.id.confirm);

			sendVcodeText.setOnClickListener(this);
			confirmButton.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(context);
	}
}
