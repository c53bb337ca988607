/*
 * Maps messages for the card-bill screen to UI changes. A bill result (5000025) splits the static
 * billCache map into cards with and without orders and gives each group its own list. A
 * card-detail success (5000031) stores the card statically and opens CardBillListActivity.
 * Failures and network errors show a toast. Codes 5 and 6 show and hide the progress bar, and
 * several branches post 6 to activity.handler to end loading. Exceptions are caught and printed.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardBillAdapter;
import com.evdalix.yishengka.bean.CardDetailBean;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.ArrayList;
import java.util.Map;

/*
 * 标 题：自定义消息处理机制
 */
final class CardBillHandler extends Handler{
	final CardBillActivity activity;
	CardBillHandler(CardBillActivity a){
		activity = a;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try{
			// Branches are tested in order and only the first match runs, so an activity code
			// equal to a fixed code below shadows it.
			if(msg.what == activity.msgShowDialog){
				activity.rightButton.setBackgroundResource(R.drawable.title_right_delete_btn_bg);
				activity.rightButton.setText(R.string.close_str);
			}else if(msg.what == activity.msgHideDialog){
				activity.rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
				activity.rightButton.setText(R.string.add_str);
			}else if(msg.what == 5000025 && CardBillActivity.billCache != null){
				// The hide message is only queued here, so the list setup below still runs within
				// this call before the progress bar is hidden.
				activity.handler.sendEmptyMessage(6);	
				CardBillActivity.billCacheType2 = (ArrayList<Map<String, Object>>) CardBillActivity.billCache.get("cardListHadOrder");
				CardBillActivity.billCacheType3 = (ArrayList<Map<String, Object>>) CardBillActivity.billCache.get("cardListNoOrder");
				// A group that is null or empty gets no adapter, and its title and list are not
				// made visible.
				if(CardBillActivity.billCacheType2!= null && CardBillActivity.billCacheType2.size() > 0){
					//显示标题
					activity.orderPromptText.setVisibility(View.VISIBLE);
					activity.orderListView.setVisibility(View.VISIBLE);
					// The last argument is 2 for the ordered group and 3 for the unordered one.
					CardBillActivity.hadOrderCardAdapter = new CardBillAdapter(activity.context,CardBillActivity.billCacheType2,activity.handler,2);
					activity.orderListView.setAdapter(CardBillActivity.hadOrderCardAdapter);
				}
				if(CardBillActivity.billCacheType3 != null && CardBillActivity.billCacheType3.size() > 0){
					activity.noOrderPromptText.setVisibility(View.VISIBLE);
					activity.noOrderListView.setVisibility(View.VISIBLE);
					CardBillActivity.noOrderCardAdapter = new CardBillAdapter(activity.context,CardBillActivity.billCacheType3,activity.handler,3);
					activity.noOrderListView.setAdapter(CardBillActivity.noOrderCardAdapter);
				}				
				
				// Both lists are resized to fit their rows after the adapters are set, and this
				// also runs for a group that was skipped.
				CommonUtils2.setListViewHeightToContent(activity.orderListView);
				CommonUtils2.setListViewHeightToContent(activity.noOrderListView);
			}else if(msg.what==5000031){
				//当前卡详情获取成功
				CardBillActivity.selectedCard=(CardDetailBean)msg.obj;
				
				Intent intent = new Intent();
				intent.setClass(activity, CardBillListActivity.class);
				Bundle bundle = new Bundle();
				// Type 44 and the entered password travel in the intent extras, while the card
				// itself goes through the static selectedCard field.
				bundle.putInt("type", 44);
				bundle.putString("cardPassword", activity.cardPassword);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				// If startActivity throws, the dialog stays open and the outer catch prints the
				// error.
				activity.cardNumberDialog.dismiss();
				
			}else if(msg.what==5000032){
				//当前卡详情获取失败
				activity.handler.sendEmptyMessage(6);
				// The failed response bean in msg.obj supplies the text shown in the toast.
				CardDetailBean response=(CardDetailBean)msg.obj;
				CommonUtils2.showCenterToast(activity.context, response.respMsg);
			}else if(msg.what==10000003){
				//网络错误
				activity.handler.sendEmptyMessage(6);
				CommonUtils2.showCenterToast(activity.context, R.string.network_error_try_again_des_str);
			}else if(msg.what == 6){
				//隐藏对话圈
				activity.progressBar.setVisibility(View.GONE);
			}else if(msg.what == 5){
				//显示对话圈
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
