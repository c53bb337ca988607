/*
 * A step that verifies the user with an SMS code. On creation it shows the logged-in user's phone
 * number with the middle digits masked. Tapping the send link asks AccountRequests to send a code,
 * swaps the link for the resend text and starts a PwdProblemsCountdown2 around this activity. Next
 * sends the typed code to checkVerificationCode. Both requests report to the same
 * PwdProblemsHandler2.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.AccountRequests;
import com.umeng.analytics.MobclickAgent;

public class ChangePwdProblemsActivity2 extends Activity implements
		OnClickListener {

	private final String pageName = "CardBindPhoneActivity";

	private TextView titleText;
	private Button leftButton;
	private Button rightButton;

	Context context;

	private PwdProblemsHandler2 callback;
	/**
	 * A new countdown is created on each send tap, and this field then refers to the newest one.
	 */
	private PwdProblemsCountdown2 countdownThread;
	private TextView currentUserText;
	TextView sendVcodeText;
	TextView resendText;
	private EditText vcodeEdit;
	private Button nextButton;

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.left_btn:
				this.finish();
				break;

			case R.id.txt_send_vcode:
				AccountRequests.sendBindPhoneCode(context, callback);
				// The send link is hidden and the resend text shown right away, before any reply
				// to the send request arrives.
				sendVcodeText.setVisibility(View.GONE);
				resendText.setVisibility(View.VISIBLE);
				countdownThread = new PwdProblemsCountdown2(this);
				countdownThread.start();
				break;

			case R.id.bt_next2:
				String code = vcodeEdit.getText().toString();
				// The typed code is passed as it is, even when empty; this class does no local
				// check.
				AccountRequests.checkVerificationCode(context, callback, code);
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

		setContentView(R.layout.change_user_pwd_problem2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		try {

			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			rightButton = (Button) findViewById(R.id.right_btn);
			titleText.setText(R.string.yianquan_change_pwd_problems_str);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			rightButton.setVisibility(View.INVISIBLE);
			leftButton
					.setBackgroundResource(R.drawable.second_page_return_btn_bg);

			context = this;
			callback = new PwdProblemsHandler2(this);

			resendText = (TextView) findViewById(R.id.txt_resend_vcode);
			currentUserText = (TextView) findViewById(R.id.change_pwd_problems_current_user_edt);
			vcodeEdit = (EditText) findViewById(R.id.et_vcode);
			sendVcodeText = (TextView) findViewById(R.id.txt_send_vcode);
			nextButton = (Button) findViewById(R.id.bt_next2);

			sendVcodeText.setOnClickListener(this);
			nextButton.setOnClickListener(this);

			// Without a login status, the prompt text is simply left as laid out.
			if (MyApplication.statusBean != null) {
				String telno = MyApplication.statusBean.telno;
				// This masks the middle of the number. "13812345678" has length 11, so
				// substring(3, 7) is "1234", and replace turns the number into "138****5678". A
				// number shorter than seven characters, or a null telno, throws, and the catch
				// below leaves the prompt unset.
				String steri = telno.substring(3, telno.length() - 4);
				String text = telno.replace(steri, "****");
				currentUserText.setText("请输入" + text + "收到的短信验证码");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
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
