/*
 * Lists the user's cards for a scanned transfer code and forwards the chosen card. onCreate reads
 * the payment info array "fukuan" and the card list from the Intent, and binds the list only when
 * it has entries. Tapping a row starts ScanTransferSetMoneyActivity with the card, the same
 * payment info and a type: 10 when payInfo[3] is "##", otherwise 11. This screen stays open behind
 * the next one.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardBillAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 扫二维码转账  选择卡
 * 
 */
public class ScanTransferChooseCardActivity extends Activity implements AdapterView.OnItemClickListener{
	private Context context;
	/** 标题协议view */
	 private TextView titleText;	//标题文本
	 private Button leftButton;		//左按钮
	 private Button rightButton;	//右按钮
	 
	 private ListView cardListView;
	 private CardBillAdapter adapter;
	 private String[] payInfo;
	 private ArrayList cards;
	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_scan_transfer_choose_card);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		
		context = this;
		titleText = (TextView)findViewById(R.id.title_text);
		leftButton = (Button)findViewById(R.id.left_btn);
		rightButton = (Button)findViewById(R.id.right_btn);
		
		rightButton.setVisibility(View.GONE);
		titleText.setText("");
		
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		leftButton.setOnClickListener(new ScanTransferChooseCardCloseListener(this));
		
		cardListView = (ListView)findViewById(R.id.scan_transfer_choose_card_listview);
		
		// 传过来的数据
		Intent intent = getIntent();
		payInfo =  intent.getStringArrayExtra("fukuan");
		cards = (ArrayList) intent.getSerializableExtra("list");
		// A null or empty list leaves the ListView without an adapter, so it has no rows and
		// onItemClick never fires.
		if(null != cards && cards.size() > 0){
			adapter = new CardBillAdapter(context, cards);
			cardListView.setAdapter(adapter);
		}
		cardListView.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context,ScanTransferSetMoneyActivity.class);
		// Each list element must be Serializable for the cast and the extra to work.
		intent.putExtra("lcib",(Serializable)cards.get(position));
		intent.putExtra("fukuan",payInfo);
		// payInfo needs at least four entries; "##" in slot 3 means there is no fixed amount, so
		// the next screen asks for one.
		if("##".equals(payInfo[3])){	// 金额为空  输入进行转账
			intent.putExtra("type", 10);
		}else{
			intent.putExtra("type", 11);
		}
		startActivity(intent);
	}
	
}
