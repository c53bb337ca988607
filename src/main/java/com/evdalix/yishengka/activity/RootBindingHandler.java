/*
 * Runs on the main thread for RootBindingActivity and branches on msg.what to show or hide the
 * login popup, restyle the static rightButton, report login results, offer new versions, and drive
 * the APK download notification. It reads and writes activity fields such as isLoggingIn,
 * isVisible, loginPopup, downloadProgress, apkFile and the notification objects. The update
 * buttons of the version dialogs post 90003 back, which starts a download thread. 90002 carries
 * progress text, and at 100 a signature check decides whether the install intent is attached.
 */
package com.evdalix.yishengka.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;

import org.apache.http.client.methods.HttpGet;

public final class RootBindingHandler extends Handler {

	final RootBindingActivity activity;

	public RootBindingHandler(RootBindingActivity rootBindingActivity) {
		this.activity = rootBindingActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		try {
			if (msg.what == activity.retryLimit) {
				activity.initLoginPopup();
			} else if (msg.what == 20000001) {
				// 登录成功
				activity.isLoggingIn = true;
				CommonUtils2.showCenterToast(activity.context,
						R.string.login_ok_des_str);
				MyApplication.statusBean.setLock(false);
				// Hides the login popup through the static handler's 1000000002 message rather
				// than directly. If pendingClass is set, it then opens that screen.
				RootBindingActivity.handler.sendEmptyMessage(1000000002);
				if (RootBindingActivity.pendingClass != null) {
					Intent intent = new Intent();
					intent.setClass(activity.context, RootBindingActivity.pendingClass);
					activity.startActivity(intent);
				}
			} else if (msg.what == 20000002) {
				// 登录失败
				activity.isLoggingIn = false;
				// msg.obj carries the failure text. A null obj throws, and the outer catch only
				// prints the exception.
				CommonUtils2.showCenterToast(activity.context, msg.obj
						.toString());
			} else if (msg.what == 1000000003) {
				RootBindingActivity.rightButton.setVisibility(View.VISIBLE);
			} else if (msg.what == 1000000004) {
				// nothing to do for this message
			} else if (msg.what == 1000000001) {
				// Anchors the popup to the bottom centre of tabhost_content and turns rightButton
				// into a close button; 1000000002 reverses all three changes.
				activity.loginPopup.showAtLocation(
						(View) activity.findViewById(R.id.tabhost_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
						0, 0);
				activity.isVisible = true;
				RootBindingActivity.rightButton
						.setBackgroundResource(R.drawable.title_right_delete_btn_bg);
				RootBindingActivity.rightButton.setText(R.string.close_str);
			} else if (msg.what == 1000000002) {
				activity.isVisible = false;
				activity.loginPopup.dismiss();
				RootBindingActivity.rightButton.setBackgroundResource(R.drawable.login_btn_bg);
				RootBindingActivity.rightButton.setText(R.string.login_str);
			} else if (msg.what == 10000003) {
				activity.isLoggingIn = false;
				Toast.makeText(
						activity.context,
						R.string.network_error_try_again_des_str,
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 9000001
					&& MyApplication.versionInfo != null) {			    
			    // The dialog offers cancel and update, and update goes through
			    // VersionUpdateClickListener. Without versionInfo this branch does not match, and
			    // the message falls to the final else.
			    new AlertDialog.Builder(activity.context)
                    .setIcon(R.drawable.app_icon).setTitle("新版本 " + (String)MyApplication.versionInfo.get("appversion"))
					.setMessage((CharSequence)MyApplication.versionInfo.get("whatsnew"))
					.setPositiveButton("取消", new VersionCancelClickListener(this))
                    .setNegativeButton("更新", new VersionUpdateClickListener(this))
                    .create().show();
			} else if (msg.what == 9000002
			        && MyApplication.versionInfo != null) {
                new AlertDialog.Builder(activity.context)
                    .setIcon(R.drawable.app_icon).setTitle("新版本 " + (String)MyApplication.versionInfo.get("appversion"))
                    .setMessage((CharSequence)MyApplication.versionInfo.get("whatsnew"))
                    .setNegativeButton("更新", new ForceVersionUpdateClickListener(this))
                    .create().show();		

			} else if (msg.what == 90003) {
			    
				// apkFile is prepared before its path is read below. Notification id 0 is shared
				// by every later notify and cancel, so each update replaces this one.
				activity.createApkFile();
				try {
					activity.notificationManager.notify(0, activity.downloadNotification);
					URI uri = new URI((String)MyApplication.versionInfo
									.get("url"));
					HttpGet request = new HttpGet(uri);
					String path = activity.apkFile.getPath();
					// The download runs on its own thread. A malformed url is only printed, and
					// the notification posted above remains.
					new Thread(new ApkDownloadRunnable(this, request, path)).start();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}

			} else if (msg.what == 90002) {
				// Any text containing -1, such as "-1" or "-10", counts as failure: progress
				// resets to 0 and notification 0 is removed.
				if (msg.obj != null && msg.obj.toString().contains("-1")) {
					CommonUtils2.showCenterToast(activity.context, "下载失败");
					activity.downloadProgress = 0;
					activity.notificationManager.cancel(0);
				} else {
					
					// Otherwise the text must parse as an int. For example, "42" sets progress 42
					// and shows "42%" on a bar with a maximum of 100. Non-numeric text throws into
					// the outer catch.
					activity.downloadProgress = Integer
								.parseInt(msg.obj.toString());
						
					if (activity.downloadProgress != 100) {
						activity.downloadNotification.contentView.setTextViewText(
								R.id.content_view_text1, activity.downloadProgress + "%");
						activity.downloadNotification.contentView.setProgressBar(
								R.id.content_view_progress, 100, activity.downloadProgress,
								false);
					} else {
						// At 100 the archive must be signed like the installed app. On a mismatch
						// the return skips the final notify, so the notification stays cancelled.
						if (!hasMatchingSignature(activity.apkFile.getPath())) {
							CommonUtils2.showCenterToast(activity.context, "下载失败");
							activity.downloadProgress = 0;
							activity.notificationManager.cancel(0);
							return;
						}
						activity.downloadNotification.contentView.setTextViewText(
								R.id.content_view_text1,"已完成，请点击安装");

						// 设置进度为最大值，点击通知后安装应用程序
						activity.downloadNotification.contentView.setProgressBar(
								R.id.content_view_progress, 100, activity.downloadProgress,
								false);

						// Tapping the finished notification opens apkFile as a package archive.
						// FLAG_AUTO_CANCEL, set below, clears the notification once it is tapped.
						Intent installIntent = new Intent(Intent.ACTION_VIEW);
						installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						installIntent.setDataAndType((Uri.fromFile(activity.apkFile)),
								"application/vnd.android.package-archive");
						activity.pendingIntent = PendingIntent.getActivity(activity.context,
								0, installIntent, 0);
						activity.downloadNotification.contentIntent =
								activity.pendingIntent;
						activity.downloadNotification.flags = Notification.FLAG_AUTO_CANCEL;
					}
					activity.notificationManager.notify(0, activity.downloadNotification);
				}
			} else {
				// Every unmatched code ends here, including 9000001 and 9000002 when versionInfo
				// is null, and the result is the same as for 10000003.
				activity.isLoggingIn = false;
				Toast.makeText(
						activity.context,
						R.string.network_error_try_again_des_str,
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the archive declares at least one signature, its package name equals
	 * this app's, and its signature array equals the installed one element by element. An
	 * unreadable archive or a missing installed package gives false.
	 */
	private boolean hasMatchingSignature(String archivePath) {
		PackageManager pm = activity.context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(activity.context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return installed.packageName.equals(archive.packageName)
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
