package pocstub;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.TreeSet;

/**
 * Stand-in for the PoC server: accounts, groups, sites and expiry dates come from a data file
 * (stubs/data/poc-server.txt); it listens on loopback and relays between the connected clients
 * (PocClient). Messages a client sends (values in order):
 * login account password | logout | enter gid | leave | invite ids | pull ids | disjoin ids |
 * force ids | monitor gid on | ptt on | audio pcm | text to group msgId kind body ex |
 * data to group bytes | photo to group name bytes msgId | photonote to group |
 * file to group name bytes | vcall to | vcallok accept | vcallend | video to mode |
 * videoreply to reply | videodata bytes | videoctl to bytes ack | videoend to | gps text |
 * location text | upload type text | patrol id type [auto] | patrolcancel ruleId | punch id task | bill | cmd.
 * "to" is a user id, or a group id when group is 1; a text with ex 1 is acknowledged (NotifyMsgAck)
 * for each receiver online to get it. The server answers and delivers with PocEngine
 * callback names and arguments (HandleEnterGroup, NotifyMsg, NotifyChat, ...), and with
 * login code [id name privilege videoPrivilege expiry gpsInterval], lists (see view), ptt code,
 * talker gid uid name on, audio gid uid pcm, photonote from gid, file from gid name bytes,
 * kicked code. An account with the patrol privilege gets its patrol rules at login
 * (HandlePatrolList) and each rule's reminder (NotifyTimeToPatrol) at the rule's interval until it
 * cancels the rule's alarm. A GPS check-in is at the nearest site within 200 m; one of auto patrol
 * is answered with NotifyPointInfo, once a site while the fixes stay at it. The fixes ("gps") are
 * kept per account for the web server.
 */
public class PocServer {

	public static final int DEFAULT_PORT = 29999;
	/** Login refusals and the forced-offline code: indexes of the app's R.array.PocStrings. */
	public static final int NO_ACCOUNT = 3, WRONG_PASSWORD = 4, EXPIRED = 5, FORCED_OFFLINE = 13;
	static final long BUDDY = 0xFFFFFFFFL;
	/** The user id of the server itself, where video is uploaded. */
	static final long SERVER = -1;
	static final int PRIV_TMP = 2, PRIV_PATROL = 32, PRIV_MONITOR = 64, PRIV_MANAGE = 512;

	static class Account {
		long id, privilege, videoPrivilege;
		String account, password, name, expiry;
	}

	static class Group {
		long id;
		String name;
		boolean tmp;
		Set<Long> members = new LinkedHashSet<>();
	}

	class Conn {
		final Socket socket;
		final DataOutputStream out;
		Account acc;
		long active, back, floor, callPeer;
		boolean callUp;
		Set<Long> monitors = new HashSet<>();
		Set<String> cancelledRules = new HashSet<>();
		/** The site of the last check-in of auto patrol, while the fixes stay at it. */
		String autoSite;
		Map<Long, Integer> videos = new HashMap<>();

		Conn(Socket socket) throws IOException {
			this.socket = socket;
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		}

		void send(Object... m) {
			try {
				PocClient.write(out, m);
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private final Map<Long, Account> accounts = new LinkedHashMap<>();
	private final Map<Long, Group> groups = new LinkedHashMap<>();
	private final List<String[]> sites = new ArrayList<>();
	private final List<String[]> rules = new ArrayList<>();
	private final Map<String, List<String[]>> events = new HashMap<>();
	private final Timer reminders = new Timer("PocServer-reminders", true);
	private final Map<Long, Conn> online = new HashMap<>();
	private final Map<Long, Long> floors = new HashMap<>();
	private final Map<Long, List<Object[]>> stored = new HashMap<>();
	/** What clients reported: "gps", "location", "upload", "patrolevent" lines per account id. */
	public final Map<Long, List<String>> reports = new HashMap<>();
	/** The fixes ("gps") per account id, as the web server answers them: "lat,lng,yyyy-MM-dd HH:mm:ss" in UTC. */
	public final Map<Long, List<String>> fixes = new HashMap<>();
	/** Video pushed to the server itself (a session with user id -1): the packets per account id. */
	public final Map<Long, List<byte[]>> uploads = new HashMap<>();
	private int gpsInterval = 30;
	private final ServerSocket server;

	/** Reads the data file and listens on 127.0.0.1:port (0 picks a free port). */
	public PocServer(File data, int port) throws IOException {
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.trim().split("\\s+", 0);
			if (f[0].equals("user")) {
				Account a = new Account();
				a.id = Long.parseLong(f[1]);
				a.account = f[2];
				a.password = f[3];
				a.privilege = Long.parseLong(f[4]);
				a.videoPrivilege = Long.parseLong(f[5]);
				a.expiry = f[6];
				a.name = line.trim().split("\\s+", 8)[7];
				accounts.put(a.id, a);
			} else if (f[0].equals("group")) {
				Group g = new Group();
				g.id = Long.parseLong(f[1]);
				for (String m : f[2].split(",")) {
					g.members.add(Long.parseLong(m));
				}
				g.name = line.trim().split("\\s+", 4)[3];
				groups.put(g.id, g);
			} else if (f[0].equals("site")) {
				sites.add(line.trim().split("\\s+", 6));
			} else if (f[0].equals("rule")) {
				rules.add(line.trim().split("\\s+", 5));
			} else if (f[0].equals("event")) {
				if (!events.containsKey(f[1])) {
					events.put(f[1], new ArrayList<String[]>());
				}
				events.get(f[1]).add(line.trim().split("\\s+", 4));
			} else if (f[0].equals("gpsinterval")) {
				gpsInterval = Integer.parseInt(f[1]);
			}
		}
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						serve(server.accept());
					}
				} catch (IOException e) {
					// closed
				}
			}
		}, "PocServer");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void close() throws IOException {
		server.close();
		reminders.cancel();
		synchronized (this) {
			for (Conn c : new ArrayList<>(online.values())) {
				c.close();
			}
		}
	}

	/** Runs the server: PocServer [data file [port]]; the app's JVM then needs -Dpocstub.port=port. */
	public static void main(String[] args) throws Exception {
		PocServer s = new PocServer(new File(args.length > 0 ? args[0] : "stubs/data/poc-server.txt"),
				args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT);
		System.out.println("PoC server stand-in on 127.0.0.1:" + s.getPort());
		Thread.currentThread().join();
	}

	private void serve(final Socket socket) throws IOException {
		final Conn c = new Conn(socket);
		final DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						Object[] m = PocClient.read(in);
						try {
							handle(c, m);
						} catch (RuntimeException e) {
							e.printStackTrace();
						}
					}
				} catch (IOException e) {
					closed(c);
				}
			}
		}, "PocServer-conn");
		t.setDaemon(true);
		t.start();
	}

	private static long l(Object o) {
		return ((Number) o).longValue();
	}

	private static int i(Object o) {
		return ((Number) o).intValue();
	}

	private synchronized void handle(Conn c, Object[] m) {
		String type = (String) m[0];
		if (type.equals("login")) {
			login(c, (String) m[1], (String) m[2]);
			return;
		}
		if (c.acc == null) {
			return;
		}
		long self = c.acc.id;
		boolean ok;
		switch (type) {
		case "logout":
			c.close();
			break;
		case "enter": {
			Group g = groups.get(l(m[1]));
			ok = g != null && g.members.contains(self);
			if (ok) {
				setActive(c, g.id);
				pushLists();
			}
			c.send("HandleEnterGroup", l(m[1]), ok ? 0 : -1);
			break;
		}
		case "leave": {
			long gid = c.active;
			setActive(c, 0);
			pushLists();
			c.send("HandleLeaveGroup", gid, 0);
			break;
		}
		case "invite": {
			ok = (c.acc.privilege & PRIV_TMP) != 0;
			if (ok) {
				Group g = new Group();
				// a temporary group has the id of the user who made it, as the app reads it (PrivateCallAlarmManager)
				g.id = self;
				g.name = c.acc.name;
				g.tmp = true;
				g.members.add(self);
				for (long u : (long[]) m[1]) {
					if (accounts.containsKey(u)) {
						g.members.add(u);
					}
				}
				groups.put(g.id, g);
				for (long u : new ArrayList<>(g.members)) {
					if (online.containsKey(u)) {
						setActive(online.get(u), g.id);
					}
				}
			}
			c.send("HandleInviteTmpGroup", ok ? 0 : -1);
			pushLists();
			break;
		}
		case "pull":
		case "disjoin": {
			Group g = groups.get(c.active);
			ok = g != null && (c.acc.privilege & PRIV_MANAGE) != 0;
			for (long u : ok ? (long[]) m[1] : new long[0]) {
				Conn o = online.get(u);
				if (type.equals("disjoin")) {
					if (o != null && o.active == g.id) {
						setActive(o, 0);
					}
				} else {
					if (g.tmp && accounts.containsKey(u)) {
						g.members.add(u);
					}
					if (o != null && g.members.contains(u)) {
						setActive(o, g.id);
					}
				}
			}
			c.send(type.equals("pull") ? "HandlePullUsersToGroup" : "HandleDisJoinUser", ok ? 0 : -1);
			pushLists();
			break;
		}
		case "force":
			ok = (c.acc.privilege & PRIV_MANAGE) != 0;
			for (long u : ok ? (long[]) m[1] : new long[0]) {
				Conn o = online.get(u);
				if (o != null && o != c) {
					o.send("kicked", FORCED_OFFLINE);
					closed(o);
				}
			}
			c.send("HandleForceUserExit", ok ? 0 : -1);
			break;
		case "monitor": {
			Group g = groups.get(l(m[1]));
			if (g != null && g.members.contains(self) && (c.acc.privilege & PRIV_MONITOR) != 0) {
				if (i(m[2]) == 1) {
					c.monitors.add(g.id);
				} else {
					c.monitors.remove(g.id);
				}
				// the lists first: the app reads the monitored groups back when UpdateMonitor comes
				pushLists();
				c.send("UpdateMonitor", g.id, i(m[2]));
			}
			break;
		}
		case "ptt":
			if (i(m[1]) == 0) {
				release(c);
			} else if (c.active == 0 || c.callUp) {
				c.send("ptt", -1);
			} else if (floors.containsKey(c.active)) {
				c.send("ptt", -2);
			} else {
				floors.put(c.active, self);
				c.floor = c.active;
				c.send("ptt", 0);
				for (Conn o : listeners(c.floor, c)) {
					o.send("talker", c.floor, self, c.acc.name, 1);
				}
			}
			break;
		case "audio":
			if (c.callUp) {
				online.get(c.callPeer).send("audio", 0L, self, m[1]);
			} else if (c.floor != 0) {
				for (Conn o : listeners(c.floor, c)) {
					o.send("audio", c.floor, self, m[1]);
				}
			}
			break;
		case "text": {
			long to = l(m[1]);
			boolean group = i(m[2]) == 1;
			List<Long> rcpt = recipients(c, to, group);
			for (long u : rcpt) {
				Conn o = online.get(u);
				if (o != null) {
					if (group) {
						o.send("NotifyMsg", m[5], self, to, c.acc.name);
					} else {
						o.send("NotifyMsg", m[5], self, c.acc.name);
					}
					if (i(m[6]) == 1) {
						c.send("NotifyMsgAck", u, m[3], (int) (group ? to : 0));
					}
				} else {
					if (!stored.containsKey(u)) {
						stored.put(u, new ArrayList<Object[]>());
					}
					stored.get(u).add(new Object[]{"NotifyChat", group ? 1 : 0, group ? to : 0L, self,
							System.currentTimeMillis() / 1000, m[4], m[5]});
				}
			}
			c.send("HandleSendChat", rcpt.isEmpty() ? -1 : 0);
			break;
		}
		case "data":
		case "photo":
		case "photonote":
		case "file": {
			long to = l(m[1]);
			boolean group = i(m[2]) == 1;
			List<Long> rcpt = recipients(c, to, group);
			for (long u : rcpt) {
				Conn o = online.get(u);
				if (o == null) {
					continue;
				}
				if (type.equals("data")) {
					o.send("NotifyData", m[3], self, c.acc.name);
				} else if (type.equals("photonote")) {
					o.send("photonote", self, group ? to : 0L);
				} else if (type.equals("file")) {
					o.send("file", self, group ? to : 0L, m[3], m[4]);
				} else if (group) {
					o.send("NotifyRecGroupPhoto", self, to, m[3], m[4]);
				} else {
					o.send("NotifyRecPhoto", self, m[3], m[4]);
				}
			}
			if (type.equals("photo")) {
				c.send("HandleSendPhotoToUser", rcpt.isEmpty() ? -1 : 0, m[5]);
			} else if (type.equals("file")) {
				c.send("HandleSendFile", rcpt.isEmpty() ? -1 : 0);
			}
			break;
		}
		case "vcall": {
			Conn o = online.get(l(m[1]));
			if (o == null || c.callPeer != 0) {
				c.send("HandleVoiceCallStart", 1);
			} else if (o.callPeer != 0) {
				c.send("HandleVoiceCallStart", 4);
			} else {
				c.callPeer = o.acc.id;
				o.callPeer = self;
				o.send("NotifyVoiceCallStart", self);
			}
			break;
		}
		case "vcallok": {
			Conn o = online.get(c.callPeer);
			if (o != null && o.callPeer == self) {
				ok = i(m[1]) == 1;
				o.send("HandleVoiceCallStart", ok ? 0 : 2);
				c.callUp = o.callUp = ok;
				if (!ok) {
					c.callPeer = o.callPeer = 0;
				}
			}
			break;
		}
		case "vcallend":
			endCall(c);
			break;
		case "video": {
			Conn o = online.get(l(m[1]));
			if (l(m[1]) == SERVER) {
				c.videos.put(SERVER, i(m[2]));
				c.send("HandleInviteVideo", SERVER, 0, i(m[2]));
				c.send("NotifyVideoStart", SERVER, i(m[2]));
				break;
			}
			if (o != null) {
				o.send("NotifyInviteVideo", self, c.acc.name, i(m[2]));
				c.videos.put(o.acc.id, -i(m[2]) - 1);
			}
			c.send("HandleInviteVideo", l(m[1]), o == null ? -1 : 0, i(m[2]));
			break;
		}
		case "videoreply": {
			Conn o = online.get(l(m[1]));
			Integer pending = o == null ? null : o.videos.get(self);
			if (pending != null && pending < 0) {
				int mode = -pending - 1;
				int reply = i(m[2]);
				o.send("HandleReplyVideo", self, (char) reply, mode);
				if (reply == 0) {
					o.videos.remove(self);
				} else {
					o.videos.put(self, mode);
					c.videos.put(o.acc.id, mode);
					o.send("NotifyVideoStart", self, mode);
					c.send("NotifyVideoStart", o.acc.id, mode);
				}
			}
			break;
		}
		case "videodata":
			for (Map.Entry<Long, Integer> v : c.videos.entrySet()) {
				if (v.getKey() == SERVER) {
					if (!uploads.containsKey(self)) {
						uploads.put(self, new ArrayList<byte[]>());
					}
					uploads.get(self).add((byte[]) m[1]);
				} else if (v.getValue() >= 0 && online.containsKey(v.getKey())) {
					online.get(v.getKey()).send("NotifyReceiveVideoData", self, m[1]);
				}
			}
			break;
		case "videoctl": {
			Conn o = online.get(l(m[1]));
			Integer mode = c.videos.get(l(m[1]));
			if (o != null) {
				o.send(i(m[3]) == 1 ? "NotifyVideoControlAck" : "NotifyVideoControl", self, m[2]);
			}
			if (i(m[3]) == 0) {
				c.send("HandleSendVideoControl", l(m[1]), o == null ? -1 : 0, mode(mode));
			}
			break;
		}
		case "videoend": {
			long to = l(m[1]);
			Integer mode = c.videos.remove(to);
			Conn o = online.get(to);
			if (o != null && mode != null) {
				o.videos.remove(self);
				o.send("NotifyVideoEnd", self);
			}
			c.send("HandleEndVideo", to, mode(mode));
			break;
		}
		case "patrolcancel":
			c.cancelledRules.add((String) m[1]);
			// fall through: reported too
		case "gps":
		case "location":
		case "upload":
			if (!reports.containsKey(self)) {
				reports.put(self, new ArrayList<String>());
			}
			reports.get(self).add(type + " " + m[1] + (m.length > 2 ? " " + m[2] : ""));
			if (type.equals("gps")) {
				SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				utc.setTimeZone(TimeZone.getTimeZone("UTC"));
				if (!fixes.containsKey(self)) {
					fixes.put(self, new ArrayList<String>());
				}
				fixes.get(self).add(m[1] + "," + utc.format(new Date()));
			}
			break;
		case "patrol":
		case "punch": {
			String[] site = (c.acc.privilege & PRIV_PATROL) == 0 ? null : site((String) m[1], type.equals("punch") ? 0 : i(m[2]));
			String json = site == null ? "" : "{\"site_id\":" + site[1] + ",\"name\":\"" + site[5].replace("\"", "\\\"")
					+ "\",\"time\":\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\"}";
			if (type.equals("punch")) {
				c.send("HandlePunchCard", site == null ? -1 : 0, site == null ? null : site[5]);
			} else if (m.length > 3) {
				// auto patrol's check-in at a fix: told once a site, when the fixes come to it
				if (site != null && !site[1].equals(c.autoSite)) {
					c.send("NotifyPointInfo", json);
				}
				c.autoSite = site == null ? null : site[1];
			} else if (site == null) {
				// no privilege; card not matched; position outside every site
				c.send("HandlePatrol", (c.acc.privilege & PRIV_PATROL) == 0 ? -99 : i(m[2]) == 0 ? -2 : -3, "");
			} else {
				c.send("HandlePatrol", 0, json);
			}
			break;
		}
		case "bill":
			c.send("HandleBillExpireTime", c.acc.expiry);
			break;
		case "cmd":
			c.send("HandleSendCmdTime", (int) (System.currentTimeMillis() / 1000));
			break;
		default:
			break;
		}
	}

	private void login(Conn c, String account, String password) {
		Account a = null;
		for (Account x : accounts.values()) {
			if (x.account.equals(account)) {
				a = x;
			}
		}
		int code = a == null ? NO_ACCOUNT : !a.password.equalsIgnoreCase(password) ? WRONG_PASSWORD : 0;
		if (code == 0 && new SimpleDateFormat("yyyy/MM/dd").format(new Date()).compareTo(a.expiry) > 0) {
			code = EXPIRED;
		}
		if (code != 0 || c.acc != null) {
			c.send("login", code == 0 ? -1 : code);
			return;
		}
		Conn old = online.get(a.id);
		if (old != null) {
			old.send("kicked", FORCED_OFFLINE);
			closed(old);
		}
		online.put(a.id, c);
		c.acc = a;
		for (Group g : groups.values()) {
			if (c.active == 0 && !g.tmp && g.members.contains(a.id)) {
				c.active = g.id;
			}
		}
		pushLists();
		c.send("login", 0, a.id, a.name, a.privilege, a.videoPrivilege, a.expiry, gpsInterval);
		if ((a.privilege & PRIV_PATROL) != 0) {
			patrolRules(c);
		}
		List<Object[]> waiting = stored.remove(a.id);
		for (Object[] s : waiting == null ? new ArrayList<Object[]>() : waiting) {
			c.send(s);
		}
	}

	/**
	 * Sends the account its patrol rules (JSON list of PatrolRule, the site's events as JSON text)
	 * and starts each rule's reminder: rule id site interval(s, 0 none) name; event rule replies(|) text.
	 */
	private void patrolRules(final Conn c) {
		StringBuilder list = new StringBuilder("[");
		for (final String[] r : rules) {
			final String[] site = site(r[2]);
			StringBuilder json = new StringBuilder("[");
			for (String[] e : events.containsKey(r[1]) ? events.get(r[1]) : new ArrayList<String[]>()) {
				json.append(json.length() > 1 ? "," : "").append("{\"event\":").append(quote(e[3])).append(",\"result\":[");
				String[] replies = e[2].split("\\|");
				for (int k = 0; k < replies.length; k++) {
					json.append(k > 0 ? "," : "").append("{\"content\":").append(quote(replies[k])).append(",\"status\":0,\"remind_flag\":0}");
				}
				json.append("]}");
			}
			list.append(list.length() > 1 ? "," : "").append("{\"site_id\":").append(r[2]).append(",\"site_name\":").append(quote(site[5]))
					.append(",\"rule_name\":").append(quote(r[4])).append(",\"event_json\":").append(quote(json.append("]").toString())).append("}");
			long every = Long.parseLong(r[3]) * 1000;
			if (every > 0) {
				reminders.schedule(new TimerTask() {
					public void run() {
						synchronized (PocServer.this) {
							if (online.get(c.acc.id) != c) {
								cancel();
							} else if (!c.cancelledRules.contains(r[1])) {
								c.send("NotifyTimeToPatrol", "{\"name\":" + quote(site[5]) + ",\"rule_id\":" + r[1] + "}");
							}
						}
					}
				}, every, every);
			}
		}
		c.send("HandlePatrolList", list.append("]").toString());
	}

	private String[] site(String id) {
		for (String[] s : sites) {
			if (s[1].equals(id)) {
				return s;
			}
		}
		return null;
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private synchronized void closed(Conn c) {
		c.close();
		if (c.acc == null || online.get(c.acc.id) != c) {
			return;
		}
		online.remove(c.acc.id);
		setActive(c, 0);
		endCall(c);
		for (long peer : c.videos.keySet()) {
			if (online.containsKey(peer) && online.get(peer).videos.remove(c.acc.id) != null) {
				online.get(peer).send("NotifyVideoEnd", c.acc.id);
			}
		}
		pushLists();
	}

	/**
	 * Changes the user's active group: the floor is released and a temporary group left behind
	 * loses the user, who goes back to the group he was in before it.
	 */
	private void setActive(Conn c, long gid) {
		release(c);
		Group old = groups.get(c.active);
		if (groups.containsKey(gid) && groups.get(gid).tmp && (old == null || !old.tmp)) {
			c.back = c.active;
		} else if (gid == 0 && old != null && old.tmp) {
			gid = c.back;
		}
		c.active = gid;
		if (old != null && old.tmp && old.id != gid) {
			old.members.remove(c.acc.id);
			if (old.members.size() < 2) {
				for (long u : new ArrayList<>(old.members)) {
					if (online.containsKey(u) && online.get(u).active == old.id) {
						setActive(online.get(u), 0);
					}
				}
				groups.remove(old.id);
			}
		}
	}

	/** The mode of a video session; a pending invitation keeps -mode - 1. */
	private static int mode(Integer mode) {
		return mode == null ? 0 : mode < 0 ? -mode - 1 : mode;
	}

	private void release(Conn c) {
		if (c.floor != 0 && floors.get(c.floor) == c.acc.id) {
			floors.remove(c.floor);
			for (Conn o : listeners(c.floor, c)) {
				o.send("talker", c.floor, c.acc.id, c.acc.name, 0);
			}
		}
		c.floor = 0;
	}

	private void endCall(Conn c) {
		Conn o = online.get(c.callPeer);
		if (o != null && o.callPeer == c.acc.id) {
			o.send("NotifyVoiceCallEnd", 26);
			o.callPeer = 0;
			o.callUp = false;
		}
		c.callPeer = 0;
		c.callUp = false;
	}

	/** Online users who hear talk in the group: those in it and those monitoring it. */
	private List<Conn> listeners(long gid, Conn talker) {
		List<Conn> l = new ArrayList<>();
		for (Conn o : online.values()) {
			if (o != talker && !o.callUp && (o.active == gid || o.monitors.contains(gid))) {
				l.add(o);
			}
		}
		return l;
	}

	/** The addressed user, or the group's other members when the sender belongs to it; empty when neither. */
	private List<Long> recipients(Conn c, long to, boolean group) {
		List<Long> l = new ArrayList<>();
		Group g = groups.get(to);
		if (group && g != null && g.members.contains(c.acc.id)) {
			for (long u : g.members) {
				if (u != c.acc.id) {
					l.add(u);
				}
			}
		} else if (!group && accounts.containsKey(to)) {
			l.add(to);
		}
		return l;
	}

	/** The site of a card id (type 0), or the nearest one within 200 m of "lat;lng" (type 1). */
	private String[] site(String id, int type) {
		String[] nearest = null;
		double least = 200;
		for (String[] s : sites) {
			if (type == 0 && s[2].equals(id)) {
				return s;
			}
			if (type == 1) {
				String[] p = id.split(";");
				double dLat = Double.parseDouble(p[0]) - Double.parseDouble(s[3]);
				double dLng = (Double.parseDouble(p[1]) - Double.parseDouble(s[4])) * Math.cos(Math.toRadians(Double.parseDouble(s[3])));
				double metres = Math.sqrt(dLat * dLat + dLng * dLng) * 111195;
				if (metres < least) {
					least = metres;
					nearest = s;
				}
			}
		}
		return nearest;
	}

	private void pushLists() {
		for (Conn c : online.values()) {
			c.send(view(c));
		}
	}

	/**
	 * lists activeGid, then per group (the buddy list first): gid name tmp monitor count, and per
	 * member: uid name status (1 offline, 2 online in another group, 3 online in this group).
	 */
	private Object[] view(Conn c) {
		List<Object> v = new ArrayList<>();
		v.add("lists");
		v.add(c.active);
		Set<Long> buddies = new TreeSet<>();
		for (Group g : groups.values()) {
			if (g.members.contains(c.acc.id)) {
				buddies.addAll(g.members);
			}
		}
		buddies.remove(c.acc.id);
		addGroup(v, BUDDY, "", false, false, buddies, c.active);
		for (Group g : groups.values()) {
			if (g.members.contains(c.acc.id)) {
				addGroup(v, g.id, g.name, g.tmp, c.monitors.contains(g.id), g.members, g.id);
			}
		}
		return v.toArray();
	}

	private void addGroup(List<Object> v, long gid, String name, boolean tmp, boolean monitor, Set<Long> members, long here) {
		v.add(gid);
		v.add(name);
		v.add(tmp ? 1 : 0);
		v.add(monitor ? 1 : 0);
		v.add(members.size());
		for (long u : members) {
			Conn o = online.get(u);
			v.add(u);
			v.add(accounts.get(u).name);
			v.add(o == null ? 1 : o.active == here ? 3 : 2);
		}
	}
}
