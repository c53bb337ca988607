/*
 * Binds ListCardItemBean cards into the card_bill_item layout, showing type, number and owner.
 * Each bind attaches a CardItemClickListener, built from this adapter and the row position, to the
 * view with id delete. Rows are recycled through a CardItemHolder2 kept in the view's tag, and
 * each bind copies spareBalance into cardBalance on the shared bean.
 */
package com.evdalix.yishengka.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.ListCardItemBean;

import java.util.ArrayList;

/**
 * 卡管理页面listView的Adapter
 */
public final class CardManageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * items and handler are package-private, so other classes in this package can reach them
     * through an adapter reference.
     */
    ArrayList items;
    Handler handler;

    public CardManageAdapter(Context context, ArrayList data, Handler handler) {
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardItemHolder2 viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.card_bill_item, null);
            viewHolder = new CardItemHolder2(this);

            viewHolder.cardTypeText = (TextView) convertView.findViewById(R.id.card_bill_item_bank_card_type_txt);
            viewHolder.cardNoText = (TextView) convertView.findViewById(R.id.card_bill_item_card_number_txt);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.card_bill_item_card_owner_txt);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.card_safety_item_back_mark_get_in_img);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.delete);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CardItemHolder2) convertView.getTag();
        }
        ListCardItemBean bean = (ListCardItemBean) items.get(position);
        viewHolder.cardTypeText.setText(bean.cardtypetext);
        viewHolder.cardNoText.setText(bean.cardno);
        viewHolder.nameText.setText(bean.name);

        bean.cardBalance = bean.spareBalance;

        // A new listener is set on every bind and replaces the one left on a recycled row, so a
        // click always carries the row's current position.
        viewHolder.statusText.setOnClickListener(new CardItemClickListener(this, position));
        return convertView;
    }
}
