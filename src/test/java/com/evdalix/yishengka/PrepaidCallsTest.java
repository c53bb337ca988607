/*
 * Tests phone top-up. The path runs from the grid through contact picking and amount choice to
 * paying with a bound card, ending at the pay center with the order still unpaid. Other tests
 * cover bad phone numbers, refusals after an expired session, contacts that cannot be read, bad
 * card numbers and the bank-card path. Contacts serves one contact when it is registered.
 * PrepaidCallsActivity.paymentParams is static and is set directly by the tests that open later
 * screens.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.evdalix.yishengka.activity.BankCardChargeCallActivity;
import com.evdalix.yishengka.activity.PrepaidCallsActivity;
import com.evdalix.yishengka.activity.SetPayCardActivity;
import com.evdalix.yishengka.host.Start;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PrepaidCallsTest extends AppTest {
	/** 手机通讯录里的一个联系人 */
	public static class Contacts extends ContentProvider {
		/**
		 * Returns the same single row for any query. MatrixCursor takes the caller's projection as
		 * its columns, and addRow throws IllegalArgumentException unless the projection has
		 * exactly seven columns.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { 1, "王五", "13912345678", "wang wu", 1, 0, "k1" });
			return cursor;
		}

		/**
		 * The remaining provider methods do nothing; onCreate returns true so the provider is
		 * usable.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void topUpAContactsPhoneWithABoundCardGoesUnpaidToThePayCenter() {
		// Registers Contacts under the contacts authority, so the picker's query reaches it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Activity home = Start.openTab((TabActivity) login(), "yishengka_tab");
		((AdapterView<?>) home.findViewById(R.id.yishengka_grid)).performItemClick(null, 5, 5);
		Activity prepaid = next(home);
		EditText phone = (EditText) prepaid.findViewById(R.id.prepaid_calls_input_phone_number_edt);
		// The phone field starts with the logged-in user's number.
		assertEquals("13800138000", phone.getText().toString());

		click(prepaid, R.id.prepaid_calls_get_contact_btn);
		Intent pick = shadowOf(prepaid).getNextStartedActivity();
		Activity contacts = open(pick);
		((AdapterView<?>) contacts.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		// The picker is opened by hand from its intent, so its result is delivered back to the
		// prepaid page explicitly.
		shadowOf(prepaid).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
		assertEquals("13912345678", phone.getText().toString());

		shadowOf(prepaid).setCurrentFocus(phone);
		click(prepaid, R.id.prepaid_calls_choose_money_btn);
		AdapterView<?> money = (AdapterView<?>) popup().findViewById(R.id.prepaid_calls_choose_money_dialog_listview);
		// Item 1 picks 50 yuan and opens the confirm page.
		money.performItemClick(null, 1, 1);
		Activity confirm = next(prepaid);
		assertTrue(Start.screen(confirm).contains("13912345678\n50.0元"));

		click(confirm, R.id.prepaid_calls1_recharge_yisheng_card_layout);
		Activity payCard = next(confirm);
		((AdapterView<?>) payCard.findViewById(R.id.set_pay_card_bind_card_listview)).performItemClick(null, 0, 0);
		Start.settle();
		Intent pay = shadowOf(payCard).getNextStartedActivity();
		// The pay intent carries the server's latest order number as "tn", with trade type "501".
		assertEquals(server.lastOrderNo(), pay.getStringExtra("tn"));
		assertEquals("501", pay.getStringExtra("tradeType"));
		open(pay);
		// Opening the pay center neither marks the order paid nor changes the card balance.
		assertFalse(server.store.orders.get(server.lastOrderNo()).getBooleanValue("paid"));
		assertEquals("1000.00", server.balance("2902210000000000011"));
	}

	@Test
	public void badPhoneTooManyTapsNoContactsAndBadCardNumberAreStopped() {
		login();
		Activity prepaid = open(PrepaidCallsActivity.class);
		EditText phone = (EditText) prepaid.findViewById(R.id.prepaid_calls_input_phone_number_edt);
		shadowOf(prepaid).setCurrentFocus(phone);
		// A seven-digit number is refused as a bad mobile number.
		phone.setText("1380013");
		click(prepaid, R.id.prepaid_calls_choose_money_btn);
		assertEquals(prepaid.getString(R.string.register_mobile_number_error_des_str), toast());
		phone.setText("13912345678");
		server.expireSessions();
		// With the session expired the amount list cannot load, and an immediate retry is refused
		// as too frequent.
		click(prepaid, R.id.prepaid_calls_choose_money_btn);
		assertEquals("暂时无法获取数据，请稍候重试！", toast());
		click(prepaid, R.id.prepaid_calls_choose_money_btn);
		assertEquals("操作太频繁，请休息片刻！", toast());

		// 读不到通讯录：提示去设置里开权限
		click(prepaid, R.id.prepaid_calls_get_contact_btn);
		// No contacts provider is registered here, so reading contacts fails and a dialog asks for
		// the permission. Its positive button opens the app's settings page.
		Activity contacts = next(prepaid);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("读取联系人权限"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Start.settle();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(contacts).getNextStartedActivity().getAction());

		// paymentParams is static, so setting it lets SetPayCardActivity open without the earlier
		// screens.
		PrepaidCallsActivity.paymentParams.par = "5000";
		PrepaidCallsActivity.paymentParams.sell = "4980";
		Activity payCard = open(SetPayCardActivity.class);
		click(payCard, R.id.right_btn);
		View dialogView = popup();
		dialogView.findViewById(R.id.set_pay_card_dialog_commit_info_btn).performClick();
		// An empty card number is refused; an unknown one reaches the server but no order is
		// created.
		assertEquals(payCard.getString(R.string.public_error_card_number_str), toast());
		((EditText) dialogView.findViewById(R.id.set_pay_card_dialog_input_card_number_edt)).setText("2902219999999999999");
		dialogView.findViewById(R.id.set_pay_card_dialog_commit_info_btn).performClick();
		Start.settle();
		assertEquals("订单创建失败，请重试", toast());
	}

	/** 银行卡付话费（界面未接入）：短信验证码经代扣接口发出，付款在支付前答未支付 */
	@Test
	public void bankCardTopUpSendsACodeAndStaysUnpaid() {
		login();
		// Sets the same static parameters the bank-card page reads.
		PrepaidCallsActivity.paymentParams.telno = "13912345678";
		PrepaidCallsActivity.paymentParams.par = "5000";
		PrepaidCallsActivity.paymentParams.sell = "4980";
		Activity bank = open(BankCardChargeCallActivity.class);
		type(bank, R.id.bank_card_charge_call_bankno, "6222021001115678123");
		type(bank, R.id.bank_card_charge_call_phone, "13800138000");
		type(bank, R.id.bank_card_charge_call_name, "张三");
		type(bank, R.id.bank_card_charge_call_idno, "3101011990");
		click(bank, R.id.txt_send_vcode);
		// A ten-digit ID number is refused, and an eighteen-digit one lets the code be sent.
		assertEquals("身份证号有误，请重新输入！", toast());
		type(bank, R.id.bank_card_charge_call_idno, "310101199001011234");
		click(bank, R.id.txt_send_vcode);
		assertEquals("发送成功", toast());
		// The code typed in is the one the server recorded for that phone.
		type(bank, R.id.et_vcode, server.smsCode("13800138000"));
		click(bank, R.id.bank_card_charge_btn);
		assertEquals("订单未支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
