/*
 * Puts the activity's title-bar right button back to its add background and text and clears
 * isPopupShowing when the attached popup closes, the same button state that dismissMessage sets in
 * SuspendCardMessageHandler.
 */
package com.evdalix.yishengka.activity;

import android.widget.PopupWindow;

import com.evdalix.yishengka.R;

final class SuspendCardDismissListener implements PopupWindow.OnDismissListener {
  
  final SuspendCardActivity activity;
  
  SuspendCardDismissListener(SuspendCardActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onDismiss() {
    activity.rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
    activity.rightButton.setText(R.string.add_str);
    activity.isPopupShowing = false;
  }
  
}
