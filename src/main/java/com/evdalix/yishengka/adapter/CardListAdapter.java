/*
 * Adapter for a flat list that mixes group headers and cards: an entry with a null cardno is a
 * header, and any other entry is a card row showing type, owner, number, expiry and status.
 * Headers are disabled, so only card rows respond to clicks.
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

/**
 * 按卡类型分组的卡列表的Adapter，组标题项只有cardtypetext
 */
public final class CardListAdapter extends BaseAdapter {

	private ArrayList cardList;
	private LayoutInflater inflater;

	public CardListAdapter(Context context, ArrayList list, Handler handler) {
		cardList = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cardList.size();
	}

	@Override
	public Object getItem(int position) {
		return cardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// 组标题不可点击
	@Override
	public boolean isEnabled(int position) {
		// Uses the same null-cardno test as getView, so the enabled rows are exactly the card
		// rows.
		return ((ListCardItemBean) cardList.get(position)).cardno != null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListCardItemBean bean = (ListCardItemBean) cardList.get(position);
		// convertView is never reused; each call inflates a new view in the layout this entry
		// needs. For example, [header, card, card] yields one group row followed by two card rows.
		if (bean.cardno == null) {
			View view = inflater.inflate(R.layout.card_list_group_item, null);
			((TextView) view.findViewById(R.id.card_list_group_item_title_txt)).setText(bean.cardtypetext);
			return view;
		}
		View view = inflater.inflate(R.layout.card_safety_item, null);
		((TextView) view.findViewById(R.id.card_sarety_item_back_card_type_txt)).setText(bean.cardtypetext);
		((TextView) view.findViewById(R.id.card_safety_item_card_owner_txt)).setText(bean.name);
		((TextView) view.findViewById(R.id.card_safety_item_card_number_txt)).setText(bean.cardno);
		((TextView) view.findViewById(R.id.card_safety_item_card_expireddate_txt)).setText(bean.expireddate);
		((TextView) view.findViewById(R.id.card_safety_item_card_statustext_txt)).setText(bean.statustext);
		return view;
	}

}
