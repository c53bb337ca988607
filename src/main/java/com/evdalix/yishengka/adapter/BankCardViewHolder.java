package com.evdalix.yishengka.adapter;

import android.widget.Button;
import android.widget.TextView;

final class BankCardViewHolder {
	TextView bankNameText, cardNumberText;
	Button deleteButton;
	final BankCardAdapter adapter;

	private BankCardViewHolder(BankCardAdapter bankCardAdapter) {

		adapter = bankCardAdapter;
	}

	BankCardViewHolder(BankCardAdapter bankCardAdapter, byte b) {

		this(bankCardAdapter);
	}

}
