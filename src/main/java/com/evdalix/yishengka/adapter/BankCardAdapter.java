/*
 * ListView adapter over BankCardBean items that reuses row views through a BankCardViewHolder kept
 * in each row's tag. Each bind shows the bank name and the last four card digits and attaches a
 * new BankCardDeleteListener for that bean. The handler passed in is kept on the adapter.
 */
package com.evdalix.yishengka.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.BankCardBean;

import java.util.ArrayList;

/**
 * 已绑定银行卡列表的Adapter
 */
public final class BankCardAdapter extends BaseAdapter {

	Context context;
	Handler handler;
	private LayoutInflater inflater;
	private ArrayList items;

	public BankCardAdapter(Context context, ArrayList data, Handler handler) {
		this.context = context;
		this.items = data;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankCardViewHolder viewHolder;
		// A recycled row already carries its holder, so the findViewById lookups run only once per
		// inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bank_card_list_item, null);
			viewHolder = new BankCardViewHolder(this);
			viewHolder.bankNameText = (TextView) convertView.findViewById(R.id.bank_card_list_item_bank_name_txt);
			viewHolder.cardNumberText = (TextView) convertView.findViewById(R.id.bank_card_list_item_card_number_txt);
			viewHolder.deleteButton = (Button) convertView.findViewById(R.id.bank_card_list_item_delete_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BankCardViewHolder) convertView.getTag();
		}
		BankCardBean bean = (BankCardBean) items.get(position);
		viewHolder.bankNameText.setText(bean.bankText);
		// Expects bankCard to have at least four characters; "1234567890" is shown as 尾号7890.
		viewHolder.cardNumberText.setText("尾号" + bean.bankCard.substring(bean.bankCard.length() - 4));
		// Replaced on every bind, so a recycled row always deletes the bean it currently shows.
		viewHolder.deleteButton.setOnClickListener(new BankCardDeleteListener(this, bean));
		return convertView;
	}

}
