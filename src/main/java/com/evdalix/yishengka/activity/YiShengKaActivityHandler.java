/*
 * Fills the activity's advert banner and headline ticker from network results. An advert success
 * copies every non-null logourl1 into activity.adUrls and builds the banner. An advert failure
 * shows a toast and still builds the banner. A headline success collects non-empty remark texts
 * and starts the scroll, while a headline failure only shows a toast. Network errors retry
 * MemberApi.signIn, counting attempts in the static YiShengKaActivity.tickCount, and any exception
 * is printed.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.AdvertAndToplineBean;
import com.evdalix.yishengka.control.MemberApi;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.List;

/**
 * YiShengKaActivity 消息管理器
 */
final class YiShengKaActivityHandler extends Handler {

	final YiShengKaActivity activity;
	
	YiShengKaActivityHandler(YiShengKaActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			switch (message.what) {
				case 100: { // 请求广告列表成功
					activity.advertList = (List<AdvertAndToplineBean>) message.obj;
					if (activity.advertList != null && activity.advertList.size() > 0) {
						for (int i = 0; i < activity.advertList.size(); i++) {
							AdvertAndToplineBean ad = activity.advertList.get(i);
							// URLs are added to adUrls rather than replacing it, so a second
							// success message adds to the entries already there.
							if (ad.logourl1 != null)
								activity.adUrls.add(ad.logourl1);
						}
					}
					activity.setupAdBanner();
					break;
				}
				case 101: { // 请求广告列表失败
					CommonUtils2.showCenterToast(activity.context, "" + message.obj);
					// The banner is still set up on failure, using whatever adUrls already holds.
					activity.setupAdBanner();
					break;
				}
				case 102: { // 请求头条列表成功
					activity.toplineList = (List<AdvertAndToplineBean>) message.obj;
					if (activity.toplineList != null && activity.toplineList.size() > 0) {
						for (int i = 0; i < activity.toplineList.size(); i++) {
							AdvertAndToplineBean news = activity.toplineList.get(i);
							if (!TextUtils.isEmpty(news.remark))
								activity.toplineTexts.add(news.remark);
						}
					}
					// 顶部头条部分内容
					YiShengKaActivity.startToplineScroll(activity);
					break;
				}
				case 103: { // 请求头条列表失败
					CommonUtils2.showCenterToast(activity.context, "" + message.obj);
					break;
				}
				case 10000001: { // 重新请求广告
					activity.requestAdvertData();
					break;
				}
				case R.string.COUPONS_URL_ENCODE_ERR: {
					// Here message.what itself is the string resource id passed to the toast
					// helper.
					CommonUtils2.showCenterToast2(activity.context, message.what);
					break;
				}
				case 10000003: { //网络错误
					// The retry toast shows only on the first error. tickCount is static and is
					// not reset here, so it goes 0→1 with a retry, 1→2 with a retry, and 2→3 with
					// the give-up toast; that makes at most two retries.
					if (YiShengKaActivity.tickCount == 0)
						CommonUtils2.showCenterToast2(activity.context,"网络错误,正在重试");
					YiShengKaActivity.tickCount++;
					if (YiShengKaActivity.tickCount < 3) {
						MemberApi.signIn(activity,activity.handler);
					} else {
						CommonUtils2.showCenterToast2(activity.context,"暂时无法访问服务器，请稍后再试！");
					}
					break;
				}
				case 100000007: {
					// 网络异常
					break;
				}
				default: {
					// Codes with no case of their own are only logged.
					Log.i("YiShengKaActivity", "未处理消息：" + message.what);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
