/*
 * Shows a QR code for receiving money into a card, built from the card's product code, card
 * number, holder name and an amount, joined by "^". When launched with type1 "cardBag", the card
 * is taken from CardServerActivity.bindCards at the passed index, and the code is drawn at once.
 * Otherwise, a loading dialog is shown, and the card list is queried through ReceivedHandler, with
 * isLoadingCards marking the query as pending. The amount label works as a toggle: "设置金额" opens
 * SetRecviedMoneyActivity for an amount, and "取消金额" resets the amount to "##" and redraws the
 * code.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.dialog.FundsSelectPopup;
import com.evdalix.yishengka.dialog.MessageDialog;
import com.evdalix.yishengka.util.BrightnessUtil;
import com.evdalix.yishengka.util.CommonUtils;
import com.evdalix.yishengka.view.MaskDialog;
import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.HashMap;

public class ReceivedActivity extends Activity implements View.OnClickListener {
	private TextView titleText;
	private Button leftButton, rightButton;

	private ImageView qrImage;
	Activity activity;
	FundsSelectPopup cardDialog;
	ArrayList<ListCardItemBean> cardList;
	private TextView setMoneyText, moneyText;
	TextView chooseCardText;
	private TextView chooseCardText1;
	LinearLayout chooseCardLayout;
	Context context;
	/**
	 * "##" is the amount placed in the QR text when no amount is set.
	 */
	String money = "##";
	ListCardItemBean card;
	private Intent intent;
	private ReceivedHandler cardListHandler;
	public MaskDialog loadingDialog;
	private String type;
	private int cardIndex;
	/**
	 * Set to true once the card list query is issued; resetLoadingFlag clears it.
	 */
	boolean isLoadingCards;
	private HashMap params;
	/**
	 * Created at field initialisation, so it is ready before onCreate builds any popup that uses
	 * it.
	 */
	private AdapterView.OnItemClickListener cardItemClickListener = new ReceivedItemClickListener(
			this);
	MessageDialog moneyDialog;

	/**
	 * 提示用户先设置收付款卡片顺序
	 */
	static void showCardOrderTip(ReceivedActivity activity, boolean show) {
		// Does nothing when show is false; otherwise it replaces any earlier moneyDialog and
		// attaches its listener after showing it.
		if (show) {
			activity.moneyDialog = new MessageDialog(activity.context,
					"请先对收付款卡片顺序进行设置");
			activity.moneyDialog.show();
			activity.moneyDialog.setListener(new ReceivedDialogListener(activity));
		}
	}

	/**
	 * 根据卡片信息和金额生成收款二维码
	 */
	final void showCardQrCode(ListCardItemBean card, String s) {

		// Cards with an empty product code get no QR update, so the previous image stays on
		// screen.
		if (!TextUtils.isEmpty(card.productcode)) {
			// Example: product code "P1", card number "6222", name "A" and no amount give
			// "P1^6222^A^##".
			setQrCodeImage(card.productcode + "^" + card.cardno + "^"
					+ card.name + "^" + s);
		}
	}

	private void setQrCodeImage(String string) {
		// 将字串生成二维码图片并显示
		Bitmap bitmap = null;
		try {
			if (string != null && !"".equals(string)) {
				bitmap = CommonUtils.createQrCode(string);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
		// On a WriterException or an empty string, the bitmap stays null and the current image is
		// left unchanged.
		if (bitmap != null) {
			qrImage.setImageBitmap(bitmap);
		}
	}

	static void resetLoadingFlag(ReceivedActivity activity) {
		activity.isLoadingCards = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the amount screen, and result code 1 means an amount was returned.
		if (requestCode == 0 && 1 == resultCode) {
			if (data != null) {
				money = data.getStringExtra("money");
				moneyText.setVisibility(View.VISIBLE);
				moneyText.setText("￥ " + money + " 元");
				setMoneyText.setText("取消金额");
			}
			// Runs even when data is null, so the code is redrawn with the existing money value.
			showCardQrCode(card, money);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.received_activity_set_money:
			// The label's own text holds the amount state, so the two literals here must match
			// those set elsewhere in this class.
			String strMoney = setMoneyText.getText().toString();
			if ("设置金额".equals(strMoney)) {// 跳到设置金额界面
				Intent intent = new Intent(context,
						SetRecviedMoneyActivity.class);
				startActivityForResult(intent, 0);
			} else if ("取消金额".equals(strMoney)) {
				setMoneyText.setText("设置金额");
				moneyText.setText("");
				moneyText.setVisibility(View.INVISIBLE);
				money = "##";
				showCardQrCode(card, money);
			}
			break;
		case R.id.received_activity_choose_card:
		case R.id.received_activity_choose_card1:
			// A new popup is built on each tap, so it always reads the current cardList reference.
			cardDialog = new FundsSelectPopup(activity, cardItemClickListener,
					cardList);
			cardDialog.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_received);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_root);

		activity = this;
		context = this;

		intent = getIntent();
		type = intent.getStringExtra("type1");
		// Any type other than "cardBag", including a missing extra, takes the network path.
		if (!"cardBag".equals(type)) {
			card = new ListCardItemBean();
			cardListHandler = new ReceivedHandler(this);
			if (loadingDialog == null) {
				loadingDialog = new MaskDialog(this);
			}
			// Cancelable, so the user can dismiss the wait without the query ending.
			loadingDialog.setCancelable(true).setMessage("请稍候...").show();

			params = new HashMap();
			// 进入收款页面时重新加载卡列表
			MemberCenterRequests.queryCardListPage(context, cardListHandler,
					params, R.string.get_card_list_url_str);

			isLoadingCards = true;
		}

		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (Button) findViewById(R.id.left_btn);
		rightButton = (Button) findViewById(R.id.right_btn);

		rightButton.setVisibility(View.GONE);
		titleText.setText("收款");
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		leftButton.setOnClickListener(new ReceivedCloseListener(this));

		BrightnessUtil.setMaxBrightness(this);

		qrImage = (ImageView) findViewById(R.id.received_activity_img);
		setMoneyText = (TextView) findViewById(R.id.received_activity_set_money);
		moneyText = (TextView) findViewById(R.id.received_activity_text_money);
		chooseCardLayout = (LinearLayout) findViewById(R.id.received_activity_choose_card_layout);
		chooseCardText = (TextView) findViewById(R.id.received_activity_choose_card);
		chooseCardText1 = (TextView) findViewById(R.id.received_activity_choose_card1);

		setMoneyText.setOnClickListener(this);
		chooseCardText.setOnClickListener(this);
		chooseCardText1.setOnClickListener(this);

		setMoneyText.setText("设置金额");

		// The card comes from a shared list indexed by the "index" extra, which defaults to 0, and
		// a null entry leaves the QR image empty.
		if ("cardBag".equals(type)) {
			cardIndex = intent.getIntExtra("index", 0);
			card = (ListCardItemBean) CardServerActivity.bindCards.get(cardIndex);
			if (card != null) {
				showCardQrCode(card, money);
			}
		}

	}

}
