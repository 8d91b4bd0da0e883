/*
 * Each request to /api/<op> has its query and then its form body parsed into one map, so a body
 * value replaces a query value with the same key. The op named by the path runs while holding the
 * class lock, which serialises every change to the shared in-memory state. A Fail becomes its own
 * status and message, and any other exception becomes status 500; the HTTP code is always 200, so
 * callers must read "status". Phone registration needs calls in a set order: "captcha" stores one
 * code per phone, replacing any earlier one. "verify_captcha" with type 0 then marks the phone
 * verified, and "register_phone" accepts that mark only within ten minutes and uses it up. Tickets
 * map to the same user objects that are kept in the user list, so a change made through one shows
 * through the other.
 */
package com.selrovan.stub;

import com.selrovan.usersdk.Utility;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

/**
 * Stands in for the SDK's account server (a sign-in service); it is NOT the real one. A small
 * HTTP server on 127.0.0.1 that keeps everything in memory: users, tickets, sub-accounts,
 * captchas, balances and pay records, tips, featured apps, notifications and letters.
 * Requests: POST /api/&lt;op&gt; with form-urlencoded UTF-8 params; replies
 * {"status":0,"data":{...}} or {"status":N,"message":"..."}. Captcha codes and reset mails are
 * printed ("[account-server] ...") instead of being sent. Every reply is computed from the
 * request and the state.
 */
public class AccountServer {
	interface Op { Object run(Map<String, String> q) throws Exception; }

	static class Fail extends Exception {
		final int status;
		Fail(int status, String message) { super(message); this.status = status; }
	}

	static class Captcha {
		String code, phone; int type; long time;
	}

	static final int BAD_PASSWORD = 1, BAD_CODE = 2, NO_USER = 3, NAME_TAKEN = 4, EXPIRED = 5, BAD_REQUEST = 6;
	static final long TEN_MINUTES = 10 * 60 * 1000L;

	private static HttpServer server;
	private static int port;
	private static long nextId = 1;
	private static final Random random = new SecureRandom();
	private static final Map<String, Op> ops = new HashMap<>();
	private static final List<JSONObject> users = new ArrayList<>(); // oldest first
	private static final Map<String, JSONObject> tickets = new HashMap<>();
	private static final Map<String, String> owners = new HashMap<>(); // user_name -> main account's user_name
	private static final Map<String, Captcha> captchas = new HashMap<>(); // pending, by phone
	private static final Map<String, Long> verified = new HashMap<>(); // phone -> time of verify_captcha type 0
	private static final Map<String, Double> balances = new HashMap<>();
	private static final Map<String, List<JSONObject>> records = new HashMap<>(); // "name/kind" -> oldest first
	private static final List<JSONObject> apps = new ArrayList<>(), categories = new ArrayList<>(),
			tips = new ArrayList<>(), notifications = new ArrayList<>(), letters = new ArrayList<>();
	private static final List<String> mails = new ArrayList<>();

	/** Starts the server once per JVM; when the port is taken, another copy is serving. */
	public static synchronized void start(int port) {
		if (server != null)
			return;
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			s.createContext("/api/", AccountServer::handle);
			s.start();
			server = s;
			AccountServer.port = port;
			System.out.println("[account-server] listening on http://127.0.0.1:" + port + "/api");
		} catch (BindException e) {
			System.out.println("[account-server] port " + port + " is taken: another copy is serving");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void main(String[] a) throws InterruptedException {
		start(a.length > 0 ? Integer.parseInt(a[0]) : 18080);
		if (server != null)
			new CountDownLatch(1).await();
	}

	/** The reset mails "sent" so far, oldest first. */
	public static synchronized List<String> sentMails() {
		return new ArrayList<>(mails);
	}

	static void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), q);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			body.write(buf, 0, n);
		parse(new String(body.toByteArray(), StandardCharsets.UTF_8), q);
		String op = ex.getRequestURI().getPath().substring("/api/".length());
		JSONObject reply;
		try {
			Op handler = ops.get(op);
			if (handler == null)
				throw new Fail(404, "未知的请求: " + op);
			synchronized (AccountServer.class) {
				reply = obj("status", 0, "data", handler.run(q));
			}
		} catch (Fail f) {
			reply = obj("status", f.status, "message", f.getMessage());
		} catch (Exception e) {
			reply = obj("status", 500, "message", "服务器错误: " + e);
		}
		byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static void parse(String s, Map<String, String> q) throws IOException {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
			q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			set(o, (String) kv[i], kv[i + 1]);
		return o;
	}

	static JSONObject set(JSONObject o, String k, Object v) {
		try {
			return o.put(k, v);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static JSONObject pick(JSONObject o, String... keys) {
		JSONObject r = new JSONObject();
		for (String k : keys)
			set(r, k, o.opt(k));
		return r;
	}

	static String s(Map<String, String> q, String k) {
		String v = q.get(k);
		return v == null ? "" : v.trim();
	}

	static int num(Map<String, String> q, String k, int def) {
		try {
			return Integer.parseInt(s(q, k));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String hex(int bytes) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < bytes; i++)
			b.append(String.format("%02x", random.nextInt(256)));
		return b.toString();
	}

	/** The user whose user_name, phone or e-mail is the given name, or null. */
	static JSONObject find(String name) {
		if (name.isEmpty())
			return null;
		for (JSONObject u : users)
			if (name.equals(u.optString("user_name")) || name.equals(u.optString("phone"))
					|| name.equals(u.optString("email")))
				return u;
		return null;
	}

	static JSONObject user(Map<String, String> q) throws Fail {
		JSONObject u = find(s(q, "name"));
		if (u == null)
			throw new Fail(NO_USER, "用户不存在");
		return u;
	}

	static JSONObject byTicket(Map<String, String> q) throws Fail {
		JSONObject u = tickets.get(s(q, "ticket"));
		if (u == null)
			throw new Fail(EXPIRED, "登录已过期");
		return u;
	}

	static JSONObject newUser(String name, String password, String type) throws Fail {
		if (find(name) != null)
			throw new Fail(NAME_TAKEN, "用户名已存在");
		JSONObject u = obj("user_name", name, "user_id", String.valueOf(10000 + users.size()), "account_type", type,
				"password", password, "avatar_url", "", "ticket", "", "email", "", "phone", "", "nick_name", name,
				"state", 0, "actived", 0, "qq", "");
		users.add(u);
		owners.put(name, name);
		return u;
	}

	static JSONObject signIn(JSONObject u) {
		String t = hex(16);
		tickets.put(t, u);
		return set(u, "ticket", t);
	}

	static String encode(String s) {
		return Utility.encodeBase62(s.getBytes(StandardCharsets.UTF_8));
	}

	/** The pending captcha with this code and one of the types, within ten minutes. */
	static Captcha captcha(String code, int... types) throws Fail {
		for (Captcha c : captchas.values())
			for (int t : types)
				if (c.code.equals(code) && c.type == t && System.currentTimeMillis() - c.time < TEN_MINUTES)
					return c;
		throw new Fail(BAD_CODE, "验证码错误");
	}

	static JSONObject page(List<JSONObject> list, int offset, int count, String key, String... fields) {
		JSONArray a = new JSONArray();
		for (int i = Math.max(0, offset); i < Math.min(list.size(), offset + count); i++)
			a.put(fields.length == 0 ? list.get(i) : pick(list.get(i), fields));
		return obj(key, a, "total", list.size());
	}

	static JSONObject records(Map<String, String> q, String kind) throws Fail {
		List<JSONObject> list = new ArrayList<>(records.getOrDefault(user(q).optString("user_name") + "/" + kind,
				Collections.<JSONObject>emptyList()));
		Collections.reverse(list);
		return page(list, num(q, "offset", 0), num(q, "count", 10), "records");
	}

	static {
		ops.put("login", q -> {
			JSONObject u = find(s(q, "name"));
			if (u == null || s(q, "password").isEmpty() || !s(q, "password").equals(u.optString("password")))
				throw new Fail(BAD_PASSWORD, "用户名或密码错误");
			return signIn(u);
		});
		ops.put("login_ticket", q -> set(byTicket(q), "ticket", s(q, "ticket")));
		ops.put("logout", q -> {
			tickets.remove(s(q, "ticket"));
			return obj();
		});
		ops.put("quick_register", q -> {
			String name;
			do
				name = "yyh" + (100000 + random.nextInt(900000));
			while (find(name) != null);
			return signIn(newUser(name, encode(name), "YYH_ACCOUNT"));
		});
		ops.put("register", q -> {
			if (s(q, "name").length() < 4)
				throw new Fail(BAD_REQUEST, "用户名不能少于4位");
			// "email" is optional: no client call sends it; tests use it to make a user with an e-mail.
			return signIn(set(newUser(s(q, "name"), s(q, "password"), "YYH_ACCOUNT"), "email", s(q, "email")));
		});
		ops.put("register_phone", q -> {
			String phone = s(q, "phone");
			Long t = verified.get(phone);
			if (t == null || System.currentTimeMillis() - t > TEN_MINUTES)
				throw new Fail(BAD_CODE, "验证码错误");
			JSONObject u = set(set(newUser(phone, s(q, "password"), "YYH_ACCOUNT"), "phone", phone), "actived", 1);
			verified.remove(phone);
			return signIn(u);
		});
		ops.put("third_login", q -> {
			if (s(q, "token").isEmpty())
				throw new Fail(BAD_REQUEST, "授权失败");
			String name = s(q, "type") + "_" + s(q, "open_id");
			JSONObject u = find(name);
			return signIn(u != null ? u : newUser(name, "", s(q, "type")));
		});
		ops.put("captcha", q -> {
			String target = s(q, "target");
			int type = num(q, "type", 0);
			JSONObject u = find(target);
			String phone = u != null && !u.optString("phone").isEmpty() ? u.optString("phone")
					: target.matches("1\\d{10}") ? target : null;
			if (phone == null)
				throw new Fail(u == null ? NO_USER : BAD_REQUEST, u == null ? "用户不存在" : "该账号未绑定手机");
			if (type == 0 && find(phone) != null)
				throw new Fail(NAME_TAKEN, "该手机号已注册");
			Captcha c = new Captcha();
			c.code = String.format("%06d", random.nextInt(1000000));
			c.phone = phone;
			c.type = type;
			c.time = System.currentTimeMillis();
			captchas.put(phone, c);
			boolean voice = "true".equals(s(q, "voice")) || "1".equals(s(q, "voice"));
			System.out.println("[account-server] captcha " + c.code + " to " + phone + " by " + (voice ? "voice" : "sms"));
			return obj();
		});
		ops.put("verify_captcha", q -> {
			String phone = s(q, "phone");
			Captcha c = captcha(s(q, "code"), num(q, "type", 0));
			if (!c.phone.equals(phone))
				throw new Fail(BAD_CODE, "验证码错误");
			if (c.type == 0)
				verified.put(phone, System.currentTimeMillis());
			return obj();
		});
		ops.put("bind_phone", q -> {
			JSONObject u = byTicket(q);
			Captcha c = captcha(s(q, "code"), 2, 104);
			captchas.remove(c.phone);
			return set(set(u, "phone", c.phone), "actived", 1);
		});
		ops.put("bind_qq", q -> set(byTicket(q), "qq", s(q, "qq")));
		ops.put("change_password", q -> {
			JSONObject u = user(q);
			if (!s(q, "old").equals(u.optString("password")))
				throw new Fail(BAD_PASSWORD, "原密码错误");
			set(u, "password", s(q, "new"));
			return obj();
		});
		ops.put("reset_password", q -> {
			Captcha c = captcha(s(q, "code"), 1);
			JSONObject u = find(c.phone);
			if (u == null)
				throw new Fail(NO_USER, "用户不存在");
			set(u, "password", s(q, "password"));
			captchas.remove(c.phone);
			return obj();
		});
		ops.put("check_account", q -> pick(user(q), "user_name", "phone", "email"));
		ops.put("reset_email", q -> {
			String email = user(q).optString("email");
			if (email.isEmpty())
				throw new Fail(BAD_REQUEST, "该账号未绑定邮箱");
			String mail = "mail to " + email + ": reset link http://127.0.0.1:" + port + "/reset?token=" + hex(16);
			mails.add(mail);
			System.out.println("[account-server] " + mail);
			return obj("email", email);
		});
		ops.put("sub_accounts", q -> {
			String owner = owners.get(byTicket(q).optString("user_name"));
			JSONArray a = new JSONArray();
			for (JSONObject u : users)
				if (owner.equals(owners.get(u.optString("user_name"))))
					a.put(u);
			return obj("accounts", a);
		});
		ops.put("create_sub_account", q -> {
			String owner = owners.get(byTicket(q).optString("user_name"));
			int n = 1;
			while (find(owner + "_" + n) != null)
				n++;
			JSONObject u = newUser(owner + "_" + n, "", "YYH_ACCOUNT");
			owners.put(owner + "_" + n, owner);
			return signIn(set(u, "nick_name", s(q, "nickname")));
		});
		ops.put("pay_notify", q -> {
			String name = user(q).optString("user_name"), kind = s(q, "kind");
			if (!kind.equals("income") && !kind.equals("payment"))
				throw new Fail(BAD_REQUEST, "未知的记录类型");
			double amount = Double.parseDouble(s(q, "amount"));
			double balance = balances.getOrDefault(name, 0.0) + (kind.equals("income") ? amount : -amount);
			balances.put(name, balance);
			records.computeIfAbsent(name + "/" + kind, k -> new ArrayList<>()).add(obj("transid", "T" + nextId++,
					"amount", amount, "status", 0, "paytype", num(q, "paytype", 1), "chargetime", now(),
					"paytypename", kind.equals("income") ? "充值" : "消费", "waresname", s(q, "waresname"),
					"paytime", now()));
			return obj("balance", balance);
		});
		ops.put("pay_balance", q -> obj("balance", balances.getOrDefault(user(q).optString("user_name"), 0.0)));
		ops.put("pay_income", q -> records(q, "income"));
		ops.put("pay_payment", q -> records(q, "payment"));
		ops.put("apps", q -> {
			int start = Math.max(0, num(q, "start", 0)), count = num(q, "count", 10);
			return obj("apps", page(apps, start, count, "apps").opt("apps"),
					"nextStart", Math.min(start + Math.max(0, count), apps.size()), "totalSize", apps.size());
		});
		ops.put("tips", q -> obj("categories", new JSONArray(categories),
				"recommend", page(tips, 0, 3, "r", "id", "title", "time").opt("r")));
		ops.put("tip_items", q -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject t : tips)
				if (s(q, "category").isEmpty() || s(q, "category").equals(t.optString("category")))
					list.add(t);
			return page(list, num(q, "offset", 0), num(q, "count", 10), "items", "id", "title", "time");
		});
		ops.put("tip_content", q -> {
			for (JSONObject t : tips)
				if (t.optString("id").equals(s(q, "id")))
					return pick(t, "id", "title", "time", "content");
			throw new Fail(BAD_REQUEST, "文章不存在");
		});
		ops.put("cp_notification", q -> {
			for (int i = notifications.size() - 1; i >= 0; i--)
				if (notifications.get(i).optString("appid").equals(s(q, "appid")))
					return set(pick(notifications.get(i), "nid", "title", "content"), "status", 0);
			return obj();
		});
		ops.put("private_letter", q -> {
			String name = byTicket(q).optString("user_name");
			for (int i = letters.size() - 1; i >= 0; i--)
				if (letters.get(i).optString("to").equals(name))
					return set(pick(letters.get(i), "mid", "content", "subtitle", "sublink"), "status", 0);
			return obj();
		});
		ops.put("add_notification", q -> {
			long nid = nextId++;
			notifications.add(obj("appid", s(q, "appid"), "nid", nid, "title", s(q, "title"), "content", s(q, "content")));
			return obj("nid", nid);
		});
		ops.put("add_letter", q -> {
			long mid = nextId++;
			letters.add(obj("to", user(q).optString("user_name"), "mid", mid, "content", s(q, "content"),
					"subtitle", s(q, "subtitle"), "sublink", s(q, "sublink")));
			return obj("mid", mid);
		});

		// Seed content: featured apps, tip categories and tips (newest first).
		for (int i = 1; i <= 23; i++)
			apps.add(obj("name", "精品应用 " + i, "icon", "", "url", "http://127.0.0.1/app/" + i + ".apk",
					"desc", "精品应用 " + i + " 的简介"));
		String[] names = { "新手指南", "活动公告", "充值帮助", "账号安全" };
		long time = System.currentTimeMillis();
		for (int c = 0; c < names.length; c++) {
			categories.add(obj("id", "c" + (c + 1), "name", names[c]));
			for (int i = 1; i <= 3; i++)
				tips.add(obj("id", "t" + (c * 3 + i), "title", names[c] + " " + i, "category", "c" + (c + 1),
						"time", time - (c * 3 + i) * 3600000L, "content", names[c] + " 第" + i + "篇的正文。"));
		}
	}
}
