/*
 * Shows a popup listing funds in a ListView that is half the display height and dims the host
 * activity while open. The constructor builds the view and wires the caller's item-click listener
 * and three helper listeners. It also dims the activity at once, so the popup should be shown
 * right after it is built. The activity window's alpha is the state these classes share: the close
 * button and the dismiss listener both set it back to 1 through setBackgroundAlpha.
 */
package com.evdalix.yishengka.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardTransferAdapter;

import java.util.ArrayList;

public final class FundsSelectPopup extends PopupWindow {
	/**
	 * Package-visible so PopupTouchOutsideListener can find the layout whose top edge bounds the
	 * presses it swallows.
	 */
	View contentView;
	private ListView listView;
	private Activity activity;
	private CardTransferAdapter adapter;
	private ArrayList funds;

	/**
	 * 构造函数
	 * 
	 * @param activity 所在的活动
	 * @param listener 监听器
	 */
	public FundsSelectPopup(Activity activity, AdapterView.OnItemClickListener listener,
			ArrayList funds) {
		super(activity);
		this.activity = activity;
		this.funds = funds;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.select_use_funds_item, null);
		ImageView cancalImageView = (ImageView) contentView
				.findViewById(R.id.select_use_funds_pop_cancal); // 关闭按钮
		listView = (ListView) contentView
				.findViewById(R.id.select_use_funds_pop_listview);
		// 设置按钮监听
		cancalImageView.setOnClickListener(new PopupCloseClickListener(this,
				activity));
		listView.setOnItemClickListener(listener);
		// A null or empty list leaves the ListView with no adapter, so it shows no rows and the
		// item listener never fires.
		if (funds != null && funds.size() > 0) {
			adapter = new CardTransferAdapter(activity, funds);
			listView.setAdapter(adapter);
		}
		// 设置弹窗的View
		this.setContentView(contentView);
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// Integer arithmetic truncates, so a display height of 1281 gives 1281 * 1 / 2 = 640
		// pixels.
		this.setHeight(MyApplication.displayHeight * 1 / 2);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setTouchable(true);
		this.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置背景半透明
		setBackgroundAlpha(activity, 0.4f);
		// 设置dismiss监听 用于恢复背景
		this.setOnDismissListener(new PopupDismissListener(this, activity));
		// 拦截内容区域上方的按下事件
		this.setTouchInterceptor(new PopupTouchOutsideListener(this));
	}

	/**
	 * 设置窗体背景透明度
	 * 
	 * @param activity 活动
	 * @param alpha 设置透明度(0.0~1.0)
	 */
	public static void setBackgroundAlpha(Activity activity, float alpha) {
		// Passing 1f undoes the dim. The dim-behind flag is added on every call, including that
		// restoring one.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
		activity.getWindow().setAttributes(lp);
	}

}
