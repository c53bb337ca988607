/*
 * Downloads the update APK on a background thread and installs it when done. onPreExecute shows
 * the manager's progress dialog, and downloadApk streams manager.apk_path into
 * UpdateAppManager.FILE_NAME while publishing percentages. onProgressUpdate passes each percentage
 * to the dialog, and onPostExecute dismisses the dialog and calls installApp only when a non-null
 * result came back.
 */
package com.evdalix.yishengka.control;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载升级apk的异步任务
 */
@SuppressWarnings("resource")
final class ApkDownloadTask extends AsyncTask<Void, Integer, Integer> {
	
	final UpdateAppManager manager;
	
	ApkDownloadTask(UpdateAppManager updateAppManager) {
		this.manager = updateAppManager;
	}

	@Override
	protected void onPreExecute() {
		manager.progressDialog.show();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		Integer returnValue = downloadApk();

		return returnValue;
	}

	/**
	 * 下载更新升级apk的服务，下载进度条
	 * @return 下载结果
	 */
	private Integer downloadApk() {
		HttpURLConnection connection = null;
		FileOutputStream out = null;
		InputStream ins = null;
		try {
			URL url = new URL(manager.apk_path);
			connection = (HttpURLConnection) url.openConnection();

			ins = connection.getInputStream();
			// getContentLength returns -1 when the server sends no length, so the percentage then
			// comes out negative and only end of stream stops the loop.
			long fileTotalLength = connection.getContentLength();

			File downloadDir = new File(UpdateAppManager.FILE_PATH);
			if (!downloadDir.exists()) {
				downloadDir.mkdir();
			}

			// 如果成功就对该文件进行写的操作
			out = new FileOutputStream(new File(UpdateAppManager.FILE_NAME));

			// 这里定义每块开辟的空间
			byte[] buffer = new byte[1024 * 1024];

			long downloadLength = 0;// 记录已经下载的文件长度
			int len = 0;// 此处是接收单位有多长 累加

			while ((len = ins.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				downloadLength += len;
				// 更新进度条
				int progress = (int) ((float) downloadLength / fileTotalLength * 100);
				// The percentage is downloaded bytes over total bytes: 524288 of 2097152 bytes
				// gives 25.
				publishProgress(progress);
				// 长度未知时读到流结束为止
				if (fileTotalLength > 0 && downloadLength >= fileTotalLength) {
					break;
				}
			}
			out.flush();

			return Integer.valueOf(1);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Reached only after an exception; null tells onPostExecute to skip installation.
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		int vlueInt = values[0];
		manager.progressDialog.setProgress(vlueInt);
	}

	@Override
	protected void onPostExecute(Integer result) {
		// 升级服务执行完毕就进行安装操作
		manager.progressDialog.dismiss();
		// Integer 1 marks a finished download; null marks failure.
		if (result != null) {
			manager.installApp();
		}
	}
}
