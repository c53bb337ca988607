/*
 * Lists the user's medical cards and offers a pop-up form for changing a card's password. onCreate
 * asks MemberCenterRequests for the card list with the shared handler and the static cardMap,
 * shows the progress bar and builds the CardPopupWindow that holds the form fields. The right
 * title button toggles that pop-up and posts delayed show or hide messages to the handler. The
 * commit button validates all four inputs, accepting one tap per 5 seconds, before asking for the
 * reset. A list tap hands its position to two other activities through static fields.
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

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardListAdapter;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <b>就诊卡安全设置主页面</b><br/>
 * 更改就诊卡流转密码<br/>
 */
public class CardFindPasswordActivity extends Activity implements
		OnClickListener, OnItemClickListener {
	/**
	 * Page name shared by the Umeng start and end calls.
	 */
	private final String		tag	= "CardFindPasswordActivity";
	/**
	 * Built in onCreate; the list query, the reset request and the pop-up messages all go to it.
	 */
	FindPasswordHandler		handler;								// 该页面的处理器
	// 该页面的控件
	private TextView			titleText;								// 标题栏
	private Button				leftButton;							// 左端的按钮
	Button						rightButton;							// 右端的按钮
	private EditText			cardNumberEdit;						// 就诊卡卡号编辑框
	private EditText			oldPasswordEdit;						// 就诊卡旧密码编辑框
	private EditText			cvvEdit;								// cvv2编辑框
	private EditText			newPasswordEdit;						// 新密码编辑框
	ListView					listView;								// 就诊卡列表框
	ProgressBar					progressBar;							// 圆形进度条
	private Button				commitButton;							// 确认提交按钮
	/**
	 * Raw map handed unchanged to the card list query; being static, one value is shared by every
	 * instance.
	 */
	public static HashMap		cardMap;						// 就诊卡列表map
	Context						context;								// this类
	private String				cardNumber;							// 获取的就诊卡卡号
	private String				oldPassword;							// 获取的就诊卡旧密码
	private String				newPassword;							// 获取的就诊卡新密码
	private String				cvv;									// cvv输入框信息
	/**
	 * Lets the right button alternate between showing and dismissing the pop-up.
	 */
	boolean						popupShowing;							// 弹出框是否显示
	CardPopupWindow		popupWindow;							// 弹出框对象

	/**
	 * Starts at 0, so the first commit tap is always accepted.
	 */
	private long				lastClickTime;							// 上一次点击时间毫秒数
	public static ArrayList				cardItems;

	/**
	 * Message code posted 400 ms after the pop-up is shown.
	 */
	int							showPopupMsg		= 1;

	/**
	 * Message code posted 200 ms after the pop-up is dismissed.
	 */
	int							hidePopupMsg		= 0;

	public static CardListAdapter				cardAdapter;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		try{
			// 点击事件
			switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
			//弹出更改密码页面
			case R.id.right_btn:
				if (!popupShowing) {
					// Anchored to the card list view at bottom centre, with no offset.
					popupWindow.showAtLocation(
							(View) findViewById(R.id.card_safety_listview),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					popupShowing = true;
					handler.sendEmptyMessageDelayed(showPopupMsg, 400);
				} else {
					if (popupShowing) {
						popupShowing = false;// popWindow隐藏了
						popupWindow.dismiss();
						handler.sendEmptyMessageDelayed(hidePopupMsg, 200);
					}
				}
				break;
				//提交更改就诊卡流转密码信息按钮
				case R.id.alternate_password_change_dialog_commit_info_btn:
					long currentTime = System.currentTimeMillis();
					// With taps at 0, 4000 and 10000 ms, the second is rejected and the third
					// accepted, since 10000 minus 4000 is 6000.
					if(currentTime-lastClickTime>5000)
					{
						cardNumber=cardNumberEdit.getText().toString();
						oldPassword=oldPasswordEdit.getText().toString();
						newPassword=newPasswordEdit.getText().toString();
						cvv=cvvEdit.getText().toString();
						// Fields are checked in the order card number, old password, cvv, new
						// password, and only the first failure is reported.
						boolean inputValid=true;
						//判断卡号是否有误
						if(cardNumber.length()==0)
						{
							inputValid=false;
							CommonUtils2.showCenterToast(context, R.string.card_number_error_des_str);
						}
						//判断旧密码是否有误
						else if(oldPassword.length()<5||oldPassword.length()>32)
						{
							// Both passwords must be 5 to 32 characters; a 4-character old
							// password such as "abcd" stops here.
							inputValid=false;
	CommonUtils2.showCenterToast(context, R.string.register_login_password_error_des_str);
						}
						//判断cvv2密码是否有误
						else if(cvv.length()!=3||!CommonUtils2.isDigitsOrEmpty(cvv))
						{
							// The cvv must be exactly three characters passing isDigitsOrEmpty;
							// "12a" fails.
							inputValid=false;
							CommonUtils2.showCenterToast(context, R.string.cvv_code_error_des_str);
						}
						//判断新密码是否有误
						else if(newPassword.length()<5||newPassword.length()>32)
						{
							inputValid=false;
	CommonUtils2.showCenterToast(context, R.string.register_login_password_error_des_str);
						}
						//所有信息都正确，则请求修改就诊卡流转密码
						if(inputValid)
						{
							CommonUtils2.showCenterToast(context, R.string.public_deal_request_operation_prompt_str);
							// Note that cvv comes before oldPassword in this argument list.
							MemberCenterRequests.resetCardPassword(context, handler, cardNumber, cvv, oldPassword, newPassword);
						}
					}
					else
					{
						//过于频繁操作
						CommonUtils2.showCenterToast(context, R.string.public_much_operate_prompt_str);
					}
					// Saved on every tap, accepted or not, so the 5 second window restarts each
					// time.
					lastClickTime=currentTime;
					break;
			default:
				break;
			}
		}
		catch(Exception e)
		{
			// Exceptions are printed and swallowed, leaving the page as it was.
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 自定义标题栏
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The custom title feature must be requested before this call and its layout set after it.
		setContentView(R.layout.card_safety);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		try {
			// 其他
			context = this;
			handler = new FindPasswordHandler(this);
			// 标题栏
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			rightButton = (Button) findViewById(R.id.right_btn);
			titleText.setText(R.string.yianquan_find_card_pwd);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			// Restyled with an add background and label, yet its tap only toggles the pop-up.
			rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
			rightButton.setText(R.string.add_str);
			leftButton
					.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			//就诊卡列表
			listView=(ListView)findViewById(R.id.card_safety_listview);
			// Requested before the pop-up and progress bar are set up; results go to handler.
			MemberCenterRequests.queryCardListPage(context, handler, cardMap, 300036);
			//弹出框
					popupWindow = new CardPopupWindow(this,
							R.layout.alternate_password_change_dialog);
					popupWindow
							.setOnDismissListener(new FindPasswordDismissListener(this));
					popupWindow.setOutsideTouchable(false);
					// The form fields live in the pop-up's own layout, so they are looked up on
					// its view and not on the activity.
					View view=popupWindow.getLayoutView();
					//获取内嵌控件
					cardNumberEdit=(EditText)view.findViewById(R.id.alternate_password_change_dialog_input_card_number_edt);
					oldPasswordEdit=(EditText)view.findViewById(R.id.alternate_password_change_dialog_input_old_password_edt);
					cvvEdit=(EditText)view.findViewById(R.id.alternate_password_change_dialog_input_cvv_edt);
					newPasswordEdit=(EditText)view.findViewById(R.id.alternate_password_change_dialog_input_new_password_edt);
					// Found on the activity layout, not the pop-up, and made visible from the
					// start.
					progressBar=(ProgressBar)findViewById(R.id.card_safety_progressbar);
					progressBar.setVisibility(View.VISIBLE);
					commitButton=(Button)view.findViewById(R.id.alternate_password_change_dialog_commit_info_btn);
					commitButton.setOnClickListener(this);
					//获取结束
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转界面
	 */
	@Override
	public void onItemClick(AdapterView< ?> parent, View view, int position,
			long id) {
		// The position reaches the two other classes through static fields rather than intent
		// extras, so both are set before startActivity.
		CardFindPasswordActivity1.selectedPosition = position;
		CardFindPasswordActivity3.selectedIndex = position;
		Intent intent = new Intent();
		intent.setClass(this, CardFindPasswordActivity1.class);
		startActivity(intent);
	}

	
    @Override
	public void onPause()
	{
		super.onPause();
		//统计页面
		MobclickAgent.onPageEnd(tag);
		// Pairs with the start calls in onResume.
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
