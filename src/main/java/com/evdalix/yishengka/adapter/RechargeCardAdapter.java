/*
 * Lists RechargeCardBean products as rows giving the amount credited and the amount paid. Both
 * values arrive as strings in hundredths of a yuan, and each bind divides them by 100 and formats
 * them to two decimals.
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
import com.evdalix.yishengka.bean.RechargeCardBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 充值卡充值页面listView的Adapter
 */
public final class RechargeCardAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;
    private Handler handler;
    /**
     * A single "0.00" pattern is shared by all binds and always prints two decimals, so 50 prints
     * as "50.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public RechargeCardAdapter(Context context, ArrayList data, Handler handler) {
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
        RechargeCardViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recharge_card_produce_list_item, null);
            viewHolder = new RechargeCardViewHolder(this);
            viewHolder.rechargeMoneyText = (TextView) convertView.findViewById(R.id.recharge_card_product_list_item_recharge_money_txt);
            viewHolder.payMoneyText = (TextView) convertView.findViewById(R.id.recharge_card_product_list_item_pay_money_txt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RechargeCardViewHolder) convertView.getTag();
        }
        RechargeCardBean bean = (RechargeCardBean) items.get(position);
        // parValue "10000" gives 100.00 and price "4950" gives 49.50, shown as "充值:100.00元" and
        // "支付:49.50元". A null or non-numeric string makes Float.parseFloat throw.
        String rechargeMoney = decimalFormat.format(Float.parseFloat(bean.parValue) / 100);
        String payMoney = decimalFormat.format(Float.parseFloat(bean.price) / 100);
        viewHolder.rechargeMoneyText.setText("充值:" + rechargeMoney + "元");
        viewHolder.payMoneyText.setText("支付:" + payMoney + "元");
        return convertView;
    }


}
