/*
 * Click listener that finishes TopLineDetailActivity, closing the detail screen whenever the
 * attached view is clicked.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

final class TopLineDetailCloseListener implements View.OnClickListener {
  
  final TopLineDetailActivity activity;
  
  TopLineDetailCloseListener(TopLineDetailActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    activity.finish();
  }
  
}
