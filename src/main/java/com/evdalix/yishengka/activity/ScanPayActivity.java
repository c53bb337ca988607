/*
 * Scans a code through a camera preview and routes the decoded text to a request or screen.
 * onResume starts the camera at once if the preview surface already exists, or registers this
 * class as the surface callback so surfaceCreated starts it. initCamera scales the on-screen crop
 * frame into the coordinate space of the Point it reads, stores the result for the four crop
 * getters, and creates captureHandler. handleResult beeps, vibrates and shows a loading dialog,
 * then picks a branch by the barcode's shape: a card-list query, a web view, or a shop lookup.
 * onPause drops captureHandler, so the next initCamera builds a new one.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.WebViewActivity;
import com.evdalix.yishengka.control.MemberCenterRequest;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.util.BrightnessUtil;
import com.evdalix.yishengka.view.MaskDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫码支付
 */
public class ScanPayActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener{
	/**
	 * Set to this in onCreate and used as the Context for intents, toasts and requests; because it
	 * is static it refers to the most recently created instance.
	 */
	static Context appContext;
	private LayoutInflater inflater;
	private Resources resources;

	/**
	 * 获取Handler
	 */
	public final Handler getHandler() {
		return captureHandler;
	}
	private boolean vibrateOn;
	private boolean soundOn;
	private boolean surfaceReady;
	private com.zbar.lib.b.d activityTimer;
	private MediaPlayer beepPlayer;
	/**
	 * Recreated in each onCreate and passed to both request paths in handleResult, so their
	 * responses are delivered to ScanPayHandler.
	 */
	private static ScanPayHandler resultHandler;
	com.zbar.lib.b.f captureHandler;
	/**
	 * Passed unchanged as the parameters of the card-list query in handleResult; this class only
	 * reads it.
	 */
	public static HashMap params = null;
	
	 private TextView titleText;	//标题文本
	 private Button leftButton;		//左按钮
	 private Button rightButton;	//右按钮
	 
	 
	public String barcode;	//扫描结果
	public MaskDialog loadingDialog;
	/**
	 * Holds the barcode split on '^' from the most recent non-empty result.
	 */
	String[] parts;
	ArrayList cards;
	
	/**
	 * 预览图像区域的坐标
	 */
	private int cropLeft = 0;
	/**
	 * The four crop fields stay 0 until initCamera finishes its arithmetic, and keep their
	 * previous values if a later initCamera throws.
	 */
	private int cropTop = 0;
	private int cropWidth = 0;
	private int cropHeight = 0;
	
	/**
	 * Built once per instance and attached to beepPlayer whenever onResume creates the player.
	 */
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new ScanPayCompletionListener(this);
	
	private RelativeLayout containerLayout = null;
	private RelativeLayout cropLayout = null;
	private boolean ready = true;
	
	
	@Override
	public void onBackPressed() {
		// super finishes this screen, and goHome then also launches RootTabActivity.
		super.onBackPressed();
		goHome();
	}
	 /**
	  * 返回首页
	  */
	private void goHome(){
			 Intent intent = new Intent(appContext,RootTabActivity.class);
			 startActivity(intent);
			 finish();
	 }

	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView; setFeatureInt
		// then applies the custom title layout after the content is set.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    appContext = this;
		inflater = LayoutInflater.from(appContext);
		resources = getResources();
		setContentView(R.layout.activity_scan_pay);
		resultHandler = new ScanPayHandler(this);
		// 自定义title
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.patch_coupon_title_root);
		// 标题文本
		titleText = ((TextView) this.findViewById(R.id.title_text));
		// 左按钮 向左箭头返回主界面
		leftButton = ((Button) this.findViewById(R.id.left_btn));
		// 右按钮
		rightButton = ((Button) this.findViewById(R.id.right_btn));
		titleText.setText(R.string.scanpay_hint_title_str);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		leftButton.setOnClickListener(this);

		// Called with the application before initCamera and onPause use the no-argument
		// com.zbar.lib.a.c.a().
		com.zbar.lib.a.c.a(getApplication());
		// Stays false until surfaceCreated, which decides whether onResume may start the camera
		// immediately.
		surfaceReady = false;
		activityTimer = new com.zbar.lib.b.d(this);
		containerLayout = (RelativeLayout) findViewById(R.id.capture_containter);
		cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
		// 扫描效果（上下移动的"线"）
		ImageView scanLine = (ImageView) findViewById(R.id.capture_scan_line);
		// Only the Y scale changes, from 0 to 1 with the default pivot at the top-left, so the
		// line grows downward over 1200 ms, then restarts at full speed with no easing.
		ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(1200);
		scanLine.startAnimation(animation);
	}
	 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.left_btn:
			goHome();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		BrightnessUtil.setMaxBrightness(ScanPayActivity.this);
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// When the surface survived the pause, surfaceCreated will not fire again, so the camera
		// has to be started here directly.
		if (surfaceReady) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Push buffers were required for camera preview on older Android versions; later
			// versions ignore the setting.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		soundOn = true;
		// 非普通铃声模式时不播放提示音
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off for this session.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			soundOn = false;
		}
		// The player is created only once and reused on later resumes; the volume control stream
		// lets the hardware keys adjust music volume while this screen is shown.
		if (soundOn && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				beepPlayer.setVolume(0.5f, 0.5f);
				beepPlayer.prepare();
			} catch (IOException e) {
				// A failed load leaves beepPlayer null, so handleResult skips the beep and the
				// next onResume tries again.
				beepPlayer = null;
			}
		}
		vibrateOn = true;
	}
	/**
	 * 初始化相机，并开始预览
	 */
	private void initCamera(SurfaceHolder surfaceHolder){
		try {
			com.zbar.lib.a.c.a().a(surfaceHolder);
			Point point = com.zbar.lib.a.c.a().b();
			// The Point's y is used as width and its x as height. Example: a crop frame 100 px
			// from the left of a 1080 px-wide container, with y = 720, gives x = 100 * 720 / 1080
			// = 66 after integer division.
			int width = point.y;
			int height = point.x;
			// Multiplying before dividing keeps integer precision. A container of width or height
			// 0 throws ArithmeticException, which the RuntimeException catch absorbs.
			int x = cropLayout.getLeft() * width / containerLayout.getWidth();
			int y = cropLayout.getTop() * height / containerLayout.getHeight();
			int cropWidth = cropLayout.getWidth() * width / containerLayout.getWidth();
			int cropHeight = cropLayout.getHeight() * height / containerLayout.getHeight();
			this.cropWidth = cropWidth;
			this.cropHeight = cropHeight;
			this.cropLeft = x;
			this.cropTop = y;
		} catch (IOException ioe) {
			// Both catches return before captureHandler is created, so no handler exists after a
			// failed start.
			return;
		} catch (RuntimeException e) {
			return;
		}
		// An existing handler is kept; onPause is what clears it.
		if (captureHandler == null) {
			captureHandler = new com.zbar.lib.b.f(this);
		}
	}
	
	
	public final int getCropLeft() {
		return cropLeft;
	}

	public final int getCropTop() {
		return cropTop;
	}

	public final int getCropWidth() {
		return cropWidth;
	}
	
	public final int getCropHeight() {
		return cropHeight;
	}
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int j, int k) {
	}
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		// Only the first creation starts the camera; surfaceDestroyed clears the flag so a
		// recreated surface starts it again.
		if (!surfaceReady) {
			surfaceReady = true;
			initCamera(surfaceHolder);
		}
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		surfaceReady = false;
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (captureHandler != null) {
			// Cleared after a() so that the next initCamera creates a fresh handler.
			captureHandler.a();
			captureHandler = null;
		}
		com.zbar.lib.a.c.a().c();
	}
	@Override
	protected void onDestroy() {
		activityTimer.b();
		super.onDestroy();
	}
	
	/**
	 ** 处理扫描结果
	 */
	public final void handleResult(String barcode){
		activityTimer.a();
		if (soundOn && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrateOn) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
			}
		if (loadingDialog == null) {
			loadingDialog = new MaskDialog(this);
		}
		// The dialog is created once and reused. The empty and link branches dismiss it here; the
		// two request branches leave it showing while their request runs.
		loadingDialog.setCancelable(true).setMessage("正在处理，请稍候...").show();
		
		if(TextUtils.isEmpty(barcode)){
			Toast.makeText(appContext, R.string.scanpay_hint_bar_empty, Toast.LENGTH_SHORT).show();
			loadingDialog.dismiss();
			// This branch needs captureHandler to be non-null, which it is only after initCamera
			// has succeeded.
			captureHandler.sendEmptyMessage(R.id.restart_preview);
		}else{
			this.barcode = barcode;
			parts = this.barcode.split("\\^");
	        // Example: "a^1234567890123456789^b^c" splits into 4 parts with a 19-character second
	        // part, so it is sent to the card query with 300055. Trailing empty parts are dropped
	        // by split, so "a^b^c^" yields only 3 parts and falls through.
	        if(this.barcode.contains("^")&&4==parts.length&&19==parts[1].length()){
	        	MemberCenterRequests.queryCardListByType(appContext, resultHandler, params, 300055);
	        }else if(this.barcode.contains("http://")||this.barcode.contains("https://t.cn/")){
	        	Intent intent = new Intent(appContext, WebViewActivity.class);
				intent.putExtra("url", this.barcode);
				startActivity(intent);
				
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				finish();
	        }
	        else{
	        	// This local map shadows the static params field; the raw barcode is sent as
	        	// "systemno".
	        	Map params = new HashMap();
	        	params.put("systemno", barcode);
				MemberCenterRequest.postMemberCenter(appContext, resultHandler, R.string.scanpay_path_getshopinfo, R.string.scanpay_hint_title_str, params);
			}
		}
	}
}
