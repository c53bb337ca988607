/*
 * Second step of recovering the login password: the user types the answer to a security question,
 * and the next button checks that it is not empty, showing a centered toast when it is. onCreate
 * finds the views and wires the click listener. It also builds a page handler and a card dialog
 * with a dismiss listener, each given this activity. onPause and onResume report the page name and
 * context to Umeng analytics, so time on the page is counted between them.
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
import android.widget.ImageButton;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 找回密码流程第二步
 */
public class FindLoginPwdActivity2 extends Activity implements View.OnClickListener{
	/**
	 * Key under which analytics records time spent on this page; onResume and onPause pass the
	 * same string so start and end match.
	 */
	private final String pageName= "FindLoginPwdActivity2";
	
	//密保问题文本框
	private EditText problemEditText;
	private String answer;
	//密保答案文本框
	private EditText answerEditText;
	//下一步按钮
	private Button nextButton;
	    	
	Context context;
	
	private CardDialog popupWindow;
	boolean popupVisible;
	private View popupView;
	
	private FindPwdPageHandler pageHandler;
	
	@Override
	public void onClick(View v) {
		
		try{
			switch (v.getId()) {
			
			case R.id.register_account_page_return_btn:
				this.finish();
				break;
				
			case R.id.find_login_pwd_page_next2:
				// The answer is read at click time, so the current text is checked; an empty field
				// shows the centered toast and returns.
				answer = answerEditText.getText().toString();
								
				//判断密保答案是否为空
				if(answer==null||TextUtils.isEmpty(answer)){
					CommonUtils2.showCenterToast(context, R.string.public_answer_null_str);
					return;
				}
				
				break;
			default:
				break;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//设置界面
		setContentView(R.layout.find_login_pwd2);

		try {
			
			//获取密保问题文本框
			problemEditText = (EditText)findViewById(R.id.find_login_problem_edt);
			
			//获取密保答案文本框
			answerEditText = (EditText)findViewById(R.id.find_login_pwd_answer_edt);
			
			//获取下一步按钮，并添加监听器
			nextButton = (Button)findViewById(R.id.find_login_pwd_page_next2);
			nextButton.setOnClickListener(this);
						
			//初始化context
			context = this;
			
			//消息处理器
			pageHandler = new FindPwdPageHandler(this);
			
			//对话框
			popupWindow = new CardDialog(this);
			// The dismiss listener receives this activity; the return button inside the dialog's
			// view is routed to this activity's onClick.
			popupWindow.setOnDismissListener(new FindPwdDismissListener(this));
			popupWindow.setOutsideTouchable(false);
			popupView = popupWindow.getPopupView();
			final ImageButton registerPageReturnButton = (ImageButton)popupView.findViewById(R.id.register_protocol_page_return_btn);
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
