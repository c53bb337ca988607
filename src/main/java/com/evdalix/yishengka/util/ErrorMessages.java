/*
 * Lazily created singleton, bound to the application context, that logs each message to Logcat and
 * appends it to yishengka.log in the cache directory. The file writer flushes on each println.
 */
package com.evdalix.yishengka.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 请求与异常日志，写入应用缓存目录下的日志文件
 */
public final class ErrorMessages {
	private static final String TAG = "YiShengKa";
	private static ErrorMessages instance;
	private PrintWriter writer;

	private ErrorMessages(Context context) {
		try {
			File file = new File(context.getCacheDir(), "yishengka.log");
			// Opens the file in append mode, so earlier logs are kept; if opening fails, writer
			// stays null and log falls back to Logcat only.
			writer = new PrintWriter(new FileWriter(file, true), true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static synchronized ErrorMessages getInstance(Context context) {
		if (instance == null) {
			instance = new ErrorMessages(context.getApplicationContext());
		}
		return instance;
	}

	public static ErrorMessages create(Context context) {
		return getInstance(context);
	}

	public synchronized void log(String msg) {
		// String.valueOf turns a null message into "null", so Log.d never receives null.
		Log.d(TAG, String.valueOf(msg));
		if (writer != null) {
			writer.println(msg);
		}
	}

	public void write(String msg) {
		log(msg);
	}

	public void report(String msg) {
		log(msg);
	}

	public PrintWriter getWriter() {
		return writer;
	}

	/**
	 * 异常信息及堆栈
	 */
	public static String describe(Exception e) {
		return e.getMessage() + "\n" + CommonUtils2.stackTraceToString(e);
	}

	public static String fromException(Exception e) {
		return describe(e);
	}

	public static String getExceptionMessage(Exception e) {
		return describe(e);
	}
}
