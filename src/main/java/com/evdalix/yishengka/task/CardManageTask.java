/*
 * Runs one prepared HTTP POST on a background thread and turns the reply into Handler messages for
 * the calling screen. The integer type chosen by the caller selects how the reply is parsed and
 * which message codes are sent. doInBackground calls performRequest, which reads the whole body
 * into a String and shuts down the client. onPostExecute then looks for a success code, otherwise
 * parses the body according to type and sends one message to the handler. Some branches first
 * store their parsed map in a static field of an activity class and then send an empty message, so
 * the receiver must read that field itself.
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
import com.evdalix.yishengka.activity.BindCardListActivity;
import com.evdalix.yishengka.activity.CardBalanceActivity;
import com.evdalix.yishengka.activity.CardBillActivity;
import com.evdalix.yishengka.activity.CardFindPasswordActivity;
import com.evdalix.yishengka.activity.CardRechargeActivity;
import com.evdalix.yishengka.activity.CardSafetyActivity;
import com.evdalix.yishengka.activity.CardTransferActivity;
import com.evdalix.yishengka.activity.CouponsShowOwnActivity;
import com.evdalix.yishengka.activity.PaySettingActivity;
import com.evdalix.yishengka.activity.ScanPayActivity;
import com.evdalix.yishengka.activity.SetPayCardActivity;
import com.evdalix.yishengka.activity.SuspendCardActivity;
import com.evdalix.yishengka.bean.CardDetailBean;
import com.evdalix.yishengka.bean.CardInfoBean;
import com.evdalix.yishengka.bean.CardTransferResultBean;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.ErrorMessages;
import com.evdalix.yishengka.util.ResponseParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

/**
 * Uses the raw AsyncTask, so parameters and result are plain Objects; the String returned by
 * doInBackground is cast back to String in onPostExecute.
 */
public final class CardManageTask extends AsyncTask {
    /**
     * Log tag for the Log.d calls that trace the request line, status line, response body and
     * parsed result.
     */
    private final String tag = "CardManageAsyncTask";
    private Context context;
    /**
     * Executed once per task; its connection manager is shut down at the end of performRequest, so
     * callers should not send another request through the same client.
     */
    private HttpClient client;
    private HttpPost request;
    /**
     * Receives every outcome of this task, including the 5000105 sent from the worker thread when
     * an IOException occurs; the message codes depend on type.
     */
    private Handler handler;
    /**
     * Chooses the parsing branch in onPostExecute; it holds either a literal numeric code such as
     * 300001 or an R.string resource id, and the caller must pass exactly one of the values tested
     * there or no per-type message is sent.
     */
    private int type;
    /**
     * Shared ErrorMessages instance that records the request line, the full response body and
     * exception stack traces.
     */
    private ErrorMessages logger = null;
    private CardInfoBean cardInfo;
    private HashMap params;

    /**
     * The request line is logged at construction, before execute is called, so request must
     * already be non-null and fully built.
     */
    public CardManageTask(Context context, int type, HttpClient client,
            HttpPost request, Handler handler) {
        super();
        this.context = context;
        this.type = type;
        this.client = client;
        this.request = request;
        this.handler = handler;
        logger = ErrorMessages.getInstance(context);
        logger.log(request.getRequestLine().toString());
    }

    /**
     * Same as the shorter constructor but also keeps the caller's CardInfoBean; the request line
     * is logged here too.
     */
    public CardManageTask(Context context, int type, HttpClient client,
            HttpPost request, CardInfoBean mCardInfoBean, Handler handler) {
        super();
        this.context = context;
        this.type = type;
        this.client = client;
        this.request = request;
        this.cardInfo = mCardInfoBean;
        this.handler = handler;
        logger = ErrorMessages.getInstance(context);
        logger.log(request.getRequestLine().toString());
    }

    /**
     * Fullest overload; it also keeps a HashMap from the caller, separate from the varargs given
     * to doInBackground.
     */
    public CardManageTask(Context context, int type, HttpClient client,
            HttpPost request, CardInfoBean mCardInfoBean, Handler handler,
            HashMap params) {
        super();
        this.context = context;
        this.type = type;
        this.client = client;
        this.request = request;
        this.cardInfo = mCardInfoBean;
        this.handler = handler;
        this.params = params;
        logger = ErrorMessages.getInstance(context);
        logger.log(request.getRequestLine().toString());
    }

    /**
     * Returns the body lines joined together, or an empty string when the call failed before any
     * line was read or the entity was null; the connection manager is shut down on every path,
     * including ones where an exception was swallowed.
     */
    private String performRequest() {
        StringBuffer result = new StringBuffer();
        try {
            try {
                // Blocking network call; it runs on the AsyncTask worker thread because
                // doInBackground is the only caller.
                HttpResponse response = client.execute(request);
                HttpEntity entity = response.getEntity();
                Log.d(tag, request.getRequestLine().toString());
                Log.d(tag, response.getStatusLine().toString());
                // A response with no entity leaves result empty, and onPostExecute then treats the
                // task like a failed call and sends 10000003.
                if (entity != null) {
                    // InputStreamReader is built without a charset, so bytes are decoded with the
                    // platform default charset.
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(entity.getContent()));
                    // readLine drops line terminators, so lines are joined with no separator: a
                    // body of "ab" then "cd" on separate lines becomes "abcd".
                    while (true) {
                        String data = reader.readLine();
                        if (data == null) {
                            break;
                        } else {
                            result.append(data);
                        }
                    }
                    Log.d(tag, "Response content:" + result.toString());
                    // The full body goes to the persistent log as well as to Logcat.
                    logger.log(result.toString());
                }
                // Releases the entity's content stream after reading so the connection can be
                // freed before shutdown.
                if (entity != null) {
                    entity.consumeContent();
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                logger.log(e.getMessage());
                logger.log(CommonUtils2.stackTraceToString(e));
            } catch (IOException e) {
                e.printStackTrace();
                logger.log(e.getMessage());
                logger.log(CommonUtils2.stackTraceToString(e));
                // Sent from the worker thread and queued on the handler's looper; onPostExecute
                // still runs afterwards, so with an empty body the handler receives 5000105
                // followed by 10000003.
                handler.sendEmptyMessage(5000105);
            }
        } catch (Throwable e) {
            // 其他异常忽略，保证连接总能关闭
        }
        // 将连接给关闭
        client.getConnectionManager().shutdown();
        return result.toString();
    }

    /**
     * Adds nothing to the default; when a task is cancelled AsyncTask skips onPostExecute, so the
     * handler receives no per-type message.
     */
    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    /**
     * Runs on the UI thread with the String from performRequest and sends the messages for this
     * type to the handler.
     */
    @Override
    protected final void onPostExecute(Object o) {
        // The cast holds because doInBackground returns only performRequest's String.
        String result = (String) o;
        super.onPostExecute(result);

        try {
            Log.d(tag, "result:" + result);
            // A null or empty body skips all parsing and ends at the 10000003 message below.
            if (result != null && !TextUtils.isEmpty(result)) {
                // When ResponseParser.isSuccessCode is true for the raw body, no per-type branch
                // runs: MyApplication.handler gets 0 and this task's handler gets 10000003, the
                // same code sent for an empty body.
                if (ResponseParser.isSuccessCode(result)) {
                    MyApplication.handler.sendEmptyMessage(0);
                    handler.sendEmptyMessage(10000003);
                } else {

                    // The per-type branches below are reached only when isSuccessCode is false.
                    // Each one parses the body with a ResponseParser method and then tests the
                    // response code in one of three ways: contains("0000"), equals("0000"), or an
                    // empty code. For example, "10000" passes contains but fails equals.
                    if (type == 300001) {// 激活卡-获取账户卡列表
                        // mHashMap存放返回数据
                        HashMap mHashMap = ResponseParser
                                .parseCardAccount(result);
                        // The map values are cast straight to String; if parseCardAccount leaves
                        // respCode out, the contains call throws and the catch at the end logs it
                        // without sending anything.
                        String respCode = (String) mHashMap.get("respCode");
                        String respMsg = (String) mHashMap.get("respMsg");
                        String cardAcount = (String) mHashMap.get("cardAccount");
                        Message msg = null;
                        // A code containing "0000" sends only the empty 5000001; the card account
                        // is not passed on in that case.
                        if (respCode.contains("0000")) {
                            handler.sendEmptyMessage(5000001);
                        } else {
                            // A failing reply that still carries a card account keeps the server's
                            // raw respMsg and passes the account along; without an account the
                            // message is first translated for display.
                            if (!TextUtils.isEmpty(cardAcount)) {
                                HashMap to_next_hashMap = new HashMap();
                                to_next_hashMap.put("respMsg", respMsg);
                                to_next_hashMap.put("cardAccount", cardAcount);
                                msg = handler.obtainMessage(5000002,
                                        to_next_hashMap);
                            } else {
                                // CommonUtils2.getDisplayErrorMessage maps the code and server
                                // text to the string shown to the user; many branches below use
                                // the same step.
                                respMsg = CommonUtils2.getDisplayErrorMessage(
                                        context, respCode, respMsg);
                                HashMap errorMsgMap = new HashMap();
                                errorMsgMap.put("respMsg", respMsg);
                                msg = handler.obtainMessage(5000002,
                                        errorMsgMap);
                            }

                        }
                        // msg stays null only on the success path, which has already sent 5000001,
                        // so this check stops a second send.
                        if (msg != null) {
                            handler.sendMessage(msg);
                        }
                    } else if (type == 300002) { // 激活卡，获取卡详细信息
                        // 解析返回结果，msg里面存放respCode、respMsg、spareBalance三个对象
                        CardDetailBean msg = ResponseParser
                                .parseCardDetail(result);
                        Message message = null;
                        // Success passes only spareBalance as the message object (5000003);
                        // failure passes only the translated text (5000004).
                        if (msg.respCode.contains("0000")) {
                            // 请求成功,传递可用余额
                            message = handler.obtainMessage(5000003,
                                    msg.spareBalance);
                        } else {
                            msg.respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, msg.respCode, msg.respMsg);
                            message = handler.obtainMessage(5000004,
                                    msg.respMsg);
                        }
                        handler.sendMessage(message);
                    } else if (type == 300041) { // 激活卡，获取卡详细信息(扫描支付管理III中使用)
                        // 解析返回结果，msg里面存放respCode、respMsg、spareBalance三个对象
                        CardDetailBean msg = ResponseParser
                                .parseCardDetail(result);
                        Message message = null;
                        if (msg.respCode.contains("0000")) {
                            // 请求成功,传递可用余额
                            message = handler.obtainMessage(5000079,
                                    msg.spareBalance);
                        } else {
                            msg.respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, msg.respCode, msg.respMsg);
                            message = handler.obtainMessage(5000080,
                                    msg.respMsg);
                        }
                        handler.sendMessage(message);
                    } else if (type == 300007) { // 卡安全管理-获取账户卡列表
                        // The parsed map is written to the static CardSafetyActivity.cardMap
                        // before the message goes out, because 5000005 and 5000006 carry no
                        // payload and the receiver reads the static field; any later task of this
                        // type overwrites it.
                        CardSafetyActivity.cardMap = ResponseParser
                                .parseFilteredCardList(result);
                        String respCode = CardSafetyActivity.cardMap.get(
                                "respCode").toString();
                        String respMsg = CardSafetyActivity.cardMap.get(
                                "respMsg").toString();
                        // Here an empty respCode counts as success: "" sends 5000005, while "0000"
                        // is non-empty and sends 5000006.
                        if (TextUtils.isEmpty(respCode)) {
                            handler.sendEmptyMessage(5000005);
                        } else {
                            respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respCode, respMsg);
                            handler.sendEmptyMessage(5000006);
                        }
                    } else if (type == 300036) { // 忘记密码-获取账户卡列表
                        // Same pattern as type 300007 but stores to
                        // CardFindPasswordActivity.cardMap and uses 5000091 and 5000092; success
                        // again means an empty respCode.
                        CardFindPasswordActivity.cardMap = ResponseParser
                                .parseFilteredCardList(result);
                        String respCode = CardFindPasswordActivity.cardMap.get(
                                "respCode").toString();
                        String respMsg = CardFindPasswordActivity.cardMap.get(
                                "respMsg").toString();
                        if (TextUtils.isEmpty(respCode)) {
                            handler.sendEmptyMessage(5000091);
                        } else {
                            respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respCode, respMsg);
                            handler.sendEmptyMessage(5000092);
                        }
                    } else if (type == 300037) { // 支付设置-获取账户卡列表
                        // Same empty-code test, storing to PaySettingActivity.cardMap with 5000101
                        // and 5000102.
                        PaySettingActivity.cardMap = ResponseParser
                                .parseFilteredCardList(result);
                        String respCode = PaySettingActivity.cardMap.get(
                                "respCode").toString();
                        String respMsg = PaySettingActivity.cardMap.get(
                                "respMsg").toString();
                        if (TextUtils.isEmpty(respCode)) {
                            handler.sendEmptyMessage(5000101);
                        } else {
                            respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respCode, respMsg);
                            handler.sendEmptyMessage(5000102);
                        }
                    } else if (type == 300008) { // 卡余额查询-获取账户卡列表
                        Log.i("balance", result.toString());
                        // parseCardList here, unlike the filtered parser above, needs respCode to
                        // equal "0000" exactly before sending 5000005.
                        CardBalanceActivity.params = ResponseParser
                                .parseCardList(result);
                        Log.i("CardBalanceActivity.mHashMap",
                                CardBalanceActivity.params.toString());
                        String respCode = CardBalanceActivity.params.get(
                                "respCode").toString();
                        String respMsg = CardBalanceActivity.params.get("respMsg").toString();
                        if ("0000".equals(respCode)) {
                            handler.sendEmptyMessage(5000005);
                        } else {
                            respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respCode, respMsg);

                            handler.sendEmptyMessage(5000006);
                        }
                    } else if (type == R.string.coupons_getcardlist_forshowown){
                    	// Stored in the static CouponsShowOwnActivity.cardResponse before the
                    	// empty 5000005 or 5000006, which reuse the codes of the balance branch.
                    	CouponsShowOwnActivity.cardResponse = ResponseParser
                        		.parseCardList(result);
                    	String respCode = CouponsShowOwnActivity.cardResponse.get("respCode").toString();
                    	String respMsg = CouponsShowOwnActivity.cardResponse.get("respMsg").toString();
                        if ("0000".equals(respCode)) {
                        	handler.sendEmptyMessage(5000005);
                        } else {
                            respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respCode, respMsg);
                            handler.sendEmptyMessage(5000006);
                        }
                    } else if (type == 300045) { // 卡充值-获取账户卡列表
                    	// Stored in the static CardRechargeActivity.cardCache; exact "0000" match,
                    	// with the shared 5000005 and 5000006 codes.
                    	CardRechargeActivity.cardCache = ResponseParser
                        .parseCardList(result);
                    	String respCode = CardRechargeActivity.cardCache.get("respCode").toString();
                    	String respMsg = CardRechargeActivity.cardCache.get("respMsg").toString();
                        if ("0000".equals(respCode)) {
                        	handler.sendEmptyMessage(5000005);
                        } else {
                            respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respCode, respMsg);
                            handler.sendEmptyMessage(5000006);
                        }
                    }
                    else if (type == 300005) {// 激活卡，激活绑定卡中的卡片
                        // parseRespCodeAndMsg gives lowercase keys "respcode" and "respmsg";
                        // reading camelCase keys here would return null and throw on toString.
                        HashMap respCode = ResponseParser
                                .parseRespCodeAndMsg(result);
                        String respcode = respCode.get("respcode").toString();
                        String respmsg = respCode.get("respmsg").toString();
                        Message msg = null;
                        if (respcode.contains("0000")) {
                            // 请求成功
                            msg = handler.obtainMessage(5000009, respmsg);
                        } else {
                            respmsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respcode, respmsg);
                            msg = handler.obtainMessage(5000010, respmsg);
                        }
                        handler.sendMessage(msg);
                    } else if (type == 300009) {// 挂失卡，获取卡详细信息
                        // The whole bean is the message object on both outcomes; on failure its
                        // respMsg is replaced in place with the display text before it is sent.
                        CardDetailBean mCardDetailBean = ResponseParser
                                .parseCardDetail(result);
                        Message msg = null;
                        if (mCardDetailBean.respCode.contains("0000")) {
                            // 请求成功
                            msg = handler.obtainMessage(5000013,
                                    mCardDetailBean);
                        } else {
                            mCardDetailBean.respMsg = CommonUtils2
                                    .getDisplayErrorMessage(context,
                                            mCardDetailBean.respCode,
                                            mCardDetailBean.respMsg);
                            msg = handler.obtainMessage(5000014,
                                    mCardDetailBean);
                        }
                        handler.sendMessage(msg);
                    } else if (type == R.string.get_card_list_url_str) {// 账单查询保存卡列表,挂失卡界面保存卡列表，转账界面保存卡列表
                        HashMap mHashMap = ResponseParser
                                .parseOrderCardLists(result);
                        Message msg = null;
                        String respCode = mHashMap.get("respCode").toString();
                        String respMsg = mHashMap.get("respMsg").toString();
                        if (respCode.contains("0000")) {
                            // 请求成功
                            msg = handler.obtainMessage(108,
                                    mHashMap.get("cardListHadOrder"));
                        } else {
                            respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respCode, respMsg);
                            msg = handler.obtainMessage(109, respMsg);
                        }
                        handler.sendMessage(msg);
                    } else if (type == 300010) {// 挂失卡，获取挂失卡和未挂失卡列表
                        // The suspended and active card lists are stored in the static
                        // SuspendCardActivity.cardCache for the receiver of the empty message.
                        SuspendCardActivity.cardCache = ResponseParser
                                .parseSuspendCardLists(result);
                        String respCode = SuspendCardActivity.cardCache.get(
                                "respCode").toString();
                        String respMsg = SuspendCardActivity.cardCache.get(
                                "respMsg").toString();
                        // Success again means an empty respCode, as in the filtered card-list
                        // branches.
                        if (TextUtils.isEmpty(respCode)) {
                            // 取挂失、未挂失卡列表成功
                            handler.sendEmptyMessage(5000015); // 5000016取卡失败
                        } else {
                            respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respCode, respMsg);
                            handler.sendEmptyMessage(5000016);
                        }
                    } else if (type == 300012) {// 转账，获取卡列表
                        // Stored in the static CardTransferActivity.cardMap; here success means
                        // the code contains "0000", which differs from the suspend-card branch
                        // just above.
                        CardTransferActivity.cardMap = ResponseParser
                                .parseOrderCardLists(result);
                        String respCode = CardTransferActivity.cardMap.get(
                                "respCode").toString();
                        String respMsg = CardTransferActivity.cardMap.get(
                                "respMsg").toString();
                        if (respCode.contains("0000")) {
                            // 获取卡列表成功
                            handler.sendEmptyMessage(5000019);
                        } else {
                            respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respCode, respMsg);
                            handler.sendEmptyMessage(5000020);
                        }
                    } else if (type == 300055) { // 扫描支付管理II
                        // Stored in the static ScanPayActivity.params; the reply codes 300056 and
                        // 300057 are sent as empty messages.
                        ScanPayActivity.params = ResponseParser.parseOrderCardLists(result);
                        String respCode = ScanPayActivity.params.get("respCode").toString();
                        String respMsg = ScanPayActivity.params.get("respMsg").toString();
                        if (respCode.contains("0000")) {
                            handler.sendEmptyMessage(300056);
                        } else {
                            CommonUtils2
                                .getDisplayErrorMessage(context, respCode, respMsg);
                            handler.sendEmptyMessage(300057);
                        }
                    } else if (type == 300015) {// 账单查询，自动保存卡列表
                        // Stored in the static CardBillActivity.billCache before 5000025 or
                        // 5000026.
                        CardBillActivity.billCache = ResponseParser
                                .parseOrderCardLists(result);
                        String respCode = CardBillActivity.billCache.get(
                                "respCode").toString();
                        String respMsg = CardBillActivity.billCache.get(
                                "respMsg").toString();
                        if (respCode.contains("0000")) {
                            handler.sendEmptyMessage(5000025);
                        } else {
                            respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respCode, respMsg);
                            handler.sendEmptyMessage(5000026);
                        }
                    } else if (type == 300048) { // 卡列表查询
                        // Stored in the static BindCardListActivity.params before 5000085 or
                        // 5000086.
                        BindCardListActivity.params = ResponseParser
                                .parseOrderCardLists(result);
                        String respCode = BindCardListActivity.params.get(
                                "respCode").toString();
                        String respMsg = BindCardListActivity.params.get(
                                "respMsg").toString();
                        if (respCode.contains("0000")) {
                            handler.sendEmptyMessage(5000085);
                        } else {
                            respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respCode, respMsg);
                            handler.sendEmptyMessage(5000086);
                        }
                    } else if (type == 300011) {// 挂失卡，挂失操作
                        // parseLoginId also gives lowercase "respcode" and "respmsg" keys; both
                        // outcomes send a String, the raw message on success and the translated
                        // one on failure.
                        HashMap respCode = ResponseParser.parseLoginId(result);
                        String respcode = respCode.get("respcode").toString();
                        String respmsg = respCode.get("respmsg").toString();
                        Message msg = null;
                        if (respcode.contains("0000")) {
                            // 挂失成功
                            msg = handler.obtainMessage(5000017, respmsg);
                        } else {
                            respmsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respcode, respmsg);
                            msg = handler.obtainMessage(5000018, respmsg);
                        }
                        handler.sendMessage(msg);
                    } else if (type == 300014) {// 转账，转帐
                        // The CardTransferResultBean is the message object both ways; on failure
                        // only its respMsg is rewritten for display.
                        CardTransferResultBean respCode = ResponseParser
                                .parseCardTransferResult(result);
                        Message msg = null;
                        if (respCode.respCode.contains("0000")) {
                            // 转账成功
                            msg = handler.obtainMessage(5000023, respCode);
                        } else {
                            respCode.respMsg = CommonUtils2
                                    .getDisplayErrorMessage(context,
                                            respCode.respCode,
                                            respCode.respMsg);
                            msg = handler.obtainMessage(5000024, respCode);
                        }
                        handler.sendMessage(msg);
                    } else if (type == 300018) {// 账单查询，获取某个卡详细信息
                        // 解析返回结果，msg里面存放respCode、respMsg、spareBalance三个对象
                        CardDetailBean msg = ResponseParser
                                .parseCardDetail(result);
                        Message message = null;
                        if (msg.respCode.contains("0000")) {
                            // 请求成功
                            message = handler.obtainMessage(5000031, msg);
                        } else {
                            msg.respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, msg.respCode, msg.respMsg);
                            message = handler.obtainMessage(5000032, msg);
                        }
                        handler.sendMessage(message);
                    } else if (type == 300017) {// 账单查询，获取卡账单列表
                        Log.i("list", result.toString());
                        // On success the "tradeList" entry is cast to ArrayList; a value of
                        // another type throws ClassCastException, which the final catch logs
                        // without sending a message.
                        HashMap mHashMap = ResponseParser
                                .parseBillDetailList(result);
                        Message msg = null;
                        String respCode = mHashMap.get("respCode").toString();
                        String respMsg = mHashMap.get("respMsg").toString();
                        if (respCode.contains("0000")) {
                            // 请求成功
                            msg = handler.obtainMessage(5000029,
                                    (ArrayList) mHashMap.get("tradeList"));
                        } else {
                            respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respCode, respMsg);
                            msg = handler.obtainMessage(5000030, respMsg);
                        }
                        handler.sendMessage(msg);
                    } else if (type == 300019) {// 账单查询，获取卡账单列表（读取未保存卡列表）
                        // Types 300019 to 300023 repeat this parse-and-test shape and differ only
                        // in their message pair, which steps by two: 5000033/34, 5000035/36,
                        // 5000037/38, 5000039/40 and 5000041/42.
                        HashMap mHashMap = ResponseParser
                                .parseBillDetailList(result);
                        Message msg = null;
                        String respCode = mHashMap.get("respCode").toString();
                        String respMsg = mHashMap.get("respMsg").toString();
                        if (respCode.contains("0000")) {
                            // 请求成功
                            msg = handler.obtainMessage(5000033,
                                    (ArrayList) mHashMap.get("tradeList"));
                        } else {
                            respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respCode, respMsg);
                            msg = handler.obtainMessage(5000034, respMsg);
                        }
                        handler.sendMessage(msg);
                    } else if (type == 300020) {// 账单查询，获取系统账单列表（读取自动保存卡列表）
                        HashMap mHashMap = ResponseParser
                                .parseBillDetailList(result);
                        Message msg = null;
                        String respCode = mHashMap.get("respCode").toString();
                        String respMsg = mHashMap.get("respMsg").toString();
                        if (respCode.contains("0000")) {
                            // 请求成功
                            msg = handler.obtainMessage(5000035,
                                    (ArrayList) mHashMap.get("tradeList"));
                        } else {
                            respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respCode, respMsg);
                            msg = handler.obtainMessage(5000036, respMsg);
                        }
                        handler.sendMessage(msg);
                    } else if (type == 300021) {// 账单查询，获取卡账单列表（读取未保存卡列表）
                        HashMap mHashMap = ResponseParser
                                .parseBillDetailList(result);
                        Message msg = null;
                        String respCode = mHashMap.get("respCode").toString();
                        String respMsg = mHashMap.get("respMsg").toString();
                        if (respCode.contains("0000")) {
                            // 请求成功
                            msg = handler.obtainMessage(5000037,
                                    (ArrayList) mHashMap.get("tradeList"));
                        } else {
                            respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respCode, respMsg);
                            msg = handler.obtainMessage(5000038, respMsg);
                        }
                        handler.sendMessage(msg);
                    } else if (type == 300022) { // 账单查询，获取系统账单列表(读取自动保存卡列表)
                        HashMap mHashMap = ResponseParser
                                .parseBillDetailList(result);
                        Message msg = null;
                        String respCode = mHashMap.get("respCode").toString();
                        String respMsg = mHashMap.get("respMsg").toString();
                        if (respCode.contains("0000")) {
                            // 请求成功
                            msg = handler.obtainMessage(5000039,
                                    (ArrayList) mHashMap.get("tradeList"));
                        } else {
                            respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respCode, respMsg);
                            msg = handler.obtainMessage(5000040, respMsg);
                        }
                        handler.sendMessage(msg);
                    } else if (type == 300023) {// 账单查询，查询卡账单
                        Log.i("查询卡账单原始数据", result);
                        // The raw body and the parsed map are both written to Logcat before the
                        // test.
                        HashMap mHashMap = ResponseParser
                                .parseBillDetailList(result);
                        Message msg = null;
                        String respCode = mHashMap.get("respCode").toString();
                        Log.i("处理过后的数据", String.valueOf(mHashMap));
                        String respMsg = mHashMap.get("respMsg").toString();
                        if (respCode.contains("0000")) {
                            // 请求成功
                            msg = handler.obtainMessage(5000041,
                                    (ArrayList) mHashMap.get("tradeList"));
                        } else {
                            respMsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respCode, respMsg);
                            msg = handler.obtainMessage(5000042, respMsg);
                        }
                        handler.sendMessage(msg);
                    } else if (type == 300028) { // 获取设置支付卡
                        // Stored in the static SetPayCardActivity.cardParams; it needs an exact
                        // "0000" and sends empty 5000055 or 5000056 with no translation step.
                        SetPayCardActivity.cardParams = ResponseParser
                                .parseCardList(result);
                        String respCode = SetPayCardActivity.cardParams.get(
                                "respCode").toString();
                        String respMsg = SetPayCardActivity.cardParams.get(
                                "respMsg").toString();
                        if ("0000".equals(respCode)) {
                            handler.sendEmptyMessage(5000055);
                        } else {
                            handler.sendEmptyMessage(5000056);
                        }
                    } else if (type == 3000034) {
                        HashMap respCode = ResponseParser.parseLoginId(result);
                        String respcode = respCode.get("respcode").toString();
                        String respmsg = respCode.get("respmsg").toString();
                        Message msg = null;
                        if (respcode.contains("0000")) {
                            // 转入成功
                            msg = handler.obtainMessage(5000065, respmsg);
                        } else {
                            respmsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respcode, respmsg);
                            msg = handler.obtainMessage(5000066, respmsg);
                        }
                        handler.sendMessage(msg);
                    } else if (type == 3000035) {
                        HashMap respCode = ResponseParser.parseLoginId(result);
                        String respcode = respCode.get("respcode").toString();
                        String respmsg = respCode.get("respmsg").toString();
                        // The "loginid" entry is read before the code is tested, so a reply
                        // without that key throws even when the call failed; on success the login
                        // id, not the message, becomes the payload.
                        String loginID = respCode.get("loginid").toString();
                        Log.i("loginid", result.toString() + "-----");
                        Message msg = null;
                        if (respcode.contains("0000")) {
                            // 转入成功
                            msg = handler.obtainMessage(5000067, loginID);
                        } else {
                            respmsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respcode, respmsg);
                            msg = handler.obtainMessage(5000068, respmsg);
                        }
                        handler.sendMessage(msg);
                    } else if (type == 300040) {
                        // Success and failure send 5000077 or 5000078, each carrying a String
                        // message.
                        HashMap loginID = ResponseParser.parseLoginId(result);
                        String respcode = loginID.get("respcode").toString();
                        String respmsg = loginID.get("respmsg").toString();
                        Message msg = null;
                        if (respcode.contains("0000")) {
                            // 短信已发送
                            msg = handler.obtainMessage(5000077, respmsg);
                        } else {
                            respmsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respcode, respmsg);
                            msg = handler.obtainMessage(5000078, respmsg);
                        }
                        handler.sendMessage(msg);
                    } else if (type == 300051) {// 绑定卡, 绑定卡变更
                        // parseRespCodeAndMsgUpper uses camelCase "respCode" and "respMsg" keys;
                        // on failure the message object is the whole parsed map, not the
                        // translated string.
                        HashMap respCode = ResponseParser
                                .parseRespCodeAndMsgUpper(result);
                        String respcode = respCode.get("respCode").toString();
                        String respmsg = respCode.get("respMsg").toString();
                        Message msg = null;
                        if (respcode.contains("0000")) {
                            // 绑定卡变更成功
                            msg = handler.obtainMessage(5000093, respmsg);
                        } else {
                            respmsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respcode, respmsg);
                            msg = handler.obtainMessage(5000094, respCode);
                        }
                        handler.sendMessage(msg);
                    } else if (type == 300052) {// 绑定卡, 密码变更
                        // Same shape as type 300051: 5000095 carries the message string, while
                        // 5000096 carries the parsed map.
                        HashMap respCode = ResponseParser
                                .parseRespCodeAndMsgUpper(result);
                        String respcode = respCode.get("respCode").toString();
                        String respmsg = respCode.get("respMsg").toString();
                        Message msg = null;
                        if (respcode.contains("0000")) {
                            // 密码变更成功
                            msg = handler.obtainMessage(5000095, respmsg);
                        } else {
                            respmsg = CommonUtils2.getDisplayErrorMessage(
                                    context, respcode, respmsg);
                            msg = handler.obtainMessage(5000096, respCode);
                        }
                        handler.sendMessage(msg);
                    } else if (type == 300053) {// 绑定卡, 修改手机号
                        // No translation step here: both 5000097 and 5000098 carry the server's
                        // raw respmsg.
                        HashMap respCode = ResponseParser
                                .parseRespCodeAndMsgUpper(result);
                        String respcode = respCode.get("respCode").toString();
                        String respmsg = respCode.get("respMsg").toString();
                        Message msg = null;
                        if (respcode.contains("0000")) {// 修改手机号成功
                            msg = handler.obtainMessage(5000097, respmsg);
                        } else {
                            msg = handler.obtainMessage(5000098, respmsg);
                        }
                        handler.sendMessage(msg);
                    } else if (type == 300054) {
                        // Also untranslated; 5000099 or 5000100 carries the raw respmsg.
                        HashMap respCode = ResponseParser
                                .parseRespCodeAndMsgUpper(result);
                        String respcode = respCode.get("respCode").toString();
                        String respmsg = respCode.get("respMsg").toString();
                        Message msg = null;
                        if (respcode.contains("0000")) {// 提交短信发送成功
                            msg = handler.obtainMessage(5000099, respmsg);
                        } else {
                            msg = handler.obtainMessage(5000100, respmsg);
                        }
                        handler.sendMessage(msg);
                    } else if (type == 300038) { // 合并后挂失
                        // Success passes the whole CardDetailBean (5000103); failure passes only
                        // its translated respMsg string (5000104).
                        CardDetailBean cardDetailInfoBean = ResponseParser
                                .parseCardDetail(result);
                        Message msg = null;
                        if (cardDetailInfoBean.respCode.contains("0000")) {
                            msg = handler.obtainMessage(5000103,
                                    cardDetailInfoBean);
                        } else {
                            cardDetailInfoBean.respMsg = CommonUtils2
                                    .getDisplayErrorMessage(context,
                                            cardDetailInfoBean.respCode,
                                            cardDetailInfoBean.respMsg);
                            msg = handler.obtainMessage(5000104,
                                    cardDetailInfoBean.respMsg);
                        }
                        handler.sendMessage(msg);
                    }
                }
            } else {
                // Reached for a null or empty body, including after a failed request in
                // performRequest.
                handler.sendEmptyMessage(10000003);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.log(e.getMessage());
            logger.log(CommonUtils2.stackTraceToString(e));
        }

    }

    /**
     * Adds nothing to the default; no setup is done before the background work starts.
     */
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * The varargs from execute are ignored; everything the request needs was supplied to the
     * constructor.
     */
    @Override
    protected final Object doInBackground(Object... params) {
        return performRequest();
    }

}
