/*
 * Opens one of four filter popups (area, store category, sort order, bank-card type) when the
 * matching header on the search result screen is tapped. It fills each popup from the activity's
 * static item lists. The first open with non-null items creates an adapter and attaches it to the
 * popup's list; later opens swap in the current items and notify the adapter.
 */
package com.evdalix.yishengka.activity;

import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.MerchantFilterAdapter;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.ErrorMessages;

final class MerchantSearchResultFilterClickListener implements View.OnClickListener {
    final MerchantSearchResultActivity resultActivity;

    MerchantSearchResultFilterClickListener(MerchantSearchResultActivity activity) {
        resultActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // popupsReady must be true before any popup opens; until then a tap only shows a "data
        // loading, please wait" toast.
        if (resultActivity.popupsReady) {
            // Any exception from showing a popup or setting up adapters is printed and sent to the
            // activity's errorReporter, so the tap does not end in an uncaught exception.
            try {
                switch (v.getId()) {
                    // 区域
                    case R.id.merchant_filter_distance_rellayout:
                        // The popup is shown before the null check, so with null cityFilterItems
                        // it opens with whatever adapter it already has.
                        MerchantSearchResultActivity.showPopup(resultActivity, resultActivity.distancePopup);
                        if (MerchantSearchResultActivity.cityFilterItems != null) {
                            // A null cityAdapter marks the first open. On that open both the city
                            // adapter and the area adapter for selectedCity are created, while
                            // later opens refresh only the city list; the city and area listeners
                            // handle area contents after that.
                            if (resultActivity.cityAdapter == null) {
                                resultActivity.cityAdapter = new MerchantFilterAdapter(resultActivity.context, MerchantSearchResultActivity.cityFilterItems, MerchantSearchResultActivity.handler);
                                resultActivity.distanceCityList.setAdapter(resultActivity.cityAdapter);
                                resultActivity.areaAdapter = new MerchantFilterAdapter(resultActivity.context, MerchantSearchResultActivity.cityAreaMap.get(resultActivity.selectedCity), MerchantSearchResultActivity.handler);
                                resultActivity.distanceAreaList.setAdapter(resultActivity.areaAdapter);
                            } else {
                                // 更新数据
                                resultActivity.cityAdapter.setItems(MerchantSearchResultActivity.cityFilterItems);
                                resultActivity.cityAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    // 门店分类
                    case R.id.merchant_filter_merchant_type_rellayout:
                        MerchantSearchResultActivity.showPopup(resultActivity, resultActivity.merchantTypePopup);
                        // Store categories use the same pattern: merchantTypeAdapter is created on
                        // the first open with non-null items and refreshed in place with setItems
                        // afterwards.
                        if (MerchantSearchResultActivity.merchantTypeItems != null) {
                            if (resultActivity.merchantTypeAdapter == null) {
                                resultActivity.merchantTypeAdapter = new MerchantFilterAdapter(resultActivity.context, MerchantSearchResultActivity.merchantTypeItems, MerchantSearchResultActivity.handler);
                                resultActivity.merchantTypeList.setAdapter(resultActivity.merchantTypeAdapter);
                            } else {
                                // 更新数据
                                resultActivity.merchantTypeAdapter.setItems(MerchantSearchResultActivity.merchantTypeItems);
                                resultActivity.merchantTypeAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    // 排序
                    case R.id.merchant_filter_sort_rellayout:
                        MerchantSearchResultActivity.showPopup(resultActivity, resultActivity.sortPopup);
                        // Sort options follow the same pattern. The order listener calls
                        // sortAdapter.setSelectedIndex, so it needs the adapter created here
                        // first.
                        if (MerchantSearchResultActivity.sortItems != null) {
                            if (resultActivity.sortAdapter == null) {
                                resultActivity.sortAdapter = new MerchantFilterAdapter(resultActivity.context, MerchantSearchResultActivity.sortItems, MerchantSearchResultActivity.handler);
                                resultActivity.sortList.setAdapter(resultActivity.sortAdapter);
                            } else {
                                // 更新数据
                                resultActivity.sortAdapter.setItems(MerchantSearchResultActivity.sortItems);
                                resultActivity.sortAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    // 银行卡类型
                    case R.id.merchant_filter_card_type_rellayout:
                        MerchantSearchResultActivity.showPopup(resultActivity, resultActivity.cardTypePopup);
                        // Card types follow the same pattern. The card-type item listener marks
                        // its selection on cardTypeAdapter, so it needs the adapter created here
                        // first.
                        if (MerchantSearchResultActivity.cardTypeItems != null) {
                            if (resultActivity.cardTypeAdapter == null) {
                                resultActivity.cardTypeAdapter = new MerchantFilterAdapter(resultActivity.context, MerchantSearchResultActivity.cardTypeItems, MerchantSearchResultActivity.handler);
                                resultActivity.cardTypeList.setAdapter(resultActivity.cardTypeAdapter);
                            } else {
                                // 更新数据
                                resultActivity.cardTypeAdapter.setItems(MerchantSearchResultActivity.cardTypeItems);
                                resultActivity.cardTypeAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultActivity.errorReporter.report(ErrorMessages.fromException(e));
            }
        }else {
        	CommonUtils2.showCenterToast(resultActivity.context, "数据加载中，请稍候......");
		}
    }
}
