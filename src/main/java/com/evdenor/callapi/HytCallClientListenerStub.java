/*
 * Turns five broadcast actions into listener calls. Each regi or register method attaches one
 * receiver to the given Context, and its unRegister partner detaches it, so each pair must use the
 * same Context. PTT presses reach the two physical-PTT lists only while the intercept flag is set,
 * but reach the phone-state listeners on every broadcast. The top-key receiver also tells long
 * clicks from short ones by the time between press and release. All listener lists are
 * copy-on-write, so adding or removing a listener during a dispatch leaves the loop in progress
 * untouched.
 */
package com.evdenor.callapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dsp.CommonConstant;
import android.os.Binder;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.ViewConfiguration;

import com.evdenor.call.listener.EvdenorPhoneStateListener;
import com.evdenor.call.param.dsp.PhysicalPttListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client object HytCallApi hands to the call service. It receives the radio's PTT, top-key,
 * channel-key and RSSI broadcasts and the phone's call state, and passes them to the app's
 * listeners. Physical PTT presses reach the PTT listeners only while the app intercepts the PTT.
 */
public class HytCallClientListenerStub extends Binder {

    /**
     * Each action pairs with one receiver and one register method below.
     */
    public static final String ACTION_PTT = "com.evdenor.call.action.PTT";
    public static final String ACTION_TOP_KEY = "com.evdenor.call.action.TOP_KEY";
    public static final String ACTION_CHANNEL_KEY = "com.evdenor.call.action.CHANNEL_KEY";
    public static final String ACTION_NB_RSSI = "com.evdenor.call.action.NB_RSSI";
    /** boolean extra of the key actions: pressed or released. */
    public static final String EXTRA_PRESSED = "pressed";

    /**
     * A receiver can iterate this list while the app adds or removes listeners on another thread
     * without a ConcurrentModificationException; each add or remove copies the backing array.
     */
    private final List<PhysicalPttListener> mPttListeners = new CopyOnWriteArrayList<>();
    /**
     * Kept apart from mPttListeners so VoIP listeners can be added and removed on their own; both
     * lists receive the same presses.
     */
    private final List<PhysicalPttListener> mVoipPttListeners = new CopyOnWriteArrayList<>();
    private final List<EvdenorPhoneStateListener> mPhoneStateListeners = new CopyOnWriteArrayList<>();
    /**
     * Only stored by setAppInfo and read back by getAppInfo; nothing in this class branches on it.
     */
    private boolean mAppInfo;
    /**
     * Gates PTT delivery to the two physical-PTT lists; it starts false, so those lists hear
     * nothing until setInterceptPttState(true) is called.
     */
    private boolean mInterceptPtt;
    /**
     * Uptime of the last top-key press. It starts at 0, so a release with no recorded press counts
     * as long once uptime passes the long-press timeout.
     */
    private long mTopKeyDownTime;

    private final BroadcastReceiver mPttReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as false, so an intent without it counts as a release.
            boolean pressed = intent.getBooleanExtra(EXTRA_PRESSED, false);
            // Only the two PTT lists are gated; the phone-state listeners below get onPTT on every
            // broadcast.
            if (mInterceptPtt) {
                for (PhysicalPttListener listener : mPttListeners) {
                    listener.onPhysicalPtt(pressed);
                }
                for (PhysicalPttListener listener : mVoipPttListeners) {
                    listener.onPhysicalPtt(pressed);
                }
            }
            for (EvdenorPhoneStateListener listener : mPhoneStateListeners) {
                listener.onPTT(pressed);
            }
        }
    };

    // a release after the long-press time counts as a long click
    private final BroadcastReceiver mTopKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean pressed = intent.getBooleanExtra(EXTRA_PRESSED, false);
            // Computed before mTopKeyDownTime is updated, so on a release it measures from the
            // last press, and on a press the value goes unused. With a 500 ms timeout, a press at
            // 10000 ms and a release at 10600 ms give 600 >= 500, a long click, while a release at
            // 10300 ms gives 300, a short click.
            boolean longClick = SystemClock.uptimeMillis() - mTopKeyDownTime >= ViewConfiguration.getLongPressTimeout();
            // Only a press records the time, so two releases in a row both measure from the same
            // press.
            if (pressed) {
                mTopKeyDownTime = SystemClock.uptimeMillis();
            }
            // Each listener gets onTopButton first and then, on a release, exactly one of the two
            // click callbacks; a press triggers neither.
            for (EvdenorPhoneStateListener listener : mPhoneStateListeners) {
                listener.onTopButton(pressed);
                if (!pressed && longClick) {
                    listener.onTopButtonLongClick();
                } else if (!pressed) {
                    listener.onTopButtonShortClick();
                }
            }
        }
    };

    private final BroadcastReceiver mPhoneCallStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_STATE holds RINGING, OFFHOOK or IDLE; OFFHOOK and a missing state match
            // neither branch below and notify no one.
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            for (EvdenorPhoneStateListener listener : mPhoneStateListeners) {
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    listener.onIncomingCall();
                } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                    listener.onCallEnd();
                }
            }
        }
    };

    private final BroadcastReceiver mRssiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields 0, which is passed on like a real reading.
            int rssi = intent.getIntExtra(CommonConstant.KEY_NB_COMMON_RSSI_VALUE, 0);
            for (EvdenorPhoneStateListener listener : mPhoneStateListeners) {
                listener.onNBRssiChange(rssi);
            }
        }
    };

    private final BroadcastReceiver mChannelKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean pressed = intent.getBooleanExtra(EXTRA_PRESSED, false);
            for (EvdenorPhoneStateListener listener : mPhoneStateListeners) {
                listener.onChannelButtonChanged(pressed);
            }
        }
    };

    public void regiPtt(Context context) {
        // Until this is called the PTT receiver gets nothing, so the intercept flag and the PTT
        // listeners have no effect.
        context.registerReceiver(mPttReceiver, new IntentFilter(ACTION_PTT));
    }

    public void unRegisterPtt(Context context) {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered on
        // this Context, so call it once and only after regiPtt; the same holds for each unRegister
        // method below.
        context.unregisterReceiver(mPttReceiver);
    }

    public void regiTopKey(Context context) {
        context.registerReceiver(mTopKeyReceiver, new IntentFilter(ACTION_TOP_KEY));
    }

    public void unRegisterTopKey(Context context) {
        context.unregisterReceiver(mTopKeyReceiver);
    }

    public void regiPhoneCallState(Context context) {
        // The platform delivers ACTION_PHONE_STATE_CHANGED only to apps holding READ_PHONE_STATE.
        context.registerReceiver(mPhoneCallStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    public void unRegisterPhoneCallState(Context context) {
        context.unregisterReceiver(mPhoneCallStateReceiver);
    }

    public void regiRssi(Context context) {
        context.registerReceiver(mRssiReceiver, new IntentFilter(ACTION_NB_RSSI));
    }

    public void unRegisterRssi(Context context) {
        context.unregisterReceiver(mRssiReceiver);
    }

    public void registerChannelKey(Context context) {
        context.registerReceiver(mChannelKeyReceiver, new IntentFilter(ACTION_CHANNEL_KEY));
    }

    public void unRegisterChannelKey(Context context) {
        context.unregisterReceiver(mChannelKeyReceiver);
    }

    /**
     * true for a system app, false (the default) for a VoIP app such as PoC.
     */
    public void setAppInfo(boolean appInfo) {
        mAppInfo = appInfo;
    }

    public boolean getAppInfo() {
        return mAppInfo;
    }

    public void setInterceptPttState(boolean intercept) {
        // Takes effect on the next PTT broadcast and replays nothing, so if interception is turned
        // on during a press, the listeners may get a release without its press.
        mInterceptPtt = intercept;
    }

    public void addPhysicalPttListener(PhysicalPttListener listener) {
        // Adding the same listener twice makes it hear every press twice, and each remove takes
        // out one copy.
        mPttListeners.add(listener);
    }

    public void removePhysicalPttListener(PhysicalPttListener listener) {
        mPttListeners.remove(listener);
    }

    public void addPhysicalPttListenerforVoip(PhysicalPttListener listener) {
        // Goes to the separate VoIP list, which the same intercept flag gates.
        mVoipPttListeners.add(listener);
    }

    public void removePhysicalPttListenerforVoip(PhysicalPttListener listener) {
        mVoipPttListeners.remove(listener);
    }

    public void addEvdenorPhoneStateListener(EvdenorPhoneStateListener listener) {
        // These listeners get events only from the receivers that are currently registered.
        mPhoneStateListeners.add(listener);
    }

    public void removeEvdenorPhoneStateListener(EvdenorPhoneStateListener listener) {
        mPhoneStateListeners.remove(listener);
    }
}
