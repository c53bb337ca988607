/*
 * Shows every merchant of a list as a marker on one map, along with the user's own position.
 * onCreate makes sure the application's BMapManager exists and picks
 * YiShangHuActivity.merchantList or MerchantSearchResultActivity.merchantList by the "action_mark"
 * extra. It adds one marker for each merchant that has both coordinates and centres on the middle
 * marker. The location listener, the marker overlay and the own-position overlay are static nested
 * classes that read the activity's package-private fields. The listener centres on the user only
 * when there are no merchants, and it stops the client after its first non-null fix.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.RequestMerchantListResultBean;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.ErrorMessages;
import com.evdalix.yishengka.util.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Acts as the click listener for both title buttons, but only the left one has an action.
 */
public class MerchantListForMapActivity extends Activity implements View.OnClickListener {
	private TextView titleText;

	private Button leftButton;

	private Button rightButton;

	ErrorMessages errorReporter;

	/**
	 * Refers to the very same list object as the chosen static field; it is not a copy. It stays
	 * null when the intent has no extras.
	 */
	ArrayList merchants;

	LocationClient locationClient;

	MyOverlay merchantOverlay = null;

	private ArrayList<OverlayItem> overlayItems = null;


	private View popupInfoView = null;
	private View popLeftView = null;
	private View popRightView = null;
	Button popupButton = null;

	private MapView.LayoutParams layoutParams = null;
	OverlayItem selectedItem = null;


	/**
	 * A back key-down finishes with the shared animation, and the event still goes on to the
	 * default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			CommonUtils2.finishWithAnimation(this);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// The shared map manager is created and initialised only once, and before setContentView
		// inflates the layout that holds the map view.
		MyApplication app = (MyApplication) this.getApplication();
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplicationContext());
			app.mapManager.init(new MyApplication.MyGeneralListener());
		}


		setContentView(R.layout.activity_merchant_list_for_map);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		try {
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			rightButton = (Button) findViewById(R.id.right_btn);

			titleText.setText(R.string.mainpage_yishanghu_str);

			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);

			// The right button gets a background but is hidden just below.
			rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

			rightButton.setVisibility(View.INVISIBLE);


			mapView = (MyLocationMapView) findViewById(R.id.bmapView);
			if (getIntent() != null && getIntent().getExtras() != null) {
				int actionMark = getIntent().getExtras().getInt("action_mark");
				// 300031 selects YiShangHuActivity.merchantList. Any other value, including 0 when
				// the extra is missing, selects the search result list.
				if (actionMark == 300031) {
					merchants = YiShangHuActivity.merchantList;
				} else {
					merchants = MerchantSearchResultActivity.merchantList;
				}
			}

			errorReporter = ErrorMessages.create(this);

			mapController = mapView.getController();
			mapController.enableClick(true);
			mapController.setZoom(17);

			mapView.setBuiltInZoomControls(true);
			
			popupView = this.getLayoutInflater().inflate(R.layout.custom_text_view, null);
			popupTextView = (TextView) popupView.findViewById(R.id.textcache);
			MerchantListForMapPopupLogListener popLogListener = new MerchantListForMapPopupLogListener(this);
			// As in the detail screen, this first overlay is also stored in MyLocationMapView's
			// static field. The activity's popupOverlay is later replaced by the click-listener
			// overlay.
			popupOverlay = new PopupOverlay(mapView, popLogListener);
			MyLocationMapView.popupOverlay = popupOverlay;
			
			// Location is requested with GPS on, bd09ll coordinates and a 5000 ms scan span. The
			// listener stops the client once a non-null fix arrives.
			locationClient = new LocationClient(getApplicationContext());
			locationData = new LocationData();
			locationClient.registerLocationListener(locationListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setScanSpan(5000);
			locationClient.setLocOption(option);
			locationClient.start();
			locationOverlay = new locationOverlay(this, mapView);
			locationOverlay.setData(locationData);
			mapView.getOverlays().add(locationOverlay);
			locationOverlay.enableCompass();
			mapView.refresh();
			
			GeoPoint point;
			// The overlay is created even when there are no merchants, so overlayItems below is
			// never null.
			merchantOverlay = new MyOverlay(this, getResources().getDrawable(R.drawable.icon_marka), mapView);
			
			if (merchants != null) {
				for (RequestMerchantListResultBean merchant : (ArrayList<RequestMerchantListResultBean>) merchants) {
					// Merchants missing either coordinate get no marker. A non-numeric value
					// throws, and onCreate ends in the catch block before the overlay is added to
					// the map.
					if (!TextUtils.isEmpty(merchant.lat) && !TextUtils.isEmpty(merchant.lng)) {
						double merchantLat = Double.parseDouble(merchant.lat);
						double merchantLng = Double.parseDouble(merchant.lng);
						// Degrees become whole microdegrees; for example, 30.5 becomes 30500000.
						point = new GeoPoint((int) (merchantLat * 1E6), (int) (merchantLng * 1E6));
						OverlayItem item = new OverlayItem(point, merchant.name, "");
						item.setMarker(getResources().getDrawable(R.drawable.icon_gcoding));
						merchantOverlay.addItem(item);
					}
				}
			}
			
			// Holds only merchants that have coordinates, so it can be shorter than merchants.
			overlayItems = new ArrayList<OverlayItem>();
			overlayItems.addAll(merchantOverlay.getAllItem());

			mapView.getOverlays().add(merchantOverlay);
			mapView.refresh();


			popupView = this.getLayoutInflater().inflate(R.layout.custom_text_view, null);
			popupInfoView = popupView.findViewById(R.id.popinfo);
			popLeftView = popupView.findViewById(R.id.popleft);
			popRightView = popupView.findViewById(R.id.popright);
			popupTextView = (TextView) popupView.findViewById(R.id.textcache);

			popLeftView.setVisibility(View.GONE);
			popRightView.setVisibility(View.GONE);

			popupButton = new Button(this);
			popupButton.setBackgroundResource(R.drawable.popup);
			MerchantListForMapPopupClickListener popupListener = new MerchantListForMapPopupClickListener(this);
			popupOverlay = new PopupOverlay(mapView, popupListener);

			if (merchants != null && merchants.size() > 0) {
				// Centres on the middle marker; for example, 5 markers give index 5 / 2 = 2.
				mapController.animateTo(overlayItems.get(overlayItems.size()/2).getPoint());
			}


		} catch (Exception e) {
			e.printStackTrace();
			errorReporter.report(ErrorMessages.describe(e));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the left (return) button acts. The right one is hidden, so it falls to the default
		// case.
		switch (v.getId()) {
		case R.id.left_btn:
			CommonUtils2.finishWithAnimation(MerchantListForMapActivity.this);
			break;

		default:
			break;
		}
	}


	LocationData locationData = null;
	/**
	 * Built at construction so it can be registered in onCreate.
	 */
	public MyLocationListenner locationListener = new MyLocationListenner(this);
	locationOverlay locationOverlay = null;
	PopupOverlay popupOverlay = null;

	TextView popupTextView = null;

	private View popupView = null;

	MyLocationMapView mapView = null;

	MapController mapController = null;

	RadioGroup.OnCheckedChangeListener checkedChangeListener = null;

	Button actionButton = null;

	/**
	 * animatePending is never set to true in this activity. firstFix makes the first fix do the
	 * centring step in the listener.
	 */
	boolean animatePending = false;
	boolean firstFix = true;

	@Override
	protected void onDestroy() {

		// Removes the listener and stops the client before the map view is destroyed.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		mapView.destroy();
		super.onDestroy();
		
	}

	@Override
	protected void onPause() {
		// The map view is paused before the activity, then the Umeng page and session timers are
		// closed.
		mapView.onPause();
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	private final String pageName = "MerchantListForMapActivity";

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	public static class MyLocationListenner implements BDLocationListener {

		final MerchantListForMapActivity activity;
	
		public MyLocationListenner(MerchantListForMapActivity merchantListForMapActivity) {
			this.activity = merchantListForMapActivity;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored and the client keeps scanning.
			if (location == null)
				return;
			// Errors are reported here instead of being thrown back into the location SDK's
			// callback.
			try {
				activity.locationData.latitude = location.getLatitude();
				activity.locationData.longitude = location.getLongitude();
				activity.locationData.accuracy = location.getRadius();
				activity.locationData.direction = location.getDerect();
				activity.locationOverlay.setData(activity.locationData);
				activity.mapView.refresh();

				if (activity.animatePending || activity.firstFix) {
					Log.d("LocationOverlay", "receive location, animate to it");
					// The map centres on the user only when there are no merchants. Otherwise it
					// stays on the middle marker chosen in onCreate.
					if (activity.merchants == null || activity.merchants.size() == 0) {
						activity.mapController.animateTo(new GeoPoint((int) (activity.locationData.latitude * 1e6),
								(int) (activity.locationData.longitude * 1e6)));
					}
					activity.animatePending = false;
					activity.locationOverlay.setLocationMode(MyLocationOverlay.LocationMode.NORMAL);
				}
				// The client is stopped after any non-null fix but the listener stays registered;
				// onDestroy unregisters it.
				activity.firstFix = false;
				activity.locationClient.stop();
			} catch (Exception e) {
				e.printStackTrace();
				activity.errorReporter.report(ErrorMessages.describe(e));
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Tapping a merchant marker shows popupButton with the merchant's name at its point. Tapping
	 * elsewhere hides the popup, removes the button and returns false, leaving the tap unconsumed.
	 */
	public static class MyOverlay extends ItemizedOverlay {
	
		final MerchantListForMapActivity activity;
	
		public MyOverlay(MerchantListForMapActivity activity,Drawable marker, MapView mapView) {
			super(marker, mapView);
			this.activity = activity;
		}
	    @Override
	    public boolean onTap(int index) {
	        OverlayItem item = getItem(index);
	        activity.selectedItem = item;

	        activity.popupButton.setText(getItem(index).getTitle());
	        activity.popupOverlay.showPopup(activity.popupButton, item.getPoint(), 32);
	        return true;
	    }
    
	    @Override
		public boolean onTap(GeoPoint p, MapView mapView) {
			if (activity.popupOverlay != null) {
				activity.popupOverlay.hidePop();
				mapView.removeView(activity.popupButton);
			}
			return false;
		}
	}

	/**
	 * Tapping the user's own position shows popupTextView, set to the text "my location", at the
	 * last fix converted to microdegrees.
	 */
	public static class locationOverlay extends MyLocationOverlay {
		
		final MerchantListForMapActivity activity;

		public locationOverlay(MerchantListForMapActivity activity, MapView mapView) {
			super(mapView);
			this.activity = activity;
		}

		@Override
		protected boolean dispatchTap() {
			activity.popupTextView.setBackgroundResource(R.drawable.popup);
			activity.popupTextView.setText("我的位置");
			activity.popupOverlay.showPopup(ViewHelper.wrapView(activity.popupTextView),
					new GeoPoint((int) (activity.locationData.latitude * 1e6), (int) (activity.locationData.longitude * 1e6)), 8);
			return true;
		}
	}
}
