/*
 * Shows one merchant's details and a map marking where it is. onCreate takes the merchant from a
 * static list chosen by the "action_mark" extra, at the "index" extra. It fills the text views,
 * builds a detail request from the merchant's asn and YiShangHuActivity.requestParams, and sends
 * message 1000001 to MerchantDetailHandler. It then sets up the map: a Baidu location client feeds
 * MyLocationListenner, which writes the fix into the shared locationData and locationOverlay.
 * MyOverlay shows popupButton over the tapped merchant marker. The static nested classes keep a
 * reference to the activity and read its package-private fields, so onCreate must set those fields
 * before the map or location callbacks fire.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.evdalix.yishengka.bean.RequestMerchantDetailParametersBean;
import com.evdalix.yishengka.bean.RequestMerchantListResultBean;
import com.evdalix.yishengka.util.CommonUtils2;
import com.evdalix.yishengka.util.ErrorMessages;
import com.evdalix.yishengka.util.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MerchantDetailActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * On a back key-down the activity finishes with the shared animation. The event is still
	 * passed to the default dispatch afterwards.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			CommonUtils2.finishWithAnimation(this);
		}
		return super.dispatchKeyEvent(event);
	}

	private TextView titleText;

	private Button leftButton;

	private Button rightButton;

	/**
	 * Position in the chosen static merchant list. It is 0 when the extra is absent, because
	 * Bundle.getInt defaults to 0.
	 */
	int index;

	/**
	 * Set only when action_mark is 300031 or 300051. Otherwise it stays null and the first
	 * dereference below ends onCreate in the catch block.
	 */
	RequestMerchantListResultBean merchant;

	ImageView bigLogoImage;

	private TextView nameText;

	private TextView phoneText;

	private TextView addressText;

	private TextView tagText;

	private TextView distanceText;

	private TextView navText;

	private TextView discountText;

	Context context;

	MerchantDetailHandler handler;

	/**
	 * Filled in onCreate before message 1000001 is sent to the handler.
	 */
	RequestMerchantDetailParametersBean detailParams;

	/**
	 * Selects the source list: 300031 reads YiShangHuActivity.merchantList and 300051 reads
	 * MerchantSearchResultActivity.merchantList.
	 */
	private int actionMark;

	LocationClient locationClient;

	ErrorMessages errorReporter;

	MyApplication application = MyApplication.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView. The title layout can
		// only be set with setFeatureInt after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_merchant_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		try {
			Intent intent = getIntent();
			if (intent.getExtras() != null) {
				index = intent.getExtras().getInt("index");
				actionMark = intent.getExtras().getInt("action_mark");
				if (actionMark == 300031) {
					merchant = (RequestMerchantListResultBean) YiShangHuActivity.merchantList.get(index);
				} else if (actionMark == 300051) {
					merchant = (RequestMerchantListResultBean) MerchantSearchResultActivity.merchantList.get(index);
				}
			}

			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			rightButton = (Button) findViewById(R.id.right_btn);

			// The title bar shows the merchant's name.
			titleText.setText(merchant.name);

			leftButton.setOnClickListener(clickListener);

			// INVISIBLE hides the right button but keeps its place in the title bar.
			rightButton.setVisibility(View.INVISIBLE);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

			bigLogoImage = (ImageView) findViewById(R.id.merchant_detail_biglog_img);
			nameText = (TextView) findViewById(R.id.merchant_detail_name_txt);
			phoneText = (TextView) findViewById(R.id.merchant_detail_phone_txt);
			addressText = (TextView) findViewById(R.id.merchant_detail_address_txt);
			tagText = (TextView) findViewById(R.id.merchant_detail_tag_txt);
			distanceText = (TextView) findViewById(R.id.merchant_detail_distance_txt);
			navText = (TextView) findViewById(R.id.merchant_detail_nav_txt);
			discountText = (TextView) findViewById(R.id.merchant_detail_discount_txt);

			phoneText.setOnClickListener(clickListener);
			navText.setOnClickListener(clickListener);

			context = MerchantDetailActivity.this;

			errorReporter = ErrorMessages.create(context);

			handler = new MerchantDetailHandler(this);

			nameText.setText(merchant.name);
			phoneText.setText(merchant.telNO);
			addressText.setText(merchant.address);
			// Area, one space, then type; for example, area "X" and type "Y" give "X Y".
			tagText.setText((new StringBuilder(merchant.area + " ").append(merchant.type)).toString());
			// Wraps the distance in a sentence that ends with the metre unit; for example,
			// distance "350" reads as 350 metres from this merchant.
			distanceText.setText("您当前距此商户" + merchant.distance + "米");
			discountText.setText(merchant.discount + getResources().getString(R.string.three_empty_str));

			detailParams = new RequestMerchantDetailParametersBean();
			detailParams.asn = merchant.asn;
			// The coordinates always come from YiShangHuActivity.requestParams, even when the
			// merchant came from the search result list.
			detailParams.lat = YiShangHuActivity.requestParams.lat;
			detailParams.lng = YiShangHuActivity.requestParams.lng;
			
			// The message is only queued here; the handler receives it after detailParams is
			// complete.
			handler.sendEmptyMessage(1000001);

			mapView = (MyLocationMapView) findViewById(R.id.bmapView);
			mapController = mapView.getController();
			mapController.enableClick(true);
			mapController.setZoom(17);

			mapView.setBuiltInZoomControls(true);
			
			// This first popup overlay uses the log listener and is also stored in the static
			// MyLocationMapView.popupOverlay. When the merchant has coordinates, the fields are
			// replaced further down, so the static keeps this overlay while the activity's
			// popupOverlay points to the newer one.
			popupView = this.getLayoutInflater().inflate(R.layout.custom_text_view, null);
			popupTextView = (TextView) popupView.findViewById(R.id.textcache);
			MerchantDetailMapPopupLogListener popLogListener = new MerchantDetailMapPopupLogListener(this);
			popupOverlay = new PopupOverlay(mapView, popLogListener);
			MyLocationMapView.popupOverlay = popupOverlay;
			
			// Location is requested with GPS on, bd09ll coordinates and a 5000 ms scan span. The
			// listener stops the client after its first non-null fix, so repeat scans do not go
			// on.
			locationClient = new LocationClient(getApplicationContext());
			locationData = new LocationData();
			locationClient.registerLocationListener(locationListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setScanSpan(5000);
			locationClient.setLocOption(option);
			locationClient.start();
			// The overlay and the listener share the same locationData object. The listener fills
			// its fields and then hands it back with setData.
			locationOverlay = new locationOverlay(this, mapView);
			locationOverlay.setData(locationData);
			mapView.getOverlays().add(locationOverlay);
			locationOverlay.enableCompass();
			locationOverlay.setMarker(null);
			mapView.refresh();
			
			mapView.refresh();
			
			GeoPoint point;
			Drawable marker = getResources().getDrawable(R.drawable.icon_gcoding);
			marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
			// A marker is added only when both coordinate strings are non-empty. Otherwise the
			// user gets a "no coordinates" toast, no merchant overlay is created and popupButton
			// stays null.
			if (!TextUtils.isEmpty(merchant.lat) && !TextUtils.isEmpty(merchant.lng)) {
				merchantOverlay = new MyOverlay(this, getResources().getDrawable(R.drawable.icon_marka), mapView);
				// This checks YiShangHuActivity.merchantList even for a merchant from the search
				// list. If that list is null, the overlay gets no item.
				if (YiShangHuActivity.merchantList != null) {
					// A non-numeric coordinate throws NumberFormatException, which lands in the
					// catch block below.
					double merchantLat = Double.parseDouble(merchant.lat);
					double merchantLng = Double.parseDouble(merchant.lng);
					// Degrees are scaled to whole microdegrees, as GeoPoint expects; for example,
					// 30.5 becomes 30500000.
					point = new GeoPoint((int) (merchantLat * 1E6), (int) (merchantLng * 1E6));
					OverlayItem item = new OverlayItem(point, merchant.name, "");
					item.setMarker(getResources().getDrawable(R.drawable.icon_gcoding));
					merchantOverlay.addItem(item);
				}

				// Copies the overlay's items so a point can be picked to centre on. Here it holds
				// at most the single merchant marker.
				overlayItems = new ArrayList<OverlayItem>();
				overlayItems.addAll(merchantOverlay.getAllItem());

				mapView.getOverlays().add(merchantOverlay);
				mapView.refresh();

				// The popup view is inflated again, and popupTextView now refers to the new view's
				// text field.
				popupView = this.getLayoutInflater().inflate(R.layout.custom_text_view, null);
				popupInfoView = popupView.findViewById(R.id.popinfo);
				popLeftView = popupView.findViewById(R.id.popleft);
				popRightView = popupView.findViewById(R.id.popright);
				popupTextView = (TextView) popupView.findViewById(R.id.textcache);

				popLeftView.setVisibility(View.GONE);
				popRightView.setVisibility(View.GONE);

				// MyOverlay.onTap sets this button's text to the tapped item's title and shows it
				// as the popup.
				popupButton = new Button(this);
				popupButton.setBackgroundResource(R.drawable.popup);
				MerchantDetailMapPopupClickListener popupListener = new MerchantDetailMapPopupClickListener(this);
				popupOverlay = new PopupOverlay(mapView, popupListener);

				
				if (YiShangHuActivity.merchantList != null && YiShangHuActivity.merchantList.size() > 0) {
					// Centres on the middle item; with one item, 1 / 2 = 0 picks that item.
					mapController.animateTo(overlayItems.get(overlayItems.size() / 2).getPoint());
				}
			} else {
				CommonUtils2.showCenterToast(context, "暂无坐标");
			}

		} catch (Exception e) {
			e.printStackTrace();
			errorReporter.report(ErrorMessages.describe(e));
		}
	}

	/**
	 * Instance field initializers run before onCreate, so this listener already exists when it is
	 * attached to the views.
	 */
	private View.OnClickListener clickListener = new MerchantDetailClickListener(this);

	// Opens the dialer with the given phone number.
	static void dialPhone(MerchantDetailActivity activity, String phoneNumber) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		// The raw number is appended after "tel:" with no escaping; for example, "12345" gives
		// tel:12345. ACTION_DIAL only pre-fills the dialer and places no call.
		intent.setData(Uri.parse("tel:" + phoneNumber));
		activity.startActivity(intent);
	}

	/**
	 * Relies on mapView having been assigned in onCreate.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}


	/**
	 * Created in onCreate and shared by MyLocationListenner, which writes it, and
	 * locationOverlay.dispatchTap, which reads it.
	 */
	LocationData locationData = null;
	/**
	 * Built at construction with this activity, so it exists before onCreate registers it.
	 */
	public MyLocationListenner locationListener = new MyLocationListenner(this);
	locationOverlay locationOverlay = null;
	PopupOverlay popupOverlay = null;

	TextView popupTextView = null;

	private View popupView = null;

	MyLocationMapView mapView = null;

	private MapController mapController = null;

	RadioGroup.OnCheckedChangeListener checkedChangeListener = null;

	Button actionButton = null;

	/**
	 * animatePending is never set to true in this activity. firstFix makes the listener's mode
	 * switch run on the first fix.
	 */
	boolean animatePending = false;
	boolean firstFix = true;

	MyOverlay merchantOverlay = null;

	private ArrayList<OverlayItem> overlayItems = null;


	private View popupInfoView = null;
	private View popLeftView = null;
	private View popRightView = null;
	Button popupButton = null;

	private MapView.LayoutParams layoutParams = null;
	/**
	 * Set by MyOverlay.onTap to the last tapped marker.
	 */
	OverlayItem selectedItem = null;

	@Override
	protected void onDestroy() {
		// Unregisters and stops the location client before the map view is destroyed. The listener
		// may already have done both after its first fix.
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
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);
		// Besides the page timer, every resume also logs the shop-detail event.
		MobclickAgent.onEvent(context, getString(R.string.shopdetail));
	}

	private final String pageName = "MerchantDetailActivity";

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	public static class MyLocationListenner implements BDLocationListener {
		public MyLocationListenner(MerchantDetailActivity merchantDetailActivity) {
			this.activity = merchantDetailActivity;
		}

		final MerchantDetailActivity activity;
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored and the client keeps running until a real fix arrives.
			if (location == null)
				return;

			activity.locationData.latitude = location.getLatitude();
			activity.locationData.longitude = location.getLongitude();
			activity.locationData.accuracy = location.getRadius();
			activity.locationData.direction = location.getDerect();
			activity.locationOverlay.setData(activity.locationData);
			activity.mapView.refresh();

			// On the first fix the overlay is switched to NORMAL mode. The map is not moved, so it
			// stays centred on the merchant.
			if (activity.animatePending || activity.firstFix) {
				Log.d("LocationOverlay", "receive location, animate to it");
				activity.animatePending = false;
				activity.locationOverlay.setLocationMode(MyLocationOverlay.LocationMode.NORMAL);
			}
			// After any non-null fix the client is stopped and this listener unregistered, so only
			// one position is ever shown.
			activity.firstFix = false;
			activity.locationClient.stop();
			activity.locationClient.unRegisterLocationListener(activity.locationListener);
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	/**
	 * Merchant marker overlay. Tapping a marker shows popupButton with the item's title at the
	 * marker's point. Tapping elsewhere hides the popup, removes the button from the map view and
	 * returns false, so the tap is not consumed.
	 */
	public static class MyOverlay extends ItemizedOverlay {
	
		final MerchantDetailActivity activity;
	
		public MyOverlay(MerchantDetailActivity activity,Drawable marker, MapView mapView) {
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
	 * current locationData point converted to microdegrees. It uses whichever overlay the
	 * activity's popupOverlay field holds at that moment.
	 */
	public static class locationOverlay extends MyLocationOverlay {
		
		final MerchantDetailActivity activity;

		public locationOverlay(MerchantDetailActivity activity, MapView mapView) {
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
