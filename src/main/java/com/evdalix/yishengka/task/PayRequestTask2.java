/*
 * Sends one prepared HTTP POST on a worker thread, returns the whole body as text, and on the main
 * thread turns it into Handler messages chosen by a numeric request type. executeRequest logs the
 * request, status and body but does not check the status code, so any body is passed on.
 * onPostExecute parses the text with ResponseParser and stores results for types 300027 and 300030
 * in static fields of PrepaidCallsActivity and SetPayCardActivity. It then sends a success or
 * failure message id. Types other than the four handled send nothing.
 */
package com.evdalix.yishengka.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.activity.PrepaidCallsActivity;
import com.evdalix.yishengka.activity.SetPayCardActivity;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.ErrorMessages;
import com.evdalix.yishengka.util.ResponseParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

/**
 * 异步任务
 * 对应请求类型包括
 * 300027:获取充值卡列表
 * 300030:查询交易流水号
 * 300031:会员卡充值
 * 300032:会员中心查询
 */
public final class PayRequestTask2 extends AsyncTask {
    private final String logTag = "YiZhiFuAsyncTask";

    private Context context;
    private int requestType;
    private HttpClient client;
    private HttpPost request;
    private Handler handler;

    private ErrorMessages logger;

    public PayRequestTask2(Context context, int requestType, HttpClient client, HttpPost request, Handler handler) {
        this.context = context;
        this.requestType = requestType;
        this.client = client;
        this.request = request;
        this.handler = handler;
        logger = ErrorMessages.getInstance(context);
        logger.log(request.getRequestLine().toString());
    }

    private String executeRequest() {
        // Lines are appended with no separator, since readLine drops line endings: a body of
        // "ab\ncd" comes back as "abcd".
        StringBuffer responseStr = new StringBuffer();
        try {
            try {
                HttpResponse response = client.execute(request);
                HttpEntity resEntity = response.getEntity();
                Log.d(logTag, request.getRequestLine().toString());
                Log.d(logTag, response.getStatusLine().toString());
                // A response without an entity leaves the text empty, which onPostExecute reports
                // as 10000003.
                if (resEntity != null) {
                    InputStreamReader inputStreamReader = new InputStreamReader(resEntity.getContent());
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String temp = "";
                    while ((temp = bufferedReader.readLine()) != null) {
                        responseStr.append(temp);
                    }
                    Log.d(logTag, "Response content:" + responseStr.toString());
                    logger.log(responseStr.toString());
                }
                if (resEntity != null) {
                    // Reads any unread rest of the entity so the connection is released before
                    // shutdown.
                    resEntity.consumeContent();
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                logger.log(e.getMessage());
                logger.log(CommonUtils2.stackTraceToString(e));
            } catch (IOException e) {
                e.printStackTrace();
                logger.log(e.getMessage());
                logger.log(CommonUtils2.stackTraceToString(e));
                // Posts 100000007 from the worker thread. If nothing had been read yet,
                // onPostExecute later sends 10000003 too.
                handler.sendEmptyMessage(100000007);
            }
        } catch (Throwable e) {
            // 其他异常忽略，继续关闭连接
        }
        // Reached after every inner outcome, since the outer catch takes any Throwable. After this
        // the client cannot be reused.
        client.getConnectionManager().shutdown();
        return responseStr.toString();
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        return executeRequest();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String responseStr = (String) result;
        super.onPostExecute(responseStr);
        try {
            if (responseStr == null || TextUtils.isEmpty(responseStr)) {
                handler.sendEmptyMessage(10000003);
            } else {
                // A true result from isSuccessCode sends 0 to the app-wide handler and 10000003
                // here. The request type branches run only on false.
                if (ResponseParser.isSuccessCode(responseStr)) {
                    MyApplication.handler.sendEmptyMessage(0);
                    handler.sendEmptyMessage(10000003);
                } else if (requestType == 300027) {
                    PrepaidCallsActivity.cardMap = ResponseParser.parseRechargeCardList(responseStr);
                    String respCode = PrepaidCallsActivity.cardMap.get("respCode").toString();
                    String respMsg = PrepaidCallsActivity.cardMap.get("respMsg").toString();
                    Message msg;
                    // Uses contains, not equals, so both "0000" and "00001" count as success.
                    if (respCode.contains("0000")) {
                        msg = handler.obtainMessage(5000053, respMsg);
                    } else {
                        String errMsg = CommonUtils2.getDisplayErrorMessage(context, respCode, respMsg);
                        msg = handler.obtainMessage(5000054, errMsg);
                    }
                    handler.sendMessage(msg);
                } else if (requestType == 300030) {
                    // The parsed map stays in a static field for SetPayCardActivity, and messages
                    // 5000059 and 5000060 carry no obj. A missing respCode gives null, and
                    // contains then throws into the catch below.
                    SetPayCardActivity.extraParams = ResponseParser.parseTradeNo(responseStr);
                    String respCode = (String) SetPayCardActivity.extraParams.get("respCode");
                    Message msg;
                    if (respCode.contains("0000")) {
                        msg = handler.obtainMessage(5000059);
                    } else {
                        msg = handler.obtainMessage(5000060);
                    }
                    handler.sendMessage(msg);
                } else if (requestType == 300031) {//充值
                    // On success obj is the whole parsed map, but on failure it is only the
                    // respMsg string, so the receiver must cast by message id.
                    HashMap m = ResponseParser.parseResponseWithDatas(responseStr);
                    Message msg;
                    if (m.get("respCode").toString().contains("0000"))
                        msg = handler.obtainMessage(5000061, m);
                    else
                        msg = handler.obtainMessage(5000062, m.get("respMsg").toString());
                    handler.sendMessage(msg);

                } else if (requestType == 300032) {	//会员中心查询
                    Log.d("chonghuafei", "会员中心返回：" + responseStr.toString());
                    // Same shape as 300031, using ids 5000063 and 5000064.
                    HashMap m = ResponseParser.parseResponseWithDatas(responseStr);
                    Message msg;
                    if (m.get("respCode").toString().contains("0000"))
                        msg = handler.obtainMessage(5000063, m);
                    else
                        msg = handler.obtainMessage(5000064, m.get("respMsg").toString());
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            // Any parse failure, such as a null respCode, ends here. It is logged and the handler
            // receives no message at all.
            e.printStackTrace();
            logger.log(e.getMessage());
            logger.log(CommonUtils2.stackTraceToString(e));
        }
    }
}
