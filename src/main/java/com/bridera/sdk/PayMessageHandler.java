/*
 * Dispatches the message codes sent by the Js*Runnable classes and PayWebViewClient to actions on
 * PayActivity. These actions show or dismiss the progress dialog, set the static isHomePage flag,
 * show the title bar, or end the activity. The three payment codes call onPayResult. Those codes
 * and the quit code put respCode and respMsg into a RESULT_OK intent before finish(). Unlisted
 * codes fall to default and are ignored.
 */
package com.bridera.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PayMessageHandler extends Handler {
	final PayActivity activity;

	PayMessageHandler(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Built for every message but used only by the cases that set a result.
		Intent intent = new Intent();
		switch (msg.what) {
		case 100001:
			this.activity.progressDialog.setMessage("");
			this.activity.progressDialog.show();
			return;
		case 100002:
			this.activity.progressDialog.dismiss();
			return;
		case 100003:
			PayActivity.isHomePage = true;
			return;
		case 100004:
			PayActivity.isHomePage = false;
			return;
		case 100008:
			this.activity.onPayResult("9999");
			intent.putExtra("respCode", "9999");
			intent.putExtra("respMsg", "");
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
			return;
		case 100009:
			this.activity.onPayResult("1111");
			intent.putExtra("respCode", "1111");
			intent.putExtra("respMsg", "");
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
			return;
		case 100010:
			intent.putExtra("respCode", "2222");
			intent.putExtra("respMsg", "用户终止支付");
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
			return;
		case 100011:
			this.activity.onPayResult("8888");
			intent.putExtra("respCode", "8888");
			intent.putExtra("respMsg", "");
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
			return;
		// Unlike the other finishing cases, this one calls no setResult.
		case 100012:
			this.activity.finish();
			return;
		case 100013:
			this.activity.titleBar.setVisibility(View.VISIBLE);
			return;
		default:
			return;
		}
	}
}
