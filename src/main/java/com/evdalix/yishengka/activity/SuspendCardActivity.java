/*
 * Lists a signed-in user's member cards and lets them report a card lost. onCreate sets up the
 * title bar, two lists, a progress bar and a popup with card number and password fields, and, when
 * logged in, posts the loading message and calls MemberCenterRequests.queryCardList, whose results
 * come back through SuspendCardMessageHandler. The right title button toggles the popup, and its
 * commit button validates the input and calls MemberCenterRequests.reportCardLoss. Card data sits
 * in public static fields, so it outlives any one instance. Tapping a list entry opens
 * CardSuspendOperateActivity with that entry's position, and a RESULT_OK from any started activity
 * triggers a fresh card query.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardSuspendAdapter;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 会员卡挂失管理界面
 */
public class SuspendCardActivity extends Activity implements OnClickListener, OnItemClickListener
{
	// 定义导航标题控件
	private TextView titleText;
	private Button leftButton;
	Button rightButton;
	
	Context context;
	// 定义请求代码
	private final int requestCode = 10002;
	// 定义显示可挂失Listview
	ListView mayListView;
	// 定义显示已经挂失的ListView的控件
	private ListView hadListView;
	// 定义提示可挂失的省略信息
	TextView mayPromptText;
	// 定义提示已经挂失的信息
	private TextView hadPromptText;
	
	// 定义popupWindow对象
	CardPopupWindow suspendPopup;
	
	private EditText cardNumberEdit;
	private EditText cardPasswordEdit;
	private Button commitButton;
	
	String cardNumber;
	private String cardPassword;
	
	// 定义上次点击的时间
	private long lastClickTime;
	// 定义进度条控件
	ProgressBar progressBar;
	
	// 定义消息处理器对象
	SuspendCardMessageHandler handler;
	
	// 定义存放支付卡数据对象
	public static ArrayList cardItems;
	// 定义ListView的Adapter对象
	public static CardSuspendAdapter adapter;
	// 定义缓存的map结构
	public static HashMap cardCache;
	// 定义dialog是否显示
	boolean isPopupShowing;
	// 自定的标识符
	private final String tag = "SuspendCardActivity";
	
	/**
	 * Message codes posted to the handler: 1 after the popup opens, 0 after it closes, and 4 to
	 * start the loading display.
	 */
	int showListMessage = 1;
	int dismissMessage = 0;
	int loadMessage = 4;
	int refreshMessage = 5;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// The switch is on resultCode, not requestCode, so any child activity that returns
		// RESULT_OK reloads the card list, provided the user is still logged in.
		switch (resultCode)
		{
			case Activity.RESULT_OK:
				// 当用户已经登录，则重新获取支付卡的信息
				if (MyApplication.userInfo != null && MyApplication.userInfo.isLogin)
				{
					MemberCenterRequests.queryCardList(context, handler, SuspendCardActivity.cardCache);
				}
				break;
		}
	}
	
	@Override
	public void onClick(View v)
	{
		try
		{
			// 根据不同id执行不同的业务流程
			switch (v.getId())
			{
				case R.id.left_btn:
					finish();
					break;
				// 显示或隐藏弹出框，并在消息队列中经过一定的延迟来处理相关的控件内容
				case R.id.right_btn:
					// isPopupShowing is only changed here; showing anchors the popup at the bottom
					// centre over the already-reported list and posts message 1 after 400 ms,
					// while hiding dismisses it and posts message 0 after 200 ms.
					if (!isPopupShowing)
					{
						suspendPopup.showAtLocation((View) findViewById(R.id.card_suspend_had_listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						isPopupShowing = true;
						handler.sendEmptyMessageDelayed(showListMessage, 400);
					}
					else if (isPopupShowing)
					{
						isPopupShowing = false;
						suspendPopup.dismiss();
						handler.sendEmptyMessageDelayed(dismissMessage, 200);
					}
					break;
				case R.id.card_suspend_dialog_commit_info_btn:
					// 判断用户是否点击过于频繁
					long currClickTime = System.currentTimeMillis();
					// As on the settings screen, a tap within 5000 ms of the previous one is
					// refused, and the time is stored after every tap whether or not it was
					// accepted.
					if (currClickTime - lastClickTime > 5 * 1000)
					{
						boolean flag = false;
						// 获取输入的Card的编号
						cardNumber = cardNumberEdit.getText().toString();
						// 获取Card的密码
						cardPassword = cardPasswordEdit.getText().toString();
						// The card number only has to be non-empty, but the password must be 5 to
						// 32 characters inclusive, so 4 characters are rejected and 32 are
						// accepted.
						if (cardNumber.length() == 0)
						{
							CommonUtils2.showCenterToast(context, R.string.card_number_error_des_str);
						}
						else
						{
							if (cardPassword.length() < 5 || cardPassword.length() > 32)
							{
								// 提示密码错误
								CommonUtils2.showCenterToast(context, R.string.register_login_password_error_des_str);
							}
							else
							{
								flag = true;
							}
						}
						// 如果当前填写的卡号和密码是正确的，则提交挂失请求
						if (flag)
						{
							// A processing toast is shown first; the outcome of the loss report
							// arrives later through the handler.
							CommonUtils2.showCenterToast(context, R.string.public_deal_request_operation_prompt_str);
							// 提交挂失的请求信息
							MemberCenterRequests.reportCardLoss(context, handler, cardNumber, cardPassword);
						}
					}
					else
					{
						CommonUtils2.showCenterToast(context, R.string.public_much_operate_prompt_str);
					}
					// 记录本次点击的时间
					lastClickTime = currClickTime;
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
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView and set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.suspend_card);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		
		try
		{
			context = this;
			// 实例化Handler处理器对象
			handler = new SuspendCardMessageHandler(this);
			
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			rightButton = (Button) findViewById(R.id.right_btn);
			titleText.setText(R.string.card_suspend_title_str);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			
			rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
			rightButton.setText(R.string.add_str);
			rightButton.setVisibility(View.VISIBLE);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			
			// 初始化显示可挂失Listview
			mayListView = (ListView) findViewById(R.id.card_suspend_may_listview);
			hadListView = (ListView) findViewById(R.id.card_suspend_had_listview);
			
			mayListView.setOnItemClickListener(this);
			
			// 初始化提示可挂失的省略信息TextView控件
			mayPromptText = (TextView) findViewById(R.id.card_suspend_may_suspend_card_prompt_txt);
			
			// 初始化提示已经挂失的信息 TextView控件
			hadPromptText = (TextView) findViewById(R.id.card_suspend_had_suspend_card_prompt_txt);
			
			// 实例化进度条控件对象
			progressBar = (ProgressBar) findViewById(R.id.card_suspend_card_progressbar);
			
			// 当前用户已经登录的时候，则获取卡的列表
			if (MyApplication.userInfo != null && MyApplication.userInfo.isLogin)
			{
				// 发送消息获取加载动画
				handler.sendEmptyMessage(loadMessage);
				// The loading message is sent before the query so the progress display starts
				// before any results come in.
				MemberCenterRequests.queryCardList(context, handler, SuspendCardActivity.cardCache);
			}
			
			// 初始化挂失弹出框
			suspendPopup = new CardPopupWindow(this, R.layout.card_suspend_dialog);
			suspendPopup.setOnDismissListener(new SuspendCardDismissListener(this));
			suspendPopup.setOutsideTouchable(false);
			
			// The popup's content view holds the card fields and the commit button, which share
			// this activity's onClick.
			View loginView = suspendPopup.getContentView();
			cardNumberEdit = (EditText) loginView.findViewById(R.id.card_suspend_dialog_input_card_number_edt);
			cardPasswordEdit = (EditText) loginView.findViewById(R.id.card_suspend_dialog_input_card_password_edt);
			commitButton = (Button) loginView.findViewById(R.id.card_suspend_dialog_commit_info_btn);
			commitButton.setOnClickListener(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 当点击ListView中的某个节点的数据，则跳转到相应的数据展示Activity中，并且传递相应的位置参数信息
		Intent intent = new Intent();
		intent.setClass(this, CardSuspendOperateActivity.class);
		// The extra is the zero-based position of the tapped row in the list of cards that can be
		// reported.
		intent.putExtra("index", position);
		startActivity(intent);
	}
	
	/** 监听Pause */
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(context);
	}
	
	/** 监听Resume */
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(context);
	}
	
}
