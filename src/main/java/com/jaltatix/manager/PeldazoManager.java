/*
 * Ties the service's PTT enable flag to the mode reported by ModeManager, on devices whose model
 * is "MAX11". The constructor calls init, which registers a ModeListener and applies the current
 * mode. Each mode change then applies the new mode again, and unRegister removes the listener.
 */
package com.jaltatix.manager;

import android.os.Build;

import com.peldazo.mode.ModeManager;
import com.jaltatix.PocService;
import com.jaltatix.util.Log;

public class PeldazoManager {
    private static final String TAG = PeldazoManager.class.getSimpleName();

    private PocService service;
    private static PeldazoManager instance;
    private ModeListener modeListener;

    private PeldazoManager(PocService service) {
        this.service = service;
        init();
    }

    public static PeldazoManager getInstance(PocService service) {

        if (instance == null) {
            instance = new PeldazoManager(service);
        }

        return instance;
    }

    public void init() {
        // On any other model nothing is registered and PTT is left as the service has it.
        if (Build.MODEL.equals("MAX11")) {
            Log.i(TAG, "init");
            modeListener = new ModeListener();
            ModeManager.getInstance().registerListener(modeListener);
            setEnablePTT(ModeManager.getInstance().getCurrentMode());
        }
    }

    public static ModeManager.Mode getCurrentMode() {
        return ModeManager.getInstance().getCurrentMode();
    }

    public void setEnablePTT(ModeManager.Mode mode) {
        // Only SINGLE_PUBLIC enables PTT; every other mode disables it.
        if (mode == ModeManager.Mode.SINGLE_PUBLIC) {
            Log.i(TAG, "setEnablePTT:true");
            service.setEnablePTT(true);
        } else {
            Log.i(TAG, "setEnablePTT:false");
            service.setEnablePTT(false);
        }
    }

    public void unRegister() {
        // Uses the same model check as init, so the listener is removed only where it was
        // registered.
        if (Build.MODEL.equals("MAX11")) {
            Log.i(TAG, "unRegister");
            ModeManager.getInstance().unRegisterListener(modeListener);
        }
    }

    class ModeListener implements ModeManager.ModeListener {
        @Override
        public void onModeChanged(ModeManager.Mode mode) {
            Log.i(TAG, "onModeChanged:" + mode);
            setEnablePTT(mode);
            // Switching to SINGLE_PRIVATE disables PTT and then exits the service.
            if (mode == ModeManager.Mode.SINGLE_PRIVATE) {
                service.exit();
            }
        }
    }

}
