package pocstub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Stand-in for the native PoC engine libpoc.so: its JNI functions (stubs/native/poc) hand every
 * native method of com.jaltatix.PocEngine to the static method here of the same name and signature.
 * It keeps what the natives set, talks to the PoC server stand-in (PocServer) through a PocClient
 * and calls PocEngine's static callbacks on its own thread. Talk travels as plain 8 kHz 16-bit mono
 * PCM in 20 ms frames; the coded frames of NotifyRecordDataCompress/NotifyPlayDataCompress are made
 * with the app's own codecs (SpeexCodec for format 0, car.audio.Vocoder for 1), as the app decodes
 * them, and are left out when those can't run. Its speech (EncodeTTS) is Debian's espeak-ng, taken
 * down to 8 kHz. Its clock for the PTT time limit runs at the system property pocstub.second
 * milliseconds a second (default 1000), so a run can reach the limit sooner.
 */
public class Engine {

	/** ShowLoginView code when the server can't be reached: an index of the app's R.array.PocStrings. */
	public static final int CANNOT_CONNECT = 2;
	/** PlaySound id of the busy tone (the app's SoundPlayManager.Voice_Busy): the server refused the floor as taken. */
	static final int BUSY_SOUND = 15, FLOOR_TAKEN = -2;
	static final int FRAME = 320;

	static class Group {
		long id;
		String name;
		int tmp, monitor;
		long[] ids;
		String[] names;
		int[] status;
	}

	private static final Map<String, Object> settings = Collections.synchronizedMap(new HashMap<String, Object>());
	private static final Map<String, Method> callbacks = new ConcurrentHashMap<>();
	private static final Map<Long, Integer> videos = new ConcurrentHashMap<>();
	private static final Queue<byte[]> playQueue = new ConcurrentLinkedQueue<>();
	/** Texts sent with SendChat whose HandleSendChat has not come yet. */
	private static final AtomicInteger chats = new AtomicInteger();
	/** Per account, the id of the last picture handed to the app. */
	private static final Map<Long, Long> lastPictures = new ConcurrentHashMap<>();
	private static final ByteArrayOutputStream uplink = new ByteArrayOutputStream();
	private static ScheduledExecutorService loop;
	private static ScheduledFuture<?> pttLimit;
	private static volatile PocClient client;
	private static volatile int state, gpsInterval = 30, kickCode;
	private static volatile long id, active, privilege;
	private static volatile String url = "", host = "", name = "";
	private static volatile Group[] groups = new Group[0];
	private static volatile boolean talking, inCall, playing, playOpen, wanted;

	private static synchronized void post(final Runnable r) {
		if (loop == null) {
			loop = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "PocEngine");
					t.setDaemon(true);
					return t;
				}
			});
		}
		loop.execute(new Runnable() {
			public void run() {
				try {
					r.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** Calls PocEngine's public static method of this name and number of arguments. */
	static void cb(String name, Object... args) {
		try {
			Method m = callbacks.get(name + args.length);
			if (m == null) {
				for (Method x : Class.forName("com.jaltatix.PocEngine", true, Engine.class.getClassLoader()).getMethods()) {
					if (x.getName().equals(name) && x.getParameterTypes().length == args.length && Modifier.isStatic(x.getModifiers())) {
						m = x;
						callbacks.put(name + args.length, m);
					}
				}
			}
			m.invoke(null, args);
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int set(String key, Object value) {
		settings.put(key, value);
		return 0;
	}

	private static String param(String name) {
		Object v = settings.get("param." + name);
		return v == null ? "" : (String) v;
	}

	/** Sends to the server when logged in: 0, else -1. */
	private static int send(Object... m) {
		PocClient c = client;
		if (c == null || state != 2) {
			return -1;
		}
		c.send(m);
		return 0;
	}

	// life cycle

	public static int Init() {
		return 0;
	}

	public static int TaskRun() {
		post(new Runnable() {
			public void run() {
				cb("TaskRunReturn");
			}
		});
		return 0;
	}

	public static int TaskCancel() {
		return Destroy();
	}

	public static synchronized int Destroy() {
		post(new Runnable() {
			public void run() {
				drop();
			}
		});
		loop.shutdown();
		loop = null;
		return 0;
	}

	public static int GetCurrentState() {
		return state;
	}

	// settings

	public static int SetUrl(String url) {
		Engine.url = url;
		return 0;
	}

	public static String GetUrl() {
		return url;
	}

	public static int SetParam(String section, String name, String value) {
		return set("param." + name.toLowerCase(), value);
	}

	public static int SetParamEncode(String section, String name, String value) {
		return SetParam(section, name, value);
	}

	public static void SetDeviceIMEI(String s) {
		set("DeviceIMEI", s);
	}

	public static void SetDeviceICCID(String s) {
		set("DeviceICCID", s);
	}

	public static int SetLanguage(int v) {
		return set("Language", v);
	}

	public static void SetTimeZone(char v) {
		set("TimeZone", v);
	}

	public static int SetLogType(int v) {
		return set("LogType", v);
	}

	public static int SetHeartTime(int v) {
		return set("HeartTime", v);
	}

	public static void SetHeartbeatMode(int v) {
		set("HeartbeatMode", v);
	}

	public static int SetPttTimeLimit(int seconds) {
		return set("PttTimeLimit", seconds);
	}

	public static int SetAudioFormat(int format) {
		return set("AudioFormat", format);
	}

	public static void SetAudioAdaptive(int v) {
		set("AudioAdaptive", v);
	}

	public static void SetSpkAddGroupName() {
		set("SpkAddGroupName", true);
	}

	public static void SetImageServer(String s) {
		set("ImageServer", s);
	}

	public static void SetVideoServer(String s) {
		set("VideoServer", s);
	}

	public static void SetDownFilePath(String path) {
		set("DownFilePath", path);
	}

	/** 1 when Debian's espeak-ng, which speaks for the engine, is installed. */
	public static int TTSAvailable() {
		try {
			return new ProcessBuilder("espeak-ng", "--version").start().waitFor() == 0 ? 1 : 0;
		} catch (IOException | InterruptedException e) {
			return 0;
		}
	}

	public static int SetTTSStatus(int v) {
		return set("TTSStatus", v);
	}

	public static void SetAttributes(int volume, int speed, int pitch, int style) {
		set("Attributes", new int[]{volume, speed, pitch, style});
	}

	/** The text spoken by espeak-ng as 8 kHz 16-bit mono PCM into data: the byte count, 0 when it can't speak. */
	public static int EncodeTTS(String text, int length, byte[] data) {
		try {
			Process p = new ProcessBuilder("espeak-ng", "--stdout", "--stdin").start();
			try (OutputStream out = p.getOutputStream()) {
				out.write(text.substring(0, Math.min(length, text.length())).getBytes("UTF-8"));
			}
			ByteArrayOutputStream wav = new ByteArrayOutputStream();
			try (InputStream in = p.getInputStream()) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					wav.write(buf, 0, n);
				}
			}
			// a 44-byte WAV header (its sample rate at byte 24), then 16-bit mono PCM
			byte[] b = wav.toByteArray();
			int rate = (b[24] & 0xFF) | (b[25] & 0xFF) << 8 | (b[26] & 0xFF) << 16;
			AudioFormat pcm = new AudioFormat(rate, 16, 1, true, false);
			AudioInputStream speech = AudioSystem.getAudioInputStream(new AudioFormat(8000, 16, 1, true, false),
					new AudioInputStream(new ByteArrayInputStream(b, 44, b.length - 44), pcm, (b.length - 44) / 2));
			int n = 0;
			for (int r; n < data.length && (r = speech.read(data, n, data.length - n)) > 0; ) {
				n += r;
			}
			return n;
		} catch (IOException | RuntimeException e) {
			return 0;
		}
	}

	public static void SetAutoPatrol(int v) {
		set("AutoPatrol", v);
	}

	/** The server no longer reminds of the rule. */
	public static void PatrolAlarmCancel(int ruleId) {
		send("patrolcancel", String.valueOf(ruleId));
	}

	public static void PatrolAlarmCancel(String ruleId) {
		send("patrolcancel", ruleId);
	}

	public static void PatrolStatus(int taskId, int status) {
		set("PatrolStatus." + taskId, status);
	}

	public static void OutNeedDataNotify(int len) {
	}

	// session

	public static int Login() {
		post(new Runnable() {
			public void run() {
				login();
			}
		});
		return 0;
	}

	private static void login() {
		if (state != 0) {
			return;
		}
		state = 1;
		cb("ShowLoginingView");
		host = url.replaceFirst("^\\w+://", "").replaceFirst("/.*$", "");
		int port = Integer.getInteger("pocstub.port", PocServer.DEFAULT_PORT);
		int colon = host.lastIndexOf(':');
		try {
			if (colon >= 0) {
				port = Integer.parseInt(host.substring(colon + 1));
				host = host.substring(0, colon);
			}
			final PocClient[] c = new PocClient[1];
			c[0] = new PocClient(host, port, new PocClient.Listener() {
				public void onMessage(final Object[] m) {
					post(new Runnable() {
						public void run() {
							if (client == c[0]) {
								received(m);
							}
						}
					});
				}
			});
			client = c[0];
			kickCode = CANNOT_CONNECT;
			client.send("login", param("account"), param("password"));
		} catch (IOException | RuntimeException e) {
			state = 0;
			cb("ShowLoginView", "", CANNOT_CONNECT);
		}
	}

	/** Ends the session: the logout view, then the login view. */
	public static int Logout() {
		return end(true);
	}

	/** Ends a login under way: the app shows its login view itself, the engine only says it is back there. */
	public static int CancelLogin() {
		return end(false);
	}

	/** With no session or login under way there is nothing to end and no callback. */
	private static int end(final boolean logout) {
		post(new Runnable() {
			public void run() {
				if (state == 0) {
					return;
				}
				state = 3;
				drop();
				if (logout) {
					cb("ShowLogoutView");
				}
				cb("ShowLoginView", "", -1);
			}
		});
		return 0;
	}

	/** Leaves the server: talk, calls and lists end; texts still awaiting the server's answer fail. */
	private static void drop() {
		PocClient c = client;
		client = null;
		if (c != null) {
			c.close();
		}
		for (int n = chats.getAndSet(0); n > 0; n--) {
			cb("HandleSendChat", -1);
		}
		if (talking) {
			talking = false;
			cb("StopRecord");
		}
		stopCall();
		stopPlay();
		state = 0;
		groups = new Group[0];
		active = 0;
		videos.clear();
	}

	public static long GetID() {
		return id;
	}

	public static String GetAccount() {
		return param("account");
	}

	public static String GetPwd() {
		return param("password");
	}

	public static String GetSelfName() {
		return name;
	}

	public static String GetIp() {
		return host;
	}

	public static int GetPrivilege() {
		return (int) privilege;
	}

	public static int GetGpsInterval() {
		return gpsInterval;
	}

	/** Handles a message of the server on the engine thread. */
	private static void received(Object[] m) {
		String type = (String) m[0];
		Object[] a = Arrays.copyOfRange(m, 1, m.length);
		switch (type) {
		case "login":
			if ((Integer) a[0] != 0) {
				drop();
				cb("ShowLoginView", "", a[0]);
				return;
			}
			id = (Long) a[1];
			name = (String) a[2];
			privilege = (Long) a[3];
			gpsInterval = (Integer) a[6];
			state = 2;
			if (!playOpen) {
				playOpen = true;
				cb("OpenPlay");
			}
			cb("UpdateName", name);
			cb("UpdatePrivilege", a[3]);
			cb("UpdateVideoPrivilege", a[4]);
			cb("UpdateGroup");
			cb("UpdateUserList");
			cb("ShowUserListView");
			pullPictures();
			return;
		case "lists":
			lists(a);
			return;
		case "kicked":
			kickCode = (Integer) a[0];
			return;
		case "closed":
			drop();
			cb("ShowLoginView", "", kickCode);
			return;
		case "ptt":
			cb("HandleStartPTT", a[0]);
			if ((Integer) a[0] == FLOOR_TAKEN) {
				cb("PlaySound", BUSY_SOUND);
			}
			if ((Integer) a[0] == 0 && !wanted) {
				// released before the floor came
				send("ptt", 0);
			} else if ((Integer) a[0] == 0) {
				talking = true;
				cb("StartRecord");
				cb("SetTalker", id, name, true);
				int limit = settings.containsKey("PttTimeLimit") ? (Integer) settings.get("PttTimeLimit") : 0;
				if (limit > 0) {
					pttLimit = loop.schedule(new Runnable() {
						public void run() {
							endPtt();
						}
					}, limit * Long.getLong("pocstub.second", 1000), TimeUnit.MILLISECONDS);
				}
			}
			return;
		case "talker":
			if ((Integer) a[3] == 1) {
				cb("SetTalker", a[1], a[2], false);
				startPlay();
			} else {
				stopPlay();
				cb("SetTalker", 0L, "", false);
			}
			return;
		case "audio":
			byte[] pcm = (byte[]) a[2];
			startPlay();
			playQueue.add(pcm);
			code("NotifyPlayDataCompress", pcm);
			cb("PlayData", pcm.length);
			return;
		case "file":
			receiveFile(a);
			return;
		case "photonote":
			pullPictures();
			return;
		case "HandleSendChat":
			chats.decrementAndGet();
			break;
		case "HandleVoiceCallStart":
			if ((Integer) a[0] == 0) {
				startCall();
			}
			break;
		case "NotifyVoiceCallEnd":
			stopCall();
			break;
		case "NotifyVideoStart":
			videos.put((Long) a[0], (Integer) a[1]);
			break;
		case "NotifyVideoEnd":
		case "HandleEndVideo":
			videos.remove(a[0]);
			break;
		default:
			break;
		}
		cb(type, a);
	}

	private static void lists(Object[] a) {
		List<Group> l = new ArrayList<>();
		for (int k = 1; k < a.length;) {
			Group g = new Group();
			g.id = (Long) a[k++];
			g.name = (String) a[k++];
			g.tmp = (Integer) a[k++];
			g.monitor = (Integer) a[k++];
			int n = (Integer) a[k++];
			g.ids = new long[n];
			g.names = new String[n];
			g.status = new int[n];
			for (int j = 0; j < n; j++) {
				g.ids[j] = (Long) a[k++];
				g.names[j] = (String) a[k++];
				g.status[j] = (Integer) a[k++];
			}
			l.add(g);
		}
		String before = shape();
		groups = l.toArray(new Group[0]);
		active = (Long) a[0];
		if (state == 2) {
			if (!before.equals(shape())) {
				cb("UpdateGroup");
			}
			cb("UpdateUserList");
		}
	}

	/** The groups and the active one, without the members. */
	private static String shape() {
		StringBuilder s = new StringBuilder().append(active);
		for (Group g : groups) {
			s.append(';').append(g.id).append(',').append(g.name).append(',').append(g.tmp).append(',').append(g.monitor);
		}
		return s.toString();
	}

	// groups and users

	private static Group group(int i) {
		Group[] a = groups;
		return i >= 0 && i < a.length ? a[i] : null;
	}

	private static boolean has(int i, int j) {
		Group g = group(i);
		return g != null && j >= 0 && j < g.ids.length;
	}

	public static int GroupCount() {
		return groups.length;
	}

	public static long GetGroupId(int i) {
		return group(i) == null ? 0 : group(i).id;
	}

	public static String GetGroupName(int i) {
		return group(i) == null ? "" : group(i).name;
	}

	public static int GroupUserCount(int i) {
		return group(i) == null ? 0 : group(i).ids.length;
	}

	public static int GroupIsMonitor(int i) {
		return group(i) == null ? 0 : group(i).monitor;
	}

	public static int GroupIsTmpGroup(int i) {
		return group(i) == null ? 0 : group(i).tmp;
	}

	public static long GetGroupUserId(int i, int j) {
		return has(i, j) ? group(i).ids[j] : 0;
	}

	public static String GetGroupUserName(int i, int j) {
		return has(i, j) ? group(i).names[j] : "";
	}

	public static int GetGroupUserStatus(int i, int j) {
		return has(i, j) ? group(i).status[j] : 1;
	}

	public static int HasTmpGroup() {
		for (Group g : groups) {
			if (g.tmp == 1) {
				return 1;
			}
		}
		return 0;
	}

	public static long GetActiveGroupId() {
		return active;
	}

	public static String GetActiveGroupName() {
		for (Group g : groups) {
			if (g.id == active && g.id != PocServer.BUDDY) {
				return g.name;
			}
		}
		return "";
	}

	public static int EnterGroup(long gid) {
		return send("enter", gid);
	}

	public static int LeaveGroup() {
		return send("leave");
	}

	public static int InviteTmpGroup(long[] ids) {
		return send("invite", ids);
	}

	public static int PullUsersToGroup(long[] ids) {
		return send("pull", ids);
	}

	public static int DisJoinUser(long[] ids) {
		return send("disjoin", ids);
	}

	public static int ForceUserExit(long[] ids) {
		return send("force", ids);
	}

	public static int AddMonitorGroup(long gid) {
		return send("monitor", gid, 1);
	}

	public static int RemoveMonitorGroup(long gid) {
		return send("monitor", gid, 0);
	}

	// talk and calls

	public static int StartPTT() {
		wanted = true;
		return send("ptt", 1);
	}

	public static int EndPTT() {
		wanted = false;
		post(new Runnable() {
			public void run() {
				endPtt();
			}
		});
		return 0;
	}

	private static void endPtt() {
		if (!talking) {
			return;
		}
		talking = false;
		if (pttLimit != null) {
			pttLimit.cancel(false);
		}
		send("ptt", 0);
		uplink.reset();
		cb("StopRecord");
		cb("SetTalker", 0L, "", false);
	}

	/** The recorded PCM goes out in 20 ms frames, to the group's listeners or the call's peer. */
	public static void RecordData(byte[] data, int len) {
		if (!talking && !inCall) {
			return;
		}
		final byte[] pcm = Arrays.copyOf(data, len);
		post(new Runnable() {
			public void run() {
				uplink.write(pcm, 0, pcm.length);
				byte[] all = uplink.toByteArray();
				int n = all.length / FRAME * FRAME;
				uplink.reset();
				uplink.write(all, n, all.length - n);
				for (int i = 0; i < n; i += FRAME) {
					byte[] frame = Arrays.copyOfRange(all, i, i + FRAME);
					send("audio", frame);
					code("NotifyRecordDataCompress", frame);
				}
			}
		});
	}

	/** Gives the PCM that the last PlayData announced. */
	public static void GetAudioData(byte[] data, int len) {
		byte[] pcm = playQueue.poll();
		if (pcm != null) {
			System.arraycopy(pcm, 0, data, 0, Math.min(pcm.length, Math.min(len, data.length)));
		}
	}

	private static void startPlay() {
		if (!playing) {
			playing = true;
			playQueue.clear();
			cb("StartPlay");
		}
	}

	private static void stopPlay() {
		if (playing) {
			playing = false;
			cb("StopPlay");
		}
	}

	/** Codes 20 ms PCM frames with the app's codec of the chosen format and passes them to the callback. */
	private static void code(String callback, byte[] pcm) {
		int format = settings.containsKey("AudioFormat") ? (Integer) settings.get("AudioFormat") : 0;
		ByteArrayOutputStream coded = new ByteArrayOutputStream();
		try {
			Method encode = Class.forName(format == 1 ? "com.jaltatix.car.audio.Vocoder" : "com.jaltatix.SpeexCodec", true,
					Engine.class.getClassLoader()).getMethod("Encode", byte[].class, byte[].class);
			byte[] out = new byte[FRAME];
			for (int i = 0; i + FRAME <= pcm.length; i += FRAME) {
				int n = (Integer) encode.invoke(null, Arrays.copyOfRange(pcm, i, i + FRAME), out);
				coded.write(out, 0, n);
			}
		} catch (Throwable e) {
			return;
		}
		cb(callback, coded.toByteArray(), format);
	}

	public static void VoiceCallInvite(long uid) {
		send("vcall", uid);
	}

	public static void VoiceCallAccept(final int result) {
		send("vcallok", result);
		post(new Runnable() {
			public void run() {
				if (result == 1) {
					startCall();
				}
			}
		});
	}

	public static void VoiceCallEnd() {
		send("vcallend");
		post(new Runnable() {
			public void run() {
				stopCall();
			}
		});
	}

	private static void startCall() {
		inCall = true;
		cb("StartRecord");
		startPlay();
	}

	private static void stopCall() {
		if (inCall) {
			inCall = false;
			cb("StopRecord");
			stopPlay();
		}
	}

	public static void InviteVideo(long uid, int mode) {
		send("video", uid, mode);
	}

	public static void ReplyVideo(long uid, int reply) {
		send("videoreply", uid, reply);
	}

	public static void EndVideo(long uid) {
		send("videoend", uid);
	}

	/**
	 * A picture packet starts with [NAL type, 0x60, resolution] for the engine; what goes to the
	 * peers is the rest, the decoder's input: 4-byte time stamp and frame. Audio (RTP header and
	 * AAC) goes as it is.
	 */
	public static void SendVideoData(byte[] data, int len) {
		send("videodata", len > 3 && data[1] == 0x60 ? Arrays.copyOfRange(data, 3, len) : Arrays.copyOf(data, len));
	}

	public static void SendVideoControlData(byte[] data, int len, long uid) {
		send("videoctl", uid, Arrays.copyOf(data, len), 0);
	}

	public static void SendVideoControlDataAck(byte[] data, int len, long uid) {
		send("videoctl", uid, Arrays.copyOf(data, len), 1);
	}

	public static int GetVideoModeById(long uid) {
		Integer mode = videos.get(uid);
		return mode == null ? -1 : mode;
	}

	// messages, data, pictures and files

	/** mode 1 addresses a group; kind is 1001 for text, 1002 for SOS. Each send is answered with HandleSendChat (-1 offline, or see drop). */
	public static int SendChat(long to, String msg, int kind, int mode) {
		return chat(to, mode, 0L, kind, msg, 0);
	}

	/** As SendChat, with the app's id of the text: each receiver that gets it is acknowledged (NotifyMsgAck). */
	public static int SendUserMsgEx(long uid, long msgId, String msg) {
		return chat(uid, 0, msgId, 1001, msg, 1);
	}

	public static int SendGroupMsgEx(long gid, long msgId, String msg) {
		return chat(gid, 1, msgId, 1001, msg, 1);
	}

	private static int chat(long to, int mode, long msgId, int kind, String msg, int ex) {
		int code = send("text", to, mode, msgId, kind, msg, ex);
		if (code == 0) {
			chats.incrementAndGet();
		} else {
			post(new Runnable() {
				public void run() {
					cb("HandleSendChat", -1);
				}
			});
		}
		return code;
	}

	public static int SendUserData(long uid, byte[] data) {
		return send("data", uid, 0, data);
	}

	public static int SendGroupData(long gid, byte[] data) {
		return send("data", gid, 1, data);
	}

	public static void UserUploadMsg(int type, String msg) {
		send("upload", type, msg);
	}

	public static void NotifyPhotoToUser(long uid) {
		send("photonote", uid, 0);
	}

	public static void NotifyPhotoToGroup(long gid) {
		send("photonote", gid, 1);
	}

	public static void SendPhotoToUser(long uid, String fileName, byte[] data, int len, long msgId, long userData) {
		send("photo", uid, 0, fileName, Arrays.copyOf(data, len), msgId);
	}

	public static void DownLowPhoto(final String url, final String file, final long name, long token) {
		post(new Runnable() {
			public void run() {
				int code = 0;
				try (InputStream in = new URL(url).openStream()) {
					Files.copy(in, Paths.get(file), StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException e) {
					code = -1;
				}
				cb("HandleDownLowPhoto", code, name);
			}
		});
	}

	/** extend 1 addresses a group. */
	public static void SendFile(final long to, final String path, final int extend) {
		post(new Runnable() {
			public void run() {
				byte[] data;
				try {
					data = Files.readAllBytes(Paths.get(path));
				} catch (IOException e) {
					cb("HandleSendFile", -2);
					return;
				}
				if (send("file", to, extend, new File(path).getName(), data) != 0) {
					cb("HandleSendFile", -1);
				} else {
					cb("NotifyFileProgressBar", 100);
				}
			}
		});
	}

	/**
	 * Pictures wait on the picture server (SetImageServer): at login and at each notice of a new
	 * one, the records sent to this user after the last one handed over go to NotifyUnAcceptPhoto.
	 */
	private static void pullPictures() {
		Object server = settings.get("ImageServer");
		Long last = lastPictures.get(id);
		if (server == null) {
			return;
		}
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(server + "picture/list?userId=" + id).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(String.valueOf(last == null ? 0 : last).getBytes("UTF-8"));
			ByteArrayOutputStream list = new ByteArrayOutputStream();
			try (InputStream in = c.getInputStream()) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; ) {
					list.write(buf, 0, n);
				}
			}
			String records = list.toString("UTF-8");
			Matcher m = Pattern.compile("(?m)^Id:(\\d+)").matcher(records);
			while (m.find()) {
				lastPictures.put(id, Long.parseLong(m.group(1)));
			}
			if (!records.isEmpty()) {
				cb("NotifyUnAcceptPhoto", server, records);
			}
		} catch (IOException e) {
			// the picture server is not reachable: the pictures wait for the next notice
		}
	}

	/** A file from another user (from, gid, name, bytes) is written into the download folder. */
	private static void receiveFile(Object[] a) {
		Object path = settings.get("DownFilePath");
		File dir = new File(path == null ? System.getProperty("java.io.tmpdir") : (String) path);
		File f = new File(dir, new File((String) a[2]).getName());
		int err = 0;
		try {
			dir.mkdirs();
			Files.write(f.toPath(), (byte[]) a[3]);
		} catch (IOException e) {
			err = -1;
		}
		if ((Long) a[1] == 0) {
			cb("NotifyRecFile", a[0], f.getPath(), err);
		} else {
			cb("NotifyRecGroupFile", a[0], a[1], f.getPath(), err);
		}
	}

	// location, patrol, account, commands

	/** With auto patrol on, each fix is also a check-in; one the server accepts at a site comes back as NotifyPointInfo. */
	public static void SetGps(float lat, float lng) {
		send("gps", lat + "," + lng);
		if (Integer.valueOf(1).equals(settings.get("AutoPatrol"))) {
			send("patrol", lat + ";" + lng, 1, 1);
		}
	}

	public static void SetLocation(String location) {
		send("location", location);
	}

	public static void Patrol(String id, int type) {
		send("patrol", id, type);
	}

	public static void PatrolEvent(final String data, final int type) {
		post(new Runnable() {
			public void run() {
				cb("HandlePatrolEvent", patrolEvent(data, type), "");
			}
		});
	}

	/**
	 * Uploads a patrol task's event reply (type 1, JSON) or note (2), or the file of an attachment
	 * (3 picture, 4 audio, 5 video: its path), to the platform's web server, the one the app named
	 * (SetImageServer). Answers 0 or the patrol error code: -85 no such file, -83 unreadable,
	 * -97 server not reached, -96 no answer.
	 */
	private static int patrolEvent(String data, int type) {
		Object server = settings.get("ImageServer");
		File file = new File(data);
		byte[] body;
		try {
			if (type > 2 && !file.isFile()) {
				return -85;
			}
			body = type > 2 ? Files.readAllBytes(file.toPath()) : data.getBytes("UTF-8");
		} catch (IOException e) {
			return -83;
		}
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(server + "patrol/event?userId=" + id + "&type=" + type
					+ (type > 2 ? "&name=" + URLEncoder.encode(file.getName(), "UTF-8") : "")).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(body);
			if (c.getResponseCode() != 200) {
				return -96;
			}
		} catch (IOException e) {
			return -97;
		}
		if (type > 2) {
			cb("NotifyFileProgressBar", 100);
		}
		return 0;
	}

	public static void PunchCard(String id, int taskId) {
		send("punch", id, taskId);
	}

	public static void BillExpireTime() {
		send("bill");
	}

	public static int SendCmd() {
		return send("cmd");
	}

	/** An AT command line from the UART bridge is answered through SendUart. */
	public static int ReceiveUart(final String data) {
		post(new Runnable() {
			public void run() {
				cb("SendUart", data.trim().toUpperCase().startsWith("AT") ? "OK" : "ERROR");
			}
		});
		return 0;
	}
}
