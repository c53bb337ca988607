/*
 * Fetches the payment method as an integer code from the member-centre server and reports it to a
 * caller's Handler. sendChargeRequest is the only entry point: it builds a form POST carrying a
 * token and signature, then starts a task that owns that HttpClient and request. doInBackground
 * runs the POST off the UI thread and returns the URL-decoded body. onPostExecute turns that body
 * into a Message (what 111, arg1 = code) or an error message id. Each client is shut down after
 * its one request, so every call builds a fresh client and task.
 */
package com.evdalix.yishengka.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.BasicBean;
import com.evdalix.yishengka.util.ErrorMessages;
import com.evdalix.yishengka.util.SecureHttpUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 获取支付方式任务
 */
public final class PayMethodTask extends AsyncTask<Object, Void, Object> {

    private Context context;

    /**
     * Owned by this task alone; runRequest shuts down its connection manager after the single
     * request.
     */
    private HttpClient client;

    private HttpPost post;

    private Handler handler;

    private ErrorMessages errorMessages;

    /**
     * Private, so tasks are only created through sendChargeRequest; the request line (method, URI,
     * protocol) is logged before execution.
     */
    private PayMethodTask(Context context, Handler handler, HttpClient client, HttpPost post) {
        this.context = context;
        this.client = client;
        this.post = post;
        this.handler = handler;
        errorMessages = ErrorMessages.getInstance(context);
        errorMessages.log(post.getRequestLine().toString());
    }

    private String runRequest() {
        String response = "";
        try {

            // 执行请求
            HttpResponse httpResPonse = client.execute(post);
            // A non-200 status leaves response as "", which onPostExecute reports as
            // BASE_NETWORK_ERR.
            if (httpResPonse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // 获得响应信息
                response = EntityUtils.toString(httpResPonse.getEntity(), "utf-8");
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

            // 网络连接失败
            handler.sendEmptyMessage(100000007);
        } finally {
            // Runs on success and on every caught exception, releasing the client's connections.
            client.getConnectionManager().shutdown();
        }
        try {
            // Decoding also turns '+' into a space, so a body of "2" stays "2" but "2+" becomes "2
            // ", which parseInt then rejects.
            response = URLDecoder.decode(response, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return runRequest();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // TextUtils.isEmpty is true for both null and "", covering every failure path of
        // runRequest.
        if (TextUtils.isEmpty((String) result)) { // 网络请求失败
            handler.sendEmptyMessage(R.string.BASE_NETWORK_ERR);
        } else if (result != null && !TextUtils.isEmpty((String) result)) { // 转换正常
            int method;
            try {
                // For example, a body of "3" gives arg1 = 3, while any non-numeric body ends in
                // BASE_NETWORK_ERR instead.
                method = Integer.parseInt(result.toString());
            } catch (NumberFormatException e) {
                handler.sendEmptyMessage(R.string.BASE_NETWORK_ERR);
                return;
            }
            Message msg = Message.obtain();
            msg.what = 111;
            msg.arg1 = method;
            Log.i("choose pay method", msg.arg1 + "");
            handler.sendMessage(msg);
        }
    }

    private static String getStringRes(int id, Context context) {
        return context.getResources().getString(id);
    }

    private static BasicNameValuePair newPair(String key, String value) {
        return new BasicNameValuePair(key, value);
    }

    /**
     * 获取支付方式
     */

    public static void sendChargeRequest(Context context, Handler handler) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        BasicBean requestBean = new BasicBean();
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // Parameter names come from string resources; the values come from a newly built
        // BasicBean.
        pairs.add(newPair(getStringRes(R.string.token_str_key, context), requestBean.token));
        pairs.add(newPair(getStringRes(R.string.sign_str_key, context), requestBean.getSign()));
        UrlEncodedFormEntity entity = null;
        try {
            // Without an explicit charset, HttpClient encodes the form as ISO-8859-1.
            entity = new UrlEncodedFormEntity(pairs);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The two path resources are joined with nothing between them, so the first must end where
        // the second can follow directly.
        String path = context.getResources().getString(R.string.member_center_path) +
                context.getResources().getString(R.string.get_charge_path);
        HttpPost post = new HttpPost(path);
        post.setEntity(entity);
        new PayMethodTask(context, handler, client, post).execute();
    }
}
