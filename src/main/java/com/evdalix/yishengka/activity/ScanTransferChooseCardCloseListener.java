/*
 * Click listener that closes the card-choosing screen of the scan transfer flow by finishing its
 * activity on any click.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

final class ScanTransferChooseCardCloseListener implements View.OnClickListener {
  
  final ScanTransferChooseCardActivity activity;
  
  ScanTransferChooseCardCloseListener(ScanTransferChooseCardActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    activity.finish();
  }
  
}
