/*
 * 替身后台（StubServer）的内存状态：用户、预付卡、账单、银行卡、商户与字典、优惠券、消息、广告、版本、反馈、订单。
 * 开始时从 stubs/server/seed.json 读入种子数据。
 */
package com.evdalix.yishengka.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Store {
	public final JSONArray users, cards, bills, bankCards, merchants, cities, areas, merTypes, cardTypes,
			coupons, vouchers, messages, adverts, headlines, products, feedbacks;
	public final JSONObject version;
	/** 充值与话费订单：订单号 -> {type, asn, amount(分), paid, credited ...} */
	public final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	public String lastSmsCode, lastOrderNo;
	private long seq = 1000;

	Store(byte[] seed) {
		JSONObject json = JSON.parseObject(new String(seed, StandardCharsets.UTF_8));
		users = arr(json, "users");
		cards = arr(json, "cards");
		bills = arr(json, "bills");
		bankCards = arr(json, "bankCards");
		merchants = arr(json, "merchants");
		cities = arr(json, "cities");
		areas = arr(json, "areas");
		merTypes = arr(json, "merTypes");
		cardTypes = arr(json, "cardTypes");
		coupons = arr(json, "coupons");
		vouchers = arr(json, "vouchers");
		messages = arr(json, "messages");
		adverts = arr(json, "adverts");
		headlines = arr(json, "headlines");
		products = arr(json, "products");
		feedbacks = arr(json, "feedbacks");
		version = json.getJSONObject("version");
		// 种子账单的时间按“几天前”算，好落在各个日期区间里
		for (int i = 0; i < bills.size(); i++) {
			JSONObject b = bills.getJSONObject(i);
			b.put("id", nextId());
			b.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(System.currentTimeMillis() - b.getLongValue("daysAgo") * 86400000L)));
			b.put("status", "成功");
		}
	}

	private static JSONArray arr(JSONObject json, String key) {
		JSONArray a = json.getJSONArray(key);
		return a == null ? new JSONArray() : a;
	}

	synchronized String nextId() {
		return String.valueOf(++seq);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static JSONObject find(JSONArray list, String key, String value) {
		for (int i = 0; i < list.size(); i++) {
			JSONObject o = list.getJSONObject(i);
			if (value != null && value.equals(o.getString(key))) {
				return o;
			}
		}
		return null;
	}

	JSONObject user(String id) {
		return find(users, "id", id);
	}

	/** 按登录名或绑定手机找用户 */
	JSONObject userByLogin(String login) {
		JSONObject u = find(users, "loginId", login);
		return u != null ? u : find(users, "telNo", login);
	}

	JSONObject card(String asn) {
		return find(cards, "asn", asn);
	}

	/** 用户绑定的卡 */
	JSONArray cardsOf(JSONObject user) {
		JSONArray list = new JSONArray();
		for (int i = 0; i < cards.size(); i++) {
			JSONObject c = cards.getJSONObject(i);
			if (user != null && user.getString("id").equals(c.getString("owner"))) {
				list.add(c);
			}
		}
		return list;
	}

	/** 新开一张电子卡（19 位，2902210 开头） */
	JSONObject newCard(JSONObject user, String pwd) {
		JSONObject c = new JSONObject(true);
		String asn;
		do {
			asn = "2902210" + String.format("%012d", (long) (Math.random() * 1e12));
		} while (card(asn) != null);
		c.put("asn", asn);
		c.put("pwd", pwd);
		c.put("balance", 0);
		c.put("anonymous", "0");
		c.put("name", user.getString("name"));
		c.put("status", "正常");
		c.put("owner", user.getString("id"));
		c.put("typecode", "001");
		c.put("cardtypetext", "易生电子卡");
		c.put("productcode", "YSDZK");
		c.put("issueorg", "易生支付");
		c.put("cvv", "123");
		c.put("expireddate", "2036-12-31");
		c.put("createdate", now());
		cards.add(c);
		return c;
	}

	/** 记一笔账单：amount 以分计，收入为正，支出为负 */
	JSONObject addBill(String asn, String type, long amount, String org, String serial) {
		JSONObject b = new JSONObject(true);
		b.put("id", nextId());
		b.put("asn", asn);
		b.put("type", type);
		b.put("amount", amount);
		b.put("time", now());
		b.put("org", org);
		b.put("serial", serial == null ? "" : serial);
		b.put("status", "成功");
		b.put("discount", 0);
		b.put("voucher", 0);
		bills.add(b);
		return b;
	}

	/** 改变卡余额并记账 */
	JSONObject move(JSONObject card, long amount, String type, String org, String serial) {
		card.put("balance", card.getLongValue("balance") + amount);
		return addBill(card.getString("asn"), type, amount, org, serial);
	}

	/** 分 -> “123.45” */
	static String yuan(long fen) {
		return String.format("%.2f", fen / 100.0);
	}

	/** 账单金额的显示形式 “[-]1,234.56元” */
	static String yuanText(long fen) {
		return String.format("%,.2f元", fen / 100.0);
	}

	/** 元的字符串 -> 分；格式不对返回 -1 */
	static long fen(String yuan) {
		try {
			return Math.round(Double.parseDouble(yuan.replace(",", "")) * 100);
		} catch (Exception e) {
			return -1;
		}
	}

	static long parseLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/** 卡列表里的一项（datas[i].card） */
	JSONObject cardItem(JSONObject c, JSONObject user) {
		JSONObject j = new JSONObject(true);
		j.put("id", c.getString("asn").substring(7));
		j.put("cardno", c.getString("asn"));
		j.put("typecode", c.getString("typecode"));
		j.put("cardtypetext", c.getString("cardtypetext"));
		j.put("issueorg", c.getString("issueorg"));
		j.put("productcode", c.getString("productcode"));
		j.put("statustext", c.getString("status"));
		j.put("isanonymous", c.getString("anonymous"));
		j.put("name", c.getString("name"));
		j.put("memberid", c.getString("owner"));
		j.put("owner", c.getString("owner"));
		j.put("sparebalance", yuan(c.getLongValue("balance")));
		// 提现页显示的可提现余额：提现从卡余额中扣
		j.put("fbBalance", yuan(c.getLongValue("balance")));
		j.put("main", user != null && c.getString("asn").equals(user.getString("mainAsn")) ? "1" : "");
		j.put("expireddate", c.getString("expireddate"));
		j.put("createdate", c.getString("createdate"));
		j.put("modifydate", c.getString("createdate"));
		j.put("modifier", "");
		j.put("remove", "0");
		return j;
	}

	/** 卡详情（CardDetailBean 的字段） */
	JSONObject cardDetail(JSONObject c) {
		JSONObject j = StubServer.ok();
		j.put("asn", c.getString("asn"));
		j.put("statusText", c.getString("status"));
		j.put("cardTypeText", c.getString("cardtypetext"));
		j.put("issueOrg", c.getString("issueorg"));
		j.put("spareBalance", yuan(c.getLongValue("balance")));
		j.put("loyaltyBalance", yuan(c.getLongValue("loyalty")));
		j.put("fbBalance", yuan(c.getLongValue("balance")));
		j.put("name", c.getString("name"));
		j.put("phone", c.getString("phone"));
		j.put("idnotype", "0".equals(c.getString("anonymous")) ? "身份证" : "");
		j.put("idno", c.getString("idno"));
		j.put("birthday", "");
		j.put("zipCode", "");
		j.put("expiredDate", c.getString("expireddate"));
		// 还可充值的额度（分）：记名卡上限 5000 元，不记名卡 1000 元
		long cap = "0".equals(c.getString("anonymous")) ? 500000 : 100000;
		j.put("amount", String.valueOf(Math.max(0, cap - c.getLongValue("balance"))));
		return j;
	}
}
