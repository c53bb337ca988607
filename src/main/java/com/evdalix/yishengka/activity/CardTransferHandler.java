/*
 * Drives the card-transfer screen from messages: it toggles the title button between close and add
 * looks, shows or hides the progress bar, fills the ordered-card list from static data the
 * activity shares, and starts the result screen after a transfer. Codes 11 and 12 show and hide
 * the progress bar, and several branches post 12 back to this same handler, so hiding happens on a
 * later pass. Any code it does not recognise also posts 12.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.CardTransferAdapter;
import com.evdalix.yishengka.bean.CardTransferResultBean;
import com.evdalix.yishengka.util.CommonUtils2;

import java.util.ArrayList;

final class CardTransferHandler extends Handler {
		final CardTransferActivity activity;
		CardTransferHandler(CardTransferActivity activity){
			this.activity = activity;
		}
		
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			try{
				
				// showMessage and hideMessage are activity fields compared before the literal
				// codes, so they take precedence if they ever match one.
				if(msg.what == this.activity.showMessage) {
	    			//弹出弹出窗之前的画面效果
	                this.activity.rightButton.setBackgroundResource(R.drawable.title_right_delete_btn_bg);
	                this.activity.rightButton.setText(R.string.close_str);
	    		} else if(msg.what == this.activity.hideMessage) {
	    			//关闭弹出窗之前的画面效果
	    			this.activity.rightButton.setBackgroundResource(R.drawable.title_bar_btn_add_bg);
	    			this.activity.rightButton.setText(R.string.add_str);
	    		} else if(msg.what == 5000019 && CardTransferActivity.cardMap != null) {//请求完成清楚进度条
	    			
	    			activity.handler.sendEmptyMessage(12);
					CardTransferActivity.cardList = (ArrayList) CardTransferActivity.cardMap.get("cardListHadOrder");
					CardTransferActivity.orderList = (ArrayList) CardTransferActivity.cardMap.get("cardListNoOrder");
					
					if(CardTransferActivity.cardList != null && CardTransferActivity.cardList.size() > 0) {
						this.activity.orderPromptText.setVisibility(View.VISIBLE);
						this.activity.orderListView.setVisibility(View.VISIBLE);
					}
					// The adapter is built even when cardList is null or empty; only the prompt
					// and list visibility depend on it having rows.
					CardTransferActivity.cardAdapter = new CardTransferAdapter(this.activity.context, CardTransferActivity.cardList, activity.handler);			
					this.activity.orderListView.setAdapter(CardTransferActivity.cardAdapter);
			    	CommonUtils2.setListViewHeightToContent(this.activity.orderListView);
					
				} else if(msg.what == 5000020) {
					CommonUtils2.showCenterToast(this.activity.context, msg.obj.toString());
				} else if(msg.what == 10000003) {
					this.activity.handler.sendEmptyMessage(12);
					CommonUtils2.showCenterToast(this.activity.context, R.string.network_error_try_again_des_str);
				} else if(msg.what == 12) {
	    			this.activity. progressBar.setVisibility(View.GONE);
	    		} else if(msg.what == 11) {
	    			this.activity.progressBar.setVisibility(View.VISIBLE);
	    		}
				
				else if(msg.what == 5000023) {//成功
					
					CardTransferResultBean transferBean = (CardTransferResultBean)msg.obj;
					Intent intent = new Intent();
					intent.setClass(this.activity,  CardTransferOperateResultActivity.class);
					Bundle bundle = new Bundle();
					//转账成功，待该转账的卡号
					bundle.putString("cardnumber", transferBean.inAsn);
					bundle.putString("amount", transferBean.amount);
					intent.putExtras(bundle);
					// Request code 8 is what the activity gets back when the result screen
					// returns.
					this.activity.startActivityForResult(intent, 8);
					
				} else if(msg.what == 5000024){
					CardTransferResultBean transferBean = (CardTransferResultBean)msg.obj;
					
					CommonUtils2.showCenterToast(this.activity.context, transferBean.respMsg);
				} else {
					this.activity.handler.sendEmptyMessage(12);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
