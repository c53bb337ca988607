/*
 * Drives the card management screen from message codes. Code 5 shows the progress bar, and code 6
 * hides it and reveals both list views; each result branch posts 6 to activity.cardHandler. Code
 * 5000085 reads the ordered and unordered card lists from activity.params and builds a
 * CardManageAdapter for each non-empty one. Codes 5000086 and 10000003 show a failure toast. Code
 * 7 opens login, and a message equal to activity.requestCode opens the unbinding screen for the
 * card in message.obj. Any exception is caught and only printed.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardManageAdapter;
import com.evdalix.yishengka.bean.CardDetailBean;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.ArrayList;

/**
 * 绑定银行列表消息管理器
 */
final class BindCardListHandler extends Handler {

    final BindCardListActivity activity;

    BindCardListHandler(BindCardListActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        try {
            // Success requires activity.params to be set; if it is null, the message falls through
            // to the later checks instead.
            if (message.what == 5000085 && activity.params != null) {
                activity.cardHandler.sendEmptyMessage(6);
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.cardList = (ArrayList<ListCardItemBean>) activity.params.get("cardListHadOrder");
                activity.noOrderList = (ArrayList<ListCardItemBean>) activity.params.get("cardListNoOrder");
                // An empty or missing list gets no new adapter, so its list view keeps whatever
                // adapter it had before.
                if (activity.cardList != null && activity.cardList.size() > 0) {
                    activity.cardAdapter = new CardManageAdapter(activity.context, activity.cardList, activity.cardHandler);
                    activity.cardListView.setAdapter(activity.cardAdapter);
                }
                if (activity.noOrderList != null && activity.noOrderList.size() > 0) {
                    activity.noOrderAdapter = new CardManageAdapter(activity.context, activity.noOrderList, activity.cardHandler);
                    activity.noOrderListView.setAdapter(activity.noOrderAdapter);
                }
                // Only the ordered list view is resized to fit its content, and this happens after
                // both adapters are set.
                CommonUtils2.setListViewHeightToContent(activity.cardListView);
            } else if (message.what == 5000086) {
                activity.cardHandler.sendEmptyMessage(6);
                CardDetailBean detailBean = (CardDetailBean) message.obj;
                CommonUtils2.showCenterToast(activity.context, detailBean.respMsg);
            } else if (message.what == 10000003) {
                activity.cardHandler.sendEmptyMessage(6);
                // message.obj is not read here; the toast uses a fixed string resource.
                CommonUtils2.showCenterToast(activity.context, R.string.network_error_try_again_des_str);
            } else if (message.what == 6) {
                activity.progressBar.setVisibility(View.GONE);
                activity.cardListView.setVisibility(View.VISIBLE);
                activity.noOrderListView.setVisibility(View.VISIBLE);
            } else if (message.what == 5) {
                activity.progressBar.setVisibility(View.VISIBLE);
            } else if (message.what == 7) {
                // The login screen is started with "CardList" under the "login" extra.
                Intent intent = new Intent(activity.context, LoginActivity.class);
                intent.putExtra("login","CardList");
                activity.startActivity(intent);
            } else if (message.what == activity.requestCode) {
                ListCardItemBean cardBean = (ListCardItemBean) message.obj;
                String cardType = cardBean.cardtypetext;
                Intent intent = new Intent(activity.context, CardUnbundlingActivity.class);
                Bundle extra = new Bundle();
                extra.putString("cardno", cardBean.cardno);
                extra.putString("cardtypetext", cardBean.cardtypetext);
                extra.putString("isanonymous", cardBean.isanonymous);
                // The holder name is added only when the card type text contains neither of the
                // two no-name markers; for those cards "name" is left out of the extras.
                // cardtypetext must be non-null, or contains() throws into the catch below.
                if (!cardType.contains("非记名") && !cardType.contains("不记名"))
                    extra.putString("name", cardBean.name);
                intent.putExtras(extra);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
