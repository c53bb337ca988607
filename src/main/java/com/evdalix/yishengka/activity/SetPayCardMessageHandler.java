/*
 * Drives the top-up pay-card screen from handler messages: codes 0 and 1 show and hide the
 * progress bar, and every other handled code first posts 1. A card-list result keeps only cards
 * whose type code appears in the activity's cardCodes, stores them in static fields and binds them
 * to the list view. An order-created result launches the payment screen with the order's tn, and
 * the other codes toast a failure.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.BindCardAdapter;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.util.CommonUtils2;
import com.pay.launcher.PayLauncher;
import com.yisheng.yspaycenter.HnaMainPayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class SetPayCardMessageHandler extends Handler {
  
  final SetPayCardActivity activity;
  
  SetPayCardMessageHandler(SetPayCardActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message msg) {
    try {
      switch (msg.what) {
      case 0:
        activity.progressBar.setVisibility(View.VISIBLE);
        break;

      case 1:
        activity.progressBar.setVisibility(View.GONE);
        break;

      case 5000055:
        // Posting message 1 instead of hiding the bar directly routes through case 1, so the bar
        // is hidden on a later pass of the message queue.
        activity.handler.sendEmptyMessage(1);
        if (null != activity.cardParams) {
          SetPayCardActivity.cardItems = (ArrayList) activity.cardParams.get("cardList");
          SetPayCardActivity.cardItemList = new ArrayList<ListCardItemBean>();
          // A card is added once per matching entry in cardCodes, so a type code listed twice adds
          // the same card twice.
          for (int i = 0; i < SetPayCardActivity.cardItems.size(); i++) {
            ListCardItemBean bean = (ListCardItemBean) SetPayCardActivity.cardItems.get(i);
            for (int j = 0; j < activity.cardCodes.length; j++) {
              if (activity.cardCodes[j].equals(bean.typecode)) {
                SetPayCardActivity.cardItemList.add(bean);
              }
            }
          }
          // An empty filtered list still gets an adapter, so the empty list shows beside this
          // notice.
          if (SetPayCardActivity.cardItemList.size() <= 0) {
            activity.noLoginText.setVisibility(View.VISIBLE);
            activity.noLoginText.setText("没有符合充话费的易生卡");
          }
          SetPayCardActivity.cardAdapter = new BindCardAdapter(activity.context, SetPayCardActivity.cardItemList, activity.handler);
          activity.cardListView.setAdapter(SetPayCardActivity.cardAdapter);
        }
        break;

      case 5000056:
        activity.handler.sendEmptyMessage(1);
        CommonUtils2.showCenterToast(activity.context, "暂无数据，请手动添加");
        break;

      case 5000059:
        activity.handler.sendEmptyMessage(1);
        activity.isCreatingOrder = false;
        try {
          Map<String, Object> cardParams = new HashMap<String, Object>();
          // A missing tn makes this throw, and the inner catch swallows it, so no payment screen
          // opens and no message is shown.
          cardParams.put("tn", ((String) activity.extraParams.get("tn")).toString());
          cardParams.put("version", "1.0");
          cardParams.put("tradeType", "501");
          cardParams.put("asn", PrepaidCallsActivity.paymentParams.asn);
          cardParams.put("isTest", "false");
          PayLauncher.startPayActivity(activity, HnaMainPayActivity.class, cardParams);
        } catch (Exception e) {
          // ignored
        }
        break;

      case 5000060:
        activity.handler.sendEmptyMessage(1);
        activity.isCreatingOrder = false;
        CommonUtils2.showCenterToast(activity.context, "订单创建失败，请重试");
        break;

      case 10000003:
        activity.handler.sendEmptyMessage(1);
        CommonUtils2.showCenterToast(activity.context, R.string.network_error_try_again_des_str);
        break;
      }
      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
}
