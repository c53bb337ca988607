/*
 * Queries the signed-in user's medical information. queryMedicalInfo builds a signed form POST
 * from MyApplication.statusBean and starts a task, the task sends it on a background thread, and
 * onPostExecute on the UI thread turns the reply into Handler messages. The constructor is
 * private, so queryMedicalInfo is the only way to create and start the task.
 */
package com.evdalix.yishengka.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.ErrorMessages;
import com.evdalix.yishengka.util.ResponseParser;
import com.evdalix.yishengka.util.SecureHttpUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class MedicalInfoAsyncTask extends AsyncTask {
    private Context context;
    private HttpClient client;
    private ErrorMessages logger;
    private HttpPost post;
    private Handler handler;

    /**
     * Logs the request line as soon as the task is built.
     */
    private MedicalInfoAsyncTask(Context context, Handler handler, HttpClient client, HttpPost post) {
        this.context = context;
        this.client = client;
        this.post = post;
        this.handler = handler;
        this.logger = ErrorMessages.getInstance(context);
        RequestLine requestLine = this.post.getRequestLine();
        this.logger.log(requestLine.toString());
    }

    /**
     * Returns the body decoded as UTF-8 only for status 200; any other status, or an exception,
     * gives an empty string. The finally block shuts down the connection manager on every path.
     */
    private String executeRequest() {
        String result = "";

        try {
            HttpResponse response = this.client.execute(this.post);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode == 200) {
                result = EntityUtils.toString(response.getEntity(), "utf-8");
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException notifies the handler from here; a protocol error just yields the
            // empty result.
            this.handler.sendEmptyMessage(100000007);
            return result;
        } finally {
            this.client.getConnectionManager().shutdown();
        }

        return result;
    }

    protected final Object doInBackground(Object... params) {
        return this.executeRequest();
    }

    /**
     * An empty result sends the resource id R.string.BASE_NETWORK_ERR as the message what, and so
     * does a reply that isSuccessCode accepts, after 0 goes to the application handler.
     */
    protected final void onPostExecute(Object resultObject) {
        String result = (String) resultObject;
        Log.i("MedicalAsyncTash", "onPostExecute" + result);
        super.onPostExecute(result);
        if(TextUtils.isEmpty(result)){
            handler.sendEmptyMessage(R.string.BASE_NETWORK_ERR);
        }else if (ResponseParser.isSuccessCode(result)) {
            MyApplication.handler.sendEmptyMessage(0);
            handler.sendEmptyMessage(R.string.BASE_NETWORK_ERR);
        } else if (result != null && !TextUtils.isEmpty(result)) {
            HashMap infoMap = ResponseParser.parseUserInfo(result);
            String respCode = infoMap.get("respcode").toString();
            String respMsg = infoMap.get("respmsg").toString();
            Message message;

            // Exact comparison, so only "0000" counts as success; the whole parsed map goes out
            // with 101, and otherwise the display text goes out with 102.
            if ("0000".equals(respCode)) {
                message = this.handler.obtainMessage(101, infoMap);
            } else {
                respMsg = CommonUtils2.getDisplayErrorMessage(this.context, respCode, respMsg);
                message = this.handler.obtainMessage(102, respMsg);
            }

            this.handler.sendMessage(message);
            return;
        }
    }

    /**
     * Looks up a string resource, here used for the token and sign form-field names.
     */
    private static String getString(int i, Context context) {
        return context.getResources().getString(i);
    }

    private static BasicNameValuePair createPair(String name, String value) {
        return new BasicNameValuePair(name, value);
    }

    /**
     * Must be called on the main thread, since AsyncTask.execute requires it.
     */
    public static void queryMedicalInfo(Context context, Handler handler) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        ArrayList params = new ArrayList();
        params.add(createPair("cusmid", MyApplication.statusBean.userid));
        params.add(createPair(getString(R.string.token_str_key, context), MyApplication.statusBean.token));
        // The signature source is "cusmid=<userid>&token=<token>" followed directly by signkey
        // with no separator, so userid "u1", token "t" and signkey "k" give
        // md5("cusmid=u1&token=tk").
        String signSource = "cusmid=" + MyApplication.statusBean.userid + "&token=" + MyApplication.statusBean.token + MyApplication.statusBean.signkey;
        params.add(createPair(getString(R.string.sign_str_key, context), CommonUtils2.md5(signSource)));

        UrlEncodedFormEntity entity = null;

        try {
            // If encoding fails, entity stays null and the POST is sent without a form body.
            entity = new UrlEncodedFormEntity(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The endpoint is the member-center base path from resources joined with the medical query
        // path.
        String url = context.getResources().getString(R.string.member_center_path) + context.getResources().getString(R.string.medical_queryinfo_url);
        HttpPost post = new HttpPost(url);
        post.setEntity(entity);
        MedicalInfoAsyncTask task = new MedicalInfoAsyncTask(context, handler, client, post);
        task.execute(new Void[0]);
    }
}
