/*
 * First step of getting a card: the user enters a six-character card password, and the next button
 * passes it to step two as the "Cardpwd" extra. The left button closes the screen. onCreate
 * installs a custom title bar, wires the buttons and prepares a card dialog and a page handler
 * that receive this activity. onPause and onResume report the page to Umeng analytics.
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
 * 抢卡流程第1步
 */
public class GetCardInputPwdActivity1 extends Activity implements View.OnClickListener
{
	private final String pageName = "GetCardInputPwdActivity1";

	private TextView titleTextView;
    private Button leftButton,nextButton;
    private TextView titleView;
    private SecurityPasswordEditText passwordEditText;
	private String password;
	
	Context context;
	
	
	private CardPwdPageHandler pageHandler;
	
	CardDialog popupWindow;
	boolean popupVisible;
	private View popupView;
	
	/**
	 * 动作响应回调函数
	 */
	@Override
	public void onClick(View v) 
	{
		try
		{
			switch (v.getId())
			{
				case R.id.next:
					// Only exactly six characters passes. "12345" or "1234567" shows the
					// password-error toast and returns, while "123456" opens step two.
					password = passwordEditText.getPassword();
					if(password==null||password.length()!=6){
						CommonUtils2.showCenterToast(context, R.string.register_login_password_error_des_str);
						return;
					}
					
					//下一页
					Intent intent = new Intent();
					intent.setClass(this, GetCardInputPwdActivity2.class);
					// Step two reads this key back and compares its own entry against it.
					intent.putExtra("Cardpwd", password);
					startActivity(intent);
					break;
				case R.id.register_account_page_return_btn:
					this.finish();
					break;
				case R.id.left_btn:
					this.finish();
					break;
				default:
					break;
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// The custom title feature must be requested before setContentView; the title layout is
		// then applied with setFeatureInt.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		//设置界面
		setContentView(R.layout.register_account3);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
	
			
		// Any exception during setup is printed and the remaining steps are skipped, so later
		// views and the dialog stay unset.
		try {
			// 标题
			titleTextView = (TextView) findViewById(R.id.title_text);
			// 返回按钮
			leftButton = (Button) findViewById(R.id.left_btn);

		    titleTextView.setText(R.string.yianquan_get_card);
			
		    leftButton.setOnClickListener(this);
		    leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

			//密码
			passwordEditText = (SecurityPasswordEditText) findViewById(R.id.password);

			//下一步
			nextButton = (Button)findViewById(R.id.next);

			//下一步，页面跳转
			nextButton.setOnClickListener(this);
			
			if (titleView != null) {
				titleView.setOnClickListener(this);
			}
			
			//初始化context
			context = this;
			
			//消息处理器
			pageHandler = new CardPwdPageHandler(this);
			
			//对话框
			popupWindow = new CardDialog(this);
			// The dismiss listener and page handler both receive this activity; the return button
			// found inside the dialog's view is sent to this activity's onClick.
			popupWindow.setOnDismissListener(new CardPwdDismissListener(this));
			popupWindow.setOutsideTouchable(false);
			popupView = popupWindow.getPopupView();
			ImageButton registerPageReturnButton = (ImageButton)popupView.findViewById(R.id.register_protocol_page_return_btn);
			registerPageReturnButton.setOnClickListener(this);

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
