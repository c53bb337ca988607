/*
 * Finishes SetRecviedMoneyActivity whenever the view this listener is attached to is clicked,
 * closing that screen.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

final class SetRecviedMoneyCloseListener implements View.OnClickListener {
  
  final SetRecviedMoneyActivity activity;
  
  SetRecviedMoneyCloseListener(SetRecviedMoneyActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    activity.finish();
  }
  
}
