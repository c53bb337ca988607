/*
 * Lets the user recharge one prepaid card. onCreate picks the card from a static list owned by
 * CardServerActivity or CardRechargeActivity, shows its number, type, balance and remaining top-up
 * room, and sends a charge request through PayMethodTask. onClick checks the typed amount against
 * a floor of 2 and the card's remaining limit. It then either hands off to the HnaMainPayActivity
 * pay center (operateMode 1) or calls CardRechargeControl.rechargeByAsn directly (operateMode 2).
 * In mode 2, onActivityResult reads the pay result and may recharge by order number, with network
 * replies going to rechargeHandler while showLoading and hideLoading swap the progress bar and the
 * content.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pay.launcher.PayLauncher;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.control.CardRechargeControl;
import com.evdalix.yishengka.task.PayMethodTask;
import com.evdalix.yishengka.util.CommonUtils2;
import com.umeng.analytics.MobclickAgent;
import com.yisheng.yspaycenter.HnaMainPayActivity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardRechargeOperateActivity extends Activity implements android.view.View.OnClickListener{

	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	Context context;
    private TextView cardNumberText;
	private TextView cardTypeText;
	private TextView cardBalanceText;
	private TextView expiredDateText;
	private TextView promptText;
	private TextView noticeText;
	private EditText amountEdit;
	private Button commitButton;
   	/**
   	 * Receives the replies to the charge and recharge requests started here; built in onCreate
   	 * with this activity.
   	 */
   	private CardRechargeOperateHandler rechargeHandler;
   	RelativeLayout contentLayout;
   	ProgressBar progressBar;
   	
	/**
	 * Validated amount string taken from the input in onClick and sent as the "amount" parameter.
	 */
	private String amount;
	/**
	 * Position of the card in the source list chosen by sourceType; read from the "index" extra.
	 */
	private int index;
	private ListCardItemBean card;
	/**
	 * The "type1" extra: "cardBag" means the card comes from CardServerActivity.bindCards and
	 * anything else from CardRechargeActivity.cardBeanList. It also decides which balance field is
	 * used.
	 */
	private String sourceType;
	private LinearLayout cardInfoLayout;
	
	//支付请求码
    private final int payRequestCode = 10001;
	/**
	 * Page name reported to MobclickAgent in onResume and onPause.
	 */
	private final String tag = "CardRechargeOperateActivity";
	
	/**
	 * Returns the room left under a fixed cap as a two-decimal string: type "0" caps at 5000, type
	 * "1" at 1000, and any other type or a null balance gives null. Commas are stripped first, so
	 * balance "1,200.50" with type "0" gives 5000 - 1200.50 = "3799.50". A balance above the cap
	 * yields a negative string.
	 */
	private static String calculateRemainder(String cardBalance, String type){
		//计算剩余可充值额度
		DecimalFormat df = new DecimalFormat("######0.00");
		String remainder = null;
		if(cardBalance != null){
			if(cardBalance.contains(",")){
				cardBalance = cardBalance.replaceAll(",", "");
			}
			
			if(type.equals("0")){//实名
				remainder = df.format((5000-Double.parseDouble(cardBalance)));
			}
			if(type.equals("1")){//非实名
				remainder = df.format((1000-Double.parseDouble(cardBalance)));
			}
		}
		return remainder;
	}
	
	/**
	 * Hides the form while keeping its layout space, for as long as a request is in flight;
	 * hideLoading reverses both changes.
	 */
	private void showLoading(){
    	progressBar.setVisibility(ProgressBar.VISIBLE);
    	contentLayout.setVisibility(RelativeLayout.INVISIBLE);
    } 
	
	void hideLoading(){
    	progressBar.setVisibility(ProgressBar.INVISIBLE);
    	contentLayout.setVisibility(RelativeLayout.VISIBLE);
    } 
    
	/**
	 * Selects the submit path: 1 launches the pay center and 2 recharges directly. With 0 neither
	 * branch in onClick runs, so result stays false and nothing is submitted.
	 */
	int operateMode = 0;
	Map orderParams;
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Only acts in mode 2 with RESULT_OK; a cancelled result or any other mode is ignored.
		// "8888" means still processing, "9999" means paid, and any other code shows respMsg.
		if(2 == operateMode && Activity.RESULT_OK == resultCode) {
			String code = data.getStringExtra("respCode");
			String msg =  data.getStringExtra("respMsg");
			if(code.equals("8888")){
				//卡片充值处理中
				CommonUtils2.showCenterToast(context, "卡片充值中，请稍后查询卡片余额");
			}else if(code.equals("9999")){
				//支付成功，按订单号充值
				if(orderParams != null){
					// An empty map skips the recharge without any message; only a null map shows
					// the network error toast.
					if(orderParams.size() > 0){
						String orderNo = (String)orderParams.get("out_trade_no");
						String amount = (String)orderParams.get("total_fee");
						 // Recharges using the order number and amount stored in the order
						 // parameters, then shows the loading state until the handler answers.
						 CardRechargeControl.rechargeByOrderNo(context, rechargeHandler, orderNo, amount);
						 showLoading();
					}
				}else {
					//如果无法返回订单号或金额
					CommonUtils2.showCenterToast(context, R.string.network_error_des_str);
				}
				
			}else{
				//其他错误
				CommonUtils2.showCenterToast(context, msg);
			}
		}
	}
	 
	@Override
	public void onClick(View v) {
		boolean result = false;
		switch (v.getId()) {
		case R.id.card_recharge_operate_commit_info_btn:

			// Mode 1 requires digits with an optional one or two decimal places: "12.5" and "100"
			// pass, while "12.345", ".5" and "-3" fail. Amounts under 2 are refused.
			if(1 == operateMode){
				if(TextUtils.isEmpty(amountEdit.getText().toString())){
	                result = false;
	            	CommonUtils2.showCenterToast(context, R.string.card_recharge_operate_input_recharge_amount_prompt_str);
	            }else{
	            	String amountValue = amountEdit.getText().toString().trim();
	            	String reg = "^[0-9]+(\\.[0-9]{1,2})?$";
	            	Pattern p1 = Pattern.compile(reg);
	            	Matcher m1 = p1.matcher(amountValue);
	            	if(!m1.matches()){
		            	result = false;
	            		CommonUtils2.showCenterToast(context, R.string.card_recharge_operate_error_recharge_amount_prompt_str);
	            	}else{
	            		Double dValue = Double.parseDouble(amountValue);
	            		if(dValue < 2){
		            		result = false;
		            		CommonUtils2.showCenterToast(context, R.string.card_recharge_operate_wrong_recharge_amount_prompt_str);
		            	}else{
		            		String balance;
		            		// From the card bag, spareBalance falls back to cardBalance; from
		            		// elsewhere it falls back to "0.00". The same choice is repeated twice
		            		// in mode 2 and once in onCreate, so change all four together.
		            		if("cardBag".equals(sourceType)){
		            			if(card.spareBalance == null){
		                			balance=card.cardBalance;
		                		}else{
		                			balance=card.spareBalance;
		                		}
		            		}else{
		                		if(card.spareBalance == null){
		                			balance="0.00";
		                		}else{
		                			balance=card.spareBalance;
		                		}
		            		}
		            		// Rejects an amount above the cap left for this card type; for
		            		// example, a type "1" card holding 800.00 accepts at most 200.00, and
		            		// the toast shows that remainder.
		            		if(dValue>Double.parseDouble(calculateRemainder(balance, card.isanonymous))){
		            			CommonUtils2.showCenterToast(context, String.format(this.getResources().getString(R.string.card_recharge_operate_get_deposit_suc_prompt_str1),calculateRemainder(balance,card.isanonymous)));
		            			result=false;
		            		}else{
		            			result = true;
		            			amount = amountValue;
		            		}
		            	}
	            	}
	            }
			}else if(2 == operateMode){
				//直接调用充值接口充值
				if (amountEdit.getText() == null || TextUtils.isEmpty(amountEdit.getText().toString())) {
	                result = false;
	                CommonUtils2.showCenterToast(context, R.string.card_recharge_operate_wrong_recharge_amount_prompt_str);
	            }else{
	            	// Mode 2 checks the text with the CommonUtils2 helpers. It must pass as digits
	            	// or as a float, and then as a decimal if it holds a dot, or as digits only
	            	// otherwise.
	            	amount=amountEdit.getText()+"";
	            	if(!CommonUtils2.isDigitsOrEmpty(amount) && !CommonUtils2.isFloat(amount)){
	            		result = false;
		                CommonUtils2.showCenterToast(context, R.string.card_recharge_operate_wrong_recharge_amount_prompt_str);
	            	}else{
	            		if(amountEdit.getText() != null &&!TextUtils.isEmpty(amountEdit.getText().toString())){
	    	            	amount = amountEdit.getText().toString();
	    	            }
	            		if(amount.contains(".")){
	            			if(!CommonUtils2.isDecimal(amount)){
		            			result = false;
			                	CommonUtils2.showCenterToast(context, R.string.card_recharge_operate_wrong_recharge_amount_prompt_str);
		            		}else{
		            			result = true;
		            		}
	            		}else{
	            			if(!CommonUtils2.isDigitsOnly(amount)){
		            			result = false;
			                	CommonUtils2.showCenterToast(context, R.string.card_recharge_operate_wrong_recharge_amount_prompt_str);
		            		}else{
		            			result = true;
		            		}
	            		}
	            		
	            		// The checks from here on only ever set result to false, so a format
	            		// failure above is never turned back into success.
	            		Double dValue = Double.parseDouble(amount);
	            		if(dValue < 2){
		            		result = false;
			                CommonUtils2.showCenterToast(context, R.string.card_recharge_operate_wrong_recharge_amount_prompt_str);
		            	}else{
		            		if(card.amount != null &&!TextUtils.isEmpty(card.amount)){
		            			//有限额则进行验证
		            			if(dValue>(Integer.parseInt(card.amount)/100)){
		            				result=false;
		            				CommonUtils2.showCenterToast(context, R.string.card_recharge_operate_wrong_recharge_amount_prompt_str);
		            			}else{
		            				String balance;
			            			if("cardBag".equals(sourceType)){
			            				if(card.spareBalance == null){
			                    			balance=card.cardBalance;
			                    		}else{
			                    			balance=card.spareBalance;
			                    		}
			            			}else{
				                		if(card.spareBalance == null){
				                			balance="0.00";
				                		}else{
				                			balance=card.spareBalance;
				                		}
			            			}
			            			
			            			// An empty balance skips the remaining-limit check, leaving
			            			// result as the format checks set it.
			            			if(balance != null && !TextUtils.isEmpty(balance)){
			            				if(dValue>Double.parseDouble(calculateRemainder(balance, card.isanonymous))){
			                    			CommonUtils2.showCenterToast(context, String.format(this.getResources().getString(R.string.card_recharge_operate_get_deposit_suc_prompt_str1),calculateRemainder(balance,card.isanonymous)));
			                    			result=false;
			                				}
			            			}
		            			}
		            		}else{
		            			// Without a card.amount ceiling, only the remaining-limit check
		            			// applies.
		            			String balance;
		            			if("cardBag".equals(sourceType)){
		            				if(card.spareBalance == null){
		                    			balance=card.cardBalance;
		                    		}else{
		                    			balance=card.spareBalance;
		                    		}
		            			}else{
			                		if(card.spareBalance == null){
			                			balance="0.00";
			                		}else{
			                			balance=card.spareBalance;
			                		}
		            			}
		            			if(balance != null && !TextUtils.isEmpty(balance)){
		            				if(dValue>Double.parseDouble(calculateRemainder(balance,card.isanonymous))){
		                    			CommonUtils2.showCenterToast(context, String.format(this.getResources().getString(R.string.card_recharge_operate_get_deposit_suc_prompt_str1),calculateRemainder(balance,card.isanonymous)));
		                    			result=false;
		                				}
		            			}
		            			
		            		}
		            	}
	            	}
	            	
	            }
			}
				
			// Pay parameters: fixed version and trade type, production mode, the card number as
			// "asn" and the validated amount.
			if(result){
				Map<String, String> params = new HashMap<String, String>();
				//获取信息进行支付
				params.put("version", "1.0");//固定为1.0
		        params.put("tradeType", "512");//固定为512
				//使用生产环境
		        params.put("isTest", "false");
		        params.put("asn", card.cardno);
		        params.put("amount", amount+"");
		        
		        if(1 == operateMode){
		        	// PayLauncher opens HnaMainPayActivity with these parameters; onActivityResult
		        	// ignores results while operateMode is 1.
		        	PayLauncher.launch(this,HnaMainPayActivity.class,params);
		        }else if(2 == operateMode){
		        	//调用充值接口
		        	showLoading();
		        	// The loading state hides the form before rechargeByAsn starts; the reply
		        	// arrives at rechargeHandler.
		        	CardRechargeControl.rechargeByAsn(context, rechargeHandler, card.cardno, amount+"");
		        }
	             
			}
			break;
		case R.id.left_btn:
			CardRechargeOperateActivity.this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before setContentView, and the title layout is applied
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_card_recharge_operate);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		context = CardRechargeOperateActivity.this;
		rechargeHandler = new CardRechargeOperateHandler(CardRechargeOperateActivity.this);
		
		titleText = (TextView)findViewById(R.id.title_text);
		leftButton = (Button)findViewById(R.id.left_btn);
		rightButton = (Button)findViewById(R.id.right_btn);
		
		titleText.setText(R.string.card_recharge_title_str);
		leftButton.setOnClickListener(this);
		rightButton.setVisibility(View.INVISIBLE);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
	
		cardNumberText = (TextView)findViewById(R.id.card_recharge_operate_card_number_txt);
		cardTypeText = (TextView)findViewById(R.id.card_recharge_operate_card_type_txt);
		cardBalanceText = (TextView)findViewById(R.id.card_recharge_operate_card_balance_txt);
		expiredDateText = (TextView)findViewById(R.id.card_recharge_operate_card_exprieddate_txt);
		promptText = (TextView)findViewById(R.id.card_recharge_operate_prompt_for_input_txt);
		noticeText = (TextView)findViewById(R.id.card_recharge_operate_notice_for_input_txt);
		amountEdit = (EditText)findViewById(R.id.card_recharge_operate_input_recharge_amount_edt);
		amountEdit.setText("");
		commitButton = (Button)findViewById(R.id.card_recharge_operate_commit_info_btn);
		cardInfoLayout = (LinearLayout)findViewById(R.id.card_recharge_operate_card_info_lir);
		commitButton.setOnClickListener(CardRechargeOperateActivity.this);
		
		 progressBar = (ProgressBar)findViewById(R.id.card_recharge_progressbar);
		 contentLayout = (RelativeLayout)findViewById(R.id.card_recharge_content);
		
		//发送充值请求支持银行
		Intent intent = getIntent();
		
		// Without extras, card stays null and only the charge request at the end is sent.
		if(intent.getExtras() != null){
			Bundle bundle = intent.getExtras();
			index = bundle.getInt("index");
			sourceType = bundle.getString("type1");
			
			if("cardBag".equals(sourceType)){
				// The index refers to a list published by the launching screen, so that list must
				// still hold the card when this activity is created.
				card = (ListCardItemBean) CardServerActivity.bindCards.get(index);
			}else{
				card = (ListCardItemBean) CardRechargeActivity.cardBeanList.get(index);
			}
			
			cardNumberText.setText(card.cardno);
			cardTypeText.setText(card.cardtypetext);
			
			String balance;
			if("cardBag".equals(sourceType)){
				if(card.spareBalance == null){
        			balance=card.cardBalance;
        		}else{
        			balance=card.spareBalance;
        		}
			}else{
				if(card.spareBalance == null){
        			balance="0.00";
        		}else{
        			balance=card.spareBalance;
        		}
			}
			
			if(!TextUtils.isEmpty(balance))
				cardBalanceText.setText(getResources().getString( R.string.common_str_money_mark_cn) + balance);
			expiredDateText.setText(card.expireddate);
			//计算限额
			if(!TextUtils.isEmpty(card.isanonymous) && !TextUtils.isEmpty(balance)){
				// The notice shows the remaining top-up room; a card type other than "0" or "1"
				// gives null and hides the notice.
				String remainder = calculateRemainder(balance, card.isanonymous);
				if(TextUtils.isEmpty(remainder)){
					noticeText.setVisibility(TextView.INVISIBLE);
				}else{
					noticeText.setText(String.format(this.getResources().getString(R.string.card_recharge_operate_get_deposit_suc_prompt_str),remainder));
				}
			}
		}
		
		// Runs whether or not a card was found; its reply goes to rechargeHandler.
		PayMethodTask.sendChargeRequest(context, rechargeHandler);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.card_recharge_operate, menu);
		return true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with the start and resume calls in onResume so that each visit to the page is
		// timed.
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
