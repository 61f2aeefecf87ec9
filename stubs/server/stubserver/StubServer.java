/*
 * 影院后台服务器的替身 (stands in for the cinema's back-end server behind Contant.URL.BASE).
 * JDK HttpServer on port 8080 answering every api/* call of BussinessController (and util.UpdateManager)
 * with JSON in the keys of the app's beans, computed from the request and from stubs/server/data.json
 * (loaded into memory; dates there are day offsets from today). Files under stubs/server/resource/
 * are served at /resource/<name> (images, the update APK). No database: all state is in memory.
 * Tests: start() / stop() / reset(), suggestions(), registrations(), data(). Alone: main().
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

	public static final int PORT = 8080;
	/** 服务端认可的令牌（与 config.Constants.token 的初值相同） */
	private static final String TOKEN = "cn.yy.app";
	private static final Path DATA_FILE = Paths.get("stubs/server/data.json");
	private static final Path RESOURCE_DIR = Paths.get("stubs/server/resource");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private static HttpServer server;
	private static JsonObject data;
	private static final List<Map<String, String>> suggestions = new ArrayList<Map<String, String>>();
	private static final List<Map<String, String>> registrations = new ArrayList<Map<String, String>>();

	/** 业务失败：回复非"0"的 status 与提示 */
	private static class Fail extends RuntimeException {
		final String status;

		Fail(String status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stub server listening on port " + PORT + " (data " + DATA_FILE.toAbsolutePath() + ")");
	}

	/** 启动（已在运行则什么也不做）；首次启动时载入数据文件 */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		if (data == null) {
			reset();
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/", StubServer::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** 重新载入数据文件，清空保存的建议与登记 */
	public static synchronized void reset() {
		try (Reader r = Files.newBufferedReader(DATA_FILE, StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + DATA_FILE.toAbsolutePath(), e);
		}
		suggestions.clear();
		registrations.clear();
		// 相对日期换成绝对时间
		for (String list : new String[] { "members", "deals", "activities", "orders", "messages" }) {
			for (JsonObject o : rows(list)) {
				o.addProperty("at", day(o.get("dayOffset").getAsInt()) + " " + s(o, "time"));
			}
		}
		for (JsonObject o : rows("orders")) {
			if (o.has("playDayOffset")) {
				o.addProperty("playAt", day(o.get("playDayOffset").getAsInt()) + " " + s(o, "playTime"));
			}
		}
		for (JsonObject n : rows("notices")) {
			n.addProperty("noticeTime", day(n.get("onDayOffset").getAsInt()) + " " + s(n, "onTime"));
			if (n.has("downDayOffset")) {
				n.addProperty("downTime", day(n.get("downDayOffset").getAsInt()) + " " + s(n, "downTime"));
			}
		}
		// 排期模板展开为每天一场
		JsonArray plans = new JsonArray();
		for (JsonObject t : rows("plans")) {
			JsonObject film = film(s(t, "filmID"));
			for (JsonElement d : t.getAsJsonArray("dayOffsets")) {
				LocalDateTime start = LocalDateTime.parse(day(d.getAsInt()) + " " + s(t, "start"), TIME);
				JsonObject p = new JsonObject();
				p.addProperty("filmId", s(t, "filmID"));
				p.addProperty("chName", s(film, "chname"));
				p.addProperty("playtime", start.format(TIME));
				p.addProperty("endtime", start.plusMinutes(film.get("duration").getAsInt()).format(TIME));
				p.addProperty("hallName", s(t, "hallName"));
				p.add("gradeInfo", t.get("gradeInfo"));
				plans.add(p);
			}
		}
		data.add("planList", plans);
	}

	public static synchronized List<Map<String, String>> suggestions() {
		return new ArrayList<Map<String, String>>(suggestions);
	}

	public static synchronized List<Map<String, String>> registrations() {
		return new ArrayList<Map<String, String>>(registrations);
	}

	/** 内存中的数据（测试可查看或修改，如 data().getAsJsonObject("version")） */
	public static synchronized JsonObject data() {
		return data;
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/resource/")) {
				Path file = RESOURCE_DIR.resolve(path.substring("/resource/".length())).normalize();
				if (!file.startsWith(RESOURCE_DIR) || !Files.isRegularFile(file)) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					String name = file.getFileName().toString();
					String type = name.endsWith(".png") ? "image/png"
							: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
					send(ex, 200, type, Files.readAllBytes(file));
				}
				return;
			}
			if (!path.startsWith("/api/")) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Map<String, String> p = form(ex);
			JsonObject reply;
			synchronized (StubServer.class) {
				try {
					if (!TOKEN.equals(p.get("token"))) {
						throw new Fail("3", "非法请求：token无效");
					}
					reply = api(path.substring("/api/".length()), p, ex);
				} catch (Fail f) {
					reply = result(f.status, f.getMessage());
				}
			}
			send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static JsonObject api(String name, Map<String, String> p, HttpExchange ex) {
		if (name.equals("login")) {
			return login(p);
		} else if (name.equals("register")) {
			return register(p);
		} else if (name.equals("version")) {
			return version(ex);
		}
		String memberId = need(p, "memberId");
		JsonObject account = null;
		for (JsonObject a : rows("accounts")) {
			if (s(a, "memberId").equals(memberId)) {
				account = a;
			}
		}
		if (account == null) {
			throw new Fail("4", "账号不存在，请重新登录");
		}
		if (name.equals("index")) {
			for (JsonObject c : rows("cinemas")) {
				if (s(c, "id").equals(s(account, "cinemaId"))) {
					JsonObject r = ok("查询成功");
					r.add("cinemaInfo", c);
					return r;
				}
			}
			throw new Fail("1", "影院不存在");
		} else if (name.equals("queryData")) {
			return queryData();
		} else if (name.equals("queryMemberInfo")) {
			return queryMemberInfo(p);
		} else if (name.equals("queryAmountInfo")) {
			return queryAmountInfo(p);
		} else if (name.equals("queryOrderInfo")) {
			return queryOrderInfo(p);
		} else if (name.equals("queryActivityInfo")) {
			return queryActivityInfo(p);
		} else if (name.equals("suggest")) {
			Map<String, String> m = new LinkedHashMap<String, String>();
			m.put("memberId", memberId);
			m.put("content", need(p, "content"));
			m.put("contactWay", p.get("contactWay"));
			m.put("time", LocalDateTime.now().format(TIME));
			suggestions.add(m);
			return ok("感谢您的宝贵意见");
		} else if (name.equals("order/queryOrder")) {
			return queryOrder(p);
		} else if (name.equals("order/queryOrderInfo")) {
			return queryOrderDetail(p);
		} else if (name.equals("sellExchange")) {
			return sellExchange(p);
		} else if (name.equals("queryNotices")) {
			return queryNotices(p);
		} else if (name.equals("queryNotice")) {
			JsonObject n = notice(need(p, "id"));
			JsonObject r = ok("查询成功");
			r.add("notice", pick(n, "id", "noticeType", "noticeTitle", "noticeContent", "noticeTime", "downTime"));
			return r;
		} else if (name.equals("deleteNotice")) {
			data.getAsJsonArray("notices").remove(notice(need(p, "id")));
			return ok("删除成功");
		} else if (name.equals("saveNotice")) {
			return saveNotice(p);
		} else if (name.equals("queryFilm")) {
			return queryFilm();
		} else if (name.equals("queryPlans")) {
			return queryPlans(p);
		} else if (name.equals("queryMessages")) {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject m : rows("messages")) {
				if (s(m, "memberId").equals(memberId)) {
					list.add(m);
				}
			}
			JsonArray out = new JsonArray();
			for (JsonObject m : page(newestFirst(list, "at"), p)) {
				JsonObject o = pick(m, "id", "messageContent");
				o.addProperty("createTime", isoTime(s(m, "at")));
				out.add(o);
			}
			JsonObject r = ok("查询成功");
			r.add("messageList", out);
			return r;
		}
		throw new Fail("5", "接口不存在：" + name);
	}

	private static JsonObject login(Map<String, String> p) {
		String username = need(p, "username");
		String password = need(p, "password");
		for (JsonObject a : rows("accounts")) {
			if (s(a, "username").equals(username) && s(a, "password").equals(password)) {
				JsonObject r = ok("登录成功");
				r.addProperty("memberId", s(a, "memberId"));
				r.addProperty("cinemaId", s(a, "cinemaId"));
				return r;
			}
		}
		throw new Fail("1", "用户名或密码错误");
	}

	private static JsonObject register(Map<String, String> p) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("cinemaName", need(p, "cinemaName"));
		m.put("linkmanName", need(p, "linkmanName"));
		m.put("linkmanPhone", need(p, "linkmanPhone"));
		m.put("rwlineId", p.get("rwlineId"));
		m.put("time", LocalDateTime.now().format(TIME));
		registrations.add(m);
		return ok("登记成功，我们会尽快与您联系");
	}

	private static JsonObject version(HttpExchange ex) {
		JsonObject v = data.getAsJsonObject("version");
		String host = ex.getRequestHeaders().getFirst("Host");
		JsonObject r = ok("查询成功");
		r.addProperty("version", s(v, "version"));
		r.addProperty("versionName", s(v, "versionName"));
		r.addProperty("description", s(v, "description"));
		r.addProperty("apkUrl", "http://" + (host != null ? host : "img.cinema.example:" + PORT) + "/resource/" + s(v, "apk"));
		return r;
	}

	/** 今日与前7天（不含今日，同明细页“最近一周”）的统计 */
	private static JsonObject queryData() {
		String today = day(0), from = day(-7), to = day(-1);
		JsonObject r = ok("查询成功");
		r.add("member", todayWeek(String.valueOf(range("members", today, today).size()),
				String.valueOf(range("members", from, to).size())));
		r.add("amount", todayWeek(sum(range("deals", today, today)), sum(range("deals", from, to))));
		r.add("order", todayWeek(String.valueOf(range("orders", today, today).size()),
				String.valueOf(range("orders", from, to).size())));
		r.add("activity", todayWeek(String.valueOf(range("activities", today, today).size()),
				String.valueOf(range("activities", from, to).size())));
		return r;
	}

	/** 明细的一页：所取字段加上记录时间 createTime */
	private static JsonArray detailPage(List<JsonObject> list, Map<String, String> p, String... fields) {
		JsonArray out = new JsonArray();
		for (JsonObject row : page(list, p)) {
			JsonObject o = pick(row, fields);
			o.addProperty("createTime", s(row, "at"));
			out.add(o);
		}
		return out;
	}

	private static JsonObject queryMemberInfo(Map<String, String> p) {
		List<JsonObject> list = range("members", p);
		JsonArray out = detailPage(list, p, "mobile", "name");
		JsonObject r = ok("查询成功");
		r.addProperty("count", String.valueOf(list.size()));
		r.add("memberInfos", out);
		return r;
	}

	private static JsonObject queryAmountInfo(Map<String, String> p) {
		List<JsonObject> list = range("deals", p);
		JsonArray out = detailPage(list, p, "mobile", "money");
		JsonObject r = ok("查询成功");
		r.addProperty("amount", sum(list));
		r.add("amountInfo", out);
		return r;
	}

	private static JsonObject queryOrderInfo(Map<String, String> p) {
		List<JsonObject> list = range("orders", p);
		JsonArray out = new JsonArray();
		for (JsonObject d : page(list, p)) {
			JsonObject o = pick(d, "status");
			o.addProperty("createTime", s(d, "at"));
			o.addProperty("mobile", s(d, "accountMobile"));
			o.addProperty("money", money(d));
			o.addProperty("orderType", s(d, "type"));
			out.add(o);
		}
		JsonObject r = ok("查询成功");
		r.addProperty("count", String.valueOf(list.size()));
		r.add("orderInfo", out);
		return r;
	}

	private static JsonObject queryActivityInfo(Map<String, String> p) {
		List<JsonObject> list = range("activities", p);
		JsonArray out = detailPage(list, p, "mobile", "activityName");
		JsonObject r = ok("查询成功");
		r.addProperty("count", String.valueOf(list.size()));
		r.add("activityInfo", out);
		return r;
	}

	/** 消费者订单：按会员手机号、类型、状态筛选，分页 */
	private static JsonObject queryOrder(Map<String, String> p) {
		String mobile = opt(p, "accountMobile"), type = opt(p, "type"), status = opt(p, "status");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject o : rows("orders")) {
			if ((mobile == null || mobile.equals(s(o, "accountMobile"))) && (type == null || type.equals(s(o, "type")))
					&& (status == null || status.equals(s(o, "status")))) {
				list.add(o);
			}
		}
		list = newestFirst(list, "at");
		JsonArray out = new JsonArray();
		for (JsonObject o : page(list, p)) {
			out.add(listItem(o));
		}
		JsonObject r = ok("查询成功");
		r.addProperty("count", String.valueOf(list.size()));
		r.add("orderDetailList", out);
		return r;
	}

	private static JsonObject queryOrderDetail(Map<String, String> p) {
		String id = need(p, "orderId"), type = need(p, "type");
		for (JsonObject o : rows("orders")) {
			if (s(o, "id").equals(id) && s(o, "type").equals(type)) {
				JsonObject info = pick(o, "orderNo", "type", "status", "accountMobile", "phone", "payWay", "platform");
				info.addProperty("createTime", s(o, "at"));
				info.addProperty("totalMoney", money(o));
				if (type.equals("1")) {
					JsonObject film = film(s(o, "filmID"));
					BigDecimal unit = new BigDecimal(s(o, "unitPrice"));
					info.addProperty("count", s(o, "count"));
					info.addProperty("unitPrice", s(o, "unitPrice"));
					info.addProperty("tradePrice", unit.multiply(new BigDecimal(s(o, "count"))).setScale(2).toPlainString());
					info.addProperty("serviceFee", s(o, "serviceFee"));
					info.addProperty("filmName", s(film, "chname"));
					info.addProperty("picture", s(film, "picture"));
					info.addProperty("palyTime", s(o, "playAt"));
					info.addProperty("hall", s(o, "hall"));
					info.addProperty("cinemaSeat", s(o, "cinemaSeat"));
					info.addProperty("ticketCode", s(o, "ticketCode"));
					info.addProperty("serialNum", s(o, "serialNum"));
				} else {
					info.addProperty("count", String.valueOf(goodsCount(o)));
					info.addProperty("exchangeCode", s(o, "exchangeCode"));
					info.add("orderDetail", o.get("goods"));
				}
				JsonObject r = ok("查询成功");
				r.add("orderInfo", info);
				return r;
			}
		}
		throw new Fail("1", "订单不存在");
	}

	/** 兑换码核销：未取的卖品订单变为已完成 */
	private static JsonObject sellExchange(Map<String, String> p) {
		String code = need(p, "exchangeCode");
		for (JsonObject o : rows("orders")) {
			if (code.equals(s(o, "exchangeCode"))) {
				if (s(o, "status").equals("2")) {
					throw new Fail("1", "该兑换码已使用");
				}
				if (s(o, "status").equals("0")) {
					throw new Fail("1", "订单未支付，不能兑换");
				}
				o.addProperty("status", "2");
				JsonObject r = ok("兑换成功");
				r.add("orderDetail", listItem(o));
				return r;
			}
		}
		throw new Fail("1", "兑换码不存在");
	}

	private static JsonObject queryNotices(Map<String, String> p) {
		String type = opt(p, "type"), status = opt(p, "status");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject n : rows("notices")) {
			if ((type == null || type.equals(s(n, "noticeType"))) && (status == null || status.equals(noticeStatus(n)))) {
				list.add(n);
			}
		}
		list = newestFirst(list, "noticeTime");
		JsonArray out = new JsonArray();
		for (JsonObject n : page(list, p)) {
			JsonObject o = pick(n, "id", "noticeType", "noticeTitle", "noticeTime", "downTime", "facePath");
			o.addProperty("noticeStatus", noticeStatus(n));
			out.add(o);
		}
		JsonObject r = ok("查询成功");
		r.addProperty("count", String.valueOf(list.size()));
		r.add("noticeList", out);
		return r;
	}

	/** 保存公告：带 id 为编辑，否则新建（上线时间为现在） */
	private static JsonObject saveNotice(Map<String, String> p) {
		String content = need(p, "cinemaNotice.noticeContent");
		String type = need(p, "cinemaNotice.noticeType");
		String downTime = opt(p, "downTime");
		if (downTime != null) {
			try {
				LocalDateTime.parse(downTime, TIME);
			} catch (DateTimeParseException e) {
				throw new Fail("1", "下线时间格式错误：" + downTime);
			}
		}
		String id = opt(p, "id");
		JsonObject n;
		if (id != null) {
			n = notice(id);
		} else {
			int max = 0;
			for (JsonObject o : rows("notices")) {
				max = Math.max(max, Integer.parseInt(s(o, "id")));
			}
			n = new JsonObject();
			n.addProperty("id", String.valueOf(max + 1));
			n.addProperty("noticeTime", LocalDateTime.now().format(TIME));
			data.getAsJsonArray("notices").add(n);
		}
		n.addProperty("noticeType", type);
		n.addProperty("noticeTitle", type.equals("2") ? "紧急公告" : content.substring(0, Math.min(20, content.length())));
		n.addProperty("noticeContent", content);
		if (downTime != null) {
			n.addProperty("downTime", downTime);
		} else {
			n.remove("downTime");
		}
		return ok("发布成功");
	}

	/** 影片列表，playTime 为今天起最早有排期的日期 */
	private static JsonObject queryFilm() {
		JsonArray out = new JsonArray();
		String today = day(0), last = day(9);
		for (JsonObject f : rows("films")) {
			JsonObject o = pick(f, "filmID", "chname", "enname", "filmTypeId", "soundLanguage", "price", "lprice", "picture", "score");
			String first = null;
			int count = 0;
			for (JsonObject pl : rows("planList")) {
				String date = s(pl, "playtime").substring(0, 10);
				if (s(pl, "filmId").equals(s(f, "filmID")) && date.compareTo(today) >= 0 && date.compareTo(last) <= 0) {
					count++;
					if (first == null || date.compareTo(first) < 0) {
						first = date;
					}
				}
			}
			o.addProperty("playTime", first);
			o.addProperty("planCount", String.valueOf(count));
			o.addProperty("hasPlan", count > 0 ? "1" : "0");
			out.add(o);
		}
		JsonObject r = ok("查询成功");
		r.add("dataList", out);
		return r;
	}

	private static JsonObject queryPlans(Map<String, String> p) {
		String date = date(need(p, "planDate"));
		String chName = opt(p, "chName");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject pl : rows("planList")) {
			if (s(pl, "playtime").startsWith(date) && (chName == null || chName.equals(s(pl, "chName")))) {
				list.add(pl);
			}
		}
		Collections.sort(list, Comparator.comparing((JsonObject o) -> s(o, "playtime")));
		JsonArray out = new JsonArray();
		for (JsonObject pl : list) {
			JsonObject o = pick(pl, "filmId", "chName", "hallName", "gradeInfo");
			o.addProperty("playtime", isoTime(s(pl, "playtime")));
			o.addProperty("endtime", isoTime(s(pl, "endtime")));
			out.add(o);
		}
		JsonObject r = ok("查询成功");
		r.add("plans", out);
		return r;
	}

	// ---------------------------------------------------------------- helpers

	/** 订单列表一条（QueryOrderDetail） */
	private static JsonObject listItem(JsonObject o) {
		JsonObject d = pick(o, "id", "type", "status", "accountMobile", "phone");
		d.addProperty("money", money(o));
		d.addProperty("createTime", isoTime(s(o, "at")));
		if (s(o, "type").equals("1")) {
			d.addProperty("name", s(film(s(o, "filmID")), "chname"));
			d.addProperty("playtime", isoTime(s(o, "playAt")));
			d.addProperty("count", s(o, "count"));
		} else {
			List<String> names = new ArrayList<String>();
			for (JsonElement g : o.getAsJsonArray("goods")) {
				names.add(s(g.getAsJsonObject(), "goodsName"));
			}
			d.addProperty("name", String.join("、", names));
			d.addProperty("count", String.valueOf(goodsCount(o)));
		}
		return d;
	}

	/** 订单金额：影票为单价×张数+服务费，卖品为各项单价×份数之和 */
	private static String money(JsonObject o) {
		BigDecimal m = BigDecimal.ZERO;
		if (s(o, "type").equals("1")) {
			m = new BigDecimal(s(o, "unitPrice")).multiply(new BigDecimal(s(o, "count"))).add(new BigDecimal(s(o, "serviceFee")));
		} else {
			for (JsonElement g : o.getAsJsonArray("goods")) {
				JsonObject go = g.getAsJsonObject();
				m = m.add(new BigDecimal(s(go, "price")).multiply(new BigDecimal(s(go, "count"))));
			}
		}
		return m.setScale(2).toPlainString();
	}

	private static int goodsCount(JsonObject o) {
		int c = 0;
		for (JsonElement g : o.getAsJsonArray("goods")) {
			c += Integer.parseInt(s(g.getAsJsonObject(), "count"));
		}
		return c;
	}

	private static String sum(List<JsonObject> deals) {
		BigDecimal m = BigDecimal.ZERO;
		for (JsonObject d : deals) {
			m = m.add(new BigDecimal(s(d, "money")));
		}
		return m.setScale(2).toPlainString();
	}

	/** 公告状态 1:已发布 2:已下线 3:待发布 */
	private static String noticeStatus(JsonObject n) {
		String now = LocalDateTime.now().format(TIME);
		if (s(n, "noticeTime").compareTo(now) > 0) {
			return "3";
		}
		return n.has("downTime") && s(n, "downTime").compareTo(now) <= 0 ? "2" : "1";
	}

	private static JsonObject notice(String id) {
		for (JsonObject n : rows("notices")) {
			if (s(n, "id").equals(id)) {
				return n;
			}
		}
		throw new Fail("1", "公告不存在");
	}

	private static JsonObject film(String filmId) {
		for (JsonObject f : rows("films")) {
			if (s(f, "filmID").equals(filmId)) {
				return f;
			}
		}
		throw new IllegalStateException("no film " + filmId);
	}

	/** queryDate..endDate（含两端；无 endDate 则到今天），新的在前 */
	private static List<JsonObject> range(String list, Map<String, String> p) {
		String from = date(need(p, "queryDate"));
		String to = opt(p, "endDate") == null ? day(0) : date(opt(p, "endDate"));
		return range(list, from, to);
	}

	private static List<JsonObject> range(String list, String from, String to) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : rows(list)) {
			String d = s(o, "at").substring(0, 10);
			if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
				out.add(o);
			}
		}
		return newestFirst(out, "at");
	}

	private static List<JsonObject> newestFirst(List<JsonObject> list, String key) {
		List<JsonObject> out = new ArrayList<JsonObject>(list);
		Collections.sort(out, Comparator.comparing((JsonObject o) -> s(o, key)).reversed());
		return out;
	}

	/** pageNo 从1起，pageSize 默认10 */
	private static List<JsonObject> page(List<JsonObject> list, Map<String, String> p) {
		int no, size;
		try {
			no = opt(p, "pageNo") == null ? 1 : Integer.parseInt(opt(p, "pageNo"));
			size = opt(p, "pageSize") == null ? 10 : Integer.parseInt(opt(p, "pageSize"));
		} catch (NumberFormatException e) {
			throw new Fail("2", "分页参数错误");
		}
		int from = Math.max(0, (no - 1) * size);
		return from >= list.size() ? new ArrayList<JsonObject>() : list.subList(from, Math.min(list.size(), from + size));
	}

	private static JsonObject todayWeek(String today, String week) {
		JsonObject o = new JsonObject();
		o.addProperty("today", today);
		o.addProperty("week", week);
		return o;
	}

	private static String date(String s) {
		try {
			return LocalDate.parse(s).toString();
		} catch (DateTimeParseException e) {
			throw new Fail("1", "日期格式错误：" + s);
		}
	}

	private static String day(int offset) {
		return LocalDate.now().plusDays(offset).toString();
	}

	/** "2016-05-01 19:30:00" -> "2016-05-01T19:30:00" */
	private static String isoTime(String time) {
		return time.replace(' ', 'T');
	}

	private static List<JsonObject> rows(String list) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray(list)) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	private static JsonObject pick(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			if (from.has(k)) {
				o.add(k, from.get(k));
			}
		}
		return o;
	}

	private static String s(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static JsonObject ok(String msg) {
		return result("0", msg);
	}

	private static JsonObject result(String status, String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("status", status);
		r.addProperty("msg", msg);
		return r;
	}

	private static String need(Map<String, String> p, String key) {
		String v = opt(p, key);
		if (v == null) {
			throw new Fail("2", "缺少参数：" + key);
		}
		return v;
	}

	/** 未传或空串都算没有 */
	private static String opt(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null || v.isEmpty() ? null : v;
	}

	/** 表单体（application/x-www-form-urlencoded）与查询串的参数 */
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		String query = ex.getRequestURI().getRawQuery();
		for (String text : new String[] { query, new String(body, StandardCharsets.UTF_8) }) {
			if (text == null || text.isEmpty()) {
				continue;
			}
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			}
		}
		return p;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
