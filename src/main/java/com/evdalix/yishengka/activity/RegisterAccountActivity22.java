/*
 * Takes the login password and its confirmation during registration. Tapping the agreement text or
 * the protocol popup's return button only posts message 1000001 or 1000002 to
 * RegisterAccount22Handler, which is built with this activity. On the next button the password
 * must have at least six characters and the confirmation must equal it. The received extras plus a
 * "pwd" entry are then sent to GestureEditActivity in a new intent.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardDialog;
import com.umeng.analytics.MobclickAgent;

public class RegisterAccountActivity22 extends Activity implements View.OnClickListener{
	
	private final String tag = "RegisterAccountActivity2";

	/**中间页面分控件*/
	private EditText passwordEdit;
	private EditText confirmEdit;
	private TextView agreementText;
	private Button nextButton;
	/**注册界面用户输入登陆密码*/
	private String password;
	private String confirmPassword;

	Context context;
	boolean protocolShowing;
	/**协议弹出框组件*/
	CardDialog protocolPopup;
	private View protocolView;
	/**Handler对象*/
	private RegisterAccount22Handler handler;
	/**
	 * 重写onCreate()方法
	 * 初始化页面布局控件及其他需要统一初始化内容
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//消除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置主界面
		setContentView(R.layout.register_account22);
		try {
			/**获取中间主界面各个控件的引用*/
			passwordEdit = (EditText) findViewById(R.id.register_page_login_password_edt);
			confirmEdit=(EditText)findViewById(R.id.register_page_confirm_password_edt);
			agreementText = (TextView) findViewById(R.id.register_page_register_agreement_txt);
			nextButton = (Button) findViewById(R.id.register_page_next2);
			nextButton.setOnClickListener(this);
			agreementText.setOnClickListener(this);

			//获取代码中其他控件的引用
			context=this;
			// The handler is built with this activity before any click can post a message to it.
			handler = new RegisterAccount22Handler(this);
			/**协议弹出框初始化*/
			protocolPopup=new CardDialog(this);
			// Dismissals of the popup go to RegisterAccount22DismissListener, which is given this
			// activity.
			protocolPopup.setOnDismissListener(new RegisterAccount22DismissListener(this));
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
	    super.onResume();
	    /**
	     * 设置此界面可以被监察
	     */
	    MobclickAgent.onPageStart("RegisterAccountActivity2");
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
	    MobclickAgent.onPageEnd("RegisterAccountActivity2");
	    MobclickAgent.onPause(context);
	}	
	
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.register_account_page_return_btn:
				this.finish();
				break;
			case R.id.register_page_register_agreement_txt:
				// 显示协议页面
				handler.sendEmptyMessage(1000001);
				break;
			case R.id.register_page_next2:
				boolean validateOK=true;
				password = passwordEdit.getText().toString();
				confirmPassword = confirmEdit.getText().toString();
				// An empty field fails the length test and gets the same toast. The confirmation
				// is compared only after the length passes, so each tap shows at most one toast;
				// for "abc123" and "abc124" the first check passes and the mismatch toast appears.
				if (password == null || TextUtils.isEmpty(password) || password.length()<6){
					validateOK=false;
					CommonUtils2.showCenterToast(context,	R.string.register_login_password_error_des_str);
				} else if(!confirmPassword.equals(password)){
					validateOK=false;
					CommonUtils2.showCenterToast(context,	R.string.register_confirm_password_error_des_str);
				}
				if(validateOK){
					// A new intent is built, so only the extras of the starting intent are carried
					// over, not its action or flags.
					Intent intent=new Intent();
					intent.setClass(context, GestureEditActivity.class);
					Bundle bundle = getIntent().getExtras();
					// Once the equality check has passed, the confirmation text is the same as
					// password.
					bundle.putString("pwd",confirmEdit.getText().toString());
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.register_protocol_page_return_btn:
				// 关闭协议页面
				handler.sendEmptyMessage(1000002);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
