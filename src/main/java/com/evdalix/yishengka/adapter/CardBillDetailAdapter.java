/*
 * Renders CardBillItemDetailBean bill entries into card_bill_list_item rows and works out a
 * merchant discount rate from the formatted amount strings. Each bind shows time, status and trade
 * type, and puts the entry id and organisation name into hidden views. It then parses the trade,
 * voucher and merchant-discount amounts out of text such as "-80.00元". The voucher and discount
 * rows appear only when those amounts are present, and the three numbers together produce the
 * "商家优惠X.X折" label.
 */
package com.evdalix.yishengka.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.CardBillItemDetailBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 我的账单列表的Adapter
 */
public final class CardBillDetailAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;
    private Handler handler;
    private int mode;

	public CardBillDetailAdapter(Context context, ArrayList items, Handler handler) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.mode = 1;
	}
	
	/**
	 * Replaces the list reference and calls notifyDataSetChanged, so the list view asks again for
	 * getCount and getView. Passing null fails on the next getCount.
	 */
	public void setItems(ArrayList items){
		this.items=items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardBillDetailHolder viewHolder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.card_bill_list_item, null);
			viewHolder = new CardBillDetailHolder(this);
			viewHolder.occurTimeText = (TextView) convertView.findViewById(R.id.card_bill_list_item_occur_time_txt);
			viewHolder.cardText = (TextView) convertView.findViewById(R.id.card_bill_list_item_card_txt);
			viewHolder.transactionTypeText = (TextView) convertView
					.findViewById(R.id.card_bill_list_item_zhuzhang_txt);
			viewHolder.tradeAmountText = (TextView) convertView.findViewById(R.id.card_bill_list_item_trade_amount_txt);
			viewHolder.cardIdText = (TextView) convertView.findViewById(R.id.card_bill_list_item_card_id);

            viewHolder.transactionAmountText = (TextView) convertView
                    .findViewById(R.id.card_bill_list_item_zhuzhang_jine);
			viewHolder.merchantDiscountAmountText = (TextView) convertView
					.findViewById(R.id.card_bill_list_item_shangjiayouhui_jine);
			viewHolder.voucherAmountText = (TextView) convertView.findViewById(R.id.card_bill_list_item_daijinjuan_jine);
			viewHolder.infoLayout3 = (LinearLayout) convertView.findViewById(R.id.card_bill_list_item_ll_info3);
			viewHolder.infoLayout4 = (LinearLayout) convertView.findViewById(R.id.card_bill_list_item_ll_info4);
			viewHolder.infoLayout2 = (LinearLayout) convertView.findViewById(R.id.card_bill_list_item_ll_info2);
			viewHolder.merchantDiscountText = (TextView) convertView
					.findViewById(R.id.card_bill_list_item_shangjiayouhui_txt);
            viewHolder.orgNameText = (TextView) convertView.findViewById(R.id.orgName);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CardBillDetailHolder) convertView.getTag();
		}

		CardBillItemDetailBean bean = (CardBillItemDetailBean) this.items.get(position);
		viewHolder.occurTimeText.setText(bean.occurTime);
		viewHolder.cardText.setText(bean.tradeStatusText);
		viewHolder.transactionTypeText.setText(bean.tradeTypeText);
		viewHolder.tradeAmountText.setText(bean.tradeStatusText);
		double merchantDiscount = 0;
		double voucherAmount = 0;
		double transactionAmount = 0;
		viewHolder.cardIdText.setText(bean.id);
        // The id and organisation name stay in the row but are GONE, so they travel with the view
        // without being displayed.
        viewHolder.cardIdText.setVisibility(View.GONE);
        viewHolder.orgNameText.setText(bean.orgName);
        viewHolder.orgNameText.setVisibility(View.GONE);
		// An exact "0.00元" skips parsing and leaves transactionAmount at 0. The amount row is made
		// visible in both branches.
		if ("0.00元".equals(bean.amount)) {// 交易金额为0
			viewHolder.infoLayout2.setVisibility(View.VISIBLE);
			viewHolder.transactionAmountText.setText("0.00元");
		} else {
			viewHolder.infoLayout2.setVisibility(View.VISIBLE);
			String amount = bean.amount;
			viewHolder.transactionAmountText.setText(amount);
			// Only the trade amount has its commas stripped before parsing, so "-1,234.50元"
			// becomes "-1234.50元".
			if (amount.contains(",")) {
				amount = amount.replace(",", "");
			}
			// The number is read between the first "-" and "元", so "-1234.50元" gives 1234.5. With
			// no "-", indexOf returns -1 and the substring starts at 0. The string must contain
			// "元".
			transactionAmount = Double.parseDouble(amount.substring(amount.indexOf("-") + 1, amount.indexOf("元")));
		}

		// 代金券
		if (TextUtils.isEmpty(bean.voucherUsedAmount)) {// 代金券为空时隐藏
			// An empty voucher leaves voucherAmount at 0.
			viewHolder.infoLayout4.setVisibility(View.GONE);
			viewHolder.voucherAmountText.setText("0.00元");
		} else {
			viewHolder.infoLayout4.setVisibility(View.VISIBLE);
			String voucherUsedAmount = bean.voucherUsedAmount;
			viewHolder.voucherAmountText.setText(voucherUsedAmount);
			// Parsed the same way as the trade amount, but without removing commas: "-10.00元"
			// gives 10.0.
			voucherAmount = Double.parseDouble(voucherUsedAmount.substring(voucherUsedAmount.indexOf("-") + 1,
					voucherUsedAmount.indexOf("元")));
		}
		// 商家优惠
		if ("0.00元".equals(bean.discount)) {// 在这里使用equals方法判断，可以默认避免空
			viewHolder.infoLayout3.setVisibility(View.GONE);
			viewHolder.merchantDiscountAmountText.setText("0.00元");
		} else {
			// Any discount other than "0.00元" shows the row. A null or empty discount keeps the
			// row visible with "0.00元" and leaves merchantDiscount at 0.
			viewHolder.infoLayout3.setVisibility(View.VISIBLE);
			viewHolder.merchantDiscountAmountText.setText("0.00元");
			if (!TextUtils.isEmpty(bean.discount)) {// 商家优惠不为空
				String discount = bean.discount;
				viewHolder.merchantDiscountAmountText.setText(discount);
				merchantDiscount = Double.parseDouble(discount.substring(discount.indexOf("-") + 1,
						discount.indexOf("元")));
			}
		}

        // Example without a voucher: amount "-80.00元" and discount "-20.00元" give a total of 100
        // and a rate of 1 - 20/100 = 0.8. With a "-10.00元" voucher the total becomes 110, the
        // voucher is subtracted again, and the rate is still 0.8.
        double totalAmount = transactionAmount + (merchantDiscount + voucherAmount);
        // 没有使用代金券时，折扣按交易总金额计算，否则先扣除代金券金额
        double discount = TextUtils.isEmpty(bean.voucherUsedAmount) ? 1
                 - merchantDiscount / totalAmount :
                1 - merchantDiscount / (totalAmount - voucherAmount);
		// The rate times ten, with one decimal, gives the label: 0.8 becomes "8.0", shown as
		// "商家优惠8.0折".
		DecimalFormat decimalFormat = new DecimalFormat("0.0");
		String discountStr = decimalFormat.format(discount * 10);
		viewHolder.merchantDiscountText.setText("商家优惠" + discountStr + "折");

		return convertView;
	}

}
