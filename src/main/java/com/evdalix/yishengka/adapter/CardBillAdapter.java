/*
 * Lists ListCardItemBean cards in card_bill_item rows showing card type, number and owner name.
 * Rows are reused through a CardBillViewHolder kept in the view's tag. Each bind also copies the
 * bean's spareBalance into cardBalance, which changes the shared bean.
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
 * 卡片列表的Adapter
 */
public final class CardBillAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;
    private Handler handler;
    private int mode;

    /**
     * This short form leaves handler null and mode 0. The shown getView reads neither field, so
     * both constructors bind rows the same way.
     */
    public CardBillAdapter(Context context, ArrayList data) {
        this.context = context;
        this.items = data;
        this.inflater = LayoutInflater.from(context);
    }

    public CardBillAdapter(Context context, ArrayList data, Handler handler, int mode) {
        this.context = context;
        this.items = data;
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
        this.mode = mode;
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
        // Every row returns id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardBillViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.card_bill_item, null);
            viewHolder = new CardBillViewHolder(this);
            viewHolder.bankTypeText = (TextView) convertView.findViewById(R.id.card_bill_item_bank_card_type_txt);
            viewHolder.cardNumberText = (TextView) convertView.findViewById(R.id.card_bill_item_card_number_txt);
            viewHolder.cardOwnerText = (TextView) convertView.findViewById(R.id.card_bill_item_card_owner_txt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CardBillViewHolder) convertView.getTag();
        }
        ListCardItemBean bean = (ListCardItemBean) items.get(position);
        viewHolder.bankTypeText.setText(bean.cardtypetext);
        viewHolder.cardNumberText.setText(bean.cardno);
        // Overwrites cardBalance on the shared bean even though this row shows no balance, so
        // later readers of the bean see spareBalance.
        bean.cardBalance = bean.spareBalance;
        viewHolder.cardOwnerText.setText(bean.name);

        return convertView;
    }

}
