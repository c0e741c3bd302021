package android.peldazo;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the "peldazo" system service (power, screen, lights, network mode, PTT, NV, TTS):
 * its binder interface, declared members only; pocstub.DeviceService answers for it.
 */
public interface IPeldaZoManager extends IInterface {
	void setSystemMuted(boolean mute) throws RemoteException;
	void deleteDocument(String filename) throws RemoteException;
	int getScreenOffTimeOut() throws RemoteException;
	void setScreenOffTimeOut(int value) throws RemoteException;
	boolean isScreenOn() throws RemoteException;
	void lockNow(Bundle options) throws RemoteException;
	void goToSleep(long time, int why, int flags) throws RemoteException;
	void wakeUp(long time, String from, String tag) throws RemoteException;
	void reboot(boolean confirm, String reason, boolean wait) throws RemoteException;
	void shutdown(boolean confirm, String reason, boolean wait) throws RemoteException;
	void setLightColor(int lightType, int color) throws RemoteException;
	void setLightFlashing(int lightType, int color, int onMS, int offMS) throws RemoteException;
	void turnOffLight(int lightType) throws RemoteException;
	void showLightAll() throws RemoteException;
	int getButtonLightOffTimeOut() throws RemoteException;
	void setButtonLightOffTimeOut(int timeout) throws RemoteException;
	boolean isButtonVoiceEnable() throws RemoteException;
	void setButtonVoice(boolean enable) throws RemoteException;
	boolean isTTSEnable() throws RemoteException;
	void setTTSEnable(boolean enable) throws RemoteException;
	int getNetworkMode(int phoneId) throws RemoteException;
	void setNetworkMode(int phoneId, int network_mode) throws RemoteException;
	void setAdbEnabled(boolean enable) throws RemoteException;
	boolean isAdbEnabled() throws RemoteException;
	void setPTTState(int state) throws RemoteException;
	int getPTTState() throws RemoteException;
	String readStringFromNV() throws RemoteException;
	boolean writeStringToNV(String data) throws RemoteException;
	SimInfo[] getActiveSims() throws RemoteException;
	void TTSStart() throws RemoteException;
	void TTSStop() throws RemoteException;
	int TTSSpeakAdd(String text) throws RemoteException;
	void setLockScreen(boolean enable) throws RemoteException;
	boolean getLockScreen() throws RemoteException;
	int TTSSpeakFlush(String text) throws RemoteException;
	int TTSSpeakAddBundle(String text, Bundle params, String utteranceId) throws RemoteException;
	int TTSSpeakFlushBundle(String text, Bundle params, String utteranceId) throws RemoteException;
}
