/*
 * Shows the page from the "url" extra in a JavaScript-enabled WebView under the base title bar,
 * whose back button finishes the activity. The page talks to the app through an
 * EvdalixWebInterface registered under the name "evdalix". Its handler turns the merchant name and
 * number in the message data into a ScanPayPutActivity launch.
 */
package com.evdalix.yishengka;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdalix.yishengka.activity.ScanPayPutActivity;
import com.evdalix.yishengka.bean.CouponShopBean;
import com.evdalix.yishengka.control.EvdalixWebInterface;

/**
 * 显示扫码得到的网页，extra "url"
 */
@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class WebViewActivity extends Base1Activity implements View.OnClickListener {

	WebView webView;

	@Override
	public void onClick(View v) {
		// Registered as the title bar's back listener in onCreate, so this is what closes the
		// page.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_physical);
		setTitleBar(this, getString(R.string.app_name));

		webView = (WebView) findViewById(R.id.physical_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// The message data must carry merchantName and merchantNo; the number is forwarded as the
		// barCode extra, and the name goes inside a new CouponShopBean.
		webView.addJavascriptInterface(new EvdalixWebInterface(this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 网页上选定商户后，向该商户付款
				CouponShopBean csb = new CouponShopBean();
				csb.name = msg.getData().getString("merchantName");
				Intent intent = new Intent(WebViewActivity.this, ScanPayPutActivity.class);
				intent.putExtra("csb", csb);
				intent.putExtra("barCode", msg.getData().getString("merchantNo"));
				startActivity(intent);
			}
		}), "evdalix");
		// 网页内跳转仍在本界面打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
