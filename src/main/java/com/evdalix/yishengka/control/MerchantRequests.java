/*
 * Builds the merchant-related HTTP requests (city, merchant type and card type lists, merchant
 * search, merchant detail, area list and image fetches) and hands each one to an asynchronous task
 * that reports through a Handler. Every POST here follows the same order. It makes a client with
 * SecureHttpUtil, collects name-value pairs with the token and sign pairs last, and form-encodes
 * them. It then joins the member center base path with an endpoint string resource and starts a
 * MerchantRequestTask. The most recently started MerchantRequestTask is kept in a static field
 * shared by all methods.
 */
package com.evdalix.yishengka.control;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.BasicBean;
import com.evdalix.yishengka.bean.RequestAreaListParametersBean;
import com.evdalix.yishengka.bean.RequestMerchantDetailParametersBean;
import com.evdalix.yishengka.bean.RequestMerchantListParametersBean;
import com.evdalix.yishengka.task.BitmapLoadTask;
import com.evdalix.yishengka.task.MerchantRequestTask;
import com.evdalix.yishengka.util.SecureHttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public final class MerchantRequests {
    /**
     * Holds the MerchantRequestTask started most recently by any method here; each new request
     * replaces it, so only one reference is kept however many tasks are still running.
     */
    private static MerchantRequestTask currentTask;

    private static String getResourceString(int resId, Context context) {
        return context.getResources().getString(resId);
    }

    private static BasicNameValuePair createNameValuePair(String key, String value) {
        return new BasicNameValuePair(key, value);
    }

    /**
     * Posts only the token and sign of a fresh BasicBean and chooses the endpoint from
     * requestType, which is also handed to the task unchanged.
     */
    public static void requestCityOrCardTypeList(Context context, 
            Handler handler, int requestType) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        BasicBean bean = new BasicBean();
        ArrayList pairs = new ArrayList();
        pairs.add(createNameValuePair(getResourceString(R.string.token_str_key, context), bean.token));
        pairs.add(createNameValuePair(getResourceString(R.string.sign_str_key, context), bean.getSign()));
        UrlEncodedFormEntity entity = null;
        try {
            // Without a charset argument the entity uses the library's default encoding, whereas
            // requestMerchantList passes UTF-8 explicitly.
            entity = new UrlEncodedFormEntity(pairs);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String path = "";
        // Each endpoint has two request types: 300036 or 300044 gives the city list, 300038 or
        // 300042 the merchant type list, and 300039 or 300043 the card type list. Any other value
        // leaves path as the empty string.
        if (requestType == 300036 || requestType == 300044) {
            path = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                    getResourceString(R.string.get_city_list_url_str, context);
        }
        else if (requestType == 300038 || requestType == 300042) {
            path = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                    getResourceString(R.string.get_mertype_list_url_str, context);
        }
        else if (requestType == 300039 || requestType == 300043) {
            path = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                    getResourceString(R.string.get_card_type_list_url_str, context);
        }
        HttpPost post = new HttpPost(path);
        post.setEntity(entity);
        currentTask = new MerchantRequestTask(context, requestType, client, post, handler);
        currentTask.execute();
    }

    /**
     * Each filter is added only when it has text, so a blank filter is left out of the form rather
     * than sent as an empty value. A bean with only lat, lng, npage and psize set yields those
     * four pairs plus token and sign.
     */
    public static void requestMerchantList(Context context, Handler handler, int requestType,
            RequestMerchantListParametersBean bean) {
        // A missing or empty token on the bean is replaced by the token from
        // MyApplication.statusBean when that is set. This runs before the token pair is built, and
        // it changes the caller's bean in place.
        if ((bean.token == null || TextUtils.isEmpty(bean.token))
                && MyApplication.statusBean != null) {
            bean.token = MyApplication.statusBean.token;
        }
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        ArrayList pairs = new ArrayList();
        if (!TextUtils.isEmpty(bean.area)) {
            pairs.add(createNameValuePair("area", bean.area));
        }
        if (!TextUtils.isEmpty(bean.business)) {
            pairs.add(createNameValuePair("business", bean.business));
        }
        if (!TextUtils.isEmpty(bean.cardType)) {
            pairs.add(createNameValuePair("cardType", bean.cardType));
        }
        if (!TextUtils.isEmpty(bean.city)) {
            pairs.add(createNameValuePair("city", bean.city));
        }
        if (!TextUtils.isEmpty(bean.discount)) {
            pairs.add(createNameValuePair("discount", bean.discount));
        }
        if (!TextUtils.isEmpty(bean.distance)) {
            pairs.add(createNameValuePair("distance", bean.distance));
        }
        if (!TextUtils.isEmpty(bean.name)) {
            pairs.add(createNameValuePair("name", bean.name));
        }
        // These coordinates and the paging values npage and psize are added whatever their value,
        // unlike the optional filters around them.
        pairs.add(createNameValuePair("lat", bean.lat));
        pairs.add(createNameValuePair("lng", bean.lng));
        pairs.add(createNameValuePair("npage", bean.npage));
        if (!TextUtils.isEmpty(bean.orderby)) {
            pairs.add(createNameValuePair("orderby", bean.orderby));
        }
        pairs.add(createNameValuePair("psize", bean.psize));
        if (!TextUtils.isEmpty(bean.type)) {
            pairs.add(createNameValuePair("type", bean.type));
        }
        pairs.add(createNameValuePair(getResourceString(R.string.token_str_key, context), bean.token));
        pairs.add(createNameValuePair(getResourceString(R.string.sign_str_key, context), bean.getSign()));
        UrlEncodedFormEntity entity = null;
        try {
            // UTF-8 is given explicitly so that text such as the name or area filters is encoded
            // in that charset.
            entity = new UrlEncodedFormEntity(pairs, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String string = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                getResourceString(R.string.get_merchant_url_str, context);
        HttpPost post = new HttpPost(string);
        post.setEntity(entity);
        currentTask = new MerchantRequestTask(context, requestType, client, post, handler);
        currentTask.execute();
    }

    /**
     * Fetches a URL with a GET on a BitmapLoadTask, passing placeholder and requestType through.
     * If building the request or starting the task throws, for example on a URL that HttpGet
     * cannot parse, the exception is caught and no task runs.
     */
    public static void requestUrlGet(Context context, Handler handler, int requestType, 
            String url, int placeholder) {
        try {
            HttpGet get = new HttpGet(url);
            new BitmapLoadTask(context, handler, placeholder, get, requestType).execute();
        }
        catch (Exception e) {
            
        }
    }

    /**
     * Sends asn, lng and lat with token and sign. The task always gets request type 300033,
     * because this method takes no requestType.
     */
    public static void requestMerchantDetail(Context context, Handler handler,
            RequestMerchantDetailParametersBean bean) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        ArrayList pairs = new ArrayList();
        pairs.add(createNameValuePair("asn", bean.asn));
        pairs.add(createNameValuePair("lng", bean.lng));
        pairs.add(createNameValuePair("lat", bean.lat));
        pairs.add(createNameValuePair(getResourceString(R.string.token_str_key, context), bean.token));
        pairs.add(createNameValuePair(getResourceString(R.string.sign_str_key, context), bean.getSign()));
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(pairs);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String string = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                getResourceString(R.string.get_merchant_detail_url_str, context);
        HttpPost post = new HttpPost(string);
        post.setEntity(entity);
        currentTask = new MerchantRequestTask(context, 300033, client, post, handler);
        currentTask.execute();
    }

    public static void requestAreaList(Context context, Handler handler, String cityId) {
        HttpClient client = SecureHttpUtil.createHttpClient(context);
        // The bean is built from cityId to supply the token and sign, and cityId is also added
        // directly as the first pair.
        RequestAreaListParametersBean bean = new RequestAreaListParametersBean(cityId);
        ArrayList pairs = new ArrayList();
        pairs.add(createNameValuePair("cityId", cityId));
        pairs.add(createNameValuePair(getResourceString(R.string.token_str_key, context), bean.token));
        pairs.add(createNameValuePair(getResourceString(R.string.sign_str_key, context), bean.getSign()));
        UrlEncodedFormEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(pairs);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String string = String.valueOf(getResourceString(R.string.member_center_path, context)) +
                getResourceString(R.string.get_area_list_url_str, context);
        HttpPost post = new HttpPost(string);
        post.setEntity(entity);
        // This constructor takes cityId in place of a request type, so the area-list task carries
        // the city it was asked for.
        currentTask = new MerchantRequestTask(context, client, post, handler, cityId);
        currentTask.execute();
    }
}
