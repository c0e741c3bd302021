package com.jaltatix.api;

import android.content.Context;
import android.util.Pair;

import com.google.gson.Gson;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.entity.AppPassword;
import com.jaltatix.entity.User;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Blocking requests to the platform's web server; AppAction runs each one off the main thread.
 * The server is the host the user chose for login (LoginMode 2: the Ip setting, otherwise the
 * CountryUrls entry of the chosen region) on the port of the WebPort setting. Every method
 * returns null when the request fails or the server answers other than 200.
 */
public class Api {
	private static final String TAG = Api.class.getSimpleName();
	private static final int TIMEOUT = 15000;
	private static Api instance;
	private Context context;
	private Gson gson = new Gson();

	private Api(Context context) {
		this.context = context;
	}

	public static Api getInstance(Context context) {
		if (instance == null)
			instance = new Api(context);
		return instance;
	}

	/** Lines "uid:lat,lng,time", the last position of each user ("0": now, else of that date). */
	public String getUsersPosition(long targetId, String date) {
		return text(request(path("position", "userId", targetId, "date", date), null));
	}

	/** "lat,lng,time;" segments between the two times, newest first, then the point count. */
	public String GetTrack(long UserId, String beginTime, String endTime) {
		return text(request(path("track", "userId", UserId, "begin", beginTime, "end", endTime), null));
	}

	/** The account bound to "MODEL-IMEI"; an unbound device gets a User without account. */
	public User getAccountPwd(String IMEI) {
		return json(request(path("account", "imei", IMEI), null), User.class);
	}

	/** The update XML that VersionParser reads. */
	public String getServerVersion() {
		return text(request(path("version"), null));
	}

	public String sendException(String exception) {
		return text(request(path("exception"), bytes(exception)));
	}

	/** type 1 checks oldPwd, type 2 changes it to newPwd; answers "0" to "4" (WriteAccountManager). */
	public String setDealearPassword(String imei, String oldPwd, String newPwd, int type) {
		return text(request(path("dealer/set", "imei", imei, "old", oldPwd, "new", newPwd, "type", type), new byte[0]));
	}

	/** Answers the id the server gave the picture. */
	public String uploadPicture(long UserId, long RecvId, String Name, File data, int SendType, long sqlId) {
		Log.d(TAG, "uploadPicture sqlId:" + sqlId);
		byte[] body = read(data);
		return body == null ? null : text(request(path("picture/upload", "userId", UserId, "recvId", RecvId, "name", Name, "sendType", SendType), body));
	}

	/** One record per picture sent to the user, as NotifyUnAcceptPhoto lists them. */
	public String[] pullPicture(long UserId) {
		return lines(text(request(path("picture/list", "userId", UserId), null)));
	}

	public byte[] downloadPicture(long UserId, long PicId, String FileName, String url) {
		Pair<Map<String, List<String>>, byte[]> result = request(path("pictures/" + PicId + "/" + encode(FileName), "userId", UserId), null);
		return result == null ? null : result.second;
	}

	/** Answers the name of the patrol point of the card, empty when the card is not one. */
	public String CheckNFC(long UserId, String ValueKey, String CardId) {
		return text(request(path("patrol/nfc", "userId", UserId, "key", ValueKey, "card", CardId), new byte[0]));
	}

	/** Answers the name of the patrol point at this place, empty when there is none. */
	public String CheckGPS(long UserId, String Lat, String Lng) {
		return text(request(path("patrol/gps", "userId", UserId, "lat", Lat, "lng", Lng), new byte[0]));
	}

	/** The server's headers and answer (the id of the stored event). */
	public Pair<Map<String, List<String>>, byte[]> uploadCheckEvent(long UserId, String time, String resultStr) {
		return request(path("patrol/event", "userId", UserId, "time", time), bytes(resultStr));
	}

	public String uploadText(long UserId, long RecvId, byte[] data, int SendType) {
		return text(request(path("text/upload", "userId", UserId, "recvId", RecvId, "sendType", SendType), data));
	}

	public String uploadFile(long UserId, String FileName, int Type, File data, long sqlId) {
		Log.d(TAG, "uploadFile sqlId:" + sqlId);
		byte[] body = read(data);
		return body == null ? null : text(request(path("file/upload", "userId", UserId, "name", FileName, "type", Type), body));
	}

	/** Records of the texts sent to the user; data is the id of the last one already had (or empty). */
	public String[] pullMessage(long UserId, byte[] data) {
		return lines(text(request(path("text/list", "userId", UserId), data == null ? new byte[0] : data)));
	}

	public AppPassword getUserAppPwd(String account) {
		return json(request(path("apppwd", "account", account), null), AppPassword.class);
	}

	/** The SHA-1 of the device's dealer password, empty when none is set. */
	public String getDealearPassword(String imei) {
		return text(request(path("dealer", "imei", imei), null));
	}

	/** The SHA-1 of the account's unlock password, empty when none is set. */
	public String getAuth(String account) {
		return text(request(path("auth", "account", account), null));
	}

	/** The web server, which also keeps the pictures: "http://host:port/". */
	public String getServerUrl() {
		String host;
		if (AndroidUtil.loadSharedPreferences(context, "LoginMode", 1) == 2) {
			host = AndroidUtil.loadSharedPreferences(context, "Ip", null);
		} else {
			host = context.getResources().getStringArray(R.array.CountryUrls)[PocService.getCountryIndex(context)];
		}
		return "http://" + host.split(":")[0] + ":" + AndroidUtil.loadSharedPreferences(context, "WebPort", 80) + "/";
	}

	private static String path(String name, Object... params) {
		StringBuilder sb = new StringBuilder(name);
		for (int i = 0; i < params.length; i += 2) {
			sb.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(encode(params[i + 1]));
		}
		return sb.toString();
	}

	/** GET, or POST of body when there is one. */
	private Pair<Map<String, List<String>>, byte[]> request(String path, byte[] body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(getServerUrl() + path).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, path + ": HTTP " + code);
				return null;
			}
			return new Pair<>(conn.getHeaderFields(), read(conn.getInputStream()));
		} catch (Exception e) {
			Log.e(TAG, path + ": " + e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private static String text(Pair<Map<String, List<String>>, byte[]> result) {
		try {
			return result == null ? null : new String(result.second, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	private <T> T json(Pair<Map<String, List<String>>, byte[]> result, Class<T> type) {
		try {
			return gson.fromJson(text(result), type);
		} catch (Exception e) {
			Log.e(TAG, "json: " + e.getMessage());
			return null;
		}
	}

	private static String[] lines(String text) {
		return text == null ? null : text.isEmpty() ? new String[0] : text.split("\n");
	}

	private static byte[] bytes(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (IOException e) {
			return new byte[0];
		}
	}

	private static String encode(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (IOException e) {
			return String.valueOf(value);
		}
	}

	private static byte[] read(File file) {
		try {
			return read(new FileInputStream(file));
		} catch (IOException e) {
			Log.e(TAG, file + ": " + e.getMessage());
			return null;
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
