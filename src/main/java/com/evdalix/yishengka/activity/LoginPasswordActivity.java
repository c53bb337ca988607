/*
 * Collects the current password and a new password typed twice, checks them when confirm is
 * tapped, and on success starts LoginPasswordNextActivity with both values in the intent extras.
 * The checks form a chain: the first rule that fails shows a centered toast and stops the rest.
 * Back finishes the page, and the right title button is hidden. Page start and end are reported to
 * the analytics agent.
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

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;
import com.umeng.analytics.MobclickAgent;

public class LoginPasswordActivity extends Activity implements OnClickListener {
	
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

	private PasswordHandler handler;

	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText repeatPasswordEdit;
	private Button confirmButton;

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.left_btn:// 返回上一页
				finish();
				break;
			case R.id.login_password_confirm_next:// 确认按钮
				// Checks run in order and only the first failure reports: old shorter than 6, old
				// equal to new, new shorter than 6, repeat different from new. Example: old
				// "abc12" (5 chars) fails the first check and clears only the old field. Old and
				// new both "abc123" clear the new and repeat fields. New "abc12" keeps every field
				// and shows the length message.
				boolean pass = true;
				oldPassword=oldPasswordEdit.getText().toString();
				newPassword=newPasswordEdit.getText().toString();
				repeatPassword=repeatPasswordEdit.getText().toString();
				if (oldPassword.length()<6) {// 旧密码长度不能低于6位
					CommonUtils2.showCenterToast(context, "您输入的旧密码有误");
					oldPasswordEdit.setText("");
					pass = false;
				} else if (oldPassword.equals(newPassword)) {
					CommonUtils2.showCenterToast(context,"新旧密码重复,请重新输入");
					newPasswordEdit.setText("");
					repeatPasswordEdit.setText("");
					pass = false;
				} else if (newPassword.length() < 6) {// 新密码长度不能低于6位
					CommonUtils2.showCenterToast(context,
							R.string.password_exceed6_des_str);
					pass = false;
				}else if(!repeatPassword.equals(newPassword)){
					CommonUtils2.showCenterToast(context,
							"您两次输入的新密码不一致，请重新输入");
					pass=false;
				}
				if (pass) {
					Intent intent=new Intent();
					intent.setClass(context, LoginPasswordNextActivity.class);
					// LoginPasswordNextActivity reads the keys "password" and "newpwd" with
					// getString, so renaming a key on one side breaks the other.
					Bundle bundle=new Bundle();
					bundle.putCharSequence("password", oldPassword);
					bundle.putCharSequence("newpwd", newPassword);
					intent.putExtras(bundle);
					startActivity(intent);
					
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String oldPassword;
	private String newPassword;
	private String repeatPassword;

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_login_password);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		// One try block wraps the lookups, so a missing view aborts the listener setup that
		// follows it, including the confirm button's listener.
		try {
			titleText = (TextView) findViewById(R.id.title_text);// 页面标题
			leftButton = (Button) findViewById(R.id.left_btn);// 页面返回按钮
			rightButton = (Button) findViewById(R.id.right_btn);
			titleText.setText(R.string.login_password_title_str);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			// The right button still gets this listener, but an invisible view receives no taps,
			// and onClick has no case for it.
			rightButton.setVisibility(View.INVISIBLE);
			leftButton
					.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			context = this;
			handler = new PasswordHandler(this);
			oldPasswordEdit=(EditText) findViewById(R.id.login_password_old_password_edt);
			newPasswordEdit=(EditText) findViewById(R.id.login_password_new_password_edt);
			repeatPasswordEdit=(EditText) findViewById(R.id.login_password_repeat_password_edt);
			confirmButton=(Button) findViewById(R.id.login_password_confirm_next);
			confirmButton.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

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
