/*
 * Shows a list of member cards where each row holds a nested list of that card's coupons. getCount
 * takes its size from couponMap, while getView reads cards by position and then uses that card
 * object as the key into couponMap, so the two collections must line up. For cards whose
 * isanonymous is "0", binding a row starts a balance query once through the shared handler. Taps
 * on a coupon in any nested list come back to this adapter, which opens a follow-up screen for
 * coupons with status "2" and shows a toast for all others.
 */
package com.evdalix.yishengka.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.activity.CouponsShowShopInfoActivity;
import com.evdalix.yishengka.activity.GestureVerifyActivity;
import com.evdalix.yishengka.bean.CouponsBean;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CouponCardAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * Background colour palette; getView only reads index 0.
     */
    public static final int[] colorIds;
    private static int counter;
    public Context context;
    public Handler handler;
    public Map couponMap;
    public List cards;
    public LayoutInflater inflater;

    static {
        counter = 0;
        int[] colors = new int[]{R.color.title_color, R.color.coupon_topbar_bgcolor, R.color.coupon_adapter_bgblue};
        colorIds = colors;
    }

    /**
     * Keeps references to the caller's map and list rather than copies, then requests a redraw.
     */
    public CouponCardAdapter(Context context, Handler handler, Map couponMap, List cards) {
        this.context = context;
        this.handler = handler;
        this.couponMap = couponMap;
        this.cards = cards;
        this.inflater = LayoutInflater.from(this.context);
        this.notifyDataSetChanged();
    }

    /**
     * Swaps both collections without notifying, so the caller must call notifyDataSetChanged
     * afterwards for the list to redraw.
     */
    public final void setData(Map couponMap, List cards) {
        this.couponMap = couponMap;
        this.cards = cards;
    }

    /**
     * A null or empty map yields zero rows.
     */
    public final int getCount() {
        if (this.couponMap != null && this.couponMap.size() > 0) {
            return this.couponMap.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns null; rows read their data from cards directly in getView.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View cardLayout;
        if (convertView == null) {
            holder = new ViewHolder(this);
            cardLayout = this.inflater.inflate(R.layout.adapter_coupon_cardlst, null);
            cardLayout.setTag(holder);
        } else {
            cardLayout = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Child views are looked up on every bind, for new and recycled rows alike.
        holder.cardTypeText = (TextView) cardLayout.findViewById(R.id.ad_coupon_cardlist_tv_cardtype);
        holder.cardInfoText = (TextView) cardLayout.findViewById(R.id.ad_coupon_cardlist_tv_cardinfo);
        holder.cardNameText = (TextView) cardLayout.findViewById(R.id.ad_coupon_cardlist_tv_cardname);
        holder.layout = (LinearLayout) cardLayout.findViewById(R.id.ad_coupon_cardlist_linlay);
        holder.couponList = (MyListView) cardLayout
                .findViewById(R.id.ad_coupon_cardlist_lv_showcoupon);
        // Needs cards to have at least as many entries as couponMap.
        ListCardItemBean item = (ListCardItemBean) this.cards.get(position);
        List coupons = (List) this.couponMap.get(item);
        holder.cardInfoText.setText(" ");
        // Concatenating with "" turns a null type text into "null". Text longer than ten
        // characters keeps its first ten plus "...", so a twelve-character type shows ten
        // characters and an ellipsis.
        String cardtypetext = "" + item.cardtypetext;
        if (cardtypetext.length() > 10) {
            cardtypetext = cardtypetext.substring(0, 10) + "...";
        }

        // Only cards with isanonymous "0" whose query has not been sent yet trigger it. isGetName
        // is set right away, so rebinding the same row does not repeat the request. The row
        // position is passed along with the handler.
        if (!"1".equals(item.isanonymous) && !item.isGetName) {
            if ("0".equals(item.isanonymous)) {
                MemberCenterRequests.queryNoLoginBalanceTask(this.context, this.handler, item.cardno, "", "1", position);
                item.isGetName = true;
            }
        }

        holder.cardTypeText.setText(cardtypetext);
        // A fresh nested adapter is built on each bind. This adapter is set as the click listener
        // so coupon taps reach onItemClick.
        CouponItemAdapter adapter = new CouponItemAdapter(this.context, coupons);
        holder.couponList.setAdapter(adapter);
        holder.couponList.setOnItemClickListener(this);


        // These three card numbers get a fixed background and a blank name. Every other card uses
        // the first palette colour plus its number and name.
        if ("1000000000000000001" == item.cardno) {
            holder.layout.setBackgroundColor(this.context.getResources().getColor(R.color.coupon_adapter_bgused));
            holder.cardNameText.setText(" ");
        } else if ("1000000000000000002" == item.cardno) {
            holder.layout.setBackgroundColor(this.context.getResources().getColor(R.color.coupon_adapter_bgpass));
            holder.cardNameText.setText(" ");
        } else if ("1000000000000000003" == item.cardno) {
            holder.layout.setBackgroundColor(this.context.getResources().getColor(R.color.coupon_adapter_bgpass));
            holder.cardNameText.setText(" ");
        } else {
            holder.layout.setBackgroundColor(this.context.getResources().getColor(colorIds[0]));

            String cardInfo = item.cardno;
            // Numbers longer than ten characters show only their last four, so "6222020200112233"
            // becomes "尾号  2233". Shorter numbers are shown whole.
            cardInfo = "尾号  " + (!TextUtils.isEmpty(cardInfo) && cardInfo.length() > 10 ? cardInfo.substring(cardInfo.length() - 4, cardInfo.length()) : cardInfo);

            holder.cardInfoText.setText(cardInfo);

            String cardNameInfo = item.name;

            if ("0".equals(item.isanonymous)) {
                // The name is shown only when it is non-empty, is not the text "null", and is not
                // made solely of ASCII letters and digits. For example, "AB12" leaves the field
                // unchanged.
                if (!TextUtils.isEmpty(cardNameInfo) && cardNameInfo != "null" && !cardNameInfo.matches("^[a-z0-9A-Z]+$")) {
                    holder.cardNameText.setText(cardNameInfo);
                }
            }
        }

        return cardLayout;
    }

    /**
     * parent is the nested coupon list, so position indexes that list's adapter items.
     */
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        CouponItemAdapter couponAdapter = (CouponItemAdapter) parent.getAdapter();
        CouponsBean coupon = (CouponsBean) couponAdapter.items.get(position);
        if ("2".equals(coupon.getVoucherStatus())) {
            String shopsStr = coupon.getShopsStr();
            Intent intent = new Intent();
            List coupons = null;
            Bundle bundle = null;
            // A non-empty shop string sends the single coupon under "coupon" to the shop info
            // screen. Otherwise a one-element list goes under "coupons" to the gesture
            // verification screen.
            if (!"null".equals(shopsStr) && shopsStr != null && shopsStr.length() > 0) {
                intent.setClass(this.context, CouponsShowShopInfoActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("coupon", coupon);
            } else {
                intent.setClass(this.context, GestureVerifyActivity.class);
                bundle = new Bundle();
                coupons = new ArrayList();
                coupons.add(coupon);
                bundle.putSerializable("coupons", (Serializable) coupons);
            }

            intent.putExtras(bundle);
            this.context.startActivity(intent);
        } else {
            // Any status other than "2" only shows a centred toast.
            CommonUtils2.showCenterToast(this.context, "该券已不可用");
        }

    }

}
