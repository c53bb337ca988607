/*
 * Runs the SMS code check before a phone change. onCreate asks AccountRequests for the main card
 * number and shows the current phone from MyApplication.statusBean in masked form. The send-code
 * label requests a code, swaps itself for the resend label and starts a CardBindPhoneCountdown1
 * thread. The bind button submits the typed code behind a 5 second repeat guard, and all three
 * requests are given the same CardBindPhoneHandler1.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.AccountRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.umeng.analytics.MobclickAgent;

/**
 * 换绑手机前，通过当前绑定手机收到的短信验证码验证身份
 */
public class ChangeCardBindPhoneActivity1 extends Activity implements View.OnClickListener{
	private final String tag = "ChangeCardBindPhoneActivity1";
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	private CardBindPhoneHandler1 smsHandler;
	private EditText codeEdit;
	private TextView userText;
	TextView resendText;
	TextView sendCodeText;
	Context context;
	private Button bindButton;
	/**
	 * A new countdown thread is created on every send-code tap.
	 */
	private CardBindPhoneCountdown1 countdownThread;
	String phoneNumber;
	/**
	 * Time of the last bind tap, updated even when that tap is refused.
	 */
	private long lastClickTime;
	
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
			case R.id.txt_send_vcode:
				// The labels switch and the countdown starts right after the request call, without
				// waiting for a reply.
				AccountRequests.sendBindPhoneCode(context, smsHandler);				
				sendCodeText.setVisibility(View.GONE);
				resendText.setVisibility(View.VISIBLE);
				countdownThread= new CardBindPhoneCountdown1(this);
				countdownThread.start();
				break;
			case R.id.change_bind_phone1:
				MobclickAgent.onEvent(context, getResources().getString(R.string.changemobilebind));
				// The code is sent as typed, with no trim or empty check here.
				String vcode = codeEdit.getText().toString();
				long current = System.currentTimeMillis();
				// A tap within 5000 ms of the previous one only shows a toast, and since
				// lastClickTime is still updated, fast repeated taps stay blocked.
				if(current - lastClickTime > 5000 ){
					AccountRequests.checkVerificationCode(context, smsHandler, vcode);
				}else{
					CommonUtils2.showCenterToast(context, R.string.public_much_operate_prompt_str);
				}
				lastClickTime = current;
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
		setContentView(R.layout.activity_chage_card_bind_phone1);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		try {
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			rightButton = (Button) findViewById(R.id.right_btn);
			titleText.setText(R.string.yianquan_change_bind_phone_str);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			rightButton.setVisibility(View.INVISIBLE);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			context = this;
			smsHandler = new CardBindPhoneHandler1(this);
			codeEdit = (EditText) findViewById(R.id.et_vcode); // 验证码输入框
			resendText = (TextView) findViewById(R.id.txt_resend_vcode); // 重新获得验证码
			sendCodeText = (TextView) findViewById(R.id.txt_send_vcode); // 验证码
			userText = (TextView)findViewById(R.id.change_bind_phone_current_user_edt1);// 当前的手机号码
			bindButton = (Button)findViewById(R.id.change_bind_phone1);// 绑定按钮
			sendCodeText.setOnClickListener(this);
			bindButton.setOnClickListener(this);
			// Requested on every create, before the phone number is shown.
			AccountRequests.requestMainCardNo(context, smsHandler);
			// With no statusBean the user text keeps its layout value.
			if (MyApplication.statusBean != null) {
				String tmpPhoneNo = MyApplication.statusBean.telno;	
				// Keeps the first 3 and last 4 characters and replaces the text between them with
				// "****"; for an 11-digit number that is indices 3 to 6.
				String tmpAsterisk = tmpPhoneNo.replace(tmpPhoneNo.substring(3, tmpPhoneNo.length() - 4), "****");
				userText.setText(tmpAsterisk + "收到的短信验证码");
				} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng tracking is paired with the calls in onResume and uses the same tag.
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

}
