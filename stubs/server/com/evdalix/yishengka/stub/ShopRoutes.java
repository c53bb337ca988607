/*
 * 替身后台（StubServer）的商户与内容接口：商户列表、筛选字典、商户详情、扫码付款、优惠券与代金券、
 * 首页广告与头条、图片。
 */
package com.evdalix.yishengka.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

final class ShopRoutes {
	/** 图片的颜色：不同名字的图颜色不同 */
	static final int[] COLOURS = {0xAB47BC, 0x26A69A, 0xFFA726, 0x5C6BC0, 0xEC407A, 0x8D6E63, 0x29B6F6};

	/** 一块实心颜色的 PNG，充当广告、头条、商户标志等图片：商户标志 96×96，其余 360×150 */
	static byte[] png(String name) throws IOException {
		boolean logo = name.startsWith("img/m");
		BufferedImage image = new BufferedImage(logo ? 96 : 360, logo ? 96 : 150, BufferedImage.TYPE_INT_RGB);
		int colour = COLOURS[Math.floorMod(name.hashCode(), COLOURS.length)];
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, colour);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static void register(final StubServer sv) {
		final Store st = sv.store;

		sv.route("img/", r -> png(r.name));

		// 首页：type=01 广告，02 头条；只用小写的 respcode
		sv.route("yishengka_advert_and_topline", r -> {
			JSONObject json = StubServer.ok();
			json.put("datas", "02".equals(r.p("type")) ? st.headlines : st.adverts);
			return json;
		});

		sv.route("get_city_list_url_str", r -> list(st.cities));
		sv.route("get_mertype_list_url_str", r -> list(st.merTypes));
		sv.route("get_card_type_list_url_str", r -> list(st.cardTypes));
		sv.route("get_area_list_url_str", r -> {
			JSONArray datas = new JSONArray();
			for (int i = 0; i < st.areas.size(); i++) {
				JSONObject a = st.areas.getJSONObject(i);
				if (r.p("cityId").equals(a.getString("cityId")) || "".equals(a.getString("id"))) {
					datas.add(a);
				}
			}
			return list(datas);
		});

		// 商户列表：按城市、区域、类型、卡种、优惠、关键字、距离筛选，npage 从 0 起
		sv.route("get_merchant_url_str", r -> {
			final double lat = num(r.p("lat")), lng = num(r.p("lng"));
			String keyword = StubServer.decode(r.p("name"));
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (int i = 0; i < st.merchants.size(); i++) {
				JSONObject m = st.merchants.getJSONObject(i);
				double dist = distance(lat, lng, m);
				if (!match(r, "city", m.getString("cityId")) || !match(r, "area", m.getString("areaId"))
						|| !match(r, "type", m.getString("typeId")) || !match(r, "business", m.getString("business"))
						|| !r.p("cardType").isEmpty() && !m.getJSONArray("cardTypes").contains(StubServer.decode(r.p("cardType")))
						|| !r.p("discount").isEmpty() && m.getString("discount").isEmpty()
						|| !keyword.isEmpty() && !(m.getString("name") + m.getString("keyword") + m.getString("address")).contains(keyword)
						|| !r.p("distance").isEmpty() && dist >= 0 && dist > num(r.p("distance"))) {
					continue;
				}
				found.add(m);
			}
			// orderby 为 res/values/arrays.xml 中 filter_distance_sort_basic_key 的代码；discount 为几折，越小越优惠
			if ("distance".equals(r.p("orderby"))) {
				found.sort(Comparator.comparingDouble(m -> distance(lat, lng, m)));
			} else if ("discount".equals(r.p("orderby"))) {
				found.sort(Comparator.comparingDouble(m -> m.getString("discount").isEmpty() ? 10 : num(m.getString("discount"))));
			}
			int size = (int) Math.max(1, Store.parseLong(r.p("psize")) > 0 ? Store.parseLong(r.p("psize")) : 10);
			int from = (int) Math.max(0, Store.parseLong(r.p("npage"))) * size;
			JSONArray datas = new JSONArray();
			for (int i = from; i < found.size() && i < from + size; i++) {
				datas.add(merchant(st, found.get(i), lat, lng));
			}
			JSONObject json = StubServer.ok();
			json.put("datas", datas);
			return json;
		});

		sv.route("get_merchant_detail_url_str", r -> {
			JSONObject m = Store.find(st.merchants, "asn", r.p("asn"));
			if (m == null) {
				return StubServer.fail("商户不存在");
			}
			JSONObject json = StubServer.ok();
			json.putAll(merchant(st, m, num(r.p("lat")), num(r.p("lng"))));
			return json;
		});

		// 扫商户二维码：systemno 为二维码内容；type 3 为定额
		sv.route("scanpay_path_getshopinfo", r -> {
			JSONObject m = Store.find(st.merchants, "systemno", r.p("systemno"));
			if (m == null) {
				return StubServer.code("5012", "没有查到商户信息");
			}
			JSONObject json = StubServer.ok();
			json.put("type", m.getString("payType"));
			json.put("amount", Store.yuan(m.getLongValue("fixedAmount")));
			json.put("other", empty(m.getString("notice")) ? "*#" : m.getString("notice"));
			JSONArray datas = new JSONArray();
			datas.add(shop(m));
			json.put("datas", datas);
			return json;
		});

		// 扫码付款：从主卡扣款（金额以分计）
		sv.route("scanpay_path_pay", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			JSONObject m = Store.find(st.merchants, "systemno", r.p("systemno"));
			JSONObject card = st.card(r.user.getString("mainAsn"));
			long amount = Store.parseLong(r.p("amount"));
			if (m == null) {
				return StubServer.code("5012", "没有查到商户信息");
			}
			if (card == null || !"正常".equals(card.getString("status"))) {
				return StubServer.fail("请先设置支付卡");
			}
			if ("3".equals(m.getString("payType")) && amount != m.getLongValue("fixedAmount") || amount <= 0) {
				return StubServer.fail("付款金额不正确");
			}
			if (amount > card.getLongValue("balance")) {
				return StubServer.code("3005", "余额不足");
			}
			JSONObject bill = st.move(card, -amount, "消费", m.getString("name"), r.p("systemno"));
			JSONObject json = StubServer.code("0000", "付款成功");
			json.put("id", Long.parseLong(bill.getString("id")));
			json.put("asn", Long.parseLong(card.getString("asn")));
			json.put("orgName", m.getString("name"));
			json.put("amount", "-" + Store.yuan(amount));
			json.put("occurTime", bill.getString("time"));
			json.put("discount", "");
			json.put("voucherUsedAmount", "");
			json.put("discountnum", "");
			return json;
		});

		// 可领的优惠券
		sv.route("coupons_show_path", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			if (payCard(st, r.user) == null) {
				return StubServer.code("1013", "您还没有绑定易生卡");
			}
			JSONArray datas = page(st.coupons, r);
			JSONObject json = datas.isEmpty() ? StubServer.code("1015", "您绑定的易生卡当前没有可领取的优惠券") : StubServer.ok();
			json.put("count", String.valueOf(datas.size()));
			json.put("datas", datas);
			return json;
		});

		// 领一张券，记在支付卡名下
		sv.route("coupons_take_path", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			JSONObject card = payCard(st, r.user);
			JSONObject batch = Store.find(st.coupons, "batchNo", r.p("batchNo"));
			if (card == null) {
				return StubServer.code("1013", "您还没有绑定易生卡");
			}
			if (batch == null) {
				return StubServer.fail("优惠券不存在");
			}
			JSONObject json = StubServer.ok();
			JSONArray datas = new JSONArray();
			int taken = 0;
			for (int i = 0; i < st.vouchers.size(); i++) {
				JSONObject v = st.vouchers.getJSONObject(i);
				if (batch.getString("batchNo").equals(v.getString("batchNo")) && card.getString("asn").equals(v.getString("cardAsn"))) {
					taken++;
				}
			}
			if (batch.getIntValue("remainCount") > 0 && taken < Math.max(1, Store.parseLong(perCycle(batch.getString("perCardObtainTotalsPerCycle"))))) {
				batch.put("remainCount", String.valueOf(batch.getIntValue("remainCount") - 1));
				JSONObject v = (JSONObject) batch.clone();
				v.put("cardAsn", card.getString("asn"));
				v.put("code", String.format("%012d", (long) (Math.random() * 1e12)));
				v.put("voucherStatus", "2");
				v.put("startDate", Store.now());
				v.put("endDate", empty(batch.getString("endDate")) ? endAfter(batch.getIntValue("effectiveDaysAfterObtain"))
						: batch.getString("endDate"));
				st.vouchers.add(v);
				datas.add(v);
			}
			json.put("count", String.valueOf(datas.size()));
			json.put("datas", datas);
			return json;
		});

		// 我的代金券：voucherStatus 2 未使用、3 已使用、4 已过期、5 已失效
		sv.route("coupons_classify_mycoupons_showlist", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			JSONArray mine = new JSONArray(), chosen = new JSONArray();
			int[] counts = new int[6];
			for (Object c : st.cardsOf(r.user)) {
				String asn = ((JSONObject) c).getString("asn");
				for (int i = 0; i < st.vouchers.size(); i++) {
					JSONObject v = st.vouchers.getJSONObject(i);
					if (asn.equals(v.getString("cardAsn"))) {
						mine.add(v);
						counts[Math.min(5, Math.max(0, v.getIntValue("voucherStatus")))]++;
						if (r.p("voucherStatus").isEmpty() || r.p("voucherStatus").equals(v.getString("voucherStatus"))) {
							chosen.add(v);
						}
					}
				}
			}
			if (mine.isEmpty()) {
				return StubServer.code("1016", "您还没有代金券");
			}
			JSONArray datas = page(chosen, r);
			JSONObject json = StubServer.ok();
			json.put("count", String.valueOf(datas.size()));
			json.put("giftVoucherBeanList", datas);
			json.put("unusedCount", String.valueOf(counts[2]));
			json.put("usedCount", String.valueOf(counts[3]));
			json.put("expiredCount", String.valueOf(counts[4]));
			json.put("canceledCount", String.valueOf(counts[5]));
			return json;
		});

		// 券可用的商户，asns 为逗号分隔的商户号
		sv.route("show_coupons_shop_info", r -> {
			JSONArray datas = new JSONArray();
			for (String asn : r.p("asns").split(",")) {
				JSONObject m = Store.find(st.merchants, "asn", asn.trim());
				if (m != null) {
					datas.add(shop(m));
				}
			}
			if (datas.isEmpty()) {
				return StubServer.code("5012", "没有查到商户信息");
			}
			JSONObject json = StubServer.ok();
			json.put("datas", datas);
			return json;
		});
	}

	/** 领取/发放规则“周期,张数”（day、week、month，其他为活动期内）中的张数 */
	static String perCycle(String rule) {
		return rule == null ? "" : rule.substring(rule.lastIndexOf(',') + 1);
	}

	static JSONObject list(JSONArray items) {
		JSONObject json = StubServer.ok();
		json.put("datas", items);
		return json;
	}

	/** 筛选参数为空时不限，客户端可能已 URL 编码过一次 */
	static boolean match(StubServer.Req r, String key, String value) {
		return r.p(key).isEmpty() || StubServer.decode(r.p(key)).equals(value);
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	/** 两点间的距离（米）；没有定位时为 -1 */
	static double distance(double lat, double lng, JSONObject m) {
		if (lat == 0 && lng == 0) {
			return -1;
		}
		double la1 = Math.toRadians(lat), la2 = Math.toRadians(m.getDoubleValue("lat"));
		double dla = la2 - la1, dlo = Math.toRadians(m.getDoubleValue("lng") - lng);
		double a = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static JSONObject merchant(Store st, JSONObject m, double lat, double lng) {
		JSONObject j = new JSONObject(true);
		j.put("asn", m.getString("asn"));
		j.put("name", m.getString("name"));
		j.put("city", name(st.cities, m.getString("cityId")));
		j.put("area", name(st.areas, m.getString("areaId")));
		j.put("type", name(st.merTypes, m.getString("typeId")));
		j.put("address", m.getString("address"));
		j.put("telno", m.getString("telno"));
		j.put("business", m.getString("business"));
		j.put("lat", m.getString("lat"));
		j.put("lng", m.getString("lng"));
		j.put("keyword", m.getString("keyword"));
		double d = distance(lat, lng, m);
		j.put("distance", d < 0 ? "" : String.valueOf(Math.round(d)));
		j.put("discount", m.getString("discount"));
		StringBuilder cards = new StringBuilder();
		for (Object id : m.getJSONArray("cardTypes")) {
			cards.append(cards.length() > 0 ? "," : "").append(name(st.cardTypes, (String) id));
		}
		j.put("cardstr", cards.toString());
		j.put("logourl", m.getString("logourl"));
		return j;
	}

	static JSONObject shop(JSONObject m) {
		JSONObject j = new JSONObject(true);
		j.put("name", m.getString("name"));
		j.put("address", m.getString("address"));
		j.put("telno", m.getString("telno"));
		j.put("introduce", m.getString("introduce"));
		j.put("productcode", m.getString("asn"));
		return j;
	}

	static String name(JSONArray dict, String id) {
		JSONObject o = Store.find(dict, "id", id);
		return o == null ? "" : o.getString("name");
	}

	/** 支付卡：主卡，没有时为第一张正常的卡 */
	static JSONObject payCard(Store st, JSONObject user) {
		JSONObject c = st.card(user.getString("mainAsn"));
		if (c != null && user.getString("id").equals(c.getString("owner"))) {
			return c;
		}
		for (Object o : st.cardsOf(user)) {
			if ("正常".equals(((JSONObject) o).getString("status"))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** startIndex（含）到 endIndex（不含） */
	static JSONArray page(JSONArray all, StubServer.Req r) {
		long from = Math.max(0, Store.parseLong(r.p("startIndex")));
		long to = Store.parseLong(r.p("endIndex"));
		JSONArray datas = new JSONArray();
		for (int i = (int) from; i < all.size() && (to < 0 || i < to); i++) {
			datas.add(all.get(i));
		}
		return datas;
	}

	static String endAfter(int days) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd 23:59:59")
				.format(new java.util.Date(System.currentTimeMillis() + Math.max(0, days) * 86400000L));
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}
}
