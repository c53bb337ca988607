/*
 * Sends one prepared HTTP POST on a background thread and turns the text reply into Handler
 * messages chosen by operationType. The six-argument constructor takes the client, request,
 * PostParam and Handler and logs the request line. doInBackground calls executeRequest, which
 * reads the whole body into one string. onPostExecute then runs on the UI thread, parses that
 * string with ResponseParser and branches on operationType (0, 1, 2, 3, 5, 300050, 100000008).
 * Several branches also write shared state in MyApplication.statusBean, MyApplication.versionInfo
 * and AppPreferences, and the client's connection manager is shut down after the request, so the
 * client cannot serve another request.
 */
package com.evdalix.yishengka.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.bean.PostParam;
import com.evdalix.yishengka.util.AppPreferences;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.ErrorMessages;
import com.evdalix.yishengka.util.ResponseParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

public final class LogInOutAsyncTask extends AsyncTask {
    private final String TAG;
    /**
     * Selects the parsing branch in onPostExecute; a value matching none of the listed ones gets
     * no message after a non-empty reply that fails isSuccessCode.
     */
    private int operationType;
    private HttpClient client;
    /**
     * Shared ErrorMessages instance for the context; it receives the request line, the response
     * body and exception text.
     */
    private ErrorMessages logger;
    private Context context;
    private HttpPost post;
    /**
     * Supplies the username and the d_key_sc and s_key_sc values that onPostExecute stores on
     * success.
     */
    private PostParam param;
    private Handler handler;

    protected final void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Sets only TAG; client, post, param and handler stay null, so only the six-argument
     * constructor prepares a task for execute.
     */
    public LogInOutAsyncTask() {
        this.TAG = "LogINOUTAsyncTask";
    }

    public LogInOutAsyncTask(Context context, int operationType, HttpClient client, HttpPost post, PostParam param, Handler handler) {
        this.TAG = "LogINOUTAsyncTask";
        this.context = context;
        this.operationType = operationType;
        this.client = client;
        this.post = post;
        this.param = param;
        this.handler = handler;
        this.logger = ErrorMessages.getInstance(context);
        // Logs the request line at construction, before anything is sent.
        RequestLine requestLine = this.post.getRequestLine();
        this.logger.log(requestLine.toString());
    }

    /**
     * Runs the POST synchronously and returns the body with its lines joined and no separators, so
     * a body "a\nb" becomes "ab"; on failure it returns whatever was read so far, usually an empty
     * string.
     */
    private String executeRequest() {
        StringBuffer buffer = new StringBuffer();

        try {
            HttpResponse response = this.client.execute(this.post);
            HttpEntity entity = response.getEntity();
            String tag = "LogINOUTAsyncTask";
            RequestLine requestLine = this.post.getRequestLine();
            Log.d(tag, requestLine.toString());
            StatusLine statusLine = response.getStatusLine();
            Log.d(tag, statusLine.toString());
            if (entity != null) {
                // InputStreamReader without a charset decodes with the platform default.
                BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));

                String line;
                while((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                String content = buffer.toString();
                Log.d(tag, content);
                this.logger.log(buffer.toString());
            }

            if (entity != null) {
                // Releases the entity's stream so the connection can be freed before shutdown.
                entity.consumeContent();
            }

            this.client.getConnectionManager().shutdown();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            this.logger.log(e.getMessage());
            this.logger.log(CommonUtils2.stackTraceToString(e));
            return buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
            this.logger.log(e.getMessage());
            this.logger.log(CommonUtils2.stackTraceToString(e));
            // Network failure is reported at once from the background thread, and onPostExecute
            // still runs later with the partial or empty body.
            this.handler.sendEmptyMessage(100000007);
            return buffer.toString();
        } finally {
            // The finally block shuts the manager down on every path, including the early returns
            // in both catch blocks.
            this.client.getConnectionManager().shutdown();
        }

        return buffer.toString();
    }

    /**
     * The params passed to execute are ignored; everything comes from the constructor.
     */
    protected final Object doInBackground(Object... params) {
        return this.executeRequest();
    }

    /**
     * Runs on the UI thread with the string from executeRequest; any exception thrown while
     * parsing is caught at the end, logged, and leaves the handler without a message.
     */
    protected final void onPostExecute(Object resultObject) {
        String result = (String)resultObject;
        super.onPostExecute(result);
        Log.i("result", result);

        try {
            // A null or empty reply falls to the else at the bottom and sends 10000003.
            if (result != null && !TextUtils.isEmpty(result)) {
                Message message;
                HashMap tokenMap;
                // This check comes before any operationType test, so a reply it accepts sends 0 to
                // the application handler and 10000003 here whatever the operation.
                if (ResponseParser.isSuccessCode(result)) {
                    MyApplication.handler.sendEmptyMessage(0);
                    this.handler.sendEmptyMessage(10000003);
                } else if (this.operationType == 0) {
                    // Operation 0: the reply carries respcode and token.
                    tokenMap = ResponseParser.parseToken(result);
                    String respCode = (String)tokenMap.get("respcode");
                    // contains is a substring test, so "10000" matches as well as "0000"; a
                    // missing respcode throws a NullPointerException that the outer catch only
                    // logs.
                    if (respCode.contains("0000")) {
                        this.handler.sendEmptyMessage(4);
                        // Stores the new token together with the two keys taken from the request
                        // parameters.
                        MyApplication.statusBean.setSignStatus((String)tokenMap.get("token"), this.param.d_key_sc, this.param.s_key_sc);
                    } else {
                        this.handler.sendEmptyMessage(10000003);
                    }
                } else if (this.operationType == 2) {
                    tokenMap = ResponseParser.parseToken(result);
                    String respCode = (String)tokenMap.get("respcode");
                    if (respCode.contains("0000")) {
                        // Operation 2: on success, clears both stored sign-in flags and the
                        // in-memory status before notifying.
                        AppPreferences.clearHasSignIn(this.context);
                        AppPreferences.clearLoginState(this.context);
                        MyApplication.statusBean.clearStatus();
                        this.handler.sendEmptyMessage(100000006);
                    } else {
                        this.handler.sendEmptyMessage(10000003);
                    }
                } else {
                    HashMap respMap;
                    // Operation 1 parses the user query and, on success, sends the user fields as
                    // a map in message 20000001.
                    if (this.operationType == 1) {
                        respMap = ResponseParser.parseUserQuery(result);
                        String respCode = (String)respMap.get("respcode");
                        String respMsg = (String)respMap.get("respmsg");
                        String userId = (String)respMap.get("userid");
                        String older = (String)respMap.get("older");
                        String errMsg = (String)respMap.get("errmsg");
                        String telNo = (String)respMap.get("telno");
                        String isCard = (String)respMap.get("iscard");
                        String isTel = (String)respMap.get("istel");
                        String userName = (String)respMap.get("username");
                        // Only five fields go into the message map; iscard and istel reach
                        // statusBean alone.
                        HashMap userMap = new HashMap();
                        if (respCode.contains("0000")) {
                            userMap.put("respmsg", respMsg);
                            userMap.put("userid", userId);
                            userMap.put("older", older);
                            userMap.put("telno", telNo);
                            userMap.put("username", userName);
                            Log.d("LogINOUTAsyncTask", "operation:MARK_AUTHORIZE OK");
                            message = this.handler.obtainMessage(20000001, userMap);
                            // Persists the login using the token already held in statusBean, not
                            // one from this reply.
                            AppPreferences.saveLoginInfo(this.context, this.param.username, userId, MyApplication.statusBean.token);
                            MyApplication.statusBean.setLogInStatus(this.param.username, userId, true, older, telNo, isCard, isTel, userName);
                        } else {
                            // Code 8000 replaces the server message with a fixed network-error
                            // text before it is mapped for display.
                            if (respCode.contains("8000")) {
                                respMsg = "网络有误，稍候重试";
                            }

                            String displayMsg = CommonUtils2.getDisplayErrorMessage(this.context, respCode, respMsg);
                            // A non-empty errmsg from the server takes priority over the mapped
                            // display message.
                            if (TextUtils.isEmpty(errMsg)) {
                                message = this.handler.obtainMessage(20000002, displayMsg);
                            } else {
                                message = this.handler.obtainMessage(20000002, errMsg);
                            }
                        }

                        this.handler.sendMessage(message);
                    } else if (this.operationType == 3) {
                        respMap = ResponseParser.parseUserIdAndAsn(result);
                        Log.i("hide", result.toString());
                        Map registerMap = new HashMap();
                        String respCode = (String)respMap.get("respcode");
                        Message registerMessage;
                        // Registration succeeds only when the code matches and userid is
                        // non-empty; otherwise just respmsg is sent with 100000005.
                        if (respCode.contains("0000") && !TextUtils.isEmpty((CharSequence)respMap.get("userid"))) {
                            String userId = (String)respMap.get("userid");
                            String respMsg = (String)respMap.get("respmsg");
                            String asn = (String)respMap.get("asn");
                            registerMap.put("userid", userId);
                            registerMap.put("respmsg", respMsg);
                            registerMap.put("asn", asn);
                            registerMessage = this.handler.obtainMessage(100000004, registerMap);
                            // Marks the user as logged in with the returned userid.
                            MyApplication.statusBean.setLogInStatus(userId, true);
                            Log.d("LogINOUTAsyncTask", "operation:MARK_REGISTER OK");
                        } else {
                            registerMap.put("respmsg", (String)respMap.get("respmsg"));
                            registerMessage = this.handler.obtainMessage(100000005, registerMap);
                        }

                        this.handler.sendMessage(registerMessage);
                    } else if (this.operationType == 5) {
                        // Operation 5 replaces the global versionInfo map; this parser's keys are
                        // url and respCode, in camel case, unlike respcode elsewhere.
                        MyApplication.versionInfo = ResponseParser.parseUpdateInfo(result);
                        String tag = "hideaaa";
                        String url = (String)MyApplication.versionInfo.get("url");
                        Log.i(tag, url);
                        if (((String)MyApplication.versionInfo.get("respCode")).contains("0000")) {
                            message = this.handler.obtainMessage(6);
                        } else {
                            message = this.handler.obtainMessage(7);
                        }

                        this.handler.sendMessage(message);
                    } else {
                        if (this.operationType == 300050) {
                            // This parser uses camel-case keys respCode and respMsg; respMsg is
                            // passed on as the message object without a cast.
                            respMap = ResponseParser.parseRespCodeAndMsgUpper(result);
                            Object respMsg = respMap.get("respMsg");
                            String respCode = (String)respMap.get("respCode");
                            if (respCode.contains("0000")) {
                                message = this.handler.obtainMessage(5000089, respMsg);
                                Log.d("LogINOUTAsyncTask", "operation:ADD_FEEDBACK OK");
                            } else {
                                message = this.handler.obtainMessage(5000090, respMsg);
                            }

                            this.handler.sendMessage(message);
                        } else if (this.operationType == 100000008) {
                            Object codeMap = ResponseParser.parseRespCodeAndMsgUpper(result);
                            String respCode = (String)((HashMap)codeMap).get("respCode");
                            if (respCode.contains("0000")) {
                                this.handler.sendEmptyMessage(100000009);
                            } else {
                                this.handler.sendEmptyMessage(100000010);
                            }
                        }
                    }
                }
            } else {
                this.handler.sendEmptyMessage(10000003);
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.logger.log(e.getMessage());
            this.logger.log(CommonUtils2.stackTraceToString(e));
            return;
        }
    }
}
