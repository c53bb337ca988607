/*
 * Holds the views of the payment result layout in a lazily created, process-wide singleton.
 * createView inflates the layout with the inflater shared by BaseResultActivity and binds every
 * field from it. showResult then switches the bound views between the success and failure
 * presentation. createView must run before showResult or before any field is read, because the
 * fields stay null until then. Since there is only one instance, each createView call rebinds
 * every field to the newly inflated layout.
 */
package com.evdalix.yishengka.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdalix.yishengka.R;

/**
 * 支付结果界面组件布局
 */
public final class PayResultViews {

	/**
	 * The single shared instance. getInstance creates it on first use without synchronization, so
	 * it is meant to be called from one thread.
	 */
	private static PayResultViews instance;

	private PayResultViews() {

	}

	public static PayResultViews getInstance() {
		if(instance == null) {
			instance = new PayResultViews();
		}
		return instance;
	}

	//成功布局
	public ScrollView successScroll;//内容滚动层
	public LinearLayout failLayout;//失败布局
	public LinearLayout failLayout1;//失败布局1
	public ImageView targetImage;//状态指示图标
	public TextView titleText;//标题文字
	public TextView amountText;//金额文字

	public LinearLayout couponInfoLayout;//优惠券及优惠信息布局容器
	//商铺优惠券
	public LinearLayout shopCouponLayout;//商铺优惠券布局容器
	public TextView shopCouponInfoText;//商铺优惠券信息
	//医惠券
	public LinearLayout titCouponLayout;//医惠券布局容器
	public TextView shopNameText;//店铺名称
	public TextView shopNameText1;//店铺名称1
	public TextView shopCostText;//消费金额
	public TextView shopCouponDescText;//商铺优惠券信息
	public TextView titCouponDescText;//医惠券信息
	public TextView tradeNoText;//交易号
	public TextView tradeDateText;//交易日期
	public TextView tradeCardText;//付款银行卡
	//失败布局
	public TextView failDescText;//失败描述文字
	public TextView failCodeText;//失败返回码+错误代码文字描述
	public Button retryPayButton;//重新支付按钮
	

	public View createView() {
		// Inflating with a null parent returns the layout's root, cast here to RelativeLayout;
		// BaseResultActivity.inflater must already be set.
		RelativeLayout layout = (RelativeLayout)BaseResultActivity.inflater.inflate(R.layout.patch_scanpay_result, null);
		successScroll = (ScrollView)layout.findViewById(R.id.pt_scanpay_sl_success);
		failLayout = (LinearLayout)layout.findViewById(R.id.pt_scanpay_ll_fail);
		failLayout1 = (LinearLayout)layout.findViewById(R.id.pt_scanpay_ll_fail1);
		targetImage = (ImageView)layout.findViewById(R.id.pt_scanpay_iv_target);
		titleText = (TextView)layout.findViewById(R.id.pt_ssanpay_tx_title);
		amountText = (TextView)layout.findViewById(R.id.pt_ssanpay_tx_amount);
		couponInfoLayout = (LinearLayout)layout.findViewById(R.id.pt_scanpay_ll_couponinfo);
		shopCouponLayout = (LinearLayout)layout.findViewById(R.id.pt_scanpay_ll_shopcoupon);
		shopCouponInfoText = (TextView)layout.findViewById(R.id.pt_scanpay_tv_shopcouponinfo);
		titCouponLayout = (LinearLayout)layout.findViewById(R.id.pt_scanpay_ll_titcoupon);
		shopNameText = (TextView)layout.findViewById(R.id.pt_ssanpay_tx_shopname);
		shopNameText1 = (TextView)layout.findViewById(R.id.pt_ssanpay_tx_shopname1);
		shopCostText = (TextView)layout.findViewById(R.id.pt_ssanpay_tx_shopcost);
		shopCouponDescText = (TextView)layout.findViewById(R.id.pt_scanpay_tv_shopcoupondesc);
		titCouponDescText = (TextView)layout.findViewById(R.id.pt_scanpay_tv_titcoupondesc);
		tradeNoText = (TextView)layout.findViewById(R.id.pt_ssanpay_tx_tradeno);
		tradeDateText = (TextView)layout.findViewById(R.id.pt_ssanpay_tx_tradedate);
		tradeCardText = (TextView)layout.findViewById(R.id.pt_ssanpay_tx_tradecard);
		failDescText = (TextView)layout.findViewById(R.id.pt_ssanpay_tx_faildesc);
		failCodeText = (TextView	)layout.findViewById(R.id.pt_ssanpay_tx_faildesc_code);
		retryPayButton = (Button)layout.findViewById(R.id.pt_sscanpay_chongxin_pay);
		return layout;
	}

	/**
	 * 显示支付结果
	 * @param paySuccess true：支付成功 false：支付失败
	 */
	public void showResult(boolean paySuccess) {
		// Success shows the scroll area and the amount and hides both failure layouts. It never
		// makes shopNameText1 visible again, so a success after a failure leaves that view hidden.
		if (paySuccess) {
			successScroll.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
			failLayout1.setVisibility(View.GONE);
			amountText.setVisibility(View.VISIBLE);
			// Colors come from BaseResultActivity.resources, which must be initialised before this
			// call.
			titleText.setTextColor(BaseResultActivity.resources.getColor(R.color.text_blue_light));
			titleText.setText("付款成功");
			targetImage.setImageResource(R.drawable.bankbind_success);
		}
		else {
			// Failure hides the amount and the secondary shop name and changes only the title
			// color, leaving the title text as it was.
			successScroll.setVisibility(View.GONE);
			failLayout.setVisibility(View.VISIBLE);
			failLayout1.setVisibility(View.VISIBLE);
			amountText.setVisibility(View.GONE);
			titleText.setTextColor(BaseResultActivity.resources.getColor(R.color.title_color));
			targetImage.setImageResource(R.drawable.bankbind_fail);
			shopNameText1.setVisibility(View.GONE);
		}
	}

}
