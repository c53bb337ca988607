/*
 * Binds ListCardItemBean objects to rows with card type, number and owner name, reusing views
 * through a CardTransferViewHolder tag. The two constructors differ only in whether a Handler is
 * kept; with the two-argument one, the handler field stays null. Binding a row also writes to its
 * bean.
 */
package com.evdalix.yishengka.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.ListCardItemBean;

import java.util.ArrayList;

public final class CardTransferAdapter extends BaseAdapter {

	private Context context;
	private ArrayList cardList;
	private LayoutInflater inflater;
	private Handler handler;
	public CardTransferAdapter(Context context, ArrayList list) {

		this.context = context;
		cardList = list;
		inflater = LayoutInflater.from(context);
	}

	public CardTransferAdapter(Context context, ArrayList list, Handler handler) {
		this.context = context;
		cardList = list;
		inflater = LayoutInflater.from(context);
		this.handler = handler;
	}
	@Override
	public final int getCount() {

		return cardList.size();
	}

	@Override
	public final Object getItem(int location) {

		return cardList.get(location);
	}

	@Override
	public final long getItemId(int position) {

		return 0;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup viewgroup) {
		View view = null;
		CardTransferViewHolder cardTransferViewHolder;

		if (convertView == null) {
			view = inflater.inflate(R.layout.card_transfer_item, null);

			cardTransferViewHolder = new CardTransferViewHolder(this);

			cardTransferViewHolder.cardTypeText = (TextView) view
					.findViewById(R.id.card_transfer_item_bank_card_type_txt);

			cardTransferViewHolder.cardNoText = (TextView) view
					.findViewById(R.id.card_transfer_item_card_number_txt);

			cardTransferViewHolder.ownerText = (TextView) view
					.findViewById(R.id.card_transfer_item_card_owner_txt);

			view.setTag(cardTransferViewHolder);
		} else {

			view = convertView;
			cardTransferViewHolder = (CardTransferViewHolder) convertView
					.getTag();
		}

		final ListCardItemBean listCardItemBean = (ListCardItemBean) cardList
				.get(position);

		cardTransferViewHolder.cardTypeText
				.setText(listCardItemBean.cardtypetext);
		cardTransferViewHolder.cardNoText.setText(listCardItemBean.cardno);
		// Each time a row is bound, its bean's cardBalance is overwritten with spareBalance, so
		// that value is in place only after the row has been shown at least once.
		listCardItemBean.cardBalance = listCardItemBean.spareBalance;
		// The name is written as is, with no check for empty or the text "null".
		cardTransferViewHolder.ownerText.setText(listCardItemBean.name);
		return view;
	}

}
