/*
 * Tests the message list under the "mine" tab: listing, deletion, a repeated deletion the server
 * refuses, and the empty case. It also opens an answer from the FAQ list. Deletions are confirmed
 * against server.store.messages.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.activity.UsuallyProblemDetailActivity;
import com.evdalix.yishengka.host.Start;

import org.junit.Test;

public class MessagesTest extends AppTest {

	private Activity mine() {
		// Logs in first, because the message rows need a session.
		return Start.openTab((RootTabActivity) login(), "yianquan_tab");
	}

	private View deleteButton(ListView list, int row) {
		// getChildAt counts visible children, so the row must already be laid out.
		return list.getChildAt(row).findViewById(R.id.messages_list_item_delete_msg_btn);
	}

	@Test
	public void messagesListAndDeleteThenFaqOpensAnAnswer() {
		Activity mine = mine();
		click(mine, R.id.yishengka_message_rellayout);
		Activity messages = next(mine);
		ListView list = (ListView) messages.findViewById(R.id.message_listview);
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(Start.screen(messages).contains("充值到账通知"));
		// performClick returns true only when a click listener handled it.
		assertTrue(deleteButton(list, 0).performClick());
		Start.settle();
		assertEquals("成功", toast());
		// The deleted message is gone from the server store as well as the screen.
		assertFalse(server.store.messages.toJSONString().contains("充值到账通知"));

		click(mine, R.id.yishengka_problem);
		Activity faq = next(mine);
		ExpandableListView problems = (ExpandableListView) faq.findViewById(R.id.usually_problem_explandablelistview);
		problems.expandGroup(1);
		// Idling the main looper lays out the expanded children before getChildAt is used. With
		// only group 1 expanded, flat position 2 is group 1's first child.
		shadowOf(Looper.getMainLooper()).idle();
		problems.performItemClick(problems.getChildAt(2), 2, 0);
		Activity answer = next(faq);
		assertTrue(answer instanceof UsuallyProblemDetailActivity);
		assertTrue(Start.screen(answer).contains("bb"));
		assertTrue(Start.screen(answer).contains("要显示的详细信息"));
	}

	@Test
	public void emptyListAndRefusedDeleteAreToasted() {
		Activity mine = mine();
		click(mine, R.id.yishengka_message_rellayout);
		Activity messages = next(mine);
		ListView list = (ListView) messages.findViewById(R.id.message_listview);
		// 删掉后列表不刷新，再删同一条服务器答“消息不存在”
		deleteButton(list, 0).performClick();
		Start.settle();
		deleteButton(list, 0).performClick();
		Start.settle();
		// The list is not refreshed after a delete, so row 0 is the same message and the server
		// answers that it does not exist.
		assertEquals("消息不存在", toast());

		// With no messages left, opening the page again shows the empty-list prompt.
		server.store.messages.clear();
		click(mine, R.id.yishengka_message_rellayout);
		next(mine);
		assertEquals(mine.getString(R.string.public_no_datas_prompt_for_messages_str), toast());
	}
}
