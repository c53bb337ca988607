/*
 * Confirm action of the clear-cache dialog on the settings screen: it clears the image loader's
 * cache and the basic cached preferences, then closes the dialog.
 */
package com.evdalix.yishengka.activity;

import android.content.DialogInterface;

import com.evdalix.yishengka.util.AppPreferences;
import com.evdalix.yishengka.util.ImageLoader;

final class SettingClearCacheDialogListener implements DialogInterface.OnClickListener {
  
  final SettingActivity activity;
  
  SettingClearCacheDialogListener(SettingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    ImageLoader.clearCache();
    AppPreferences.clearBasicCache(activity.context);
    dialog.dismiss();
  }
  
}
