/*
 * Runs the card-unbinding screen's UI: codes 201 and 202 show and hide the progress bar, and
 * string resource ids double as codes for success, failure and network error. Success and failure
 * post 202 to hide the bar on a later pass.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

/**
 * 卡解绑的Handler
 *
 */
final class CardUnbindingHandler extends Handler {
	
	final CardUnbundlingActivity activity;
	CardUnbindingHandler(CardUnbundlingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 201:
			//进度条显示
			activity.progressBar.setVisibility(View.VISIBLE);
			break;
		case 202:
			//进度条隐藏
			activity.progressBar.setVisibility(View.GONE);
			break;
		case R.string.card_unbinding_success:
			//卡解绑成功
			activity.handler.sendEmptyMessage(202);
			String successStr = (String)msg.obj;
			CommonUtils2.showCenterToast(activity.context, successStr);
			//界面跳转
			Intent intent = new Intent(activity.context, RootTabActivity.class);
			activity.startActivity(intent);
			//绑卡界面刷新
			BindCardListActivity.loadCards();
			activity.finish();
			break;
		case R.string.card_unbinding_fail:
			//卡解绑失败
			activity.handler.sendEmptyMessage(202);
			String failStr = (String)msg.obj;
			// A failure text mentioning a locked password is replaced with a fixed lock notice;
			// any other text is shown as sent.
			if(failStr.contains("密码已经被锁定")){
				CommonUtils2.showCenterToast(activity.context, "卡片已锁定，请到星河服务柜台人工解锁，服务热线5550123");
			} else {
				CommonUtils2.showCenterToast(activity.context, failStr);
			}
			break;
		case R.string.BASE_NETWORK_ERR:
			//网络异常错误处理
			CommonUtils2.showCenterToast(activity.context, "网络连接错误");
			break;
		}
	}
}
