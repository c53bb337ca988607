/*
 * Binds ListCardItemBean objects to rows showing card type, number, expiry date, status and owner.
 * It inflates a fresh row view and CardSafetyViewHolder on every call. For a bean not yet marked
 * isGetName whose isanonymous text contains "0", it sends one request through MemberCenterRequests
 * with the card number and row position via the shared Handler, then marks the bean so the request
 * is sent only once. Every other bean has its stored name written to the owner field.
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
import com.evdalix.yishengka.control.MemberCenterRequests;

import java.util.ArrayList;

public final class CardSafetyAdapter extends BaseAdapter {

	private Context context;
	private ArrayList cardList;
	private LayoutInflater inflater;
	private Handler handler;

	public CardSafetyAdapter(Context context, ArrayList list, Handler handler) {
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
	public final View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so each bind costs one inflate and five view lookups; the tag is
		// set but not read back in this class.
		View view = inflater.inflate(R.layout.card_safety_item, null);

		CardSafetyViewHolder cardSafetyViewHolder = new CardSafetyViewHolder(
				this);

		cardSafetyViewHolder.cardTypeText = (TextView) view
				.findViewById(R.id.card_sarety_item_back_card_type_txt);

		cardSafetyViewHolder.ownerText = (TextView) view
				.findViewById(R.id.card_safety_item_card_owner_txt);

		cardSafetyViewHolder.cardNoText = (TextView) view
				.findViewById(R.id.card_safety_item_card_number_txt);

		cardSafetyViewHolder.expiredDateText = (TextView) view
				.findViewById(R.id.card_safety_item_card_expireddate_txt);

		cardSafetyViewHolder.statusText = (TextView) view
				.findViewById(R.id.card_safety_item_card_statustext_txt);

		view.setTag(cardSafetyViewHolder);

		final ListCardItemBean listCardItemBean = (ListCardItemBean) cardList
				.get(position);

		cardSafetyViewHolder.cardTypeText
				.setText(listCardItemBean.cardtypetext);
		cardSafetyViewHolder.cardNoText.setText(listCardItemBean.cardno);
		cardSafetyViewHolder.expiredDateText
				.setText(listCardItemBean.expireddate);
		cardSafetyViewHolder.statusText.setText(listCardItemBean.statustext);

		// isanonymous must be non-null, because contains is called on it whenever isGetName is
		// false. On the bind that sends the request, the owner field keeps the layout's own text.
		if (!listCardItemBean.isGetName
				&& listCardItemBean.isanonymous.contains("0")) {
			MemberCenterRequests.queryCardBalanceTask(context, handler,
					listCardItemBean.cardno, "", "", position);

			listCardItemBean.isGetName = true;
		} else {
			cardSafetyViewHolder.ownerText.setText(listCardItemBean.name);
		}

		return view;
	}

}
