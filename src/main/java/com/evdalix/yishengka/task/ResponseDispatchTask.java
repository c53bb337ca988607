/*
 * Runs a prepared HttpPost off the UI thread, then on the UI thread parses the reply as JSON and
 * turns it into Handler messages chosen by the type given at construction. runRequest returns the
 * UTF-8 body of a 200 reply or an empty string, and shuts down the client's connection manager in
 * every case. onPostExecute deals with empty bodies, bodies flagged by
 * ResponseParser.isSuccessCode and unparseable bodies first. After that, a switch on type picks
 * the reply keys and message codes. The advert cases read lowercase "respcode"/"respmsg", while
 * the others read "respCode"/"respMsg". The card-detail case writes into static state of
 * CouponsShowOwnActivity instead of sending a message.
 */
package com.evdalix.yishengka.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdalix.yishengka.MyApplication;
import com.evdalix.yishengka.R;
import com.evdalix.yishengka.activity.CouponsShowOwnActivity;
import com.evdalix.yishengka.bean.AdvertAndToplineBean;
import com.evdalix.yishengka.bean.CardDetailBean;
import com.evdalix.yishengka.bean.CouponShopBean;
import com.evdalix.yishengka.bean.CouponsBean;
import com.evdalix.yishengka.bean.ListCardItemBean;
import com.evdalix.yishengka.bean.TradeBean;
import com.evdalix.yishengka.util.ErrorMessages;
import com.evdalix.yishengka.util.ResponseParser;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/** 
 * 服务器响应后结果处理
 * 
 */
public final class ResponseDispatchTask extends AsyncTask<Object, Void, Object> {
	private Context context;

	/**
	 * Its connection manager is shut down after the single request, so a client serves one task.
	 */
	private HttpClient client;

	private HttpPost post;

	private Handler handler;

	/**
	 * Selects the switch branch in onPostExecute; values are resource ids or the small ints 3, 4
	 * and 5, and unknown values are ignored.
	 */
	private int type;

	private ErrorMessages errorMessages;
	
	// CouponsShowOwnActivity 卡列表中要更新的位置
	private int position;

	public ResponseDispatchTask(Context context, Handler handler, int type,
			HttpClient client, HttpPost post) {
		this.context = context;
		this.type = type;
		this.client = client;
		this.post = post;
		this.handler = handler;
		errorMessages = ErrorMessages.getInstance(context);
		errorMessages.log(post.getRequestLine().toString());
	}

	private String runRequest() {
		// Stays empty for a non-200 status or an exception, which onPostExecute reports as
		// BASE_NETWORK_ERR.
		String response = "";
		try {
			// 执行请求
			HttpResponse httpResPonse = client.execute(post);
			if (httpResPonse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 获得响应信息
				response = EntityUtils.toString(httpResPonse.getEntity(), "utf-8");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// On IOException the handler gets 100000007 from the background thread, and later
			// BASE_NETWORK_ERR as well, since the response stays empty.
			e.printStackTrace();
			
			// 网络连接失败
			handler.sendEmptyMessage(100000007);
		} finally {
			// Runs on every path, so the connection is released even when execute throws.
			client.getConnectionManager().shutdown();
		}
		return response;
	}

	/**
	 * 处理代金券数据
	 * 
	 * @param json
	 * @param type 为4或5
	 */
	private void handleVoucherResult(JSONObject json, int type) {

		// For respCode "0000" and a nonzero count, the list from giftVoucherBeanList goes out as
		// 107 for type 4 or 105 for type 5. A count of "0" sends 106.
		String respCode = json.getString("respCode");
		String count = json.getString("count");
		Message msg = new Message();
		if ("0000".equals(respCode)) {
			// "0".endsWith(count) is true for "0" and for an empty string, so both count as no
			// data.
			if (!"0".endsWith(count)) {
				List<CouponsBean> codeList = CouponsBean.jsonArrToBeans(json
						.getJSONArray("giftVoucherBeanList"));
				if (4 == type)
					msg = handler.obtainMessage(107, codeList);
				else if (5 == type) {
					msg = handler.obtainMessage(105, codeList);
				}
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(106);
			}
		} else if ("1016".endsWith(respCode)
				&& json.getString("respMsg").contains("您还没有代金券")) {
			// Reached when respCode is a suffix of "1016", such as "1016" itself, and respMsg
			// holds the no-voucher text; this is reported like an empty list.
			handler.sendEmptyMessage(106);
		} else {
			handler.sendEmptyMessage(R.string.coupons_show_fail);
		}
	}

	/**
	 * 处理优惠券数据
	 * 
	 * @param json
	 * @param type
	 *            为3或 R.string.coupons_classify_mycoupons_showlist
	 */
	private void handleCouponsResult(JSONObject json, int type) {

		// Same decision path as handleVoucherResult, but success is coupons_show_success or 104,
		// and the message carries a Bundle of the four status counts.
		String respCode = json.getString("respCode");
		String count = json.getString("count");
		Message msg = new Message();
		if ("0000".equals(respCode)) {
			if (!"0".endsWith(count)) {
				List<CouponsBean> codeList = CouponsBean.jsonArrToBeans(json
						.getJSONArray("giftVoucherBeanList"));
				if (R.string.coupons_classify_mycoupons_showlist == type) {
					msg.what = R.string.coupons_show_success;
					msg.obj = codeList;
				} else if (3 == type) {
					msg.what = 104;
					msg.obj = codeList;
				}
				Bundle bundle = new Bundle();
				// fastjson getString gives null for a missing key, so each count defaults to "0"
				// and every bundle key is always set.
				bundle.putString("unusedCount", json.getString("unusedCount")==null?"0":json.getString("unusedCount"));
				bundle.putString("usedCount", json.getString("usedCount")==null?"0":json.getString("usedCount"));
				bundle.putString("canceledCount", json.getString("canceledCount")==null?"0":json.getString("canceledCount"));
				bundle.putString("expiredCount", json.getString("expiredCount")==null?"0":json.getString("expiredCount"));
				// This log reads the raw values, so missing counts print as null.
				Log.i("heihei", "已过期："+json.getString("expiredCount")+";已失效："+json.getString("canceledCount")+
						"未使用："+json.getString("unusedCount")+";已使用："+json.getString("usedCount"));
				msg.setData(bundle);
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(R.string.coupons_show_nodata);
			}
		} else if ("1016".endsWith(respCode)
				&& json.getString("respMsg").contains("您还没有代金券")) {
			handler.sendEmptyMessage(R.string.coupons_show_nodata);
		} else {
			handler.sendEmptyMessage(R.string.coupons_show_fail);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runRequest();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// The cast holds because doInBackground always returns the String from runRequest.
		if (TextUtils.isEmpty((String) result)) { // 网络请求失败
			handler.sendEmptyMessage(R.string.BASE_NETWORK_ERR);
		} else if (ResponseParser.isSuccessCode((String) result)) {
			MyApplication.handler.sendEmptyMessage(0);
			handler.sendEmptyMessage(R.string.BASE_NETWORK_ERR);
		} else {
			JSONObject json = null;

			try {
				// A parse failure reports BASE_NETWORK_ERR and returns before the switch, so json
				// is non-null below.
				json = JSON.parseObject((String) result);
			} catch (Exception e) {
				Log.e("处理返回参数error", "" + e.getMessage());
				handler.sendEmptyMessage(R.string.BASE_NETWORK_ERR);
				return;
			}
			
			switch (type) {

			// On "0000" the "datas" array goes out as 100; otherwise respmsg goes out as 101.
			case R.string.yishengka_advert_and_topline: {
				String respcode = json.getString("respcode");
				String respmsg = json.getString("respmsg");
				Message msg = Message.obtain();
				if ("0000".equals(respcode)) {
					List<AdvertAndToplineBean> consultBeans = AdvertAndToplineBean
							.jsonArrToBeans(json.getJSONArray("datas"));
					msg = handler.obtainMessage(100, consultBeans);
				} else {
					msg = handler.obtainMessage(101, respmsg);
				}
				handler.sendMessage(msg);
				break;
			}
			// Same shape as the advert case, with codes 102 and 103.
			case 10000002: {
				String respcode = json.getString("respcode");
				String respmsg = json.getString("respmsg");
				Message msg = Message.obtain();
				if ("0000".equals(respcode)) {
					List<AdvertAndToplineBean> consultBeans = AdvertAndToplineBean
							.jsonArrToBeans(json.getJSONArray("datas"));
					msg = handler.obtainMessage(102, consultBeans);
				} else {
					msg = handler.obtainMessage(103, respmsg);
				}
				handler.sendMessage(msg);
				break;
			}
			case R.string.balance_get_path: {
				// Success also needs a name that is neither null nor the literal text "null". The
				// card at position is then renamed and the adapter refreshed directly, which needs
				// cardList and ownAdapter to be set.
				CardDetailBean cardDetail = JSON.toJavaObject(json, CardDetailBean.class);
				if (cardDetail.respCode.contains("0000") && cardDetail.name != null
						&& !cardDetail.name.equals("null")) {
					((ListCardItemBean) CouponsShowOwnActivity.cardList.get(position)).name = cardDetail.name;
					CouponsShowOwnActivity.ownAdapter.notifyDataSetChanged();
				}
				break;
			}
			case R.string.coupons_show_path: { // 可领优惠券查询
				Log.i("查询可领",""+json.toString());
				String respCode = json.getString("respCode");
				String respMsg = json.getString("respMsg");
				String count = json.getString("count");
				Message msg = Message.obtain();
				if ("0000".equals(respCode)) {
					if (!"0".endsWith(count)) {
						List<CouponsBean> codeList = CouponsBean.jsonArrToBeans(json.getJSONArray("datas"));
						msg = handler.obtainMessage(R.string.coupons_show_success, codeList);
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(R.string.coupons_show_nodata);
					}
				} else if ("1015".equals(respCode) && respMsg != null && respMsg.startsWith("您绑定的易生卡当前")) {
					handler.sendEmptyMessage(R.string.coupons_show_nodata);
				} else if ("1013".equals(respCode)) {
					handler.sendEmptyMessage(R.string.coupons_show_nocard);
				} else {
					handler.sendEmptyMessage(R.string.coupons_show_fail);
				}
				break;
			}
			case R.string.coupons_tack_use: {
				Log.i("收到的领取结果", json.toJSONString());
				String respCode = json.getString("respCode");
				String respMsg = json.getString("respMsg");
				String count = json.getString("count");
				Message msg = Message.obtain();
				if ("0000".equals(respCode)) {
					if (!"0".endsWith(count)) {
						List<CouponsBean> codeList = CouponsBean.jsonArrToBeans(json.getJSONArray("datas"));
						// msg is sent after the if chain, so besides any empty message sent in the
						// other branches, this Message (what 0 unless set here) is also delivered.
						msg = handler.obtainMessage(R.string.coupons_tack_use_success, codeList);
					} else {
						handler.sendEmptyMessage(R.string.coupons_tack_nomore);
					}
				} else if ("1016".equals(respCode) && respMsg != null && respMsg.startsWith("您还没有代金券")) {
					handler.sendEmptyMessage(R.string.coupons_show_nodata);
				} else {
					handler.sendEmptyMessage(R.string.coupons_tack_fail);
				}
				handler.sendMessage(msg);
				break;
			}
			case R.string.coupons_tack_toshow: {
				Message msg = Message.obtain();
				// The whole reply is mapped to one CouponsBean, which is the message object for
				// both success and failure.
				CouponsBean codeBean = JSONObject.toJavaObject(json,
						CouponsBean.class);
				if ("0000".equals(codeBean.getRespCode())) {
					msg = handler.obtainMessage(
							R.string.coupons_tack_toshow_success, codeBean);
				} else {
					msg = handler.obtainMessage(R.string.coupons_tack_fail,
							codeBean);
				}
				handler.sendMessage(msg);
				break;
			}
			case R.string.coupons_classify_mycoupons_showlist: {// 我的优惠券
				handleCouponsResult(json, R.string.coupons_classify_mycoupons_showlist);
				break;
			}
			case 3: {
				handleCouponsResult(json, 3);
				break;
			}
			case 4: {
				handleVoucherResult(json, 4);
				break;
			}
			case 5: {
				handleVoucherResult(json, 5);
				break;
			}
			case R.string.scanpay_path_pay: {// 扫一扫付款后返回的交易信息
				Log.i("扫一扫付款结果", json.toJSONString());
				Message msg = new Message();
				// Any exception, including from TradeBean.getTradeBean, falls to
				// yicard_msg_base_fail.
				try {
					String respCode = json.getString("respCode");
					String respMsg = json.getString("respMsg");
					if ("0000".equals(respCode)) {
						TradeBean bean = TradeBean.getTradeBean(json);
						msg = handler.obtainMessage(R.string.yicard_msg_base_success, bean);
						handler.sendMessage(msg);
					} else {
						// On failure both server fields go in the bundle so the receiver can show
						// them.
						Bundle bundle = new Bundle();
						bundle.putString("respCode", respCode);
						bundle.putString("respMsg", respMsg);
						msg = handler.obtainMessage(R.string.yicard_msg_base_fail_collection);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(R.string.yicard_msg_base_fail);
				}
				break;
			}
			// 删除绑定的易生卡返回数据
			case R.string.delete_prepaid_card: {
				String respCode = json.getString("respCode");
				String respMsg = json.getString("respMsg");
				Message msg = Message.obtain();
				if ("0000".equals(respCode)) {
					// 删除成功
					msg = handler.obtainMessage(R.string.card_unbinding_success, respMsg);
				} else {
					// 删除失败
					msg = handler.obtainMessage(R.string.card_unbinding_fail, respMsg);
				}
				handler.sendMessage(msg);
				break;
			}

			// 显示优惠券商家信息
			case R.string.show_coupons_shop_info: {
				String respCode = json.getString("respCode");
				if (TextUtils.isEmpty(respCode))
					respCode = json.getString("respcode");
				Message msg = new Message();
				// "0000".endsWith(respCode) accepts "0000" and any suffix of it.
				if ("0000".endsWith(respCode)) {
					List<CouponShopBean> codeList = CouponShopBean
							.jsonArrToBeans(json.getJSONArray("datas"));
					msg = handler.obtainMessage(
							R.string.coupons_show_shop_info_data, codeList);
					handler.sendMessage(msg);
				}else if("5012".equals(respCode)){
					handler.sendEmptyMessage(R.string.coupons_show_shop_info_nodata);
				} else {
					handler.sendEmptyMessage(R.string.coupons_show_shop_info_fail);
				}

				break;
			}
			// 显示商家信息
			case R.string.scanpay_hint_title_str: {
				Log.e("disposeShopsInfo", json.toString());
				String respCode = json.getString("respCode");
				// This local shadows the type field for the rest of this case.
				String type = json.getString("type");
				String other =json.getString("other");
				if (TextUtils.isEmpty(respCode))
					respCode = json.getString("respcode");
				Message msg = new Message();
				if ("0000".endsWith(respCode)) {
					List<CouponShopBean> codeList = CouponShopBean
							.jsonArrToBeans(json.getString("datas"));
					double amount=0.0;
					if("3".equals(type)){
						String amountStr = json.getString("amount");
						try{
							// Only for type "3". A missing or unparseable amount throws into the
							// empty catch and leaves 0.0.
							amount = Double.parseDouble(amountStr);
						}catch (Exception e) {
						}
						
					}
					msg = handler.obtainMessage(
							R.string.coupons_show_shop_info_data, codeList);
					// The bundle carries "other" and "amount" alongside the shop list.
					Bundle bundle=new Bundle();
					bundle.putString("other", other);
					bundle.putDouble("amount", amount);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}else if("5012".equals(respCode)){
					handler.sendEmptyMessage(R.string.coupons_show_shop_info_nodata);
				} else {
					handler.sendEmptyMessage(R.string.coupons_show_shop_info_fail);
				}

				break;
			}
			// Replies for unlisted types are dropped without a message.
			default:
				break;
			}
		}
	}
}
