/*
 * Shows the cards a cash withdrawal can draw from. onCreate wires the views, reads the chosen bank
 * card ("lcb") and the amount, then shows a loading dialog and posts a card-list request through
 * GenericRequests with BankTransfer2Handler as the callback. showCardList renders from the public
 * static cardMap, which is shared across instances and readable by other classes. Item clicks on
 * the two lists go to BankTransferItemClickListener and BankTransferNoOpItemClickListener, each
 * given this activity.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardTransferAdapter;
import com.evdalix.yishengka.bean.BankCardBean;
import com.evdalix.yishengka.control.GenericRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.MaskDialog;
import com.evdalix.yishengka.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***
 * 本activity映射：activity_bank_transfer2.xml
 */
public class BankTransferActivity2 extends Activity implements View.OnClickListener{
	Context context;
	
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	private TextView orderPromptText;
	private TextView noOrderPromptText;
	private MyListView orderListView;
	private MyListView noOrderListView;
	
	BankCardBean bankCard;
	String amount;
	
	/**
	 * Being static, these four fields outlive any single activity instance. Each call to
	 * showCardList overwrites them for every instance and for other classes that read them.
	 */
	public static CardTransferAdapter cardAdapter;
	public static Map cardMap;
	public static ArrayList orderedCards;
	public static ArrayList unorderedCards;
	private BankTransfer2Handler cardListHandler;
	
	MaskDialog loadingDialog;
	
	/**
	 * Does nothing when cardMap is null or empty. Only the "cardListHadOrder" list is displayed,
	 * and only when it is non-empty. In that case the prompt and list become visible and a fresh
	 * adapter is built with cardListHandler. "cardListNoOrder" is stored in unorderedCards but
	 * gets no view here.
	 */
	public final void showCardList(){
		if (cardMap!=null&&cardMap.size()>0) {
			//分别取出已指令和未指令的卡列表，这里只显示已指令的列表
			orderedCards=(ArrayList)cardMap.get("cardListHadOrder");
			unorderedCards=(ArrayList)cardMap.get("cardListNoOrder");
			if (orderedCards!=null&&orderedCards.size()>0) {
				orderPromptText.setVisibility(View.VISIBLE);
				orderListView.setVisibility(View.VISIBLE);
				cardAdapter=new CardTransferAdapter(context, orderedCards,cardListHandler);
				orderListView.setAdapter(cardAdapter);
				CommonUtils2.setListViewHeightToContent(orderListView);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_bank_transfer2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		context=this;
		// The handler is created before the try block so that it exists for both the request below
		// and any adapter built later in showCardList.
		cardListHandler=new BankTransfer2Handler(this);
		try {
			//=========================================初始化控件
			titleText=(TextView)findViewById(R.id.title_text);
			leftButton=(Button)findViewById(R.id.left_btn);
			rightButton=(Button)findViewById(R.id.right_btn);
			//=========================================控件属性设置
			titleText.setText(R.string.binding_bank_apply_cash);
			leftButton.setOnClickListener(this);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
			bankCard=(BankCardBean)getIntent().getSerializableExtra("lcb");
			amount=getIntent().getStringExtra("amount");
			orderPromptText=(TextView)findViewById(R.id.ac_banktransfer2_order_prompt_txt);
			noOrderPromptText=(TextView)findViewById(R.id.ac_banktransfer2_no_order_prompt_txt);
			orderListView=(MyListView)findViewById(R.id.ac_banktransfer2_order_listview);
			noOrderListView=(MyListView)findViewById(R.id.ac_banktransfer2_no_order_listview);
			//=========================================初始化数据
			orderListView.setOnItemClickListener(new BankTransferItemClickListener(this));
			noOrderListView.setOnItemClickListener(new BankTransferNoOpItemClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The dialog and request sit outside the try block, so they still run even if view setup
		// threw.
		loadingDialog=new MaskDialog(this);
		loadingDialog.setMessage("正在获取卡列表...").show();
		// The map is empty, so this screen adds no parameters of its own to the card-list request.
		Map params=new HashMap();
		GenericRequests.postWithParamsDefault(context, cardListHandler, R.string.base_card_getcardlist, params);
	}
	
	
	
}
