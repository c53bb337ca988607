/*
 * Shows ListCardItemBean cards in card_balance_item rows with type, number, expiry, status, owner
 * and a balance line. Rows are recycled through a CardBalanceViewHolder stored in the view's tag,
 * and each bind reads the bean at its position. No request is made here: the balance comes
 * straight from the bean's spareBalance, which each bind also copies into cardBalance.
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
 * 卡余额列表的Adapter
 */
public final class CardBalanceAdapter extends BaseAdapter {

    /** 上下文 */
    private Context context;
    // 解析器
    private LayoutInflater inflater;
    // 数据
    private ArrayList items;
    // 消息处理器
    private Handler handler;

    /**
     * Keeps the caller's list by reference, so the list must stay non-null for getCount and
     * getItem.
     */
    public CardBalanceAdapter(Context context, ArrayList data, Handler handler) {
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
        // Row ids are always 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardBalanceViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.card_balance_item, null);
            viewHolder = new CardBalanceViewHolder(this);
            viewHolder.bankTypeText = (TextView) convertView.findViewById(R.id.card_balance_item_bank_card_type_txt);
            viewHolder.cardOwnerText = (TextView) convertView.findViewById(R.id.card_balance_item_card_owner_txt);
            viewHolder.cardNumberText = (TextView) convertView.findViewById(R.id.card_balance_item_card_number_txt);
            viewHolder.expiredDateText = (TextView) convertView
                    .findViewById(R.id.card_balance_item_card_expireddate_txt);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.card_balance_item_card_statustext_txt);
            viewHolder.balanceText = (TextView) convertView.findViewById(R.id.card_balance_item_card_balance_txt);
            viewHolder.fbBalanceText = (TextView) convertView.findViewById(R.id.card_balance_item_card_fbbalance_txt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CardBalanceViewHolder) convertView.getTag();
        }
        ListCardItemBean bean = (ListCardItemBean) items.get(position);

        viewHolder.bankTypeText.setText(bean.cardtypetext);
        viewHolder.cardNumberText.setText(bean.cardno);
        viewHolder.expiredDateText.setText(bean.expireddate);
        viewHolder.statusText.setText(bean.statustext);
        viewHolder.cardOwnerText.setText(bean.name);
        // Each bind overwrites cardBalance on the shared bean, so other code that reads
        // cardBalance sees the spare value once this row has been shown. For example, spareBalance
        // "12.30" displays "卡余额 12.30". A null value clears the text, so a recycled row does not
        // keep the previous card's balance.
        bean.cardBalance = bean.spareBalance;
        if (bean.cardBalance != null) {
            viewHolder.balanceText.setText("卡余额 " + bean.cardBalance);
        } else {
            viewHolder.balanceText.setText("");
        }
        return convertView;
    }

}
