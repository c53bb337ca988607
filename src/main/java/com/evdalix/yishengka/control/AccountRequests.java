/*
 * Builds and starts form-encoded POST requests for account-security operations such as user info,
 * card password checks, phone binding, verification codes, login password changes, messages and
 * security questions. Every public method follows the same path: it gets an HttpClient from
 * SecureHttpUtil, builds a YiAnQuanParametersBean from a numeric request code plus the caller's
 * inputs, copies selected bean fields and the bean's token and sign into name-value pairs, and
 * posts them to the member-center base path joined with an endpoint string resource. The same
 * request code and the caller's Handler are then given to a SecurityRequestTask, which is started
 * at once. The only shared state is the static currentTask, which each call replaces.
 */
package com.evdalix.yishengka.control;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.YiAnQuanParametersBean;
import com.evdalix.yishengka.task.SecurityRequestTask;
import com.evdalix.yishengka.util.SecureHttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public final class AccountRequests {
    /**
     * Most recently started request task, reassigned by every public method; a new call replaces
     * the reference even if an earlier task is still running.
     */
    private static SecurityRequestTask currentTask;

    /**
     * Form keys and URL parts come from string resources, so the Context must be able to resolve
     * them or getString throws.
     */
    private static String getResourceString(int resId, Context context) {
        return context.getResources().getString(resId);
    }

    private static BasicNameValuePair createNameValuePair(String key, String value) {
        return new BasicNameValuePair(key, value);
    }

    /**
     * Uses request code 300048 for both the bean and the task, so the parameters built and the
     * task's code agree; only token and sign are posted.
     */
    public static void requestUserInfo(Context context, Handler handler) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        YiAnQuanParametersBean bean = new YiAnQuanParametersBean(context, 300048);
        ArrayList pairs = new ArrayList();
        // Token and sign come from the bean built for this request code; they are added on every
        // request in this class, after the operation-specific fields except where vCode sits
        // between them.
        pairs.add(createNameValuePair(getResourceString(R.string.token_str_key, context), bean.token));
        pairs.add(createNameValuePair(getResourceString(R.string.sign_str_key, context), bean.sign));
        UrlEncodedFormEntity entity = null;
        try {
            // Uses the library's default charset. If encoding throws, the exception is only
            // printed, entity stays null and the post below is still sent with a null entity.
            entity = new UrlEncodedFormEntity(pairs);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The URL is the member-center base path followed by the endpoint resource, joined with no
        // separator, so any slash must already be in one of the two resources.
        String string = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                getResourceString(R.string.get_user_pwd_problems_str, context);
        HttpPost post = new HttpPost(string);
        post.setEntity(entity);
        // The task gets the same code as the bean; execute() is called right after assignment, so
        // currentTask always names the task just started.
        currentTask = new SecurityRequestTask(context, 300048, client, post, handler);
        currentTask.execute();
    }

    /**
     * The raw password goes into the bean, and the form sends the bean's cardPwd field, not the
     * argument itself; the code is 300045.
     */
    public static void checkCardPassword(Context context, Handler handler, String password) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        YiAnQuanParametersBean bean = new YiAnQuanParametersBean(context,  300045, password);
        ArrayList pairs = new ArrayList();
        pairs.add(createNameValuePair(getResourceString(R.string.password_str_key, context), bean.cardPwd));
        pairs.add(createNameValuePair(getResourceString(R.string.token_str_key, context), bean.token));
        pairs.add(createNameValuePair(getResourceString(R.string.sign_str_key, context), bean.sign));
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(pairs);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String string = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                getResourceString(R.string.check_card_password_url_str, context);
        HttpPost post = new HttpPost(string);
        post.setEntity(entity);
        currentTask = new SecurityRequestTask(context, 300045, client, post, handler);
        currentTask.execute();
    }

    public static void changeBindPhone(
            Context context, Handler handler, String newPhone, String verificationCode) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        // Bean is built with code 300046 from the new number and the verification code.
        YiAnQuanParametersBean bean = new YiAnQuanParametersBean(newPhone, verificationCode, context,  300046);
        ArrayList pairs = new ArrayList();
        // newtelno and vCode are each sent only when non-empty, so a call with both empty posts
        // just token and sign.
        if (!TextUtils.isEmpty(bean.newtelno)) {
            pairs.add(createNameValuePair("newtelno", bean.newtelno));
        }
        if (!TextUtils.isEmpty(bean.vCode)) {
            pairs.add(createNameValuePair("vCode", bean.vCode));
        }
        pairs.add(createNameValuePair(getResourceString(R.string.token_str_key, context), bean.token));
        pairs.add(createNameValuePair(getResourceString(R.string.sign_str_key, context), bean.sign));
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(pairs);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String string = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                getResourceString(R.string.change_bind_phone_url_str, context);
        HttpPost post = new HttpPost(string);
        post.setEntity(entity);
        currentTask = new SecurityRequestTask(context, 300046, client, post, handler);
        currentTask.execute();
    }

    /**
     * The caller picks the request code, which controls both the bean's contents and the endpoint
     * chosen below.
     */
    public static void requestBindPhoneCode(
            Context context, Handler handler, String telNo, String vCode, int requestType) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        // This constructor takes the request type first, unlike the others that pass a fixed code.
        YiAnQuanParametersBean bean = new YiAnQuanParametersBean(requestType, telNo, vCode, context);
        ArrayList pairs = new ArrayList();
        // telNo and vCode are optional fields: each is added only when the bean's value is
        // non-empty.
        if (!TextUtils.isEmpty(bean.telNo)) {
            pairs.add(createNameValuePair("telNo", bean.telNo));
        }
        if (!TextUtils.isEmpty(bean.vCode)) {
            pairs.add(createNameValuePair("vCode", bean.vCode));
        }
        pairs.add(createNameValuePair(getResourceString(R.string.token_str_key, context), bean.token));
        pairs.add(createNameValuePair(getResourceString(R.string.sign_str_key, context), bean.sign));
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(pairs);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only two codes map to an endpoint: 300024 uses the verification-code URL and 300042 the
        // bind-phone URL. Any other value leaves path empty, and a post with an empty URI is still
        // built and started.
        String path = "";
        if (requestType == 300024) {
            path = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                    getResourceString(R.string.send_verification_code_url_str, context);
        }
        else if (requestType == 300042) {
            path = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                    getResourceString(R.string.bind_phone_url_str, context);
        }
        HttpPost post = new HttpPost(path);
        post.setEntity(entity);
        currentTask = new SecurityRequestTask(context, requestType, client, post, handler);
        currentTask.execute();
    }

    /**
     * Sends old and new password, verification code, token and sign under code 300043; phone is
     * passed to the bean but is not posted as its own field.
     */
    public static void modifyLoginPassword(Context context, Handler handler, String oldPwd, String newPwd,
            String verificationCode, String phone) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        YiAnQuanParametersBean bean = new YiAnQuanParametersBean(context, phone,  300043, oldPwd,
                newPwd,  verificationCode);
        ArrayList pairs = new ArrayList();
        // All five fields are added without emptiness checks, so an empty verification code is
        // still posted as vCode.
        pairs.add(createNameValuePair("password", bean.password));
        pairs.add(createNameValuePair("newpwd", bean.newpwd));
        pairs.add(createNameValuePair(getResourceString(R.string.token_str_key, context), bean.token));
        pairs.add(createNameValuePair("vCode", bean.vCode));
        pairs.add(createNameValuePair(getResourceString(R.string.sign_str_key, context), bean.sign));
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(pairs);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String string = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                getResourceString(R.string.modify_login_password_url_str, context);
        HttpPost post = new HttpPost(string);
        post.setEntity(entity);
        currentTask = new SecurityRequestTask(context, 300043, client, post, handler);
        currentTask.execute();
    }

    /**
     * One method serves two message requests: 300025 lists messages and 300026 uses the delete
     * endpoint. pageNo, types, readed and messageId all go into the bean, and only the fields for
     * the chosen code are posted.
     */
    public static void requestMessages(Context context, Handler handler,
            String types, String readed, String pageNo, String messageId, int requestType) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        YiAnQuanParametersBean bean = new YiAnQuanParametersBean(context, requestType,
                types, readed, pageNo, messageId);
        ArrayList pairs = new ArrayList();
        // The list request always sends bean.start. Type and Isread are added only when the raw
        // types and readed arguments are non-empty, though the posted values come from the bean.
        // For example, types "" and readed "1" post start, Isread, token, sign.
        if (requestType == 300025) {
            pairs.add(createNameValuePair("start", bean.start));
            if (!TextUtils.isEmpty(types)) {
                pairs.add(createNameValuePair("Type", bean.Type));
            }
            if (!TextUtils.isEmpty(readed)) {
                pairs.add(createNameValuePair("Isread", bean.Isread));
            }
        }
        else if (requestType == 300026) {
            pairs.add(createNameValuePair("Messageid", bean.Messageid));
        }
        pairs.add(createNameValuePair(getResourceString(R.string.token_str_key, context), bean.token));
        pairs.add(createNameValuePair(getResourceString(R.string.sign_str_key, context), bean.sign));
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(pairs);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Endpoint choice mirrors the field choice above. Any code other than 300025 or 300026
        // posts only token and sign to an empty URL.
        String string;
        if (requestType == 300026) {
            string = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                    getResourceString(R.string.execute_delete_message_url_str, context);
        }
        else if (requestType == 300025) {
            string = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                    getResourceString(R.string.get_message_list_url_str, context);
        }
        else string = "";
        HttpPost post = new HttpPost(string);
        post.setEntity(entity);
        currentTask = new SecurityRequestTask(context, requestType, client, post, handler);
        currentTask.execute();
    }
    /**
     * The answer is stored in the bean and posted as the bean's Question field under the question
     * key, with code 300050.
     */
    public static void changeSecurityQuestion(Context context, String answer, Handler handler) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        YiAnQuanParametersBean bean = new YiAnQuanParametersBean(answer,
                context,  300050);
        ArrayList pairs = new ArrayList();
        pairs.add(createNameValuePair(
                getResourceString(R.string.question_str_key, context), bean.Question));
        pairs.add(createNameValuePair(getResourceString(R.string.token_str_key, context), bean.token));
        pairs.add(createNameValuePair(getResourceString(R.string.sign_str_key, context), bean.sign));
        UrlEncodedFormEntity entity = null;
        try {
            // UTF-8 is set explicitly here, unlike most requests in this class, so question text
            // outside the default charset is percent-encoded as UTF-8 bytes.
            entity = new UrlEncodedFormEntity(pairs, HTTP.UTF_8);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Goes to the change-questions endpoint, while checkSecurityQuestion posts the same three
        // fields to the check endpoint.
        String string = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                getResourceString(R.string.change_user_pwd_problems_str, context);
        HttpPost post = new HttpPost(string);
        post.setEntity(entity);
        currentTask = new SecurityRequestTask(context, 300050, client, post, handler);
        currentTask.execute();
    }

    /**
     * Code 300047; posts only token and sign to the main card number endpoint.
     */
    public static void requestMainCardNo(Context context, Handler handler) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        YiAnQuanParametersBean bean = new YiAnQuanParametersBean(context, 300047);
        ArrayList pairs = new ArrayList();
        pairs.add(createNameValuePair(getResourceString(R.string.token_str_key, context), bean.token));
        pairs.add(createNameValuePair(getResourceString(R.string.sign_str_key, context), bean.sign));
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(pairs);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String string = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                getResourceString(R.string.get_main_card_no_str, context);
        HttpPost post = new HttpPost(string);
        post.setEntity(entity);
        currentTask = new SecurityRequestTask(context, 300047, client, post, handler);
        currentTask.execute();
    }

    /**
     * Code 300044; vCode is posted between token and sign and is added even when empty.
     */
    public static void checkVerificationCode(Context context, Handler handler, String vCode) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        YiAnQuanParametersBean bean = new YiAnQuanParametersBean(context, vCode, 300044);
        ArrayList pairs = new ArrayList();
        pairs.add(createNameValuePair(getResourceString(R.string.token_str_key, context), bean.token));
        pairs.add(createNameValuePair("vCode", bean.vCode));
        pairs.add(createNameValuePair(getResourceString(R.string.sign_str_key, context), bean.sign));
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(pairs);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String string = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                getResourceString(R.string.check_verification_code_url_str, context);
        HttpPost post = new HttpPost(string);
        post.setEntity(entity);
        currentTask = new SecurityRequestTask(context, 300044, client, post, handler);
        currentTask.execute();
    }

    /**
     * Same three fields and UTF-8 encoding as changeSecurityQuestion, but with code 300049 and the
     * check endpoint.
     */
    public static void checkSecurityQuestion(Context context, String userQuestion,
            Handler handler) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        YiAnQuanParametersBean bean = new YiAnQuanParametersBean(userQuestion, context, 300049);
        ArrayList pairs = new ArrayList();
        pairs.add(createNameValuePair(getResourceString(R.string.question_str_key, context), bean.Question));
        pairs.add(createNameValuePair(getResourceString(R.string.token_str_key, context), bean.token));
        pairs.add(createNameValuePair(getResourceString(R.string.sign_str_key, context), bean.sign));
        UrlEncodedFormEntity entity = null;
        try {
            // Explicit UTF-8 for the question text, matching changeSecurityQuestion so both
            // endpoints receive the same byte encoding.
            entity = new UrlEncodedFormEntity(pairs, HTTP.UTF_8);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String string = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                getResourceString(R.string.check_user_pwd_problems_str, context);
        HttpPost post = new HttpPost(string);
        post.setEntity(entity);
        currentTask = new SecurityRequestTask(context, 300049, client, post, handler);
        currentTask.execute();
    }

    /**
     * Shares code 300024 with the send branch of requestBindPhoneCode, but posts only token and
     * sign to a separate bind-phone variant of the verification-code endpoint.
     */
    public static void sendBindPhoneCode(Context context, Handler handler) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        YiAnQuanParametersBean bean = new YiAnQuanParametersBean(context, 300024);
        ArrayList pairs = new ArrayList();
        pairs.add(createNameValuePair(getResourceString(R.string.token_str_key, context), bean.token));
        pairs.add(createNameValuePair(getResourceString(R.string.sign_str_key, context), bean.sign));
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(pairs);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String string = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                getResourceString(R.string.send_verification_code_url_str_for_bindphone, context);
        HttpPost post = new HttpPost(string);
        post.setEntity(entity);
        currentTask = new SecurityRequestTask(context, 300024, client, post, handler);
        currentTask.execute();
    }

    /**
     * Shares code 300042 with the bind branch of requestBindPhoneCode, but posts only token and
     * sign to the get-bind-tel endpoint, so the task sees the same code for both calls.
     */
    public static void requestBindTel(Context context, Handler handler) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        YiAnQuanParametersBean bean = new YiAnQuanParametersBean(context,  300042);
        ArrayList pairs = new ArrayList();
        pairs.add(createNameValuePair(getResourceString(R.string.token_str_key, context), bean.token));
        pairs.add(createNameValuePair(getResourceString(R.string.sign_str_key, context), bean.sign));
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(pairs);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String string = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                getResourceString(R.string.get_bind_tel_url_str, context);
        HttpPost post = new HttpPost(string);
        post.setEntity(entity);
        currentTask = new SecurityRequestTask(context, 300042, client, post, handler);
        currentTask.execute();
    }
}
