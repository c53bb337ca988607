/*
 * Shows merchant search results in a pull-to-refresh list, with a bar of four drop-down filter
 * popups (city and area, card type, merchant type and sort) above it. onCreate builds the request
 * parameters from the intent keyword, cached preference JSON and another activity's coordinates,
 * then hands control to the handler by sending it message 100000006. Much of the state is static
 * (requestParams, merchantList, handler and the filter item lists), so the helper listener and
 * handler classes built with this activity can read and change it. Each onCreate reassigns these
 * statics, while cityAreaMap is created once and only has entries replaced.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.MerchantFilterAdapter;
import com.evdalix.yishengka.adapter.MerchantListAdapter;
import com.evdalix.yishengka.bean.MerchantFilterListItemBean;
import com.evdalix.yishengka.bean.RequestMerchantListParametersBean;
import com.evdalix.yishengka.mypulltorefresh.PullToRefreshListView;
import com.evdalix.yishengka.util.ActivityUtils;
import com.evdalix.yishengka.util.AppPreferences;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.ErrorMessages;
import com.evdalix.yishengka.util.ResponseParser;
import com.evdalix.yishengka.view.FilterPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MerchantSearchResultActivity extends Activity implements AdapterView.OnItemClickListener {

    private final String tag = "MerchantSearchResultActivity";

    private TextView titleText;
    private Button leftButton;
    private Button rightButton;
    LinearLayout filterBar;
    RequestQueue requestQueue;
    public static String filterKeyword;
    public static RequestMerchantListParametersBean requestParams;
    public static ArrayList merchantList;
    public static MerchantSearchResultHandler handler;
    /**
     * Message codes for the handler, kept as instance fields; the first message sent in onCreate
     * uses the literal 100000006 instead of one of these.
     */
    public final int msgFilterDistance = 100000010;
    public final int msgFilterCardType = 100000011;
    public final int msgFilterMerchantType = 100000012;
    public final int msgFilterSort = 100000013;
    public final int msgSearchDone = 100000014;
    public final int msgLoadMore = 100000015;
    public final int msgRefresh = 100000016;
    /**
     * Set by onActivityResult and never cleared here.
     */
    private boolean resultChanged;//操作结果有变化
    /**
     * Maps each searched keyword to how many times recordKeywordUse has seen it; it stays null
     * until onCreate creates it.
     */
    private Map keywordCounts;
    /**
     * Passed as the width argument to every filter popup; it is 0 unless it has been assigned
     * before initFilterPopups runs.
     */
    int popupOffset;

    //筛选项
    public static ArrayList<MerchantFilterListItemBean> cityFilterItems;//距离筛选城市列表
    /**
     * Created once when the class loads rather than in onCreate, so entries survive between
     * instances and a later put replaces the list for the same city code.
     */
    public static HashMap<String, ArrayList<MerchantFilterListItemBean>> cityAreaMap = new HashMap();//地区筛选城市与地区列表Map，Key值是城市编号，value是该城市下属地区列表
    public static ArrayList<MerchantFilterListItemBean> merchantTypeItems;//商户分类列表
    public static ArrayList<MerchantFilterListItemBean> cardTypeItems;//支持卡种列表
    public static ArrayList<MerchantFilterListItemBean> sortItems;//排序列表
    public static int maxResults;

    private RelativeLayout distanceLayout;
    private RelativeLayout cardTypeLayout;
    private RelativeLayout merchantTypeLayout;
    private RelativeLayout sortLayout;

    //下拉列表
    FilterPopupWindow distancePopup;
    FilterPopupWindow cardTypePopup;
    FilterPopupWindow merchantTypePopup;
    FilterPopupWindow sortPopup;
    ListView distanceCityList;
    ListView distanceAreaList;
    ListView merchantTypeList;
    ListView cardTypeList;
    ListView sortList;
    MerchantFilterAdapter cityAdapter;
    MerchantFilterAdapter areaAdapter;
    MerchantFilterAdapter merchantTypeAdapter;
    MerchantFilterAdapter cardTypeAdapter;
    MerchantFilterAdapter sortAdapter;
    /**
     * Set to true at the very start of initFilterPopups, before any popup exists.
     */
    boolean popupsReady;

    //筛选项值
    String selectedCity;
    String areaName;
    String sortName;
    private String cachedCityJson;
    private String cachedMerchantTypeJson;
    private String cachedCardTypeJson;
    String merchantTypeName;
    String distanceText;

    ProgressBar progressBar;
    PullToRefreshListView refreshListView = null;
    ListView listView = null;
    MerchantListAdapter merchantAdapter;
    Context context;
    ErrorMessages errorReporter;
    boolean isLoading = false;
    ArrayList merchantItems = new ArrayList();
    public static boolean refreshPending;
    /**
     * Every filter popup gets the same dismiss listener type bound to this activity. Outside
     * touches are turned off, so the popup does not treat a touch outside it as a dismiss.
     */
    final FilterPopupWindow createFilterPopup(int layoutId, int width) {
        FilterPopupWindow popup = new FilterPopupWindow(this, layoutId, width);
        popup.setOnDismissListener(new MerchantSearchResultPopupDismissListener(this));
        popup.setOutsideTouchable(false);
        return popup;
    }

    /**
     * Registers a pre-draw listener on the result list view, which runs just before that view is
     * drawn. This is the last step of onCreate.
     */
    final void observeListLayout() {
        View header = findViewById(R.id.yishanghu_listview);
        header.getViewTreeObserver().addOnPreDrawListener(new MerchantSearchResultPreDrawListener(this, header));
    }

    //在筛选栏下方显示下拉列表
    static void showPopup(MerchantSearchResultActivity activity, FilterPopupWindow popup) {
        // A null popup does nothing, so this is harmless to call before initFilterPopups has
        // created the popups.
        if (popup != null) {
            popup.showAsDropDown(activity.filterBar);
        }
    }

    //加载筛选项数据
    private void loadFilterData() {
        //读取xml数据
        String[] cityCodes = getResources().getStringArray(R.array.filter_distance_city_basic_key);
        // Codes and names come in parallel arrays paired by index, so each names array must be at
        // least as long as its codes array. A shorter one throws inside onCreate's try block.
        String[] cityNames = getResources().getStringArray(R.array.filter_distance_city_basic_value);
        String[] areaCodes = getResources().getStringArray(R.array.filter_distance_area_basic_key);
        String[] areaNames = getResources().getStringArray(R.array.filter_distance_area_basic_value);
        String[] sortCodes = getResources().getStringArray(R.array.filter_distance_sort_basic_key);
        String[] sortNames = getResources().getStringArray(R.array.filter_distance_sort_basic_value);

        //城市
        cityFilterItems.add(new MerchantFilterListItemBean(cityCodes[0], cityNames[0]));
        //地区
        ArrayList areaList = new ArrayList();
        for (int index = 0; index < areaCodes.length; index++) {
            areaList.add(new MerchantFilterListItemBean(areaCodes[index], areaNames[index]));
        }
        // Every basic area is filed under the first city code, which replaces any list already
        // stored under that key.
        cityAreaMap.put(cityCodes[0], areaList);
        //排序
        for (int index = 0; index < sortCodes.length; index++) {
            sortItems.add(new MerchantFilterListItemBean(sortCodes[index], sortNames[index]));
        }
        //设置默认值
        selectedCity = cityCodes[0];
    }

    //清空商户列表
    static void clearMerchantList(MerchantSearchResultActivity activity) {
        // Nothing happens unless both the adapter and the static list exist. The same cleared list
        // object is then handed back to the adapter, which is refreshed so the list empties on
        // screen.
        if (activity.merchantAdapter != null && merchantList != null) {
            merchantList.clear();
            activity.merchantAdapter.setItems(merchantList);
            activity.merchantAdapter.notifyDataSetChanged();
        }
    }

    //创建筛选下拉列表
    static void initFilterPopups(MerchantSearchResultActivity activity) {
        try {
            // The flag is raised before any popup is built, so it stays true even if creation
            // below throws and reaches the catch.
            activity.popupsReady = true;
            activity.distancePopup = activity.createFilterPopup(R.layout.merchant_filter_popup_distance, activity.popupOffset);
            activity.cardTypePopup = activity.createFilterPopup(R.layout.merchant_filter_popup_card_type, activity.popupOffset);
            activity.merchantTypePopup = activity.createFilterPopup(R.layout.merchant_filter_popup_merchant_type, activity.popupOffset);
            activity.sortPopup = activity.createFilterPopup(R.layout.merchant_filter_popup_sort, activity.popupOffset);
            // Each popup's content view is looked up once so the list views inside it can be
            // found. Each list then gets its own item click listener bound to this activity.
            View distanceView = activity.distancePopup.getPopupView();
            View cardTypeView = activity.cardTypePopup.getPopupView();
            View merchantTypeView = activity.merchantTypePopup.getPopupView();
            View sortView = activity.sortPopup.getPopupView();
            activity.distanceCityList = (ListView) distanceView.findViewById(R.id.merchant_filter_popup_distance_city_listview);
            activity.distanceAreaList = (ListView) distanceView.findViewById(R.id.merchant_filter_popup_distance_area_listview);
            activity.merchantTypeList = (ListView) merchantTypeView.findViewById(R.id.merchant_filter_popup_merchant_type_listview);
            activity.cardTypeList = (ListView) cardTypeView.findViewById(R.id.merchant_filter_popup_card_type_listview);
            activity.sortList = (ListView) sortView.findViewById(R.id.merchant_filter_popup_card_sort_listview);
            activity.distanceCityList.setOnItemClickListener(new MerchantSearchResultCityItemClickListener(activity));
            activity.distanceAreaList.setOnItemClickListener(new MerchantSearchResultAreaItemClickListener(activity));
            activity.merchantTypeList.setOnItemClickListener(new MerchantSearchResultTypeItemClickListener(activity));
            activity.cardTypeList.setOnItemClickListener(new MerchantSearchResultCardTypeItemClickListener(activity));
            activity.sortList.setOnItemClickListener(new MerchantSearchResultOrderItemClickListener(activity));
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are printed and passed to the shared error reporter rather than rethrown,
            // so the activity keeps running with whichever popups were created.
            activity.errorReporter.report(ErrorMessages.describe(e));
        }
    }

    //记录商户名称搜索历史次数
    public final void recordKeywordUse(String text) {
        // Builds a one-entry analytics map from keyword to its new count as a string. For example,
        // the first search for "tea" sends {"tea": "1"} and stores 1, and the second finds 1,
        // sends {"tea": "2"} and stores 2. keywordCounts must already exist, which means onCreate
        // must have run.
        Map params = new HashMap();
        int val = 1;
        if (keywordCounts.containsKey(text)) {
            int prev = (Integer) keywordCounts.get(text);
            val = prev + 1;
            String key = text;
            String value = Integer.toString(val);
            params.put(key, value);
        } else {
            params.put(text, "1");
        }
        keywordCounts.remove(text);
        keywordCounts.put(text, val);
        MobclickAgent.onEvent(context, getString(R.string.shop), params);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        // Only the back key's ACTION_DOWN is handled. It finishes the activity, calls
        // ActivityUtils.afterFinish and reports the event as consumed, so super never sees it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            ActivityUtils.afterFinish(this);
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result counts as a change, and so does a cancel from request code 0. For example,
        // (RESULT_CANCELED, request 1) leaves the flag as it was.
        if (resultCode == RESULT_OK || (resultCode == RESULT_CANCELED && requestCode == 0)) {
            resultChanged = true;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom title feature must be requested before setContentView, and the title layout
        // can only be set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.yishanghu);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);

        try {
            titleText = (TextView) findViewById(R.id.title_text);
            leftButton = (Button) findViewById(R.id.left_btn);
            rightButton = (Button) findViewById(R.id.right_btn);

            titleText.setText(R.string.public_merchant_search_result_str);
            leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
            rightButton.setBackgroundResource(R.drawable.map_icon);
            rightButton.setText(R.string.map_str);

            leftButton.setOnClickListener(new MerchantSearchResultBackClickListener(this));
            rightButton.setOnClickListener(new MerchantSearchResultReloadClickListener(this));

            progressBar = (ProgressBar) findViewById(R.id.yishanghu_progressbar);

            refreshListView = (PullToRefreshListView) findViewById(R.id.yishanghu_listview);
            refreshListView.setVisibility(View.INVISIBLE);//不可见
            listView = refreshListView.refreshableView;
            refreshListView.mode = 2;//刷新模式
            // Item clicks are handled by onItemClick on this activity.
            refreshListView.a(new MerchantSearchResultLoadMoreListener(this));
            listView.setOnItemClickListener(this);

            //统计
            keywordCounts = new HashMap();

            context = this;
            errorReporter = ErrorMessages.getInstance(this);

            handler = new MerchantSearchResultHandler(this);

            //筛选项初始值
            sortName = "";
            distanceText = "";
            merchantTypeName = "";
            areaName = "";
            // 300051 is the same action mark that onItemClick passes to the detail screen.
            requestParams = new RequestMerchantListParametersBean(context, 300051);//商户搜索结果
            // Cached JSON strings for cities, merchant types and card types, read from
            // preferences; they are parsed below only when they are non-empty.
            cachedCityJson = AppPreferences.getCityInfo(context);
            cachedMerchantTypeJson = AppPreferences.getMerchantType(context);
            cachedCardTypeJson = AppPreferences.getCardType(context);

            //申请空间
            cityFilterItems = new ArrayList();
            sortItems = new ArrayList();
            merchantTypeItems = new ArrayList();
            cardTypeItems = new ArrayList();
            //初始化筛选条件
            loadFilterData();
            //缓存的城市、商户分类与支持卡种
            if (!CommonUtils2.isNullOrEmpty(cachedCityJson)) {
                // Cached cities are appended, so the basic city added by loadFilterData stays at
                // the front.
                cityFilterItems.addAll((ArrayList<MerchantFilterListItemBean>) ResponseParser.parseMerchantFilterList(cachedCityJson).get("list"));
            }
            if (!CommonUtils2.isNullOrEmpty(cachedMerchantTypeJson)) {
                // Merchant and card type lists are replaced with the parsed lists. A catch-all
                // entry with an empty code is then put at index 0. When there is no cache, they
                // stay as the empty lists created above.
                merchantTypeItems = (ArrayList<MerchantFilterListItemBean>) ResponseParser.parseMerchantFilterList(cachedMerchantTypeJson).get("list");
                merchantTypeItems.add(0, new MerchantFilterListItemBean("", "全部类型"));
            }
            if (!CommonUtils2.isNullOrEmpty(cachedCardTypeJson)) {
                cardTypeItems = (ArrayList<MerchantFilterListItemBean>) ResponseParser.parseMerchantFilterList(cachedCardTypeJson).get("list");
                cardTypeItems.add(0, new MerchantFilterListItemBean("", "全部卡"));
            }

            requestQueue = Volley.newRequestQueue(this);
            //接收从搜索页面传来的参数字符串
            if (getIntent() != null && getIntent().getExtras() != null) {
                Bundle extras = getIntent().getExtras();

                // Without a "keyword" extra, the request name and the default title are left as
                // they were.
                if (extras.containsKey("keyword")) {
                    //接收参数
                    String keyword = extras.getString("keyword");
                    requestParams.setName(keyword);
                    //显示给用户
                    titleText.setText(requestParams.getName());
                }
            }
            // Each new search starts at page "0".
            requestParams.npage = "0";
            //使用YiShangHuActivity的经纬度
            if (YiShangHuActivity.requestParams != null && !CommonUtils2.isNullOrEmpty(YiShangHuActivity.requestParams.lat)
                    && !CommonUtils2.isNullOrEmpty(YiShangHuActivity.requestParams.lng)) {
                requestParams.lat = YiShangHuActivity.requestParams.lat;
                requestParams.lng = YiShangHuActivity.requestParams.lng;
            } else {
                //没有经纬度时置为0
                requestParams.lat = "0";
                requestParams.lng = "0";
            }

            // The handler receives this message only after requestParams is fully filled in above.
            handler.sendEmptyMessage(100000006);

            filterBar = (LinearLayout) findViewById(R.id.yishanghu_merchant_filter_lir);
            distanceLayout = (RelativeLayout) findViewById(R.id.merchant_filter_distance_rellayout);
            cardTypeLayout = (RelativeLayout) findViewById(R.id.merchant_filter_card_type_rellayout);
            merchantTypeLayout = (RelativeLayout) findViewById(R.id.merchant_filter_merchant_type_rellayout);
            sortLayout = (RelativeLayout) findViewById(R.id.merchant_filter_sort_rellayout);
            //过滤条件点击监听
            distanceLayout.setOnClickListener(filterClickListener);
            cardTypeLayout.setOnClickListener(filterClickListener);
            merchantTypeLayout.setOnClickListener(filterClickListener);
            sortLayout.setOnClickListener(filterClickListener);
            observeListLayout();
        } catch (Exception e) {
            e.printStackTrace();
            // errorReporter is set early in the try block, so an exception thrown before that
            // point would reach this line while it is still null.
            errorReporter.report(ErrorMessages.describe(e));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //列表项目点击事件响应，实现跳转到商户详情
    @Override
    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent();
        intent.setClass(this, MerchantDetailActivity.class);
        Bundle bundle = new Bundle();
        // The raw position from the list view is passed as "index", together with the action mark
        // 300051.
        bundle.putInt("index", arg2);
        bundle.putInt("action_mark", 300051);//从搜索结果页获取的详情
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    //过滤条件点击监听
    private View.OnClickListener filterClickListener = new MerchantSearchResultFilterClickListener(this);

    //umeng统计
    @Override
    public void onPause() {
        super.onPause();
        // Page-end and pause calls are made here to match the page-start and resume calls in
        // onResume, both using the same tag.
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // context is assigned in onCreate, which always runs before onResume, so it is set here.
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(context);
    }
}
