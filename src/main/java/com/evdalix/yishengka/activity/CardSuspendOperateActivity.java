/*
 * Lets the user enter a card password and submit a card-loss report for one card picked on an
 * earlier screen. init reads an index and a source tag from the launching intent, takes the card
 * from one of two static lists, and shows its number and type. onClick checks the password and
 * passes it, with the card number and this activity's handler, to MemberCenterRequests. A
 * RESULT_OK from any activity started from here closes this screen, and page timing goes to the
 * analytics agent in onPause and onResume.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.umeng.analytics.MobclickAgent;

/**
* 描述：此类为挂失与解挂界面的实现类。
*/
public class CardSuspendOperateActivity extends Activity implements View.OnClickListener{
    
	private Button leftButton;// 头部界面左边的按钮
	
	private Button rightButton;// 头部界面右边的按钮
	
	private TextView titleText;// 头部界面标题
	
	private TextView cardNumberText;// 卡号
	
	private TextView cardTypeText;// 银行卡型号
	
	private EditText passwordEdit;// 输入密码编辑框
	
	private Button commitButton;// 提交按钮
	
	/**
	 * Position of the card in the chosen static list; it is 0 when the intent has no index extra.
	 */
	private int index;
	
	/**
	 * Picks the source list: "cardBag" means CardServerActivity.bindCards, and any other value,
	 * null included, means SuspendCardActivity.cardItems.
	 */
	private String type;
	
		
	/**提交密码*/
	private String password;

	/**卡号*/
	String cardNo;
	
	/**标志*/
	private final String tag = "CardSuspendOperateActivity";
	
	private CardSuspendOperateHandler handler;
	
	Context context;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉原生态Activity标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.card_suspend_operate);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);		
		init();
	}

	@SuppressWarnings("unchecked")
	private void init(){
		try{   
			
			this.context = this;
			
			handler = new CardSuspendOperateHandler(this);
			
			// 初始化控件
			titleText = (TextView)findViewById(R.id.title_text);
			
			leftButton = (Button)findViewById(R.id.left_btn);
			
			rightButton = (Button)findViewById(R.id.right_btn);
			
			cardNumberText = (TextView)findViewById(R.id.card_suspend_operate_card_number_txt);
			
			cardTypeText = (TextView)findViewById(R.id.card_suspend_operate_card_type_txt);
		
			passwordEdit = (EditText)findViewById(R.id.card_suspend_operate_input_card_password_edt);
				
			commitButton = (Button)findViewById(R.id.card_suspend_operate_commit_info_btn);
				
			
			
			titleText.setText(R.string.card_suspend_title_str);
			
			leftButton.setOnClickListener(this);
			
			commitButton.setOnClickListener(this);
			
			// 右上角按钮隐藏
			rightButton.setVisibility(View.INVISIBLE);
			
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);// 设置左边按钮默认图片		
			
			Intent intent = this.getIntent();
			this.index = intent.getIntExtra("index", 0);
			this.type = intent.getStringExtra("type1");
			
			// Both lists are static and read by position; an index outside the list throws, the
			// catch below prints it, and the card texts and cardNo stay unset.
			ListCardItemBean item;
			
			if("cardBag".equals(this.type)){
				
				item = (ListCardItemBean)CardServerActivity.bindCards.get(index);
				
			}else{
				
				item = (ListCardItemBean)SuspendCardActivity.cardItems.get(index);
			}
			
			this.cardNo =item.cardno;
			
			this.cardNumberText.setText(item.cardno);
			this.cardTypeText.setText(item.cardtypetext);
			
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode1, int resultCode, Intent data) {
		super.onActivityResult(requestCode1, resultCode, data);
		// Only the result code is checked, so any activity started from here that returns
		// RESULT_OK also closes this screen.
		switch (resultCode) {
			case RESULT_OK:
				
				finish();// 关闭本Activity
				break;
				
			default:
				break;
		}
	}

	private final int requestCode = 100002;
	
		
	/**点击时间*/
	private long lastClickTime;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
			
			case R.id.card_suspend_operate_commit_info_btn:// 提交
				
				//check时间
				long currentTime = System.currentTimeMillis();
				
				// A click within five seconds of the previous one is refused. lastClickTime is
				// updated below on every click, refused ones too, so clicks at 0 ms and 3000 ms
				// push the next accepted click past 8000 ms.
				if((currentTime - this.lastClickTime) > 5000){
				
					this.password = this.passwordEdit.getText().toString();
					
					boolean flag = false;
					
					// A password shorter than six characters leaves flag false, so nothing is sent
					// and no message is shown.
					if(this.password.length()>=6){
						
						flag = CommonUtils2.isDigitsOrEmpty(this.password);
					}
                    
					
					if(flag){
						
						CommonUtils2.showCenterToast(this.context, R.string.public_deal_request_operation_prompt_str);// 操作响应中
					
						// cardNo was set in init; the reply is handed to this activity's handler.
						MemberCenterRequests.reportCardLoss(this.context, this.handler, this.cardNo, this.password);
						
						
					}
					
				}else{
					
					CommonUtils2.showCenterToast(this.context, R.string.public_much_operate_prompt_str);// 操作提示过于频繁
				}
				
				this.lastClickTime = currentTime;
				
				break;
				
			default:
				break;
		}
	}
	

	/**
	* 描述：Activity暂停。
	* @see android.app.Activity#onPause()
	*/
	@Override
	public void onPause() {
		super.onPause();
		// The same tag is used in onResume, so each page start has a matching page end.
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}
	
	/**
	* 描述：Activity重新运行。
	* @see android.app.Activity#onResume()
	*/
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);	
	}
}
