/*
 * Handles taps on the merchant detail screen by view id. Back closes the activity, and the phone
 * text dials the merchant's number. The navigation text opens a map at the merchant's coordinates,
 * preferring the Baidu map app when the package manager finds it and otherwise falling back to a
 * plain geo: URI sent with ACTION_VIEW.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.evdalix.yishengka.R;

import java.net.URISyntaxException;

final class MerchantDetailClickListener implements View.OnClickListener {
	final MerchantDetailActivity detailActivity;

	MerchantDetailClickListener(MerchantDetailActivity detailActivity) {
		this.detailActivity = detailActivity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.left_btn:
			detailActivity.finish();
			break;
		// 拨打电话
		case R.id.merchant_detail_phone_txt:
			// Dialing needs a loaded merchant with a non-empty number; otherwise the tap does
			// nothing.
			if (detailActivity.merchant != null
					&& detailActivity.merchant.telNO != null
					&& !TextUtils.isEmpty(detailActivity.merchant.telNO)) {
				// 拨打电话
				MerchantDetailActivity.dialPhone(detailActivity,detailActivity.merchant.telNO);
			}
			break;

		// 导航
		case R.id.merchant_detail_nav_txt:
			PackageInfo packageInfo = null;
			// 使用百度提供的导航
			try {
				// Flags 0 only probes for the package; if it is not installed,
				// NameNotFoundException leaves packageInfo null, which selects the geo: branch.
				packageInfo = detailActivity.context.getPackageManager()
						.getPackageInfo("com.baidu.BaiduMap", 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// The geo URI centres on lat,lng and adds a labelled marker through q=; for example,
			// lat 31.2, lng 121.4 and name Shop give geo:31.2,121.4?q=31.2,121.4(Shop).
			if (packageInfo == null) {
				// 使用系统的导航
				final Uri mapUri = Uri.parse("geo:"
						+ detailActivity.merchant.lat + ","
						+ detailActivity.merchant.lng + "?q="
						+ detailActivity.merchant.lat + ","
						+ detailActivity.merchant.lng + "("
						+ detailActivity.merchant.name + ")");
				final Intent intent = new Intent(Intent.ACTION_VIEW, mapUri);
				detailActivity.startActivity(intent);
			} else {
				// After #Intent the URI names the bdapp scheme and target package, and
				// Intent.parseUri rebuilds an intent bound to that package; a malformed URI is
				// only logged.
				String uri = "intent://map/marker?location="
						+ detailActivity.merchant.lat
						+ ","
						+ detailActivity.merchant.lng
						+ "&title="
						+ detailActivity.merchant.name
						+ "&content="
						+ detailActivity.merchant.name
						+ "&src=示例应用"
						+ "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
				try {
					Intent intent = Intent.parseUri(uri, 0);
					detailActivity.startActivity(intent);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
}
