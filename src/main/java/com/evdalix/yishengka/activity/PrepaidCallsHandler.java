/*
 * Runs on the activity's thread and turns message codes into changes on a prepaid-calls screen,
 * which it reaches through the activity's fields. Codes 3 and 4 show and hide the progress bar.
 * The recharge-card result code hides the bar, takes the "list" entry from the activity's card
 * map, opens the amount-choice popup and binds the list to a new adapter. Two failure codes hide
 * the bar and show a retry toast. The right title button switches between a close look and an add
 * look through two codes whose values are read from the activity.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.RechargeCardAdapter;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.ArrayList;

final class PrepaidCallsHandler extends Handler {

    final PrepaidCallsActivity activity;

    PrepaidCallsHandler(PrepaidCallsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            // These codes are compared to activity fields, not constants, so they are checked
            // first. If either field equals 3, 4 or one of the later codes, that code takes this
            // branch instead.
            if (msg.what == activity.pendingMessage) {
                activity.rightButton.setVisibility(View.VISIBLE);
                activity.rightButton.setBackgroundResource(R.drawable.title_right_delete_btn_bg);
                activity.rightButton.setText(R.string.close_str);
            } else if (msg.what == activity.mode) {
                activity.rightButton.setVisibility(View.INVISIBLE);
                activity.isDialogShown = false;
                activity.rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
                activity.rightButton.setText(R.string.add_str);
            } else if (msg.what == 3) {
                activity.progressBar.setVisibility(View.VISIBLE);
            } else if (msg.what == 4) {
                activity.progressBar.setVisibility(View.GONE);
            } else if (msg.what == 5000053) {//选取充值卡
                // Posting 4 through the handler queues the progress-bar hide behind this message
                // instead of hiding the bar at once.
                activity.handler.sendEmptyMessage(4);
                if (null != activity.cardMap) {
                    activity.rechargeCards = (ArrayList) activity.cardMap.get("list");
                    // An empty list does nothing beyond the queued hide of the progress bar.
                    if (activity.rechargeCards.size() > 0) {
                        activity.isRequesting = true;
                        activity.chooseMoneyDialog.showAtLocation((View) activity.findViewById(R.id.prepaid_calls_choose_money_btn),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        activity.isDialogShown = true;
                        // After 400 ms the pendingMessage branch above runs and switches the title
                        // button to its close look while the popup is open.
                        activity.handler.sendEmptyMessageDelayed(activity.pendingMessage, 400L);

                        // The adapter gets the same handler, so any messages it sends come back
                        // through this handleMessage.
                        activity.moneyAdapter = new RechargeCardAdapter(activity.context, activity.rechargeCards, activity.handler);
                        activity.moneyListView.setAdapter(activity.moneyAdapter);
                    }
                }
            } else if (msg.what == 5000054) {
                activity.handler.sendEmptyMessage(4);
                CommonUtils2.showCenterToast(activity.context, "暂时无法获取数据，请稍候重试！");
            } else if (10000003 == msg.what) {
                activity.handler.sendEmptyMessage(4);
                CommonUtils2.showCenterToast(activity.context, "暂时无法获取数据，请稍候重试！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
