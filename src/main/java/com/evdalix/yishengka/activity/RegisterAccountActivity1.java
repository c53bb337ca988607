/*
 * Runs a registration screen with no title bar. Tapping send code checks the phone format,
 * requests a code through MemberCenterRequests.sendTelCode, disables the send button and starts a
 * fresh RegisterAccount1CountDownTimer. The next step validates only the phone and the code, logs
 * an analytics event and asks AccountRequests to check the code. Both requests reply through the
 * RegisterAccount1Handler built in onCreate. The isCountingDown flag is cleared through the static
 * resetCountingDown, and resume and pause report page start and end to analytics.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.AccountRequests;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardDialog;
import com.umeng.analytics.MobclickAgent;

public class RegisterAccountActivity1 extends Activity implements
		View.OnClickListener {

	EditText mobileNumEdit, verificationCodeEdit;

	private EditText loginPasswordEdit;

	private EditText confirmPasswordEdit;

	Button sendCodeButton;

	private Button nextButton;

	TextView countDownText;

	private String mobileNum;

	private final String pageName = "RegisterAccountActivity1";

	private String verificationCode;

	private CheckBox readRuleCheckBox;

	Context context;

	private RegisterAccount1Handler handler;

	/**
	 * 倒计时的线程
	 */
	private RegisterAccount1CountDownTimer countDownThread;

	private CardDialog protocolDialog;

	private View protocolView;

	boolean isCountingDown;

	/**
	 * The method is static and package-private and takes the activity as a parameter, so other
	 * classes in this package can clear the flag.
	 */
	static void resetCountingDown(RegisterAccountActivity1 activity) {
		activity.isCountingDown = false;
	}

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.register_account_page_return_btn:
				finish();
				break;
			case R.id.register_page_send_verification_code_btn:
				// The number is read without trimming, so it goes to isValidPhone exactly as
				// typed.
				mobileNum = mobileNumEdit.getText().toString();
				if (CommonUtils2.isValidPhone(mobileNum)) {
					MemberCenterRequests.sendTelCode(context, handler, mobileNum);
					// The button is disabled and greyed as soon as the request is made, before any
					// reply, and nothing in this class turns it back on.
					sendCodeButton.setEnabled(false);
					sendCodeButton
							.setBackgroundResource(R.drawable.send_verification_code_unable_bg);
					// Each accepted tap builds a new timer and replaces the earlier reference, and
					// the disabled button prevents a second tap meanwhile.
					countDownThread = new RegisterAccount1CountDownTimer(this);
					countDownThread.start();
				} else {
					CommonUtils2.showCenterToast(context,
							R.string.register_mobile_number_error_des_str);
				}
				break;
			case R.id.register_page_next1:
				boolean isReady = true;
				mobileNum = mobileNumEdit.getText().toString();
				verificationCode = verificationCodeEdit.getText().toString();
				// Only the phone and the code are checked, in that order; the first failure shows
				// its toast and skips the rest.
				if (mobileNum == null || TextUtils.isEmpty(mobileNum)
						|| !CommonUtils2.isValidPhone(mobileNum)) {
					isReady = false;
					CommonUtils2
							.showCenterToast(context,
									R.string.register_mobile_number_error_des_str);
				}
				else if (verificationCode == null
						|| TextUtils.isEmpty(verificationCode)) {
					isReady = false;
					CommonUtils2
							.showCenterToast(
									context,
									R.string.register_verification_code_error_des_str);
				}
				// Only with both fields valid is the event logged and the code sent for checking,
				// with the reply going to the handler.
				if (isReady) {
					// 发生友盟下注自定义事件
					MobclickAgent.onEvent(context, getResources().getString(
							R.string.register));
					AccountRequests.checkVerificationCode(context, handler,
							verificationCode);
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
		// The no-title feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_account1);
		try {

			mobileNumEdit = (EditText) findViewById(R.id.register_page_mobile_num_edt);
			verificationCodeEdit = (EditText) findViewById(R.id.register_page_verification_code_edt);
			countDownText = (TextView) findViewById(R.id.register_page_count_down_txt);
			sendCodeButton = (Button) findViewById(R.id.register_page_send_verification_code_btn);
			nextButton = (Button) findViewById(R.id.register_page_next1);
			loginPasswordEdit = (EditText) findViewById(R.id.register_page_login_password_edt);
			confirmPasswordEdit = (EditText) findViewById(R.id.register_page_confirm_password_edt);
			readRuleCheckBox = (CheckBox) findViewById(R.id.read_rule_cb);

			// Click handling is wired only after the lookups succeed, so a failed lookup leaves
			// these views with no listener.
			sendCodeButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			context = this;
			handler = new RegisterAccount1Handler(this);
			protocolDialog = new CardDialog(this);
			protocolDialog
					.setOnDismissListener(new RegisterAccount1DismissListener(
							this));
			protocolDialog.setOutsideTouchable(false);
			protocolView = protocolDialog.getLayoutView();
			((ImageButton) protocolView
					.findViewById(R.id.register_protocol_page_return_btn))
					.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The pageName passed to onPageEnd matches the one used in onPageStart, so the two calls
		// pair up as one visit.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);
	}
}
