/*
 * Starts an ApkDownloadTask behind a progress dialog and installs the APK found at a fixed
 * external-storage path. showDownloadDialog sets up a non-cancelable horizontal progress dialog
 * and starts the task. installApp opens the package installer on the saved file only when that
 * file's package name and signing certificates match the running app.
 */
package com.evdalix.yishengka.control;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.evdalix.yishengka.R;

import java.io.File;
import java.util.Arrays;

/**
 * 里面简单调用了软件升级任务，并建弹出升级进度条，执行的是安装操作
 */
public class UpdateAppManager {

	private static final int INSTALL_TOKEN = 1;
	private static final String TAG = "UpdateAppManager";
	private Context context;// 上下文空间
	/**
	 * Resolved once when the class loads, from the primary external storage directory.
	 */
	final static String FILE_PATH = Environment.getExternalStorageDirectory()
			+ "/ysktemp/";
	final static String FILE_NAME = FILE_PATH + "yishengka.apk";
	ProgressDialog progressDialog;
	String apk_path = null;

	@SuppressWarnings("unused")
	public UpdateAppManager(Context context, String apk_path) {
		this.context = context;
		this.apk_path = apk_path;
	}

	/**
	 * 下载好apk后调用此方法，判断下载apk是否存在，如果存在弹出安装窗口
	 */
	final void installApp() {
		File apkfile = new File(FILE_NAME);
		// A missing file or a package that fails the check makes this return silently, with no
		// message to the user.
		if (!apkfile.exists() || !isSignedAsInstalledApp(apkfile)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 判断下载的apk与当前应用包名和签名是否一致
	 */
	@SuppressWarnings("deprecation")
	private boolean isSignedAsInstalledApp(File apkfile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(
				apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Both the package name and the full signature arrays must match, and Arrays.equals
			// compares them element by element in order, so a differently signed APK with the same
			// package name is rejected.
			return context.getPackageName().equals(archiveInfo.packageName)
					&& Arrays.equals(installedInfo.signatures,
							archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 显示下载进度对话框并开始下载
	 */
	@SuppressWarnings("deprecation")
	public void showDownloadDialog() {
		progressDialog = new ProgressDialog(this.context);
		progressDialog.setIcon(R.drawable.app_icon);
		progressDialog.setTitle("正在下载...");
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		ApkDownloadTask task = new ApkDownloadTask(this);
		task.execute();
	}

}
