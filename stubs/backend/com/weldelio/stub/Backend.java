/*
 * Stand-in for the app's backend, which can't be had. A small HTTP server (com.sun.net.httpserver) on 127.0.0.1:80
 * that answers POST/GET /app/<method>.do with JSON computed from stubs/backend/data.json and from what earlier
 * requests stored (users, favourites, appointments, feedback, consultations, stat events). It also serves the HTML
 * pages the app shows in WebViews (getmores.do, getcalllists.do, getreservehtml.do, /web/brand.html), a generated
 * PNG for any /img/<name>.png and a small file at /apk/app.apk. Tests map api.backend.example and
 * stat.backend.example to 127.0.0.1 with -Djdk.net.hosts.file=stubs/hosts.
 */
package com.weldelio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("unchecked")
public final class Backend {
	/** Parameters ApiClient adds to every request; kept out of stored appointments. */
	private static final List<String> COMMON = Arrays.asList("imei", "imsi", "clientid", "tenantid", "apkversion",
			"appversion", "packagename", "networking", "device", "manufacturer", "sysversion", "systype", "operators",
			"resolution", "mac", "appname", "signature", "unpackid", "xylocation");
	private static final int CODES_PER_DAY = 5;
	private static Backend running;

	private final HttpServer http;
	private final Map<String, Object> data;
	private final String base;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, byte[]> pngs = new HashMap<>();
	private byte[] apk;

	private final List<Map<String, String>> events = new ArrayList<>();
	private final Map<String, Map<String, String>> lastParams = new HashMap<>();
	private final Map<String, Integer> calls = new HashMap<>();
	private final List<Map<String, Object>> users = new ArrayList<>();
	private final List<Map<String, Object>> codes = new ArrayList<>();
	private final List<Map<String, Object>> favourites = new ArrayList<>();
	private final List<Map<String, Object>> appointments = new ArrayList<>();
	private final List<Map<String, Object>> feedback = new ArrayList<>();
	private final List<Map<String, Object>> consultations = new ArrayList<>();
	private int nextId = 100;

	private Backend(Map<String, Object> data) throws IOException {
		this.data = data;
		this.base = str(data, "server");
		seedUsers();
		// the address that the hosts setting gives the backend's host name (127.0.0.1 in stubs/hosts)
		http = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getByName("api.backend.example"), 80), 0);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-stand-in");
			t.setDaemon(true);
			return t;
		}));
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the stand-in on 127.0.0.1:80, or returns the one already running. */
	public static synchronized Backend start() {
		if (running == null) {
			try {
				running = new Backend((Map<String, Object>) Json.parse(readData()));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return running;
	}

	public void stop() {
		synchronized (Backend.class) {
			http.stop(0);
			if (running == this) running = null;
		}
	}

	public static void main(String[] args) throws Exception {
		Backend b = start();
		Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
		System.out.println("Backend stand-in listening on http://127.0.0.1:80/ as " + b.base);
		Thread.sleep(Long.MAX_VALUE);
	}

	private static String readData() throws IOException {
		String path = System.getProperty("backend.data", "stubs/backend/data.json");
		File f = new File(path);
		if (f.isFile()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		try (InputStream in = Backend.class.getResourceAsStream("/data.json")) {
			if (in == null) throw new IOException("stand-in data not found: " + f.getAbsolutePath());
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	// ---- what tests can read ----

	/** The server address the stand-in hands out, http://api.backend.example/. */
	public String url() { return base; }
	/** Every statevent request's parameters (plus "time"), oldest first. */
	public synchronized List<Map<String, String>> events() { return new ArrayList<>(events); }
	/** The parameters of the last request to a method (e.g. "getproductlist"), or null. */
	public synchronized Map<String, String> lastParams(String method) {
		return lastParams.containsKey(method) ? new LinkedHashMap<>(lastParams.get(method)) : null;
	}
	/** How many requests a method has had. */
	public synchronized int calls(String method) { return calls.getOrDefault(method, 0); }
	/** Users: userid, mobile, password, status (pending|active|disabled), authcode, resetcode, token, createtime. */
	public synchronized List<Map<String, Object>> users() { return copy(users); }
	/** Favourites: favoritesid, favoritestype, productid, productname, createtime, clientid. */
	public synchronized List<Map<String, Object>> favourites() { return copy(favourites); }
	/** Appointments: id, clientid, createtime and every form field sent with savereserve. */
	public synchronized List<Map<String, Object>> appointments() { return copy(appointments); }
	/** Feedback: id, clientid, memo, contact, createtime, modifytime, feedback (the reply, empty). */
	public synchronized List<Map<String, Object>> feedback() { return copy(feedback); }
	/** Consultation messages: id, subjectid, clientid, words, customer ("" = the user), createtime. */
	public synchronized List<Map<String, Object>> consultations() { return copy(consultations); }
	/** The last SMS code sent to a mobile (reguser or getUpAuthcode), or null. */
	public synchronized String authcode(String mobile) {
		for (int k = codes.size() - 1; k >= 0; k--)
			if (mobile.equals(codes.get(k).get("mobile"))) return (String) codes.get(k).get("code");
		return null;
	}
	/** Forgets everything stored by requests; the seeded users come back. */
	public synchronized void reset() {
		for (List<?> l : Arrays.asList(events, users, codes, favourites, appointments, feedback, consultations)) l.clear();
		lastParams.clear();
		calls.clear();
		nextId = 100;
		seedUsers();
	}

	private static List<Map<String, Object>> copy(List<Map<String, Object>> l) {
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> m : l) r.add(new LinkedHashMap<>(m));
		return r;
	}

	private void seedUsers() {
		for (Map<String, Object> u : list("users"))
			users.add(obj("userid", nextId++, "mobile", str(u, "mobile"), "password", str(u, "password"),
					"status", u.containsKey("status") ? str(u, "status") : "active", "authcode", "", "resetcode", "", "token", "", "createtime", now()));
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = params(ex);
			if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", png(path.substring(5)));
			} else if (path.startsWith("/apk/")) {
				sendApk(ex);
			} else if (path.equals("/web/brand.html")) {
				send(ex, 200, "text/html; charset=UTF-8", brandPage().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/app/") && path.endsWith(".do")) {
				String method = path.substring(5, path.length() - 3);
				Object reply;
				synchronized (this) {
					lastParams.put(method, p);
					calls.merge(method, 1, Integer::sum);
					reply = call(method, p);
				}
				if (reply instanceof String)
					send(ex, 200, "text/html; charset=UTF-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
				else if (reply != null)
					send(ex, 200, "application/json; charset=UTF-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
				else
					send(ex, 404, "application/json; charset=UTF-8",
							Json.write(obj("result", "fail", "msg", "unknown method " + method)).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=UTF-8",
					Json.write(obj("result", "fail", "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		parseForm(ex.getRequestURI().getRawQuery(), p);
		parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		return p;
	}

	private static void parseForm(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int k = pair.indexOf('=');
			String name = k < 0 ? pair : pair.substring(0, k);
			String value = k < 0 ? "" : pair.substring(k + 1);
			if (!name.isEmpty()) p.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private void sendApk(HttpExchange ex) throws IOException {
		byte[] body = apk();
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = 0;
		if (range != null && range.matches("bytes=\\d+-\\d*")) from = Math.min(body.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		if (from > 0) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
		ex.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body, from, body.length - from);
		}
	}

	// ---- methods ----

	private Object call(String m, Map<String, String> p) {
		String client = p.getOrDefault("clientid", "");
		switch (m) {
		case "init": return obj("init", init(p));
		case "statevent": {
			Map<String, String> e = new LinkedHashMap<>(p);
			e.put("time", now());
			events.add(e);
			return obj("result", "succeed", "eventid", p.getOrDefault("eventid", ""));
		}
		case "updateversion": {
			Map<String, Object> v = map(data.get("version"));
			boolean update = older(clientVersion(p), str(v, "latest"));
			Map<String, Object> r = obj("updateflag", update, "server", base, "version", str(v, "latest"));
			if (update) r.putAll(obj("title", str(v, "title"), "memo", str(v, "memo"), "updateurl", base + "apk/app.apk"));
			return obj("updateversion", r);
		}
		case "showmenu": {
			List<Object> items = new ArrayList<>();
			List<Map<String, Object>> menu = list("menu");
			for (int k = 0; k < menu.size(); k++) items.add(menuItem(menu.get(k), k + 1));
			return obj("showmenu", obj("showpicfile", items));
		}
		case "gettourmenulist": {
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> c : children(list("categories"), 0))
				items.add(menuItem(obj("category", 8, "title", str(c, "categoryname"), "cate", num(c, "catid")), 100 + num(c, "catid")));
			for (Map<String, Object> c : children(list("articlecats"), 0)) {
				Map<String, Object> item = menuItem(obj("category", 9, "title", str(c, "categoryname"), "cate", num(c, "catid")), 100 + num(c, "catid"));
				item.put("category", 6);
				items.add(item);
			}
			return obj("menulist", items);
		}
		case "getADPositionlist": {
			List<Object> ads = new ArrayList<>();
			List<Map<String, Object>> src = list("ads");
			for (int k = 0; k < src.size(); k++) ads.add(ad(src.get(k), k + 1));
			return obj("adlist", ads);
		}
		case "share": {
			String url = base + "apk/app.apk";
			return obj("share", obj("msg", str(data, "share") + url, "url", url));
		}
		case "activity": {
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> a : list("activities"))
				items.add(obj("id", num(a, "id"), "title", str(a, "subject"), "showpic", img("a" + num(a, "id")), "desc", str(a, "intro")));
			return paged("activity", items, p, "curpage");
		}
		case "getactivelist": {
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> a : list("activities")) items.add(activity(a));
			return paged("getactivelist", items, p, "curpage");
		}
		case "showactive": {
			Map<String, Object> a = find(list("activities"), "id", p.get("id"));
			return a == null ? fail("showactive") : obj("showactive", activity(a));
		}
		case "getcategorylist": {
			List<Map<String, Object>> cats = list("categories");
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> c : children(cats, intParam(p, "catid", 0))) items.add(category(cats, c, list("products")));
			return paged("getcategorylist", items, p, "curpage");
		}
		case "getproductlist": {
			int catid = intParam(p, "catid", 0);
			List<Map<String, Object>> cats = list("categories");
			List<Object> items = new ArrayList<>();
			if (!secure(cats, catid) || isUser(p.get("userid")))
				for (Map<String, Object> d : list("products"))
					if (catid == 0 || subtree(cats, catid).contains(num(d, "catid"))) items.add(product(d));
			Map<String, Object> r = paged("getproductlist", items, p, "curpage");
			r.put("centretype", "1");
			r.put("view", "5");
			return r;
		}
		case "getallproductlist": {
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> d : list("products")) items.add(product(d));
			return obj("getallproductlist", items, "totalcount", items.size(), "centretype", "1", "view", "5");
		}
		case "getproductgrouplist": {
			List<Map<String, Object>> prods = list("products");
			List<Map<String, Object>> others = new ArrayList<>();
			for (Map<String, Object> d : prods) if (num(d, "iscommend") != 1) others.add(d);
			List<Object> groups = new ArrayList<>();
			int o = 0;
			for (Map<String, Object> d : prods) {
				if (num(d, "iscommend") != 1) continue;
				Map<String, Object> featured = product(d);
				featured.put("featured", 1);
				List<Object> group = new ArrayList<>(Arrays.asList(featured));
				for (int k = 0; k < 2 && !others.isEmpty(); k++) {
					Map<String, Object> small = product(others.get(o++ % others.size()));
					small.put("featured", 0);
					group.add(small);
				}
				groups.add(obj("group", group));
			}
			return paged("getproductgrouplist", groups, p, "curpage");
		}
		case "showproductinfo": {
			Map<String, Object> d = find(list("products"), "productid", p.get("productid"));
			return d == null ? fail("showproductinfo") : obj("showproductinfo", product(d));
		}
		case "savefavorite": {
			int type = intParam(p, "favoritestype", 0);
			String id = p.getOrDefault("productid", "");
			String name = favouriteName(type, id);
			if (name == null) return obj("savefavorite", obj("result", "fail"));
			for (Map<String, Object> f : favourites)
				if (client.equals(f.get("clientid")) && type == num(f, "favoritestype") && id.equals(str(f, "productid")))
					return obj("savefavorite", obj("result", "2", "favoritesid", f.get("favoritesid")));
			Map<String, Object> f = obj("favoritesid", nextId++, "favoritestype", type, "productid", Integer.parseInt(id),
					"productname", name, "createtime", now(), "clientid", client);
			favourites.add(f);
			return obj("savefavorite", obj("result", "succeed", "favoritesid", f.get("favoritesid")));
		}
		case "getfavoriteslist": {
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> f : favourites)
				if (client.equals(f.get("clientid"))) {
					Map<String, Object> r = new LinkedHashMap<>(f);
					r.remove("clientid");
					items.add(r);
				}
			return paged("getfavoriteslist", items, p, "curpage");
		}
		case "removefavorite": {
			boolean removed = favourites.removeIf(f -> client.equals(f.get("clientid"))
					&& str(f, "favoritesid").equals(p.getOrDefault("favoritesid", "")));
			return obj("removefavorite", obj("result", removed ? "succeed" : "fail"));
		}
		case "getshoplist": {
			String key = p.getOrDefault("address", "").trim();
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> s : list("shops"))
				if (str(s, "address").contains(key) || str(s, "shopname").contains(key)) items.add(shop(s));
			return paged("getshoplist", items, p, "curpage");
		}
		case "getcorpInfodetail": return obj("getcorpinfodetail", corp());
		case "showdydinfo":
		case "getDydInfoById": {
			Map<String, Object> d = m.equals("showdydinfo") ? find(list("dydinfo"), "infotype", p.get("infotype"))
					: find(list("dydinfo"), "infoid", p.get("infoid"));
			return d == null ? fail("showdydinfo") : obj("showdydinfo", obj("infoid", str(d, "infoid"), "infotype", num(d, "infotype"),
					"infoname", str(d, "infoname"), "infointro", str(d, "infointro"),
					"showpic", num(d, "pic") == 1 ? img("dyd" + str(d, "infoid")) : "", "createtime", str(map(data.get("corp")), "createtime")));
		}
		case "getpagecategorylist": {
			List<Map<String, Object>> cats = list("articlecats");
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> c : children(cats, intParam(p, "catid", 0))) items.add(category(cats, c, list("articles")));
			return paged("getpagecategorylist", items, p, "curpage");
		}
		case "getpagelist": {
			int catid = intParam(p, "catid", 0);
			List<Map<String, Object>> arts = new ArrayList<>(list("articles"));
			arts.sort(Comparator.comparing((Map<String, Object> a) -> str(a, "releasetime")).reversed());
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> a : arts)
				if (catid == 0 || subtree(list("articlecats"), catid).contains(num(a, "catid"))) items.add(article(a));
			return paged("getpagelist", items, p, "curpage");
		}
		case "showpageinfo": {
			Map<String, Object> a = find(list("articles"), "id", p.get("pageid"));
			return a == null ? fail("showpageinfo") : obj("showpageinfo", article(a));
		}
		case "getbusinesslist": {
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> b : list("businesses")) {
				List<Object> pics = new ArrayList<>();
				for (int k = 1; k <= list(b, "pics").size(); k++) pics.add(obj("pic", img("b" + num(b, "id") + "_" + k)));
				items.add(obj("id", str(b, "id"), "businessname", str(b, "businessname"), "showpic", pics));
			}
			return paged("getbusinesslist", items, p, "curpage");
		}
		case "showbusinessinfo": {
			Map<String, Object> b = find(list("businesses"), "id", p.get("id"));
			if (b == null) return fail("showbusinessinfo");
			// the first entry is the introduction: the detail screen shows its text and hides its picture
			List<Object> pics = new ArrayList<>(Arrays.asList(obj("pic", img("b" + num(b, "id")), "desc", str(b, "productinfo"))));
			List<Object> descs = (List<Object>) b.get("pics");
			for (int k = 0; k < descs.size(); k++)
				pics.add(obj("pic", img("b" + num(b, "id") + "_" + (k + 1)), "desc", String.valueOf(descs.get(k))));
			return obj("showbusinessinfo", obj("id", str(b, "id"), "businessname", str(b, "businessname"), "address", str(b, "address"),
					"productinfo", str(b, "productinfo"), "tenantid", tenant(), "createtime", str(b, "createtime"),
					"phone", str(b, "phone"), "showpic", img("b" + num(b, "id")), "latitude", str(b, "latitude"),
					"longitude", str(b, "longitude"), "showpicfile", pics));
		}
		case "getconsultationlist": {
			Map<Object, Map<String, Object>> threads = new LinkedHashMap<>();
			for (Map<String, Object> c : consultations) {
				if (!client.equals(c.get("clientid"))) continue;
				Map<String, Object> t = threads.get(c.get("subjectid"));
				if (t == null) threads.put(c.get("subjectid"), t = obj("id", c.get("subjectid"), "words", c.get("words"),
						"customer", "", "createtime", c.get("createtime"), "clientid", client));
				t.put("lasttime", c.get("createtime"));
			}
			List<Object> items = new ArrayList<>(threads.values());
			Collections.reverse(items);
			return paged("consultationlist", items, p, "pageno");
		}
		case "getconsultationinfo": {
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> c : consultations)
				if (client.equals(c.get("clientid")) && str(c, "subjectid").equals(p.getOrDefault("subjectid", "")))
					items.add(obj("id", c.get("id"), "words", c.get("words"), "customer", c.get("customer"),
							"createtime", c.get("createtime"), "lasttime", c.get("createtime"), "clientid", client));
			return obj("consulationinfo", items);
		}
		case "addconsultation": {
			String words = p.getOrDefault("words", "").trim();
			if (words.isEmpty()) return obj("statuscode", "0", "result", "fail", "subjectid", intParam(p, "subjectid", 0));
			int subject = intParam(p, "subjectid", 0);
			boolean known = false;
			for (Map<String, Object> c : consultations) known |= client.equals(c.get("clientid")) && num(c, "subjectid") == subject;
			if ("1".equals(p.get("issubject")) || !known) subject = nextId++;
			consultations.add(obj("id", nextId++, "subjectid", subject, "clientid", client, "words", words, "customer", "", "createtime", now()));
			consultations.add(obj("id", nextId++, "subjectid", subject, "clientid", client, "customer", "客服",
					"words", "您好，关于“" + (words.length() > 20 ? words.substring(0, 20) + "…" : words) + "”，客服已收到，会尽快为您解答。",
					"createtime", now()));
			return obj("statuscode", "1", "result", "succeed", "subjectid", subject);
		}
		case "getleavewordlist": {
			List<Object> items = new ArrayList<>();
			for (Map<String, Object> f : feedback)
				if (client.equals(f.get("clientid"))) items.add(0, obj("id", f.get("id"), "memo", f.get("memo"), "contact", f.get("contact"),
						"feedback", f.get("feedback"), "createtime", f.get("createtime"), "modifytime", f.get("modifytime")));
			return paged("getleavewordlist", items, p, "curpage");
		}
		case "saveleaveword": {
			// FeedActivity URL-encodes memo and contact (Utils.encode) before the form encoding
			String memo = urlDecoded(p.getOrDefault("memo", "")).trim();
			if (memo.isEmpty()) return obj("saveleaveword", obj("result", "fail"));
			feedback.add(obj("id", nextId++, "clientid", client, "memo", memo, "contact", urlDecoded(p.getOrDefault("contact", "")),
					"createtime", now(), "modifytime", "", "feedback", ""));
			return obj("saveleaveword", obj("result", "succeed"));
		}
		case "login": {
			String[] cred = decodeLogin(p.get("aesstr"));
			Map<String, Object> u = cred == null ? null : user("mobile", cred[0]);
			if (u == null || !cred[1].equals(u.get("password")) || "pending".equals(u.get("status")))
				return obj("login", obj("result", "fail"));
			if ("disabled".equals(u.get("status"))) return obj("login", obj("result", "fail", "status", "0"));
			u.put("token", token());
			return obj("login", obj("result", "succeed", "token", u.get("token"), "userid", u.get("userid"), "username", u.get("mobile"), "status", "1"));
		}
		case "reguser": {
			String mobile = p.getOrDefault("mobile", "").trim();
			String password = p.getOrDefault("password", "");
			Map<String, Object> u = user("mobile", mobile);
			if (mobile.isEmpty() || password.isEmpty() || u != null && "active".equals(u.get("status")))
				return obj("reguser", obj("result", "fail"));
			if (codesToday(mobile) >= CODES_PER_DAY) return obj("reguser", obj("result", "more"));
			if (u == null) users.add(u = obj("userid", nextId++, "mobile", mobile, "status", "pending", "resetcode", "", "token", "", "createtime", now()));
			u.put("password", password);
			u.put("authcode", code(mobile, "reguser"));
			return obj("reguser", obj("result", "succeed", "userid", u.get("userid"), "authcode", u.get("authcode")));
		}
		case "confirmReg": {
			Map<String, Object> u = user("mobile", p.getOrDefault("mobile", ""));
			if (u == null || !"pending".equals(u.get("status")) || !str(u, "userid").equals(p.get("userid"))
					|| !str(u, "authcode").equals(p.get("authcode")) || !str(u, "password").equals(p.get("password")))
				return obj("confirmreg", obj("result", "fail"));
			u.put("status", "active");
			u.put("token", token());
			return obj("confirmreg", obj("result", "succeed", "userid", u.get("userid"), "token", u.get("token")));
		}
		case "getUpAuthcode": {
			String mobile = p.getOrDefault("mobile", "").trim();
			Map<String, Object> u = user("mobile", mobile);
			if (u == null || !"active".equals(u.get("status"))) return obj("getUpAuthcode", obj("result", "fail"));
			if (codesToday(mobile) >= CODES_PER_DAY) return obj("getUpAuthcode", obj("result", "other"));
			u.put("resetcode", code(mobile, "getUpAuthcode"));
			return obj("getUpAuthcode", obj("result", "succeed", "userid", u.get("userid"), "mobile", mobile, "authcode", u.get("resetcode")));
		}
		case "confirmAuthcode": {
			Map<String, Object> u = user("mobile", p.getOrDefault("mobile", ""));
			boolean ok = u != null && "active".equals(u.get("status")) && !str(u, "resetcode").isEmpty()
					&& str(u, "resetcode").equals(p.get("authcode")) && !p.getOrDefault("password", "").isEmpty();
			if (ok) {
				u.put("password", p.get("password"));
				u.put("resetcode", "");
			}
			return result("confirmAuthcode", ok);
		}
		case "updatePassword": {
			Map<String, Object> u = user("userid", p.getOrDefault("userid", ""));
			if (u == null) u = user("mobile", p.getOrDefault("mobile", ""));
			boolean ok = u != null && "active".equals(u.get("status")) && str(u, "password").equals(p.get("oldpassword"))
					&& !p.getOrDefault("password", "").isEmpty();
			if (ok) u.put("password", p.get("password"));
			return result("updatePassword", ok);
		}
		case "showreserve": {
			List<Object> fields = new ArrayList<>();
			Map<String, Object> forms = map(data.get("reserveforms"));
			Object form = forms.containsKey(p.get("reservetype")) ? forms.get(p.get("reservetype")) : forms.get("0");
			for (Object o : (List<Object>) form) {
				Map<String, Object> f = new LinkedHashMap<>(map(o));
				if ("b".equals(f.get("type"))) {
					List<Object> prods = new ArrayList<>();
					for (Map<String, Object> d : list("products"))
						if ("1".equals(str(d, "isreserve"))) prods.add(obj("productid", num(d, "productid"), "productname", str(d, "productname")));
					f.put("productlist", prods);
				} else if ("k".equals(f.get("type"))) {
					List<Object> shops = new ArrayList<>();
					for (Map<String, Object> s : list("shops"))
						shops.add(obj("raido1", str(s, "shopname"), "shopid", num(s, "shopid"), "shopname", str(s, "shopname")));
					f.put("strlist", shops);
				}
				fields.add(f);
			}
			return obj("showreserve", obj("reservetype", p.getOrDefault("reservetype", "0"), "showfile", fields));
		}
		case "savereserve": {
			Map<String, Object> a = obj("id", nextId++, "clientid", client, "createtime", now());
			for (Map.Entry<String, String> e : p.entrySet()) if (!COMMON.contains(e.getKey())) a.put(e.getKey(), e.getValue());
			boolean ok = !p.getOrDefault("phone", "").isEmpty() || !p.getOrDefault("name", "").isEmpty();
			if (ok) appointments.add(a);
			Map<String, Object> r = obj("result", ok ? "succeed" : "fail", "id", ok ? a.get("id") : 0);
			return obj("savereserve", r, "saveleaveword", r);
		}
		case "reserveinfo": {
			List<Object> items = new ArrayList<>();
			Map<String, Object> names = map(data.get("reservenames"));
			for (Map<String, Object> a : appointments) {
				if (!client.equals(a.get("clientid"))) continue;
				String title = names.containsKey(str(a, "reservetype")) ? str(names, str(a, "reservetype")) : str(names, "0");
				String shop = "";
				Map<String, Object> s = find(list("shops"), "shopid", str(a, "shopid"));
				if (s != null) shop = str(s, "shopname");
				String time = str(a, "reservetime");
				String status = !time.isEmpty() && time.compareTo(now()) < 0 ? "已过期" : "待确认";
				items.add(obj("id", a.get("id"), "title", title, "name", str(a, "name"), "phone", str(a, "phone"),
						"reservetime", time, "memo", str(a, "memo"), "shopname", shop, "status", status,
						"result", title + "：" + str(a, "name") + " " + time + (shop.isEmpty() ? "" : " " + shop) + "（" + status + "）"));
			}
			return obj("reserveinfo", items);
		}
		case "getmores": return morePage(p);
		case "getcalllists": return callPage();
		case "getreservehtml": return reservePage();
		default: return null;
		}
	}

	// ---- replies built from the data ----

	private Map<String, Object> init(Map<String, String> p) {
		Map<String, Object> init = new LinkedHashMap<>(map(data.get("init")));
		Map<String, Object> corp = map(data.get("corp"));
		init.put("server", base);
		init.put("apkurl", base + "apk/app.apk");
		init.put("longitude", str(corp, "longitude"));
		init.put("latitude", str(corp, "latitude"));
		init.put("address", str(corp, "address"));
		List<Object> guide = new ArrayList<>();
		List<Map<String, Object>> g = list("guide");
		for (int k = 0; k < g.size(); k++)
			guide.add(obj("title", str(g.get(k), "title"), "desc", str(g.get(k), "content"), "showpic", img("guide" + (k + 1))));
		init.put("showpic", guide);
		Map<String, Object> v = map(data.get("version"));
		boolean update = older(clientVersion(p), str(v, "latest"));
		init.put("updateflag", update);
		init.put("forceupdate", older(clientVersion(p), str(v, "min")));
		if (update) init.putAll(obj("title", str(v, "title"), "memo", str(v, "memo"), "updateurl", base + "apk/app.apk"));
		return init;
	}

	private Map<String, Object> menuItem(Map<String, Object> m, int index) {
		int category = num(m, "category");
		String web = str(m, "web");
		Map<String, Object> r = obj("category", category, "title", str(m, "title"), "cate", num(m, "cate"), "catlevel", 0,
				"finalcat", 0, "showtype", num(m, "showtype"), "showpic", img("menu" + index), "opt", "",
				"web", web.isEmpty() || web.startsWith("http") ? web : base + web,
				"productlisttype", 0, "productshowtype", 0, "issecurity", 0, "pid", 0);
		if (category == 8 || category == 9) {
			List<Map<String, Object>> cats = list(category == 8 ? "categories" : "articlecats");
			Map<String, Object> c = find(cats, "catid", str(m, "cate"));
			if (c != null) {
				Map<String, Object> ci = category(cats, c, list(category == 8 ? "products" : "articles"));
				for (String k : Arrays.asList("catlevel", "finalcat", "showtype", "productlisttype", "productshowtype", "issecurity"))
					r.put(k, ci.get(k));
				if (category == 8) r.put("pid", ci.get("productid"));
			}
		}
		return r;
	}

	private Map<String, Object> ad(Map<String, Object> a, int index) {
		Map<String, Object> r = obj("title", str(a, "title"), "showpic", img("ad" + index));
		if (a.containsKey("productid")) {
			Map<String, Object> d = find(list("products"), "productid", str(a, "productid"));
			r.putAll(obj("type", 1, "linkflag", 0, "productflag", 1, "id", num(a, "productid"), "productid", num(a, "productid"),
					"productname", d == null ? "" : str(d, "productname"), "catlevel", 0, "listmode", 0, "showtype", 0,
					"productshowtype", d == null ? 1 : num(product(d), "productshowtype"), "productlisttype", 0));
		} else {
			List<Map<String, Object>> cats = list("categories");
			Map<String, Object> c = category(cats, find(cats, "catid", str(a, "catid")), list("products"));
			r.putAll(obj("type", 2, "linkflag", 1, "productflag", 0, "id", c.get("catid"), "catlevel", c.get("catlevel"),
					"listmode", c.get("finalcat"), "showtype", c.get("showtype"), "productshowtype", c.get("productshowtype"),
					"productlisttype", c.get("productlisttype")));
		}
		return r;
	}

	/** A category with the counts and flags the list screens route on; items are products or articles. */
	private Map<String, Object> category(List<Map<String, Object>> cats, Map<String, Object> c, List<Map<String, Object>> items) {
		int catid = num(c, "catid");
		List<Integer> sub = subtree(cats, catid);
		int count = 0, single = 0;
		for (Map<String, Object> d : items)
			if (sub.contains(num(d, "catid"))) {
				count++;
				single = num(d, d.containsKey("productid") ? "productid" : "id");
			}
		int level = 1;
		for (Map<String, Object> up = find(cats, "catid", str(c, "pid")); up != null; up = find(cats, "catid", str(up, "pid"))) level++;
		return obj("catid", catid, "categoryname", str(c, "categoryname"), "catlevel", level, "pid", num(c, "pid"),
				"finalcat", children(cats, catid).isEmpty() ? 1 : 0, "showtype", num(c, "showtype"),
				"productshowtype", num(c, "productshowtype"), "productlisttype", num(c, "productlisttype"),
				"issecurity", secure(cats, catid) ? 1 : 0, "productnum", count, "productid", count == 1 ? single : 0,
				"showpic", img("c" + catid));
	}

	private Map<String, Object> product(Map<String, Object> d) {
		int id = num(d, "productid");
		List<Map<String, Object>> shops = list("shops");
		Map<String, Object> shop = shops.get((id - 1) % shops.size());
		Map<String, Object> cat = find(list("categories"), "catid", str(d, "catid"));
		List<Object> pics = new ArrayList<>();
		for (int k = 1; k <= num(d, "pics"); k++) pics.add(obj("pic", img("p" + id + "_" + k), "bigpic", img("p" + id + "_" + k + "_big")));
		String detail = "<h3>" + str(d, "productname") + "</h3><p>" + str(d, "productinfo") + "</p><p>规格：" + str(d, "productspec")
				+ "</p><p>原价：¥" + str(d, "price") + "　会员价：¥" + str(d, "specialprice") + "</p>";
		return obj("productid", id, "catid", num(d, "catid"), "productname", str(d, "productname"), "showpic", img("p" + id),
				"logopic", img("p" + id + "_logo"), "price", str(d, "price"), "specialprice", str(d, "specialprice"),
				"productspec", str(d, "productspec"), "productinfo", str(d, "productinfo"), "productdetail", detail,
				"iscommend", num(d, "iscommend"), "isreserve", d.containsKey("isreserve") ? str(d, "isreserve") : "0", "typeid", d.containsKey("typeid") ? num(d, "typeid") : 4,
				"address", str(shop, "address"), "longitude", str(shop, "longitude"), "latitude", str(shop, "latitude"),
				"phone", str(shop, "telephone"), "productlisttype", cat == null ? 0 : num(cat, "productlisttype"),
				"productshowtype", cat == null ? 0 : num(cat, "productshowtype"), "showpicfile", pics);
	}

	private Map<String, Object> activity(Map<String, Object> a) {
		int id = num(a, "id");
		List<Object> pics = new ArrayList<>();
		for (int k = 1; k <= num(a, "pics"); k++) pics.add(obj("pic", img("a" + id + "_" + k), "bigpic", img("a" + id + "_" + k)));
		return obj("id", String.valueOf(id), "subject", str(a, "subject"), "intro", str(a, "intro"), "showpic", img("a" + id),
				"begintime", str(a, "begintime"), "endtime", str(a, "endtime"), "tenantid", tenant(), "showpicfile", pics);
	}

	private Map<String, Object> article(Map<String, Object> a) {
		int id = num(a, "id");
		String text = str(a, "content").replaceAll("<[^>]*>", "");
		String desc = text.length() > 40 ? text.substring(0, 40) + "…" : text;
		return obj("id", id, "catid", num(a, "catid"), "title", str(a, "title"), "name", str(a, "title"), "content", str(a, "content"),
				"desc", desc, "description", desc, "showpic", num(a, "pic") == 1 ? img("n" + id) : "",
				"isshow", 1, "showtime", 1, "releasetime", str(a, "releasetime"), "time", str(a, "releasetime"));
	}

	private Map<String, Object> shop(Map<String, Object> s) {
		return obj("shopid", num(s, "shopid"), "shopname", str(s, "shopname"), "telephone", str(s, "telephone"),
				"address", str(s, "address"), "longitude", str(s, "longitude"), "latitude", str(s, "latitude"),
				"showpic", img("s" + num(s, "shopid")), "showpicfile", Arrays.asList(obj("pic", img("s" + num(s, "shopid")))));
	}

	private Map<String, Object> corp() {
		Map<String, Object> c = map(data.get("corp"));
		List<Object> pics = new ArrayList<>();
		for (int k = 1; k <= num(c, "pics"); k++) pics.add(obj("pic", img("corp_" + k)));
		return obj("infoname", str(c, "infoname"), "phone", str(c, "phone"), "address", str(c, "address"),
				"longitude", str(c, "longitude"), "latitude", str(c, "latitude"), "createtime", str(c, "createtime"),
				"infointro", str(c, "infointro"), "showpic", img("corp"), "showpicfile", pics);
	}

	private String favouriteName(int type, String id) {
		Map<String, Object> d = type == 1 ? find(list("products"), "productid", id) : type == 2 ? find(list("activities"), "id", id)
				: type == 3 ? find(list("articles"), "id", id) : null;
		return d == null ? null : str(d, type == 1 ? "productname" : type == 2 ? "subject" : "title");
	}

	// ---- HTML pages shown in WebViews ----

	private String morePage(Map<String, String> p) {
		StringBuilder b = page("更多");
		List<Map<String, Object>> menu = list("menu");
		for (int k = 0; k < menu.size(); k++) {
			Map<String, Object> m = menuItem(menu.get(k), k + 1);
			b.append(link("more.getMores", str(m, "title"), img("menu" + (k + 1)), str(m, "category"), str(m, "title"),
					str(m, "cate"), str(m, "finalcat"), str(m, "catlevel"), str(m, "web"), "1", str(m, "showtype")));
		}
		for (Map<String, Object> m : list("more")) {
			String title = str(m, "title") + (num(m, "iconDraw") == 14 ? " " + p.getOrDefault("phone", "") : "");
			b.append(link("more.getMores", title, img("more" + num(m, "iconDraw")), str(m, "iconDraw"), str(m, "title"), "0",
					"0", "0", "", m.containsKey("infoid") ? str(m, "infoid") : "1", "0"));
		}
		return b.append("</ul><p class=v>版本 ").append(esc(p.getOrDefault("version", ""))).append("</p></body></html>").toString();
	}

	private String callPage() {
		StringBuilder b = page("客服热线");
		String service = str(map(list(map(data.get("init")), "servicephone").get(0)), "phone");
		b.append(link("call.oneCall", "客服热线 " + service, img("tel"), service));
		for (Map<String, Object> s : list("shops"))
			b.append(link("call.call", s.get("shopname") + " " + s.get("telephone"), img("s" + num(s, "shopid")), str(s, "telephone")));
		return b.append("</ul></body></html>").toString();
	}

	private String reservePage() {
		StringBuilder b = page("预约");
		Map<String, Object> names = map(data.get("reservenames"));
		b.append(link("reserve.reserve", str(names, "1").replace("预约", "") + "/" + str(names, "2"), img("reserve1"), "1"));
		b.append(link("reserve.reserve", str(names, "3"), img("reserve3"), "3"));
		b.append(link("reserve.reserveList", "我的预约（" + appointments.size() + "）", img("reserve0"), "0"));
		return b.append("</ul></body></html>").toString();
	}

	private String brandPage() {
		Map<String, Object> c = corp();
		return page(str(c, "infoname")).append("</ul><img src=\"").append(img("corp")).append("\" width=\"100%\">")
				.append(str(c, "infointro")).append("<p>").append(esc(str(c, "address"))).append("</p></body></html>").toString();
	}

	private static StringBuilder page(String title) {
		return new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title><style>ul{list-style:none;padding:0}li{padding:10px;border-bottom:1px solid #ddd}"
				+ "a{color:#333;text-decoration:none}img{width:32px;height:32px;vertical-align:middle;margin-right:8px}</style>"
				+ "</head><body><ul>");
	}

	/** A list row whose link calls a JS bridge method with the given string arguments. */
	private static String link(String bridge, String text, String icon, String... args) {
		StringBuilder js = new StringBuilder(bridge).append('(');
		for (int k = 0; k < args.length; k++)
			js.append(k == 0 ? "" : ",").append('\'').append(args[k].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
		return "<li><a href=\"javascript:" + esc(js.append(')').toString()) + "\"><img src=\"" + icon + "\">" + esc(text) + "</a></li>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---- users and login ----

	private Map<String, Object> user(String key, String value) {
		for (Map<String, Object> u : users) if (str(u, key).equals(value)) return u;
		return null;
	}

	private boolean isUser(String userid) {
		Map<String, Object> u = userid == null ? null : user("userid", userid);
		return u != null && "active".equals(u.get("status"));
	}

	private int codesToday(String mobile) {
		int n = 0;
		for (Map<String, Object> c : codes) if (mobile.equals(c.get("mobile")) && str(c, "time").startsWith(LocalDate.now().toString())) n++;
		return n;
	}

	private String code(String mobile, String kind) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.add(obj("mobile", mobile, "code", code, "kind", kind, "time", now()));
		return code;
	}

	private String token() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b) s.append(String.format("%02x", x & 0xff));
		return s.toString();
	}

	/**
	 * Reads LoginActivity's aesstr: hex(AES/ECB/PKCS5(urlencode(user) + ":" + password)) followed by a 6-digit nonce;
	 * the key is the first 16 chars of StringHasher.hash("LOGIN_KEY_PREFIX" + nonce). The app's StringHasher is used
	 * when it is on the class path, else lowercase-hex MD5. Returns {username, password} or null.
	 */
	static String[] decodeLogin(String aesstr) {
		if (aesstr == null || aesstr.length() < 38 || (aesstr.length() - 6) % 32 != 0) return null;
		String iv = aesstr.substring(aesstr.length() - 6);
		byte[] ct = new byte[(aesstr.length() - 6) / 2];
		try {
			for (int k = 0; k < ct.length; k++) ct[k] = (byte) Integer.parseInt(aesstr.substring(2 * k, 2 * k + 2), 16);
		} catch (NumberFormatException e) {
			return null;
		}
		for (String key : keys("LOGIN_KEY_PREFIX" + iv)) {
			try {
				Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
				c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"));
				String text = new String(c.doFinal(ct), StandardCharsets.UTF_8);
				int colon = text.indexOf(':');
				if (colon > 0) return new String[] { URLDecoder.decode(text.substring(0, colon), StandardCharsets.UTF_8), text.substring(colon + 1) };
			} catch (Exception e) {
				// wrong key: try the next
			}
		}
		return null;
	}

	private static List<String> keys(String s) {
		List<String> keys = new ArrayList<>();
		try {
			Object k = Class.forName("com.weldelio.util.StringHasher").getMethod("hash", String.class).invoke(null, s);
			if (k != null && k.toString().length() >= 16) keys.add(k.toString());
		} catch (Throwable e) {
			// not on the class path: MD5 below
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", x & 0xff));
			keys.add(hex.toString());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return keys;
	}

	// ---- versions ----

	private static String clientVersion(Map<String, String> p) {
		String best = null;
		for (String k : Arrays.asList("appversion", "apkversion")) {
			String v = p.getOrDefault(k, "").trim();
			if (v.matches("\\d+(\\.\\d+)*") && (best == null || older(best, v))) best = v;
		}
		return best;
	}

	/** True when version a is known and lower than b (dotted numbers). */
	private static boolean older(String a, String b) {
		if (a == null) return false;
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int k = 0; k < Math.max(x.length, y.length); k++) {
			long u = k < x.length ? Long.parseLong(x[k]) : 0, v = k < y.length ? Long.parseLong(y[k]) : 0;
			if (u != v) return u < v;
		}
		return false;
	}

	// ---- generated files ----

	/** A 64x64 PNG in one colour computed from the name. */
	private synchronized byte[] png(String name) throws IOException {
		byte[] cached = pngs.get(name);
		if (cached != null) return cached;
		int h = name.hashCode();
		byte r = (byte) (64 + (h & 0x7f)), g = (byte) (64 + ((h >> 8) & 0x7f)), bl = (byte) (64 + ((h >> 16) & 0x7f));
		int w = 64;
		byte[] raw = new byte[w * (1 + 3 * w)];
		for (int y = 0; y < w; y++)
			for (int x = 0; x < w; x++) {
				int o = y * (1 + 3 * w) + 1 + 3 * x;
				raw[o] = r;
				raw[o + 1] = g;
				raw[o + 2] = bl;
			}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished()) z.write(buf, 0, d.deflate(buf));
		d.end();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(out);
		o.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream hd = new DataOutputStream(ihdr);
		hd.writeInt(w);
		hd.writeInt(w);
		hd.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(o, "IHDR", ihdr.toByteArray());
		chunk(o, "IDAT", z.toByteArray());
		chunk(o, "IEND", new byte[0]);
		pngs.put(name, out.toByteArray());
		return out.toByteArray();
	}

	private static void chunk(DataOutputStream o, String type, byte[] body) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(body);
		o.writeInt(body.length);
		o.write(type.getBytes(StandardCharsets.US_ASCII));
		o.write(body);
		o.writeInt((int) crc.getValue());
	}

	/** The "APK" behind the update URL: a zip naming the latest version, padded to some 16 KB. */
	private synchronized byte[] apk() throws IOException {
		if (apk == null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.setLevel(0);
				zip.putNextEntry(new ZipEntry("assets/version.txt"));
				zip.write(("stand-in update " + str(map(data.get("version")), "latest") + "\n").getBytes(StandardCharsets.UTF_8));
				zip.putNextEntry(new ZipEntry("assets/padding.bin"));
				byte[] pad = new byte[16384];
				new java.util.Random(1).nextBytes(pad);
				zip.write(pad);
			}
			apk = out.toByteArray();
		}
		return apk;
	}

	// ---- small helpers ----

	private Map<String, Object> paged(String key, List<Object> all, Map<String, String> p, String pageKey) {
		int size = intParam(p, "pagesize", 0);
		List<Object> items = all;
		if (size > 0) {
			int from = Math.min(all.size(), (Math.max(1, intParam(p, pageKey, 1)) - 1) * size);
			items = new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
		}
		return obj(key, items, "totalcount", all.size());
	}

	private static String urlDecoded(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static Map<String, Object> fail(String key) {
		return obj("result", "fail", "msg", key + ": not found");
	}

	/** Reply of the password methods: {"<method>":{"result":"succeed"|"fail"}}. */
	private static Map<String, Object> result(String method, boolean ok) {
		return obj(method, obj("result", ok ? "succeed" : "fail"));
	}

	private String tenant() { return str(map(data.get("init")), "tenantid"); }

	private String img(String name) { return base + "img/" + name + ".png"; }

	private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

	private List<Map<String, Object>> list(String key) { return list(data, key); }

	private static List<Map<String, Object>> list(Map<String, Object> m, String key) {
		Object v = m.get(key);
		return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
	}

	private static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }

	private static List<Map<String, Object>> children(List<Map<String, Object>> cats, int pid) {
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> c : cats) if (num(c, "pid") == pid) r.add(c);
		return r;
	}

	private static List<Integer> subtree(List<Map<String, Object>> cats, int catid) {
		List<Integer> r = new ArrayList<>(Arrays.asList(catid));
		for (int k = 0; k < r.size(); k++) for (Map<String, Object> c : children(cats, r.get(k))) r.add(num(c, "catid"));
		return r;
	}

	private static boolean secure(List<Map<String, Object>> cats, int catid) {
		for (Map<String, Object> c = find(cats, "catid", String.valueOf(catid)); c != null; c = find(cats, "catid", str(c, "pid")))
			if (num(c, "issecurity") == 1) return true;
		return false;
	}

	private static Map<String, Object> find(List<Map<String, Object>> l, String key, String value) {
		if (value == null) return null;
		for (Map<String, Object> m : l) if (str(m, key).equals(value.trim())) return m;
		return null;
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	private static String str(Map<String, Object> m, String key) {
		Object v = m.get(key);
		return v == null ? "" : v.toString();
	}

	private static int num(Map<String, Object> m, String key) {
		Object v = m.get(key);
		if (v instanceof Number) return ((Number) v).intValue();
		try {
			return v == null ? 0 : Integer.parseInt(v.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static int intParam(Map<String, String> p, String key, int def) {
		try {
			return Integer.parseInt(p.getOrDefault(key, "").trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
