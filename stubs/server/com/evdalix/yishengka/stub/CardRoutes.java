/*
 * 替身后台（StubServer）的卡接口：卡列表、绑卡解绑、主卡、余额、改密找密、挂失、账单、转账、银行卡与提现、
 * 卡充值（kazhang 接口与网页收银台）、话费充值。支付一律答“未支付”，只有测试调用 markPaid 才算付了款。
 */
package com.evdalix.yishengka.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class CardRoutes {
	/** kazhang_path 的路径部分 */
	static final String KAZHANG = "/kazhang/";

	static void register(final StubServer sv) {
		final Store st = sv.store;

		// 卡列表：成功时只给小写的 respcode（带驼峰 respCode 的会被当作失败）
		sv.route("get_card_list_url_str", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			JSONObject json = new JSONObject(true);
			json.put("respcode", "0000");
			json.put("respmsg", "成功");
			json.put("datas", cardList(st, r.user));
			return json;
		});

		sv.route("base_card_getcardlist", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			JSONObject json = StubServer.ok();
			json.put("datas", cardList(st, r.user));
			return json;
		});

		// 绑定一张实体卡：卡号与卡密码
		sv.route("bind_card_url_str", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			JSONObject c = st.card(r.p("asn"));
			String pwd = r.p.containsKey("password") ? r.secret("password") : r.secret("posPaswd");
			if (c == null || !c.getString("pwd").equals(pwd)) {
				return StubServer.code("3001", "卡号或密码错误");
			}
			String owner = c.getString("owner");
			if (!empty(owner) && !owner.equals(r.user.getString("id"))) {
				JSONObject json = StubServer.code("3002", "该卡已被其他账户绑定");
				json.put("cardaccount", mask(st.user(owner).getString("loginId")));
				return json;
			}
			if (!"正常".equals(c.getString("status"))) {
				return StubServer.code("3003", "该卡已挂失");
			}
			c.put("owner", r.user.getString("id"));
			if (empty(r.user.getString("mainAsn"))) {
				r.user.put("mainAsn", c.getString("asn"));
			}
			JSONObject json = StubServer.ok();
			json.put("cardaccount", r.user.getString("loginId"));
			return json;
		});

		// 解绑（卡号的键名在客户端被抹掉了，asn/srcAsn/空键都收）
		sv.route("delete_prepaid_card", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			String asn = !empty(r.p("asn")) ? r.p("asn") : !empty(r.p("srcAsn")) ? r.p("srcAsn") : r.p("");
			JSONObject c = own(st, r, asn);
			if (c == null) {
				return StubServer.fail("该卡未绑定在您的账户下");
			}
			if (!c.getString("pwd").equals(r.secret("srcPassword"))) {
				return StubServer.code("3001", "支付密码错误");
			}
			c.put("owner", "");
			if (asn.equals(r.user.getString("mainAsn"))) {
				r.user.put("mainAsn", "");
			}
			return StubServer.code("0000", "解绑成功");
		});

		// 老用户申领一张电子卡
		sv.route("get_card_url_str", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			if (!"1".equals(r.user.getString("older"))) {
				return StubServer.fail("您已申领过易生卡");
			}
			String pwd = r.secret("Cardpwd");
			if (pwd.length() != 6) {
				return StubServer.fail("支付密码须为6位数字");
			}
			JSONObject c = st.newCard(r.user, pwd);
			r.user.put("older", "0");
			if (empty(r.user.getString("mainAsn"))) {
				r.user.put("mainAsn", c.getString("asn"));
			}
			JSONObject json = StubServer.code("0000", "申领成功");
			json.put("asn", c.getString("asn"));
			return json;
		});

		// 设置主卡（支付卡）
		sv.route("set_bind_card_url_str", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			JSONObject c = own(st, r, r.p("asn"));
			if (c == null || !"正常".equals(c.getString("status"))) {
				return StubServer.fail("该卡不能设为支付卡");
			}
			r.user.put("mainAsn", c.getString("asn"));
			return StubServer.ok();
		});

		// 余额与卡详情：自己绑定的卡不要密码；isBind 含 0 时凭卡密码查
		sv.route("get_balance_url_str", r -> {
			JSONObject c = st.card(r.p("asn"));
			if (c == null) {
				return StubServer.code("3001", "卡号不存在");
			}
			if (r.p("isBind").contains("0") || !r.p("posPaswd").isEmpty()) {
				if (!c.getString("pwd").equals(r.secret("posPaswd"))) {
					return StubServer.code("3001", "卡号或密码错误");
				}
			} else if (own(st, r, r.p("asn")) == null) {
				return r.user == null ? StubServer.needLogin() : StubServer.fail("该卡未绑定在您的账户下");
			}
			return st.cardDetail(c);
		});

		sv.route("get_balance_nologin_url_str", r -> {
			JSONObject c = st.card(r.p("asn"));
			if (c == null || !c.getString("pwd").equals(r.secret("posPaswd"))) {
				return StubServer.code("3001", "卡号或密码错误");
			}
			return st.cardDetail(c);
		});

		// 可充值额度（amount 以分计）
		sv.route("get_deposit_url_str", r -> {
			JSONObject c = st.card(r.p("asn"));
			return c == null ? StubServer.code("3001", "卡号不存在") : st.cardDetail(c);
		});

		// 修改支付密码：原密码或 CVV 相符
		sv.route("reset_card_password_url_str", r -> {
			JSONObject c = st.card(r.p("asn"));
			if (c == null) {
				return StubServer.code("3001", "卡号不存在");
			}
			String old = r.secret("oldPassword");
			if (!old.isEmpty() && !c.getString("pwd").equals(old)
					|| !r.p("cvv").isEmpty() && !r.p("cvv").equals(c.getString("cvv"))
					|| old.isEmpty() && r.p("cvv").isEmpty()) {
				return StubServer.code("3001", "原密码或CVV错误");
			}
			return setPwd(c, r.secret("newPassword"));
		});

		// 挂失
		sv.route("loss_report_url_str", r -> {
			JSONObject c = st.card(r.p("asn"));
			if (c == null || !c.getString("pwd").equals(r.secret("posPaswd"))) {
				return StubServer.code("3001", "卡号或密码错误");
			}
			if (!"正常".equals(c.getString("status"))) {
				return StubServer.fail("该卡已挂失");
			}
			c.put("status", "挂失");
			return StubServer.code("0000", "挂失成功");
		});

		// 找回记名卡密码：身份证号与验证码
		sv.route("find_real_card_pwd_url_str", r -> {
			JSONObject c = st.card(r.p("asn"));
			if (c == null || !"0".equals(c.getString("anonymous")) || !r.p("idno").equalsIgnoreCase(c.getString("idno"))) {
				return StubServer.code("3004", "卡号与证件号不符");
			}
			if (!sv.smsOk(r, c.getString("phone"), r.p("vCode"))) {
				return StubServer.code("2003", "验证码错误");
			}
			return setPwd(c, r.secret("password"));
		});

		// 找回不记名卡密码（键名为小写 vcode）
		sv.route("find_unreal_card_pwd_url_str", r -> {
			JSONObject c = st.card(r.p("asn"));
			if (c == null || own(st, r, r.p("asn")) == null) {
				return StubServer.code("3004", "该卡未绑定在您的账户下");
			}
			if (!sv.smsOk(r, r.user.getString("telNo"), r.p("vcode"))) {
				return StubServer.code("2003", "验证码错误");
			}
			return setPwd(c, r.secret("password"));
		});

		// 账单：本人绑定的卡，或凭卡密码查
		sv.route("get_trade_list_with_login_url_str", r -> {
			if (own(st, r, r.p("asn")) == null) {
				return r.user == null ? StubServer.needLogin() : StubServer.fail("该卡未绑定在您的账户下");
			}
			return bills(st, r);
		});

		sv.route("get_trade_list_with_no_login_url_str", r -> {
			JSONObject c = st.card(r.p("asn"));
			if (c == null || !c.getString("pwd").equals(r.secret("posPaswd"))) {
				return StubServer.code("3001", "卡号或密码错误");
			}
			return bills(st, r);
		});

		// 卡对卡转账，金额以分计
		sv.route("do_transfer_url_str", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			JSONObject src = own(st, r, r.p("srcAsn"));
			JSONObject dst = st.card(r.p("targetAsn"));
			long amount = Store.parseLong(r.p("amount"));
			String name = StubServer.decode(r.p("targetName"));
			if (src == null) {
				return StubServer.fail("转出卡未绑定在您的账户下");
			}
			if (!src.getString("pwd").equals(r.secret("srcPassword"))) {
				return StubServer.code("3001", "支付密码错误");
			}
			if (dst == null || dst == src) {
				return StubServer.fail("转入卡号不正确");
			}
			if (!"正常".equals(src.getString("status")) || !"正常".equals(dst.getString("status"))) {
				return StubServer.fail("卡片状态异常");
			}
			if (!name.isEmpty() && !"null".equals(name) && !empty(dst.getString("name")) && !name.equals(dst.getString("name"))) {
				return StubServer.fail("收款人姓名与卡不符");
			}
			if (amount <= 0) {
				return StubServer.fail("转账金额不正确");
			}
			if (amount > src.getLongValue("balance")) {
				return StubServer.code("3005", "余额不足");
			}
			String remark = StubServer.decode(r.p("description"));
			JSONObject out = st.move(src, -amount, "转出", "转账至" + dst.getString("asn"), null);
			st.move(dst, amount, "转入", "来自" + src.getString("asn"), out.getString("id"));
			if ("1".equals(r.p("addCard"))) {
				JSONArray frequent = r.user.getJSONArray("frequent");
				if (frequent == null) {
					frequent = new JSONArray();
					r.user.put("frequent", frequent);
				}
				if (!frequent.contains(dst.getString("asn"))) {
					frequent.add(dst.getString("asn"));
				}
			}
			JSONObject json = StubServer.code("0000", "转账成功");
			json.put("id", out.getString("id"));
			json.put("recordTime", out.getString("time"));
			json.put("outAsn", src.getString("asn"));
			json.put("inAsn", dst.getString("asn"));
			json.put("outProductType", src.getString("productcode"));
			json.put("outCardType", src.getString("cardtypetext"));
			json.put("inProductType", dst.getString("productcode"));
			json.put("inName", dst.getString("name"));
			json.put("amount", Store.yuan(amount));
			json.put("remark", remark);
			return json;
		});

		// 提现用的银行卡
		sv.route("yicard_path_getbankcardinfo", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			JSONArray datas = new JSONArray();
			for (int i = 0; i < st.bankCards.size(); i++) {
				JSONObject b = st.bankCards.getJSONObject(i);
				if (r.user.getString("id").equals(b.getString("userid"))) {
					datas.add(b);
				}
			}
			JSONObject json = datas.isEmpty() ? StubServer.code("0000", "您还没有绑定银行卡") : StubServer.ok();
			json.put("count", String.valueOf(datas.size()));
			json.put("datas", datas);
			return json;
		});

		// handlerType 1 添加，3 删除
		sv.route("yicard_path_bindbankcard", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			if ("3".equals(r.p("handlerType"))) {
				JSONObject b = Store.find(st.bankCards, "id", r.p("id"));
				if (b == null || !r.user.getString("id").equals(b.getString("userid"))) {
					return StubServer.fail("银行卡不存在");
				}
				st.bankCards.remove(b);
				return StubServer.code("0000", "删除成功");
			}
			if (r.p("bankNo").length() < 12 || empty(r.p("barName")) || empty(r.p("bankName"))) {
				return StubServer.fail("银行卡信息不完整");
			}
			JSONObject b = new JSONObject(true);
			b.put("id", st.nextId());
			b.put("userid", r.user.getString("id"));
			b.put("bankCard", r.p("bankNo"));
			b.put("bankText", r.p("bankName"));
			b.put("bankName", r.p("batchName"));
			b.put("bankAccountName", r.p("barName"));
			b.put("province", r.p("prov"));
			b.put("city", r.p("city"));
			b.put("idno", r.p("idNo"));
			b.put("telephone", r.user.getString("telNo"));
			st.bankCards.add(b);
			return StubServer.code("0000", "绑定成功");
		});

		// 从卡提现到银行卡（金额以分计）
		sv.route("yicard_path_applycash", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			JSONObject c = own(st, r, r.p("asn"));
			long amount = Store.parseLong(r.p("amount"));
			if (c == null) {
				return StubServer.fail("该卡未绑定在您的账户下");
			}
			if (!c.getString("pwd").equals(r.secret("password"))) {
				return StubServer.code("3001", "支付密码错误");
			}
			JSONObject bank = Store.find(st.bankCards, "bankCard", r.p("bankNo"));
			if (bank == null || !r.user.getString("id").equals(bank.getString("userid"))) {
				return StubServer.fail("银行卡不存在");
			}
			if (amount <= 0 || amount > c.getLongValue("balance")) {
				return StubServer.code("3005", "余额不足");
			}
			st.move(c, -amount, "提现", bank.getString("bankText"), null);
			return StubServer.code("0000", "提现申请已受理");
		});

		// 支付方式开关：回一个整数，2 为卡账充值（kazhang + 网页收银台）
		sv.route("get_charge_path", r -> "2");

		// 卡充值：带 out_trade_no 的是支付后的入账，否则为下单
		sv.route(KAZHANG + "get_card_recharge_params", r -> {
			JSONObject json = new JSONObject(true);
			if (!r.p.containsKey("out_trade_no")) {
				JSONObject c = st.card(r.p("asn"));
				long amount = Store.fen(r.p("amount"));
				long cap = c != null && "0".equals(c.getString("anonymous")) ? 500000 : 100000;
				if (c == null || !"正常".equals(c.getString("status")) || amount <= 0
						|| c.getLongValue("balance") + amount > cap) {
					json.put("result", "01");
					json.put("Msg", "卡号错误或充值金额超过上限");
					return json;
				}
				JSONObject order = newOrder(st, "recharge", c.getString("asn"), amount);
				order.put("userid", r.p("userID"));
				json.put("result", "00");
				json.put("Msg", "下单成功");
				json.put("out_trade_no", order.getString("orderNo"));
				json.put("total_fee", Store.yuan(amount));
				json.put("subject", "易生卡充值");
				json.put("body", "易生卡" + c.getString("asn") + "充值" + Store.yuan(amount) + "元");
				json.put("notify_url", "http://127.0.0.1:" + StubServer.PORT + "/paygate/notify");
				return json;
			}
			JSONObject order = st.orders.get(r.p("out_trade_no"));
			if (order == null || !"recharge".equals(order.getString("type"))) {
				json.put("result", "02");
				json.put("Msg", "订单不存在");
			} else if (!order.getBooleanValue("paid")) {
				json.put("result", "01");
				json.put("Msg", "订单未支付");
			} else {
				if (!order.getBooleanValue("credited")) {
					st.move(st.card(order.getString("asn")), order.getLongValue("amount"), "充值", "易生卡充值",
							order.getString("orderNo"));
					order.put("credited", true);
				}
				json.put("result", "00");
				json.put("Msg", "充值成功");
			}
			return json;
		});

		// 网页收银台（com.bridera.sdk.PayActivity 打开的页面）：显示订单，未付款就答未支付
		sv.route("/paygate/pay", r -> payPage(st.orders.get(r.p("out_trade_no"))));
		sv.route("/paygate/query", r -> {
			JSONObject order = st.orders.get(r.p("out_trade_no"));
			if (order == null) {
				return StubServer.code("1111", "订单不存在");
			}
			return order.getBooleanValue("paid") ? StubServer.code("9999", "支付成功") : StubServer.code("8888", "订单未支付");
		});
		sv.route("/paygate/notify", r -> "success");

		// 话费充值：面值列表（面值与售价以分计）
		sv.route("charge_par_list_url_str", r -> {
			JSONObject json = StubServer.ok();
			json.put("datas", st.products);
			return json;
		});

		// 话费充值下单，用预付卡经支付中心付款：订单未付，tn 交给支付中心
		sv.route("charge_create_order_url_str", r -> {
			JSONObject c = st.card(r.p("asn"));
			long sell = Store.parseLong(r.p("sell"));
			if (c == null || !"正常".equals(c.getString("status"))) {
				return StubServer.fail("卡号不正确");
			}
			if (r.p("telno").length() != 11 || Store.find(st.products, "parValue", r.p("par")) == null || sell <= 0) {
				return StubServer.fail("充值信息不正确");
			}
			JSONObject order = newOrder(st, "phone", c.getString("asn"), sell);
			order.put("telno", r.p("telno"));
			order.put("par", r.p("par"));
			JSONObject json = StubServer.code("0000", "下单成功");
			json.put("respNo", order.getString("orderNo"));
			json.put("tn", order.getString("orderNo"));
			return json;
		});

		// 银行卡付话费第一步：下单，datas 原样转交银行卡代扣接口发短信
		sv.route("charge_send_vcode_url_str", r -> {
			long sell = Store.parseLong(r.p("sell"));
			if (r.p("accNo").length() < 12 || empty(r.p("accName")) || empty(r.p("certNo"))
					|| r.p("telphone").length() != 11 || sell <= 0) {
				return StubServer.fail("银行卡信息不完整");
			}
			JSONObject order = newOrder(st, "phone", "", sell);
			order.put("telno", r.p("telno"));
			order.put("par", r.p("par"));
			order.put("accNo", r.p("accNo"));
			order.put("telphone", r.p("telphone"));
			JSONObject datas = new JSONObject(true);
			datas.put("out_trade_no", order.getString("orderNo"));
			datas.put("accNo", r.p("accNo"));
			datas.put("accName", r.p("accName"));
			datas.put("certNo", r.p("certNo"));
			datas.put("telphone", r.p("telphone"));
			datas.put("total_fee", Store.yuan(sell));
			JSONObject json = StubServer.ok();
			json.put("datas", datas);
			return json;
		});

		// 银行卡付话费第二步：datas 原样转交银行卡代扣接口付款
		sv.route("charge_pay_vcode_url_str", r -> {
			if (st.orders.get(r.p("out_trade_no")) == null) {
				return StubServer.fail("订单不存在");
			}
			JSONObject datas = new JSONObject(true);
			datas.put("out_trade_no", r.p("out_trade_no"));
			datas.put("vcode", r.p("vcode"));
			datas.put("accNo", r.p("accNo"));
			datas.put("telphone", r.p("telphone"));
			JSONObject json = StubServer.ok();
			json.put("datas", datas);
			return json;
		});

		// 银行卡代扣（计费）：发短信验证码
		sv.route("/bankpay/sms", r -> {
			JSONObject order = st.orders.get(r.p("out_trade_no"));
			if (order == null) {
				return StubServer.code("01", "订单不存在");
			}
			sv.sendSms(null, r.p("telphone"));
			JSONObject json = StubServer.code("00", "验证码已发送");
			json.put("out_trade_no", order.getString("orderNo"));
			return json;
		});

		// 银行卡代扣（计费）：付款只在测试 markPaid 之后成功
		sv.route("/bankpay/pay", r -> {
			JSONObject order = st.orders.get(r.p("out_trade_no"));
			if (order == null) {
				return StubServer.code("01", "订单不存在");
			}
			if (!r.p("vcode").equals(st.smsCodes.get(order.getString("telphone")))) {
				return StubServer.code("02", "验证码错误");
			}
			if (!order.getBooleanValue("paid")) {
				return StubServer.code("03", "订单未支付");
			}
			JSONObject json = StubServer.code("00", "充值成功");
			json.put("out_trade_no", order.getString("orderNo"));
			return json;
		});
	}

	static JSONArray cardList(Store st, JSONObject user) {
		JSONArray datas = new JSONArray();
		for (Object c : st.cardsOf(user)) {
			JSONObject item = new JSONObject();
			item.put("card", st.cardItem((JSONObject) c, user));
			datas.add(item);
		}
		return datas;
	}

	/** 登录用户名下的卡 */
	static JSONObject own(Store st, StubServer.Req r, String asn) {
		JSONObject c = st.card(asn);
		return c != null && r.user != null && r.user.getString("id").equals(c.getString("owner")) ? c : null;
	}

	static JSONObject setPwd(JSONObject c, String pwd) {
		if (pwd.length() != 6) {
			return StubServer.fail("支付密码须为6位数字");
		}
		c.put("pwd", pwd);
		return StubServer.code("0000", "密码设置成功");
	}

	/** 按日期（yyyyMMdd 或 yyyy-MM-dd，空为不限）筛选，最新的在前，每页 20 条 */
	static JSONObject bills(Store st, StubServer.Req r) {
		String from = digits(r.p("startDate"));
		String to = digits(r.p("endDate"));
		long start = Math.max(0, Store.parseLong(r.p("start")));
		JSONArray datas = new JSONArray();
		int n = 0;
		for (int i = st.bills.size() - 1; i >= 0; i--) {
			JSONObject b = st.bills.getJSONObject(i);
			String day = digits(b.getString("time"));
			if (!b.getString("asn").equals(r.p("asn")) || !from.isEmpty() && day.compareTo(from) < 0
					|| !to.isEmpty() && day.compareTo(to) > 0) {
				continue;
			}
			if (n++ < start || datas.size() >= 20) {
				continue;
			}
			JSONObject item = new JSONObject(true);
			item.put("id", b.getString("id"));
			item.put("asn", b.getString("asn"));
			item.put("tradeTypeText", b.getString("type"));
			item.put("amount", Store.yuanText(b.getLongValue("amount")));
			item.put("occurTime", b.getString("time"));
			item.put("orgName", b.getString("org"));
			item.put("thirdSerialNo", b.getString("serial"));
			item.put("tradeStatusText", b.getString("status"));
			item.put("discount", Store.yuanText(b.getLongValue("discount")));
			item.put("voucherUsedAmount", Store.yuanText(b.getLongValue("voucher")));
			datas.add(item);
		}
		JSONObject json = StubServer.ok();
		json.put("datas", datas);
		return json;
	}

	static String digits(String date) {
		String d = date == null ? "" : date.replaceAll("[^0-9]", "");
		return d.length() > 8 ? d.substring(0, 8) : d;
	}

	static JSONObject newOrder(Store st, String type, String asn, long amount) {
		JSONObject order = new JSONObject(true);
		String no = "YS" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + st.nextId();
		order.put("orderNo", no);
		order.put("type", type);
		order.put("asn", asn);
		order.put("amount", amount);
		order.put("paid", false);
		order.put("createdate", Store.now());
		st.orders.put(no, order);
		st.lastOrderNo = no;
		return order;
	}

	/** 收银台页面：已付款时通知 App 的 JS 桥 jsPayMethod("9999")，否则显示未支付 */
	static String payPage(JSONObject order) {
		String status = order == null ? "订单不存在" : order.getBooleanValue("paid") ? "支付成功" : "订单未支付";
		String code = order != null && order.getBooleanValue("paid") ? "9999" : "";
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>易生收银台</title></head><body>"
				+ "<h3>易生收银台</h3>"
				+ (order == null ? "" : "<p>订单号：" + order.getString("orderNo") + "</p><p>金额：" + Store.yuan(order.getLongValue("amount")) + "元</p>")
				+ "<p id=\"status\">" + status + "</p>"
				+ "<button onclick=\"location.href='pay?out_trade_no=" + (order == null ? "" : order.getString("orderNo")) + "'\">刷新</button> "
				+ "<button onclick=\"window.android && android.jsQuitMethod('2222')\">返回商户</button>"
				+ "<script>function getuuid(u){}"
				+ "if('" + code + "'&&window.android){android.jsPayMethod('" + code + "');}</script>"
				+ "</body></html>";
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** 账户名只露头尾 */
	static String mask(String s) {
		return s.length() <= 4 ? s : s.substring(0, 3) + "****" + s.substring(s.length() - 2);
	}
}
