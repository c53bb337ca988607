package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.evdalix.yishengka.activity.CardFindPasswordActivity3;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.host.Start;
import com.evdalix.yishengka.stub.StubServer;

import org.junit.Test;

public class CardFindPasswordTest extends AppTest {

	private String password(int card) {
		return server.store.cards.getJSONObject(card).getString("pwd");
	}

	/** 第一步：获取短信验证码并填入 code（null 为收到的验证码），下一步 */
	private void smsStep(Activity first, String code) {
		click(first, R.id.txt_send_vcode);
		type(first, R.id.et_vcode, code == null ? server.lastSmsCode() : code);
		click(first, R.id.bt_next);
	}

	/** 在设置密码页或确认页输入密码，下一步 */
	private void passwordStep(Activity page, String password) {
		type(page, R.id.password, password);
		click(page, R.id.bt_next);
	}

	/** “我的”→ 密码设置 → 找回卡密码：卡片列表 */
	private Activity cardList() {
		Activity mine = Start.openTab((TabActivity) login(), "yianquan_tab");
		click(mine, R.id.password_setting_rellayout);
		Activity settings = next(mine);
		click(settings, R.id.yianquan_find_card_pwd_rellayout);
		return next(settings);
	}

	@Test
	public void registeredCardGetsANewPasswordWithSmsCodeAndIdNumber() {
		Activity first = cardService(R.id.bind_card_listview, 0, 3);
		assertTrue(Start.screen(first).contains("请输入138****8000收到的短信验证码"));
		smsStep(first, null);
		Activity id = next(first);
		type(id, R.id.common_input_idcard_edt, "310101199001011234");
		click(id, R.id.bt_next);
		Activity third = next(id);
		assertTrue(Start.screen(third).contains("请设置尾号0011新的6位数的支付密码"));
		passwordStep(third, "246810");
		Activity fourth = next(third);
		passwordStep(fourth, "246810");
		assertEquals(string(R.string.find_card_password_suc_des_str), toast());
		assertEquals(RootTabActivity.class.getName(), shadowOf(fourth).getNextStartedActivity().getComponent().getClassName());
		assertEquals("246810", password(0));
	}

	@Test
	public void codeIdNumberAndPasswordsAreChecked() throws Exception {
		Activity first = cardService(R.id.bind_card_listview, 0, 3);
		// 网络不通：只提示，不进入下一步
		server.stop();
		smsStep(first, "000000");
		assertEquals(string(R.string.network_error_try_again_des_str), toast());
		assertNull(shadowOf(first).getNextStartedActivity());
		server.start(StubServer.PORT);
		first = open(first.getIntent());
		smsStep(first, "000000");
		assertEquals(string(R.string.error_verification_code_str), toast());
		// 5 秒内不能再点下一步，换一个新打开的页面
		first = open(first.getIntent());
		smsStep(first, null);
		Activity id = next(first);
		click(id, R.id.bt_next);
		assertEquals(string(R.string.idcard_input_des_str), toast());
		type(id, R.id.common_input_idcard_edt, "31010119900101123");
		click(id, R.id.bt_next);
		assertEquals(string(R.string.idcard_input_error_des_str), toast());
		type(id, R.id.common_input_idcard_edt, "110101198505055678");
		click(id, R.id.bt_next);
		Activity third = next(id);
		passwordStep(third, "24681");
		assertEquals(string(R.string.card_password_error_des_str), toast());
		passwordStep(third, "246810");
		Activity fourth = next(third);
		passwordStep(fourth, "246811");
		assertEquals(string(R.string.register_confirm_password_error_des_str), toast());
		passwordStep(fourth, "246810");
		assertEquals("卡号与证件号不符", toast());
		assertNull(shadowOf(fourth).getNextStartedActivity());
		assertEquals("123456", password(0));
	}

	@Test
	public void anonymousCardFromTheSecuritySettingsListNeedsNoIdNumber() {
		Activity list = cardList();
		assertTrue(Start.screen(list).contains("不记名卡\n易生通卡（不记名）\n2902210000000000029"));
		// 列表：记名卡组头、0011、不记名卡组头、0029
		((AdapterView<?>) list.findViewById(R.id.card_safety_listview)).performItemClick(null, 3, 0);
		Activity first = next(list);
		smsStep(first, null);
		Activity third = next(first);
		assertTrue(third instanceof CardFindPasswordActivity3);
		passwordStep(third, "135790");
		passwordStep(next(third), "135790");
		assertEquals(string(R.string.find_card_password_suc_des_str), toast());
		assertEquals("135790", password(1));
	}

	/** 列表右上角弹出改密框：卡号 0011、原密码、CVV、新密码，提交 */
	private void changeWithCvv(Activity list, String cvv) {
		click(list, R.id.right_btn);
		View dialog = popup();
		((EditText) dialog.findViewById(R.id.alternate_password_change_dialog_input_card_number_edt)).setText("2902210000000000011");
		((EditText) dialog.findViewById(R.id.alternate_password_change_dialog_input_old_password_edt)).setText("123456");
		((EditText) dialog.findViewById(R.id.alternate_password_change_dialog_input_cvv_edt)).setText(cvv);
		((EditText) dialog.findViewById(R.id.alternate_password_change_dialog_input_new_password_edt)).setText("654320");
		dialog.findViewById(R.id.alternate_password_change_dialog_commit_info_btn).performClick();
		Start.settle();
	}

	@Test
	public void passwordIsChangedWithTheOldPasswordAndCvv() {
		Activity list = cardList();
		changeWithCvv(list, "12");
		assertEquals(string(R.string.cvv_code_error_des_str), toast());
		// 5 秒内不能再提交，换一个新打开的列表
		changeWithCvv(open(list.getIntent()), "321");
		assertEquals("密码设置成功", toast());
		assertEquals("654320", password(0));
	}
}
