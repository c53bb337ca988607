/*
 * Shows filter choices by their MerchantFilterListItemBean names, colouring the entry at
 * selectedIndex with title_color and the rest black. Callers swap data with setItems and move the
 * highlight with setSelectedIndex. Neither method notifies the list, so the caller must ask it to
 * redraw afterwards.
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
import com.evdalix.yishengka.bean.MerchantFilterListItemBean;

import java.util.ArrayList;

/**
 * 商户筛选弹出框（城市、区域、类型、卡种、排序）列表的Adapter
 */
public final class MerchantFilterAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	// 当前选中的位置
	private int selectedIndex;

	public MerchantFilterAdapter(Context context, ArrayList data, Handler handler) {
		this.context = context;
		this.items = data;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list reference. Its elements must be MerchantFilterListItemBean, because
	 * getView casts them.
	 */
	public void setItems(ArrayList newItems) {
		items = newItems;
	}

	public void setSelectedIndex(int position) {
		selectedIndex = position;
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
		if (convertView == null) {
			// A recycled row is recoloured on every call, so a row that was highlighted turns
			// black when it shows another position.
			convertView = inflater.inflate(R.layout.merchant_filter_list_item, null);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.merchant_filter_list_item_txt);
		nameText.setText(((MerchantFilterListItemBean) items.get(position)).name);
		nameText.setTextColor(context.getResources().getColor(
				position == selectedIndex ? R.color.title_color : android.R.color.black));
		return convertView;
	}

}
