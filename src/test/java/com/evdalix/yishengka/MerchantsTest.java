/*
 * Exercises the merchant tab's list, its filter popups, keyword search, the detail page and the
 * map. The list content comes from the server's merchant store. names() reads the list adapter's
 * beans, and pick() drives one filter popup and waits for the reload. root is reset by each
 * openMerchantTab() call and is later used for the title-bar buttons.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.activity.YiShangHuActivity;
import com.evdalix.yishengka.bean.RequestMerchantListResultBean;
import com.evdalix.yishengka.host.Start;
import com.evdalix.yishengka.mypulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 易商户：附近商户列表、筛选、搜索、详情、地图（定位替身默认在天安门） */
public class MerchantsTest extends AppTest {
	/**
	 * Set in openMerchantTab(); the map and search buttons sit on the root's title bar rather than
	 * on the tab activity.
	 */
	private RootTabActivity root;

	/** 每个测试都像进程里第一次打开易商户（locationReady 是静态字段，会留在同一 JVM 里） */
	@Before
	public void firstOpenInProcess() {
		YiShangHuActivity.locationReady = false;
	}

	private Activity openMerchantTab() {
		root = (RootTabActivity) launch();
		return Start.openTab(root, "yishanghu_tab");
	}

	private static ListView list(Activity activity) {
		// PullToRefreshListView wraps the real ListView, which is exposed as refreshableView.
		return ((PullToRefreshListView) activity.findViewById(R.id.yishanghu_listview)).refreshableView;
	}

	private static List<String> names(Activity activity) {
		ListView list = list(activity);
		List<String> names = new ArrayList<String>();
		// The adapter is checked on every pass, so a list that has not loaded yet gives an empty
		// name list instead of failing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.add(((RequestMerchantListResultBean) list.getAdapter().getItem(i)).name);
		}
		return names;
	}

	/** 点筛选栏的一项（tab 为 0 时用已弹出的框），在弹出框的列表 listId 中选第 position 行 */
	private void pick(Activity activity, int tab, int listId, int position) {
		// A tab of 0 reuses the popup already on screen, as when the area list follows a city
		// choice.
		if (tab != 0) {
			click(activity, tab);
		}
		ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(listId);
		shadowOf(items).performItemClick(position);
		// Lets the reload triggered by the selection finish before names are read.
		Start.settle();
	}

	@Test
	public void nearbyListIsFilteredAndLeadsToDetailAndMap() {
		Activity shop = openMerchantTab();
		assertEquals(Arrays.asList("易生影城", "易生面馆"), names(shop));
		pick(shop, R.id.merchant_filter_sort_rellayout, R.id.merchant_filter_popup_card_sort_listview, 1); // 离我最近
		// Sort option 1 reverses the default order of the two nearby merchants.
		assertEquals(Arrays.asList("易生面馆", "易生影城"), names(shop));
		pick(shop, R.id.merchant_filter_distance_rellayout, R.id.merchant_filter_popup_distance_city_listview, 1); // 上海
		pick(shop, 0, R.id.merchant_filter_popup_distance_area_listview, 1); // 黄浦区
		// City 1 and then area 1 narrow the list to a single merchant.
		assertEquals(Arrays.asList("易生咖啡（人民广场店）"), names(shop));

		shadowOf(list(shop)).performItemClick(0);
		Activity detail = next(shop);
		assertTrue(Start.screen(detail).contains("上海市黄浦区南京西路100号"));
		click(detail, R.id.merchant_detail_phone_txt);
		// Tapping the phone number starts an intent whose data is a tel: URI built from the
		// merchant's number.
		assertEquals("tel:021-63500001", shadowOf(detail).getNextStartedActivity().getDataString());

		// Opens the map from the root's right button. The first item's title is collected from
		// each ItemizedOverlay, so only the filtered merchant may be marked.
		click(root, R.id.right_btn);
		List<String> marked = new ArrayList<String>();
		for (Overlay overlay : ((MapView) next(shop).findViewById(R.id.bmapView)).getOverlays()) {
			if (overlay instanceof ItemizedOverlay) {
				marked.add(((ItemizedOverlay) overlay).getItem(0).getTitle());
			}
		}
		assertEquals(Arrays.asList("易生咖啡（人民广场店）"), marked);
	}

	@Test
	public void searchNeedsAKeywordAndFindsAChineseName() {
		openMerchantTab();
		click(root, R.id.right_search_btn);
		Activity search = next(root);
		EditText keyword = (EditText) search.findViewById(R.id.merchant_search_keyword);
		// An empty keyword toasts and starts no activity.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入要搜索的内容", toast());
		assertNull(shadowOf(search).getNextStartedActivity());

		keyword.setText("面馆");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Activity result = next(search);
		assertEquals(Arrays.asList("易生面馆"), names(result));
		click(root, R.id.right_search_btn);
		// Opening search again shows the last keyword.
		assertTrue(Start.screen(next(root)).contains("面馆"));
		// 结果页的分类与卡种筛选来自缓存的列表
		pick(result, R.id.merchant_filter_merchant_type_rellayout, R.id.merchant_filter_popup_merchant_type_listview, 2); // 购物超市
		// The result page uses the search variant of the empty-list prompt; the tab uses the plain
		// one.
		assertEquals(result.getString(R.string.public_no_datas_prompt_for_search_str), toast());
		// With the server stopped, the card-type filter fails and toasts the network error.
		server.stop();
		pick(result, R.id.merchant_filter_card_type_rellayout, R.id.merchant_filter_popup_card_type_listview, 1);
		assertEquals("网络有误，请稍候重试", toast());
	}

	@Test
	public void emptyResultAndNetworkFailureAreTold() {
		Activity shop = openMerchantTab();
		pick(shop, R.id.merchant_filter_merchant_type_rellayout, R.id.merchant_filter_popup_merchant_type_listview, 2); // 购物超市
		// A type with no merchants shows the plain empty prompt.
		assertEquals(shop.getString(R.string.public_no_datas_prompt_str), toast());
		server.stop();
		pick(shop, R.id.merchant_filter_card_type_rellayout, R.id.merchant_filter_popup_card_type_listview, 1);
		assertEquals("网络有误，请稍候重试", toast());
	}
}
