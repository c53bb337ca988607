/*
 * Dialog button handler on the settings screen whose only effect is closing the dialog, whichever
 * button is pressed.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;

final class SettingOkDialogListener implements DialogInterface.OnClickListener {
  
  final SettingActivity activity;
  
  SettingOkDialogListener(SettingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
  
}
