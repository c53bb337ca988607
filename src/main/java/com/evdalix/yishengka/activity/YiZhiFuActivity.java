/*
 * Shows the mobile payment module's function tiles in a grid built from a resource image array and
 * a title array, and starts PrepaidCallsActivity when the first tile is tapped. onCreate builds
 * the grid, registers the activity as its click listener and reads several resource strings.
 * onResume and onPause report page start and end to Umeng analytics under a fixed page name.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evdalix.yishengka.R;
import com.evdalix.yishengka.adapter.FunctionGridAdapter;
import com.umeng.analytics.MobclickAgent;

/********************************************************************
 * 功能： 移动支付模块对应的各个功能模块界面
 **********************************************************************/
public class YiZhiFuActivity extends Activity implements AdapterView.OnItemClickListener{
	
	/**
	 * Page identifier sent to Umeng in onResume and onPause.
	 */
	private final String	pageName 				= "YiZhiFuActivity";
	private final int 		mode 					= 1;
    private GridView 		gridView;
	private String 			versionCode;
	private String 			packageName;
	private String			promptText;
	private Context		context;
	/*********************************************************
	*函数介绍：界面初始化
	*入口参数：savedInstanceState：序列化的系统存储数据
	*出口参数：无
	**********************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yizhifu);
		// Any exception while finding views or loading resources is printed and swallowed, so the
		// screen still opens with whatever was set up before the failure.
		try {
			gridView = (GridView) findViewById(R.id.myGrid);
			// onResume and onPause pass this context to the analytics agent.
			context=this;
			
			TypedArray images   = getResources().obtainTypedArray(R.array.yi_zhi_fu_item_bg);
			String[] texts 		= getResources().getStringArray(R.array.yi_zhi_fu_item_title);
			promptText = getResources().getString(R.string.public_install_ys_center_prompt_str);
			FunctionGridAdapter adapter = new FunctionGridAdapter(this,images,texts);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(this);
			versionCode 	= getResources().getString(R.string.yisheng_pay_center_version_code);
			packageName     = getResources().getString(R.string.yisheng_pay_center_package_name);
		}catch(Exception e) {
			e.printStackTrace();
		}		
	}	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
		Intent intent = new Intent();
		// Only position 0 is handled, so taps on any other tile do nothing.
		switch (postion) {		
		case 0://预存话费
			intent.setClass(this,PrepaidCallsActivity.class);
			startActivity(intent);
			break;
		}
	}
		
	@Override
    public void onPause(){
        super.onPause();
        // The page end is reported before the session pause, the reverse of the order used in
        // onResume.
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(context);
    }
	@Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName); //统计页面
        MobclickAgent.onResume(context);
    }
}
