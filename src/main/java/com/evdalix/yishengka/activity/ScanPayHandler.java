/*
 * Routes scan-to-pay results back onto ScanPayActivity. Card-list results filter the cards from
 * the static params map by the scanned code's first part and open either the amount screen or a
 * card chooser. Merchant-lookup results either open ScanPayPutActivity with amount, other,
 * merchant and barcode, or ask captureHandler to restart the preview. It reads activity state such
 * as parts, cards, barcode and captureHandler.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.CouponShopBean;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.util.CommonUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class ScanPayHandler extends Handler {

    final ScanPayActivity activity;

    ScanPayHandler(ScanPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message, unhandled codes included, first closes the loading dialog.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
        case 300056:
            if (ScanPayActivity.params != null) {
                activity.cards = (ArrayList<ListCardItemBean>) ScanPayActivity.params.get("cardListHadOrder");
                ArrayList<ListCardItemBean> listCard = new ArrayList<ListCardItemBean>();

                // Only a code split into exactly four parts is handled, and any other length
                // leaves the screen unchanged. parts[0] is matched against each card's
                // productcode, so with cards A, B, A only the two A cards are kept.
                if (4 == activity.parts.length) {
                    for (int i = 0; i < activity.cards.size(); i++) {
                        ListCardItemBean bean = (ListCardItemBean) activity.cards.get(i);
                        if (activity.parts[0].equals(bean.productcode)) {
                            listCard.add(bean);
                        }
                    }

                    if (listCard.size() > 0) {

                        if (1 == listCard.size()) {
                            Intent intent = new Intent(ScanPayActivity.appContext, ScanTransferSetMoneyActivity.class);
                            intent.putExtra("lcib", (Serializable) listCard.get(0));
                            intent.putExtra("fukuan", activity.parts);

                            // For example, parts[3] equal to "##" sends type 10, and any other
                            // value sends type 11.
                            if ("##".equals(activity.parts[3])) {
                                intent.putExtra("type", 10);
                            } else {
                                intent.putExtra("type", 11);
                            }

                            activity.startActivity(intent);

                        } else if (listCard.size() > 1) {
                            // When several cards match, the chooser opens with the filtered list
                            // instead.
                            Intent intent = new Intent(ScanPayActivity.appContext, ScanTransferChooseCardActivity.class);
                            intent.putExtra("list", listCard);
                            intent.putExtra("fukuan", activity.parts);
                            activity.startActivity(intent);
                        }

                    } else {
                        CommonUtils2.showCenterToast(ScanPayActivity.appContext, "没有相同类型的卡片");
                    }

                }

            } else {
                CommonUtils2.showCenterToast(ScanPayActivity.appContext, ScanPayActivity.params.get("respMsg").toString());
            }
            break;

        case 300057:
            CommonUtils2.showCenterToast(ScanPayActivity.appContext, ScanPayActivity.params.get("respMsg").toString());
            break;

        // These case labels are string resource ids reused as message codes. No data gives a toast
        // and an immediate preview restart.
        case R.string.coupons_show_shop_info_nodata:
            Toast.makeText(ScanPayActivity.appContext, "没有查到商户信息", Toast.LENGTH_SHORT).show();
            activity.captureHandler.sendEmptyMessage(R.id.restart_preview);
            break;

        // 商户信息
        case R.string.coupons_show_shop_info_data:
            // msg.obj must be a non-empty list of CouponShopBean, and only its first entry is
            // forwarded. A missing amount reads as 0.0 and a missing other as null.
            List<CouponShopBean> csblist = (List<CouponShopBean>) msg.obj;
            CouponShopBean csb = csblist.get(0);

            Intent intent = new Intent(ScanPayActivity.appContext, ScanPayPutActivity.class);
            Bundle bundle = new Bundle();
            Bundle dataContainer = msg.getData();

            double amount = dataContainer.getDouble("amount");
            String other = dataContainer.getString("other");

            bundle.putString("other", other);
            bundle.putDouble("amount", amount);
            bundle.putSerializable("csb", csb);
            bundle.putString("barCode", activity.barcode);

            intent.putExtras(bundle);
            activity.startActivity(intent);
            // The scan screen finishes once the payment screen has been started.
            activity.finish();
            break;

        // 二维码有误
        case R.string.coupons_show_shop_info_fail:
            Toast.makeText(ScanPayActivity.appContext, "无效的二维码", Toast.LENGTH_LONG).show();
            // Here the preview restarts 2000 ms later rather than at once.
            activity.captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, 2000);
            break;
        }
    }

}
