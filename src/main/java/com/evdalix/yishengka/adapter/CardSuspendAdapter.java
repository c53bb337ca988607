/*
 * Binds ListCardItemBean objects to rows showing card type, card number and status text, reusing
 * convertView and its CardSuspendViewHolder tag when one is passed back. It only reads from the
 * list: no requests are made and no bean is changed, so a row shows whatever the beans hold when
 * getView runs.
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

public final class CardSuspendAdapter extends BaseAdapter {

	private Context context;
	private ArrayList cardList;
	private LayoutInflater inflater;
    private Handler handler;
	public CardSuspendAdapter(Context context, ArrayList list,Handler handler) {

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

		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup viewgroup) {
		View view = null;
		CardSuspendViewHolder cardSuspendViewHolder;

		// A new row inflates the layout once and caches its three TextViews in the holder. A
		// recycled row reads the holder from its tag, so all three fields must be set below to
		// overwrite the previous row's text.
		if (convertView == null) {
			view = inflater.inflate(R.layout.card_suspend_item, null);

			cardSuspendViewHolder = new CardSuspendViewHolder(this);

			cardSuspendViewHolder.cardTypeText = (TextView) view
					.findViewById(R.id.card_suspend_item_bank_card_type_txt);

			cardSuspendViewHolder.cardNoText = (TextView) view
					.findViewById(R.id.card_suspend_item_card_number_txt);

			cardSuspendViewHolder.statusText = (TextView) view
					.findViewById(R.id.card_suspend_item_card_statustext_txt);

			view.setTag(cardSuspendViewHolder);
		} else {

			view = convertView;
			cardSuspendViewHolder = (CardSuspendViewHolder) convertView.getTag();
		}

		final ListCardItemBean listCardItemBean = (ListCardItemBean) cardList
				.get(position);

		cardSuspendViewHolder.cardTypeText
				.setText(listCardItemBean.cardtypetext);
		cardSuspendViewHolder.cardNoText.setText(listCardItemBean.cardno);
		cardSuspendViewHolder.statusText.setText(listCardItemBean.statustext);

		return view;
	}

}
