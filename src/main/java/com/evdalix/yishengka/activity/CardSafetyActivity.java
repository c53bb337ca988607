/*
 * Shows the user's card list and a bottom popup form for resetting a card's password. onCreate
 * sets up a custom title bar, starts the card-list query and builds the popup form; network
 * results come back through a CardSafetyHandler. The title bar's right button toggles the popup,
 * and popupShowing records whether it is open. The popup's commit button checks its four fields in
 * order before asking MemberCenterRequests to reset the password, and lastClickTime limits how
 * often that can be sent. onPause and onResume report page timing to the analytics SDK.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardSafetyAdapter;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.CardPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles clicks for the title buttons and the popup's commit button. It also implements list item
 * clicks.
 */
public class CardSafetyActivity extends Activity implements OnClickListener, AdapterView.OnItemClickListener{

	private TextView titleText;
	private Button leftButton;
	Button rightButton;
	Context context;
	CardSafetyHandler safetyHandler;
	
	//listView 中做适配用的键值对，卡片列表
	public static HashMap cardMap;
	/**
	 * These static fields are shared by every instance of the class. cardMap is passed as given to
	 * the card-list query in onCreate.
	 */
	public static ArrayList cardList;
	public static CardSafetyAdapter cardAdapter;
	
	ListView cardListView;
	//起始、发送隐藏、显示popup消息的标识(用于标识是显示还是隐藏)
	int showMessageWhat = 1;
	int hideMessageWhat = 0;
	
	
	//重设卡片密码
	//弹出框
	CardPopupWindow popupWindow;

	//是否已经显示弹出框
	boolean popupShowing;
	
	//弹出框中的控件（重设卡片密码）
	private EditText cardNumberEdit;
	private EditText oldPasswordEdit;
	private EditText cvvEdit;
	private EditText newPasswordEdit;
	
	private Button commitButton;
	private String cardNo;
	private String oldPassword;
	private String cvv;
	private String newPassword;
	ProgressBar progressBar;
	
	/**
	 * Starts at 0, so the first commit always passes the five-second check, because the current
	 * epoch time is far above 5000 ms.
	 */
	private long lastClickTime;//上一次点击多少时间
	private final String tag = "CardSafetyActivity";
	
	//弹出框关闭后重置显示状态
	void resetPopupState(){
		popupShowing = false;
	}
	
	@Override
	public void onClick(View v) {
		try{
			boolean result = false;
			switch (v.getId()) {
			case R.id.right_btn:

				// One button both opens and closes the popup, so the flag decides which action
				// this press performs.
				if(!popupShowing)//防止重复上浮的popup
				{
					popupWindow.showAtLocation((View) findViewById(R.id.card_safety_listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			        
					popupShowing =true;
					//showMessageWhat 发送显示消息的标识
					//400  延时
					safetyHandler.sendEmptyMessageDelayed(showMessageWhat, 400);
				}
				else if(popupShowing)
				{
					//防止重复下沉的popup
					popupShowing = false;
					popupWindow.dismiss();

					safetyHandler.sendEmptyMessageDelayed(hideMessageWhat, 200);
				}
			
				break;
			case R.id.left_btn:
				CardSafetyActivity.this.finish();
				break;
			case R.id.alternate_password_change_dialog_commit_info_btn:
				// This local `tag` is a timestamp and hides the field of the same name inside this
				// case.
				long tag = System.currentTimeMillis();
				//防止多次请求
				if((tag - lastClickTime) > 5000){
					cardNo = cardNumberEdit.getText().toString();
					oldPassword = oldPasswordEdit.getText().toString();
					newPassword = newPasswordEdit.getText().toString();
					cvv = cvvEdit.getText().toString();
					
					// Checks run in order, so only the first failing field shows a toast and no
					// request is sent.
					if(cardNo.length() == 0){
						result = false;
						CommonUtils2.showCenterToast(context, R.string.card_number_error_des_str);
					}
					else if((oldPassword.length() < 5) || (oldPassword.length() > 32)){
						result = false;
						CommonUtils2.showCenterToast(context, R.string.register_login_password_error_des_str);
					}
					else if(cvv.length() != 3 || !CommonUtils2.isDigitsOrEmpty(cvv)){
						result = false;
						CommonUtils2.showCenterToast(context, R.string.cvv_code_error_des_str);
					}else if((newPassword.length() < 5) || (newPassword.length() > 32)){
						result = false;
						CommonUtils2.showCenterToast(context, R.string.register_login_password_error_des_str);
					}
					else {
						result = true;
					}
					
					if(result){
						CommonUtils2.showCenterToast(context, R.string.public_deal_request_operation_prompt_str);
						// The result of the request comes back as a message on safetyHandler.
						MemberCenterRequests.resetCardPassword(context, safetyHandler, cardNo, cvv, oldPassword, newPassword);
					}
				}else{
					CommonUtils2.showCenterToast(context, R.string.public_much_operate_prompt_str);
				}
				// This is updated even for a click that was refused. With clicks at 10000 and
				// 12000 ms, the second is refused, and the next one only passes after 17000 ms.
				lastClickTime = tag;
				break;

			default:
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android requires the custom-title request before setContentView; the title layout can
		// only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.card_safety);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		
		try{
			context = CardSafetyActivity.this;
			
			safetyHandler = new CardSafetyHandler(CardSafetyActivity.this);
			
			titleText = (TextView)findViewById(R.id.title_text);
			leftButton = (Button)findViewById(R.id.left_btn);
			rightButton = (Button)findViewById(R.id.right_btn);
			
			titleText.setText(R.string.card_safety_title_str);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
			rightButton.setText(R.string.add_str);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			
			cardListView = (ListView)findViewById(R.id.card_safety_listview);
			
			//执行查询卡片列表请求
			MemberCenterRequests.queryCardListPage(context, safetyHandler, cardMap, 300007);
			
			//弹出更改替代密码操作菜单
			popupWindow = new CardPopupWindow(CardSafetyActivity.this, R.layout.alternate_password_change_dialog);
			// The dismiss listener gets this activity.
			popupWindow.setOnDismissListener(new CardSafetyDismissListener(CardSafetyActivity.this));
			popupWindow.setOutsideTouchable(false);
			View view = popupWindow.getLayoutView();
			cardNumberEdit = (EditText) view.findViewById(R.id.alternate_password_change_dialog_input_card_number_edt);
			oldPasswordEdit = (EditText) view.findViewById(R.id.alternate_password_change_dialog_input_old_password_edt);
			cvvEdit = (EditText) view.findViewById(R.id.alternate_password_change_dialog_input_cvv_edt);
			newPasswordEdit = (EditText) view.findViewById(R.id.alternate_password_change_dialog_input_new_password_edt);
			
			progressBar = (ProgressBar)findViewById(R.id.card_safety_progressbar);
			// The progress bar is made visible while the list query is pending.
			progressBar.setVisibility(ProgressBar.VISIBLE);
			commitButton = (Button) view.findViewById(R.id.alternate_password_change_dialog_commit_info_btn);
			commitButton.setOnClickListener(this);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
		//修改替代密码
		Intent intent = new Intent();
		intent.setClass(CardSafetyActivity.this, AlternatePasswordChangeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		intent.putExtras(bundle);
		startActivity(intent);
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page-end and page-start calls use the same tag in onPause and onResume, so the
		// analytics SDK can pair them into one page visit.
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(context);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(context);
	}

}
