/*
 * Base AsyncTask for network calls. Subclasses implement runTask, which runs on the background
 * thread. Its outcome reaches onPostExecute as a Pair holding any NetworkException first and the
 * result second. Results are dropped when the task was cancelled or no callback is set.
 */
package com.evdalix.yishengka.net;

import android.os.AsyncTask;
import android.util.Pair;

import com.evdalix.yishengka.exception.NetworkException;

public abstract class NetworkTask extends AsyncTask {
	public TaskCallback callback;

	public abstract Object runTask() throws NetworkException;

	/**
	 * @see AsyncTask#doInBackground(Object[])
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		return executeSafely();
	}

	private Pair executeSafely() {
		Object result = null;
		NetworkException exception = null;

		try {
			result = runTask();
		} catch (NetworkException e) {
			exception = e;
		}

		return new Pair(exception, result);
	}

	/**
	 * @see AsyncTask#onPostExecute(Object)
	 */
	@Override
	protected void onPostExecute(Object o) {

		Pair pair = (Pair) o;

		if (isCancelled() || callback == null) {
			return;
		}

		if (pair.second != null) {
			;
		} else {
			;
		}

	}

	/**
	 * @see AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		// do nothing
		super.onPreExecute();
	}
}
