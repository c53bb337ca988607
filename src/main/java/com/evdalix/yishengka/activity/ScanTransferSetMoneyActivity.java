/*
 * Runs a scanned transfer in two steps, amount then password, or password only when the amount is
 * fixed. Type 10 shows the amount entry, and the info button validates a value from 2 to 5000
 * before switching to the password entry. Type 11 shows payInfo[3] and goes straight to the
 * password. The password button checks the length, allows at most one attempt every 5 seconds,
 * converts the amount to fen and calls MemberCenterRequests.transferMoney with
 * ScanTransferSetMoneyResultHandler.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.MaskDialog;

import java.io.UnsupportedEncodingException;

public class ScanTransferSetMoneyActivity extends Activity implements View.OnClickListener{
	Context context;
	/** 标题协议view */
	 private TextView titleText;	//标题文本
	 private Button leftButton;		//左按钮
	 private Button rightButton;	//右按钮
	 
	 private TextView  cardNumberText;//卡号
	 private TextView  cardTypeText;//类型
	 private TextView  balanceText;//余额
	 private TextView  expireText;//失效日
	 TextView  showMoneyText;// 需要向对方转账的金额
	 // 输入框
	 private EditText amountEdit;// 向对方转账的金额
	 private EditText passwordEdit;//输入密码
	 // 按钮
	 private Button  commitInfoButton;//确认信息
	 private Button  commitPasswordButton;//确认提交
	 // 布局
	 LinearLayout passwordLayout;//密码控件
	 LinearLayout amountLayout;//金额控件
	 

	/**
	 * Starts at 0, so the first submission always passes the 5-second check.
	 */
	private long lastSubmitTime;							//上次提交时的时间
	public MaskDialog loadingDialog;
	private ScanTransferSetMoneyResultHandler transferHandler;
	private int transferType;
	private ListCardItemBean card;
	private String[] payInfo;
	private String amountText;
	
	/**
	 * Set to 0 or 1 as the layouts switch; this class never reads it.
	 */
	int step = 0;	// 步骤
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_scan_transfer);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		
		context = this;
		titleText = (TextView)findViewById(R.id.title_text);
		leftButton = (Button)findViewById(R.id.left_btn);
		rightButton = (Button)findViewById(R.id.right_btn);
		rightButton.setVisibility(View.GONE);
		titleText.setText("");
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		
		leftButton.setOnClickListener(new ScanTransferSetMoneyClickListener(this));
		cardNumberText = (TextView)this.findViewById(R.id.scan_transfer_number_txt);
		cardTypeText = (TextView)this.findViewById(R.id.scan_transfer_card_type_txt);
		balanceText = (TextView)this.findViewById(R.id.scan_transfer_card_balance_txt);
		expireText = (TextView)this.findViewById(R.id.scan_transfer_card_exprieddate_txt);

		amountEdit = (EditText)this.findViewById(R.id.scan_transfer_input_amount_edt);
		passwordEdit = (EditText)this.findViewById(R.id.scan_transfer_input_password_edt);
		showMoneyText = (TextView)this.findViewById(R.id.scan_transfer_show_money_txt);
	
		commitInfoButton = (Button)this.findViewById(R.id.scan_transfer_commit_info_btn);
		passwordLayout = (LinearLayout)findViewById(R.id.scan_transfer_input_paswword_layout);
		amountLayout = (LinearLayout)findViewById(R.id.scan_transfer_input_amount_layout);
		commitPasswordButton = (Button)this.findViewById(R.id.scan_transfer_commit_password_btn);
		amountEdit.setText(null);
		
		commitInfoButton.setOnClickListener(this);
		commitPasswordButton.setOnClickListener(this);
		
		

		transferHandler = new ScanTransferSetMoneyResultHandler(this);
		/**
		 * 获取Intent中的数据
		 */
		Intent intent = getIntent();
		/**
		 * 获取Intent对应的card卡信息
		 */
		card = (ListCardItemBean) intent.getSerializableExtra("lcib");
		if(null != card){
			cardNumberText.setText(card.cardno);
			cardTypeText.setText(card.cardtypetext);
			// Falls back to spareBalance when cardBalance is null.
			balanceText.setText(null == card.cardBalance? card.spareBalance:card.cardBalance);
			expireText.setText(card.expireddate);
		}
		payInfo =  intent.getStringArrayExtra("fukuan");
		// Any other type, including the default 0, leaves both layouts as the layout file defines
		// them.
		transferType = intent.getIntExtra("type", 0);
		if(10 == transferType){
			step = 0;
			amountLayout.setVisibility(View.VISIBLE);
			passwordLayout.setVisibility(View.GONE);
		}else if(11 == transferType){
			step = 0;
			showMoneyText.setVisibility(View.VISIBLE);
			// The fixed amount from the scanned code is shown unchanged, in yuan.
			showMoneyText.setText(""  + payInfo[3]);
			amountLayout.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * 校验金额
	 */
	private boolean checkAmount(){
		boolean ret =false;
		amountText = amountEdit.getText().toString();
		// Empty input and a lone "." are rejected before parsing.
		if (amountText == null || TextUtils.isEmpty(amountText) ||"".equals(amountText)) {
			CommonUtils2.showCenterToast(context, R.string.card_transfer_operate_transfer_amount_error_desc_str);
		}else if(".".equals(amountText.toString())){
			CommonUtils2.showCenterToast(context, R.string.card_transfer_operate_transfer_amount_error_desc_str);
		}else{
			double amount=0;
			try {
				// Text that cannot be parsed, such as "1.2.3", leaves amount at 0, so the
				// minimum-amount message is shown.
				amount = Double.parseDouble(amountText) ;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// The bounds are inclusive: 2 and 5000 pass, while 1.99 and 5000.01 are rejected.
			if (amount < 2) {
				CommonUtils2.showCenterToast(context, "转账的最小金额为2元，请正确填写！");
			} else if (amount > 5000) {
				CommonUtils2.showCenterToast(context, "转账的最大金额为5000元，请正确填写！");
			} else {
				ret = true;
			}
		}
			
		return ret;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.scan_transfer_commit_info_btn:
			if(checkAmount()){
				// amountText keeps the validated value for the submit step.
				step = 1;
				showMoneyText.setVisibility(View.VISIBLE);
				showMoneyText.setText(""  + amountText);
				amountLayout.setVisibility(View.GONE);
				passwordLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.scan_transfer_commit_password_btn:
			String password = passwordEdit.getText().toString();
			if(null==password||TextUtils.isEmpty(password)){
				CommonUtils2.showCenterToast(context, R.string.card_transfer_operate_card_password_error_desc_str);
			}else if(password.length()<6){
				CommonUtils2.showCenterToast(context, "密码不能小于6位,请重新输入");
			}else {
			long commitTime = System.currentTimeMillis();
			// Example: submit at t=0s, tap at t=4s and it is rejected. Because lastSubmitTime is
			// updated on every tap that passes the password checks, a tap at t=8s is also rejected
			// (4 s gap), and one at t=13s goes through.
			if(commitTime - lastSubmitTime > 5*1000){
				if(password.length() >0 ){
					if (loadingDialog == null) {
						loadingDialog = new MaskDialog(this);
					}
					loadingDialog.setCancelable(true).setMessage("正在处理，请稍候...").show();
					String amount = null;
					if(10 == transferType){
						// Example: "12.34" gives 12.34f * 100, about 1234.0, which Math.round
						// turns into "1234"; rounding absorbs float error such as 1233.9999.
						amount = TextUtils.isEmpty(amountText)? null:Math.round(Float.parseFloat(amountText)*100)+"";
					}else if(11 == transferType){
						// Type 11 is only chosen when payInfo[3] is not "##", so here it holds a
						// number in yuan.
						amount = Math.round(Float.parseFloat(payInfo[3])*100)+"";
					}
					try {
						// The selected card number, the entered password, payInfo[1], the amount
						// in fen, payInfo[2] and two empty strings are passed in that order.
						MemberCenterRequests.transferMoney(context, transferHandler, card.cardno, password, payInfo[1], amount, payInfo[2], "", "");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else{
					CommonUtils2.showCenterToast(context, R.string.card_transfer_operate_card_password_error_desc_str);
				}
			}else{
				CommonUtils2.showCenterToast(context, R.string.public_much_operate_prompt_str);
			}
			lastSubmitTime = commitTime;
			}
			break;
		
		}	
	}
	
}
