/*
 * Maps a voice index from 0 to 9 to one of ten raw sound resource ids, which are looked up once
 * when the class loads; any index outside that range falls back to the first id.
 */
package com.jaltatix.entity;

import com.jaltatix.util.AndroidUtil;

public class SoundZCY {
	
	private static int[] VoiceIds=new int[10];
	static {
		VoiceIds[0] = AndroidUtil.getRawResourceId("zcy1");
		VoiceIds[1] = AndroidUtil.getRawResourceId("zcy2");
		VoiceIds[2] = AndroidUtil.getRawResourceId("zcy3");
		VoiceIds[3] = AndroidUtil.getRawResourceId("zcy4");
		VoiceIds[4] = AndroidUtil.getRawResourceId("zcy5");
		VoiceIds[5] = AndroidUtil.getRawResourceId("zcy6");
		VoiceIds[6] = AndroidUtil.getRawResourceId("zcy7");
		VoiceIds[7] = AndroidUtil.getRawResourceId("zcy8");
		VoiceIds[8] = AndroidUtil.getRawResourceId("zcy9");
		VoiceIds[9] = AndroidUtil.getRawResourceId("zcy10");
	}
	
	/**
	 * An out-of-range index, such as -1 or 10, returns VoiceIds[0] rather than throwing.
	 */
	public static int getVoiceId(int voiceIndex) {
		if(voiceIndex>=0&&voiceIndex<VoiceIds.length) {
			return VoiceIds[voiceIndex];
		}else {
			return VoiceIds[0];
		}
	}
	
}
