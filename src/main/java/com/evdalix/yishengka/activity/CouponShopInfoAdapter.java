/*
 * Feeds a list of coupon shop beans to a list view by inflating one row layout per shop and
 * filling in its name, address and phone text views. The list reference is kept as given, so the
 * adapter reads whatever the list holds when rows are drawn.
 */
package com.evdalix.yishengka.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.CouponShopBean;

import java.util.List;

final class CouponShopInfoAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List shops;
    public TextView shopNameView;
    public TextView shopAddressView;
    public TextView shopPhoneView;

    public CouponShopInfoAdapter(Context context, List shops) {
        this.shops = shops;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        if(shops == null||shops.size()==0) {
            return 0;
        }
        return shops.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns null for every position because rows are built in getView straight from the
        // list, not through this method.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates a new one only otherwise; with no
        // parent passed, the inflater does not apply the layout's root parameters.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_coupon_shopinfo,null);
        }
        // These fields are overwritten on every call, so they only ever point at the row bound
        // most recently.
        shopNameView = (TextView) convertView.findViewById(R.id.show_shop_info_tv_shopName);
        shopAddressView = (TextView) convertView.findViewById(R.id.show_shop_info_tv_shopAddress);
        shopPhoneView = (TextView) convertView.findViewById(R.id.show_shop_info_tv_shopPhoneNumber);
        CouponShopBean shopBean = (CouponShopBean) shops.get(position);
        shopNameView.setText(shopBean.getName());
        String addressStr = shopBean.getAddress();
        // A missing value may come as the literal text "null" as well as empty, and both show a
        // dash placeholder; a blank address, for example, renders as the label followed by "- -".
        if(TextUtils.isEmpty(addressStr)||"null".equals(addressStr)) {
            addressStr="- -";
        }
        shopAddressView.setText("地        址："+addressStr);
        String phoneStr = shopBean.getTelno();
        if(TextUtils.isEmpty(phoneStr)||"null".equals(phoneStr)) {
            phoneStr = "- -";
        }
        shopPhoneView.setText("联系方式："+phoneStr);
        return convertView;
    }
}
