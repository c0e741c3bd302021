package pocstub;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for a PoC client's connection to the PoC server (PocServer): the engine stand-in
 * (Engine) talks through it, and a run or a test uses it to act as a second account. A message
 * is a type name and values (Integer, Long, Character, String, byte[], long[]); PocServer lists the
 * types. Messages named after a PocEngine callback carry that callback's arguments.
 * Without a listener, received messages wait in an inbox that next() reads.
 */
public class PocClient implements Closeable {

	public interface Listener {
		/** A received message; {"closed"} when the connection ends. */
		void onMessage(Object[] m);
	}

	private final Socket socket;
	private final DataOutputStream out;
	private final Listener listener;
	private final List<Object[]> inbox = new ArrayList<>();
	public long id;
	public String name;

	public PocClient(String host, int port, Listener listener) throws IOException {
		this.listener = listener;
		socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), 3000);
		out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		final DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		Thread reader = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						received(read(in));
					}
				} catch (IOException e) {
					received(new Object[]{"closed"});
				}
			}
		}, "PocClient");
		reader.setDaemon(true);
		reader.start();
	}

	/** A client without listener, for a second account. */
	public PocClient(String host, int port) throws IOException {
		this(host, port, null);
	}

	private void received(Object[] m) {
		if (listener != null) {
			listener.onMessage(m);
			return;
		}
		synchronized (inbox) {
			inbox.add(m);
			inbox.notifyAll();
		}
	}

	public void send(Object... m) {
		try {
			synchronized (out) {
				write(out, m);
			}
		} catch (IOException e) {
			close();
		}
	}

	/** Takes the first received message of this type (its values from index 1), waiting up to ms; null if none came. */
	public Object[] next(String type, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		synchronized (inbox) {
			while (true) {
				for (Object[] m : inbox) {
					if (m[0].equals(type)) {
						inbox.remove(m);
						return m;
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return null;
				}
				inbox.wait(left);
			}
		}
	}

	/** Logs in (password as the app sends it: SHA-1 hex) and returns the server's code, 0 when logged in. */
	public int login(String account, String password) throws InterruptedException {
		send("login", account, password);
		Object[] m = next("login", 5000);
		if (m == null) {
			return -1;
		}
		if ((Integer) m[1] == 0) {
			id = (Long) m[2];
			name = (String) m[3];
		}
		return (Integer) m[1];
	}

	/** Talks 8 kHz 16-bit mono PCM (whole 20 ms frames) in the active group; false when the floor is refused. */
	public boolean talk(byte[] pcm) throws InterruptedException {
		send("ptt", 1);
		Object[] m = next("ptt", 5000);
		if (m == null || (Integer) m[1] != 0) {
			return false;
		}
		for (int i = 0; i + Engine.FRAME <= pcm.length; i += Engine.FRAME) {
			send("audio", Arrays.copyOfRange(pcm, i, i + Engine.FRAME));
		}
		send("ptt", 0);
		return true;
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	static void write(DataOutputStream out, Object[] m) throws IOException {
		out.writeShort(m.length);
		for (Object o : m) {
			if (o instanceof Integer) {
				out.writeByte('I');
				out.writeInt((Integer) o);
			} else if (o instanceof Long) {
				out.writeByte('J');
				out.writeLong((Long) o);
			} else if (o instanceof Character) {
				out.writeByte('C');
				out.writeChar((Character) o);
			} else if (o instanceof String || o == null) {
				out.writeByte('S');
				byte[] b = o == null ? new byte[0] : ((String) o).getBytes("UTF-8");
				out.writeInt(b.length);
				out.write(b);
			} else if (o instanceof byte[]) {
				out.writeByte('B');
				out.writeInt(((byte[]) o).length);
				out.write((byte[]) o);
			} else {
				long[] a = (long[]) o;
				out.writeByte('A');
				out.writeInt(a.length);
				for (long l : a) {
					out.writeLong(l);
				}
			}
		}
		out.flush();
	}

	static Object[] read(DataInputStream in) throws IOException {
		Object[] m = new Object[in.readUnsignedShort()];
		for (int i = 0; i < m.length; i++) {
			byte tag = in.readByte();
			switch (tag) {
			case 'I':
				m[i] = in.readInt();
				break;
			case 'J':
				m[i] = in.readLong();
				break;
			case 'C':
				m[i] = in.readChar();
				break;
			case 'S':
			case 'B':
				byte[] b = new byte[in.readInt()];
				in.readFully(b);
				m[i] = tag == 'S' ? new String(b, "UTF-8") : b;
				break;
			default:
				long[] a = new long[in.readInt()];
				for (int j = 0; j < a.length; j++) {
					a[j] = in.readLong();
				}
				m[i] = a;
			}
		}
		return m;
	}
}
