/*
 * Updates the merchant search result screen from messages posted to this handler, working on the
 * bound activity's views and on static state kept in MerchantSearchResultActivity (merchantList,
 * requestParams, cityAreaMap, refreshPending and the shared handler). Several cases post follow-up
 * messages back through that static handler instead of acting directly: 100000008 shows the
 * progress bar and 100000009 hides it. Merchant requests go through
 * MerchantRequests.requestMerchantList with code 300051, after copying the current login token
 * from MyApplication.statusBean into requestParams. Any exception thrown while handling is printed
 * and passed to activity.errorReporter, so one bad message does not stop later ones.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.MerchantFilterAdapter;
import com.evdalix.yishengka.adapter.MerchantListAdapter;
import com.evdalix.yishengka.control.MerchantRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.ErrorMessages;

import java.util.ArrayList;

/**
 * 商户搜索结果页面消息处理器
 */
final class MerchantSearchResultHandler extends Handler {

	final MerchantSearchResultActivity activity;
	MerchantSearchResultHandler(MerchantSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {

			// A non-empty merchantList gets a brand-new MerchantListAdapter each time. An empty
			// list hides the list view and posts 505, which hands the empty list to an adapter
			// kept from an earlier result, if there is one.
			case 5000061:
				// 隐藏进度条
				MerchantSearchResultActivity.handler
						.sendEmptyMessage(100000009);
				if (MerchantSearchResultActivity.merchantList.size() > 0) {
					activity.refreshListView.setVisibility(View.VISIBLE);
					activity.merchantAdapter = new MerchantListAdapter(activity.context,
							MerchantSearchResultActivity.merchantList, MerchantSearchResultActivity.handler, activity.requestQueue);
					activity.listView.setAdapter(activity.merchantAdapter);
				} else {
					activity.refreshListView.setVisibility(View.INVISIBLE);
					MerchantSearchResultActivity.handler
							.sendEmptyMessage(505);
					// 说明没有数据
					CommonUtils2.showCenterToast(activity.context,
							R.string.public_no_datas_prompt_for_search_str);
				}
				// The adapter can be left over from an earlier message even on the empty branch,
				// so it is notified in both branches. It is null only before the first non-empty
				// result.
				if (activity.merchantAdapter != null) {
					activity.merchantAdapter.notifyDataSetChanged();
				}
				activity.refreshListView.d();
				activity.observeListLayout();
				break;
			// No adapter is built here, so until one exists this case only hides the progress bar.
			case 5000062:
				MerchantSearchResultActivity.handler
						.sendEmptyMessage(100000009);
				if (activity.merchantAdapter != null) {
					activity.merchantAdapter.notifyDataSetChanged();
					activity.refreshListView.d();
				}
				break;
			// The area adapter is built once and reused afterwards through setItems. Both branches
			// take the area list that cityAreaMap holds for the current requestParams.city.
			case 5000071:
				if (activity.areaAdapter == null) {
					activity.areaAdapter = new MerchantFilterAdapter(activity.context,
							(ArrayList) MerchantSearchResultActivity.cityAreaMap.get(MerchantSearchResultActivity.requestParams.city),
							MerchantSearchResultActivity.handler);
					activity.distanceAreaList.setAdapter(activity.areaAdapter);
				} else {
					activity.areaAdapter.setItems((ArrayList) MerchantSearchResultActivity.cityAreaMap
							.get(MerchantSearchResultActivity.requestParams.city));
					activity.areaAdapter.notifyDataSetChanged();
				}
				break;
			// Unlike 100000006, this request is sent without first posting the message that shows
			// the progress bar.
			case 100000017:
				MerchantSearchResultActivity.requestParams.token = MyApplication.statusBean.token;
				MerchantRequests.requestMerchantList(activity.context,
						MerchantSearchResultActivity.handler, 300051,
						MerchantSearchResultActivity.requestParams);
				break;
			case 100000001:
				// 跳转到地图页面
				Intent intent = new Intent();
				intent.setClass(activity.context, MerchantListForMapActivity.class);
				Bundle bundle = new Bundle();
				// The same 300051 code is passed to requestMerchantList, and the map screen
				// receives it under "action_mark".
				bundle.putInt("action_mark", 300051);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				break;
			case 100000002:
				MerchantSearchResultActivity.refreshPending = false;
				activity.listView.setVisibility(View.VISIBLE);
				break;

			// Posting 100000008 before the request queues the progress bar so it appears while the
			// request runs.
			case 100000006:
				// 显示进度条后再请求
				MerchantSearchResultActivity.handler
						.sendEmptyMessage(100000008);
				MerchantSearchResultActivity.requestParams.token = MyApplication.statusBean.token;
				MerchantRequests.requestMerchantList(activity.context,
						MerchantSearchResultActivity.handler, 300051,
						MerchantSearchResultActivity.requestParams);
				break;
			case 100000008:
				activity.progressBar.setVisibility(View.VISIBLE);
				break;
			case 100000009:
				activity.progressBar.setVisibility(View.GONE);
				break;
			// Error path: hides the progress bar and shows a network error toast. The list view's
			// single-letter methods are called as they stand.
			case 404:
				MerchantSearchResultActivity.handler.sendEmptyMessage(100000009);
				// 说明没有数据
				activity.refreshListView.f();
				activity.refreshListView.d();
				CommonUtils2.showCenterToast(activity.context, "网络有误，请稍候重试");
				activity.refreshListView.d();
				break;
			case 505:
				if(activity.merchantAdapter != null) {
					activity.merchantAdapter.setItems(MerchantSearchResultActivity.merchantList);
					activity.merchantAdapter.notifyDataSetChanged();
				}
				break;
			// Any code not listed above only hides the progress bar.
			default:
				MerchantSearchResultActivity.handler.sendEmptyMessage(100000009);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.errorReporter.report(ErrorMessages.describe(e));
		}
	}
}
