/*
 * Runs the app under Robolectric beside the server and lets tests wait for it to go quiet.
 * countTasks routes AsyncTask work through a counter. settle and waitFor idle the main looper
 * until that counter has stayed at zero for three passes. launch and open build screens from
 * intents and then wait; launch repeats while each new screen starts another. screen gathers
 * visible text for assertions and printing. countTasks must run before the app starts any task, or
 * the counter stays at zero and settle returns early.
 */
package com.evdalix.yishengka.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdalix.yishengka.stub.StubServer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * 宿主：在 Robolectric 中按清单启动易生卡的启动页，旁边运行替身服务器，
 * 跟随应用启动的每个界面，并打印当前界面上可见的文字。
 * 运行：mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** 正在执行的后台任务数 */
	private static final AtomicInteger running = new AtomicInteger();

	/** 让应用的 AsyncTask 经过计数的串行执行器，settle() 才知道它们何时完成 */
	public static void countTasks() {
		// Each command is counted when it is queued, not when it starts, so settle also waits for
		// tasks still in the serial queue; finally lowers the count even if a task throws.
		ShadowPausedAsyncTask.overrideExecutor(command -> {
			running.incrementAndGet();
			// SERIAL_EXECUTOR runs the queued tasks one at a time on a background thread.
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					command.run();
				} finally {
					running.decrementAndGet();
				}
			});
		});
	}

	/** 处理主线程消息，直到后台任务全部完成 */
	public static void settle() {
		waitFor(null);
	}

	/** 处理主线程消息，直到后台任务全部完成，或 from 启动了新界面；返回新界面的 Intent */
	private static Intent waitFor(Activity from) {
		// After 20 seconds of wall time the loop gives up and returns null, so a task that never
		// ends cannot hang a test.
		long end = System.currentTimeMillis() + 20000;
		// Three quiet passes in a row are needed, because a finishing task can post messages that
		// start another. Example: running reads 1, 0, 0, 0, so quiet goes 0, 1, 2, 3 and the loop
		// ends.
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// When from is given, any started screen ends the wait at once, even while tasks are
			// still running.
			Intent next = from == null ? null : shadowOf(from).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			quiet = running.get() == 0 ? quiet + 1 : 0;
			try {
				// The 20 ms sleep gives background threads time to run between idles; an interrupt
				// ends the wait with null.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		return null;
	}

	/** 启动应用清单中的启动页，像在手机上一样一出现新界面就打开它，返回最后一个界面 */
	public static Activity launch() {
		// 手机上每个声音文件都能播放：Robolectric 的 MediaPlayer 要先知道它的媒体信息
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity current = null;
		// Each screen is built, and the first intent it starts becomes the next screen, until one
		// starts none or the wait times out.
		while (intent != null) {
			current = build(intent);
			intent = waitFor(current);
		}
		settle();
		return current;
	}

	/** 打开一个界面，等它的请求完成 */
	public static Activity open(Intent intent) {
		Activity activity = build(intent);
		settle();
		return activity;
	}

	private static Activity build(Intent intent) {
		try {
			// The intent must name a component. setup() runs create, start, resume and visible, so
			// the screen is laid out when returned; a missing class is rethrown unchecked.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 打开标签页当前标签的界面（Robolectric 的 TabHost 只记下标签的 Intent） */
	public static Activity openTab(TabActivity activity, String tag) {
		// Switching the current tab first keeps the host's selection in step with the screen that
		// gets built.
		activity.getTabHost().setCurrentTabByTag(tag);
		return open(shadowOf(shadowOf(activity.getTabHost()).getSpecByTag(tag)).getContentAsIntent());
	}

	/** 界面上可见的文字 */
	public static String screen(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A view that is not VISIBLE is skipped together with its whole subtree, so GONE and
		// INVISIBLE are treated alike.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Empty text is skipped, and every other text ends with a newline; this is why tests
			// match strings such as a label, a newline, then an amount.
			if (text.length() > 0) {
				out.append(text).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children are visited in order, so the text follows the view tree depth-first.
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	@Test
	public void run() throws Exception {
		StubServer server = StubServer.start();
		// The server is stopped in finally even if launch throws.
		countTasks();
		try {
			Activity activity = launch();
			System.out.println("== " + activity.getClass().getSimpleName() + " ==");
			System.out.print(screen(activity));
			// For a tab screen, the current tab's content is built and printed too, since launch
			// leaves it unbuilt.
			if (activity instanceof TabActivity) {
				TabActivity tabs = (TabActivity) activity;
				Activity tab = openTab(tabs, tabs.getTabHost().getCurrentTabTag());
				System.out.println("== " + tab.getClass().getSimpleName() + " ==");
				System.out.print(screen(tab));
			}
		} finally {
			server.stop();
		}
	}
}
