package com.jaltatix;

import static org.junit.Assert.assertTrue;

import com.jaltatix.util.ByteUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pocstub.DroneProvider;

/**
 * UAV relay (the build for GDU's ground station, version 373): the drone's position, as the
 * ground-station app shares it, is reported as the device's, and the H.264 video it sends to the
 * device (UDP 4089) is pushed on, each key frame with the stream's SPS and PPS before it.
 */
@RunWith(RobolectricTestRunner.class)
public class UavRelayTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void theDronesPositionIsTheDevicesAndItsVideoIsPushedOn() throws Exception {
		AppRun.device("UAV", "unknown", "unknown", 373);
		DroneProvider drone = Robolectric.buildContentProvider(DroneProvider.class).create("com.gdu.share.provider").get();
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));

		drone.fly(22.54321, 113.9421, 125, 1234, -90);
		run.idleUntil("the drone's position sent", () -> reports().contains("gps 22.54321,113.9421"));

		// the camera button pushes the drone's video to the server
		run.find(R.id.ImageView_camera).performClick();
		byte[] frame = {0, 0, 0, 1, 0x65, 1, 2, 3, 4, 5, 6, 7};
		byte[] datagram = ByteUtil.bytesMerger(new byte[] {(byte) 0xa6, 0x6a}, ByteUtil.int2Bytes(frame.length));
		datagram = ByteUtil.bytesMerger(datagram, frame);
		// an empty frame before each one is passed over
		byte[] empty = ByteUtil.bytesMerger(new byte[] {(byte) 0xa6, 0x6a}, ByteUtil.int2Bytes(0));
		try (DatagramSocket ground = new DatagramSocket()) {
			for (int i = 0; i < 100 && relayed(frame) == null; i++) {
				ground.send(new DatagramPacket(empty, empty.length, InetAddress.getLoopbackAddress(), 4089));
				ground.send(new DatagramPacket(datagram, datagram.length, InetAddress.getLoopbackAddress(), 4089));
				for (int j = 0; j < 5; j++) {
					run.step();
				}
			}
		}
		byte[] packet = relayed(frame);
		// a time stamp, then the key frame with SPS (67) and PPS before it
		assertTrue(packet != null && packet[8] == 0x67 && packet.length == 4 + 25 + frame.length);
	}

	/** What the PoC server got from account 1001. */
	private List<String> reports() {
		synchronized (run.pocServer) {
			List<String> l = run.pocServer.reports.get(1001L);
			return l == null ? new ArrayList<String>() : new ArrayList<>(l);
		}
	}

	/** The packet of video pushed to the server that ends with this frame, or null. */
	private byte[] relayed(byte[] frame) {
		synchronized (run.pocServer) {
			List<byte[]> packets = run.pocServer.uploads.get(1001L);
			for (byte[] p : packets == null ? new ArrayList<byte[]>() : packets) {
				if (p.length > frame.length && Arrays.equals(frame, Arrays.copyOfRange(p, p.length - frame.length, p.length))) {
					return p;
				}
			}
			return null;
		}
	}
}
