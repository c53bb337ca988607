/*
 * Handles messages for the merchant detail screen, all acting on fields of the activity it wraps.
 * A merchant result gets its logo from ImageLoader, or, if that returns null, triggers a URL
 * request through the activity's handler. An image-loaded message shows its bitmap. Message
 * 1000001 retries the detail request with the current token. Any exception is printed and passed
 * to the activity's error reporter.
 */
package com.evdalix.yishengka.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.RequestMerchantListResultBean;
import com.evdalix.yishengka.control.MerchantRequests;
import com.evdalix.yishengka.task.BitmapLoadTask;
import com.evdalix.yishengka.util.ErrorMessages;
import com.evdalix.yishengka.util.ImageLoader;

final class MerchantDetailHandler extends Handler {
	final MerchantDetailActivity detailActivity;

	MerchantDetailHandler(MerchantDetailActivity activity) {
		detailActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			if (msg.what == 5000063) {
				// 商家网络请求数据
				RequestMerchantListResultBean result = (RequestMerchantListResultBean) msg.obj;
				// With no logo URL nothing is loaded, and the big logo view keeps whatever it
				// shows.
				if (!TextUtils.isEmpty(result.logourl)) {
					// 下载图片
					result.logoBitmap = ImageLoader.loadBitmap(result.logourl);
					// The bitmap is stored on the result bean before the check. A null from the
					// loader falls back to a request for the host string plus the logo path,
					// tagged with the activity's index.
					if (result.logoBitmap != null) {
						// 显示图片
						detailActivity.bigLogoImage.setImageBitmap(result.logoBitmap);
					} else {
						// 异步 下载图片
						MerchantRequests.requestUrlGet(detailActivity.context,detailActivity.handler,BitmapLoadTask.TYPE_ITEM_IMAGE,
										detailActivity.getResources().getString(R.string.down_img_host_url_str)+ result.logourl, detailActivity.index);
					}
				}
			} else if (msg.what == BitmapLoadTask.WHAT_IMAGE_LOADED) {
				detailActivity.bigLogoImage.setImageBitmap((Bitmap) msg.obj);
			} else if (msg.what == 1000001) {
				// 重新请求token成功后，再次请求数据
				detailActivity.detailParams.token = MyApplication.statusBean.token;
				MerchantRequests.requestMerchantDetail(
						detailActivity.context, detailActivity.handler,
						detailActivity.detailParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A wrong msg.obj type or a missing result field also lands here, so the handler never
			// throws.
			detailActivity.errorReporter.report(ErrorMessages.fromException(e));
		}
	}
}
