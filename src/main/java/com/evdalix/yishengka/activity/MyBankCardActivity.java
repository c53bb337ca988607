/*
 * Bank card list screen: after setting its layout it installs the title bar, the list adapter and
 * a scroll listener, each given this activity as its only argument. The activity also keeps the
 * item list and the set of opened swipe rows as package-visible fields.
 */
package com.evdalix.yishengka.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.evdalix.yishengka.Base1Activity;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.view.SwipeListLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的银行卡：左滑条目可置顶或删除
 */
public class MyBankCardActivity extends Base1Activity {

	Context context;
	List<String> items = new ArrayList<String>();
	// 当前处于展开状态的条目
	Set<SwipeListLayout> openedLayouts = new HashSet<SwipeListLayout>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bank_card);
		context = this;
		// Must follow setContentView, as Base1Activity.setTitleBar requires.
		setTitleBar(new MyBankCardBackClickListener(this), "我的银行卡");
		ListView listView = (ListView) findViewById(R.id.my_bank_card_listview);
		listView.setAdapter(new MyBankCardAdapter(this));
		listView.setOnScrollListener(new MyBankCardScrollListener(this));
	}
}
