package shopserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the mall's shop server, which can't be had: answers every request the app POSTs
 * ({"request": NAME, "param": {...}}) from the mall held in a JSON data file, computing each reply:
 * pages after an id, logins and tokens, favourites and carts per user, order counts, points and
 * business hours. Also serves the pictures (a plain coloured square each), the event and the
 * pages the data names. Paths in the data that start with "/" are answered as URLs on this server.
 *
 * Run: ShopServer PORT [DATA_FILE]
 */
public class ShopServer {

	static final int PAGE = 6;
	static final int SHOP_PAGE = 8;

	/** The mall; tests may change it while the server runs. */
	public final JsonObject data;
	/** Each request name and picture path served, in order. */
	public final List<String> log = new CopyOnWriteArrayList<String>();

	private final HttpServer server;
	private final Map<String, JsonObject> tokens = new HashMap<String, JsonObject>();
	private final long started = System.currentTimeMillis();
	private String base;

	public ShopServer(int port, String dataFile) throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)),
				StandardCharsets.UTF_8)).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		ShopServer server = new ShopServer(Integer.parseInt(args[0]),
				args.length > 1 ? args[1] : "stubs/shop-data.json");
		System.out.println("shop server at " + server.url());
	}

	public String url() {
		return base;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.startsWith("/img/")) {
				log.add(path);
				send(exchange, "image/png", picture(path));
			} else if (path.equals("/event")) {
				JsonObject event = find("events", "id", data.get("event").getAsString());
				send(exchange, "application/json", reply(event).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/page/")) {
				send(exchange, "text/html", ("<html><body>" + path.substring(6) + "</body></html>")
						.getBytes(StandardCharsets.UTF_8));
			} else {
				JsonObject request = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
				String name = request.get("request").getAsString();
				log.add(name);
				JsonObject param = request.has("param") ? request.getAsJsonObject("param") : new JsonObject();
				send(exchange, "application/json", answer(name, param).toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			exchange.sendResponseHeaders(HttpURLConnection.HTTP_INTERNAL_ERROR, -1);
			exchange.close();
		}
	}

	/** The reply to one request. */
	JsonObject answer(String name, JsonObject param) {
		JsonObject user = tokens.get(str(param, "token"));
		switch (name) {
		case "ADVERT":
			return reply(data.get("ads"));
		case "BRAND":
			return reply(store(data.get("brand").getAsString()));
		case "HOMEAD":
			return reply(data.get("banners"));
		case "EVENT":
			JsonObject event = new JsonObject();
			event.addProperty("url", "/event");
			return reply(event);
		case "MALLINFO":
			return reply(data.get("mall"));
		case "VERSION":
			return reply(data.get("version"));
		case "LOGIN":
			return login(param);
		case "CHANGEPWD":
			if (user == null || !user.get("password").getAsString().equals(str(param, "old"))
					|| str(param, "new").isEmpty()) {
				return failure("wrong password");
			}
			user.addProperty("password", str(param, "new"));
			return reply(new JsonObject());
		case "MALLTYPE":
			JsonArray types = new JsonArray();
			for (JsonElement type : data.getAsJsonArray("mallTypes")) {
				types.add(pick(type.getAsJsonObject(), "id", "name", "des", "img"));
			}
			return reply(types);
		case "TYPETWO":
			JsonObject type = find("mallTypes", "id", str(param, "id"));
			return reply(type == null ? null : pick(type, "ad_img", "ad_gid", "son"));
		case "SHOPLIST":
			return reply(page(shops(), "uid", param, SHOP_PAGE));
		case "GLIST":
			return reply(page(goods(g -> is(g, "uid", str(param, "uid"))), "id", param, PAGE));
		case "NEWGOOD":
			return reply(page(goods(g -> is(g, "uid", str(param, "uid")) && g.get("new").getAsBoolean()),
					"id", param, PAGE));
		case "GOODSORT":
			List<JsonObject> sorted = goods(g -> true);
			sorted.sort((a, b) -> b.get("sold").getAsInt() - a.get("sold").getAsInt());
			int p = Integer.parseInt(str(param, "p"));
			return reply(array(sorted.subList(Math.min((p - 1) * PAGE, sorted.size()),
					Math.min(p * PAGE, sorted.size()))));
		case "GOODSLIST":
			String keyword = str(param, "keyword");
			String kind = str(param, "type");
			return reply(page(goods(g -> keyword.isEmpty() ? inType(g, kind) : g.get("name").getAsString()
					.contains(keyword)), "id", param, PAGE));
		case "STOREINFO":
			return reply(storeInfo(str(param, "uid"), user));
		case "WEEK":
			List<JsonObject> week = goods(g -> is(g, "uid", str(param, "uid")));
			return reply(array(week.subList(0, Math.min(3, week.size()))));
		case "STORETYPE":
			JsonObject store = store(str(param, "uid"));
			return reply(store == null ? null : store.get("types"));
		case "AFAV":
		case "FAVDEL":
			if (user == null) {
				return failure("not logged in");
			}
			JsonArray favourites = user.has("favourites") ? user.getAsJsonArray("favourites") : new JsonArray();
			JsonPrimitive favourite = new JsonPrimitive(str(param, "type") + ":" + str(param, "oid"));
			favourites.remove(favourite);
			if (name.equals("AFAV")) {
				favourites.add(favourite);
			}
			user.add("favourites", favourites);
			return reply(new JsonObject());
		case "BUSINESS":
			JsonObject business = new JsonObject();
			business.addProperty("open", open(store(str(param, "uid"))) ? "Y" : "N");
			return reply(store(str(param, "uid")) == null ? null : business);
		case "GINFO":
			return reply(goodsInfo(str(param, "gid")));
		case "SHOPINMALL":
			JsonObject inMall = new JsonObject();
			inMall.addProperty("inmall", store(str(param, "sid")) != null ? "Y" : "N");
			return reply(inMall);
		case "ADDCAR":
			if (user == null || find("goods", "id", str(param, "gid")) == null) {
				return failure("can't add");
			}
			JsonArray cart = user.has("cart") ? user.getAsJsonArray("cart") : new JsonArray();
			cart.add(str(param, "gid") + ":" + str(param, "pid"));
			user.add("cart", cart);
			JsonObject count = new JsonObject();
			count.addProperty("count", String.valueOf(cart.size()));
			return reply(count);
		case "ORDERSTATUS":
			return user == null ? failure("not logged in") : reply(user.get("orders"));
		case "QMJF":
			JsonObject points = null;
			for (JsonElement u : data.getAsJsonArray("users")) {
				if (!str(param, "cid").isEmpty() && is(u.getAsJsonObject(), "cid", str(param, "cid"))) {
					points = new JsonObject();
					points.addProperty("qmjifen", u.getAsJsonObject().get("points").getAsString());
				}
			}
			return reply(points);
		case "BUYEARLY":
			JsonArray early = new JsonArray();
			for (JsonElement item : data.getAsJsonArray("buyEarly")) {
				if (early.size() < Integer.parseInt(str(param, "limit"))) {
					early.add(goodsInfo(item.getAsJsonObject().get("gid").getAsString()));
				}
			}
			return reply(early);
		default:
			return failure("unknown request");
		}
	}

	private JsonObject login(JsonObject param) {
		for (JsonElement element : data.getAsJsonArray("users")) {
			JsonObject user = element.getAsJsonObject();
			if (is(user, "account", str(param, "account")) && is(user, "password", str(param, "password"))) {
				String token = UUID.randomUUID().toString();
				tokens.put(token, user);
				JsonObject result = pick(user, "cid", "phone", "address");
				result.addProperty("token", token);
				return reply(result);
			}
		}
		return failure("wrong account or password");
	}

	/** A store's info with its counts and, for a logged-in user, whether it is followed. */
	private JsonObject storeInfo(String uid, JsonObject user) {
		JsonObject store = store(uid);
		if (store == null) {
			return null;
		}
		JsonObject info = store.deepCopy();
		info.remove("types");
		int followers = 0;
		for (JsonElement u : data.getAsJsonArray("users")) {
			JsonArray favourites = u.getAsJsonObject().getAsJsonArray("favourites");
			if (favourites != null && favourites.contains(new JsonPrimitive("2:" + uid))) {
				followers++;
			}
		}
		info.addProperty("fans", String.valueOf(store.get("fans").getAsInt() + followers));
		info.addProperty("goods", String.valueOf(goods(g -> is(g, "uid", uid)).size()));
		info.addProperty("newIn", String.valueOf(goods(g -> is(g, "uid", uid) && g.get("new").getAsBoolean()).size()));
		info.addProperty("discount", String.valueOf(goods(g -> is(g, "uid", uid) && Double.parseDouble(str(g, "dprice")) != 0).size()));
		boolean collected = user != null && user.has("favourites")
				&& user.getAsJsonArray("favourites").contains(new JsonPrimitive("2:" + uid));
		info.addProperty("collect", collected ? "Y" : "N");
		return info;
	}

	private JsonObject goodsInfo(String gid) {
		JsonObject goods = find("goods", "id", gid);
		if (goods == null) {
			return null;
		}
		JsonObject info = goods.deepCopy();
		JsonObject store = store(str(goods, "uid"));
		if (store != null) {
			info.addProperty("shop_name", str(store, "app_name"));
			info.addProperty("shop_logo", str(store, "pic"));
			info.addProperty("phone", str(store, "phone"));
			info.addProperty("address", str(store, "address"));
		}
		// Early-sale goods count down to their sale's start and are not on sale before it.
		for (JsonElement item : data.getAsJsonArray("buyEarly")) {
			if (is(item.getAsJsonObject(), "gid", gid)) {
				long start = started + item.getAsJsonObject().get("hoursLeft").getAsLong() * 3600000;
				long remain = Math.max(0, (start - System.currentTimeMillis()) / 1000);
				info.addProperty("remain", remain);
				if (remain > 0) {
					info.addProperty("onsale", "N");
				}
			}
		}
		return info;
	}

	/** The shops, each with up to three of its goods as "threegood". */
	private List<JsonObject> shops() {
		List<JsonObject> shops = new ArrayList<JsonObject>();
		for (JsonElement element : data.getAsJsonArray("stores")) {
			JsonObject shop = pick(element.getAsJsonObject(), "uid", "app_name", "pic");
			List<JsonObject> own = goods(g -> is(g, "uid", str(shop, "uid")));
			shop.add("threegood", array(own.subList(0, Math.min(3, own.size()))));
			shops.add(shop);
		}
		return shops;
	}

	/** Whether the store is open now: inside one of its periods, or always when it has none. */
	private boolean open(JsonObject store) {
		if (store == null || store.getAsJsonArray("hours").size() == 0) {
			return true;
		}
		int now = LocalTime.now().getHour() * 60 + LocalTime.now().getMinute();
		for (JsonElement period : store.getAsJsonArray("hours")) {
			if (now >= Integer.parseInt(str(period.getAsJsonObject(), "start"))
					&& now < Integer.parseInt(str(period.getAsJsonObject(), "end"))) {
				return true;
			}
		}
		return false;
	}

	/** Whether goods belong to a mall type (or one of its sub-types) or a store's category. */
	private boolean inType(JsonObject goods, String type) {
		if (is(goods, "type", type) || is(goods, "stype", type)) {
			return true;
		}
		JsonObject mallType = find("mallTypes", "id", type);
		if (mallType != null) {
			for (JsonElement son : mallType.getAsJsonArray("son")) {
				if (is(goods, "type", str(son.getAsJsonObject(), "id"))) {
					return true;
				}
			}
			return is(goods, "type", type);
		}
		return false;
	}

	/** The first page, or with action "DOWN" the page after the item whose key is param "id"/"uid". */
	private JsonArray page(List<JsonObject> items, String key, JsonObject param, int size) {
		int from = 0;
		if ("DOWN".equals(str(param, "action"))) {
			String after = str(param, key.equals("uid") ? "uid" : "id");
			from = items.size();
			for (int i = 0; i < items.size(); i++) {
				if (is(items.get(i), key, after)) {
					from = i + 1;
				}
			}
		}
		return array(items.subList(from, Math.min(from + size, items.size())));
	}

	private List<JsonObject> goods(Predicate<JsonObject> test) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement goods : data.getAsJsonArray("goods")) {
			if (test.test(goods.getAsJsonObject())) {
				list.add(goods.getAsJsonObject());
			}
		}
		return list;
	}

	private JsonObject store(String uid) {
		return find("stores", "uid", uid);
	}

	private JsonObject find(String list, String key, String value) {
		for (JsonElement item : data.getAsJsonArray(list)) {
			if (is(item.getAsJsonObject(), key, value)) {
				return item.getAsJsonObject();
			}
		}
		return null;
	}

	private static boolean is(JsonObject object, String key, String value) {
		return object.has(key) && !object.get(key).isJsonNull() && str(object, key).equals(value);
	}

	private static String str(JsonObject object, String key) {
		return object.has(key) && object.get(key).isJsonPrimitive() ? object.get(key).getAsString() : "";
	}

	private static JsonObject pick(JsonObject from, String... keys) {
		JsonObject picked = new JsonObject();
		for (String key : keys) {
			if (from.has(key)) {
				picked.add(key, from.get(key).deepCopy());
			}
		}
		return picked;
	}

	private static JsonArray array(List<JsonObject> items) {
		JsonArray array = new JsonArray();
		items.forEach(array::add);
		return array;
	}

	/** 1000 with the result, or 1001 when there is none (null or empty). */
	private JsonObject reply(JsonElement result) {
		if (result == null || result.isJsonNull() || (result.isJsonArray() && result.getAsJsonArray().size() == 0)) {
			return failure("no data");
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("code", 1000);
		reply.add("result", urls(result.deepCopy()));
		return reply;
	}

	private static JsonObject failure(String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", 1001);
		reply.addProperty("msg", message);
		return reply;
	}

	/** Paths ("/img/...") become URLs on this server. */
	private JsonElement urls(JsonElement element) {
		if (element.isJsonObject()) {
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				entry.setValue(urls(entry.getValue()));
			}
		} else if (element.isJsonArray()) {
			JsonArray array = element.getAsJsonArray();
			for (int i = 0; i < array.size(); i++) {
				array.set(i, urls(array.get(i)));
			}
		} else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
				&& element.getAsString().startsWith("/")) {
			return new JsonPrimitive(base + element.getAsString());
		}
		return element;
	}

	/** A plain square whose colour follows the path. */
	private static byte[] picture(String path) throws IOException {
		BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 40; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		return bytes.toString("UTF-8");
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
