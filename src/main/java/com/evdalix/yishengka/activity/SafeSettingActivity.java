/*
 * Shows a password-settings screen under a custom title bar, where the back button closes it and
 * two rows open the login-password or card-password screens. Both rows read shared login state
 * from MyApplication.statusBean: logged-out users are sent to the login screen, and logged-in
 * users whose istel is not "1" only get a toast.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

public class SafeSettingActivity extends Activity implements View.OnClickListener{
	private Context context;
	private TextView titleText;
	private Button leftButton , rightButton;
	private RelativeLayout changeLoginPwdLayout, findCardPwdLayout;

	/** 未登录时跳转到登录界面 */
	private void startLoginActivity(Context context , Intent it) {
		// Reuses the caller's empty intent, pointing it at LoginActivity.
		it.setClass( context, LoginActivity.class);
		startActivity( it);
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		// Any exception from the checks or launches is printed and swallowed, so the tap leaves
		// the screen unchanged.
		try{
			switch(v.getId()){	
			case R.id.left_btn:
					finish();
				break;			
			case R.id.change_login_pwd_rellayout:
				if(MyApplication.statusBean.isLogin){
					// The phone-bound flag is compared as the string "1"; any other value shows
					// the toast and returns before the launch.
					if(!MyApplication.statusBean.istel.equals("1")){
						CommonUtils2.showCenterToast(context, R.string.yizhifu_need_bind_tel_str);
						return;
					}
					intent.setClass(context, LoginPasswordActivity.class);
					startActivity(intent);
				}else{
					startLoginActivity(context,intent);
				}
				break;
			case R.id.yianquan_find_card_pwd_rellayout:
				if(MyApplication.statusBean.isLogin){
					if(!MyApplication.statusBean.istel.equals("1")){
						CommonUtils2.showCenterToast(context, R.string.yizhifu_need_bind_tel_str);
						return;
					}
					intent.setClass(context, CardFindPasswordActivity.class);
					startActivity(intent);
				}else{
					startLoginActivity(context,intent);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and its layout is set with
		// setFeatureInt afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.safesetting_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		
		// Kept so the click handler can build toasts and intents from this activity.
		context = this;
		
		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (Button) findViewById(R.id.left_btn);
		rightButton = (Button) findViewById(R.id.right_btn);
		
		titleText.setText("密码设置");
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		// INVISIBLE keeps the button's layout space; its id has no case in onClick, so a tap does
		// nothing.
		rightButton.setVisibility(View.INVISIBLE);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		
		changeLoginPwdLayout = (RelativeLayout) findViewById(R.id.change_login_pwd_rellayout);
		findCardPwdLayout = (RelativeLayout) findViewById(R.id.yianquan_find_card_pwd_rellayout);
		changeLoginPwdLayout.setOnClickListener(this);
		findCardPwdLayout.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		// Adds nothing beyond the superclass.
		super.onResume();
	}

}
