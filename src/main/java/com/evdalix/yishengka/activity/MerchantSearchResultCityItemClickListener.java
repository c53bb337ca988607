/*
 * Applies a tapped city from the city list by storing its URL-encoded id as the request city. It
 * fills the area list from cityAreaMap when that key is cached, or otherwise requests the areas
 * over the network through the shared handler. The row is then marked selected and the id
 * recorded. Unlike the other filter listeners, it neither resets paging nor sends a search
 * message.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evdalix.yishengka.adapter.MerchantFilterAdapter;
import com.evdalix.yishengka.control.MerchantRequests;

import java.net.URLEncoder;
import java.util.ArrayList;

final class MerchantSearchResultCityItemClickListener implements AdapterView.OnItemClickListener {//区域中城市列表的点击事件监听类

    final MerchantSearchResultActivity resultActivity;

    MerchantSearchResultCityItemClickListener(MerchantSearchResultActivity activity) {
        resultActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView listView, View param2, int position, long param4) {
        if (MerchantSearchResultActivity.requestParams != null) {
            // 城市搜索
            MerchantSearchResultActivity.requestParams.city = URLEncoder.encode(MerchantSearchResultActivity.cityFilterItems.get(position).id);//获取城市名称

            // cityAreaMap is checked under the encoded id, so cached entries must use that same
            // encoded key; a hit builds a new area adapter on the cached list.
            if (MerchantSearchResultActivity.cityAreaMap.containsKey(MerchantSearchResultActivity.requestParams.city)) {//根据城市名称在城市区域map中找对应的区域信息，将找到的list填充到区域列表中
                // 更新数据
                resultActivity.areaAdapter = new MerchantFilterAdapter(resultActivity.context, (ArrayList) MerchantSearchResultActivity.cityAreaMap.get(MerchantSearchResultActivity.requestParams.city), MerchantSearchResultActivity.handler);
                resultActivity.distanceAreaList.setAdapter(resultActivity.areaAdapter);
            } else {//map中没有对应的区域信息的话，请求网络获取
                // Until the network reply arrives, the area list shows merchantItems.
                resultActivity.areaAdapter.setItems(resultActivity.merchantItems);
                resultActivity.areaAdapter.notifyDataSetChanged();
                // 请求网络
                MerchantRequests.requestAreaList(resultActivity.context, MerchantSearchResultActivity.handler,
                        MerchantSearchResultActivity.requestParams.city);
            }

            resultActivity.cityAdapter.setSelectedIndex(position);
            resultActivity.cityAdapter.notifyDataSetChanged();

            resultActivity.recordKeywordUse(MerchantSearchResultActivity.requestParams.city);
        }
    }
}
