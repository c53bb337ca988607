/*
 * Second step of the password change: shows the user's phone number masked, sends a verification
 * code on request, and submits the old password, new password and code through
 * AccountRequests.modifyLoginPassword. The passwords come from the intent extras written by
 * LoginPasswordActivity, and request results go to a VcodeHandler holding this activity. Sending a
 * code swaps the send label for the resend label and starts a CountdownThread. The submit button
 * is throttled by a 5-second window.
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
import com.evdalix.yishengka.util.CommonUtils2;
import com.umeng.analytics.MobclickAgent;

public class LoginPasswordNextActivity extends Activity implements
		OnClickListener {
	private final String tag = "LoginPasswordActivity";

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

	Context context;

	private VcodeHandler handler;

	private EditText vcodeEdit;
	private String vcode;

	private Button nextButton;

	/**
	 * Stays 0 until the first submit tap, so that tap always clears the 5000 ms window.
	 */
	private long lastClickTime;// 上一次操作时间
	/**
	 * 
	 * 名称sendVcodeText txtview 注释 发送验证码
	 */
	TextView sendVcodeText;
	/**
	 * 
	 * 名称resendVcodeText txtview 注释 重发验证码
	 */
	TextView resendVcodeText;

	/**
	 * 
	 * 名称countdownThread CountdownThread 注释 倒计时线程
	 */
	private CountdownThread countdownThread;
	private TextView telnoText;

	@Override
	public void onClick(View view) {
		try {
			int id = view.getId();
			// The code and both extras are read again on every click, before the switch, so even
			// the back button goes through getExtras.
			vcode = vcodeEdit.getText().toString().trim();
			Bundle bundle=this.getIntent().getExtras();
			oldPassword=bundle.getString("password");
			newPassword=bundle.getString("newpwd");
			switch (id) {
			case R.id.left_btn:// 返回上一页
				finish();
				break;
			case R.id.txt_send_vcode:// 发送验证码
				AccountRequests.sendBindPhoneCode(context, this.handler);
				sendVcodeText.setVisibility(View.GONE);
				resendVcodeText.setVisibility(View.VISIBLE);
				countdownThread = new CountdownThread(this);
				countdownThread.start();
				break;
			case R.id.bt_next:// 确认按钮
				long time = System.currentTimeMillis();
				// The window is measured from the previous tap whether or not that tap was
				// accepted, so steady tapping keeps being rejected. Example: a tap is accepted at
				// 0 ms; a tap at 3000 is rejected and sets the time to 3000; a tap at 7000 is only
				// 4000 after that and is rejected too.
				if (time - lastClickTime > 5000) {
					CommonUtils2.showCenterToast(context,
							R.string.public_deal_request_operation_prompt_str);
					AccountRequests.modifyLoginPassword(context, handler,
							MyApplication.statusBean.userid,oldPassword,newPassword,vcode);
				} else {
					CommonUtils2.showCenterToast(context,
							R.string.public_much_operate_prompt_str);
				}
				lastClickTime = time;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String oldPassword;
	String newPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.common_send_sms);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		try {
			titleText = (TextView) findViewById(R.id.title_text);// 页面标题
			leftButton = (Button) findViewById(R.id.left_btn);// 页面返回按钮
			rightButton = (Button) findViewById(R.id.right_btn);
			titleText.setText(R.string.login_password_title_str);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			rightButton.setVisibility(View.INVISIBLE);
			leftButton
					.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			context = this;
			handler = new VcodeHandler(this);
			resendVcodeText = (TextView) findViewById(R.id.txt_resend_vcode);
			telnoText = (TextView) findViewById(R.id.txt_current_user_telno);
			vcodeEdit = (EditText) findViewById(R.id.et_vcode);
			sendVcodeText = (TextView) findViewById(R.id.txt_send_vcode);
			nextButton = (Button) findViewById(R.id.bt_next);
			nextButton.setOnClickListener(this);
			sendVcodeText.setOnClickListener(this);
			// Masks the characters from index 3 up to the last four. Example: "12345678901" has
			// substring(3, 7) = "4567", giving "123****8901". Replace acts on every occurrence of
			// that substring. A number shorter than 7 characters makes substring throw, and the
			// catch absorbs it.
			if (MyApplication.statusBean != null) {
				String account = MyApplication.statusBean.telno;
				StringBuilder strBuilder = new StringBuilder(account);
				String asteriskStr = strBuilder.substring(3,
						strBuilder.length() - 4);
				String replaceStr = account.replace(asteriskStr, "****");
				telnoText.setText("请输入" + replaceStr + "收到的短信验证码");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginPasswordActivity");
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginPasswordActivity");
		MobclickAgent.onResume(context);
	}

}
