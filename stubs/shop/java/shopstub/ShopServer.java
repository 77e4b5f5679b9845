// Stand-in for the shop server http://api.shop.example/ (see README): in-memory state seeded from stubs/shop/seed.json.
package shopstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the shop server http://api.shop.example/ (see /work/shared/API.md): a small HTTP server
 * reached through the JVM proxy settings, state in memory, seeded from stubs/shop/seed.json.
 */
public class ShopServer {
	private static final String HOST = "http://api.shop.example";
	private static final byte[] DES_KEY = "FRshop16".getBytes(StandardCharsets.US_ASCII);
	private static final String[][] NAMES = { { "CateID2", "CateName2" }, { "ColorID", "Color" }, { "SizeID", "Size" },
			{ "MaterialID", "Material" }, { "StyleID", "Style" }, { "BuyAddrID", "BuyAddr" }, { "NewOldID", "NewOld" } };
	private static ShopServer running;

	private final HttpServer http;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random random = new Random();

	private JsonArray categories;
	private Map<String, JsonObject> cates;
	private Map<String, String> parents;
	private Map<String, List<JsonObject>> params;
	private Map<String, JsonObject> paramById;
	private List<JsonObject> products, activities, news;
	private Map<String, Account> users;
	private Map<String, Account> sessions;
	private Map<String, String> smsCodes;
	private Map<String, byte[]> files;
	private List<String> requests;
	private int nextId;

	/** One registered user and everything that belongs to him. */
	private static class Account {
		JsonObject info = new JsonObject();
		String password;
		List<JsonObject> addresses = new ArrayList<>(), orders = new ArrayList<>(), saleOrders = new ArrayList<>();
		Map<String, Integer> cart = new LinkedHashMap<>();
		Map<String, Set<String>> favs = new HashMap<>();
		/** Push devices registered at login: "channel id/user id" → device type. */
		Map<String, String> devices = new LinkedHashMap<>();

		Set<String> favs(String modelid) {
			return favs.computeIfAbsent(modelid, k -> new LinkedHashSet<>());
		}
	}

	private ShopServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "ShopServer");
			t.setDaemon(true);
			return t;
		}));
	}

	/** Starts the stand-in once per JVM (later calls return the running one); (re)loads the seed. */
	public static synchronized ShopServer start(int port) {
		try {
			if (running == null) {
				running = new ShopServer(port);
				running.http.start();
			}
			running.reset();
			return running;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void stop() {
		synchronized (ShopServer.class) {
			http.stop(0);
			running = null;
		}
	}

	/** The last SMS code made for that phone (for tests). */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** The request lines received since the last reset, as an access log keeps them (for tests). */
	public synchronized List<String> requests() {
		return new ArrayList<>(requests);
	}

	/** The push devices registered for the user with that phone (for tests). */
	public synchronized Map<String, String> devices(String phone) {
		return new LinkedHashMap<>(users.get(phone).devices);
	}

	/** Adds an order for the user with that phone, one of each product; returns its order number. */
	public synchronized String addOrder(String phone, String status, String... productIds) {
		JsonArray pros = new JsonArray();
		for (String id : productIds) {
			JsonObject p = new JsonObject();
			p.addProperty("ID", id);
			pros.add(p);
		}
		Account u = users.get(phone);
		JsonObject o = order(u, "2016" + id(), status, now(), pros);
		u.orders.add(0, o);
		return o.get("OrderNumber").getAsString();
	}

	/** Reloads the whole state from stubs/shop/seed.json. */
	public synchronized void reset() {
		JsonObject seed;
		try {
			seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/shop/seed.json")),
					StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		nextId = 1000;
		sessions = new HashMap<>();
		smsCodes = new HashMap<>();
		files = new HashMap<>();
		requests = new ArrayList<>();
		categories = seed.getAsJsonArray("categories");
		cates = new HashMap<>();
		parents = new HashMap<>();
		for (JsonElement top : categories) {
			JsonObject c = top.getAsJsonObject();
			cates.put(s(c, "ID"), c);
			for (JsonElement child : c.getAsJsonArray("Children")) {
				cates.put(s(child.getAsJsonObject(), "ID"), child.getAsJsonObject());
				parents.put(s(child.getAsJsonObject(), "ID"), s(c, "ID"));
			}
		}
		params = new HashMap<>();
		paramById = new HashMap<>();
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("params").entrySet()) {
			List<JsonObject> list = new ArrayList<>();
			int sort = 0;
			for (JsonElement el : e.getValue().getAsJsonArray()) {
				JsonObject p = el.getAsJsonObject();
				p.addProperty("ModelID", Integer.parseInt(e.getKey()));
				p.addProperty("SortID", ++sort);
				p.addProperty("IsLock", false);
				p.addProperty("IsFav", false);
				list.add(p);
				paramById.put(s(p, "ID"), p);
			}
			params.put(e.getKey(), list);
		}
		products = objects(seed.getAsJsonArray("products"));
		for (JsonObject p : products) {
			if (!p.has("ModelID")) {
				p.addProperty("ModelID", "6");
			}
			p.addProperty("StockNum", "1");
			p.addProperty("AddDate", "2016-05-01");
			names(p);
		}
		activities = objects(seed.getAsJsonArray("activities"));
		news = objects(seed.getAsJsonArray("news"));
		users = new LinkedHashMap<>();
		for (JsonObject su : objects(seed.getAsJsonArray("users"))) {
			Account u = new Account();
			for (String k : new String[] { "UserName", "Img", "GroupName", "Sex", "Birthday", "Mobile", "BirthdayModify" }) {
				u.info.addProperty(k, s(su, k));
			}
			u.password = des(s(su, "Password"));
			u.addresses = objects(su.getAsJsonArray("Addresses"));
			for (JsonObject o : objects(su.getAsJsonArray("Orders"))) {
				u.orders.add(order(u, s(o, "OrderNumber"), s(o, "Status"), s(o, "AddTime"), o.getAsJsonArray("ProList")));
			}
			for (JsonObject so : objects(su.getAsJsonArray("SaleOrders"))) {
				JsonArray pros = new JsonArray();
				for (JsonObject ref : objects(so.getAsJsonArray("ProList"))) {
					pros.add(product(s(ref, "ID")));
				}
				so.add("ProList", pros);
				u.saleOrders.add(so);
			}
			users.put(s(u.info, "Mobile"), u);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, byte[]> upload = new HashMap<>();
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), q, upload);
		} else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			q.putAll(query(new String(body, StandardCharsets.UTF_8)));
		}
		if (path.startsWith("/img/")) {
			send(ex, 200, "image/png", picture(path));
			return;
		}
		if (path.startsWith("/upload/")) {
			byte[] f;
			synchronized (this) {
				f = files.get(path);
			}
			if (f == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", f);
			}
			return;
		}
		String name = path.replaceAll("^/|/$", "");
		String out;
		synchronized (this) {
			requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
			out = answer(name, q, upload);
		}
		if (out == null) {
			send(ex, 404, "text/plain", ("no such path: " + name).getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, out.startsWith("<") ? "text/xml; charset=utf-8" : "application/json; charset=utf-8",
					out.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** A picture of the seed data: one solid square, its colour taken from its name so that pictures tell apart. */
	private static byte[] picture(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.getHSBColor((float) (path.hashCode() * 0.618034 % 1), 0.5f, 0.8f));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		return png.toByteArray();
	}

	/** The answer to one API path, or null for an unknown path. */
	private String answer(String path, Map<String, String> q, Map<String, byte[]> upload) {
		String phone = v(q, "phone"), code = v(q, "code");
		Account u = sessions.get(v(q, "guid"));
		switch (path) {
		case "User/DESPassword":
			return "<string xmlns=\"http://tempuri.org/\">加密结果：" + des(v(q, "s")) + "</string>";
		case "Index/SendSms":
			if (phone.isEmpty()) {
				return fail("请输入手机号");
			}
			if (v(q, "type").equals("register") && users.containsKey(phone)) {
				return fail("该手机号已注册");
			}
			if (v(q, "type").equals("forget") && !users.containsKey(phone)) {
				return fail("该手机号未注册");
			}
			String sms = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(phone, sms);
			System.out.println("[ShopServer] SMS to " + phone + ": " + sms);
			return ok("验证码已发送");
		case "Index/CheckSmsCode":
			return codeOk(phone, code) ? ok("验证成功") : fail("验证码错误");
		case "User/SaveUserReg":
			if (!codeOk(phone, code)) {
				return fail("验证码错误");
			}
			if (users.containsKey(phone)) {
				return fail("该手机号已注册");
			}
			Account a = new Account();
			a.info.addProperty("UserName", v(q, "username").isEmpty() ? phone : v(q, "username"));
			a.info.addProperty("Img", HOST + "/img/avatar.png");
			a.info.addProperty("GroupName", "普通会员");
			a.info.addProperty("Sex", "");
			a.info.addProperty("Birthday", "");
			a.info.addProperty("Mobile", phone);
			a.info.addProperty("BirthdayModify", "true");
			a.password = v(q, "password");
			users.put(phone, a);
			smsCodes.remove(phone);
			return ok("注册成功");
		case "User/SaveFotget":
			if (!codeOk(phone, code)) {
				return fail("验证码错误");
			}
			if (!users.containsKey(phone)) {
				return fail("该手机号未注册");
			}
			users.get(phone).password = v(q, "password");
			smsCodes.remove(phone);
			return ok("修改成功");
		case "User/Login":
			Account l = users.get(v(q, "username"));
			if (v(q, "username").isEmpty() || v(q, "password").isEmpty()) {
				return fail("请输入手机号和密码");
			}
			if (l == null) {
				return fail("用户不存在");
			}
			if (!l.password.equalsIgnoreCase(v(q, "password"))) {
				return fail("密码错误");
			}
			String guid = UUID.randomUUID().toString();
			sessions.put(guid, l);
			l.devices.put(v(q, "baidu_channelid") + "/" + v(q, "baidu_userid"), v(q, "device_type"));
			JsonObject in = bean("true", "登录成功");
			in.addProperty("msg_code", guid);
			return gson.toJson(in);
		case "Product/GetIndex":
			return index(q, u);
		case "Category":
			JsonArray cs = v(q, "modelid").isEmpty() || v(q, "modelid").equals("3") ? categories : new JsonArray();
			JsonObject cl = bean("true", null);
			cl.addProperty("total", String.valueOf(cs.size()));
			cl.add("list", cs);
			return gson.toJson(cl);
		case "Param/GetList":
			List<JsonElement> ps = new ArrayList<>();
			for (JsonObject p : params.getOrDefault(v(q, "modelid"), new ArrayList<>())) {
				JsonObject c = p.deepCopy();
				c.addProperty("IsFav", u != null && u.favs("4").contains(s(p, "ID")));
				ps.add(c);
			}
			return page(ps, "", "100000", true);
		case "Param/Get":
			return gson.toJson(paramById.containsKey(v(q, "id")) ? paramById.get(v(q, "id")) : JsonNull.INSTANCE);
		case "Product/GetList":
		case "Product/GetListPage":
			List<JsonElement> found = new ArrayList<>();
			for (JsonObject p : products) {
				if (matches(p, q)) {
					found.add(withFav(p, u));
				}
			}
			sort(found, v(q, "orderby"), v(q, "isup"));
			if (found.isEmpty()) {
				JsonObject none = bean("true", "没有找到商品");
				none.addProperty("total", "0");
				return gson.toJson(none);
			}
			return path.endsWith("Page") ? page(found, v(q, "page"), v(q, "pagesize"), true)
					: page(found, "", "100000", true);
		case "Article/GetMessageList":
			return u == null ? fail("请先登录") : page(new ArrayList<>(news), v(q, "page"), v(q, "pagesize"), false);
		}
		if (path.equals("User/Get") || path.equals("User/LoginOut") || path.equals("Product/Save")
				|| path.startsWith("SaleOrder/") || path.startsWith("Order/") || path.startsWith("Cart/")
				|| path.startsWith("UserAddress/") || path.startsWith("UserFav/") || path.equals("Index/UploadFile")) {
			return u == null ? fail("请先登录") : userAnswer(path, q, upload, u);
		}
		return null;
	}

	/** Answers of the paths that need a logged-in user. */
	private String userAnswer(String path, Map<String, String> q, Map<String, byte[]> upload, Account u) {
		String id = v(q, "id"), proid = v(q, "proid"), modelid = v(q, "modelid");
		switch (path) {
		case "User/Get":
			return gson.toJson(u.info);
		case "User/LoginOut":
			sessions.remove(v(q, "guid"));
			u.devices.remove(v(q, "baidu_channelid") + "/" + v(q, "baidu_userid"));
			return ok("退出成功");
		case "Product/Save":
			return save(q, u);
		case "SaleOrder/GetList":
			return page(filter(u.saleOrders, o -> (modelid.isEmpty() || s(o, "ModelID").equals(modelid))
					&& (v(q, "status").isEmpty() || s(o, "Status").equals(v(q, "status")))), v(q, "page"), v(q, "pagesize"), false);
		case "Order/GetList":
			return page(filter(u.orders, o -> v(q, "status").isEmpty() || s(o, "Status").equals(v(q, "status"))),
					v(q, "page"), v(q, "pagesize"), false);
		case "Order/Cancel":
			for (JsonObject o : u.orders) {
				if (s(o, "OrderNumber").equals(v(q, "ordernumber"))) {
					if (!s(o, "Status").equals("1")) {
						return fail("该订单不能取消");
					}
					o.addProperty("Status", "5");
					return ok("取消成功");
				}
			}
			return fail("订单不存在");
		case "Cart/List":
			JsonArray items = new JsonArray();
			BigDecimal total = BigDecimal.ZERO;
			for (Map.Entry<String, Integer> e : u.cart.entrySet()) {
				JsonObject p = withFav(product(e.getKey()), u);
				p.addProperty("SellNum", String.valueOf(e.getValue()));
				total = total.add(new BigDecimal(s(p, "Price")).multiply(BigDecimal.valueOf(e.getValue())));
				items.add(p);
			}
			JsonObject cart = new JsonObject();
			cart.addProperty("total", total.setScale(2).toPlainString());
			cart.add("list", items);
			return gson.toJson(cart);
		case "Cart/Add":
			if (product(proid) == null) {
				return fail("商品不存在");
			}
			u.cart.merge(proid, v(q, "num").isEmpty() ? 1 : Integer.parseInt(v(q, "num")), Integer::sum);
			return ok("已加入购物车");
		case "Cart/Jian":
			if (!u.cart.containsKey(proid)) {
				return fail("购物车中没有该商品");
			}
			if (u.cart.merge(proid, -1, Integer::sum) <= 0) {
				u.cart.remove(proid);
			}
			return ok("修改成功");
		case "Cart/Del":
			return u.cart.remove(proid) == null ? fail("购物车中没有该商品") : ok("删除成功");
		case "UserAddress/GetList":
			return page(new ArrayList<>(u.addresses), "", "100000", true);
		case "UserAddress/GetDefault":
			List<JsonElement> def = filter(u.addresses, a -> s(a, "IsDefault").equals("true"));
			return gson.toJson(def.isEmpty() ? JsonNull.INSTANCE : def.get(0));
		case "UserAddress/Add":
			JsonObject a = new JsonObject();
			a.addProperty("ID", String.valueOf(id()));
			a.addProperty("IsDefault", "false");
			u.addresses.add(a);
			address(u, a, q);
			return ok("添加成功");
		case "UserAddress/Edit":
		case "UserAddress/SetDefault":
		case "UserAddress/Del":
			JsonObject found = null;
			for (JsonObject o : u.addresses) {
				if (s(o, "ID").equals(id)) {
					found = o;
				}
			}
			if (found == null) {
				return fail("地址不存在");
			}
			if (path.endsWith("Del")) {
				u.addresses.remove(found);
				return ok("删除成功");
			}
			if (path.endsWith("Edit")) {
				address(u, found, q);
				return ok("修改成功");
			}
			setDefault(u, found);
			return ok("设置成功");
		case "UserFav/GetPageList":
			List<JsonElement> favs = new ArrayList<>();
			for (String fid : u.favs(modelid)) {
				JsonObject f = (modelid.equals("4") ? paramById.get(fid) : product(fid)).deepCopy();
				if (modelid.equals("4")) {
					f.addProperty("IsFav", true);
				} else {
					f.addProperty("IsFav", "true");
				}
				favs.add(f);
			}
			return page(favs, v(q, "page"), v(q, "pagesize"), false);
		case "UserFav/Add":
			if (modelid.equals("4") ? !paramById.containsKey(id) : product(id) == null) {
				return fail("收藏对象不存在");
			}
			u.favs(modelid).add(id);
			return ok("收藏成功");
		case "UserFav/Del":
			u.favs(modelid).remove(id);
			return ok("取消收藏");
		case "Index/UploadFile":
			if (upload.isEmpty()) {
				return fail("没有上传文件");
			}
			String name = upload.keySet().iterator().next();
			String stored = "/upload/" + id() + (name.toLowerCase().endsWith(".png") ? ".png" : ".jpg");
			files.put(stored, upload.get(name));
			return ok(HOST + stored);
		}
		return null;
	}

	private String index(Map<String, String> q, Account u) {
		String tag = v(q, "tag");
		List<JsonElement> list = new ArrayList<>();
		for (JsonObject p : products) {
			if (Arrays.asList(s(p, "Tag").split(",")).contains(tag)) {
				list.add(withFav(p, u));
			}
		}
		JsonObject out = JsonParser.parseString(page(list, v(q, "page"), "6", true)).getAsJsonObject();
		JsonArray acts = new JsonArray();
		if (num(v(q, "page"), 1) == 1) {
			for (JsonObject a : activities) {
				if (s(a, "Tag").equals(tag)) {
					acts.add(a);
				}
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("totalpage", out.get("totalpage"));
		answer.add("newslist", acts);
		answer.add("list", out.get("list"));
		return gson.toJson(answer);
	}

	private String save(Map<String, String> q, Account u) {
		JsonObject p = new JsonObject();
		p.addProperty("ID", String.valueOf(id()));
		String[][] fields = { { "ModelID", "modelid" }, { "CateID", "cateid" }, { "CateID2", "cateid2" },
				{ "SaleTypeID", "saletype" }, { "ColorID", "color" }, { "SizeID", "size" }, { "MaterialID", "material" },
				{ "StyleID", "style" }, { "BuyAddrID", "buyaddrid" }, { "BuyAddr", "buyaddr" }, { "NewOldID", "newoldid" },
				{ "NewOld", "newold" }, { "IsTag", "istag" }, { "IsUse", "isuse" }, { "Title", "title" },
				{ "Summary", "summary" }, { "Content", "content" }, { "StockNum", "stocknum" }, { "OldPrice", "oldprice" },
				{ "DiscountPrice", "discountprice" }, { "WillPrice", "willprice" }, { "Price", "willprice" },
				{ "IsAdjustPrice", "isadjustprice" }, { "IsNotice", "isnotice" }, { "Remark", "photo_remark" } };
		for (String[] f : fields) {
			p.addProperty(f[0], v(q, f[1]));
		}
		String[] photos = v(q, "photo_list").isEmpty() ? new String[0] : v(q, "photo_list").split(",");
		p.addProperty("Img", photos.length > 0 ? photos[0] : v(q, "img"));
		p.addProperty("Img2", photos.length > 1 ? photos[1] : "");
		p.addProperty("Img3", photos.length > 2 ? photos[2] : "");
		p.addProperty("AddDate", now());
		names(p);
		if (s(p, "Title").isEmpty()) {
			p.addProperty("Title", (s(p, "CateName2") + " " + s(p, "CateName")).trim());
		}
		products.add(p);
		if (s(p, "ModelID").equals("12")) {
			JsonObject so = new JsonObject();
			so.addProperty("ID", String.valueOf(id()));
			so.addProperty("ModelID", "12");
			so.addProperty("Status", "0");
			so.addProperty("AddDate", now());
			JsonArray pros = new JsonArray();
			pros.add(p);
			so.add("ProList", pros);
			u.saleOrders.add(0, so);
		}
		return ok("发布成功");
	}

	private JsonObject order(Account u, String number, String status, String time, JsonArray refs) {
		JsonObject o = new JsonObject();
		o.addProperty("ID", String.valueOf(id()));
		o.addProperty("OrderNumber", number);
		JsonObject a = u.addresses.isEmpty() ? new JsonObject() : u.addresses.get(0);
		for (JsonObject ad : u.addresses) {
			if (s(ad, "IsDefault").equals("true")) {
				a = ad;
			}
		}
		o.addProperty("AcceptName", s(a, "NickName"));
		o.addProperty("Mobile", s(a, "Mobile"));
		o.addProperty("Province", s(a, "Province"));
		o.addProperty("City", s(a, "City"));
		o.addProperty("Address", s(a, "Province") + s(a, "City") + s(a, "Address"));
		JsonArray pros = new JsonArray();
		BigDecimal amount = BigDecimal.ZERO;
		for (JsonObject ref : objects(refs)) {
			JsonObject p = product(s(ref, "ID")).deepCopy();
			p.addProperty("SellNum", ref.has("SellNum") ? s(ref, "SellNum") : "1");
			amount = amount.add(new BigDecimal(s(p, "Price")).multiply(new BigDecimal(s(p, "SellNum"))));
			pros.add(p);
		}
		BigDecimal fee = new BigDecimal("10.00");
		o.addProperty("OrderAmount", amount.setScale(2).toPlainString());
		o.addProperty("CutAmount", "0.00");
		o.addProperty("ExpressFee", fee.toPlainString());
		o.addProperty("PayAmount", amount.add(fee).setScale(2).toPlainString());
		o.addProperty("AddTime", time);
		o.addProperty("PaymentTime", status.equals("1") || status.equals("5") ? "" : time);
		o.addProperty("Status", status);
		o.add("ProList", pros);
		return o;
	}

	private void address(Account u, JsonObject a, Map<String, String> q) {
		a.addProperty("NickName", v(q, "name"));
		a.addProperty("Mobile", v(q, "phone"));
		a.addProperty("Province", v(q, "province"));
		a.addProperty("City", v(q, "city"));
		a.addProperty("Address", v(q, "address"));
		if (v(q, "isdefault").equals("1") || u.addresses.size() == 1) {
			setDefault(u, a);
		} else {
			a.addProperty("IsDefault", "false");
		}
	}

	private void setDefault(Account u, JsonObject a) {
		for (JsonObject o : u.addresses) {
			o.addProperty("IsDefault", String.valueOf(o == a));
		}
	}

	/** Fills the names that belong to a product's category, brand and param ids. */
	private void names(JsonObject p) {
		if (cates.containsKey(s(p, "CateID"))) {
			p.addProperty("CateName", s(cates.get(s(p, "CateID")), "Title"));
		}
		for (String[] n : NAMES) {
			if (s(p, n[1]).isEmpty() && paramById.containsKey(s(p, n[0]))) {
				p.addProperty(n[1], s(paramById.get(s(p, n[0])), "Title"));
			}
		}
		if (paramById.containsKey(s(p, "CateID2"))) {
			p.addProperty("BrandImg", s(paramById.get(s(p, "CateID2")), "Img"));
			p.addProperty("BrandContent", s(paramById.get(s(p, "CateID2")), "Content"));
		}
	}

	private boolean matches(JsonObject p, Map<String, String> q) {
		String cateid = v(q, "cateid");
		return (v(q, "modelid").isEmpty() || s(p, "ModelID").equals(v(q, "modelid")))
				&& (cateid.isEmpty() || s(p, "CateID").equals(cateid) || cateid.equals(parents.get(s(p, "CateID"))))
				&& (v(q, "cateid2").isEmpty() || s(p, "CateID2").equals(v(q, "cateid2")))
				&& (v(q, "topic").isEmpty() || s(p, "Topic").equals(v(q, "topic")))
				&& (v(q, "key").isEmpty() || s(p, "Title").contains(v(q, "key")))
				&& (v(q, "color").isEmpty() || s(p, "ColorID").equals(v(q, "color")))
				&& (v(q, "size").isEmpty() || s(p, "SizeID").equals(v(q, "size")));
	}

	private void sort(List<JsonElement> list, String orderby, String isup) {
		if (!orderby.isEmpty()) {
			list.sort((a, b) -> {
				String x = s(a.getAsJsonObject(), orderby), y = s(b.getAsJsonObject(), orderby);
				int c = x.matches("[0-9.]+") && y.matches("[0-9.]+") ? new BigDecimal(x).compareTo(new BigDecimal(y))
						: x.compareTo(y);
				return isup.equals("1") || isup.equals("true") ? c : -c;
			});
		}
	}

	/** A BaseListBean answer: one page of the list (pagesize 10 when empty); a page past the last has an empty
	 * list, and no totalpage unless keepTotalpage. */
	private String page(List<JsonElement> all, String pageParam, String sizeParam, boolean keepTotalpage) {
		int size = num(sizeParam, 10), page = num(pageParam, 1), n = all.size();
		int totalpage = (n + size - 1) / size;
		JsonObject out = bean("true", null);
		out.addProperty("total", String.valueOf(n));
		if (page <= totalpage || keepTotalpage) {
			out.addProperty("totalpage", String.valueOf(totalpage));
		}
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * size; i >= 0 && i < Math.min(n, page * size); i++) {
			list.add(all.get(i));
		}
		out.add("list", list);
		return gson.toJson(out);
	}

	private List<JsonElement> filter(List<JsonObject> list, Predicate<JsonObject> p) {
		List<JsonElement> out = new ArrayList<>();
		for (JsonObject o : list) {
			if (p.test(o)) {
				out.add(o);
			}
		}
		return out;
	}

	private JsonObject product(String id) {
		for (JsonObject p : products) {
			if (s(p, "ID").equals(id)) {
				return p;
			}
		}
		return null;
	}

	private JsonObject withFav(JsonObject p, Account u) {
		JsonObject c = p.deepCopy();
		c.addProperty("IsFav", String.valueOf(u != null && u.favs("20").contains(s(p, "ID"))));
		return c;
	}

	private boolean codeOk(String phone, String code) {
		return !code.isEmpty() && code.equals(smsCodes.get(phone));
	}

	private static String des(String s) {
		try {
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DES_KEY, "DES"));
			StringBuilder hex = new StringBuilder();
			for (byte b : c.doFinal(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private JsonObject bean(String success, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("success", success);
		if (msg != null) {
			o.addProperty("msg", msg);
		}
		return o;
	}

	private String ok(String msg) {
		return gson.toJson(bean("true", msg));
	}

	private String fail(String msg) {
		return gson.toJson(bean("false", msg));
	}

	private int id() {
		return ++nextId;
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	private static int num(String s, int def) {
		return s == null || s.isEmpty() ? def : Integer.parseInt(s);
	}

	private static String s(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String v(Map<String, String> q, String key) {
		return q.getOrDefault(key, "");
	}

	private static List<JsonObject> objects(JsonArray a) {
		List<JsonObject> out = new ArrayList<>();
		if (a != null) {
			for (JsonElement e : a) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				String k = i < 0 ? pair : pair.substring(0, i), val = i < 0 ? "" : pair.substring(i + 1);
				q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(val, StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	/** Splits a multipart/form-data body: text fields go to q, files (by file name) to files. */
	private static void multipart(byte[] body, String boundary, Map<String, String> q, Map<String, byte[]> files) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = new String(part.substring(0, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
			if (file.find()) {
				files.put(file.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
			} else if (name.find()) {
				q.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
