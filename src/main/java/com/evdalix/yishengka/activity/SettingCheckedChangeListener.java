/*
 * Writes the switch's new checked state to the push-enabled preference each time it changes, with
 * no confirmation step on the settings screen.
 */
package com.evdalix.yishengka.activity;

import android.widget.CompoundButton;

import com.evdalix.yishengka.util.AppPreferences;

final class SettingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  
  final SettingActivity activity;
  
  SettingCheckedChangeListener(SettingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    AppPreferences.setPushEnabled(activity.context, isChecked);
  }
  
}
