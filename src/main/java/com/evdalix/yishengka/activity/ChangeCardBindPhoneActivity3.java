/*
 * Lets the user change the phone number bound to their card: they type a new number, request a
 * verification code for it, then submit the number together with a six-digit code. onCreate wires
 * the views and builds one CardBindPhoneHandler3, which both the send-code request and the change
 * request receive, so onCreate must run before any tap is handled. onClick checks each input and
 * shows a centered toast when a check fails. onResume and onPause pair analytics page start and
 * end calls under one page name.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.AccountRequests;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.umeng.analytics.MobclickAgent;

public class ChangeCardBindPhoneActivity3 extends Activity implements
		OnClickListener {

	/**
	 * Passed to both onPageStart and onPageEnd, so the analytics start and end calls for this page
	 * share one name.
	 */
	private final String pageName = "CardBindPhoneActivity";

	private TextView titleText;
	private Button leftButton;
	private Button rightButton;

	Context context;

	private CardBindPhoneHandler3 vcodeCallback;
	private CardBindPhoneCountdown3 countdownThread;
	/**
	 * Time in milliseconds of the last tap on the submit button. It starts at 0, so the first tap
	 * always passes the 5000 ms check.
	 */
	private long lastClickTime;

	private EditText telnoEdit;
	private EditText newPhoneEdit;
	private EditText vcodeEdit;

	TextView sendVcodeText;
	TextView resendText;
	private Button commitButton;

	String phone;
	private String vcode;

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.left_btn:
				this.finish();
				break;

			case R.id.txt_send_vcode:
				// The number is read again on every tap and is not trimmed, so any spaces go to
				// isValidPhone as typed.
				phone = newPhoneEdit.getText().toString();
				if (CommonUtils2.isValidPhone(phone)) {
					MemberCenterRequests.sendTelCode(context, vcodeCallback,
							phone);
					// The views switch only after a valid number has been sent. Each valid tap
					// creates and starts a new CardBindPhoneCountdown3 that is given this
					// activity.
					sendVcodeText.setVisibility(View.GONE);
					resendText.setVisibility(View.VISIBLE);
					countdownThread = new CardBindPhoneCountdown3(this);
					countdownThread.start();
				} else {
					CommonUtils2.showCenterToast(context,
							R.string.register_mobile_number_error_des_str);
				}
				break;

			case R.id.change_bind_phone_bt3:
				long currentClickTime2 = System.currentTimeMillis();
				boolean logInfostate2 = true;
				// Submit taps are throttled. With the last tap at 7000 and this one at 10000, the
				// difference is 3000, which is not above 5000, so the tap only shows a toast.
				if (currentClickTime2 - lastClickTime > 5000) {
					phone = newPhoneEdit.getText().toString();
					vcode = vcodeEdit.getText().toString();

					if (!CommonUtils2.isValidPhone(phone)) {
						logInfostate2 = false;
						CommonUtils2.showCenterToast(context,
								R.string.input_telno_str);
					} else if (TextUtils.isEmpty(vcode)
							|| vcode.length() != 6
							|| !CommonUtils2.isDigitsOrEmpty(vcode)) {
						logInfostate2 = false;
						CommonUtils2
								.showCenterToast(
										context,
										R.string.register_verification_code_error_des_str);
					} else {
						logInfostate2 = true;
					}
					if (logInfostate2) {
						// The analytics event is logged before the request is sent, and only after
						// both checks pass.
						MobclickAgent.onEvent(
								context,
								getResources().getString(
										R.string.mobilebind));
						
						CommonUtils2
								.showCenterToast(context,
										R.string.public_deal_request_operation_prompt_str);
						AccountRequests.changeBindPhone(context, vcodeCallback,
								phone, vcode);
					}
				} else {
					CommonUtils2.showCenterToast(context,
							R.string.public_much_operate_prompt_str);
				}
				// Set on every submit tap, including rejected ones, so tapping again and again
				// keeps pushing the 5000 ms window forward.
				lastClickTime = currentClickTime2;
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
		// Android requires requestWindowFeature to be called before setContentView, and the custom
		// title layout can only be set with setFeatureInt after the content view.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_chage_card_bind_phone3);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		try {

			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);

			rightButton = (Button) findViewById(R.id.right_btn);
			titleText.setText(R.string.yianquan_change_bind_phone_str);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			rightButton.setVisibility(View.INVISIBLE);
			leftButton
					.setBackgroundResource(R.drawable.second_page_return_btn_bg);

			context = this;
			// This callback object is shared by both requests in onClick.
			vcodeCallback = new CardBindPhoneHandler3(this);

			resendText = (TextView) findViewById(R.id.txt_resend_vcode);
			newPhoneEdit = (EditText) findViewById(R.id.change_bind_phone_new_phone_edt3);
			vcodeEdit = (EditText) findViewById(R.id.et_vcode);
			sendVcodeText = (TextView) findViewById(R.id.txt_send_vcode);
			commitButton = (Button) findViewById(R.id.change_bind_phone_bt3);

			sendVcodeText.setOnClickListener(this);
			commitButton.setOnClickListener(this);

			if (MyApplication.statusBean != null) {
				telnoEdit.setText(MyApplication.statusBean.telno);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		// context holds this activity, since it is assigned in onCreate.
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);

	}
}
