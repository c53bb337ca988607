/*
 * First step of changing a password: collects the old password, a new one and its repeat, and
 * validates them on the device. On success it starts LoginPasswordNextActivity with the old and
 * new passwords as extras. Validation runs only when the confirm button is tapped, and the back
 * button closes the page. Page views are reported to Umeng under the tag.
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

/**
 * <b>输入原密码界面</b><br/>
 * 输入原密码，然后输入新密码，并重复输入确认<br/>
 */
public class CardFindPasswordActivity0 extends Activity implements
		OnClickListener {
		private final String tag = "LoginPasswordActivity";
		private TextView titleText;		//标题栏
		private Button leftButton,rightButton;		//左右按钮
		private EditText oldPasswordEdit;		//原密码编辑框
		private EditText newPasswordEdit;		//新密码编辑框
		private EditText repeatPasswordEdit;	//重复输入新密码编辑框
		private Button nextButton;		//确认下一步按钮
		Context context;		//当前页面的类
		private CardFindPassword0Handler handler;
		private String oldPassword;
		private String newPassword;
		private String repeatPassword;
		@Override
		public void onClick(View v)
		{
			// Any exception while reading inputs or starting the next page is printed, and the tap
			// is otherwise ignored.
			try
			{
				switch(v.getId())
				{
					case R.id.login_password_confirm_next:
						//首先输入旧密码
						oldPassword=oldPasswordEdit.getText().toString();
						//新密码
						newPassword=newPasswordEdit.getText().toString();
						//重复的新密码
						repeatPassword=repeatPasswordEdit.getText().toString();
						// Checks run in a fixed order and stop at the first failure, so only one
						// toast is shown. The same-password check comes before the new-length
						// check, so old "abcdef" with new "abcdef" reports a repeat rather than a
						// length error.
						boolean inputValid=true;
						//旧密码长度不足
						if(oldPassword.length()<6)
						{
							// Any old password shorter than six characters fails here, and only
							// the old field is cleared.
							CommonUtils2.showCenterToast(context, "您输入的旧密码有误");
							oldPasswordEdit.setText("");
							inputValid=false;
						}
						//判断新旧密码是否一致
						else if(oldPassword.equals(newPassword))
						{
							// Both new fields are cleared so the user re-enters and re-confirms
							// them together.
							inputValid=false;
							CommonUtils2.showCenterToast(context, "新旧密码重复,请重新输入");
							newPasswordEdit.setText("");
							repeatPasswordEdit.setText("");
						}
						//判断密码长度
						else if(newPassword.length()<6)
						{
							// A new password under six characters fails without clearing any
							// field.
							inputValid=false;
							CommonUtils2.showCenterToast(context, "您输入的新密码有误");
						}
						//判断密码重复
						else if(!repeatPassword.equals(newPassword))
						{
							// The comparison is exact and case-sensitive; the fields are kept so
							// the user can correct one.
							inputValid=false;
							CommonUtils2.showCenterToast(context, "您两次输入的新密码不一致，请重新输入");
						}
						//信息都正确，就下一步
						if(inputValid)
						{
							// Extras are keyed "password" for the old value and "newpwd" for the
							// new one, and the receiving page reads them by these keys. This page
							// is not finished, so going back returns to it with the fields still
							// filled.
							Intent intent=new Intent();
							intent.setClass(context, LoginPasswordNextActivity.class);
							Bundle bundle = new Bundle();
							bundle.putCharSequence("password", oldPassword);
							bundle.putCharSequence("newpwd", newPassword);
							intent.putExtras(bundle);
							startActivity(intent);
						}
						break;
						//返回
					case R.id.left_btn:
						finish();
						break;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			//获取页面信息，并设置标题栏，即加载布局
			super.onCreate(savedInstanceState);
			//自定义标题栏
			this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			// Follows the custom-title request above; setFeatureInt after setContentView puts in
			// the shared title layout.
			setContentView(R.layout.activity_login_password);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
			// context is assigned only after the title views are wired, so an exception there
			// leaves it null for onPause and onResume.
			try
			{
				//标题栏
				titleText=(TextView)findViewById(R.id.title_text);
				leftButton=(Button)findViewById(R.id.left_btn);
				rightButton=(Button)findViewById(R.id.right_btn);
				titleText.setText(R.string.login_password_title_str);
				leftButton.setOnClickListener(this);
				rightButton.setOnClickListener(this);
				rightButton.setVisibility(View.INVISIBLE);
				leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
				//其他
				context=this;
				handler=new CardFindPassword0Handler(this);
				oldPasswordEdit=(EditText)findViewById(R.id.login_password_old_password_edt);
				newPasswordEdit=(EditText)findViewById(R.id.login_password_new_password_edt);
				repeatPasswordEdit=(EditText)findViewById(R.id.login_password_repeat_password_edt);
				nextButton=(Button)findViewById(R.id.login_password_confirm_next);
				nextButton.setOnClickListener(this);
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		@Override
		public void onPause()
		{
			super.onPause();
			//统计页面
			MobclickAgent.onPageEnd(tag);
			// Pairs with onResume so that each visible period is recorded between page start and
			// page end.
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
