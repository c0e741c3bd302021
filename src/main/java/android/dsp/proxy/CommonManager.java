package android.dsp.proxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The radio's common functions for the SDK. The narrowband radio answers requests through the
 * registered listeners and broadcasts; readings stay 0 or null until it reports them.
 */
public class CommonManager {

	private final List<CommonManagerListener> mListeners = new CopyOnWriteArrayList<>();

	public int getRssiValue(int sensorType) {
		return 0;
	}

	public int getSceneMode() {
		return 0;
	}

	public String getRadioAlias() {
		return null;
	}

	public byte[] getESNNumber() {
		return null;
	}

	public int getNBNetworkEnable() {
		return 0;
	}

	public void getRadioInfomation(int operate) {
	}

	public void setQueryDisableStatus() {
	}

	public void sendWBCallStatus(int type, int id, int doType, int subType, String des, String reason) {
	}

	public void sendControlLed(int ledOnOff, int ledMode, int ledOnTime, int ledOffTime, int ledColor, int ledRepeatColor) {
	}

	public void sendControlVibration(int vOnOff, int vOnTime, int vOffTime, int vRepeat, int vIntensity) {
	}

	public void HRCPP_SendtoTF(byte[] data) {
	}

	public void registerCommonManagerListener(CommonManagerListener listener) {
		mListeners.add(listener);
	}

	public void unregisterCommonManagerListener(CommonManagerListener listener) {
		mListeners.remove(listener);
	}
}
