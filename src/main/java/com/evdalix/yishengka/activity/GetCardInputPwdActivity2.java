/*
 * Second step of getting a card: the user re-enters the card password, which is checked for length
 * and compared with the "Cardpwd" extra from step one. When both checks pass, a card request is
 * sent with the logged-in user id. It goes through a confirm handler that receives this activity,
 * and the form is swapped for a progress bar while the request runs. onPause and onResume report
 * the page to Umeng analytics.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardDialog;
import com.evdalix.yishengka.view.SecurityPasswordEditText;
import com.umeng.analytics.MobclickAgent;

/**
 * 抢卡流程第2步
 */
public class GetCardInputPwdActivity2 extends Activity implements View.OnClickListener
{
	private final String pageName = "GetCardInputPwdActivity2";

	private TextView titleView;
    private Button leftButton,confirmButton;
    private SecurityPasswordEditText passwordEditText;
    ProgressBar progressBar;
    RelativeLayout contentLayout;
	private String password;
	
	Context context;
	
	
	private CardPwdConfirmHandler pageHandler;
	
	private CardDialog popupWindow;
	boolean popupVisible;
	private View popupView;
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			// Set to 1 only when both checks below pass; it starts at 0 on every click, so a
			// failed check sends no request.
			int left = 0;
			switch (v.getId())
			{
			    case R.id.confirm:
				{
					// The password from step one; if the extra is absent this is null, and the
					// equality check below fails.
					String cardpwd = getIntent().getStringExtra("Cardpwd");
					password = passwordEditText.getPassword();
					// Fewer than six characters shows the length toast; an entry of six or more
					// that differs from step one shows the mismatch toast. For example, step one
					// "123456" with entry "123457" gives the mismatch toast and no request.
					if(password==null||password.length()<6){
						CommonUtils2.showCenterToast(context, R.string.register_login_password_error_des_str);
					}else{
						//判断两次密码是否一致
						if(!password.equals(cardpwd)){
							CommonUtils2.showCenterToast(context, R.string.register_confirm_password_error_des_str);
						}else{
							left =1;
						}
					}
					if(left==1){
						//抢卡请求接口调用
						String userid = MyApplication.statusBean.userid;
						// The password from step one is sent, and at this point it equals the
						// entry; the result goes to the handler created with this activity in
						// onCreate.
						MemberCenterRequests.getCard(context, pageHandler, userid, cardpwd);
						
						// The form is hidden while the request runs, so the confirm button cannot
						// be pressed again.
						progressBar.setVisibility(View.VISIBLE);
						contentLayout.setVisibility(View.GONE);
					}
					break;
				}	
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
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	
		//设置界面
		setContentView(R.layout.register_account4);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
			
		try {
			// 标题
			titleView = (TextView) findViewById(R.id.title_text);
			// 返回按钮
			leftButton = (Button) findViewById(R.id.left_btn);
	    	
		    titleView.setText(R.string.yianquan_get_card);
				
		    leftButton.setOnClickListener(this);
		    leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			
			//初始化context
			context = this;
			
			//消息处理器
			pageHandler = new CardPwdConfirmHandler(this);
		
			//确认密码
			passwordEditText = (SecurityPasswordEditText) findViewById(R.id.password);
			//等待UI
			progressBar = (ProgressBar) findViewById(R.id.input_card_pwd_progressbar);
			//布局
			contentLayout = (RelativeLayout)findViewById(R.id.input_card_pwd_content);
			
			//确认
			confirmButton = (Button)findViewById(R.id.confirm);

			confirmButton.setOnClickListener(this);

			//对话框
			popupWindow = new CardDialog(this);
			popupWindow.setOnDismissListener(new CardPwdConfirmDismissListener(this));
			popupWindow.setOutsideTouchable(false);
			popupView = popupWindow.getPopupView();
			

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
