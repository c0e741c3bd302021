/*
 * One no-argument method per service action, such as PTT start and end, recording, pictures and
 * SOS.
 */
package com.jaltatix.manager.zfyadapter;

public interface ZfyServiceEventExecute {

	void startPtt();
	void endPtt();
	void videoRecord();
	void videoUpLoad();
	void audio();
	void switchNightVision();
	void picture();
	void endPicture();
	void markImportantVideo();
	void sos();
}
