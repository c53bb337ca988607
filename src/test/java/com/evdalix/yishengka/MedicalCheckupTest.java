/*
 * Walks the checkup booking path from customer info through center and time choice to the result
 * page. It also checks the two cases where the info page cannot show a record.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.evdalix.yishengka.activity.MedicalAppointmentResultActivity;
import com.evdalix.yishengka.activity.MedicalCheckupActivity;
import com.evdalix.yishengka.activity.PersonInfoActivity;

import org.junit.Test;

/** 体检预约：体检客户信息来自服务器，再选体检中心、时间，到预约结果 */
public class MedicalCheckupTest extends AppTest {

	@Test
	public void appointmentShowsTheCustomersCheckupInfoThenLeadsToTheResult() {
		login();
		Activity checkup = open(MedicalCheckupActivity.class);
		click(checkup, R.id.make_appointmeng_medical_layout);
		Activity info = next(checkup);
		assertEquals("易生标准体检套餐", text(info, R.id.person_info_combo));
		assertEquals("张三", text(info, R.id.person_info_name));
		// The ID number arrives already masked from the info page.
		assertEquals("310**********1234", text(info, R.id.person_info_idno));
		click(info, R.id.person_info_commit);
		Activity centers = next(info);
		ListView list = (ListView) centers.findViewById(R.id.choose_medical_center_list);
		// Choosing the first center opens the time page.
		list.performItemClick(null, 0, 0);
		Activity time = next(centers);
		click(time, R.id.choose_medical_time_commit);
		assertTrue(next(time) instanceof MedicalAppointmentResultActivity);
	}

	@Test
	public void noCheckupRecordClosesThePageAndALapsedSessionSignsInAgain() {
		login();
		// Removing the first user's "medical" entry leaves no record, so the info page toasts and
		// finishes itself.
		server.store.users.getJSONObject(0).remove("medical");
		Activity info = open(PersonInfoActivity.class);
		assertEquals("没有查到体检信息", toast());
		assertTrue(info.isFinishing());
		// With the session expired, the info page stays open and the shared status is logged out.
		server.expireSessions();
		info = open(PersonInfoActivity.class);
		assertFalse(info.isFinishing());
		assertFalse(MyApplication.statusBean.isLogin);
	}
}
