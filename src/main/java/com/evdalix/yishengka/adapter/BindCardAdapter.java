/*
 * Binds ListCardItemBean cards into set_pay_card_bind_cards_item rows, reusing recycled rows
 * through a BindCardViewHolder kept in each row's tag. The first bind of a card whose isanonymous
 * text contains "0" and whose isGetName flag is false starts an asynchronous balance query through
 * MemberCenterRequests, passing the handler and the row position, and then sets the flag. Every
 * other bind fills the owner name and balance from the bean. The constructor keeps a reference to
 * the caller's list, so later changes to that list appear once the list view refreshes.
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

/**
 * 绑定卡列表的Adapter
 */
public final class BindCardAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Raw list of ListCardItemBean; getView casts each element, so an element of any other type
     * fails there.
     */
    private ArrayList items;
    private Handler handler;

    public BindCardAdapter(Context context, ArrayList data, Handler handler) {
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
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BindCardViewHolder viewHolder;
        // Only a fresh row is inflated and has its views looked up; a recycled row returns its
        // holder through getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.set_pay_card_bind_cards_item, null);
            viewHolder = new BindCardViewHolder(this);
            viewHolder.bankTypeText = (TextView) convertView
                    .findViewById(R.id.set_pay_card_item_bank_card_type_txt);
            viewHolder.cardOwnerText = (TextView) convertView.findViewById(R.id.set_pay_card_item_card_owner_txt);
            viewHolder.cardNumberText = (TextView) convertView.findViewById(R.id.set_pay_card_item_card_number_txt);
            viewHolder.expiredDateText = (TextView) convertView
                    .findViewById(R.id.set_pay_card_item_card_expireddate_txt);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.set_pay_card_item_card_statustext_txt);
            viewHolder.balanceText = (TextView) convertView.findViewById(R.id.set_pay_card_item_card_balance_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BindCardViewHolder) convertView.getTag();
        }
        ListCardItemBean bean = (ListCardItemBean) items.get(position);

        viewHolder.bankTypeText.setText(bean.cardtypetext);
        viewHolder.cardNumberText.setText(bean.cardno);
        viewHolder.expiredDateText.setText(bean.expireddate);
        viewHolder.statusText.setText(bean.statustext);
        // isGetName is set right after the request, so rebinding this row while scrolling does not
        // send the query again. On this pass the owner and balance views are not written.
        if (!bean.isGetName && bean.isanonymous.contains("0")) {// 需要查询余额
            MemberCenterRequests.queryBalanceAsync(context, handler, bean.cardno, "", "1", position);
            bean.isGetName = true;
        } else {
            viewHolder.cardOwnerText.setText(bean.name);
            viewHolder.balanceText.setText(bean.cardBalance);
        }

        return convertView;
    }

}
