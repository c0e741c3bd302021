package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaltatix.util.CommonUtil;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class TestMainTest {

	@Test
	public void mainPrintsTheComparisonOfTheTwoPreviewSizes() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			com.jaltatix.Test.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// 640x480 and 480x640 turned by 90 degrees are both 480-line frames that an encoder takes.
		assertEquals("comparePreviewSize:0", buffer.toString().trim());
	}

	@Test
	public void previewSizesAreOrderedByEncoderFitThenTierThenWidth() {
		// Turned by 90 degrees, 800x600 is encoded 600 wide (not a multiple of 16) and 1280x720
		// 720 wide, so the larger size comes first.
		assertTrue(CommonUtil.comparePreviewSize(800, 600, 1280, 720, 90) > 0);
		// Unturned, both fit: the lower tier (480 before 720) comes first.
		assertTrue(CommonUtil.comparePreviewSize(1280, 720, 640, 480, 0) > 0);
		// Same tier: the wider frame comes first.
		assertTrue(CommonUtil.comparePreviewSize(640, 480, 864, 480, 0) > 0);
	}
}
