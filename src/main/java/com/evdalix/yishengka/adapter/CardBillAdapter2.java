/*
 * Binds a list of ListCardItemBean objects to rows showing card type, card number and owner name,
 * reusing row views through a CardBillViewHolder2 kept as the view tag. The first time a bean is
 * bound, it sends two requests through MemberCenterRequests for its card number, passing the
 * shared Handler, the row position and the state value. It then marks the bean so those requests
 * are not sent again. The owner name appears only on a later bind, once the bean holds a usable
 * name.
 */
package com.evdalix.yishengka.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.control.MemberCenterRequests;

import java.util.ArrayList;

public final class CardBillAdapter2 extends BaseAdapter {

	private Context context;
	private ArrayList cardList;
	private LayoutInflater inflater;
    private Handler handler;
    /**
     * Set to 0 in the constructor and passed unchanged to both requests.
     */
    private int state;
	public CardBillAdapter2(Context context, ArrayList list,Handler handler) {

		this.context = context;
		cardList = list;
		inflater = LayoutInflater.from(context);
		this.handler = handler;
		state = 0;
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
		CardBillViewHolder2 cardBillViewHolder2;

		if (convertView == null) {
			view = inflater.inflate(R.layout.card_bill_item, null);

			cardBillViewHolder2 = new CardBillViewHolder2(this);

			cardBillViewHolder2.cardTypeText = (TextView) view
					.findViewById(R.id.card_bill_item_bank_card_type_txt);

			cardBillViewHolder2.cardNoText = (TextView) view
					.findViewById(R.id.card_bill_item_card_number_txt);

			cardBillViewHolder2.ownerText = (TextView) view
					.findViewById(R.id.card_bill_item_card_owner_txt);

			view.setTag(cardBillViewHolder2);
		} else {

			view = convertView;
			cardBillViewHolder2 = (CardBillViewHolder2) convertView.getTag();
		}

		final ListCardItemBean listCardItemBean = (ListCardItemBean) cardList.get(position);

		cardBillViewHolder2.cardTypeText.setText(listCardItemBean.cardtypetext);
		cardBillViewHolder2.cardNoText.setText(listCardItemBean.cardno);
		// Cleared first because a recycled view may still show the previous row's owner; it stays
		// blank on the bind that sends the requests.
		cardBillViewHolder2.ownerText.setText("");

		// isGetName lives on the bean, not the view, so the two requests go out once per bean
		// rather than on every scroll back to the row.
		if (!listCardItemBean.isGetName) {
			MemberCenterRequests.queryCardBalancePaged(context, handler, listCardItemBean.cardno, "", "",position,state);
			MemberCenterRequests.queryDepositPaged(context, handler,  listCardItemBean.cardno, "", "1",position,state);

			listCardItemBean.isGetName = true;
		} else {
			// A name that is empty, null or the literal text "null" leaves the owner field blank.
			if (!TextUtils.isEmpty(listCardItemBean.name)&&!listCardItemBean.name.equals("null"))
				cardBillViewHolder2.ownerText.setText(listCardItemBean.name);
		}

		return view;
	}

}
