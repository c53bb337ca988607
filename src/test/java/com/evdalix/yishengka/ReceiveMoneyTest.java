/*
 * Drives the receive-money flow under Robolectric. It opens the receive screen from the home grid
 * and checks that its QR image encodes the card number, holder and amount. It checks that amounts
 * outside 2 to 5000 are refused, and that a missing main card or named card raises a dialog
 * leading to settings or card binding. Tests edit the server's store before login so the app reads
 * the altered data. qr decodes the rendered bitmap with ZXing, so assertions compare the encoded
 * text itself rather than pixels.
 */
package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdalix.yishengka.activity.CardBindingActivity;
import com.evdalix.yishengka.activity.PaySettingActivity;
import com.evdalix.yishengka.activity.ReceivedActivity;
import com.evdalix.yishengka.activity.SetRecviedMoneyActivity;
import com.evdalix.yishengka.activity.YiShengKaActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class ReceiveMoneyTest extends AppTest {

	/**
	 * Clicks the grid item at position 2 on the home screen and returns the screen it starts; the
	 * first test expects ReceivedActivity here.
	 */
	private Activity receive() {
		Activity home = open(YiShengKaActivity.class);
		((GridView) home.findViewById(R.id.yishengka_grid)).performItemClick(null, 2, 2);
		return next(home);
	}

	/** 读出二维码图片里的文字（透明处当白色） */
	static String qr(Activity activity, int id) throws Exception {
		// The ImageView must hold a BitmapDrawable; any other drawable makes the cast throw
		// ClassCastException and fails the test.
		Bitmap b = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		// A pixel value of 0 is fully transparent black; replacing it with -1, opaque white, stops
		// ZXing from reading the transparent background as dark modules.
		for (int i = 0; i < px.length; i++) {
			px[i] = px[i] == 0 ? -1 : px[i];
		}
		// HybridBinarizer thresholds luminance locally; decode throws NotFoundException when no
		// code is found, which fails the calling test.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
	}

	@Test
	public void mainCardQrCodeCarriesTheAmountSet() throws Exception {
		login();
		Activity receive = receive();
		assertTrue(receive instanceof ReceivedActivity);
		assertEquals("使用易生电子卡尾号(0011),", ((TextView) receive.findViewById(R.id.received_activity_choose_card)).getText());
		// With no amount set, the amount slot of the code holds ##.
		assertEquals("YSK^2902210000000000011^张三^##", qr(receive, R.id.received_activity_img));

		click(receive, R.id.received_activity_set_money);
		// Robolectric only records startActivityForResult, so the test builds the requested screen
		// itself and later hands its result code and intent back to the receive screen.
		ShadowActivity.IntentForResult request = shadowOf(receive).getNextStartedActivityForResult();
		Activity set = open(request.intent);
		type(set, R.id.set_money_edit, "20");
		click(set, R.id.set_money_btn);
		// receiveResult delivers the set screen's result to the receive screen, which then redraws
		// the amount text and the code with 20.
		shadowOf(receive).receiveResult(request.intent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
		assertEquals("￥ 20 元", ((TextView) receive.findViewById(R.id.received_activity_text_money)).getText());
		assertEquals("YSK^2902210000000000011^张三^20", qr(receive, R.id.received_activity_img));

		// A second click on the same button, with an amount already set, puts the code back to
		// carrying no amount.
		click(receive, R.id.received_activity_set_money);
		assertEquals("YSK^2902210000000000011^张三^##", qr(receive, R.id.received_activity_img));
	}

	@Test
	public void amountMustBeBetween2And5000() {
		Activity set = open(SetRecviedMoneyActivity.class);
		// Each pair is an input and the toast it must give: empty, a lone dot, just under 2 and
		// just over 5000.
		String[][] cases = { { "", "请输入收款金额" }, { ".", "请正确输入收款金额" }, { "1.99", "转账的最小金额为2元，请正确填写！" },
				{ "5000.5", "转账的最大金额为5000元，请正确填写！" } };
		for (String[] c : cases) {
			type(set, R.id.set_money_edit, c[0]);
			click(set, R.id.set_money_btn);
			assertEquals(c[1], toast());
		}
		// After all four refusals, the set screen must still be open.
		assertTrue(!set.isFinishing());
	}

	@Test
	public void withoutMainCardOrNamedCardADialogLeadsToTheSettings() {
		// Clearing mainAsn on every stored user before login makes the receive screen show the
		// card-order dialog instead of a code.
		for (Object user : server.store.users) {
			((JSONObject) user).put("mainAsn", "");
		}
		login();
		Activity receive = receive();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("请先对收付款卡片顺序进行设置", ((TextView) dialog.findViewById(R.id.tvMessage1)).getText());
		dialog.findViewById(R.id.tvBtnRight1).performClick();
		// Pressing the dialog's right button must start the pay-settings screen from the receive
		// screen.
		assertEquals(PaySettingActivity.class.getName(), GestureLockTest.started(receive));

		// With mainAsn still cleared, marking every card anonymous changes the message to the
		// named-card one; receive() opens a fresh home screen for this second check.
		for (Object card : server.store.cards) {
			((JSONObject) card).put("anonymous", "1");
		}
		receive = receive();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("您没有记名卡，请先绑定记名卡！", ((TextView) dialog.findViewById(R.id.tvMessage1)).getText());
		dialog.findViewById(R.id.tvBtnRight1).performClick();
		assertEquals(CardBindingActivity.class.getName(), GestureLockTest.started(receive));
	}
}
