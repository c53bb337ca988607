/*
 * Responds to a tap on a card-transfer list row. When the screen's action is 2 it only shows a
 * centered prompt and stays put. Otherwise it opens the transfer operation screen, passing the
 * current action, the tapped position and two fixed values in a Bundle.
 */
package com.evdalix.yishengka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.util.CommonUtils2;

final class CardTransferItemClickListener2 implements AdapterView.OnItemClickListener {

	final CardTransferActivity activity;
	CardTransferItemClickListener2(CardTransferActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
    	
    	if(this.activity.action == 2) {
    		
    		//当前操作下不能选择该卡，给出提示
    		CommonUtils2.showCenterToast(this.activity.context, R.string.card_transfer_operate_transfer_choose_error_prompt_desc_str);
    		
    	} else {
    		Intent intent = new Intent();
        	intent.setClass(this.activity, CardTransferOperateActivity.class);
        	Bundle bundle = new Bundle();
    		bundle.putInt("action", this.activity.action);
    		// Uses the adapter position i, not the row id l, so the index counts rows from the top
    		// of the list.
    		bundle.putInt("index", i);
    		bundle.putInt("type", 5);
    		bundle.putInt("inputType", 6);
    		intent.putExtras(bundle);
    		this.activity.startActivity(intent);
    	}
    }

}
