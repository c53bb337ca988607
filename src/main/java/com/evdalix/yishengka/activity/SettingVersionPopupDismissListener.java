/*
 * When the version popup closes, this hides the settings screen's right button and clears
 * isPopupShowing, so the activity sees the popup as closed.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.PopupWindow;

final class SettingVersionPopupDismissListener implements PopupWindow.OnDismissListener {
  
  final SettingActivity activity;
  
  SettingVersionPopupDismissListener(SettingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onDismiss() {
    activity.rightButton.setVisibility(View.GONE);
    activity.isPopupShowing = false;
  }
  
}
