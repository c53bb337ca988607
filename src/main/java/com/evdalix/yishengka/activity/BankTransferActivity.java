/*
 * Shows the bank card passed in under the "lcb" extra and takes a withdrawal amount. It checks the
 * amount locally and then opens BankTransferActivity2 with the amount text and the same card.
 * onCreate reads the card and binds the views, and onClick handles the next and back buttons.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.BankCardBean;
import com.evdalix.yishengka.util.CommonUtils2;

/**
 * 银行卡提现页面
 */
public class BankTransferActivity extends Activity implements View.OnClickListener{
	private Context context;
	
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	
	private TextView balanceText;
	private TextView bankNoText;
	private TextView bankNameText;
	private EditText amountEdit;
	private Button nextButton;
	
	/**
	 * Read once in onCreate and then forwarded unchanged under the same "lcb" key, so both screens
	 * share that key.
	 */
	public BankCardBean bankCard;
	
	private BankTransferHandler cashHandler;
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_banltransfer_btn_next:
			Log.i("BankTransferActivity", "disposeApplyCash");
			// An empty entry and an unparseable one such as "." both get the same prompt, and the
			// click ends there.
			String amount=amountEdit.getText().toString();
			if (TextUtils.isEmpty(amount)) {
				CommonUtils2.showCenterToast(context,"请输入提现金额哦！亲");
				break;
			}
			
			double amountValue;
			try {
				amountValue=Double.parseDouble(amount);
			} catch (NumberFormatException e) {
				CommonUtils2.showCenterToast(context,"请输入提现金额哦！亲");
				break;
			}
			// The limit is strict: 50000 passes and 50000.01 is rejected.
			if (amountValue>50000.0) {
				CommonUtils2.showCenterToast(context,"单笔提现金额不能大于5万哦！亲");
				break;
			}
			Intent intent=new Intent(context,BankTransferActivity2.class);
			// The typed text is forwarded, not the parsed double, so an entry like "0100" arrives
			// as "0100".
			intent.putExtra("amount", amount);
			Bundle bundle=new Bundle();
			bundle.putSerializable("lcb",bankCard);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("BankTransferActivity", "onCreate");
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_bank_transfer);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		context=this;
		cashHandler=new BankTransferHandler(this);
		// An exception anywhere in view setup is only printed, so the screen can still appear with
		// the later widgets left unbound.
		try {
			//======================================初始化控件
			titleText=(TextView)findViewById(R.id.title_text);
			leftButton=(Button)findViewById(R.id.left_btn);
			rightButton=(Button)findViewById(R.id.right_btn);
			//======================================控件属性设置
			titleText.setText(R.string.binding_bank_apply_cash);
			leftButton.setOnClickListener(this);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			// If the intent has no "lcb" extra this is null; the check below then leaves the card
			// texts as the layout defines them, and null is forwarded on the next tap.
			bankCard=(BankCardBean)getIntent().getSerializableExtra("lcb");
			balanceText=(TextView)findViewById(R.id.ac_banktransfer_tv_balance);
			bankNoText=(TextView)findViewById(R.id.ac_banktransfer_tv_bankno);
			bankNameText=(TextView)findViewById(R.id.ac_banktransfer_tv_bankname);
			amountEdit=(EditText)findViewById(R.id.ac_banktransfer_et_amount);
			amountEdit.setHint("单位：元");
			nextButton=(Button)findViewById(R.id.ac_banltransfer_btn_next);
			nextButton.setOnClickListener(this);
			//======================================初始化数据
			if (bankCard!=null) {
				bankNoText.setText(bankCard.bankCard);
				bankNameText.setText(bankCard.bankText);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
