package com.evdalix.yishengka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdalix.yishengka.activity.BaseResultActivity;
import com.evdalix.yishengka.activity.CardTransferOperateResultActivity;
import com.evdalix.yishengka.activity.ScanPayActivity;
import com.evdalix.yishengka.activity.ScanPayPutActivity;
import com.evdalix.yishengka.control.EvdalixWebInterface;
import com.evdalix.yishengka.host.Start;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ScanPayTest extends AppTest {
	private ScanPayActivity scanner;

	/** 画对手势进入扫一扫，相机预览就绪 */
	private void openScanner() {
		scanner = (ScanPayActivity) GestureLockTest.unlock(this, R.id.pop_dialog_saoyisao);
		scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.capture_preview)).getHolder());
	}

	/** 扫到 text，返回随后打开的界面（没有时为 null） */
	private Activity scan(String text) {
		((com.zbar.lib.b.f) scanner.getHandler()).decoded(text);
		Start.settle();
		Intent intent = shadowOf(scanner).getNextStartedActivity();
		return intent == null ? null : open(intent);
	}

	private void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tvBtnRight1).performClick();
		Start.settle();
	}

	@Test
	public void shopCodeLeadsToPayingTheShopAValidAmountFromTheMainCard() {
		openScanner();
		Activity put = scan("YSM0001");
		assertTrue(put instanceof ScanPayPutActivity);
		assertEquals("易生咖啡（人民广场店）", ((TextView) put.findViewById(R.id.ac_scan_put_tv_shopname)).getText());
		String[][] cases = { { "5000.01", "输入金额不能超过5000" }, { "0", "输入金额不能为0" } };
		for (String[] c : cases) {
			type(put, R.id.ac_scan_put_et_amount, c[0]);
			click(put, R.id.ac_scan_put_btn_pay);
			assertEquals(c[1], toast());
		}
		type(put, R.id.ac_scan_put_et_amount, "12.5");
		click(put, R.id.ac_scan_put_btn_pay);
		confirm();
		Activity result = next(put);
		assertTrue(result instanceof BaseResultActivity);
		assertEquals(12.5, result.getIntent().getDoubleExtra("money", 0), 0);
		assertTrue(Start.screen(result).contains("付款成功\n12.50"));
		assertEquals("987.50", server.balance("2902210000000000011"));

		// 付款失败后“重新支付”付的是失败的这一笔
		put = scan("YSM0001");
		type(put, R.id.ac_scan_put_et_amount, "4999.00");
		click(put, R.id.ac_scan_put_btn_pay);
		confirm();
		result = next(put);
		assertTrue(Start.screen(result).contains("付款失败\n余额不足"));
		server.store.cards.getJSONObject(0).put("balance", 600000);
		click(result, R.id.pt_sscanpay_chongxin_pay);
		assertEquals("1001.00", server.balance("2902210000000000011"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(View.VISIBLE, result.findViewById(R.id.pt_sscanpay_chongxin_pay).getVisibility());
	}

	@Test
	public void receiveCodeLeadsToATransferFromAChosenCard() {
		server.store.cards.getJSONObject(1).put("anonymous", "0");
		openScanner();
		Activity choose = scan("YSK^2902210000000000051^李四^##");
		((ListView) choose.findViewById(R.id.scan_transfer_choose_card_listview)).performItemClick(null, 0, 0);
		Activity set = next(choose);
		assertEquals("2902210000000000011", ((TextView) set.findViewById(R.id.scan_transfer_number_txt)).getText());
		type(set, R.id.scan_transfer_input_amount_edt, "16.30");
		click(set, R.id.scan_transfer_commit_info_btn);
		type(set, R.id.scan_transfer_input_password_edt, "123456");
		click(set, R.id.scan_transfer_commit_password_btn);
		assertTrue(next(set) instanceof CardTransferOperateResultActivity);
		assertEquals("983.70", server.balance("2902210000000000011"));
		assertEquals("3016.30", server.balance("2902210000000000051"));
	}

	@Test
	public void badCodesAmountsAndPasswordsAreRefusedAndALinkOpensAWebPage() {
		openScanner();
		assertNull(scan(""));
		assertEquals("未识别到二维码，请重试", toast());
		assertNull(scan("YSM9999"));
		assertEquals("没有查到商户信息", toast());
		assertNull(scan("XYZ^2902210000000000051^李四^##"));
		assertEquals("没有相同类型的卡片", toast());

		Activity set = scan("YSK^2902210000000000051^李四^##");
		click(set, R.id.scan_transfer_commit_info_btn);
		assertEquals(string(R.string.card_transfer_operate_transfer_amount_error_desc_str), toast());
		type(set, R.id.scan_transfer_input_amount_edt, "1.5");
		click(set, R.id.scan_transfer_commit_info_btn);
		assertEquals("转账的最小金额为2元，请正确填写！", toast());
		set = scan("YSK^2902210000000000051^李四^30");
		type(set, R.id.scan_transfer_input_password_edt, "12345");
		click(set, R.id.scan_transfer_commit_password_btn);
		assertEquals("密码不能小于6位,请重新输入", toast());
		assertEquals("1000.00", server.balance("2902210000000000011"));

		Activity web = scan("https://t.cn/A6abcd");
		assertEquals("https://t.cn/A6abcd", web.getIntent().getStringExtra("url"));
		assertTrue(scanner.isFinishing());
		// 网页经 JavaScript 接口选定商户，进入向该商户付款
		((EvdalixWebInterface) shadowOf((WebView) web.findViewById(R.id.physical_webview)).getJavascriptInterface("evdalix"))
				.jsOperate("T01", "YSM0001", "易生咖啡（人民广场店）");
		Start.settle();
		assertEquals("易生咖啡（人民广场店）", text(next(web), R.id.ac_scan_put_tv_shopname));
	}
}
