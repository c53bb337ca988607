/*
 * Turns messages for the card-balance screen into UI changes. The show and hide codes swap the
 * title button between close and add. A list result builds the card adapter from static
 * CardBalanceActivity fields, and a balance result opens the result screen. Failures show a toast.
 * Several branches post msgRetry to activity.handler, and a msgRetry message reaching here hides
 * the progress bar. Any exception is caught and printed.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardBalanceAdapter;
import com.evdalix.yishengka.bean.CardDetailBean;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.ArrayList;
import java.util.Map;

/*
 * 标 题：自定义消息处理机制
 */
final class CardBalanceHandler extends Handler{
	final CardBalanceActivity activity;
	CardBalanceHandler(CardBalanceActivity a){
		activity = a;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try{
			// Codes are tested in order and the first match wins, so if an activity code such as
			// msgShowDialog equals a fixed code below, the earlier branch takes it.
			if(msg.what == activity.msgShowDialog){
				activity.rightButton.setBackgroundResource(R.drawable.title_right_delete_btn_bg);
				activity.rightButton.setText(R.string.close_str);
			}else if(msg.what == activity.msgHideDialog){
				activity.rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
				activity.rightButton.setText(R.string.add_str);
			}else if(msg.what == 5000005 && CardBalanceActivity.params != null){
				activity.handler.sendEmptyMessage(activity.msgRetry);
				// The unchecked cast throws if "cardList" holds another type, and the outer catch
				// then prints the error.
				CardBalanceActivity.cardList = (ArrayList<Map<String, Object>>) CardBalanceActivity.params.get("cardList");
				CardBalanceActivity.cardAdapter = new CardBalanceAdapter(activity.context, CardBalanceActivity.cardList,activity.handler);
				activity.cardListView.setAdapter(CardBalanceActivity.cardAdapter);
			}else if(msg.what==5000013){
				//卡余额返回成功
				CardBalanceActivity.cardDetail=(CardDetailBean)msg.obj;
				Intent intent = new Intent();
				intent.setClass(activity.context,CardBalanceResultActivity.class);
				activity.startActivity(intent);
				// If startActivity throws, the popup stays open.
				activity.popup.dismiss();
			}else if(msg.what==5000014){
				//卡余额返回失败
				CardDetailBean response=(CardDetailBean)msg.obj;
				CommonUtils2.showCenterToast(activity.context, response.respMsg);
			}else if(msg.what == 5000006){
				activity.handler.sendEmptyMessage(activity.msgRetry);
				CommonUtils2.showCenterToast(activity.context, R.string.public_no_datas_for_listview_prompt_str);
			}else if(msg.what == 10000003){
				activity.handler.sendEmptyMessage(activity.msgRetry);
				CommonUtils2.showCenterToast(activity.context, R.string.network_error_des_str);
			}else if(msg.what == activity.msgLoad){
				activity.progressBar.setVisibility(View.VISIBLE);
			}else if(msg.what == activity.msgRetry){
				activity.progressBar.setVisibility(View.GONE);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
