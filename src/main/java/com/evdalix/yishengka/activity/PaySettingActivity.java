/*
 * Android screen that lists the user's bank cards and offers a popup form for changing a card's
 * password. onCreate builds the custom title bar, asks MemberCenterRequests for the card list with
 * a handler that receives the reply, and looks up the popup's edit fields from its view. The right
 * title button toggles the popup, tracked by popupShowing, and posts a delayed message to the
 * handler. Tapping a row whose main field is empty asks the server to bind that card. Both back
 * paths start RootTabActivity, and onResume/onPause report page analytics to Umeng.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardListAdapter;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.control.MemberCenterRequests;
import com.evdalix.yishengka.view.CardPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class PaySettingActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	/** 系列化-用户实体 */
	public static HashMap cardMap;
	/** 系列化-用户银行卡列表实体 */
	public static ArrayList cardList;
	/** 用户银行卡列表数据适配 */
	public static CardListAdapter cardAdapter;
	/** 卡号编辑器 */
	private EditText cardNumberEdit;
	/** 旧密码编辑器 */
	private EditText oldPasswordEdit;
	/** cvv编辑器 */
	private EditText cvvEdit;
	/** 新密码编辑器 */
	private EditText newPasswordEdit;
	/** 提交信息按钮 */
	private Button commitButton;
	/** 用户银行卡号列表 */
	ListView cardListView;
	/** 显示导航右面按钮PopupWindow */
	CardPopupWindow passwordPopup;
	/** Handler对象 */
	PaySettingHandler handler;
	/** 标记PopupWindow显示状态值 */
	boolean popupShowing;
	/** 显示Message */
	int showMessage = 1;
	/** 隐藏Message */
	int hideMessage = 0;
	/** 返回按钮 */
	private Button leftButton;
	/** 右侧按钮 */
	Button rightButton;
	/** Context对象 */
	Context context;
	/** 标题栏文本 */
	private TextView titleText;
	/** 进度条 */
	ProgressBar progressBar;

	/**
	 * Used as the Umeng page key in both onPageStart and onPageEnd, so the two calls pair up.
	 */
	private final String pageName = "PaySettingActivity";

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.left_btn:
				//返回主界面
				startActivity(new Intent(context, RootTabActivity.class));
				break;
			case R.id.right_btn:
				//如果PopupWindow隐藏，则显示
				if (!popupShowing) {
					// Anchored to the card list view so the popup rises from the bottom centre of
					// the screen.
					passwordPopup.showAtLocation((View) findViewById(R.id.card_safety_listview), 
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					// The flag is set before the delayed message, so a second tap takes the
					// dismiss branch.
					popupShowing = true;
					handler.sendEmptyMessageDelayed(showMessage, 400);
				}else if (popupShowing) {
					//如果PopupWindow显示，则隐藏
					popupShowing = false;
					// Dismissing also fires the PaySettingDismissListener set in onCreate.
					passwordPopup.dismiss();
					handler.sendEmptyMessageDelayed(hideMessage, 200);
				}
				break;
			
			default:
				break;
			}
		} catch (Exception e) {
			// Failures are only printed, so a missing view leaves the button without effect.
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and setFeatureInt can only
		// come after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.card_safety);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);

		try {
			context = this;
			handler = new PaySettingHandler(this);
			titleText = (TextView) findViewById(R.id.title_text);
			leftButton = (Button) findViewById(R.id.left_btn);
			rightButton = (Button) findViewById(R.id.right_btn);
			titleText.setText(R.string.yianquan_pay_way_setting_str);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
			rightButton.setText(R.string.add_str);
			leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);

			//从服务器请求用户银行卡列表
			cardListView = (ListView) findViewById(R.id.card_safety_listview);
			// The reply goes to handler; the list view is looked up first so it exists when the
			// reply arrives.
			MemberCenterRequests.queryCardListPage(context, handler, cardMap, 300037);

			//创建显示导航右面按钮PopupWindow实例
			passwordPopup = new CardPopupWindow(this, R.layout.alternate_password_change_dialog);
			passwordPopup.setOnDismissListener(new PaySettingDismissListener(this));
			passwordPopup.setOutsideTouchable(false);

			View popupWindowview = passwordPopup.getPopupView();
			cardNumberEdit = (EditText)popupWindowview.findViewById(R.id.alternate_password_change_dialog_input_card_number_edt);
			oldPasswordEdit = (EditText)popupWindowview.findViewById(R.id.alternate_password_change_dialog_input_old_password_edt);
			cvvEdit = (EditText)popupWindowview.findViewById(R.id.alternate_password_change_dialog_input_cvv_edt);
			newPasswordEdit = (EditText)popupWindowview.findViewById(R.id.alternate_password_change_dialog_input_new_password_edt);
			
			progressBar = (ProgressBar) findViewById(R.id.card_safety_progressbar);
			// Shown while the card list request is pending.
			progressBar.setVisibility(View.VISIBLE);
			//提交信息按钮
			commitButton = (Button)popupWindowview.findViewById(R.id.alternate_password_change_dialog_commit_info_btn);
			commitButton.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes cardList directly, so cardList must hold ListCardItemBean items in the
		// adapter's order.
		ListCardItemBean card = (ListCardItemBean) cardList.get(position);
		// A card whose main is null or "" is bound as main card; any non-empty value means nothing
		// is sent.
		if (TextUtils.isEmpty(card.main)) {//如果卡不是主卡需要绑定为主卡
			String userId = MyApplication.statusBean.userid;
			String cardNo = card.cardno;
			MemberCenterRequests.bindBankCard(context, handler, cardNo, userId);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens RootTabActivity instead of finishing, and returning true stops the default
		// finish.
		if(keyCode == KeyEvent.KEYCODE_BACK)//监控返回键
		{
			startActivity(new Intent(context, RootTabActivity.class));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		// Page end is reported before the session pause, the reverse of onResume's order.
		MobclickAgent.onPause(context);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);
	}
}
