package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import pocstub.PocClient;

/** An audio call (mode 11) with a second account: offered, accepted, ended here; refused there and here. */
@RunWith(RobolectricTestRunner.class)
public class AudioCallTest {
	private AppRun run;
	private PocClient peer;

	@After
	public void stop() throws Exception {
		peer.close();
		run.close();
	}

	@Test
	public void incomingVoiceCallRingsUntilAcceptedAndEndsFromThisSideAndARefusedCallClosesEitherSide() throws Exception {
		Video.cameras();
		run = new AppRun().start();
		peer = Video.login(run, "1002");
		peer.send("video", 1001L, 11);
		run.idleUntil("call offered", () -> run.find("Accept") != null);
		Video.click(run, "Accept");
		Object[] reply = Video.next(run, peer, "HandleReplyVideo");
		assertEquals(Arrays.asList(1001L, (char) 1, 11), Arrays.asList(reply).subList(1, 4));
		assertNotNull(Video.next(run, peer, "NotifyVideoStart"));
		// sound only: the microphone goes to the peer, no camera opens
		assertNotNull(Video.received(run, peer, p -> p.length > 14 && (p[12] & 0xFF) == 0xFF));
		assertNull(run.find("Camera"));
		// while in a call, another member's call is refused at once
		try (PocClient other = new PocClient("127.0.0.1", run.pocServer.getPort())) {
			other.login("1003", Video.PASSWORD);
			other.send("video", 1001L, 10);
			assertEquals((char) 0, Video.next(run, other, "HandleReplyVideo")[2]);
		}
		Video.click(run, "End");
		assertEquals(1001L, Video.next(run, peer, "NotifyVideoEnd")[1]);
		run.idleUntil("call ended", () -> run.find(R.id.RelativeLayout_main) == null);

		// a call the peer refuses closes again
		Video.memberMenu(run, "Unit 2");
		Video.click(run, "Voice call");
		assertEquals(11, Video.next(run, peer, "NotifyInviteVideo")[3]);
		assertNotNull(run.find(R.id.RelativeLayout_main));
		peer.send("videoreply", 1001L, 0);
		run.idleUntil("refused call closed", () -> run.find(R.id.RelativeLayout_main) == null);

		// a call the person refuses while it rings: the caller is told
		peer.send("video", 1001L, 11);
		run.idleUntil("call offered again", () -> run.find("Accept") != null);
		Video.click(run, "End");
		assertEquals(Arrays.asList(1001L, (char) 0), Arrays.asList(Video.next(run, peer, "HandleReplyVideo")).subList(1, 3));
		run.idleUntil("refused call gone", () -> run.find(R.id.RelativeLayout_main) == null);
	}
}
