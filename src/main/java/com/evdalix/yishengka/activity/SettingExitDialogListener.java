/*
 * Settings dialog button handler that just dismisses the dialog, leaving the settings screen's
 * state unchanged.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;

final class SettingExitDialogListener implements DialogInterface.OnClickListener {
  
  final SettingActivity activity;
  
  SettingExitDialogListener(SettingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
  
}
