/*
 * Back-button handler for the two-step set-money screen: from the password step it returns to the
 * amount step, and from the amount step it closes the screen.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

final class ScanTransferSetMoneyClickListener implements View.OnClickListener {
  
  final ScanTransferSetMoneyActivity activity;
  
  ScanTransferSetMoneyClickListener(ScanTransferSetMoneyActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    // Any step value other than 0 or 1 makes the click do nothing.
    if (1 == activity.step) {
      // 第二步，返回上一步
      activity.step = 0;
      activity.showMoneyText.setVisibility(View.GONE);
      activity.showMoneyText.setText("");
      activity.amountLayout.setVisibility(View.VISIBLE);
      activity.passwordLayout.setVisibility(View.GONE);
      
    } else if (0 == activity.step) {
      // 第一步，直接退出
      activity.finish();
    }
  }
  
}
