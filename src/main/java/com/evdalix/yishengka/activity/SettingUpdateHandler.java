/*
 * Drives the settings screen's login popup, progress bar and app-update flow by switching on
 * integer message codes, posting follow-up codes to activity.handler so one step leads to the
 * next. In the update flow, 5 shows progress and hands activity.handler to MemberApi.getVersion; 6
 * compares the server version with the local one and, on first launch with a newer one, posts 1111
 * to fetch the forced version; 1112 chooses the update-only dialog (9000002) or the optional one
 * (9000001); and 90003 opens the download dialog. MyApplication.versionInfo and
 * activity.updateInfo carry data between these steps.
 */
package com.evdalix.yishengka.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.control.MemberApi;
import com.evdalix.yishengka.control.UpdateAppManager;
import com.evdalix.yishengka.task.ForceUpdateAsyncTask;
import com.evdalix.yishengka.util.CommonUtils2;

import java.io.File;

final class SettingUpdateHandler extends Handler {
  
  final SettingActivity activity;
  
  SettingUpdateHandler(SettingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case 100000001:
      Log.d("", String.valueOf(RootTabActivity.selectedIndex));
      // Anchors the popup at the bottom centre of the version row and marks it showing; the right
      // button only reappears 300 ms later through code 100000003.
      activity.loginPopup.showAtLocation((View) activity.findViewById(R.id.setting_version_rellayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      activity.isPopupShowing = true;
      activity.handler.sendEmptyMessageDelayed(100000003, 300L);
      break;

    case 20000001:
      // Login success clears the in-progress flag, posts 100000002 to close the popup and hide the
      // right button, reveals the quit button and opens feedback.
      activity.loggingIn = false;
      activity.handler.sendEmptyMessage(100000002);
      activity.quitButton.setVisibility(View.VISIBLE);
      CommonUtils2.showCenterToast(activity.context, R.string.login_ok_des_str);
      activity.openActivity(FeedBackActivity.class);
      break;

    case 20000002:
      activity.loggingIn = false;
      // msg.obj must be non-null, because its toString supplies the failure text.
      CommonUtils2.showCenterToast(activity.context, msg.obj.toString());
      break;

    case 100000002:
      activity.loginPopup.dismiss();
      activity.rightButton.setVisibility(View.GONE);
      break;

    case 100000003:
      activity.rightButton.setVisibility(View.VISIBLE);
      break;

    case 100000004:
      activity.rightButton.setVisibility(View.GONE);
      break;

    case 100000005:
      activity.progressBar.setVisibility(View.VISIBLE);
      break;

    case 100000006:
      activity.progressBar.setVisibility(View.GONE);
      break;
    
    case 5:
      // Progress is shown before the version request; cases 6, 7 and 10000003 each post 100000006
      // to hide it again.
      activity.handler.sendEmptyMessage(100000005);
      MemberApi.getVersion(activity.context, activity.handler);
      Log.i("hide", "走了1");
      break;
    
    case 6:
      activity.handler.sendEmptyMessage(100000006);
      if (null != MyApplication.versionInfo) {
        activity.updateInfo = (String) MyApplication.versionInfo.get("whatsnew");
        String serversion = (String) MyApplication.versionInfo.get("appversion");
        // A positive compareVersion result enters the update path and skips the up-to-date toast;
        // when isFirstLaunch is false, nothing further is shown for that newer version.
        if ((null != serversion) && (MyApplication.compareVersion(serversion, MyApplication.localVersion) > 0)) {// 有新版本
          if (SettingActivity.isFirstLaunch) {// 先取强制更新版本
            activity.handler.sendEmptyMessage(1111);
          }
          break;
        }
      }
      // Reached when versionInfo is null, appversion is missing, or the server version does not
      // compare higher.
      CommonUtils2.showCenterToast(activity.context, "当前为最新版本");
      break;
    
    case 9000001:
      Dialog dialog =             
        new AlertDialog.Builder(activity.context)
            .setIcon(R.drawable.app_icon)
            .setTitle("新版本 " + (String) MyApplication.versionInfo.get("appversion"))
            .setMessage(activity.updateInfo)
            .setPositiveButton("取消", new SettingUpdateCancelListener(this))
            .setNegativeButton("更新", new SettingUpdateDownloadListener(this)).create();
      // With back-key and outside-touch cancelling both disabled, the user has to press one of the
      // two buttons.
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
      break;
    
    case 1111:
      // Passes activity.handler so the outcome can come back as a message; case 1112 reads a
      // forceVersion string from a message's Bundle.
      ForceUpdateAsyncTask.fetchForceUpdateVersion(activity.context, activity.handler);
      break;
    
    case 1112:
      // 强制更新版本高于本地版本时只允许更新
      SettingActivity.forceVersion = msg.getData().getString("forceVersion");
      // If the forced version is newer than the local one, the update-only dialog is shown and
      // isFirstLaunch is cleared, so a later code 6 no longer starts this check; otherwise the
      // optional dialog is shown and the flag stays set.
      if (null != SettingActivity.forceVersion && MyApplication.compareVersion(SettingActivity.forceVersion, MyApplication.localVersion) > 0) {
        activity.handler.sendEmptyMessage(9000002);
        SettingActivity.isFirstLaunch = false;
      } else {// 否则提示有新版本
        activity.handler.sendEmptyMessage(9000001);
      }
      break;
    
    case 9000002:
      Dialog forceDialog =
          new AlertDialog.Builder(activity.context)
              .setIcon(R.drawable.app_icon)
              .setTitle("新版本 " + (String) MyApplication.versionInfo.get("appversion"))
              .setMessage(activity.updateInfo)
              .setNegativeButton("更新", new SettingUpdateRetryListener(this)).create();
      // It offers only an update button and cannot be cancelled, so pressing that button is the
      // only way to close it.
      forceDialog.setCancelable(false);
      forceDialog.setCanceledOnTouchOutside(false);
      forceDialog.show();
      break;
    
    case 7:
      activity.handler.sendEmptyMessage(100000006);
      CommonUtils2.showCenterToast(activity.context, R.string.public_error_get_new_version);
      break;

    case 10000003:
      activity.handler.sendEmptyMessage(100000006);
      CommonUtils2.showCenterToast(activity.context, R.string.network_error_try_again_des_str);
      break;

    case 100001:
      CommonUtils2.showCenterToast(activity.context, "有更新，正在下载中......");
      break;
    
    case 100003:
      int result = activity.updateChecker.download(activity.savePath, activity.downloadFolder, activity.apkFileName);
      // A download result of 0 is the only case that starts installation; any other value ends
      // silently.
      if (0 == result) {
        // 启动安装程序
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The path is the external storage directory, then downloadFolder, then apkFileName,
        // joined as plain strings, so downloadFolder needs its own leading and trailing
        // separators. The package-archive MIME type sends the file to the installer.
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + activity.downloadFolder + activity.apkFileName)), "application/vnd.android.package-archive");
        activity.startActivity(intent);
      }
      break;
    
    case 90003:
      // Takes the download URL from versionInfo, so it needs versionInfo to have been filled
      // before this code arrives.
      new UpdateAppManager(activity.context, (String) MyApplication.versionInfo.get("url")).showDownloadDialog();
      break;
      
    default:
      // Any code not listed above hides both the right button and the progress bar through two
      // follow-up messages.
      activity.handler.sendEmptyMessage(100000004);
      activity.handler.sendEmptyMessage(100000006);
      break;
    }
  }
}
