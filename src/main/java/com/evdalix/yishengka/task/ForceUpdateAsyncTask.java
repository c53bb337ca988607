/*
 * Fetches the version that forces an app upgrade and reports it to a caller's Handler.
 * fetchForceUpdateVersion builds a form POST carrying a token and sign from a new BasicBean, then
 * starts the task. doInBackground sends the request and yields the response body, or an empty
 * string. onPostExecute runs on the UI thread and turns that string into a Handler message.
 */
package com.evdalix.yishengka.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.BasicBean;
import com.evdalix.yishengka.bean.ForceUpdateVersionBean;
import com.evdalix.yishengka.util.ErrorMessages;
import com.evdalix.yishengka.util.SecureHttpUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Uses the raw AsyncTask type, so the String returned by doInBackground comes back as Object and
 * is cast back in onPostExecute.
 */
public final class ForceUpdateAsyncTask extends AsyncTask {
    private Context context;
    private HttpClient client;
    private ErrorMessages logger;
    private HttpPost post;
    private Handler handler;

    /**
     * Only fetchForceUpdateVersion builds this task, and it logs the request line before the task
     * runs.
     */
    private ForceUpdateAsyncTask(Context context, Handler handler, HttpClient client, HttpPost post) {
        this.context = context;
        this.client = client;
        this.post = post;
        this.handler = handler;
        this.logger =  ErrorMessages.getInstance(context);
        logger.log(post.getRequestLine().toString());
    }

    /**
     * The result is "" unless the status is 200 and the body reads without error, so it is never
     * null; onPostExecute depends on this when it calls toString.
     */
    private String executeRequest(){
        String result="";
        try {
            HttpResponse OhttpResponse = client.execute(post);
            StatusLine status = OhttpResponse.getStatusLine();
            int state = status.getStatusCode();
            if (state == HttpStatus.SC_OK) {
                HttpEntity entity = OhttpResponse.getEntity();
                result = EntityUtils.toString(entity, "utf-8");
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // The IOException code is sent from the background thread, and the empty result then
            // makes onPostExecute also send BASE_NETWORK_ERR, so the handler gets both messages.
            handler.sendEmptyMessage(100000007);
        }finally {
            // The finally block shuts the client's connection manager down after every request, so
            // each task needs its own fresh client, which fetchForceUpdateVersion creates on every
            // call.
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return executeRequest();
    }

    @Override
    protected void onPostExecute(Object result) {
        String response = (String) result;
        super.onPostExecute(response);

        Log.d("updata APP version",response.toString());

        // A 404 status, for example, leaves the result as "", so the handler receives the
        // BASE_NETWORK_ERR resource id as its message code.
        if(TextUtils.isEmpty(response)){
            handler.sendEmptyMessage(R.string.BASE_NETWORK_ERR);
        }else if (response == null || TextUtils.isEmpty(response)) {
            return;
        }else{
            Message msg = Message.obtain();
            ForceUpdateVersionBean versionBean =  ForceUpdateVersionBean.getJsonToObject(response);
            msg.what= 1112;
            Bundle bundle = new Bundle();
            // The handler always gets code 1112 once the body is non-empty. The bundle has no
            // forceVersion key when parsing returns null or the version is empty, so receivers
            // must check for it.
            if(versionBean != null && !TextUtils.isEmpty(versionBean.getForceVersion())){
                //强制性版本号
                bundle.putString("forceVersion",versionBean.getForceVersion());
                Log.i("需要强制升级的版本：", versionBean.getForceVersion());
            }
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

    }

    private static String getString(int i, Context context) {
        return context.getResources().getString(i);
    }

    private static BasicNameValuePair createPair(String name, String value) {
        return new BasicNameValuePair(name, value);
    }


    /**
     *描述：强制升级APP版本
     * */
    public static void fetchForceUpdateVersion(Context context, Handler handler){
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        BasicBean basicBean = new BasicBean();
        List param = new ArrayList();
        // The parameter names come from string resources, and the values come from a newly created
        // BasicBean.
        param.add(createPair(getString(R.string.token_str_key, context), basicBean.token));
        param.add(createPair(getString(R.string.sign_str_key, context), basicBean.getSign()));

        UrlEncodedFormEntity formEntity =null;
        try {
            formEntity = new UrlEncodedFormEntity(param);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The endpoint URL joins two string resources, a base path and a path for this request.
        String path = context.getResources().getString(R.string.member_center_path) + context.getResources().getString(R.string.get_update_version_force);
        HttpPost post = new HttpPost(path);
        post.setEntity(formEntity);
        ForceUpdateAsyncTask fetchVersion = new ForceUpdateAsyncTask(context,handler, client, post);
        // AsyncTask.execute must be called on the UI thread, so this method is meant to be called
        // there too.
        fetchVersion.execute(new Void[0]);
    }
}
