/*
 * Fills the coupon shop information screen from a shop lookup result on the main thread. Every
 * message hides the progress bar and shows the rules. On data it either writes one shop into the
 * detail fields or lists several shops through CouponShopInfoAdapter, and on failure it toasts.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.CouponShopBean;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.List;

final class ShopInfoHandler extends Handler {
    final CouponsShowShopInfoActivity activity;


    ShopInfoHandler(CouponsShowShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Hidden before the try block, so the bar disappears even when handling throws.
        this.activity.progressBar.setVisibility(View.GONE);

        try {
            // Called before the switch, so the rules are shown for every message code, including
            // failures.
            this.activity.showRules();
            switch (msg.what) {
                case R.string.coupons_show_shop_info_data:
                    // An empty list takes the else branch and gets an adapter with no rows.
                    List responses = (List) msg.obj;
                    // a single shop is shown in detail, several shops as a list
                    if(1 == responses.size()){
                        CouponShopBean bean = (CouponShopBean) responses.get(0);
                        this.activity.shopNameText.setText(bean.getName());
                        // Missing address or phone values show "- -" instead of null.
                        String addressStr = bean.getAddress() == null ? "- -" : bean.getAddress();
                        this.activity.shopAddressText.setText("地        址："+addressStr);
                        String phoneStr = bean.getTelno() == null ? "- -" : bean.getTelno();
                        this.activity.shopPhoneText.setText("联系方式："+phoneStr);
                        // A missing introduction is shown as an empty text.
                        String descriptionStr = bean.getIntroduce();
                        if(descriptionStr == null){
                            descriptionStr = "";
                        }
                        this.activity.descriptionText.setText(descriptionStr);
                    }else{
                        // The adapter gets the raw response list, so each element is expected to
                        // suit CouponShopInfoAdapter.
                        CouponShopInfoAdapter couponShopInfoAdapter = new CouponShopInfoAdapter(this.activity.context,responses);
                        this.activity.listView.setAdapter(couponShopInfoAdapter);
                    }


                    break;
                case R.string.coupons_show_shop_info_fail:
                    // Falls into the empty default after the toast.
                    CommonUtils2.showCenterToast2(this.activity.context, R.string.coupons_show_shop_info_fail);
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
