/*
 * Opens CardBillListActivity when a row in a CardBillActivity list is tapped. It passes type 2 and
 * the tapped position as extras, then logs a click event to Umeng analytics with the cardbill
 * string as the event id.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evdalix.yishengka.R;
import com.umeng.analytics.MobclickAgent;

/*
 * 标 题：列表项单击事件监听
 */
final class CardBillItemClickListener implements AdapterView.OnItemClickListener{
	final CardBillActivity activity;
	CardBillItemClickListener(CardBillActivity a){
		activity = a;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent,View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(activity, CardBillListActivity.class);
		Bundle bundle = new Bundle();
		// The receiving activity gets the list kind under "type" and the row position under
		// "index".
		bundle.putInt("type", 2);
		bundle.putInt("index", position);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		CardBillActivity.billCacheType2.get(position);
		//友盟统计用户点击事件
		MobclickAgent.onEvent(activity.context,activity.getResources().getString(R.string.cardbill));
	}
}
