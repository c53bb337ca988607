/*
 * Lets a user bind a card by typing its number and a six-digit password, checks both on the
 * device, and sends the bind request through MemberCenterRequests. The reply goes to a
 * CardBindingHandler created in onCreate, not back to onClick. onCreate must run first, because it
 * wires the title-bar buttons and the bind button to onClick, which dispatches on the view id.
 * Bind taps are throttled to one per five seconds. The page reports start/end and pause/resume to
 * Umeng analytics under its tag.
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
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.SecurityPasswordEditText;
import com.umeng.analytics.MobclickAgent;

public class CardBindingActivity extends Activity implements OnClickListener{
	Context context;
	/**
	 * Created in onCreate with this activity and passed to bindCard, so the bind result is
	 * delivered here rather than returned from onClick.
	 */
	CardBindingHandler resultHandler;
	private final String tag="CardBindingActivity";
	private TextView titleText;		//标题栏
	TextView accountText; //绑定账号文字
	private Button leftButton,rightButton;
	private Button bindButton;
	private EditText cardNumberEdit;		//输入卡号编辑框
	private EditText cardPasswordEdit;		//输入卡密码编辑框
	/**
	 * Starts at 0, so the first bind tap always passes the five-second check; it is rewritten on
	 * every bind tap, accepted or not.
	 */
	private long lastClickTime;		//上一次点击时间毫秒数
	int bindStatus;
	String cardNumber;
	String cardPassword;
	private SecurityPasswordEditText passwordEdit;
	
	@Override
	public void onClick(View v) {
		boolean inputValid=true;
		switch(v.getId())
		{
			case R.id.left_btn:
				finish();
				break;
			//绑定
			case R.id.binding_card_btn:
				long currentTime = System.currentTimeMillis();
				// A tap is processed only if more than 5000 ms have passed since the previous tap.
				// Taps at t, t+3000 and t+7000 leave the last two rejected (gaps of 3000 and 4000
				// ms), because rejected taps also reset the time.
				if(currentTime-lastClickTime>5000)
				{
					cardNumber=cardNumberEdit.getText().toString();
					cardPassword=cardPasswordEdit.getText().toString();
					// The number must be non-empty and accepted by isDigitsOrEmpty. The password
					// is checked only when the number passes, so at most one error toast appears
					// per tap.
					if(cardNumber==null||cardNumber.length()==0||!CommonUtils2.isDigitsOrEmpty(cardNumber))
					{
						CommonUtils2.showCenterToast(context, R.string.binding_page_error_card_number_str);
						inputValid=false;
					}
					//判断就诊卡密码
					else if(cardPassword==null||cardPassword.length()!=6||!CommonUtils2.isDigitsOrEmpty(cardPassword))
					{
						// Reached when the password is not exactly six characters or fails
						// isDigitsOrEmpty; for example "12345" fails on length.
						CommonUtils2.showCenterToast(context, R.string.binding_page_error_card_password_str);
						inputValid=false;
					}
					//如果输入正确，请求绑定就诊卡
					if(inputValid)
					{
						MobclickAgent.onEvent(context, getResources().getString(R.string.cardband));
						// The waiting toast below is shown as soon as this call returns; the
						// outcome is handled by resultHandler, not here.
						MemberCenterRequests.bindCard(context, resultHandler, cardNumber, cardPassword);
						//弹框提示正在请求中
						CommonUtils2.showCenterToast(context, "正在处理请求，请稍候......");
					}
				}
				else
				{
					//操作过于频繁
					CommonUtils2.showCenterToast(context, R.string.public_much_operate_prompt_str);
				}
				// Updated outside the if, so a rejected tap also restarts the five-second window.
				lastClickTime=currentTime;
				break;
			case R.id.right_btn:
				// Opens the bound-card list and closes this page only when a status bean exists
				// and reports a login; otherwise the tap does nothing.
				if(MyApplication.statusBean!=null)
				{
					if(MyApplication.statusBean.isLogin)
					{
						Intent intent=new Intent();
						intent.setClass(context, BindCardListActivity.class);
						startActivity(intent);
						finish();
					}
				}
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//获取页面信息，并设置标题栏，即加载布局
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android throws if a
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.card_binding);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		// Any exception during view lookup is only printed, leaving later fields null. context is
		// set first, so the analytics calls in onPause and onResume have it.
		try
		{
			context=this;
			resultHandler=new CardBindingHandler(this);
			//获取就诊卡绑定的相关控件
			titleText=(TextView)findViewById(R.id.title_text);
			leftButton=(Button)findViewById(R.id.left_btn);
			rightButton=(Button)findViewById(R.id.right_btn);
			titleText.setText(R.string.binding_card_title_str);
			accountText=(TextView)findViewById(R.id.txt_card_bind_account);
			cardNumberEdit=(EditText)findViewById(R.id.binding_card_number_edt);
			cardPasswordEdit=(EditText)findViewById(R.id.binding_card_password_edt);
			passwordEdit = (SecurityPasswordEditText) findViewById(R.id.password);
			
			leftButton.setOnClickListener(this);
			rightButton.setBackgroundResource(R.drawable.list_icon);
			// The right button gets a listener but stays invisible, so it takes no taps until it
			// is made visible.
			rightButton.setVisibility(View.INVISIBLE);
			rightButton.setOnClickListener(this);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			//设置绑定就诊卡按钮
			bindButton=(Button)findViewById(R.id.binding_card_btn);
			bindButton.setOnClickListener(this);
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
			// Page end is recorded before the session pause, in the reverse of onResume's
			// start-then-resume order.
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
