/*
 * Updates the card-suspension screen in response to message codes. It switches the title-bar right
 * button between its close and add states, shows or hides the progress bar, fills the list of
 * suspendable cards from the static cardCache, opens the result screen after a suspend, and shows
 * error toasts. Several branches post the activity's refreshMessage to hide the progress bar.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardSuspendAdapter;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.ArrayList;

final class SuspendCardMessageHandler extends Handler {
  
  final SuspendCardActivity activity;
  
  SuspendCardMessageHandler(SuspendCardActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    // An exception from any branch is printed and then discarded, so one bad message does not stop
    // later ones from being handled.
    try {
      if (msg.what == activity.showListMessage) {
        activity.rightButton.setBackgroundResource(R.drawable.title_right_delete_btn_bg);
        activity.rightButton.setText(R.string.close_str);
      } else if (msg.what == activity.dismissMessage) {
        activity.rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
        activity.rightButton.setText(R.string.add_str);
      } else if (msg.what == 5000015 && null != SuspendCardActivity.cardCache) {
        activity.handler.sendEmptyMessage(activity.refreshMessage);
        SuspendCardActivity.cardItems = (ArrayList) SuspendCardActivity.cardCache.get("cardListMaySuspend");
        activity.mayPromptText.setVisibility(View.VISIBLE);
        activity.mayListView.setVisibility(View.VISIBLE);
        SuspendCardActivity.adapter = new CardSuspendAdapter(activity.context, SuspendCardActivity.cardItems, activity.handler);
        activity.mayListView.setAdapter(SuspendCardActivity.adapter);
        CommonUtils2.setListViewHeightToContent(activity.mayListView);
      } else if (msg.what == 5000017) {
        Intent newIntent = new Intent();
        newIntent.setClass(activity.context, CardSuspendOperateResultActivity.class);
        Bundle bundle = new Bundle();
        // The result screen gets action 3 and the card number and is started with request code
        // 10002, and then the suspend popup is closed.
        bundle.putInt("action", 3);
        bundle.putString("cardno", activity.cardNumber);
        newIntent.putExtras(bundle);
        activity.startActivityForResult(newIntent, 10002);
        activity.suspendPopup.dismiss();
      } else if (msg.what == 5000018) {
        // msg.obj holds the error text; a null obj ends up in the catch.
        CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
      } else if (msg.what == activity.loadMessage) {
        activity.progressBar.setVisibility(View.VISIBLE);
      } else if (msg.what == activity.refreshMessage) {
        activity.progressBar.setVisibility(View.GONE);
      } else if (msg.what == 5000016) {
        // The no-data case and the network error case each hide the progress bar before showing
        // their toast.
        activity.handler.sendEmptyMessage(activity.refreshMessage);
        CommonUtils2.showCenterToast(activity.context, R.string.public_no_datas_for_listview_prompt_str);
      } else if (msg.what == 10000003) {
        activity.handler.sendEmptyMessage(activity.refreshMessage);
        CommonUtils2.showCenterToast(activity.context, R.string.network_error_des_str);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
}
