/*
 * Takes the card password in a SecurityPasswordEditText and forwards it. The agreement text and
 * the protocol popup's return button post messages 1000001 and 1000002 to RegisterAccount3Handler,
 * the same codes the login-password screen uses. On the next button, a password of at least six
 * characters is added as "Cardpwd" to the extras this screen received. Those extras go to
 * RegisterAccountActivity4, which compares the password with the repeated entry.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardDialog;
import com.evdalix.yishengka.view.SecurityPasswordEditText;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册的第3个页面<br>
 * 输入卡密码
 *
 */
public class RegisterAccountActivity3  extends Activity implements View.OnClickListener{

	/**以下为标题栏部分控件*/
	private final String tag = "RegisterAccountActivity3";
	private TextView titleText;
	private Button leftButton;
	private TextView agreementText;
	private SecurityPasswordEditText passwordEdit;
	private Button nextButton;

	/**注册界面用户输入的卡密码*/
	private String password;

	Context context;
	boolean protocolShowing;
	/**协议弹出框组件*/
	CardDialog protocolPopup;
	private View protocolView;
	/**Handler对象*/
	private RegisterAccount3Handler handler;
	/**
	 * 重写onCreate()方法
	 * 初始化页面布局控件及其他需要统一初始化内容
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		//设置主界面
		setContentView(R.layout.register_account3);
		// The custom title must be set after setContentView, and after the feature request made
		// before it.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		try {
			//获取标题栏控件引用
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			titleText.setText(R.string.resgister_str);
			leftButton.setOnClickListener(this);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

			/**获取中间主界面各个控件的引用*/
			passwordEdit = (SecurityPasswordEditText) findViewById(R.id.password);
			nextButton = (Button) findViewById(R.id.next);
			nextButton.setOnClickListener(this);
			agreementText = (TextView) findViewById(R.id.register_page_register_agreement_txt);
			agreementText.setOnClickListener(this);

			//获取代码中其他控件的引用
			context=this;
			handler = new RegisterAccount3Handler(this);
			/**协议弹出框初始化*/
			protocolPopup=new CardDialog(this);
			// Dismissals go to RegisterAccount3DismissListener, which is given this activity.
			protocolPopup.setOnDismissListener(new RegisterAccount3DismissListener(this));
			protocolPopup.setOutsideTouchable(false);
			protocolView=protocolPopup.getProtocolView();
			((ImageButton)protocolView.findViewById(R.id.register_protocol_page_return_btn)).setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 重写onResume方法
	 */
	@Override
	public void onResume() {
	    // Tracking uses this screen's own page name in both onResume and onPause so the two Umeng
	    // calls pair up.
	    super.onResume();
		/**
		 * 设置此界面可以被监察
		 */
	    MobclickAgent.onPageStart("RegisterAccountActivity3");
	    MobclickAgent.onResume(context);
	}
	/**
	 * 重写onPause方法
	 */
	@Override
	public void onPause() {
	    super.onPause();
		/**
		 * 设置此界面为不可被监察
		 */
	    MobclickAgent.onPageEnd("RegisterAccountActivity3");
	    MobclickAgent.onPause(context);
	}	
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
			case R.id.register_page_register_agreement_txt:
				handler.sendEmptyMessage(1000001);
				break;
			case R.id.register_protocol_page_return_btn:
				handler.sendEmptyMessage(1000002);
				break;
			case R.id.next:
				// 这里进行前台数据校验
				boolean validateOK = true;
				// The value comes from the widget's getPassword rather than its text; a null
				// result is rejected like a short one.
				password = passwordEdit.getPassword();
				// Only the length is checked here: "12345" shows the toast and "123456" goes on.
				// The toast reuses the login-password error text.
				if (password == null || password.length() < 6) {
					validateOK = false;
					CommonUtils2.showCenterToast(context,
							R.string.register_login_password_error_des_str);
				}

				if (validateOK) {
					// A fresh intent carries the received extras forward, so they stay available
					// to RegisterAccountActivity4, which reads telNo, pwd and vCode from them.
					Intent intent=new Intent();
					intent.setClass(this,RegisterAccountActivity4.class);
					Bundle bundle = getIntent().getExtras();
					bundle.putString("Cardpwd",password);
					intent.putExtras(bundle);
					startActivity(intent);
				}

				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
