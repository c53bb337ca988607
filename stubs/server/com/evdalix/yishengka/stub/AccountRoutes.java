/*
 * 替身后台（StubServer）的账户接口：签到、登录、退出、注册、短信验证码、登录密码、密保问题、绑定手机、
 * 消息、意见反馈、版本、体检信息。
 */
package com.evdalix.yishengka.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class AccountRoutes {

	static void register(final StubServer sv) {
		final Store st = sv.store;

		sv.route("sign_in_url_str", sv::signIn);

		// 登录：用户名为登录名或绑定的手机号，密码为 3DES 密文
		sv.route("authorize_url_str", r -> {
			JSONObject u = st.userByLogin(r.p("username"));
			if (u == null || !u.getString("pwd").equals(r.secret("password"))) {
				JSONObject json = StubServer.code("2001", "用户名或密码错误");
				json.put("errmsg", "用户名或密码错误");
				return json;
			}
			r.s.user = u;
			JSONObject json = StubServer.ok();
			json.put("userid", u.getString("id"));
			json.put("username", u.getString("name"));
			json.put("telno", u.getString("telNo"));
			json.put("older", u.getString("older"));
			json.put("iscard", st.cardsOf(u).isEmpty() ? "0" : "1");
			json.put("istel", empty(u.getString("telNo")) ? "0" : "1");
			return json;
		});

		sv.route("exit_url_str", r -> {
			r.s.user = null;
			return StubServer.ok();
		});

		// 手机号未注册才算成功
		sv.route("check_phone_url_str", r -> {
			if (r.p("telNo").length() != 11) {
				return StubServer.fail("手机号码格式不正确");
			}
			return Store.find(st.users, "telNo", r.p("telNo")) == null ? StubServer.ok()
					: StubServer.code("2002", "该手机号已注册");
		});

		sv.route("send_verification_code_url_str", r -> {
			if (r.p("telNo").length() != 11) {
				return StubServer.fail("手机号码格式不正确");
			}
			sv.sendSms(r.s, r.p("telNo"));
			return StubServer.ok();
		});

		// 发到登录用户绑定的手机
		sv.route("send_verification_code_url_str_for_bindphone", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			if (empty(r.user.getString("telNo"))) {
				return StubServer.fail("您还没有绑定手机");
			}
			sv.sendSms(r.s, r.user.getString("telNo"));
			return StubServer.ok();
		});

		sv.route("check_verification_code_url_str", r -> r.s.smsCode != null && r.s.smsCode.equals(r.p("vCode"))
				? StubServer.ok() : StubServer.code("2003", "验证码错误"));

		// 注册：新建用户并开一张电子卡，随即登录
		sv.route("register_url_str", r -> {
			String tel = r.p("telNo");
			if (Store.find(st.users, "telNo", tel) != null || st.userByLogin(tel) != null) {
				return StubServer.code("2002", "该手机号已注册");
			}
			if (!sv.smsOk(r, tel, r.p("vCode"))) {
				return StubServer.code("2003", "验证码错误");
			}
			String pwd = r.secret("pwd");
			String cardPwd = r.secret("Cardpwd");
			if (pwd.length() < 6 || cardPwd.length() < 6) {
				return StubServer.fail("密码不能少于6位");
			}
			JSONObject u = new JSONObject(true);
			u.put("id", st.nextId());
			u.put("loginId", tel);
			u.put("pwd", pwd);
			u.put("telNo", tel);
			u.put("name", "");
			u.put("older", "0");
			st.users.add(u);
			JSONObject card = st.newCard(u, cardPwd);
			u.put("mainAsn", card.getString("asn"));
			r.s.user = u;
			JSONObject json = StubServer.ok();
			json.put("cumid", u.getString("id"));
			json.put("asn", card.getString("asn"));
			return json;
		});

		// 找回登录密码第一步：手机号与账户相符且验证码正确，返回登录名
		sv.route("get_loss_password_url_str", r -> {
			JSONObject u = empty(r.p("loginNo")) ? Store.find(st.users, "telNo", r.p("telNo"))
					: st.userByLogin(r.p("loginNo"));
			if (u == null || !r.p("telNo").equals(u.getString("telNo"))) {
				return StubServer.code("2005", "账户与手机号不符");
			}
			if (!sv.smsOk(r, r.p("telNo"), r.p("vCode"))) {
				return StubServer.code("2003", "验证码错误");
			}
			r.s.resetLogin = u.getString("loginId");
			JSONObject json = StubServer.ok();
			json.put("loginid", u.getString("loginId"));
			return json;
		});

		// 找回登录密码第二步：只对上一步验证过的账户有效
		sv.route("reset_login_password_url_str", r -> {
			JSONObject u = st.userByLogin(r.p("loginId"));
			if (u == null || !u.getString("loginId").equals(r.s.resetLogin)) {
				return StubServer.code("2005", "请先验证手机号");
			}
			String pwd = r.secret("pwd");
			if (pwd.length() < 6) {
				return StubServer.fail("密码不能少于6位");
			}
			u.put("pwd", pwd);
			r.s.resetLogin = null;
			return StubServer.ok();
		});

		// 修改登录密码：原密码、新密码（3DES）与发到绑定手机的验证码
		sv.route("modify_login_password_url_str", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			if (!r.user.getString("pwd").equals(r.secret("password"))) {
				return StubServer.code("2001", "原登录密码错误");
			}
			if (!sv.smsOk(r, r.user.getString("telNo"), r.p("vCode"))) {
				return StubServer.code("2003", "验证码错误");
			}
			String pwd = r.secret("newpwd");
			if (pwd.length() < 6) {
				return StubServer.fail("密码不能少于6位");
			}
			r.user.put("pwd", pwd);
			return StubServer.ok();
		});

		// 密保问题：Question = “序号1,答案1,序号2,答案2,序号3,答案3”
		sv.route("get_user_pwd_problems_str", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			String q = r.user.getString("questions");
			if (empty(q)) {
				return StubServer.fail("您还没有设置密保问题");
			}
			String[] parts = q.split(",", -1);
			JSONObject json = StubServer.ok();
			json.put("problem", parts[0]);
			json.put("problem2", parts[2]);
			json.put("problem3", parts[4]);
			return json;
		});

		sv.route("check_user_pwd_problems_str", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			return r.p("Question").equals(r.user.getString("questions")) ? StubServer.ok()
					: StubServer.code("2006", "密保答案不正确");
		});

		sv.route("change_user_pwd_problems_str", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			if (r.p("Question").split(",", -1).length != 6) {
				return StubServer.fail("密保问题格式不正确");
			}
			r.user.put("questions", r.p("Question"));
			return StubServer.ok();
		});

		// 绑定手机
		sv.route("bind_phone_url_str", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			if (!sv.smsOk(r, r.p("telNo"), r.p("vCode"))) {
				return StubServer.code("2003", "验证码错误");
			}
			r.user.put("telNo", r.p("telNo"));
			return StubServer.ok();
		});

		sv.route("get_bind_tel_url_str", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			String tel = r.user.getString("telNo");
			if (empty(tel)) {
				return StubServer.fail("您还没有绑定手机");
			}
			JSONObject json = StubServer.ok();
			JSONObject item = new JSONObject();
			item.put("tel", tel);
			JSONArray datas = new JSONArray();
			datas.add(item);
			json.put("datas", datas);
			json.put("tel", tel);
			return json;
		});

		sv.route("change_bind_phone_url_str", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			if (r.p("newtelno").length() != 11) {
				return StubServer.fail("手机号码格式不正确");
			}
			if (!sv.smsOk(r, r.p("newtelno"), r.p("vCode"))) {
				return StubServer.code("2003", "验证码错误");
			}
			r.user.put("telNo", r.p("newtelno"));
			return StubServer.ok();
		});

		// 校验主卡的支付密码
		sv.route("check_card_password_url_str", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			JSONObject card = st.card(r.user.getString("mainAsn"));
			if (card == null) {
				return StubServer.fail("您还没有设置主卡");
			}
			return card.getString("pwd").equals(r.secret("password")) ? StubServer.ok()
					: StubServer.code("3001", "支付密码错误");
		});

		// datas 为主卡卡号本身
		sv.route("get_main_card_no_str", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			if (empty(r.user.getString("mainAsn"))) {
				return StubServer.fail("您还没有设置主卡");
			}
			JSONObject json = StubServer.ok();
			json.put("datas", r.user.getString("mainAsn"));
			return json;
		});

		// 消息：本人的与群发的（owner 为空），每页 10 条
		sv.route("get_message_list_url_str", r -> {
			JSONArray datas = new JSONArray();
			String uid = r.user == null ? "" : r.user.getString("id");
			long start = Math.max(0, Store.parseLong(r.p("start")));
			int n = 0;
			for (int i = st.messages.size() - 1; i >= 0; i--) {
				JSONObject m = st.messages.getJSONObject(i);
				String owner = m.getString("owner");
				JSONArray deleted = m.getJSONArray("deletedBy");
				if (!empty(owner) && !owner.equals(uid) || deleted != null && deleted.contains(uid)) {
					continue;
				}
				if (!empty(r.p("Type")) && !r.p("Type").equals(m.getString("type"))
						|| !empty(r.p("Isread")) && !r.p("Isread").equals(m.getString("readed"))) {
					continue;
				}
				if (n++ < start || datas.size() >= 10) {
					continue;
				}
				JSONObject msg = new JSONObject(true);
				msg.put("id", m.getString("id"));
				msg.put("title", m.getString("title"));
				msg.put("content", m.getString("content"));
				msg.put("sender", "易生卡");
				msg.put("creator", "易生卡");
				msg.put("modifier", "");
				msg.put("createdate", m.getString("createdate"));
				msg.put("modifydate", m.getString("createdate"));
				msg.put("readed", m.getString("readed"));
				msg.put("instate", m.getString("type"));
				msg.put("outstate", "0");
				msg.put("rownum_", String.valueOf(n));
				JSONObject item = new JSONObject();
				item.put("message", msg);
				datas.add(item);
			}
			JSONObject json = StubServer.ok();
			json.put("datas", datas);
			return json;
		});

		sv.route("execute_delete_message_url_str", r -> {
			if (r.user == null) {
				return StubServer.needLogin();
			}
			JSONObject m = Store.find(st.messages, "id", r.p("Messageid"));
			if (m == null) {
				return StubServer.fail("消息不存在");
			}
			if (empty(m.getString("owner"))) {
				JSONArray deleted = m.getJSONArray("deletedBy");
				if (deleted == null) {
					deleted = new JSONArray();
					m.put("deletedBy", deleted);
				}
				deleted.add(r.user.getString("id"));
			} else {
				st.messages.remove(m);
			}
			return StubServer.ok();
		});

		sv.route("add_feedback_url_str", r -> {
			if (r.p("content").trim().isEmpty()) {
				return StubServer.fail("反馈内容不能为空");
			}
			JSONObject f = new JSONObject(true);
			f.put("content", r.p("content"));
			f.put("username", r.p("username"));
			f.put("userid", r.user == null ? "" : r.user.getString("id"));
			f.put("time", Store.now());
			st.feedbacks.add(f);
			return StubServer.code("0000", "感谢您的反馈");
		});

		sv.route("get_version_url_str", r -> {
			JSONObject json = StubServer.ok();
			json.put("appversion", st.version.getString("appversion"));
			json.put("url", st.version.getString("url"));
			json.put("whatsnew", st.version.getString("whatsnew"));
			return json;
		});

		sv.route("get_update_version_force", r -> {
			JSONObject json = StubServer.ok();
			json.put("forceVersion", st.version.getString("forceVersion"));
			return json;
		});

		// 安装包下载
		sv.route("download/yishengka.apk", r -> apk());

		// 体检客户信息（cusmid 为用户号）
		sv.route("medical_queryinfo_url", r -> {
			JSONObject u = st.user(r.p("cusmid"));
			if (u == null || r.user == null || u != r.user) {
				return needLoginOr(r);
			}
			JSONObject medical = u.getJSONObject("medical");
			if (medical == null) {
				return StubServer.fail("没有查到体检信息");
			}
			JSONObject json = StubServer.ok();
			json.putAll(medical);
			return json;
		});
	}

	static JSONObject needLoginOr(StubServer.Req r) {
		return r.user == null ? StubServer.needLogin() : StubServer.fail("用户不符");
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** 一个极小的 zip 文件充当安装包（签名校验会拒绝它） */
	static byte[] apk() throws java.io.IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out);
		zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}
}
