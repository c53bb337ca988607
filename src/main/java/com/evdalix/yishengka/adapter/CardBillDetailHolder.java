/*
 * Row view cache for CardBillDetailAdapter, holding the bill's text views and three info layouts
 * so they are found once per inflated row.
 */
package com.evdalix.yishengka.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class CardBillDetailHolder {
	TextView occurTimeText, cardText, transactionTypeText, tradeAmountText, cardIdText, orgNameText;
	TextView transactionAmountText, merchantDiscountAmountText, merchantDiscountText, voucherAmountText;
	LinearLayout infoLayout2, infoLayout3, infoLayout4;
	final CardBillDetailAdapter adapter;

	CardBillDetailHolder(CardBillDetailAdapter cardBillDetailAdapter) {

		adapter = cardBillDetailAdapter;
	}

}
