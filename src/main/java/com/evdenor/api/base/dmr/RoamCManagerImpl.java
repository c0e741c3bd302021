/*
 * Relays DMR C scan-switch and roam-switch events from the inherited mDmrCRoamScanManager to one
 * caller listener through the inner dmrCRoamScanListener adapter. initManager sets up both the
 * general DMR manager and the roam-scan manager. A ScanSwitchReceiver type reads a scan-switch
 * result from a broadcast and hands it to mScanSwitchListener.
 */
package com.evdenor.api.base.dmr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

public class RoamCManagerImpl extends BaseManagerImpl implements RoamCManager{

    private ScanSwitchReceiver mScanSwitchReceiver = null;
    private RoamCListener.ScanSwitchListener mScanSwitchListener = null;
    private DmrCRoamScanListener listener;
    
    public RoamCManagerImpl(Context context) throws SDKException{
        super(context);
    }

    @Override
    public void initManager() throws SDKException {
        // Sets up both inherited managers, the general DMR one first and then the roam-scan one.
        initDmrManager();
        initDmrCRoamScanManager();
    }
   
    @Override
    public void registerListener(DmrCRoamScanListener listener) throws SDKException {
        // A null listener is ignored. Otherwise the new listener replaces any earlier one and the
        // adapter is registered with the platform.
        if (listener != null) {
            this.listener = listener;
            mDmrCRoamScanManager.registerListener(dmrCRoamScanListener);
        }
    }

    @Override
    public void unregisterListener(DmrCRoamScanListener listener) throws SDKException {
        // The argument is only checked for null, so any non-null value clears the stored listener.
        if (listener != null) {
            this.listener = null;
            mDmrCRoamScanManager.unregisterListener(dmrCRoamScanListener);
        }
    }
    
    /**
     * Each callback runs the base implementation, then forwards the raw result code if a caller
     * listener is set.
     */
    android.dsp.proxy.DmrCRoamScanListener dmrCRoamScanListener = new android.dsp.proxy.DmrCRoamScanListener() {
        @Override
        public void unsolDmrCScanSwitch(int result) {
            super.unsolDmrCScanSwitch(result);
            if (listener != null) {
                listener.unsolDmrCScanSwitch(result);
            }
        }
        @Override
        public void unsolDmrCRoamSwitch(int result) {
            super.unsolDmrCRoamSwitch(result);
            if (listener != null) {
                listener.unsolDmrCRoamSwitch(result);
            }
        }
    };

    private class ScanSwitchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mScanSwitchListener != null) {      
                // A broadcast without this extra yields -1.
                int result = intent.getIntExtra("result_unsol_data", -1);
                // 触发回调
                mScanSwitchListener.onCallback(result);
            }
        }
        
    }
    
    
    
}
