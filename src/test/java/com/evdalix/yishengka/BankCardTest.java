package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.evdalix.yishengka.activity.BankBindingActivity;
import com.evdalix.yishengka.activity.BankTransferActivity;
import com.evdalix.yishengka.activity.CertificationActivity;
import com.evdalix.yishengka.activity.MyBankCardActivity;
import com.evdalix.yishengka.activity.PersonCenterActivity;
import com.evdalix.yishengka.activity.RootTabActivity;
import com.evdalix.yishengka.bean.BankCardBean;
import com.evdalix.yishengka.host.Start;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class BankCardTest extends AppTest {
	@Test
	public void bindABankCardFromMyCards() {
		Activity cards = cardTab((RootTabActivity) login());
		click(cards, R.id.bind_card_btn_bind);
		Activity bind = next(cards);
		assertTrue(Start.screen(bind).startsWith("返回\n绑定银行卡\n张三\n"));
		((Spinner) bind.findViewById(R.id.ac_bankbind_sp_bankname)).setSelection(2);
		((Spinner) bind.findViewById(R.id.ac_bankbind_sp_prov)).setSelection(9);
		Start.settle();
		Spinner city = (Spinner) bind.findViewById(R.id.ac_bankbind_sp_city);
		assertEquals("南京市", city.getItemAtPosition(0));
		city.setSelection(1);
		Start.settle();
		type(bind, R.id.ac_bankbind_et_bankno, "6217001234567890123");
		type(bind, R.id.ac_bankbind_et_batch, "新区支行");
		type(bind, R.id.ac_bankbind_et_bar, "张三");
		type(bind, R.id.ac_bankbind_et_idno, "310101199001011234");
		click(bind, R.id.ac_bankbind_btn_next);
		assertTrue(Start.screen(next(bind)).contains("绑定成功"));
		JSONObject added = server.store.bankCards.getJSONObject(1);
		assertEquals("中国银行 江苏省 无锡市", added.getString("bankText") + " " + added.getString("province") + " " + added.getString("city"));
	}

	@Test
	public void deleteABankCardFromMyCards() {
		Activity cards = cardTab((RootTabActivity) login());
		ListView banks = (ListView) cards.findViewById(R.id.bind_card_bank_listview);
		assertEquals(1, banks.getAdapter().getCount());
		banks.getAdapter().getView(0, null, banks).findViewById(R.id.bank_card_list_item_delete_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Start.settle();
		assertEquals("删除成功", toast());
		assertEquals(0, server.store.bankCards.size());
	}

	/** 提现：在卡包页点银行卡，输金额、选卡、输密码，卡上扣款 */
	@Test
	public void withdrawToABankCardFromMyCards() {
		Activity tab = cardTab((RootTabActivity) login());
		tap((ListView) tab.findViewById(R.id.bind_card_bank_listview), 0);
		Activity amount = next(tab);
		assertEquals("6222021001115678123", text(amount, R.id.ac_banktransfer_tv_bankno));
		type(amount, R.id.ac_banktransfer_et_amount, "23.45");
		click(amount, R.id.ac_banltransfer_btn_next);
		Activity cards = next(amount);
		((AdapterView<?>) cards.findViewById(R.id.ac_banktransfer2_order_listview)).performItemClick(null, 0, 0);
		Activity password = next(cards);
		assertEquals("1000.00", text(password, R.id.activity_banktransfer3_tv_balance));
		type(password, R.id.activity_banktransfer3_et_password, "123456");
		click(password, R.id.activity_banktransfer3_btn_commit);
		assertTrue(Start.screen(next(password)).contains("提现申请成功"));
		assertEquals("976.55", server.balance("2902210000000000011"));
	}

	@Test
	public void emptyFieldsBigAmountsAndServerRefusalsAreShown() {
		login();
		Activity bind = open(BankBindingActivity.class);
		type(bind, R.id.ac_bankbind_et_batch, "新区支行");
		type(bind, R.id.ac_bankbind_et_bar, "张三");
		type(bind, R.id.ac_bankbind_et_idno, "310101199001011234");
		click(bind, R.id.ac_bankbind_btn_next);
		assertEquals("请先完善必要信息，亲", toast());
		type(bind, R.id.ac_bankbind_et_bankno, "62170");
		click(bind, R.id.ac_bankbind_btn_next);
		assertTrue(Start.screen(next(bind)).contains("绑定失败\n失败原因：银行卡信息不完整"));

		Activity amount = open(withdrawTo("6222021001115678123"));
		click(amount, R.id.ac_banltransfer_btn_next);
		assertEquals("请输入提现金额哦！亲", toast());
		type(amount, R.id.ac_banktransfer_et_amount, "50000.01");
		click(amount, R.id.ac_banltransfer_btn_next);
		assertEquals("单笔提现金额不能大于5万哦！亲", toast());
		type(amount, R.id.ac_banktransfer_et_amount, ".");
		click(amount, R.id.ac_banltransfer_btn_next);
		assertEquals("请输入提现金额哦！亲", toast());
		type(amount, R.id.ac_banktransfer_et_amount, "100");
		click(amount, R.id.ac_banltransfer_btn_next);
		Activity cards = next(amount);
		((AdapterView<?>) cards.findViewById(R.id.ac_banktransfer2_order_listview)).performItemClick(null, 0, 0);
		Activity password = next(cards);
		click(password, R.id.activity_banktransfer3_btn_commit);
		assertEquals("请输入交易密码", toast());
		type(password, R.id.activity_banktransfer3_et_password, "654321");
		click(password, R.id.activity_banktransfer3_btn_commit);
		assertTrue(Start.screen(next(password)).contains("提现申请失败\n失败原因：支付密码错误"));
		assertEquals("1000.00", server.balance("2902210000000000011"));
	}

	/** 个人中心（界面未接入）：实名认证与我的银行卡 */
	@Test
	public void personCenterOpensCertificationAndMyBankCards() {
		login();
		Activity center = open(PersonCenterActivity.class);
		click(center, R.id.person_center_certification_layout);
		assertTrue(next(center) instanceof CertificationActivity);
		click(center, R.id.person_center_my_bankcard_layout);
		Activity myCards = next(center);
		assertTrue(myCards instanceof MyBankCardActivity && Start.screen(myCards).startsWith("返回\n我的银行卡"));
	}

	private Intent withdrawTo(String bankNo) {
		BankCardBean bank = new BankCardBean();
		bank.bankCard = bankNo;
		bank.bankText = "中国工商银行";
		return new Intent(RuntimeEnvironment.getApplication(), BankTransferActivity.class).putExtra("lcb", bank);
	}
}
