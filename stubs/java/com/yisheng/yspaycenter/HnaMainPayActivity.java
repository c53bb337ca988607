// 替身：易生支付中心 SDK 的 com.yisheng.yspaycenter.HnaMainPayActivity（支付中心界面）。
// 不显示界面、不联网，打开即结束，应答"未支付"（RESULT_CANCELED）。
// 只有测试自己调用 setAnswer 才会得到别的应答（RESULT_OK 带 respCode/respMsg），且只用一次。
package com.yisheng.yspaycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HnaMainPayActivity extends Activity {
	private static String answerCode;
	private static String answerMsg;

	/** 测试用：设定下一次支付的应答 */
	public static void setAnswer(String respCode, String respMsg) {
		answerCode = respCode;
		answerMsg = respMsg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (answerCode != null) {
			Intent data = new Intent();
			data.putExtra("respCode", answerCode);
			data.putExtra("respMsg", answerMsg);
			setResult(RESULT_OK, data);
			answerCode = null;
			answerMsg = null;
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
