// Stands in for the platform's web server, the HTTP side that com.jaltatix.api.Api calls (positions
// and tracks, account lookup by IMEI, app and dealer passwords, the offered update, uploads of
// pictures, texts, files, exceptions and patrol check events). It serves exactly Api's paths on
// 127.0.0.1, keeps what is uploaded in memory and answers from that and from its data file
// (stubs/data/web.json); run with the PoC server stand-in, positions and tracks go on with the fixes
// that it received from each account. Start: java pocstub.WebServer <port> <data file>; the app's setting
// "WebPort" names the port (the host is the login server's).
package pocstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebServer {
	private final HttpServer server;
	private final JsonObject data;
	private final File dataDir;
	private final List<Item> items = new ArrayList<>();
	private final Map<String, String> dealerPasswords = new HashMap<>();
	/** The PoC server run with it, whose fixes are the positions and tracks after the data file's; or null. */
	private final PocServer pocServer;

	/** An upload: a picture, text, file, exception, patrol event or check. */
	private static class Item {
		long id, sender, recv;
		int sendType;
		String kind, name, time;
		byte[] data;
	}

	public WebServer(int port, File dataFile) throws IOException {
		this(port, dataFile, null);
	}

	/** With the PoC server that the app reports its fixes to. */
	public WebServer(int port, File dataFile, PocServer pocServer) throws IOException {
		this.pocServer = pocServer;
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(dataFile), "UTF-8")) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
		dataDir = dataFile.getAbsoluteFile().getParentFile();
		for (Map.Entry<String, JsonElement> e : obj("dealerPasswords").entrySet()) {
			dealerPasswords.put(e.getKey(), sha1(e.getValue().getAsString()));
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		WebServer webServer = new WebServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("web server stand-in on 127.0.0.1:" + webServer.getPort());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] answer;
		int code = 200;
		try {
			Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
			byte[] body = read(exchange.getRequestBody());
			answer = answer(exchange.getRequestURI().getPath().substring(1), q, body, exchange.getRequestHeaders().getFirst("Host"));
			if (answer == null) {
				code = 404;
			}
		} catch (RuntimeException e) {
			answer = null;
			code = 400;
		}
		System.out.println("web " + code + " " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
		exchange.sendResponseHeaders(code, answer == null || answer.length == 0 ? -1 : answer.length);
		if (answer != null && answer.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		}
		exchange.close();
	}

	private synchronized byte[] answer(String path, Map<String, String> q, byte[] body, String host) throws IOException {
		switch (path) {
		case "position": {
			String date = q.get("date").replace('/', '-');
			List<String> lines = new ArrayList<>();
			for (Map.Entry<String, List<String>> user : fixes().entrySet()) {
				String last = null;
				for (String fix : user.getValue()) {
					String t = time(fix);
					if ((date.equals("0") || t.startsWith(date)) && (last == null || t.compareTo(time(last)) > 0)) {
						last = fix;
					}
				}
				if (last != null) {
					lines.add(user.getKey() + ":" + last);
				}
			}
			return utf8(String.join("\n", lines));
		}
		case "track": {
			String begin = q.get("begin").replace('/', '-'), end = q.get("end").replace('/', '-');
			List<String> fixes = new ArrayList<>();
			List<String> track = fixes().get(q.get("userId"));
			for (String fix : track == null ? new ArrayList<String>() : track) {
				String t = time(fix);
				if (t.compareTo(begin) >= 0 && t.compareTo(end) <= 0) {
					fixes.add(fix);
				}
			}
			fixes.sort((a, b) -> time(b).compareTo(time(a)));
			return utf8(fixes.isEmpty() ? "" : String.join(";", fixes) + ";" + fixes.size());
		}
		case "account": {
			String imei = q.get("imei");
			JsonObject bound = obj("imeiAccounts").getAsJsonObject(imei.substring(imei.lastIndexOf('-') + 1));
			JsonObject user = new JsonObject();
			user.addProperty("code", bound == null ? 0 : 1);
			if (bound != null) {
				user.addProperty("account", bound.get("account").getAsString());
				user.addProperty("password", sha1(bound.get("password").getAsString()));
			}
			return utf8(user.toString());
		}
		case "apppwd": {
			JsonElement pwd = obj("appPasswords").get(q.get("account"));
			JsonObject appPassword = new JsonObject();
			appPassword.addProperty("code", pwd == null ? 0 : 1);
			if (pwd != null) {
				appPassword.addProperty("appPwd", pwd.getAsString());
			}
			return utf8(appPassword.toString());
		}
		case "auth": {
			JsonElement pwd = obj("authPasswords").get(q.get("account"));
			return utf8(pwd == null ? "" : sha1(pwd.getAsString()));
		}
		case "dealer": {
			String pwd = dealerPasswords.get(q.get("imei"));
			return utf8(pwd == null ? "" : pwd);
		}
		case "dealer/set": {
			// "1" wrong old password, "2" password set, "4" password right, "0" unknown request
			String imei = q.get("imei"), old = q.get("old"), stored = dealerPasswords.get(imei);
			boolean none = stored == null || stored.isEmpty();
			if (!none && !stored.equals(old)) {
				return utf8("1");
			}
			if (q.get("type").equals("1")) {
				if (!none || old.isEmpty()) {
					return utf8("4");
				}
				dealerPasswords.put(imei, old);
				return utf8("2");
			}
			if (q.get("type").equals("2")) {
				dealerPasswords.put(imei, q.get("new"));
				return utf8("2");
			}
			return utf8("0");
		}
		case "version": {
			JsonObject version = obj("version");
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update>");
			for (Map.Entry<String, JsonElement> e : version.entrySet()) {
				String name = e.getKey().equals("apk") ? "url" : e.getKey();
				String value = e.getKey().equals("apk") ? "http://" + host + "/apk" : e.getValue().getAsString();
				xml.append('<').append(name).append('>').append(value.replace("&", "&amp;").replace("<", "&lt;"))
						.append("</").append(name).append('>');
			}
			return utf8(xml.append("</update>").toString());
		}
		case "apk": {
			File apk = new File(dataDir, obj("version").get("apk").getAsString());
			return apk.isFile() ? read(new FileInputStream(apk)) : null;
		}
		case "picture/upload":
			return store("picture", q, body);
		case "text/upload":
			return store("text", q, body);
		case "file/upload":
			return store("file", q, body);
		case "exception":
			return store("exception", q, body);
		case "patrol/event":
			return store("event", q, body);
		case "picture/list":
		case "text/list": {
			boolean text = path.equals("text/list");
			String after = new String(body, "UTF-8").trim();
			long userId = Long.parseLong(q.get("userId"));
			List<String> records = new ArrayList<>();
			for (Item item : items) {
				if (item.kind.equals(text ? "text" : "picture") && sentTo(item, userId) && (after.isEmpty() || item.id > Long.parseLong(after))) {
					records.add("Id:" + item.id + ",SenderId:" + item.sender
							+ ",Path:" + (text ? new String(item.data, "UTF-8") : "pictures/" + item.id + "/" + item.name)
							+ ",UploadTime:" + item.time + ",Size:" + item.data.length + ",SendType:" + item.sendType
							+ ",MsgType:" + (text ? 1 : 0) + ",RecvId:" + item.recv);
				}
			}
			return utf8(String.join("\n", records));
		}
		case "patrol/nfc":
		case "patrol/gps": {
			// a check-in: stored as an event, answered with the patrol point it is at
			boolean nfc = path.equals("patrol/nfc");
			store("check", q, utf8(nfc ? q.get("key") + " " + q.get("card") : q.get("lat") + "," + q.get("lng")));
			for (JsonElement e : data.has("sites") ? data.getAsJsonArray("sites") : new JsonArray()) {
				JsonObject site = e.getAsJsonObject();
				if (nfc ? q.get("card").equals(site.get("card").getAsString())
						: metres(site, Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng"))) <= 100) {
					return utf8(site.get("name").getAsString());
				}
			}
			return utf8("");
		}
		default:
			if (path.startsWith("pictures/")) {
				long id = Long.parseLong(path.split("/")[1]);
				for (Item item : items) {
					if (item.kind.equals("picture") && item.id == id) {
						return item.data;
					}
				}
			}
			return null;
		}
	}

	/** The uploads of a kind ("file", "exception", ...) as name and text, in order: what a run looks at. */
	public synchronized List<String[]> uploads(String kind) {
		List<String[]> list = new ArrayList<>();
		for (Item item : items) {
			if (item.kind.equals(kind)) {
				list.add(new String[]{item.name, new String(item.data, StandardCharsets.UTF_8)});
			}
		}
		return list;
	}

	/** Keeps an upload and answers its id. */
	private byte[] store(String kind, Map<String, String> q, byte[] body) {
		Item item = new Item();
		item.id = items.size() + 1;
		item.kind = kind;
		item.sender = Long.parseLong(q.get("userId") == null ? "0" : q.get("userId"));
		item.recv = Long.parseLong(q.get("recvId") == null ? "0" : q.get("recvId"));
		item.sendType = Integer.parseInt(q.get("sendType") == null ? "0" : q.get("sendType"));
		item.name = q.get("name");
		item.time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		item.data = body;
		items.add(item);
		return utf8(String.valueOf(item.id));
	}

	/** Send type 0 goes to the user RecvId, 1 to the members of the group RecvId. */
	private boolean sentTo(Item item, long userId) {
		if (item.sendType == 0) {
			return item.recv == userId;
		}
		JsonArray members = obj("groups").getAsJsonArray(String.valueOf(item.recv));
		return members != null && members.contains(new JsonPrimitive(userId));
	}

	private static double metres(JsonObject site, double lat, double lng) {
		double dLat = (site.get("lat").getAsDouble() - lat) * 111320;
		double dLng = (site.get("lng").getAsDouble() - lng) * 111320 * Math.cos(Math.toRadians(lat));
		return Math.sqrt(dLat * dLat + dLng * dLng);
	}

	/** Each user's fixes: the data file's tracks, then those the PoC server received from the account. */
	private Map<String, List<String>> fixes() {
		Map<String, List<String>> users = new LinkedHashMap<>();
		for (Map.Entry<String, JsonElement> user : obj("tracks").entrySet()) {
			users.put(user.getKey(), new ArrayList<String>());
			for (JsonElement fix : user.getValue().getAsJsonArray()) {
				users.get(user.getKey()).add(fix.getAsString());
			}
		}
		if (pocServer != null) {
			synchronized (pocServer) {
				for (Map.Entry<Long, List<String>> user : pocServer.fixes.entrySet()) {
					if (!users.containsKey("" + user.getKey())) {
						users.put("" + user.getKey(), new ArrayList<String>());
					}
					users.get("" + user.getKey()).addAll(user.getValue());
				}
			}
		}
		return users;
	}

	private JsonObject obj(String name) {
		return data.has(name) ? data.getAsJsonObject(name) : new JsonObject();
	}

	/** A fix is "lat,lng,yyyy-MM-dd HH:mm:ss". */
	private static String time(String fix) {
		return fix.split(",")[2];
	}

	private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
		Map<String, String> q = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		return q;
	}

	private static String sha1(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(utf8(s))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] utf8(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
