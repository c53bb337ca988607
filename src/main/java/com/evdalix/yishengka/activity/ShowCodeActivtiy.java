/*
 * Shows a face-to-face payment code as a CODE_128 barcode, a QR code and a dashed text string.
 * onCreate reads the amount and an optional coupon list from the launching Intent, joins the user
 * id with the amount, and asks EasypaySecureAPI for an 18-byte passcode. It may append the last
 * six characters of the first coupon's code, then passes the result to generateBarcode and
 * CommonUtils.createQrCode. Both images encode the undashed string; only the text view shows the
 * dashed form. onResume and onPause pair analytics page calls under one tag, and onResume also
 * maximizes screen brightness.
 */
package com.evdalix.yishengka.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aeven.keypad.EasypaySecureAPI;
import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.bean.CouponsBean;
import com.evdalix.yishengka.util.BrightnessUtil;
import com.evdalix.yishengka.util.CommonUtils;
import com.evdalix.yishengka.util.CommonUtils2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 面对面支付：当面支付条码界面
 */
public class ShowCodeActivtiy extends Activity implements OnClickListener
{
	private TextView titleText;
	private Button leftButton;
	
	private Context context;
	// 定义条码图显示控件
	private ImageView barcodeImage;
	// 定义二维码图显示控件
	private ImageView qrImage;
	// 定义条码显示的号码
	private TextView codeText;
	// 定义金额
	private String money;
	// 定义优惠券的列表信息
	private List coupons;
	// 定义优惠券的信息
	private CouponsBean coupon;
	// 定义优惠券的编号，实际上取其中的后6位编码
	private String couponCode;
	// 自定的标识符
	private final String tag = "PayFace2Face2";
	
	// 生成条码的方法
	private void generateBarcode(String p_content)
	{
		// 定义条码的宽度
		int BW_width = 1000;
		// 定义条码的高度
		int BW_height = 200;
		// 定义条码编码的格式：CODE_128
		BarcodeFormat BW_format = BarcodeFormat.CODE_128;
		// 定义字符串的长度
		int fl_len = p_content.length();
		// 定义位图对象
		Bitmap wp_bitmap = null;
		// 定义字符
		char fl_ch;
		// 遍历字符串的长度
		for (int ai_i = 0; ai_i < fl_len; ai_i++)
		{
			// 获取当前位置的字符
			fl_ch = p_content.charAt(ai_i);
			// 如果当前字符是中文，则返回
			if ('\u4e00' <= fl_ch && fl_ch < '\u9eaf')
			{
				// 提示中文不能生成条码
				Toast.makeText(context, "生成条形码的时刻不能是中文", Toast.LENGTH_SHORT).show();
				// Any character in this range stops the method before encoding, so the barcode
				// view keeps whatever image it had.
				return;
			}
		}
		
		// If encoding throws, wp_bitmap stays null and the barcode view is left unchanged.
		try
		{
			// 当字符串不为空的时候
			if (p_content != null && !"".equals(p_content))
			{
				// 将内容编码为条码矩阵
				MultiFormatWriter writer = new MultiFormatWriter();
				// The returned matrix can differ in size from the requested 1000x200, so the pixel
				// loop reads width and height back from the matrix.
				BitMatrix matrix = writer.encode(p_content, BW_format, BW_width, BW_height);
				// 获取宽度
				int width = matrix.getWidth();
				// 获取高度
				int height = matrix.getHeight();
				// 定义数组
				int[] pixels = new int[width * height];
				
				for (int y = 0; y < height; y++)
				{
					for (int x = 0; x < width; x++)
					{
						if (matrix.get(x, y))
						{
							// Set modules become opaque black in ARGB. Unset ones keep the array's
							// default 0, which is fully transparent.
							pixels[y * width + x] = 0xff000000;
						}
					}
				}
				// 定义Bitmap对象
				wp_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				wp_bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			}
		}
		catch (WriterException e)
		{
			// 在运行时间测试中打印异常信息
			e.printStackTrace();
		}
		
		// 当位图对象不为空的时候，展示数据
		if (wp_bitmap != null)
		{
			// 显示Barcode
			barcodeImage.setImageBitmap(wp_bitmap);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// 通过不同的id触发不同的点击事件
		switch (v.getId())
		{
			// Only the title bar's back button is handled, and it closes the screen; clicks from
			// any other id are ignored.
			case R.id.left_btn:
				finish();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_show_tiaoma);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_root);
		// 初始化系统上下文引用对象
		context = this;
		
		// 初始化条码图显示控件对象
		barcodeImage = (ImageView) findViewById(R.id.tiaoma_img);
		// 初始化二维码图显示控件对象
		qrImage = (ImageView) findViewById(R.id.erweima_img);
		// 初始化条形码的编码控件数据
		codeText = (TextView) findViewById(R.id.tiaoma_num_txt);
		titleText = (TextView) findViewById(R.id.title_text);
		leftButton = (Button) findViewById(R.id.left_btn);
		titleText.setText(R.string.yizhifu_pay_face2face);
		leftButton.setOnClickListener(this);
		leftButton.setBackgroundResource(R.drawable.second_page_return_btn_bg);
		// 获取钱数
		money = getIntent().getStringExtra("money");
		// 获取Coupons数据
		coupons = (List) getIntent().getSerializableExtra("coupons");
		
		// 拼接用户ID和金额
		String dest_memberId = MyApplication.userInfo.userid + money;
		// 定义存放产生PASSCODE的18个字节
		byte[] rgbPasscode = new byte[18];
		// 定义生成数
		String naturalCode = "";
		// 产生口令
		if (EasypaySecureAPI.EasyPayTOTP(dest_memberId, 30, 4, 0, rgbPasscode) == 0)
		{
			// A zero return is treated as success. The buffer's bytes are turned into text with
			// the platform default charset.
			naturalCode = new String(rgbPasscode);
		}
		else
		{
			// The literal "error" is a failure marker checked below. When it is set, neither image
			// is built.
			naturalCode = "error";
			CommonUtils2.showCenterToast(context, "error");
		}
		
		if (coupons != null && coupons.size() > 0)
		{
			// Only the first coupon in the list is used.
			coupon = (CouponsBean) coupons.get(0);
			couponCode = coupon.getCode();
		}
		// 如果生成的数据是错误的，则显示生成失败的信息
		if (naturalCode.equals("error"))
		{
			codeText.setText("条码生成失败，请重新生成");
		}
		else
		{
			StringBuffer tempBuffer;
			if (couponCode != null && couponCode.length() > 0)
			{
				// The coupon code must have at least six characters, or substring throws. An
				// 18-character passcode plus six coupon characters gives 24 characters.
				naturalCode = naturalCode + couponCode.substring(couponCode.length() - 6);
				tempBuffer = new StringBuffer(naturalCode);
				// Each insert shifts later positions by one, so inserting at 6, 13 and 20 splits
				// 24 characters into four groups of six, e.g. AAAAAA-BBBBBB-CCCCCC-DDDDDD.
				tempBuffer.insert(6, "-");
				tempBuffer.insert(13, "-");
				tempBuffer.insert(20, "-");
			}
			else
			{
				tempBuffer = new StringBuffer(naturalCode);
				// Inserting at 6 and 13 splits an 18-character code into three groups of six. A
				// code shorter than 12 characters makes the second insert throw.
				tempBuffer.insert(6, "-");
				tempBuffer.insert(13, "-");
			}
			// 生成条形码数据
			generateBarcode(naturalCode);
			// 定义二维码图形的位图对象
			Bitmap wp_bitmap = null;
			try
			{
				// 当字符串不为空的时候
				if (naturalCode != null && !"".equals(naturalCode))
				{
					wp_bitmap = CommonUtils.createQrCode(naturalCode);
				}
			}
			catch (WriterException e)
			{
				// 在运行测试中打印异常信息
				e.printStackTrace();
			}
			// 当位图对象不为空的时候，展示数据
			if (wp_bitmap != null)
			{
				// 显示二维码
				qrImage.setImageBitmap(wp_bitmap);
			}
			codeText.setText(tempBuffer.toString());
		}
	}
	
	/** 监听Pause */
	@Override
	public void onPause()
	{
		super.onPause();
		// The page end is logged under the same tag as the page start in onResume, so the two
		// calls pair up.
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(context);
	}
	
	/** 监听Resume */
	@Override
	public void onResume()
	{
		super.onResume();
		// Brightness is set to maximum every time the screen returns to the foreground, not just
		// once in onCreate.
		BrightnessUtil.setMaxBrightness(this);
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(context);
	}
}
