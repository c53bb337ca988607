/*
 * Binds a list of CouponsBean objects to rows of the adapter_coupon_item layout, showing each
 * coupon's name, amount and validity range. getView inflates a row only when there is none to
 * recycle, and caches the row's three TextViews in a CouponItemViewHolder stored as the view tag,
 * so reused rows skip the lookups. The caller's list is kept as given, not copied.
 */
package com.evdalix.yishengka.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.CouponsBean;

import java.util.List;

/**
 * 我的优惠券中一张卡下的优惠券列表的Adapter
 */
public final class CouponItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Every element must be a CouponsBean, because getView casts each one without checking.
	 */
	List items;

	public CouponItemAdapter(Context context, List data) {
		this.items = data;
		this.inflater = LayoutInflater.from(context);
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
		CouponItemViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_coupon_item, null);
			viewHolder = new CouponItemViewHolder(this);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.ad_coupon_item_tv_name);
			viewHolder.amountText = (TextView) convertView.findViewById(R.id.ad_coupon_item_tv_amount);
			viewHolder.dateText = (TextView) convertView.findViewById(R.id.ad_coupon_item_tv_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CouponItemViewHolder) convertView.getTag();
		}
		CouponsBean bean = (CouponsBean) items.get(position);
		viewHolder.nameText.setText(bean.getName());
		viewHolder.amountText.setText(bean.getAmount());
		// 有效期
		String validDate = "--";
		// Both dates must be non-empty, or the row shows "--". Each date keeps only the part
		// before its first space, so "d1 t1" and "d2 t2" become "d1—d2".
		if (!TextUtils.isEmpty(bean.getStartDate()) && !TextUtils.isEmpty(bean.getEndDate())) {
			validDate = bean.getStartDate().split(" ")[0] + "—" + bean.getEndDate().split(" ")[0];
		}
		viewHolder.dateText.setText(validDate);
		return convertView;
	}

}
