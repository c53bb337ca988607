/*
 * Shows a pull-to-refresh list of merchants under a bar of four filter tabs, each opening a
 * drop-down popup of choices. City, area and sort choices come from string-array resources, while
 * merchant and card types start empty and are requested through the handler. Request parameters,
 * the merchant list and the filter lists sit in static fields so the handler and the nested
 * listeners can reach them through the class. A Baidu location client, configured in onCreate and
 * started in onResume, writes each fix into the request parameters. The first usable fix resets
 * paging, sets the distance to 5000 and posts message 100000006 to the handler.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.MerchantFilterAdapter;
import com.evdalix.yishengka.adapter.MerchantListAdapter;
import com.evdalix.yishengka.bean.MerchantFilterListItemBean;
import com.evdalix.yishengka.bean.RequestMerchantListParametersBean;
import com.evdalix.yishengka.mypulltorefresh.PullToRefreshListView;
import com.evdalix.yishengka.util.AppPreferences;
import com.evdalix.yishengka.util.ErrorMessages;
import com.evdalix.yishengka.view.FilterPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 易商户
 */
public class YiShangHuActivity extends Activity implements AdapterView.OnItemClickListener
{
    public final int MSG_100000010 = 100000010;
    public final int MSG_100000011 = 100000011;
    public final int MSG_100000012 = 100000012;
    public final int MSG_100000013 = 100000013;
    public final int MSG_100000014 = 100000014;
    public final int MSG_100000015 = 100000015;
    public final int MSG_100000016 = 100000016;
    
    private final String pageName = "YiShangHuActivity";
    /**
     * Static and assigned in onCreate, so MyLocationListenner and other code can post to it
     * through the class without holding this activity.
     */
    public static MerchantListHandler messageHandler;
    
    // 商户信息相关变量
    public static ArrayList merchantList;
    public static boolean loadingFlag;
    String cardTypeFilter;
    public static String cityCode;
    /**
     * Reset to 0 together with requestParams.npage when the first usable location arrives.
     */
    public static int pageIndex;
    
    // 筛选条件相关变量
    public static ArrayList cityFilterItems;
    public static ArrayList cardTypeItems;
    public static ArrayList merchantTypeItems;
    public static ArrayList sortItems;
    /**
     * Maps a city display name to its list of area items. It is static and created once, so a
     * repeated loadFilterData replaces the same key instead of adding a second one.
     */
    public static HashMap areaFilterMap = new HashMap();
    
    // 定位相关变量
    public static boolean locationReady;
    LocationClient locationClient;
    LocationData locationData = null;
    public MyLocationListenner locationListener = new MyLocationListenner(this);
    
    // 获取商户列表请求相关变量
    public static RequestMerchantListParametersBean requestParams;
    
    /**
     * 0 means the "open GPS" dialog may still be shown in onResume. setGpsPromptShown sets it to
     * 1.
     */
    int gpsPromptState = 0;
    ErrorMessages errorReporter;
    Context context;
    LocationManager locationManager;
    
    // 商户列表控件
    PullToRefreshListView pullRefreshListView = null;
    ListView listView = null;
    ArrayList merchantItems = new ArrayList();
    MerchantListAdapter merchantAdapter;
    
    // 筛选条件控件
    LinearLayout filterBar;
    private RelativeLayout distanceFilterLayout;
    private RelativeLayout cardTypeFilterLayout;
    private RelativeLayout merchantTypeFilterLayout;
    private RelativeLayout sortFilterLayout;
    FilterPopupWindow cityPopup;
    FilterPopupWindow cardTypePopup;
    FilterPopupWindow merchantTypePopup;
    FilterPopupWindow sortPopup;
    ListView cityListView;
    ListView areaListView;
    ListView merchantTypeListView;
    ListView cardTypeListView;
    ListView sortListView;
    MerchantFilterAdapter cityAdapter;
    MerchantFilterAdapter areaAdapter;
    MerchantFilterAdapter merchantTypeAdapter;
    MerchantFilterAdapter cardTypeAdapter;
    MerchantFilterAdapter sortAdapter;
    ProgressBar loadingProgressBar;
    boolean initialized = false;
    /**
     * Set at the start of initFilterPopups, so it stays true even if popup creation throws
     * partway.
     */
    boolean popupsInitialized;
    
    /**
     * Read when the popups are built, so its value at that moment fixes the width of all four
     * popups.
     */
    int popupWidth;
    
    // 筛选条件参数
    String selectedCityKey;
    String savedCity;
    String savedArea;
    String savedSort;
    String distanceFilter;
    String merchantTypeFilter;
    String sortFilter;
    
    // 请求队列
    RequestQueue requestQueue;
    /**
     * Set by onActivityResult. It keeps onResume from showing the GPS dialog again after the user
     * comes back.
     */
    private boolean returnedFromSettings;
    
    // 用于统计每个事件名称的点击次数
    private Map clickCountMap;
    
    /**
     * One listener instance is shared by all four filter tabs.
     */
    private View.OnClickListener filterClickListener = new FilterTabClickListener(this);
    
    // 清空商户列表并刷新
    static void clearMerchantList(YiShangHuActivity activity)
    {
        // Both the adapter and the static list must exist. The list is emptied in place and handed
        // back to the adapter before notifying, so the adapter shows the same emptied object.
        if (activity.merchantAdapter != null && merchantList != null)
        {
            merchantList.clear();
            activity.merchantAdapter.setItems(merchantList);
            activity.merchantAdapter.notifyDataSetChanged();
        }
    }
    
    // 创建筛选弹出框并绑定各列表的点击事件
    static void initFilterPopups(YiShangHuActivity activity)
    {
        try
        {
            // The flag is raised before any popup is built, so callers see it set even when a
            // later step fails.
            activity.popupsInitialized = true;
            activity.cityPopup = activity.createFilterPopup(R.layout.merchant_filter_popup_distance, activity.popupWidth);
            activity.cardTypePopup = activity.createFilterPopup(R.layout.merchant_filter_popup_card_type, activity.popupWidth);
            activity.merchantTypePopup = activity.createFilterPopup(R.layout.merchant_filter_popup_merchant_type, activity.popupWidth);
            activity.sortPopup = activity.createFilterPopup(R.layout.merchant_filter_popup_sort, activity.popupWidth);
            // The city and area lists both live in the distance popup, which is why two list views
            // are looked up in distanceView.
            View distanceView = activity.cityPopup.getPopupView();
            View cardTypeView = activity.cardTypePopup.getPopupView();
            View merchantTypeView = activity.merchantTypePopup.getPopupView();
            View sortView = activity.sortPopup.getPopupView();
            activity.cityListView =
                (ListView)distanceView.findViewById(R.id.merchant_filter_popup_distance_city_listview);
            activity.areaListView =
                (ListView)distanceView.findViewById(R.id.merchant_filter_popup_distance_area_listview);
            activity.merchantTypeListView =
                (ListView)merchantTypeView.findViewById(R.id.merchant_filter_popup_merchant_type_listview);
            activity.cardTypeListView =
                (ListView)cardTypeView.findViewById(R.id.merchant_filter_popup_card_type_listview);
            activity.sortListView =
                (ListView)sortView.findViewById(R.id.merchant_filter_popup_card_sort_listview);
            // Each list gets its own listener holding this activity, so a selection can update the
            // activity's filter fields.
            activity.cityListView.setOnItemClickListener(new CityFilterItemClickListener(activity));
            activity.areaListView.setOnItemClickListener(new AreaFilterItemClickListener(activity));
            activity.merchantTypeListView.setOnItemClickListener(new MerchantTypeItemClickListener(activity));
            activity.cardTypeListView.setOnItemClickListener(new CardTypeItemClickListener(activity));
            activity.sortListView.setOnItemClickListener(new SortItemClickListener(activity));
        }
        catch (Exception e)
        {
            // A failure here leaves the popups that were already created in place and the rest
            // null. showFilterPopup ignores the null ones.
            e.printStackTrace();
            activity.errorReporter.report(ErrorMessages.getExceptionMessage(e));
        }
    }
    
    FilterPopupWindow createFilterPopup(int layoutFileId, int width)
    {
        // Each popup gets a dismiss listener bound to this activity. Touches outside the popup are
        // turned off.
        FilterPopupWindow userInfoPW = new FilterPopupWindow(this, layoutFileId, width);
        userInfoPW.setOnDismissListener(new PopupDismissListener(this));
        userInfoPW.setOutsideTouchable(false);
        return userInfoPW;
    }
    
    void setupListPreDraw()
    {
        View view = findViewById(R.id.yishanghu_listview);
        // The pre-draw hook is registered on the list view found by its id, so it runs before that
        // view is first drawn.
        view.getViewTreeObserver().addOnPreDrawListener(new MeasureHeightPreDrawListener(this, view));
    }
    
    static void showFilterPopup(YiShangHuActivity activity, FilterPopupWindow popup)
    {
        // A null popup, for example one not yet built by initFilterPopups, is silently skipped.
        if (popup != null)
        {
            // The popup drops down anchored below the whole filter bar rather than below the tab
            // that was tapped.
            popup.showAsDropDown(activity.filterBar);
        }
    }
    
    /**
     * Name arrays and value arrays are paired by index, so each value array must be at least as
     * long as its name array. Otherwise the exception is caught in onCreate. cityFilterItems and
     * sortItems must already exist, since items are appended to them.
     */
    private void loadFilterData()
    {
        String[] cityNames;
        String[] cityCodes;
        String[] areaNames;
        String[] areaCodes;
        String[] sortTypeNames;
        String[] sortTypeCodes;
        
        cityNames = getResources().getStringArray(R.array.filter_distance_city_basic_key);
        cityCodes = getResources().getStringArray(R.array.filter_distance_city_basic_value);
        areaNames = getResources().getStringArray(R.array.filter_distance_area_basic_key);
        areaCodes = getResources().getStringArray(R.array.filter_distance_area_basic_value);
        sortTypeNames = getResources().getStringArray(R.array.filter_distance_sort_basic_key);
        sortTypeCodes = getResources().getStringArray(R.array.filter_distance_sort_basic_value);
        
        // The loop bound is 1, so only the first city is added, however many the resource holds.
        for (int i = 0; i < 1; i++)
        {
            cityFilterItems.add(new MerchantFilterListItemBean(cityNames[i], cityCodes[i]));
        }
        
        // 区域
        ArrayList itemList = new ArrayList();
        // Every area in the resource is attached to that first city.
        for (int j = 0; j < areaNames.length; j++)
        {
            itemList.add(new MerchantFilterListItemBean(areaNames[j], areaCodes[j]));
        }
        // The key is the city display name, not its code, and matches selectedCityKey below.
        areaFilterMap.put(cityNames[0], itemList);
        
        // 距离排序
        for (int k = 0; k < sortTypeNames.length; k++)
        {
            sortItems.add(new MerchantFilterListItemBean(sortTypeNames[k], sortTypeCodes[k]));
        }
        selectedCityKey = cityNames[0];
    }
    
    // 标记GPS提示已处理
    static void setGpsPromptShown(YiShangHuActivity activity)
    {
        activity.gpsPromptState = 1;
    }
    
    // 用于计数统计的方法
    public final void countEvent(String ID)
    {
        // Keeps a running per-ID count and sends it as the event argument. For example, on the
        // third call with "x", the map holds 2, times becomes 3, the arguments are {"x": "3"}, and
        // 3 is stored back.
        Map eventArgs = new HashMap();
        int times = 1;
        if (this.clickCountMap.containsKey(ID))
        {
            times = ((Integer)this.clickCountMap.get(ID)).intValue() + 1;
            eventArgs.put(ID, String.valueOf(times));
            
        }
        else
        {
            eventArgs.put(ID, "1");
        }
        this.clickCountMap.remove(ID);
        this.clickCountMap.put(ID, Integer.valueOf(times));
        // All IDs are reported under the single event name taken from R.string.shop. Both context
        // and clickCountMap are set in onCreate, so this must not run before it.
        MobclickAgent.onEvent(context, getString(R.string.shop), eventArgs);
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_CANCELED is 0, so a cancelled result counts only when the request code was also
        // 0. Any OK result counts.
        if (resultCode == RESULT_OK || ((resultCode == RESULT_CANCELED) && (requestCode == RESULT_CANCELED)))
        {
            returnedFromSettings = true;
        }
        
    }
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yishanghu);
        
        try
        {
            // The same message is sent again to the root tab handler when the first location fix
            // is handled.
            RootTabActivity.handler.sendEmptyMessage(1000000003);
            loadingProgressBar = (ProgressBar)findViewById(R.id.yishanghu_progressbar);
            
            pullRefreshListView = (PullToRefreshListView)findViewById(R.id.yishanghu_listview);
            // The list stays invisible until some other code shows it. Here only the progress bar
            // is looked up.
            pullRefreshListView.setVisibility(View.INVISIBLE);
            listView = pullRefreshListView.refreshableView;
            pullRefreshListView.mode = 2;
            pullRefreshListView.setOnRefreshListener(new PullToRefreshListener(this));
            listView.setOnItemClickListener(this);
            
            clickCountMap = new HashMap();
            
            context = this;
            errorReporter = ErrorMessages.getInstance(this);
            // The handler must exist before message 100000007 is posted below and before any
            // location callback, which posts through it.
            messageHandler = new MerchantListHandler(this);
            
            sortFilter = "";
            merchantTypeFilter = "";
            cardTypeFilter = "";
            distanceFilter = "";
            
            // 300031 is also passed as action_mark by onItemClick, tying the detail screen to this
            // list.
            requestParams = new RequestMerchantListParametersBean(context, 300031);
            
            savedCity = AppPreferences.getCityInfo(context);
            savedArea = AppPreferences.getMerchantType(context);
            savedSort = AppPreferences.getCardType(context);
            
            // Re-created on each onCreate before loadFilterData fills them. Merchant and card
            // types stay empty here, which leads onResume to post 100000003 and 100000004.
            cityFilterItems = new ArrayList();
            sortItems = new ArrayList();
            merchantTypeItems = new ArrayList();
            cardTypeItems = new ArrayList();
            
            loadFilterData();
            
            // Posted only after the city, area and sort items are loaded.
            messageHandler.sendEmptyMessage(100000007);
            
            locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            
            requestQueue = Volley.newRequestQueue(this);
            
            filterBar = (LinearLayout)findViewById(R.id.yishanghu_merchant_filter_lir);
            
            distanceFilterLayout =
                (RelativeLayout)findViewById(R.id.merchant_filter_distance_rellayout);
            cardTypeFilterLayout =
                (RelativeLayout)findViewById(R.id.merchant_filter_card_type_rellayout);
            merchantTypeFilterLayout =
                (RelativeLayout)findViewById(R.id.merchant_filter_merchant_type_rellayout);
            sortFilterLayout = (RelativeLayout)findViewById(R.id.merchant_filter_sort_rellayout);
            
            distanceFilterLayout.setOnClickListener(filterClickListener);
            cardTypeFilterLayout.setOnClickListener(filterClickListener);
            merchantTypeFilterLayout.setOnClickListener(filterClickListener);
            sortFilterLayout.setOnClickListener(filterClickListener);
            
            // The client is only configured here and is started in onResume. It uses GPS, bd09ll
            // coordinates, full address data and a scan span of 10000 ms, so fixes keep arriving
            // about every ten seconds.
            locationClient = new LocationClient(getApplicationContext());
            locationData = new LocationData();
            locationClient.registerLocationListener(locationListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setScanSpan(10000);
            option.setAddrType("all");
            locationClient.setLocOption(option);
            // Runs last, after every view used by the activity has been looked up.
            setupListPreDraw();
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
            errorReporter.report(ErrorMessages.getExceptionMessage(e));
        }
    }
    
    protected void onDestroy()
    {
        super.onDestroy();
        // The client is stopped before the listener is removed, so no further fixes reach this
        // activity.
        locationClient.stop();
        locationClient.unRegisterLocationListener(locationListener);
    }
    
    /**
     * Passes only the row position as index. The detail screen must resolve it against the shared
     * merchant data.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Intent intent = new Intent();
        intent.setClass(this, MerchantDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("index", position);
        mBundle.putInt("action_mark", 300031);
        intent.putExtras(mBundle);
        startActivity(intent);
    }
    
    protected void onPause()
    {
        super.onPause();
        // Paired with onPageStart and onResume in onResume, so the analytics page time covers the
        // visible period.
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(context);
    }
    
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(context);
        
        // The dialog appears on every resume while gpsPromptState is 0, the gps provider is off
        // and the user has not returned from settings.
        if (gpsPromptState == 0 && !locationManager.isProviderEnabled("gps") && !returnedFromSettings)
        {
            new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否打开GPS")
                .setPositiveButton("设置", new OpenLocationSettingsListener(this))
                .setNegativeButton("取消", new StartAnimationClickListener(this)).show();
        }
        
        // Before the first fix, only the location client is started. Afterwards, each empty
        // collection triggers its own request message instead.
        if (!locationReady && locationClient != null)
        {
            locationClient.start();
        }
        
        else if (locationReady)
        {
            // A null merchantList posts nothing; only an existing but empty list is reloaded.
            if (merchantList != null && merchantList.size() == 0)
            {
                messageHandler.sendEmptyMessage(100000006);
            }
            if (cityFilterItems == null || cityFilterItems.size() == 0)
            {
                messageHandler.sendEmptyMessage(100000005);
            }
            if (merchantTypeItems == null || merchantTypeItems.size() == 0)
            {
                messageHandler.sendEmptyMessage(100000003);
            }
            if (cardTypeItems == null || cardTypeItems.size() == 0)
            {
                messageHandler.sendEmptyMessage(100000004);
            }
            // The client is restarted only when both coordinates are still empty strings.
            if (TextUtils.isEmpty(requestParams.lat) && TextUtils.isEmpty(requestParams.lng)
                && locationClient != null)
            {
                locationClient.start();
            }
        }
    }

    /**
     * Static so it holds no implicit outer reference. The activity is passed in for its location
     * data and error reporter, while the shared request state is reached through the class.
     */
    public static class MyLocationListenner
        implements BDLocationListener
    {
        final YiShangHuActivity activity;
    
        public void onReceiveLocation(BDLocation location)
        {
            // A null callback is ignored, and locationReady stays unchanged.
            if (location == null)
                return;
            try
            {
            	activity.locationData.latitude = location.getLatitude();
            	activity.locationData.longitude = location.getLongitude();
            	activity.locationData.accuracy = location.getRadius();
            	activity.locationData.direction = location.getDerect();
            
                // Builds a diagnostic text of the fix for errorReporter. Type 61 adds speed and
                // satellite count, and type 161 adds the address string.
                StringBuffer buffer = new StringBuffer(256);
                buffer.append("time : ");
                buffer.append(location.getTime());
                buffer.append("\nerror code : ");
                buffer.append(location.getLocType());
                buffer.append("\nlatitude : ");
                buffer.append(location.getLatitude());
                buffer.append("\nlontitude : ");
                buffer.append(location.getLongitude());
                buffer.append("\nradius : ");
                buffer.append(location.getRadius());
                if (location.getLocType() == 61)
                {
                    buffer.append("\nspeed : ");
                    buffer.append(location.getSpeed());
                    buffer.append("\nsatellite : ");
                    buffer.append(location.getSatelliteNumber());
                }
                else if (location.getLocType() == 161)
                {
                    buffer.append("\naddr : ");
                    buffer.append(location.getAddrStr());
                }
                activity.errorReporter.report(buffer.toString());
            
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // Scales degrees to integer millionths, and the cast truncates toward zero. For
                // example, 39.915123 becomes 39915123.
                int lat = (int)(latitude * 1000000.0D);
                int lon = (int)(longitude * 1000000.0D);
                new GeoPoint(lat, lon);
            
                // The coordinates are overwritten on every fix, about every ten seconds, not only
                // the first one.
                YiShangHuActivity.requestParams.lat = String.valueOf(location.getLatitude());
                YiShangHuActivity.requestParams.lng = String.valueOf(location.getLongitude());
                if (!YiShangHuActivity.locationReady)
                {
                    // A coordinate equal to Double.MIN_VALUE is treated as no fix, and message 404
                    // is posted instead of a list request.
                    if (TextUtils.isEmpty(YiShangHuActivity.requestParams.lat + YiShangHuActivity.requestParams.lng)
                        || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE)
                    {
                        YiShangHuActivity.messageHandler.sendEmptyMessage(404);
                    }
                    else
                    {
                        // The first good fix restarts paging at page 0 and sets the search
                        // distance to 5000 before requesting the list.
                        YiShangHuActivity.pageIndex = 0;
                        YiShangHuActivity.requestParams.npage = "0";
                        if (!YiShangHuActivity.locationReady)
                        {
                            YiShangHuActivity.requestParams.distance = "5000";
                            YiShangHuActivity.messageHandler.sendEmptyMessage(100000006);
                        }
                    }
                    // Set in both branches, so later fixes only refresh the coordinates and never
                    // post 404 or 100000006 again.
                    YiShangHuActivity.locationReady = true;
                    RootTabActivity.handler.sendEmptyMessage(1000000003);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                activity.errorReporter.report(ErrorMessages.getExceptionMessage(e));
            }
        }
    
        public void onReceivePoi(BDLocation location)
        {
        }
        /**
         * Keeps the owning activity for locationData and errorReporter.
         */
        public MyLocationListenner(YiShangHuActivity owner)
        {
            super();
        	activity = owner;
        }
    }
}
