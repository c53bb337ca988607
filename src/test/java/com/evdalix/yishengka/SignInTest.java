package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdalix.yishengka.control.MemberApi;
import com.evdalix.yishengka.host.Start;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Calls MemberApi's sign-in and authorize directly, passing a main-looper Handler that records
 * each message's what code in order of arrival. Each step's outcome is then read from codes by
 * index. Start.settle runs the background request and delivers the reply message before each
 * check.
 */
public class SignInTest extends AppTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Integer> codes = new ArrayList<Integer>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			codes.add(msg.what);
		}
	};

	@Test
	public void signInThenAuthorizeLogsTheSeededUserIn() {
		MemberApi.signIn(context, handler);
		Start.settle();
		// Sign-in replies with 4; authorize with the right password then replies 20000001 and
		// marks the user logged in.
		assertEquals(4, (int) codes.get(0));
		MemberApi.authorize(context, handler, "yisheng01", "abc12345");
		Start.settle();
		assertEquals(20000001, (int) codes.get(1));
		assertTrue(MyApplication.statusBean.isLogin);
		assertEquals("13800138000", MyApplication.statusBean.telno);
	}

	@Test
	public void wrongPasswordAndExpiredSessionAreRefused() {
		MemberApi.signIn(context, handler);
		Start.settle();
		MemberApi.authorize(context, handler, "yisheng01", "wrong");
		Start.settle();
		// A wrong password yields 20000002.
		assertEquals(20000002, (int) codes.get(1));
		// Once the server expires its sessions, even the right password yields 10000003 and no
		// login.
		server.expireSessions();
		MemberApi.authorize(context, handler, "yisheng01", "abc12345");
		Start.settle();
		assertEquals(10000003, (int) codes.get(2));
		assertFalse(MyApplication.statusBean.isLogin);
	}
}
