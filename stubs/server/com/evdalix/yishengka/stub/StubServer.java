/*
 * 替身：易生卡的后台服务（stand-in for the 易生卡 backend）。
 * 真实的会员中心服务器（member_center_path 下的全部接口）、卡账充值接口（kazhang_path）、
 * 话费充值的银行卡代扣接口（bank_card_charge_call / bank_card_charge_pay_call）和网页收银台
 * 都无法取得，这里用 JDK 自带的 com.sun.net.httpserver 在 127.0.0.1:18080 上按 App 的协议
 * （表单 POST、签到得到的 token 会话、MD5 签名、RSA 传送的密钥、3DES 加密的密码）在内存状态上真实处理请求。
 * 支付类接口按计费处理：一律答“未支付”，只有测试自己调用 markPaid(订单号) 才把订单置为已支付。
 */
package com.evdalix.yishengka.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class StubServer {
	public static final int PORT = 18080;
	/** member_center_path 的路径部分 */
	public static final String BASE = "/yishengka/";

	/** 校验签名；关掉后只在控制台记下不符的签名 */
	public boolean checkSign = true;
	/** 会话空闲多久失效（毫秒） */
	public long sessionTimeoutMillis = 30 * 60 * 1000L;
	/** 内存中的全部业务数据 */
	public final Store store;

	final Map<String, Route> routes = new HashMap<String, Route>();
	final Map<String, Session> sessions = new HashMap<String, Session>();
	final SecureRandom random = new SecureRandom();
	private final PrivateKey privateKey;
	private HttpServer http;

	interface Route {
		Object handle(Req r) throws Exception;
	}

	/** 一个签到得到的会话：令牌、3DES 密钥、签名密钥、登录的用户 */
	static class Session {
		String token, dynamic, signkey;
		JSONObject user;
		long lastSeen;
		/** 本会话最近一次发出的短信验证码 */
		String smsPhone, smsCode;
		/** 找回登录密码时已验证过手机的登录名 */
		String resetLogin;
	}

	/** 一次请求：路径名、表单参数、会话 */
	static class Req {
		StubServer server;
		String name;
		String method;
		Map<String, String> p = new LinkedHashMap<String, String>();
		/** 只有键没有“=”的参数（客户端传了 null 值） */
		Set<String> nulls = new HashSet<String>();
		Session s;
		JSONObject user;

		String p(String key) {
			String v = p.get(key);
			return v == null ? "" : v;
		}

		/** 取 3DES 加密的字段；解不开时按明文用 */
		String secret(String key) {
			String v = p(key);
			String clear = s == null ? null : server.decryptDes(v, s.dynamic);
			return clear == null ? v : clear;
		}
	}

	public StubServer() {
		store = new Store(readFile("seed.json"));
		try {
			privateKey = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(readFile("yishengka-key.pk8")));
		} catch (Exception e) {
			throw new IllegalStateException("私钥读取失败", e);
		}
		AccountRoutes.register(this);
		CardRoutes.register(this);
		ShopRoutes.register(this);
	}

	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer();
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("易生卡替身服务已启动: http://127.0.0.1:" + server.http.getAddress().getPort() + BASE);
	}

	/** 新建一个服务并在 18080 端口启动（测试用） */
	public static StubServer start() throws IOException {
		StubServer server = new StubServer();
		server.start(PORT);
		return server;
	}

	public synchronized void start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	// ---------------------------------------------------------------- 测试用的钩子

	/** 最近发到该手机号的短信验证码 */
	public synchronized String smsCode(String phone) {
		return store.smsCodes.get(phone);
	}

	/** 最近发出的一条短信验证码 */
	public synchronized String lastSmsCode() {
		return store.lastSmsCode;
	}

	/** 把充值或话费订单置为已支付（只有测试调用） */
	public synchronized boolean markPaid(String orderNo) {
		JSONObject order = store.orders.get(orderNo);
		if (order == null) {
			return false;
		}
		// 话费订单由支付中心从所选的卡上扣款
		JSONObject card = store.card(order.getString("asn"));
		if ("phone".equals(order.getString("type")) && card != null && !order.getBooleanValue("paid")) {
			if (card.getLongValue("balance") < order.getLongValue("amount")) {
				return false;
			}
			store.move(card, -order.getLongValue("amount"), "话费充值", "手机" + order.getString("telno"), orderNo);
		}
		order.put("paid", true);
		return true;
	}

	/** 卡余额（元），卡不存在时为 null */
	public synchronized String balance(String asn) {
		JSONObject card = store.card(asn);
		return card == null ? null : Store.yuan(card.getLongValue("balance"));
	}

	/** 最近生成的订单号 */
	public synchronized String lastOrderNo() {
		return store.lastOrderNo;
	}

	/** 让全部会话失效，App 下次请求得到 8003 */
	public synchronized void expireSessions() {
		sessions.clear();
	}

	// ---------------------------------------------------------------- HTTP

	void route(String name, Route route) {
		routes.put(name, route);
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			Req r = new Req();
			r.server = this;
			r.method = ex.getRequestMethod();
			String path = ex.getRequestURI().getPath();
			r.name = path.startsWith(BASE) ? path.substring(BASE.length()) : path;
			parseForm(ex.getRequestURI().getRawQuery(), r);
			parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1), r);
			Object result;
			synchronized (this) {
				result = dispatch(r, path);
			}
			if (result instanceof byte[]) {
				String type = r.name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
				send(ex, type, (byte[]) result);
			} else if (result instanceof CharSequence) {
				String text = result.toString();
				send(ex, text.startsWith("<") ? "text/html;charset=UTF-8" : "text/plain;charset=UTF-8",
						text.getBytes(StandardCharsets.UTF_8));
			} else {
				String json = JSON.toJSONString(result);
				System.out.println("[stub] " + path + " " + shorten(r.p.toString()) + " -> " + shorten(json));
				send(ex, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Throwable e) {
			e.printStackTrace();
			send(ex, "application/json;charset=UTF-8",
					JSON.toJSONString(code("9001", "系统繁忙，请稍后再试")).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private Object dispatch(Req r, String path) throws Exception {
		Route route = routes.get(r.name);
		if (route == null && r.name.startsWith("img/")) {
			route = routes.get("img/");
		}
		if (route == null) {
			return code("9004", "接口不存在");
		}
		// 不带会话的接口：签到、收银台、卡账充值、图片等
		if (r.name.equals("sign_in_url_str") || !path.startsWith(BASE) || r.name.indexOf('.') > 0
				|| r.name.equals("get_charge_path")) {
			return route.handle(r);
		}
		Session s = sessions.get(r.p("token"));
		long now = System.currentTimeMillis();
		if (s == null || now - s.lastSeen > sessionTimeoutMillis) {
			sessions.remove(r.p("token"));
			return code("8003", "会话已失效，请重新签到");
		}
		s.lastSeen = now;
		r.s = s;
		r.user = s.user;
		if (!signOk(r, s.signkey)) {
			return code("1002", "签名错误");
		}
		return route.handle(r);
	}

	private static String shorten(String s) {
		return s.length() > 600 ? s.substring(0, 600) + "…" : s;
	}

	private static void parseForm(String raw, Req r) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = decode(eq < 0 ? pair : pair.substring(0, eq));
			if (eq < 0) {
				r.nulls.add(key);
				r.p.put(key, "");
			} else {
				r.p.put(key, decode(pair.substring(eq + 1)));
			}
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** 先从类路径，再从 stubs/server 目录读取数据文件 */
	static byte[] readFile(String name) {
		try {
			InputStream in = StubServer.class.getResourceAsStream("/" + name);
			if (in != null) {
				return readAll(in);
			}
			for (String dir : new String[] { System.getProperty("stub.dir", "stubs/server"), "." }) {
				File f = new File(dir, name);
				if (f.isFile()) {
					return Files.readAllBytes(f.toPath());
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("找不到 " + name);
	}

	// ---------------------------------------------------------------- 应答

	/** 同时给出 respCode/respcode 与 respMsg/respmsg */
	static JSONObject code(String code, String msg) {
		JSONObject json = new JSONObject(true);
		json.put("respCode", code);
		json.put("respcode", code);
		json.put("respMsg", msg);
		json.put("respmsg", msg);
		return json;
	}

	static JSONObject ok() {
		return code("0000", "成功");
	}

	static JSONObject fail(String msg) {
		return code("1001", msg);
	}

	static JSONObject needLogin() {
		return code("1003", "请先登录");
	}

	// ---------------------------------------------------------------- 会话与加解密

	/** 签到：用私钥解出 d_key/s_key，开一个新会话 */
	Object signIn(Req r) {
		String dynamic = decryptRsa(r.p("d_key"));
		String signkey = decryptRsa(r.p("s_key"));
		if (dynamic == null || signkey == null || dynamic.getBytes(StandardCharsets.UTF_8).length < 24) {
			JSONObject json = new JSONObject(true);
			json.put("respcode", "1004");
			json.put("respmsg", "密钥无效");
			return json;
		}
		if (!signOk(r, signkey) && !signOk(r, "")) {
			JSONObject json = new JSONObject(true);
			json.put("respcode", "1002");
			json.put("respmsg", "签名错误");
			return json;
		}
		Session s = new Session();
		s.token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
		s.dynamic = dynamic;
		s.signkey = signkey;
		s.lastSeen = System.currentTimeMillis();
		sessions.put(s.token, s);
		JSONObject json = new JSONObject(true);
		json.put("respcode", "0000");
		json.put("respmsg", "签到成功");
		json.put("token", s.token);
		return json;
	}

	String decryptRsa(String base64) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** Base64(3DES/ECB/PKCS5) 解密，密钥为 dynamic 的字节；解不开返回 null */
	String decryptDes(String base64, String dynamic) {
		if (base64 == null || base64.isEmpty() || dynamic == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
					.generateSecret(new DESedeKeySpec(dynamic.getBytes())));
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 签名校验：除 sign/sign_type 外收到的参数按键的 ASCII 序排好，拼成 k=v&k2=v2，后接签名密钥，
	 * 取 MD5 的十六进制（不分大小写）。App 有三种拼法，任一相符即可：
	 * 保留空值；略去空值（SignUtil）；略去空值但开头留一个“&”（手写的参数 bean 略去了第一个字段）。
	 */
	boolean signOk(Req r, String signkey) {
		List<String> keys = new ArrayList<String>(r.p.keySet());
		keys.remove("sign");
		keys.remove("sign_type");
		Collections.sort(keys);
		StringBuilder all = new StringBuilder();
		StringBuilder nonEmpty = new StringBuilder();
		for (String key : keys) {
			String v = r.nulls.contains(key) ? "null" : r.p(key);
			all.append(all.length() > 0 ? "&" : "").append(key).append('=').append(v);
			if (!r.p(key).isEmpty()) {
				nonEmpty.append(nonEmpty.length() > 0 ? "&" : "").append(key).append('=').append(v);
			}
		}
		String sign = r.p("sign");
		String[] candidates = { all.toString(), nonEmpty.toString(), "&" + nonEmpty };
		for (String c : candidates) {
			if (md5(c + signkey).equalsIgnoreCase(sign)) {
				return true;
			}
		}
		System.out.println("[stub] 签名不符 " + r.name + " sign=" + sign + " 应为 md5 of one of " + String.join(" | ", candidates)
				+ " + signkey");
		return !checkSign;
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 生成一个短信验证码，记下并打印在控制台 */
	String sendSms(Session s, String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		store.smsCodes.put(phone, code);
		store.lastSmsCode = code;
		if (s != null) {
			s.smsPhone = phone;
			s.smsCode = code;
		}
		System.out.println("[stub] 短信 -> " + phone + " 验证码 " + code);
		return code;
	}

	/** 验证码与发给该手机的、或本会话最近发出的一致 */
	boolean smsOk(Req r, String phone, String code) {
		if (code == null || code.isEmpty()) {
			return false;
		}
		return code.equals(store.smsCodes.get(phone)) || (r.s != null && code.equals(r.s.smsCode));
	}
}
