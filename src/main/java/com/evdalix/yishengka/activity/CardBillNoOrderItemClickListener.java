/*
 * Opens CardBillListActivity for a tapped row of a CardBillActivity list, passing type 3 and the
 * row position under "type" and "index". Unlike the type 2 listener, it logs no analytics event.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/*
 * 标 题：列表项单击事件监听
 */
final class CardBillNoOrderItemClickListener implements AdapterView.OnItemClickListener{
	final CardBillActivity activity;
	CardBillNoOrderItemClickListener(CardBillActivity a){
		activity = a;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent,View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(activity, CardBillListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 3);
		bundle.putInt("index", position);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
