/*
 * Cancel action for a dialog raised from SettingUpdateHandler: it only dismisses the dialog and
 * posts no message back to the settings screen.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;

final class SettingUpdateCancelListener implements DialogInterface.OnClickListener {
  
  final SettingUpdateHandler parentHandler;
  
  SettingUpdateCancelListener(SettingUpdateHandler parentHandler) {
    this.parentHandler = parentHandler;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
  
}
