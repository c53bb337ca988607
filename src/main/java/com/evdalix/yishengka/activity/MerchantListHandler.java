/*
 * Central message loop of the merchant list screen. Listeners post numeric codes to
 * YiShangHuActivity.messageHandler, and the same handler is given to MerchantRequests. Each code
 * becomes either a UI update or a network request. Loading codes show or hide the progress bar,
 * and list codes rebuild or refresh the merchant adapter and end pull-to-refresh. Filter codes
 * fill the shared filter lists from saved strings or request them. Many cases post further codes
 * to this same handler, so steps run in sequence on its thread, and any exception is printed and
 * reported.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.MerchantFilterAdapter;
import com.evdalix.yishengka.adapter.MerchantListAdapter;
import com.evdalix.yishengka.bean.MerchantFilterListItemBean;
import com.evdalix.yishengka.control.MerchantRequests;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.ErrorMessages;
import com.evdalix.yishengka.util.ResponseParser;

import java.util.ArrayList;

final class MerchantListHandler extends Handler {
	final YiShangHuActivity activity;

	MerchantListHandler(YiShangHuActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			// Full list result: a fresh adapter is bound only when merchantList has entries. An
			// empty result hides the list, posts 505 so any existing adapter gets the empty list,
			// and shows a no-data toast.
			case 5000061:
				YiShangHuActivity.messageHandler.sendEmptyMessage(100000009);
				if (YiShangHuActivity.merchantList.size() > 0) {
					activity.pullRefreshListView.setVisibility(View.VISIBLE);
					activity.merchantAdapter = new MerchantListAdapter(activity.context, YiShangHuActivity.merchantList, YiShangHuActivity.messageHandler, activity.requestQueue);
					activity.listView.setAdapter(activity.merchantAdapter);
				} else {
					activity.pullRefreshListView.setVisibility(View.INVISIBLE);
					YiShangHuActivity.messageHandler.sendEmptyMessage(505);
					CommonUtils2.showCenterToast(activity.context, R.string.public_no_datas_prompt_str);
				}
				if (activity.merchantAdapter != null) {
					activity.merchantAdapter.notifyDataSetChanged();
				}
				activity.pullRefreshListView.onRefreshComplete();
				activity.setupListPreDraw();
				break;
			// Page result: only an existing adapter is refreshed, and the pull-to-refresh state
			// ends only in that case.
			case 5000062:
				YiShangHuActivity.messageHandler.sendEmptyMessage(100000009);
				if (activity.merchantAdapter != null) {
					activity.merchantAdapter.notifyDataSetChanged();
					activity.pullRefreshListView.onRefreshComplete();
				}
				break;
			// Request failure: hides the progress bar, resets and ends pull-to-refresh, and shows
			// a network-error toast.
			case 404:
				YiShangHuActivity.messageHandler.sendEmptyMessage(100000009);
				activity.pullRefreshListView.resetRefreshState();
				activity.pullRefreshListView.onRefreshComplete();
				CommonUtils2.showCenterToast(activity.context, "网络有误，请稍候重试");
				activity.pullRefreshListView.onRefreshComplete();
				break;
			// Opens the merchant map screen with action_mark 300031, the same value passed with
			// merchant list requests.
			case 100000001:
				Intent intent = new Intent();
				intent.setClass(activity.context, MerchantListForMapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("action_mark", 300031);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				break;
			case 100000002:
				YiShangHuActivity.loadingFlag = false;
				activity.listView.setVisibility(View.VISIBLE);
				break;
			// These three filter-list requests differ only in the numeric kind passed to
			// requestCityOrCardTypeList.
			case 100000003:
				MerchantRequests.requestCityOrCardTypeList(activity.context, YiShangHuActivity.messageHandler, 300038);
				break;
			case 100000004:
				MerchantRequests.requestCityOrCardTypeList(activity.context, YiShangHuActivity.messageHandler, 300039);
				break;
			case 100000005:
				MerchantRequests.requestCityOrCardTypeList(activity.context, YiShangHuActivity.messageHandler, 300036);
				break;
			// Starts a list load: the progress bar is shown first, then the current token from
			// MyApplication.statusBean is copied into the shared parameters before each request.
			case 100000006:
				YiShangHuActivity.messageHandler.sendEmptyMessage(100000008);
				YiShangHuActivity.requestParams.token = MyApplication.statusBean.token;
				MerchantRequests.requestMerchantList(activity.context, YiShangHuActivity.messageHandler, 300031, YiShangHuActivity.requestParams);
				break;
			case 100000008:
				activity.loadingProgressBar.setVisibility(View.VISIBLE);
				break;
			case 100000009:
				activity.loadingProgressBar.setVisibility(View.GONE);
				break;
			// Same request as 100000006, but without showing the progress bar.
			case 100000017:
				YiShangHuActivity.requestParams.token = MyApplication.statusBean.token;
				MerchantRequests.requestMerchantList(activity.context, YiShangHuActivity.messageHandler, 300031, YiShangHuActivity.requestParams);
				break;
			case 505:
				if (activity.merchantAdapter != null) {
					activity.merchantAdapter.setItems(YiShangHuActivity.merchantList);
					activity.merchantAdapter.notifyDataSetChanged();
				}
				break;
			// Restores filter lists from strings saved on the activity, and each missing string
			// triggers a server request instead. The saved area string fills merchantTypeItems and
			// the saved sort string fills cardTypeItems. Each gets a catch-all entry with an empty
			// id at position 0, so picking it sends an empty filter. Cities are appended to the
			// existing cityFilterItems, so that list must already exist, and no catch-all is
			// added.
			case 100000007:
				if (!TextUtils.isEmpty(activity.savedArea)) {
					YiShangHuActivity.merchantTypeItems = (ArrayList<MerchantFilterListItemBean>) ResponseParser.parseMerchantFilterList(activity.savedArea).get("list");
					YiShangHuActivity.merchantTypeItems.add(0, new MerchantFilterListItemBean("", "全部类型"));
				} else {
					YiShangHuActivity.messageHandler.sendEmptyMessage(100000003);
				}

				if (!TextUtils.isEmpty(activity.savedSort)) {
					YiShangHuActivity.cardTypeItems = (ArrayList<MerchantFilterListItemBean>) ResponseParser.parseMerchantFilterList(activity.savedSort).get("list");
					YiShangHuActivity.cardTypeItems.add(0, new MerchantFilterListItemBean("", "全部卡"));
				} else {
					YiShangHuActivity.messageHandler.sendEmptyMessage(100000004);
				}

				if (!TextUtils.isEmpty(activity.savedCity)) {
					YiShangHuActivity.cityFilterItems.addAll((ArrayList<MerchantFilterListItemBean>) ResponseParser.parseMerchantFilterList(activity.savedCity).get("list"));
				} else {
					YiShangHuActivity.messageHandler.sendEmptyMessage(100000005);
				}

				break;
			// Area list result: the area adapter is created or refreshed with the areas stored
			// under the current city key.
			case 5000071:
				if (activity.areaAdapter == null) {
					activity.areaAdapter = new MerchantFilterAdapter(activity.context, (ArrayList<MerchantFilterListItemBean>) YiShangHuActivity.areaFilterMap.get(YiShangHuActivity.requestParams.city), YiShangHuActivity.messageHandler);
					activity.areaListView.setAdapter(activity.areaAdapter);
				} else {
					activity.areaAdapter.setItems((ArrayList<MerchantFilterListItemBean>) YiShangHuActivity.areaFilterMap.get(YiShangHuActivity.requestParams.city));
					activity.areaAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			activity.errorReporter.report(ErrorMessages.fromException(ex));
		}
	}
}
