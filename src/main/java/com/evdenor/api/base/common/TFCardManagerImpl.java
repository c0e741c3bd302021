/*
 * Sends byte data toward the TF card through the common manager and relays reply bytes to a
 * registered TFCardListener. Registering stores the listener and attaches a single shared
 * CommonManagerListener. Unregistering detaches it and clears the listener.
 */
package com.evdenor.api.base.common;

import android.content.Context;
import android.dsp.proxy.CommonManagerListener;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

public class TFCardManagerImpl extends BaseManagerImpl implements TFCardManager {

    private TFCardListener mTFCardListener = null;

    public TFCardManagerImpl(Context context) throws SDKException {
        super(context);
    }

    @Override
    public void initManager() throws SDKException {
        initCommonManager();
    }

    @Override
    public void sendDatatoTFCard(byte[] data) throws SDKException {
        // A missing common manager is reported as SDKException rather than a NullPointerException.
        if (mCommonManager != null)
            mCommonManager.HRCPP_SendtoTF(data);
        else
            throw new SDKException("mCommonManager instance is null.");
    }

    @Override
    public void registerListener(TFCardListener listener) throws SDKException {
        try {
            mTFCardListener = listener;
            // The listener is stored before registration. If registration fails it stays set, and
            // the failure, including a null mCommonManager, is rethrown as SDKException with the
            // cause message.
            mCommonManager.registerCommonManagerListener(mCommonManagerListener);
        } catch (Exception e) {
            e.printStackTrace();
            throw new SDKException("register TFCard Listener, " + e.getMessage());
        }
    }

    @Override
    public void unregisterListener(TFCardListener listener) {
        try {
            // The listener argument is ignored. Failures are only printed, and if the detach
            // throws, mTFCardListener keeps its value.
            mCommonManager.unregisterCommonManagerListener(mCommonManagerListener);
            mTFCardListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    CommonManagerListener mCommonManagerListener = new CommonManagerListener() {
        @Override
        public void HRCPP_SendtoTF_Reply(byte[] data) {
            super.HRCPP_SendtoTF_Reply(data);
            // Replies that arrive while no listener is set are dropped.
            if (mTFCardListener != null) {
                mTFCardListener.SendDatatoTFCard_Reply(data);
            }
        }
    };

}
