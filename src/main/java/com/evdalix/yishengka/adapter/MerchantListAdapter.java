/*
 * Fills yishanghu_listview_item rows with RequestMerchantListResultBean merchants: logo, name,
 * area, type, phone, discount and distance, with alternating backgrounds. A logo comes from the
 * app's disk loader when one is found. Otherwise a Volley request backed by BitmapCache fetches
 * memberCenterPath plus logourl, and the returned container is stored in the ImageView's tag so
 * the next bind of that recycled row can cancel it. Alongside the Volley request,
 * MerchantRequests.requestUrlGet is sent with the handler, the logo type, the same URL and the row
 * position.
 */
package com.evdalix.yishengka.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.RequestMerchantListResultBean;
import com.evdalix.yishengka.cache.BitmapCache;
import com.evdalix.yishengka.control.MerchantRequests;
import com.evdalix.yishengka.task.BitmapLoadTask;
import com.evdalix.yishengka.util.ImageLoader;

import java.util.ArrayList;

/**
 * 附近商户列表的Adapter
 */
public final class MerchantListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;
    private Handler handler;
    /**
     * Volley's ImageLoader is written with its full name because the imported ImageLoader is the
     * app's own util class.
     */
    private com.android.volley.toolbox.ImageLoader imageLoader;
    private com.android.volley.toolbox.ImageLoader.ImageListener imageListener;

    private com.android.volley.RequestQueue requestQueue;
    /**
     * URL prefix read from the member_center_path string resource; each logo path is appended to
     * it.
     */
    private String memberCenterPath = "";

    public MerchantListAdapter(Context context, ArrayList data, Handler handler, com.android.volley.RequestQueue
            requestQueue) {
        this.context = context;
        this.items = data;
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
        this.memberCenterPath = context.getResources().getString(R.string.member_center_path);
        this.requestQueue = requestQueue;
    }

    /**
     * 更新items
     *
     * @param newItems 新的items
     */
    public void setItems(ArrayList newItems) {
        // Only swaps the reference and does not call notifyDataSetChanged, so the caller must do
        // that for the list to redraw.
        items = newItems;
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
        MerchantViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yishanghu_listview_item, null);
            viewHolder = new MerchantViewHolder(this);
            viewHolder.logoLayout = (LinearLayout) convertView.findViewById(R.id.yishanghu_listview_item_merchant_logo_ll);
            viewHolder.logoImage = (ImageView) convertView.findViewById(R.id.yishanghu_listview_item_merchant_logo_img);
            viewHolder.merchantNameText = (TextView) convertView.findViewById(R.id.yishanghu_listview_item_merchant_name_txt);
            viewHolder.areaText = (TextView) convertView.findViewById(R.id.yishanghu_listview_item_merchant_area_txt);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.yishanghu_listview_item_merchant_type_txt);
            viewHolder.phoneText = (TextView) convertView.findViewById(R.id.yishanghu_listview_item_merchant_phone_txt);
            viewHolder.discountText = (TextView) convertView.findViewById(R.id.yishanghu_listview_item_merchant_discount_txt);
            viewHolder.distanceText = (TextView) convertView.findViewById(R.id.yishanghu_listview_item_merchant_distance_txt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MerchantViewHolder) convertView.getTag();
        }
        imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, BitmapCache.getInstance());
        RequestMerchantListResultBean bean = (RequestMerchantListResultBean) items.get(position);
        // A recycled row may still have a logo request running for an earlier merchant. Cancelling
        // it and clearing the tag stops that result from landing on this row's image.
        Object pendingLogo = viewHolder.logoImage.getTag();
        if (pendingLogo instanceof com.android.volley.toolbox.ImageLoader.ImageContainer) {
            ((com.android.volley.toolbox.ImageLoader.ImageContainer) pendingLogo).cancelRequest();
        }
        viewHolder.logoImage.setTag(null);
        if (!TextUtils.isEmpty(bean.logourl)) {
            // A disk hit is stored on the bean and shown at once, and no network request is made.
            bean.logoBitmap = ImageLoader.loadFromDisk(bean.logourl);
            if (bean.logoBitmap != null) {// 已有logo图片的话，直接设置图片
                viewHolder.logoImage.setImageBitmap(bean.logoBitmap);
            } else {// 否则通过网络加载logo图片
                // temp_bg is shown both while loading and on error. The 100 by 100 limit asks
                // Volley to scale the decoded bitmap down to fit.
                imageListener = com.android.volley.toolbox.ImageLoader.getImageListener(viewHolder.logoImage, R.drawable.temp_bg, R.drawable.temp_bg);
                viewHolder.logoImage.setTag(imageLoader.get(memberCenterPath + bean.logourl,imageListener,100,100));
                MerchantRequests.requestUrlGet(context, handler, BitmapLoadTask.TYPE_MERCHANT_LOGO,
                                memberCenterPath + bean.logourl, position);
            }
        } else {
            // With no logourl, the placeholder resource is decoded into the bean on every bind.
            bean.logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.temp_bg);

            viewHolder.logoImage.setImageBitmap(bean.logoBitmap);
        }
        viewHolder.merchantNameText.setText(bean.name);
        viewHolder.areaText.setText(bean.area);
        viewHolder.typeText.setText(bean.type);
        viewHolder.phoneText.setText(bean.telNO);

        // A null or empty discount clears the text so a recycled row keeps no old value; "8.5"
        // shows as "8.5折".
        if (!TextUtils.isEmpty(bean.discount)) {
            viewHolder.discountText.setText(bean.discount + "折");
        } else {
            viewHolder.discountText.setText("");
        }
        viewHolder.distanceText.setText(bean.distance + "米");
        // Odd positions get merchant_list_item_bg and even positions get the light variant, so
        // rows 0, 1, 2 take light, plain, light.
        if (position % 2 == 1) {
            viewHolder.logoLayout.setBackgroundResource(R.drawable.merchant_list_item_bg);
        } else {
            viewHolder.logoLayout.setBackgroundResource(R.drawable.merchant_list_item_light_bg);
        }
        return convertView;
    }

}
