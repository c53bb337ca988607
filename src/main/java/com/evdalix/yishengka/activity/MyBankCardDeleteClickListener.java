package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.Toast;

import com.evdalix.yishengka.view.SwipeListLayout;
import com.evdalix.yishengka.view.SwipeState;

final class MyBankCardDeleteClickListener implements View.OnClickListener{
	
	private final SwipeListLayout l;
	private final int p;
	
	final MyBankCardAdapter adapter;
	MyBankCardDeleteClickListener(MyBankCardAdapter adapter, SwipeListLayout l, int p) {

		this.adapter = adapter;

		this.l = l;
		this.p = p;
	}

	@Override
	public final void onClick(View v) {
		l.setState(SwipeState.Close);

		Toast.makeText(adapter.activity.context, "" + (String)adapter.activity.items.get(p), Toast.LENGTH_LONG).show();

		//更新数据
		adapter.notifyDataSetChanged();
	}
}
