/*
 * Sends a form-encoded POST to an endpoint under the member center base path and runs it on a
 * CardRequestTask that reports through the given Handler. The parameters are passed through
 * MemberCenterRequest.buildSignedParams and encoded as UTF-8.
 */
package com.evdalix.yishengka.control;

import android.content.Context;
import android.os.Handler;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.task.CardRequestTask;
import com.evdalix.yishengka.util.SecureHttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;

public final class GenericRequests {
    public static void postWithParams(
            Context context, Handler handler, int pathId, int requestType, Map params) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        // The URL is the member center base string followed by the string resource pathId.
        String string = String.valueOf(context.getResources()
                .getString(R.string.member_center_path)) +
                context.getResources().getString(pathId);
        HttpPost post = new HttpPost(string);
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(MemberCenterRequest.buildSignedParams(params),
                    "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // An encoding failure is reported to the handler as message 10000003, and the method
            // returns before any task is created.
            handler.sendEmptyMessage(10000003);
            e.printStackTrace();
            return;
        }
        post.setEntity(entity);
        CardRequestTask task = new CardRequestTask(context, handler, requestType, client, post);
        task.execute();
    }
    
    public static void postWithParamsDefault(
            Context context, Handler handler, int id, Map params) {
        // The single id is used both as the endpoint string resource and as the request type given
        // to the task.
        postWithParams(context, handler, id, id, params);
    }
}
