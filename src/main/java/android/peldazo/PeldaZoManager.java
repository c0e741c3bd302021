/*
 * Gives apps a client-side facade over the IPeldaZoManager binder service for power, screen,
 * lights, network mode, PTT, nonvolatile storage and text-to-speech. Nearly every method forwards
 * its arguments to mService. On RemoteException it prints the stack trace and returns a fixed
 * fallback instead of throwing, so a caller cannot tell a failed call from a real result of that
 * value. A few methods skip the service: front key locking sends broadcasts through mContext, the
 * status bar icon flags live in Settings.System, and the SIM card queries return constants.
 * setPTTState is the only method that reads state before writing.
 */
package android.peldazo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;

/**
 * The PeldaZo Manager class forwards calls to the PeldaZo system service
 * for power, screen, lights, network mode, PTT, NV and TTS control.
 */
public class PeldaZoManager {
    private static final String TAG = "PeldaZoManager";

    /**
     * Used only to send broadcasts and to reach the content resolver behind the Settings.System
     * flags.
     */
    private Context mContext;

    /**
     * Light types and RGB colors for setLightColor, setLightFlashing and turnOffLight; colors are
     * 0xRRGGBB with no alpha byte.
     */
    public static final int LIGHT_TYPE_BATTERY = 0;

    public static final int LIGHT_TYPE_NOTIFICATIONS = 1;
    
    public static final int LIGHT_TYPE_ATTENTION = 2;
    
    public static final int LIGHT_RED = 0xff0000;

    public static final int LIGHT_GREEN = 0x00ff00;

    public static final int LIGHT_BLUE = 0x0000ff;
    
    public static final String PELDAZO_SERVICE = "peldazo";

    public static final String AT_SET_SNVM_1001 = "AT+SNVM=1,1001";
    
    public static final String AT_GET_SNVM_1001 = "AT+SNVM=0,1001";

    /**
     * Network mode codes. getAllPreferredNetworkModes offers only 4G_2G, 4G_ONLY and 2G_ONLY, and
     * both getNetworkMode methods fall back to 4G_2G.
     */
    public static final int PREFERRED_NETWORK_MODE_UNKNOWN =   -1;
    public static final int PREFERRED_NETWORK_MODE_4G_3G_2G =  0;   // 4g,3g,2g
    public static final int PREFERRED_NETWORK_MODE_3G_2G    =  1;   // 3g,2g
    public static final int PREFERRED_NETWORK_MODE_4G_ONLY  =  2;   // 4G only
    public static final int PREFERRED_NETWORK_MODE_3G_ONLY  =  3;   // 3G only
    public static final int PREFERRED_NETWORK_MODE_2G_ONLY  =  4;   // 2G only
    public static final int PREFERRED_NETWORK_MODE_4G_2G    =  5;   // 4g,2g

    /**
     * PTT states. IDLE is also what getPTTState returns when the service call fails.
     */
    public  static final int PTT_STATE_IDLE   =  0;
    public  static final int PTT_STATE_SPEAK  =  1;
    public  static final int PTT_STATE_LISTEN =  2;
    
    /**
     * Binder proxy supplied by the creator; every method that calls it needs it to be non-null.
     */
    private IPeldaZoManager mService;

    public PeldaZoManager(Context context, IPeldaZoManager service) {
        mContext = context;
        mService = service;
    }

    /**
     * Like the other void setters, a RemoteException is printed and otherwise ignored, so the
     * caller gets no sign of failure.
     */
    public void setSystemMuted(boolean mute) {
        try {
            mService.setSystemMuted(mute);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void deleteDocument(String filename) {
        try {
            mService.deleteDocument(filename);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the service cannot be reached.
     */
    public int getScreenOffTimeOut() {
        try {
            return mService.getScreenOffTimeOut();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return -1;
    }

    public void setScreenOffTimeOut(int value) {
        try {
            mService.setScreenOffTimeOut(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * false doubles as the failure value, so an unreachable service looks the same as a screen
     * that is off.
     */
    public boolean isScreenOn() {
        try {
            return mService.isScreenOn();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    public void lockNow(Bundle options) {
        try {
            mService.lockNow(options);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Put the device to sleep.
     */
    public void goToSleep(int why, int flags) {
        try {
            // Stamps the request with the uptime clock at the moment of the call, so the caller
            // does not supply the event time.
            mService.goToSleep(SystemClock.uptimeMillis(), why, flags);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Force the device to wake up from sleep.
     */
    public void wakeUp(String from, String tag) {
        try {
            // Takes the same kind of uptime timestamp as goToSleep, here rather than from the
            // caller.
            mService.wakeUp(SystemClock.uptimeMillis(), from, tag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reboot the device.
     */
    public void reboot(String reason) {
        try {
            // The two boolean arguments are fixed to false and true; only the reason comes from
            // the caller.
            mService.reboot(false, reason, true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void shutdown(String reason) {
        try {
            // Passes the same fixed pair of booleans as reboot, with only the reason from the
            // caller.
            mService.shutdown(false, reason, true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the color of a light.
     * 
     * @param lightType
     *            the light to set
     * 
     * @param color
     *            the RGB color, e.g. LIGHT_RED
     */
    public void setLightColor(final int lightType, final int color) {
        try {
            mService.setLightColor(lightType, color);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flash the light with the given on and off times.
     */
    public void setLightFlashing(final int lightType, final int color, final int onMS,
            final int offMS) {
        try {
            mService.setLightFlashing(lightType, color, onMS, offMS);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void turnOffLight(final int lightType) {
        try {
            mService.turnOffLight(lightType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the service to report all lights; nothing comes back to this caller.
     */
    public void showLightAll() {
        try {
            mService.showLightAll();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The phone count, the multi-SIM flag and the primary card are answered from constants, not
     * from the service: one phone, no multi-SIM, card 1.
     */
    public int getPhoneCount() {
        return 1;
    }

    public boolean isMultiSim() {
        return false;
    }

    public int getPrimaryCard() {
        return 1;
    }

    public void setPrimaryCard(int cardId) {
    }

    /**
     * Sends a broadcast with this action and no extras, and nothing confirms that a receiver acted
     * on it. Any exception, not only RemoteException, is caught and printed.
     */
    public void lockFrontKey() {
        try {
            Intent intent = new Intent("peldazo.support.frontkey.lock");
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of lockFrontKey, using the unlock action.
     */
    public void unlockFrontKey() {
        try {
            Intent intent = new Intent("peldazo.support.frontkey.unlock");
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getButtonLightOffTimeOut() {
        try {
            return mService.getButtonLightOffTimeOut();
        } catch (RemoteException e) {
            e.printStackTrace();
            // Unlike getScreenOffTimeOut, the failure value here is Integer.MIN_VALUE, returned
            // from inside the catch.
            return Integer.MIN_VALUE;
        }
    }

    public void setButtonLightOffTimeOut(int timeout) {
        try {
            mService.setButtonLightOffTimeOut(timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isButtonVoiceEnable() {
        try {
            return mService.isButtonVoiceEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setButtonVoice(boolean enable) {
        try {
            mService.setButtonVoice(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * false on failure, the same as a disabled engine.
     */
    public boolean isTTSEnable() {
        try {
            return mService.isTTSEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setTTSEnable(boolean enable) {
        try {
            mService.setTTSEnable(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * {@hide}
     * 
     * @return Current network mode of phone 1
     */
    public int getNetworkMode() {
        try {
            // Always asks about phone id 1; getNetworkMode2 takes the phone id from the caller. A
            // failed call reports PREFERRED_NETWORK_MODE_4G_2G, which looks like a real mode.
            return mService.getNetworkMode(1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return PREFERRED_NETWORK_MODE_4G_2G;

    }

    /**
     * {@hide}
     * 
     * @param phoneId
     *            Get the current network mode for this phone
     * @return Current network mode
     */
    public int getNetworkMode2(int phoneId) {
        try {
            return mService.getNetworkMode(phoneId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Same fallback as getNetworkMode, so a failure reads as the 4G_2G mode.
        return PREFERRED_NETWORK_MODE_4G_2G;

    }

    /**
     * {@hide}
     * 
     * @param phoneId
     *            Set the network mode for this phone
     * @param network_mode
     */
    public void setNetworkMode(int phoneId, int network_mode) {
        try {
            mService.setNetworkMode(phoneId, network_mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * {@hide}
     * 
     * @return All possible preferred network modes
     */
    public int[] getAllPreferredNetworkModes() {
        // Built anew on each call from constants, without asking the service, so a caller may
        // change the returned array. 4G_3G_2G, 3G_2G and 3G_ONLY are not offered.
        int modes[] = new int[] { PREFERRED_NETWORK_MODE_4G_2G, PREFERRED_NETWORK_MODE_4G_ONLY,
                PREFERRED_NETWORK_MODE_2G_ONLY };
        return modes;
    }

    /**
     * {@hide}
     * 
     * @param network_mode
     */
    public void setNetworkMode2(int network_mode) {
        try {
            // Fixed to phone id 1, matching getNetworkMode.
            mService.setNetworkMode(1, network_mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @hide
     * @param enable
     */
    public void setAdbEnabled(boolean enable) {
        try {
            mService.setAdbEnabled(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @hide
     */
    public boolean isAdbEnabled() {
        try {
            // false on failure, so it cannot be told apart from a disabled state.
            return mService.isAdbEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * {@hide}
     * 
     * @param state
     *            PTT_STATE_IDLE PTT_STATE_SPEAK PTT_STATE_LISTEN
     */
    public void setPTTState(int state) {
        // Skips both the service call and the broadcast when the state is unchanged, at the cost
        // of an extra remote call through getPTTState. If that read fails it reports IDLE, so a
        // request for IDLE is then dropped while SPEAK or LISTEN still go through. Example: with
        // the current state 1 (SPEAK) and a request for 2 (LISTEN), the service is set to 2 and
        // the broadcast carries extra 2.
        if (state == getPTTState())
            return;
        try {
            mService.setPTTState(state);
            // The broadcast goes out only after the service call returns without a
            // RemoteException, so listeners never hear of a change whose remote call failed.
            Intent intent = new Intent("peldazo.intent.action.PTT_STATE");
            intent.putExtra("peldazo.intent.extra.PTT_STATE", state);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.sendBroadcast(intent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * {@hide}
     * 
     * @return state PTT_STATE_IDLE PTT_STATE_SPEAK PTT_STATE_LISTEN
     */
    public int getPTTState() {
        try {
            return mService.getPTTState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return PTT_STATE_IDLE;

    }

    /**
     * @hide
     * @return nv data
     */
    public String readStringFromNV() {
        try {
            return mService.readStringFromNV();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // null means the read failed.
        return null;
    }

    /**
     * @hide
     * @param data nv data
     * @return the service's result, false if the call failed
     */
    public boolean writeStringToNV(String data) {
        try {
            return mService.writeStringToNV(data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // false covers both a false from the service and a failed call.
        return false;
    }

    /**
     * @hide
     * @return The active SIMs
     */
    public SimInfo[] getActiveSims() {
        try {
            return mService.getActiveSims();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // On failure returns an empty array rather than null.
        return new SimInfo[0];
    }

    /**
     * 启动TTS语音引擎
     * 
     */
    public void TTSStart() {
        try {
            mService.TTSStart();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止TTS语音引擎
     * 
     */
    public void TTSStop() {
        try {
            mService.TTSStop();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加文字到TTS语音队列中
     * 
     * @param text
     *            添加入语音队列的文字
     */
    public int TTSSpeakAdd(String text) {
        try {
            // Returns the service's result code, or -1 when the call fails; the other TTSSpeak
            // methods use the same fallback.
            return mService.TTSSpeakAdd(text);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 设置私网状态栏图标展示状态
     * 
     * @param enable true 展示/false 不展示
     */
    public void setPrivateNetworkEnable(boolean enable){
        // Stored in Settings.System as 1 or 0 under this key.
        android.provider.Settings.System.putInt(mContext.getContentResolver(),
                "status_bar_show_private_network", enable ? 1 : 0);
    }
    
    /**
     * 获取私网状态栏图标展示状态
     * 
     * @return true 展示/false 不展示
     */
    public boolean getPrivateNetworkEnable(){
     // Only a stored 1 counts as shown; an unset key defaults to 0 and reads as false.
     return android.provider.Settings.System.getInt(mContext.getContentResolver(), "status_bar_show_private_network", 0) == 1;
    }
    
    /**
     * 设置对讲状态栏图标展示状态
     * 
     * @param enable true 展示/false 不展示
     */
    public void setIntercomEnable(boolean enable){
        // Same 1 or 0 encoding as the private network flag, under its own key.
        android.provider.Settings.System.putInt(mContext.getContentResolver(), "status_bar_show_intercom", enable ? 1 :0);
    }
    
    /**
     * 获取对讲状态栏图标展示状态
     * 
     * @return true 展示/false 不展示
     */
    public boolean getIntercomEnable(){
        // An unset key defaults to 0, so the icon reads as not shown until it is set.
        return android.provider.Settings.System.getInt(mContext.getContentResolver(), "status_bar_show_intercom", 0) == 1;
    }
    
    /**
     * 设置是否启用锁屏
     * 
     * @param enable true 启用/false 不启用
     */
    public void setLockScreen(boolean enable){
        try {
            mService.setLockScreen(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 获取是否启用锁屏
     * 
     * @return true 启用/false 不启用
     */
    public boolean getLockScreen(){
        try {
            // false on failure, the same as a lock screen that is not enabled.
            return mService.getLockScreen();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public int TTSSpeakFlush(String text) {
        try {
            // Hands the text to the service's flush call and returns its result, or -1 on failure,
            // like TTSSpeakAdd.
            return mService.TTSSpeakFlush(text);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 带参数版添加文字到TTS语音队列中
     * 
     * @param text
     *            添加入语音队列的文字
     * @param params
     *            TTS引擎的参数
     * @param utteranceId
     *            具体可参考TextToSpeech中的定义
     */
    public int TTSSpeakAddBundle(String text, Bundle params, String utteranceId) {
        try {
            // params and utteranceId are passed to the service unchanged.
            return mService.TTSSpeakAddBundle(text, params, utteranceId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;

    }

    /**
     * 带参数版TTS语音队列清空
     * 
     * @param text
     *            播放语音的文字
     * @param params
     *            TTS引擎的参数
     * @param utteranceId
     *            具体可参考TextToSpeech中的定义
     */
    public int TTSSpeakFlushBundle(String text, Bundle params, String utteranceId) {
        try {
            // Same pass-through of params and utteranceId as TTSSpeakAddBundle, with the same -1
            // fallback.
            return mService.TTSSpeakFlushBundle(text, params, utteranceId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    
}
