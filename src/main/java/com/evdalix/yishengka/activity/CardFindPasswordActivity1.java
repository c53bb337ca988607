/*
 * Verifies the user with an SMS code sent to the bound phone before the card password is changed.
 * Tapping the send link asks AccountRequests to send the code, shows the resend text and starts a
 * countdown timer. Tapping Next sends the typed code to AccountRequests.checkVerificationCode.
 * Both requests report to the FindPasswordFirstHandler created in onCreate. onCreate also shows a
 * masked copy of the logged-in phone number and stores the card number, anonymous flag, unbinding
 * flag and type passed in the intent.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

/**
 * <b>设置就诊卡密码获取绑定手机验证码主页面</b><br/>
 * 通过用户绑定的手机号，来更改就诊卡密码<br/>
 */
public class CardFindPasswordActivity1 extends Activity implements
		OnClickListener {
	private final String							tag	= "CardFindPasswordActivity1";
	// 该页面的控件
	private TextView								titleText;							// 标题栏
	private Button									leftButton, rightButton;			// 左右按钮
	private EditText								verificationCodeEdit;				// 输入验证码
	private TextView								telnoText;							// 显示用户绑定的手机号
	TextView										sendCodeText, resendText;			// 获取验证码，重新获取验证码
	private Button									nextButton;						// 下一步按钮
	// 其他
	Context											context;							// 该类Context
	/**
	 * Receives the replies to both the send-code request and the check-code request.
	 */
	private FindPasswordFirstHandler						handler;							// 处理器
	String											verificationCode, cardNo,
			isAnonymous;														// 记录输入的验证码，就诊卡卡号，是否匿名
	/**
	 * Defaults to 0 when the intent has no "unbinding" extra.
	 */
	int												unbindingFlag;							// 判断是否从"绑定卡解绑"进入从该界面，0不是，1表示是
	private long									lastClickTime;						// 上一次点击时间毫秒数
	// 就诊卡密码流转页面几个跳转的
	public static int								selectedPosition;					// 卡安全设置列表跳转过来的
	/**
	 * Holds the timer from the latest send tap; each tap creates and starts a new one.
	 */
	private CardFindPassword1CountDownTimer countDownThread;
	String type;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.left_btn:// 返回
				finish();
				break;
			case R.id.txt_send_vcode:// 获取验证码
				AccountRequests.sendBindPhoneCode(context, handler);// 调接口获取验证码
				// 界面信息更新
				sendCodeText.setVisibility(View.GONE);
				resendText.setVisibility(View.VISIBLE);
				// 启动倒计时线程
				countDownThread = new CardFindPassword1CountDownTimer(this);
				countDownThread.start();
				break;
			case R.id.bt_next:// 下一步
				// The event is logged before the throttle check, so rejected taps are counted too.
				MobclickAgent.onEvent(context, getResources().getString(R.string.changemobilebind));
				verificationCode = verificationCodeEdit.getText().toString();
				long currentTime = System.currentTimeMillis();
				// The code is checked only if more than 5000 ms have passed since the last Next
				// tap. An empty code is still sent, since no length check is done here.
				if(currentTime-lastClickTime>5000)
				{
					AccountRequests.checkVerificationCode(context, handler,
						verificationCode);
				}
				else
				{
					//过于频繁操作
					CommonUtils2.showCenterToast(context, R.string.public_much_operate_prompt_str);
				}
				// Set on rejected taps too, so tapping every few seconds keeps blocking the
				// request.
				lastClickTime=currentTime;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 自定义标题栏
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The custom title requested just above must precede this call.
		setContentView(R.layout.common_send_sms);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		try {
			// 标题栏
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			rightButton = (Button) findViewById(R.id.right_btn);
			titleText.setText(R.string.yianquan_find_card_pwd);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			rightButton.setVisibility(View.INVISIBLE);
			leftButton
					.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			// 其他
			context = this;
			handler = new FindPasswordFirstHandler(this);
			// 对话框
			resendText = (TextView) findViewById(R.id.txt_resend_vcode);
			telnoText = (TextView) findViewById(R.id.txt_current_user_telno);
			verificationCodeEdit = (EditText) findViewById(R.id.et_vcode);
			sendCodeText = (TextView) findViewById(R.id.txt_send_vcode);
			nextButton = (Button) findViewById(R.id.bt_next);
			sendCodeText.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			// 注册时填写的手机号
			if (MyApplication.statusBean != null) {
				// 设置手机号和提示语，隐藏中间几位
				String telnoStr = MyApplication.statusBean.telno;
				// Keeps the first three and last four characters, so "13800001234" becomes
				// "138****1234". A number shorter than four characters, or a null telno, throws
				// here, and the catch then skips the intent reads below, leaving those fields at
				// their defaults.
				telnoStr = telnoStr.substring(0, 3) + "****"
						+ telnoStr.substring(telnoStr.length() - 4);
				telnoText.setText("请输入" + telnoStr + "收到的短信验证码");
			}
			// 从绑定银行列表界面跳转过来时，需要更改不同的界面信息
			Intent intent = getIntent();
			unbindingFlag = intent.getIntExtra("unbinding", 0);
			// 是否是匿名就诊身份
			isAnonymous = intent.getStringExtra("isanonymous");
			// 获取传递来的就诊卡卡号
			cardNo = intent.getStringExtra("cardNo");
			// getStringExtra returns null for absent keys, so isAnonymous, cardNo and type may be
			// null.
			type   = intent.getStringExtra("type1");;
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	
    @Override
	public void onPause()
	{
		super.onPause();
		//统计页面
		MobclickAgent.onPageEnd(tag);
		// Ends the page record under this class's tag before pausing the session.
		MobclickAgent.onPause(context);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(context);
	}
}
