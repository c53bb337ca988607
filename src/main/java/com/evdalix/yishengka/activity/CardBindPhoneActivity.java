/*
 * Binds a backup phone number to the logged-in account's medical card in two tap-driven steps. A
 * send-code tap checks the phone field, asks AccountRequests for a code and starts a
 * CardBindPhoneCountDownTimer tied to this activity. A bind tap checks the phone and a six-digit
 * code, then sends both through the same request method with a different numeric argument. Both
 * requests report back through the one CardBindPhoneHandler built in onCreate, and Umeng page
 * statistics bracket each visible period.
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

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.AccountRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.umeng.analytics.MobclickAgent;

/**
 *<b>CardBindPhoneActivity</b><br/>
 * 绑定就诊卡备用手机号界面<br/>
 */
public class CardBindPhoneActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Page name passed to both the Umeng page start and page end calls, so the two must share one
	 * value.
	 */
	private final String				tag	= "CardBindPhoneActivity";
	Context								context;
	TextView							countDownText;							// 显示倒数的文本框
	private EditText					currentUserEdit;						// 当前用户账号编辑框
	private EditText					beenBindPhoneEdit;						// 待绑定的手机号编辑框
	private EditText					verificationCodeEdit;					// 输入验证码编辑框
	private Button						confirmBindButton;						// 绑定按钮
	private CardBindPhoneHandler		smsHandler;								// 短信处理器
	Button								sendCodeButton;							// 获取验证码按钮
	private String						phone;									// 手机号
	private String						verificationCode;						// 验证码
	private TextView					titleText;								// 标题栏
	private Button						leftButton, rightButton;
	private CardBindPhoneCountDownTimer	countDownThread;
	/**
	 * Starts at 0, so the first bind tap always passes the 5 second check.
	 */
	private long						lastClickTime;							// 上一次点击时间毫秒数

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.left_btn:// 返回
				finish();
				break;
			case R.id.bind_phone_send_verification_code_btn:// 获取验证码
				phone = beenBindPhoneEdit.getText().toString();
				if (CommonUtils2.isValidPhone(phone)) {
					// This path never reads the code field, so the code argument is whatever the
					// last bind tap stored, or null before any.
					AccountRequests.requestBindPhoneCode(context, smsHandler,
							phone, verificationCode,
							300024);// 请求获取验证码
					// 倒计时线程
					sendCodeButton.setBackgroundResource(R.drawable.send_verification_code_unable_bg);
					// The button is greyed and disabled before the countdown starts, so a second
					// tap cannot fire another request; nothing in this class turns it back on.
					sendCodeButton.setEnabled(false);
					countDownThread = new CardBindPhoneCountDownTimer(this);
					countDownThread.start();
				} else {// 手机号输入有误
					CommonUtils2
					.showCenterToast(
							context,
							R.string.register_mobile_number_error_des_str);
				}
				break;
			// 点击绑定按钮，判断输入有误
			case R.id.bind_phone_confirm_and_bind_btn:
				long currentTime = System.currentTimeMillis();
				// Taps at 0 ms are accepted, at 3000 ms rejected (3000 is not over 5000), and at
				// 7000 ms rejected again, because lastClickTime was moved to 3000.
				if (currentTime - lastClickTime > 5000) {
					phone = beenBindPhoneEdit.getText().toString();
					verificationCode = verificationCodeEdit.getText()
							.toString();
					// Phone is checked before the code, so only the first failing field shows a
					// toast.
					boolean inputValid = true;
					// 判断手机号是否有误
					if (!CommonUtils2.isValidPhone(phone)) {
						CommonUtils2
						.showCenterToast(
								context,
								R.string.register_mobile_number_error_des_str);
						inputValid = false;
					} else if (TextUtils.isEmpty(verificationCode)
							|| (verificationCode.length() != 6)
							|| !CommonUtils2.isDigitsOrEmpty(verificationCode)) {// 验证码有误
						// The code must be exactly six characters that pass isDigitsOrEmpty; for
						// example "12345a" has the right length but fails the digit check.
						CommonUtils2
						.showCenterToast(
								context,
								R.string.register_verification_code_error_des_str);
						inputValid = false;
					}
					if (inputValid) {// 输入都正确，则请求绑定
						// A Umeng event keyed by the mobilebind string is counted before the
						// request goes out.
						MobclickAgent.onEvent(context,
								getResources().getString(R.string.mobilebind));
						CommonUtils2.showCenterToast(context,
								R.string.public_deal_request_operation_prompt_str);
						AccountRequests
						.requestBindPhoneCode(
								context,
								smsHandler,
								phone,
								verificationCode,
								300042);
					}
				} else {
					CommonUtils2
					.showCenterToast(context,
							R.string.public_much_operate_prompt_str);
				}
				// Saved even when the tap was rejected, so steady tapping keeps the block going.
				lastClickTime = currentTime;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Any exception from a tap is printed and dropped, and the screen stays open with no
			// message.
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android needs the custom title requested before setContentView and its layout set after
		// it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_card_bind_phone);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		try {
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			rightButton = (Button) findViewById(R.id.right_btn);
			titleText.setText(R.string.yianquan_bind_phone_str);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			// Hidden but still listened to; its id has no case in onClick, so a tap falls to
			// default.
			rightButton.setVisibility(View.INVISIBLE);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			// 其他
			context = this;
			// Both button requests pass smsHandler, so it is built before those buttons are wired.
			smsHandler = new CardBindPhoneHandler(this);
			countDownText = (TextView) findViewById(R.id.bind_phone_count_down_txt);
			currentUserEdit = (EditText) findViewById(R.id.bind_phone_current_user_edt);
			beenBindPhoneEdit = (EditText) findViewById(R.id.bind_phone_been_bind_phone_number_edt);
			verificationCodeEdit = (EditText) findViewById(R.id.bind_phone_verification_code_edt);
			sendCodeButton = (Button) findViewById(R.id.bind_phone_send_verification_code_btn);
			confirmBindButton = (Button) findViewById(R.id.bind_phone_confirm_and_bind_btn);
			// 设置点击监听器
			sendCodeButton.setOnClickListener(this);
			confirmBindButton.setOnClickListener(this);
			// 设置当前用户
			if (MyApplication.statusBean != null) {
				// If statusBean is null the current user field stays empty.
				currentUserEdit
						.setText(MyApplication.statusBean.logInUsername);
			}
			
		} catch (Exception e) {
			// A failed lookup stops setup here and leaves the later fields null.
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag); // 统计页面
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(context);
	}

}
