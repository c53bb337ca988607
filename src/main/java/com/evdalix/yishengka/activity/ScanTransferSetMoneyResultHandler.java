/*
 * Receives the outcome of a card transfer on the set-money screen and first dismisses the loading
 * dialog. It then opens the result screen with the card number and amount, toasts the server's
 * failure message, or toasts a network error.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.CardTransferResultBean;
import com.evdalix.yishengka.util.CommonUtils2;

final class ScanTransferSetMoneyResultHandler extends Handler {
  
  final ScanTransferSetMoneyActivity activity;
  
  ScanTransferSetMoneyResultHandler(ScanTransferSetMoneyActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    // The loading dialog is dismissed before any code is checked, so even unlisted codes clear it.
    if (null != activity.loadingDialog) {
      activity.loadingDialog.dismiss();
    }
    if (msg.what == 5000023) {
      // 转账成功
      CardTransferResultBean resultBean = (CardTransferResultBean) msg.obj;
      Intent newIntent = new Intent();
      newIntent.setClass(activity.context, CardTransferOperateResultActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("cardnumber", resultBean.inAsn);
      bundle.putString("amount", resultBean.amount);
      newIntent.putExtras(bundle);
      activity.startActivityForResult(newIntent, 8);
    } else if (msg.what == 5000024) {
      // 转账失败
      CardTransferResultBean resultBean = (CardTransferResultBean) msg.obj;
      CommonUtils2.showCenterToast(activity.context, resultBean.respMsg);
    } else if (msg.what == 10000003) {
      CommonUtils2.showCenterToast(activity.context, R.string.network_error_try_again_des_str);
    }
  }
  
}
