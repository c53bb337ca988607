/*
 * Appends the text of each message with code 5000079 to the activity's textBuffer and shows the
 * whole buffer in its balance text; any other code is ignored.
 */
package com.evdalix.yishengka.activity;

import android.os.Handler;
import android.os.Message;

/*
 * 标 题：自定义消息处理机制
 */
final class BindCardResHandler extends Handler{
	final BindCardResActivity activity;
	BindCardResHandler(BindCardResActivity a){
		activity = a;
	}
	@Override
	public final void handleMessage(Message msg) {
		if(msg.what == 5000079){
			activity.textBuffer.append(msg.obj.toString());			
			//更新界面绑卡结果信息
			activity.balanceText.setText(activity.textBuffer.toString());
		}
	}
}
