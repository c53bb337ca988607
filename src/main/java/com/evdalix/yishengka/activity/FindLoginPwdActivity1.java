/*
 * Runs a login-password recovery step that verifies a phone code before going further. Tapping the
 * send button requests an SMS code for a valid phone through MemberCenterRequests, disables the
 * button and starts a FindLoginPwdCountDownTimer. Tapping next checks the phone, code and login
 * name in that order; if all pass, it logs an analytics event and asks AccountRequests to check
 * the code. Both requests report to the same FindLoginPwdResultHandler. A CardDialog popup is
 * built in onCreate with a dismiss listener, and its back button sends clicks into this activity's
 * onClick.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.AccountRequests;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardDialog;
import com.umeng.analytics.MobclickAgent;

public class FindLoginPwdActivity1 extends Activity implements View.OnClickListener {

	private EditText loginNameEdit, phoneEdit;
	EditText verifyCodeEdit;
	Button sendCodeButton;
	private Button nextButton;
	TextView countDownText;

	String loginName;
	String phone;
	String verifyCode;

	Context context;

	private FindLoginPwdResultHandler handler;
	private FindLoginPwdCountDownTimer timer;
	private CardDialog protocolPopup;
	private View popupView;
	boolean dismissed;

	private final String TAG = "FindLoginPwdActivity1";

	@Override
	public void onClick(View v) {
		// Set only when all three checks in the next branch pass; it gates the verification
		// request.
		boolean flage = false;
		try {
			switch (v.getId()) {
			case R.id.find_login_pwd_send_verification_code_btn: // 发送验证码
				phone = phoneEdit.getText().toString();
				if (CommonUtils2.isValidPhone(phone)) {
					MemberCenterRequests.sendTelCode(context, handler, phone); // 获取验证码

					// The button is disabled and given the unavailable background, so repeated
					// taps can't request another code while it stays disabled.
					sendCodeButton.setEnabled(false);
					sendCodeButton
							.setBackgroundResource(R.drawable.send_verification_code_unable_bg);
					timer = new FindLoginPwdCountDownTimer(this);
					timer.start();
				} else {
					CommonUtils2.showCenterToast(context,
							R.string.register_mobile_number_error_des_str);
				}
				break;
			case R.id.find_login_pwd_page_next1: // 下一步
				phone = phoneEdit.getText().toString();
				loginName = loginNameEdit.getText().toString();
				verifyCode = verifyCodeEdit.getText().toString();
				// Phone is checked first, then the code, then the login name, and only the first
				// failure is shown. For example, a valid phone with an empty code and an empty
				// name reports only the verification-code message.
				if (null == phone || TextUtils.isEmpty(phone)
						|| !CommonUtils2.isValidPhone(phone)) {
					CommonUtils2.showCenterToast(context,
							R.string.register_mobile_number_error_des_str);
				} else if (null == verifyCode
						|| TextUtils.isEmpty(verifyCode)) {
					CommonUtils2.showCenterToast(context,
							R.string.register_verification_code_error_des_str);
				} else if (null == loginName
						|| TextUtils.isEmpty(loginName)) {
					CommonUtils2.showCenterToast(context,
							R.string.find_login_pwd_error_des_str);
				}else{
					flage = true;
				}

				if (flage) {
					// The event name is read from the register string resource.
					MobclickAgent.onEvent(context, this.getResources()
							.getString(R.string.register));
					// Only the verification code is sent for checking; the phone and login name
					// are kept in fields rather than sent.
					AccountRequests.checkVerificationCode(context, handler,
							verifyCode);
				}
				break;
			case R.id.register_account_page_return_btn: // 返回
				finish();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This page uses no window title, unlike the custom-title pages, so its layout carries its
		// own controls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_login_pwd1);
		try {
			loginNameEdit = (EditText) findViewById(R.id.find_login_name_edt);
			phoneEdit = (EditText) findViewById(R.id.find_login_pwd_num_edt);
			verifyCodeEdit = (EditText) findViewById(R.id.find_login_pwd_verification_code_edt);
			countDownText = (TextView) findViewById(R.id.find_login_pwd_page_count_down_txt);
			sendCodeButton = (Button) findViewById(R.id.find_login_pwd_send_verification_code_btn);
			nextButton = (Button) findViewById(R.id.find_login_pwd_page_next1);

			sendCodeButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);

			context = this;
			handler = new FindLoginPwdResultHandler(this);
			// The popup is built once per activity and gets its dismiss listener before its view
			// is fetched, so the back button inside that view can be wired to this activity's
			// onClick.
			protocolPopup = new CardDialog(this);
			protocolPopup
					.setOnDismissListener(new FindLoginPwdDismissListener(this));
			protocolPopup.setOutsideTouchable(false);
			popupView = protocolPopup.getPopupView();
			ImageButton backBtn = ((ImageButton) popupView
					.findViewById(R.id.register_protocol_page_return_btn));
			backBtn.setOnClickListener(this);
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
