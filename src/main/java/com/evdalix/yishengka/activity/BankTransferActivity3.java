/*
 * Final step of a cash withdrawal. It shows the selected fund card ("card") and the amount, takes
 * a six-character trade password, and posts an apply-cash request. On commit, onClick checks the
 * extras and the password and encrypts the password. It then converts the amount to fen, shows a
 * dialog and posts through GenericRequests with BankTransfer3Handler as the callback.
 * startActivityWithParams packs a result under "params" and "tag", which are the keys
 * BankBindngResultActivity reads.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.BankCardBean;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.control.GenericRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.TripleDesUtil;
import com.evdalix.yishengka.view.MaskDialog;

import codec.base64.Base64Encoder;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 本activity映射：activity_bank_transfer3.xml
 */
public class BankTransferActivity3 extends Activity implements View.OnClickListener{
	private Context context;
	
	private TextView titleText;
	private Button leftButton;
	private Resources resources;
	
	private TextView balanceText;
	private TextView cardNoText;
	private TextView cardTypeText;
	private TextView expiredDateText;
	private TextView noticeText;
	private EditText passwordEdit;
	private Button commitButton;
	
	private ListCardItemBean cardItem;
	private BankCardBean bankCard;
	private String amount;
	
	private BankTransfer3Handler applyHandler;
	MaskDialog loadingDialog;
	
	/**
	 * 跳转到指定页面
	 * @param params 可能为空，为空时不附带参数和tag
	 */
	public final void startActivityWithParams(Intent intent,Class cls,Serializable params,String tag,boolean isFinish){
		// The target class is set on the caller's intent, so any extras already on it are kept.
		intent.setClass(context, cls);
		// tag is attached only together with params. When params is null, neither extra is added,
		// even if a tag was given.
		if (params!=null) {
			Bundle bundle=new Bundle();
			bundle.putSerializable("params", params);
			bundle.putString("tag", tag);
			intent.putExtras(bundle);
		}
		// finish only marks this activity to close, so startActivity still launches from it. With
		// isFinish true, this screen is not kept on the back stack behind the new one.
		if (isFinish)
			finish();
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.activity_banktransfer3_btn_commit:
			
			// All three extras are required. onCreate registers this listener only when cardItem
			// is non-null, but amount and bankCard are checked only here.
			if (cardItem==null||TextUtils.isEmpty(amount)||bankCard==null) {
				CommonUtils2.showCenterToast(context,"未获取到必要参数，请退出后重试");
				break;
			}
			String password=passwordEdit.getText().toString();
			if (TextUtils.isEmpty(password)) {
				CommonUtils2.showCenterToast(context,"请输入交易密码");
				break;
			}
			String asn=cardItem.cardno;
			String encode=null;
			try {
				// The password bytes are 3DES-encrypted with a key taken from the bytes of
				// MyApplication.statusBean.dynamic, and the ciphertext is Base64-encoded into
				// encode.
				encode=new Base64Encoder().encode(TripleDesUtil.encryptDesede(password.getBytes(), MyApplication.statusBean.dynamic.getBytes()));
			} catch (Exception e) {
			}
			Map params=new HashMap();
			
			//1,资金卡卡号
			//2,金额（单位：分），转成整数
			//3,银行卡号
			//4,交易密码经3DES加密后再Base64编码
			
			try {
				params.put("asn", asn);
				params.put("password", encode);
				params.put("bankNo", bankCard.bankCard);
				// BigDecimal keeps decimal input exact, so "12.34" becomes 1234. Digits past two
				// decimals are cut by longValue: "12.345" × 100 = 1234.5, which becomes 1234. A
				// non-numeric amount throws here, gets logged, and the click ends without sending
				// a request.
				long fenAmount=new BigDecimal(amount).multiply(new BigDecimal(100)).longValue();
				params.put("amount", String.valueOf(fenAmount));
			} catch (Exception e) {
				Log.e("BankTransferActivity3", "dispose amount err");
				break;
			}
			
			// The dialog is created on the first commit and reused on later ones.
			if (loadingDialog==null) {
				loadingDialog=new MaskDialog(this);
			}
			loadingDialog.setMessage("正在提交，请稍后...");
			loadingDialog.show();
			// The server reply is delivered to applyHandler, which was created in onCreate.
			GenericRequests.postWithParamsDefault(context, applyHandler, R.string.yicard_path_applycash, params);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_bank_transfer3);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		context=this;
		resources=getResources();
		// The handler is created before the views so it is ready whenever commit is pressed.
		applyHandler=new BankTransfer3Handler(this);
		try {
			//====================================初始化控件
			titleText=(TextView)findViewById(R.id.title_text);
			leftButton=(Button)findViewById(R.id.left_btn);
			//=======================================设置控件属性
			titleText.setText(R.string.binding_bank_apply_cash);
			leftButton.setOnClickListener(this);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			cardItem=(ListCardItemBean)getIntent().getSerializableExtra("card");
			amount=getIntent().getStringExtra("amount");
			bankCard=(BankCardBean)getIntent().getSerializableExtra("bcb");
			balanceText=(TextView)findViewById(R.id.activity_banktransfer3_tv_balance);
			cardNoText=(TextView)findViewById(R.id.activity_banktransfer3_tv_cardno);
			cardTypeText=(TextView)findViewById(R.id.activity_banktransfer3_tv_type);
			expiredDateText=(TextView)findViewById(R.id.activity_banktransfer3_tv_exprieddate);
			noticeText=(TextView)findViewById(R.id.activity_banktransfer3_tv_notice);
			passwordEdit=(EditText)findViewById(R.id.activity_banktransfer3_et_password);
			commitButton=(Button)findViewById(R.id.activity_banktransfer3_btn_commit);
			//=======================================初始化数据
			if (!TextUtils.isEmpty(amount)) {
				// The amount is appended to the prompt exactly as it was passed in, before any
				// conversion to fen.
				noticeText.setText(resources.getString(R.string.yicard_msg_prompt_desc_str)+amount);
			}
			if (cardItem!=null) {
				cardNoText.setText(cardItem.cardno);
				cardTypeText.setText(cardItem.cardtypetext);
				balanceText.setText(cardItem.fbBalance);
				expiredDateText.setText(cardItem.expireddate);
				
				// Without a card item, the commit button gets no listener and does nothing when
				// tapped.
				commitButton.setOnClickListener(this);
			}
			//设置键盘类型为密码，最长输入六位
			passwordEdit.setHint("");
			passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			KeyListener keyListener=new PasswordKeyListener(this);
			passwordEdit.setKeyListener(keyListener);
			// Masks the typed characters on screen, while getText still returns the plain password
			// used in onClick.
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			InputFilter[] filters = {new InputFilter.LengthFilter(6)};//密码长度限定为6
			passwordEdit.setFilters(filters);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
