/*
 * Full-screen activity that loads a fixed remote page in a WebView with scripts enabled. It shows
 * a spinner dialog before loading and installs PhysicalWebViewClient and PhysicalWebChromeClient
 * bound to this activity. The dialog helpers share the single progressDialog field, which is
 * created lazily and reused.
 */
package com.evdalix.yishengka.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.evdalix.yishengka.R;

@SuppressLint("SetJavaScriptEnabled")
public class PhysicalActivity extends Activity{

	WebView webView;
	ProgressDialog progressDialog;
	/**
	 * 加载进度条对话框
	 */
	final void showLoadingDialog(){
		// Builds the dialog on first use. Later calls reuse it and return early if it is already
		// visible, so repeated calls never stack dialogs.
		if (null == progressDialog) {
			progressDialog = new ProgressDialog(this);
		} else if (progressDialog.isShowing()) {
			return;
		}
		
		// Showing a dialog for an activity that is finishing can fail, so the method bails out
		// before show().
		if (isFinishing()) {
			return;
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载数据,请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
	}

	/**
	 * 关闭加载进度条对话框
	 */
	void dismissLoadingDialog(){
		// Every condition is checked, so calling this before the dialog exists, when it is hidden,
		// or while finishing does nothing.
		if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
			progressDialog.dismiss();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_physical);
		
		webView = (WebView) findViewById(R.id.physical_webview);
		webView.getSettings().setJavaScriptEnabled(true);// 启用脚本语言
		// 设置滚动条样式
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// 设置可视范围大小
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(false); // 是否支持页面缩放
		webView.getSettings().setBuiltInZoomControls(true); // 控制页面放大缩小
		webView.getSettings().setSavePassword(false); // 是否保存密码
		webView.getSettings().setSaveFormData(false); // 是否保存表单数据
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// Images load automatically only on API 19 and above; on older versions automatic image
		// loading is turned off.
		if (Build.VERSION.SDK_INT >= 19) {
			webView.getSettings().setLoadsImagesAutomatically(true); // 自动加载图片
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false); // 阻止网页自动加载图片
		}
		
		// The software layer type exists from API 11, so older versions skip the call.
		if (Build.VERSION.SDK_INT >= 11) {
			// 使用软件渲染
			webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
		// The spinner is shown just before the page load starts.
		showLoadingDialog();
		webView.loadUrl("https://uat.t.ikang.com/#/enter/myIkang/ySLogin/yisheng");
		
		//设置网页载入控制器，拦载网页跳转
		webView.setWebViewClient(new PhysicalWebViewClient(this));
		//设置加载进度条
		webView.setWebChromeClient(new PhysicalWebChromeClient(this));
	}

	
}
