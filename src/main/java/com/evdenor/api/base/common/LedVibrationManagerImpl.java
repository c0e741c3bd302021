/*
 * Sends LED and vibration control commands through the common manager and hands each device reply
 * to a caller-supplied listener. Each control method registers a broadcast receiver for its reply
 * action the first time it is called. It then stores the listener and forwards the parameters.
 * When a reply arrives, the receiver reads the integer "result" extra and passes it to the stored
 * listener. Receivers stay registered across calls until the matching unregister method removes
 * them.
 */
package com.evdenor.api.base.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

public class LedVibrationManagerImpl extends BaseManagerImpl implements LedVibrationManager {

    private LedReceiver mLedReceiver = null;
    private VibrationReceiver mVibrationReceiver = null;
    /**
     * Only one listener per kind is kept. A second control call made before the first reply
     * arrives replaces it, so replies go to whichever listener was set last.
     */
    private LedVibrationListener.ControlLedListener mControlLedListener = null;
    private LedVibrationListener.ControlVibrationListener mControlVibrationListener = null;

    public LedVibrationManagerImpl(Context context) throws SDKException {
        super(context);
    }

    @Override
    public void initManager() {
        initCommonManager();
    }

    @Override
    public void controlLed(int ledOnOff, int ledMode, int ledOnTime, int ledOffTime, int ledColor,
            int ledRepeatColor, LedVibrationListener.ControlLedListener controlLedListener) throws SDKException {
        // The receiver is created and registered once and then reused, so repeated calls do not
        // stack duplicate receivers that would each fire the listener.
        if (mLedReceiver == null) {
            mLedReceiver = new LedReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdenor.action.common_led_reply");
            mContext.registerReceiver(mLedReceiver, filter);
        }
        // The receiver and the listener are both in place before the command goes out, so a fast
        // reply is not lost.
        mControlLedListener = controlLedListener;
        mCommonManager.sendControlLed(ledOnOff, ledMode, ledOnTime, ledOffTime, ledColor,
                ledRepeatColor);
    }

    @Override
    public void unregisterControlLed() throws SDKException {
        // The null check makes a repeated unregister harmless, because Context.unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered. The listener
        // field is left set, but with no receiver nothing invokes it.
        if(mLedReceiver != null) {
            mContext.unregisterReceiver(mLedReceiver);
            mLedReceiver = null;
        }
    }

    @Override
    public void controlVibration(int vOnOff, int vOnTime, int vOffTime, int vRepeat,
            int vIntensity, LedVibrationListener.ControlVibrationListener vibrationListener) throws SDKException {
        // Same one-time registration as the LED path, on the vibration reply action.
        if (mVibrationReceiver == null) {
            mVibrationReceiver = new VibrationReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdenor.action.common_vibration_reply");
            mContext.registerReceiver(mVibrationReceiver, filter);
        }
        mControlVibrationListener = vibrationListener;
        mCommonManager.sendControlVibration(vOnOff, vOnTime, vOffTime,
                vRepeat, vIntensity);
    }

    @Override
    public void unregisterControlVibration() throws SDKException {
        if (mVibrationReceiver != null){
            mContext.unregisterReceiver(mVibrationReceiver);
            mVibrationReceiver = null;
        }
    }

    private class LedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mControlLedListener != null) {
                // A reply without a "result" extra is reported as -1. Broadcasts that arrive while
                // no listener is set are ignored.
                int result = intent.getIntExtra("result", -1);
                mControlLedListener.onCallback(result);
            }
        }
    }

    private class VibrationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mControlVibrationListener != null) {
                int result = intent.getIntExtra("result", -1);
                mControlVibrationListener.onCallback(result);
            }
        }
    }
}
