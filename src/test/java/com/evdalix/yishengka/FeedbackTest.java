/*
 * These tests reach feedback from the settings page behind the "mine" tab. A logged-in user's text
 * is stored on the fake server with their user id, and the page closes. When logged out, a login
 * popup shows first. Empty text is refused locally, blank text is refused by the server, and with
 * no network the page stays open.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.evdalix.yishengka.activity.FeedBackActivity;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.host.Start;

import org.junit.Test;

public class FeedbackTest extends AppTest {

	/** “我的”标签页标题栏右边的设置按钮 */
	private Activity settings(Activity root) {
		// After the tab opens, radio_button3 is checked so that the title bar's right button leads
		// to settings.
		Start.openTab((RootTabActivity) root, "yianquan_tab");
		((RadioButton) root.findViewById(R.id.radio_button3)).setChecked(true);
		root.findViewById(R.id.right_btn).performClick();
		return next(root);
	}

	@Test
	public void chineseFeedbackReachesTheServerAndClosesThePage() {
		Activity setting = settings(login());
		click(setting, R.id.setting_feedback_rellayout);
		Activity feedback = next(setting);
		type(feedback, R.id.feedback_edittext_content, "希望增加更多商户");
		click(feedback, R.id.commit_info_btn);
		assertEquals(feedback.getString(R.string.commit_feedback_suc_prompt_str), toast());
		assertTrue(feedback.isFinishing());
		// The newest stored feedback keeps the text unchanged and the logged-in user's id, 10001.
		JSONObject stored = server.store.feedbacks.getJSONObject(server.store.feedbacks.size() - 1);
		assertEquals("希望增加更多商户", stored.getString("content"));
		assertEquals("10001", stored.getString("userid"));
	}

	@Test
	public void emptyBlankOfflineAndLoggedOutFeedback() {
		Activity setting = settings(launch());
		// 未登录：弹出登录框，在框里登录后进入意见反馈
		click(setting, R.id.setting_feedback_rellayout);
		// When logged out, the feedback row opens a login popup instead of the page; logging in
		// there closes it and then starts feedback.
		PopupWindow popup = shadowOf(setting.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View form = popup.getContentView();
		((EditText) form.findViewById(R.id.login_account_edt)).setText("yisheng01");
		((EditText) form.findViewById(R.id.login_account_password_edt)).setText("abc12345");
		form.findViewById(R.id.login_commit_btn).performClick();
		Start.settle();
		assertFalse(popup.isShowing());
		Activity feedback = next(setting);
		assertTrue(feedback instanceof FeedBackActivity);

		click(feedback, R.id.commit_info_btn);
		assertEquals("请填写意见后再提交", toast());
		// 只有空格：本地放行，服务器拒绝
		type(feedback, R.id.feedback_edittext_content, "   ");
		click(feedback, R.id.commit_info_btn);
		assertEquals(feedback.getString(R.string.commit_feedback_faild_prompt_str), toast());
		// Text of only spaces passes the local check, but the server stores nothing.
		assertTrue(server.store.feedbacks.isEmpty());
		ConnectivityManager manager = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means offline, so the request is not made and the page stays open.
		shadowOf(manager).setActiveNetworkInfo(null);
		type(feedback, R.id.feedback_edittext_content, "好");
		click(feedback, R.id.commit_info_btn);
		assertEquals(feedback.getString(R.string.network_error_des_str), toast());
		assertFalse(feedback.isFinishing());
	}
}
