/*
 * Sends one prepared HTTP POST on a worker thread and turns the JSON reply into Handler messages
 * for the calling screen. The constructor logs the request line. doInBackground calls
 * executeRequest, which returns the body text or an empty string. onPostExecute then picks a
 * parsing branch by requestType, which is compared against R.string ids and one literal. Each
 * branch compares the reply code with SUCCESS_CODE and posts a success or failure message id,
 * mostly with a parsed bean as obj. The balance branch instead writes into CardBalanceActivity's
 * static card list and adapter, which is only done from onPostExecute on the main thread.
 */
package com.evdalix.yishengka.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.activity.CardBalanceActivity;
import com.evdalix.yishengka.bean.BankCardBean;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.bean.MemCardBean;
import com.evdalix.yishengka.bean.ResultBean;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.ErrorMessages;
import com.evdalix.yishengka.util.ResponseParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/**
 * 异步任务，处理卡片相关请求
 * 功能包括：获取卡列表、查询余额、申请提现、获取银行卡信息、绑定银行卡、删除银行卡
 */
public final class CardRequestTask extends AsyncTask {
    private Context context;

    /**
     * Selects the reply branch in onPostExecute. A value matching no case still gets its reply
     * parsed, but no message is sent.
     */
    private int requestType;
    /**
     * The client is shut down after its single execute call, so each task needs its own client and
     * request. An AsyncTask can also be executed only once.
     */
    private HttpClient client;
    private HttpPost request;
    private Handler handler;

    private ErrorMessages logger;

    public CardRequestTask(Context context, Handler handler, int requestType, HttpClient client, HttpPost request) {
        this.context = context;
        this.requestType = requestType;
        this.client = client;
        this.request = request;
        this.handler = handler;
        logger = ErrorMessages.getInstance(context);
        // Records the method and URI line through the shared ErrorMessages logger before anything
        // is sent.
        logger.log(request.getRequestLine().toString());
    }

    /**
     * Returns the body only for HTTP 200. Any other status, and either caught exception, leaves
     * the empty string, which onPostExecute reports as BASE_NETWORK_ERR.
     */
    private String executeRequest() {
        String responseStr = "";
        try {
            HttpResponse response = client.execute(request);
            //请求成功，获取服务器返回的参数信息
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                responseStr = EntityUtils.toString(response.getEntity());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Posts 100000007 straight from the worker thread. Because the result stays empty,
            // onPostExecute later sends BASE_NETWORK_ERR to the same handler as well.
            handler.sendEmptyMessage(100000007);
        } finally {
            // Runs on success and failure alike and releases the client's connections, so the
            // client cannot send further requests.
            client.getConnectionManager().shutdown();
        }

        return responseStr;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        // Runs on the worker thread. The returned String becomes onPostExecute's argument on the
        // main thread.
        return executeRequest();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String resultStr = (String) result;
        Log.i("YiShengCaiAsyncTask", "onPostExecute");
        super.onPostExecute(resultStr);
        // Empty covers a non-200 status as well as a caught exception.
        if (TextUtils.isEmpty(resultStr)) {
            handler.sendEmptyMessage(R.string.BASE_NETWORK_ERR);
            return;
        }
        // When ResponseParser.isSuccessCode returns true for the raw text, the app-wide handler
        // gets message 0 and this handler gets BASE_NETWORK_ERR. Only a false result leads to the
        // JSON parsing below.
        if (ResponseParser.isSuccessCode(resultStr)) {
            MyApplication.handler.sendEmptyMessage(0);
            handler.sendEmptyMessage(R.string.BASE_NETWORK_ERR);
        } else {
            // 解析http请求返回的数据信息
            JSONObject jsonObject;
            // Text that fastjson cannot parse is reported as BASE_NETWORK_ERR instead of throwing
            // on the main thread.
            try {
                jsonObject = JSON.parseObject(resultStr);
            } catch (Exception e) {
                Log.e("处理返回参数error", e.getMessage() + "");
                handler.sendEmptyMessage(R.string.BASE_NETWORK_ERR);
                return;
            }
            Message handlerMessage;
            switch (requestType) {
                case R.string.yicard_path_getbankcardinfo:
                    Log.i("YiShengCaiAsyncTask", "disposeYiBankInfo");
                    String condCode_disposeYiBankInfo = jsonObject.getString("respCode");
                    String value_disposeYiBankInfo = jsonObject.getString("respMsg");
                    handlerMessage = new Message();
                    ResultBean resultBean = JSON.toJavaObject(jsonObject, ResultBean.class);
                    // A success code alone is not enough, since count "0" also gives the fail
                    // message. A missing count reads as null, which is not "0", so datas is still
                    // parsed. When datas holds two objects, obj is a List of two BankCardBean.
                    if (CardRequestTask.SUCCESS_CODE.equals(condCode_disposeYiBankInfo)) {
                        String countStr = jsonObject.getString("count");
                        if (!"0".equals(countStr)) {
                            JSONArray array = jsonObject.getJSONArray("datas");
                            List<BankCardBean> bankCards = CommonUtils2.parseJsonArray(array, BankCardBean.class);
                            handlerMessage = handler.obtainMessage(R.string.yicard_msg_query_success, bankCards);
                        } else {
                            handlerMessage = handler.obtainMessage(R.string.yicard_msg_query_fail, resultBean);
                        }
                    } else {
                        handlerMessage = handler.obtainMessage(R.string.yicard_msg_query_fail, resultBean);
                    }
                    handler.sendMessage(handlerMessage);
                    break;
                case R.string.yicard_path_getbalance:
                    Log.i("YiShengCaiAsyncTask", "disposeGetBalance");
                    String condCode_disposeGetBalance = jsonObject.getString("respCode");
                    String value_disposeGetBalance = jsonObject.getString("respMsg");
                    // This empty Message, with what 0, is sent whether or not the code matched, so
                    // the receiver cannot tell the outcome from it.
                    Message getBalanceMsg = new Message();
                    MemCardBean memCardBean = JSON.toJavaObject(jsonObject, MemCardBean.class);
                    // On success, the reply's name and spareBalance are copied into the
                    // CardBalanceActivity.cardList entry fetched with requestType, and the adapter
                    // is told to redraw.
                    if (CardRequestTask.SUCCESS_CODE.equals(condCode_disposeGetBalance)) {
                        ((ListCardItemBean) CardBalanceActivity.cardList.get(requestType)).name = memCardBean.name;
                        ((ListCardItemBean) CardBalanceActivity.cardList.get(requestType)).cardBalance = memCardBean.spareBalance;
                        CardBalanceActivity.cardAdapter.notifyDataSetChanged();
                    }
                    handler.sendMessage(getBalanceMsg);
                    break;
                case R.string.yicard_path_applycash:
                    Log.i("YiShengCaiAsyncTask", "disposeGetApplyCash");
                    // This reply may use lower-case keys. Each null or empty value falls back to
                    // the camel-case key, so {"respCode":"0000"} still counts as success.
                    String condCode_disposeGetApplyCash = jsonObject.getString("respcode");
                    String value_disposeGetApplyCash = jsonObject.getString("respmsg");
                    if (TextUtils.isEmpty(condCode_disposeGetApplyCash)) {
                        condCode_disposeGetApplyCash = jsonObject.getString("respCode");
                    }
                    if (TextUtils.isEmpty(value_disposeGetApplyCash)) {
                        value_disposeGetApplyCash = jsonObject.getString("respMsg");
                    }
                    handlerMessage = new Message();
                    ResultBean applyCashResult = JSON.toJavaObject(jsonObject, ResultBean.class);
                    if (CardRequestTask.SUCCESS_CODE.equals(condCode_disposeGetApplyCash)) {
                        handlerMessage = handler.obtainMessage(R.string.yicard_msg_apply_success, applyCashResult);
                    } else {
                        handlerMessage = handler.obtainMessage(R.string.yicard_msg_apply_fail, applyCashResult);
                    }
                    handler.sendMessage(handlerMessage);
                    break;
                case R.string.yicard_path_bindbankcard:
                    Log.i("YiShengCaiAsyncTask", "disposeYiBindBank");
                    String condCode_disposeYiBindBank = jsonObject.getString("respCode");
                    String value_disposeYiBindBank = jsonObject.getString("respMsg");
                    handlerMessage = new Message();
                    ResultBean bindBankResult = JSON.toJavaObject(jsonObject, ResultBean.class);
                    if (CardRequestTask.SUCCESS_CODE.equals(condCode_disposeYiBindBank)) {
                        handlerMessage = handler.obtainMessage(R.string.yicard_msg_bind_success, bindBankResult);
                    } else {
                        handlerMessage = handler.obtainMessage(R.string.yicard_msg_bind_fail, bindBankResult);
                    }
                    handler.sendMessage(handlerMessage);
                    break;
                // A literal request type rather than a resource id. Its reply posts the delete
                // success or fail message with the parsed ResultBean.
                case 1000000001:
                    Log.i("YiShengCaiAsyncTask", "disponseDeleteBank");
                    String condCode_disponseDeleteBank = jsonObject.getString("respCode");
                    handlerMessage = new Message();
                    ResultBean deleteResult = JSON.toJavaObject(jsonObject, ResultBean.class);
                    if (CardRequestTask.SUCCESS_CODE.equals(condCode_disponseDeleteBank)) {
                        handlerMessage = handler.obtainMessage(R.string.yicard_msg_delete_success, deleteResult);
                    } else {
                        handlerMessage = handler.obtainMessage(R.string.yicard_msg_delete_fail, deleteResult);
                    }
                    handler.sendMessage(handlerMessage);
                    break;
                case R.string.base_card_getcardlist:
                    Log.i("YiShengCaiAsyncTask", "disposeGetCardList");
                    String condCode_disposeGetCardList = jsonObject.getString("respcode");
                    String value_disposeGetCardList = jsonObject.getString("respmsg");
                    if (TextUtils.isEmpty(condCode_disposeGetCardList)) {
                        condCode_disposeGetCardList = jsonObject.getString("respCode");
                    }
                    if (TextUtils.isEmpty(value_disposeGetCardList)) {
                        value_disposeGetCardList = jsonObject.getString("respMsg");
                    }
                    handlerMessage = new Message();
                    if (CardRequestTask.SUCCESS_CODE.equals(condCode_disposeGetCardList)) {
                        // The parsed object is serialized back to text for
                        // ResponseParser.parseOrderCardLists, and the resulting map becomes the
                        // message obj.
                        HashMap<String, List<ListCardItemBean>> getCardList = ResponseParser.parseOrderCardLists(jsonObject.toString());
                        handlerMessage = handler.obtainMessage(R.string.yicard_msg_base_success, getCardList);
                    } else {
                        // Unlike the other failure branches, obj here is the reply's message text,
                        // not a ResultBean.
                        handlerMessage = handler.obtainMessage(R.string.yicard_msg_base_fail, value_disposeGetCardList);
                    }
                    handler.sendMessage(handlerMessage);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Matched with equals, so only the exact string "0000" counts as success; "00000" or " 0000"
     * fail.
     */
    private final static String SUCCESS_CODE = "0000";
}
