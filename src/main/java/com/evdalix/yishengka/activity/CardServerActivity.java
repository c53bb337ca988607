/*
 * Shows the service menu for one bound card. onCreate reads "bind_index" and "bind_type", loads a
 * grid of functions from one of two resource array pairs, and takes the card from
 * BindCardListActivity.cardList (type 1) or noOrderList (type 2). That list is stored in the
 * static bindCards, which CardRechargeOperateActivity reads by the same index, so it must be set
 * before that screen opens. onItemClick maps the tapped grid position to a target screen, passing
 * the card index and the "type1" value "cardBag".
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.view.MyGridView;

import java.util.ArrayList;

public class CardServerActivity extends Activity implements OnItemClickListener{

    private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	private MyGridView serviceGrid;
	private String[] funcNames;
	private TextView cardNoText;
	private TextView balanceText;
	private Button deleteButton;
	
	/**
	 * Sent as the "action" extra to the transfer screen.
	 */
	private int actionType=2;
	
	/**
	 * Shared with other screens, which read it by index; it is assigned only in onCreate.
	 */
	public static ArrayList bindCards;
	private int bindIndex;
	private String cardNo;
	private String cardBalance;
	private int bindType;
	ListCardItemBean card;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_card_server);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);
		
		// Any exception during setup, such as a null card when bindType is neither 1 nor 2 or the
		// source list is null, is printed and the rest of setup is skipped.
		try{
			Intent intent = getIntent();
			bindIndex = intent.getIntExtra("bind_index", 0);
			bindType = intent.getIntExtra("bind_type", 0);
			
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			rightButton = (Button) findViewById(R.id.right_btn);
			rightButton.setVisibility(Button.GONE);

			// 设置标题名称
			titleText.setText("预付费卡服务");
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

			leftButton.setOnClickListener(new CardServerCloseListener(CardServerActivity.this));
			
			serviceGrid = (MyGridView)findViewById(R.id.cardserver_grid);
			cardNoText = (TextView)findViewById(R.id.cardserver_cardno);
			balanceText = (TextView)findViewById(R.id.cardserver_cardyue);
			deleteButton = (Button)findViewById(R.id.cardserver_delete);

			//读取功能菜单资源
			CardServerGridAdapter cardRechargeAdapter = null;
			// Menu names and images come from matching resource arrays, so their order must agree
			// with the positions handled in onItemClick.
			if(1 == bindType){
				funcNames = getResources().getStringArray(R.array.func_name_server);
				TypedArray menuImages = getResources().obtainTypedArray(R.array.func_bg_img_server);
				cardRechargeAdapter = new CardServerGridAdapter(
						CardServerActivity.this, funcNames, menuImages, CardServerActivity.this);
			}else if(2 == bindType){
				funcNames = getResources().getStringArray(R.array.func_name_server_no);
				TypedArray menuImages = getResources().obtainTypedArray(R.array.func_bg_img_server_no);
				cardRechargeAdapter = new CardServerGridAdapter(
						CardServerActivity.this, funcNames, menuImages, CardServerActivity.this);
			}
			serviceGrid.setAdapter(cardRechargeAdapter);
			serviceGrid.setOnItemClickListener(CardServerActivity.this);
			
			if(1 == bindType){
				if(BindCardListActivity.cardList != null){
					bindCards = BindCardListActivity.cardList;
					card = (ListCardItemBean)bindCards.get(bindIndex);
				}
			}else if(2 == bindType){
				if(BindCardListActivity.noOrderList != null){
					bindCards = BindCardListActivity.noOrderList;
					card = (ListCardItemBean)bindCards.get(bindIndex);
				}
			}
			
			cardNo  = card.cardno;
			cardBalance = card.cardBalance;
			
			// Shows only the last four digits, so "6225001234" becomes "尾号为：1234"; a number
			// shorter than four characters throws, and the catch below handles it.
			cardNoText.setText(cardNo == null ? "" : "尾号为：" + cardNo.substring(cardNo.length()-4));
			balanceText.setText(cardBalance == null ? "" :  cardBalance);
			
			deleteButton.setOnClickListener(new CardServerUnbundleListener(CardServerActivity.this));
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Positions mean different things per bindType: 0 is recharge for type 1 but bill query
		// for type 2, and the bill screen gets "type" 4 or 5 to match.
		if(1 == bindType){
			switch(position){
			case 0:
				//卡片充值
				intent.setClass(CardServerActivity.this, CardRechargeOperateActivity.class);		
				bundle.putInt("index", bindIndex);
				break;
			case 1:
				//卡内转账
				intent.setClass(CardServerActivity.this, CardTransferOperateActivity.class);	
				bundle.putInt("action", actionType);
				bundle.putInt("index", bindIndex);
				bundle.putInt("type", 4);
				bundle.putInt("inputType", 6);
				break;
			case 2:
				//账单查询
				intent.setClass(CardServerActivity.this, CardBillListActivity.class);
				bundle.putInt("index", bindIndex);
				bundle.putInt("type", 4);
				break;
			case 3:
				//修改卡片密码
				CardFindPasswordActivity1.selectedPosition = bindIndex;
				CardFindPasswordActivity3.selectedIndex = bindIndex;
				intent.setClass(CardServerActivity.this, CardFindPasswordActivity1.class);
				break;
			case 4:
				//挂失
				intent.setClass(CardServerActivity.this, CardSuspendOperateActivity.class);
				intent.putExtra("index", bindIndex);
				break;
			case 5:
				//启用
				intent.setClass(CardServerActivity.this, ReceivedActivity.class);
				intent.putExtra("index", bindIndex);
				break;
			default:
				break;
			}
		}else if(2 == bindType){
			switch(position){
			case 0:
				//账单查询
				intent.setClass(CardServerActivity.this, CardBillListActivity.class);
				bundle.putInt("index", bindIndex);
				bundle.putInt("type", 5);
				break;
			case 1:
				//修改卡片密码
				CardFindPasswordActivity1.selectedPosition = bindIndex;
				CardFindPasswordActivity3.selectedIndex = bindIndex;
				intent.setClass(CardServerActivity.this, CardFindPasswordActivity1.class);
				break;
			default:
				break;
			}
		}
		// Added for every position so receiving screens can tell the card came from here;
		// putExtras merges the bundle with any extras already put on the intent.
		bundle.putString("type1", "cardBag");//用 type1 区分来源
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
