/*
 * Runs one prepared HTTP POST off the main thread and reports the outcome to a Handler as integer
 * message codes. doInBackground executes the request and returns the response body, or an empty
 * string on any non-200 status or exception. onPostExecute then chooses a parser by the type code
 * and sends the result on. The client's connection manager is shut down after the request.
 */
package com.evdalix.yishengka.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evdalix.yishengka.util.ResponseParser;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

public final class PostRequestTask extends AsyncTask{
	private Context context;
	private Handler handler;
	private int type;
	private HttpClient client;
	private HttpPost request;
	
	public PostRequestTask(Context context, Handler handler, int type,
			HttpClient client, HttpPost request) {
		super();
		this.context = context;
		this.handler = handler;
		this.type = type;
		this.client = client;
		this.request = request;
	}
	/**
	 * 发送web请求
	 */
	private String performRequest() {
		// Stays empty on non-200 statuses and on exceptions, and onPostExecute reports an empty
		// result as 300001.
		String result = "";
		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(300001);
		} finally {
			// 将连接给关闭
			client.getConnectionManager().shutdown();
		}
		return result;
	}
	
	@Override
	protected final void onPostExecute(Object o) {
		String result = (String) o;
		super.onPostExecute(result);
		if(result != null && !TextUtils.isEmpty(result)){
			if(100001 == type){
				// An empty map sends 200002 with no payload. A "result" of "00" sends 200001 with
				// the whole map. Any other value sends 200002 carrying the "msg" entry.
				Map respMap = ResponseParser.buildSignedParams(context, result);
				String respCode = (String) respMap.get("msg");
				if(respMap.size() == 0){
					//请求失败
					handler.sendEmptyMessage(200002);
				}else{
					Message msg = null;
					if("00".equals(respMap.get("result"))){
						//请求成功
						msg = handler.obtainMessage(200001, respMap);
					}else{
						msg = handler.obtainMessage(200002, respCode);
					}
					handler.sendMessage(msg);
				}					
			}else if(100002 == type){
				// The parsed text is handed to the handler as message 200003.
				String respMsg = ResponseParser.parseResult(result);
				Message msg = handler.obtainMessage(200003, respMsg);
				handler.sendMessage(msg);
			}else{
				// Any type other than 100001 or 100002 is reported as 300001.
				handler.sendEmptyMessage(300001);
			}
				
		}else{
			handler.sendEmptyMessage(300001);
		}
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		// This runs on a worker thread, and AsyncTask passes the returned string to onPostExecute
		// on the main thread.
		return performRequest();
	}

}
