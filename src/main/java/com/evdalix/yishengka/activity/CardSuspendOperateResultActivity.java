/*
 * Shows the outcome screen after a card-loss or release request: a title, the card number taken
 * from the intent extras, and title-bar back and home buttons. Their clicks go to
 * CardSuspendResultBackListener and CardSuspendResultConfirmListener, both built with this
 * activity. Page start and end are reported to the analytics agent on resume and pause.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.umeng.analytics.MobclickAgent;

/**
* 描述：此类为提交挂失与解挂申请成功后的结果界面实现类。
*/
public class CardSuspendOperateResultActivity extends Activity {
	
	private Button rightButton;// 头部界面右边的按钮
	
	private Button leftButton;// 头部界面左边的按钮
	
	private TextView titleText;// 头部标题
	
	private TextView cardNumberText;// 卡号
	
	private TextView bankCardTypeText;// 银行卡类型

	/**
	* 描述：Activity创建。
	* @see android.app.Activity#onCreate(android.os.Bundle)
	*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉原生态Activity标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.card_suspend_operate_result);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		
		context = this;// 将本Activity赋给通用变量
		titleText = (TextView)findViewById(R.id.title_text);
		leftButton = (Button)findViewById(R.id.left_btn);
		rightButton = (Button)findViewById(R.id.right_btn);
		
		titleText.setText(R.string.card_suspend_title_str);
		leftButton.setOnClickListener(new CardSuspendResultBackListener(this));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.go_main_home_btn_bg);
		rightButton.setText(R.string.tab_home_str);
		rightButton.setOnClickListener(new CardSuspendResultConfirmListener(this));
		
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);// 设置左边按钮默认图片
		cardNumberText = (TextView)findViewById(R.id.card_suspend_result_card_number_txt);
		bankCardTypeText = (TextView)findViewById(R.id.card_suspend_result_bank_card_type_txt);
		
		Intent intent = getIntent();// 获取Intent
		// Without extras the card number view keeps its layout text.
		if(intent.getExtras() != null){// 如果Intent存在附加值
			Bundle bundle = intent.getExtras();
			// getInt returns 0 when the action key is absent.
			int action = bundle.getInt("action");
			String cardno = bundle.getString("cardno");
			cardNumberText.setText(cardno);
			
		}
	}
	
	/**
	 * Page name that pairs the analytics start and end calls.
	 */
	private final String tag = "CardSuspendOperateResultActivity";
	
	private Context context;
	
	/**
	* 描述：Activity暂停。
	* @see android.app.Activity#onPause()
	*/
	@Override
	public void onPause() {
		super.onPause();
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
