/*
 * Caches the three views of a bank card row, so BankCardAdapter looks them up once per inflated
 * row.
 */
package com.evdalix.yishengka.adapter;

import android.widget.Button;
import android.widget.TextView;

final class BankCardViewHolder {
	TextView bankNameText, cardNumberText;
	Button deleteButton;
	final BankCardAdapter adapter;

	BankCardViewHolder(BankCardAdapter bankCardAdapter) {

		adapter = bankCardAdapter;
	}

}
