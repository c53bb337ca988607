/*
 * Shows one card's number, type, balance and expiry date and collects a password for it. onCreate
 * reads a serialized ListCardItemBean and three string extras from the launching intent, then
 * fills the views from the bean. The back and submit buttons go to CardTInputPwBackListener and
 * CardTInputPwSubmitListener, each built with this activity. The handler, password field and card
 * fields are package-visible, so same-package classes holding this activity can reach them.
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
import com.evdalix.yishengka.view.MaskDialog;

public class CardTInputPwActivity extends Activity{

	CardTInputPwHandler handler;
	
	Context context;
	long timestamp;
	/**加载框*/
	public MaskDialog dialog;

	private Button leftButton;// 头部界面左边的按钮
	
	private Button rightButton;// 头部界面右边的按钮
	
	private TextView titleText;// 头部界面标题
	
	private TextView numberText;// 卡号
	
	private TextView cardTypeText;// 银行卡型号
	
	private TextView balanceText;// 卡余额
	
	private TextView expiredDateText;// 有效期
	
	EditText passwordEdit;// 输入密码编辑框
	
	private Button commitButton;// 提交按钮
	
	String cardName;
	
	String cardNo;
	
	ListCardItemBean cardItem;
	
	String balance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉原生态Activity标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.activity_card_tinput_pw);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		
		this.context = this;
		
		this.handler = new CardTInputPwHandler(this);
		
		this.titleText = (TextView)findViewById(R.id.title_text);
		
		this.leftButton = (Button)findViewById(R.id.left_btn);
		
		this.rightButton = (Button)findViewById(R.id.right_btn);
		
		this.rightButton.setVisibility(View.GONE);
		
		this.titleText.setText("");
		
		this.leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		
		this.leftButton.setOnClickListener(new CardTInputPwBackListener(this));
		
		
		this.numberText = (TextView)findViewById(R.id.card_tinput_number_txt);

		this.cardTypeText = (TextView)findViewById(R.id.card_tinput_card_type_txt);
		
		this.balanceText = (TextView)findViewById(R.id.card_tinput_card_balance_txt);
		
		this.expiredDateText= (TextView)findViewById(R.id.card_tinput_card_exprieddate_txt);
		
		this.passwordEdit = (EditText)findViewById(R.id.card_tinput_input_password_edt);
		
		this.commitButton = (Button)findViewById(R.id.card_tinput_commit_password_btn);
		
		Intent intent = getIntent();
		
		// cardNo, cardName and balance are only stored here; the views are filled from the bean
		// alone.
		if(intent!=null){
			
			this.cardItem = (ListCardItemBean)intent.getSerializableExtra("");
			
			this.cardNo = intent.getStringExtra("cardNo");
			this.cardName = intent.getStringExtra("name");
			this.balance = intent.getStringExtra("balance");
			
		}
		
		// When the bean extra is absent, cardItem stays null and the views keep their layout text.
		if(this.cardItem!=null){
			
			this.numberText.setText(this.cardItem.cardno);
			this.cardTypeText.setText(this.cardItem.cardtypetext);
			// Shows cardBalance, falling back to spareBalance only when cardBalance is null; an
			// empty cardBalance is still shown.
			this.balanceText.setText(this.cardItem.cardBalance==null?this.cardItem.spareBalance:this.cardItem.cardBalance);
			this.expiredDateText.setText(this.cardItem.expireddate);
		}
		
		this.commitButton.setOnClickListener(new CardTInputPwSubmitListener(this));
	}
}
